/*
 * One scheme card: title, optional description, image URL, and content for the web screen.
 */
package app.model2;

public class SchemeItem {
    public String title;
    public String description;
    public String imageUrl;
    public String content;
}
