/*
 * Calls lazyLoad at most once per fragment instance, once the fragment is both visible to the user
 * and has a view. Whichever of setUserVisibleHint and onViewCreated first sees both conditions
 * true makes the call.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public abstract class LazyMvpFragment<Presenter extends MvpContract.Presenter> extends MvpFragment<Presenter> {
    /**
     * Never reset, so re-creating the view does not load again.
     */
    private boolean lazyLoaded;
    private boolean viewCreated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // User can see fragment
        if (isVisibleToUser && viewCreated && !lazyLoaded) {
            lazyLoaded = true;

            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the view exists, so a visibility hint that arrives from here on can already
        // start the load.
        viewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // User can see fragment
        if (getUserVisibleHint() && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }


    public abstract void lazyLoad();

}
