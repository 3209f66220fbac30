/*
 * Bundles a banner's title, type, description, target item id or url, and image.
 */
package app.model2;

/**
 * Plain data holder for one home-slider banner; all values are kept as strings.
 */
public class SliderItem {
    public String title;
    public String type;
    public String description;
    public String itemId;
    public String url;
    public String imageUrl;
}
