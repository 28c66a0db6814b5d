package app.base;

import c.b.s0;

/**
 * Contract pairing a presenter with the view it drives.
 */
public interface MvpContract {

    interface Presenter {

        void start();

        void detachView();
    }

    /**
     * The view keeps a reference to its presenter through setPresenter.
     */
    interface MvpView<T extends Presenter> {

        void setPresenter(T presenter);

        void showError(@s0 int errorMsgId);

        void hideLoading();
    }
}
