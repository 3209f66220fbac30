package app.model2;

/**
 * Plain data holder; every field is public and starts as null.
 */
public class ResourceItem {
    public String id;
    public String title;
    public String link;
}
