/*
 * Identifies one crop by id and carries the title and image URL shown for it.
 */
package app.model2;

/**
 * Plain data holder; every field is public and starts as null.
 */
public class CropItem {
    public String id;
    public String title;
    public String imageUrl;
}
