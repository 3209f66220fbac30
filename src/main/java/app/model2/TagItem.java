/*
 * Groups a tag's id, title and image URL. FeedItem keeps a list of these.
 */
package app.model2;

/**
 * Plain data holder for one tag: its id, title and image.
 */
public class TagItem {
    public String id;
    public String title;
    public String imageUrl;
}
