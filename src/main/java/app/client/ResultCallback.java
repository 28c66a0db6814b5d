/*
 * Callback with one argument-free method, called to signal a result.
 */
package app.client;

/**
 * 回调接口
 */
public interface ResultCallback {
    void onResult();
}
