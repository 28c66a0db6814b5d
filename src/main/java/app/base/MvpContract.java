/*
 * Presenter and view contracts: a view receives its presenter through setPresenter and shows
 * errors as string resource ids.
 */
package app.base;

import androidx.annotation.StringRes;

public interface MvpContract {

    interface Presenter {

        void start();

        void detachView();
    }

    interface MvpView<T extends Presenter> {

        void setPresenter(T presenter);

        void showError(@StringRes int errorMsgId);

        void hideLoading();
    }
}
