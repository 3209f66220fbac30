/*
 * Static helpers that screens share. postJson puts a JSON POST on one lazily created Volley queue
 * and wraps the caller's StringCallback in success and error listeners. getFilePath turns a picked
 * Uri into a path on disk, and expand and collapse animate a view's height.
 */
package app.feed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;

import app.animation.CollapseAnimation;
import app.animation.ExpandAnimation;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * The app's shared helpers: the server call and the small utilities that the screens use.
 */
public class AppUtils {

    /**
     * The queue is created on the first postJson call from the application context, so it outlives
     * the screen that made it and later calls reuse it.
     */
    private static RequestQueue queue;

    /** POSTs the JSON to the url; the response text (or the error) reaches the callback on the main thread. */
    public static void postJson(Context context, String url, JSONObject json, StringCallback callback) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // add returns at once, and Volley delivers the result later through the two listeners.
        queue.add(new DeviceJsonRequest(Request.Method.POST, url, json,
                new JsonSuccessListener(callback), new JsonErrorListener(callback), context));
    }

    /** The file path of a file or content Uri; content that has no path is copied to the cache. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A null cursor, an empty result or a null DATA value all fall through to copying, and
        // try-with-resources closes the cursor in every case.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copied below
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which stops the loop. A 20,000-byte stream might
            // go through as 8,192 + 8,192 + 3,616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            // Any failure returns null, including a null stream from openInputStream, so callers
            // must handle a null path.
            return null;
        }
    }

    /** Shows the view, growing it from nothing to its height. */
    public static void expand(View view) {
        // The width is fixed to the parent's and the height left unspecified, so the measured
        // height is the content's natural height at that width. The parent must already be laid
        // out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        // The height is set to 1 pixel before the view is made visible, so it does not flash at
        // full size before animating.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new ExpandAnimation(view, height);
        // The duration in milliseconds equals the height in dp. For example, 300 px at density 2.0
        // gives 150 ms.
        animation.setDuration((long) (height / view.getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /** Hides the view, shrinking it from its height to nothing. */
    public static void collapse(View view) {
        // This uses the last measured height, so the view must already have been measured, for
        // example by being shown.
        int height = view.getMeasuredHeight();
        Animation animation = new CollapseAnimation(view, height);
        animation.setDuration((long) (height / view.getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that case reads
        // as not connected.
        return network != null && network.isConnected();
    }
}
