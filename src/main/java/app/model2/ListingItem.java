package app.model2;

/**
 * Plain data holder; all values are kept as strings, price included.
 */
public class ListingItem {
    public String name;
    public String date;
    public String description;
    public String price;
    public String location;
    public String imageUrl;
}
