package app.model2;

/**
 * Plain data holder with a name and description, both public.
 */
public class NameItem {
    public String name;
    public String description;
}
