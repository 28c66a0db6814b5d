package com.NorteNo.BaseClass;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.MvpContract;

/**
 * Base for screens with a presenter; the toolbar is set up only when the subclass enables it.
 */
public abstract class HaiqoraBaseMVPActivity<V extends MvpContract.Presenter> extends HaiqoraBackActivity implements MvpContract.MvpView<V> {

    public V presenter;

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // When the toolbar is disabled, the toolbar field and the action bar are left untouched.
        if (isToolbarEnabled()) {
            super.setupToolbar(toolbar);
        }
    }

    public abstract boolean isToolbarEnabled();

    public abstract V createPresenter();

    public V getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(V presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int msgRes) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * createPresenter runs after super.initData, and after bindViews, because onCreate calls
     * bindViews first. Its return value is discarded, so presenter is set only if the
     * implementation calls setPresenter.
     */
    @Override
    public void initData() {
        super.initData();
        createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter may never have been set, for example when the layout id is 0 and initData is
        // skipped.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
