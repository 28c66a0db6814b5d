/*
 * Groups callback shapes: a plain completion hook, plus success/failure pairs carrying one or two
 * error values.
 */
package app.account;

/**
 * 常用回调接口集合
 */

public interface Callbacks {
    void onComplete();


    interface SimpleCallback<T, K> {
        void onSuccess(T result);

        void onFailure(K error);
    }

    interface ExtendedCallback<T, K, O> {
        void onSuccess(T result);

        void onFailure(K error, O error2);
    }
}
