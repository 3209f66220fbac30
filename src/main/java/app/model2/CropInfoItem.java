/*
 * Groups the two strings of one crop information section so a list can hold them.
 */
package app.model2;

/**
 * Plain data holder for one section of a crop's information: a title and its HTML content.
 */
public class CropInfoItem {
    public String title;
    public String content;
}
