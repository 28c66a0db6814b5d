/*
 * Single-method callback that hands one value of type T to its receiver when an asynchronous step
 * ends.
 */
package app.model2;

/**
 * Hands back the result of an asynchronous step (a canvas that stopped, a playback that started).
 */
public interface ResultCallback<T> {
    void onResult(T value);
}
