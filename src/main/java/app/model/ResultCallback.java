package app.model;

/**
 * Callback for a result: onSuccess receives the data, onError receives the failure.
 */
public interface ResultCallback {
    void onSuccess(ResultData data);
    void onError(Exception e);
}
