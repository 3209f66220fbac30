/*
 * Drawer entry: title, icon resource and the type string that picks its click action.
 */
package app.model2;

public class NavItem {
    public String title;
    public String type;
    public int iconRes;
}
