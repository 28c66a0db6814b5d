/*
 * Completion callback, with a nested one that reports a typed result or a typed failure.
 */
package app.base;

public interface LoadCallback {
    void onComplete();

    interface LoadResultCallback<T, K> {
        void onResult(T result);

        void onFailure(K error);
    }
}
