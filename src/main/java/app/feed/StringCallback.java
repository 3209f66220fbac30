/*
 * Callback interface that receives one String result; both JSON listeners report through it.
 */
package app.feed;

public interface StringCallback {
    void onResponse(String output);
}
