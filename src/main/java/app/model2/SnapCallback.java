/*
 * Callback with separate success and failure methods for the outcome of a snapshot.
 */
package app.model2;

/**
 * Result of a snapshot: the saved file path, or the string resource of the reason it failed.
 */
public interface SnapCallback {
    void onSaved(String path);

    void onFailed(Integer resId);
}
