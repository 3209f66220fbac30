/*
 * Holds the four preview strings that LinkPreviewTask fills. The empty defaults let callers copy
 * them without null checks.
 */
package app.model;

/**
 * A page's link preview: site name, image, title and first image; each field starts as an empty
 * string, not null.
 */
public class LinkPreview {

    public String siteName = "";
    public String imageUrl = "";
    public String title = "";
    public String firstImageUrl = "";

}
