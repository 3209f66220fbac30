package c.f.a.c.h.j;

import android.content.Context;

import app.feed.DeviceJsonRequest;
import app.feed.JsonErrorListener;
import app.feed.JsonSuccessListener;
import app.feed.StringCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * The app's shared helpers: the server call and the small utilities that the screens use.
 */
public class r9 {

    private static RequestQueue queue;

    /** POSTs the JSON to the url; the response text (or the error) reaches the callback on the main thread. */
    public static void a(Context context, String url, JSONObject json, StringCallback callback) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new DeviceJsonRequest(Request.Method.POST, url, json,
                new JsonSuccessListener(callback), new JsonErrorListener(callback), context));
    }
}
