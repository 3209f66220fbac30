/*
 * Every field starts as an empty string, or "[]" for images, so a field that is never assigned is
 * still not null.
 */
package app.ui.product;

/**
 * One product of the shop, as ProductsLoadCallback reads it. images holds the JSON-array text of
 * the image URLs ("[]" when there is none).
 */
public class Product {
    public String id = "";
    public String title = "";
    public String description = "";
    public String content = "";
    public String images = "[]";
    public String price = "";
    public String weight = "";
    public String unit = "";
}
