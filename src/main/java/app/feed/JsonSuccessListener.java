/*
 * Adapts a Volley JSON success listener to StringCallback by passing the response object
 * serialized with toString().
 */
package app.feed;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonSuccessListener implements Response.Listener<JSONObject> {

    public final StringCallback callback;

    public JsonSuccessListener(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResponse(response.toString());
    }
}
