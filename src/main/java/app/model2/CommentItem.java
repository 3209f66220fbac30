/*
 * Bundles one comment's author name, author image, message text and time string.
 */
package app.model2;

/**
 * Plain data holder; every field is public and starts as null.
 */
public class CommentItem {
    public String userName;
    public String userImage;
    public String message;
    public String time;
}
