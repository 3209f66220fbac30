package app.feed;

import org.json.JSONObject;

/**
 * Keeps only the StringCallback given at construction; it adds no other state.
 */
public class JsonSuccessListener implements c.b.b.j_2.b_2<JSONObject> {

    public final StringCallback callback;

    public JsonSuccessListener(StringCallback callback) {
        this.callback = callback;
    }

}
