/*
 * Callback with no arguments and no result; work that needs input or output must use captured
 * state.
 */
package async.runner.core.base.ui.callback;

/**
 * A piece of work handed to UiHandler to run on the main thread.
 */
public interface Action {
    void call();
}
