package app.model2;

/**
 * Plain data holder; every field is public and starts as null.
 */
public class ContentItem {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String link;
}
