/*
 * Completion callback, with a nested typed-result callback that reports errors as string resource
 * ids.
 */
package app.base;

import androidx.annotation.StringRes;

public interface DataCallback {
    void onComplete();

    interface ActionResultCallback<T> {
        void onResult(T result);

        void onError(@StringRes int errorId);
    }
}
