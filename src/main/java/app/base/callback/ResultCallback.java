/*
 * onSuccess takes the picture's path as a string; onError takes the Integer error value.
 */
package app.base.callback;

/**
 * Result of a snapshot: the path of the saved picture, or an error (-1 for a failed snapshot,
 * otherwise a string resource id; 0 when nothing should be shown).
 */
public interface ResultCallback {
    void onSuccess(String data);

    void onError(Integer error);
}
