/*
 * Bundles the title, image URL and content body of one scheme entry.
 */
package app.model2;

/**
 * Plain data holder; every field is public and starts as null.
 */
public class AgroSchemeItem {
    public String title;
    public String imageUrl;
    public String content;
}
