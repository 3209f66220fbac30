/*
 * Plain holder whose fields, the minimum, maximum and date included, are all kept as unparsed
 * text.
 */
package app.rates.model;

/**
 * One crop's rate in a market, as the rates reply gives it; every field is public and starts as
 * null.
 */
public class CropRate {
    public String title;
    public String image;
    public String cropId;
    public String minimum;
    public String maximum;
    public String date;
}
