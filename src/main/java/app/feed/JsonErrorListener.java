package app.feed;

/**
 * Keeps only the StringCallback given at construction; it adds no other state.
 */
public class JsonErrorListener implements c.b.b.j_2.a_2 {

    public final StringCallback callback;

    public JsonErrorListener(StringCallback callback) {
        this.callback = callback;
    }

}
