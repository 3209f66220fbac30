/*
 * Adapts a Volley error listener to StringCallback by passing the error's string form, so success
 * and failure can share one callback.
 */
package app.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class JsonErrorListener implements Response.ErrorListener {

    public final StringCallback callback;

    public JsonErrorListener(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResponse(String.valueOf(error));
    }
}
