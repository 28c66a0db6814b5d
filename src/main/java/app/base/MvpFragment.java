package app.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Fragment base that builds its presenter on attach and detaches it in onDestroy.
 */
public abstract class MvpFragment<Presenter extends MvpContract.Presenter> extends BaseFragment implements MvpContract.MvpView<Presenter> {


    public Presenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // the presenter attaches itself through setPresenter()
        createPresenter();
    }

    /**
     * Implementations must create a presenter that hands itself back through setPresenter, or the
     * presenter field stays null.
     */
    public abstract Presenter createPresenter();

    @Override
    public void hideLoading() {
    }

    /**
     * Breaks the view and presenter link; presenter may be null if one was never set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showError(int errorMsgId) {
        Toast.makeText(getActivity(), errorMsgId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
