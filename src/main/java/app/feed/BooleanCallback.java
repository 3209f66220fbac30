/*
 * Callback interface that hands a single boolean result back to its caller.
 */
package app.feed;

public interface BooleanCallback {

    void onResult(boolean result);
}
