package app.base;

import c.b.s0;

/**
 * Callback for an operation with no result value.
 */
public interface DataCallback {
    void onComplete();

    interface ActionResultCallback<T> {
        void onResult(T result);

        /**
         * The error is reported as a string resource id.
         */
        void onError(@s0 int errorId);
    }
}
