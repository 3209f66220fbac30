package app.model2;

/**
 * Plain data holder pairing a label and value with an image.
 */
public class OptionItem {
    public String label;
    public String value;
    public String imageUrl;
}
