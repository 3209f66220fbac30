package app.feed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import kisan.helper.mandibhaw.R;

import org.json.JSONObject;

/**
 * JSON request whose headers hold a "device" entry read from R.string.device. getBodyContentType()
 * returns a JSON content type with UTF-8 charset.
 */
public class DeviceJsonRequest extends JsonObjectRequest {

    public final Context context;

    /**
     * context is kept so getHeaders() can read the device string from resources.
     */
    public DeviceJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener, Context context) {
        super(method, url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // Read on each call, not cached in a field.
        String device = context.getResources().getString(R.string.device);
        params.put("device", device);

        return params;
    }
}
