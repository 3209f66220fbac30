/*
 * Collects form fields and file parts into one MultipartBody.Builder and posts them with OkHttp in
 * a single request. The expected order is to construct, call addFile and addParam as needed, and
 * then call execute() once the form is complete. Parts go out in the order they were added. Either
 * way the callback gets exactly one string: the response body for any HTTP status, or the
 * exception's text when the call fails.
 */
package app.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends files and fields as one multipart/form-data POST. execute() blocks, so callers run it on a
 * worker thread; the answer (or the error) reaches the callback on the main thread.
 */
public class MultipartUploader {

    public final String url;
    public final Context context;
    public final StringCallback callback;
    /** The form being built; callers may add parts with their own media type. */
    public final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public MultipartUploader(String url, Context context, StringCallback callback) {
        this.url = url;
        this.context = context;
        this.callback = callback;
    }

    /** Adds the file at path under the field name; a missing path adds nothing. */
    public void addFile(String field, String path, String fileName) {
        // A null path, a directory or a path that does not exist skips the part silently, so the
        // form simply goes out without that field.
        if (path != null && new File(path).isFile()) {
            builder.addFormDataPart(field, fileName,
                    RequestBody.create(new File(path), MediaType.parse("application/octet-stream")));
        }
    }

    public void addParam(String name, String value) {
        // With a String argument this resolves to String.valueOf(Object), so a null value is sent
        // as the text "null" instead of throwing.
        builder.addFormDataPart(name, String.valueOf(value));
    }

    public void execute() {
        String answer;
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // Try-with-resources closes the response after the body has been read in full. The status
        // code is never checked, so an error page's body reaches the callback like any other
        // answer.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            answer = response.body().string();
        } catch (IOException e) {
            // On failure the answer is the exception's toString(), which the callback cannot tell
            // apart from a body by type alone.
            answer = String.valueOf(e);
        }
        final String result = answer;
        // Posting to the main looper lets the callback update views even though execute() itself
        // ran on a worker thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result));
    }
}
