/*
 * Plain holder in which coordinates and distance are text, so any maths on them needs parsing
 * first.
 */
package app.rates.model;

/**
 * One market of the markets reply; every field is public and starts as null.
 */
public class MarketItem {
    public String id;
    public String name;
    public String lat;
    public String lon;
    public String distance;
}
