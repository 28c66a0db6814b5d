/*
 * Holds its view weakly and registers itself with that view when constructed, so the view gets its
 * presenter the moment the presenter is built. detachView removes the link on both sides, and
 * getView returns null afterwards.
 */
package app.base;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends MvpContract.MvpView> implements MvpContract.Presenter {


    private WeakReference<T> viewRef;

    public BasePresenter(T view) {
        bindView(view);
    }

    private void bindView(T view) {
        viewRef = new WeakReference<>(view);
        view.setPresenter(this);
    }


    @Override
    public void detachView() {
        if (viewRef != null && viewRef.get() != null) {
            T v = viewRef.get();
            if (v != null) {
                v.setPresenter(null);
            }
            viewRef.clear();
            viewRef = null;
        }
    }

    public final T getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void start() {

    }
}
