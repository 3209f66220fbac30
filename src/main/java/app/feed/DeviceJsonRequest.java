package app.feed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import kisan.helper.mandibhaw.R;

import org.json.JSONObject;

/**
 * JSON request whose map from n() holds a "device" entry read from R.string.device. l() returns a
 * JSON content type with UTF-8 charset.
 */
public class DeviceJsonRequest extends c.b.b.p.a_2 {

    public final Context context;

    /**
     * context is kept so n() can read the device string from resources.
     */
    public DeviceJsonRequest(int method, String url, JSONObject jsonRequest, c.b.b.j_2.b_2
            listener, c.b.b.j_2.a_2 errorListener, Context context) {
        super(method, url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    @Override
    public String l() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> n() {
        Map<String, String> params = new HashMap<>();
        // Read on each call, not cached in a field.
        String device = context.getResources().getString(R.string.device);
        params.put("device", device);

        return params;
    }
}
