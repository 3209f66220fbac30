/*
 * LinkPreviewTask calls exactly one of these per request, on the main thread.
 */
package app.model;

/**
 * Callback for a link preview: onSuccess receives the preview, onError receives the failure.
 */
public interface LinkPreviewCallback {
    void onSuccess(LinkPreview data);
    void onError(Exception e);
}
