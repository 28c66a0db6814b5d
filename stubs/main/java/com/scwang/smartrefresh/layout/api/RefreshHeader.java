// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), api.RefreshHeader; that version is not served by any registry.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A header shown above the content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * Only the state callback is declared here. The library's header also has onFinish, whose
     * returned value sets how long the finish text stays before the header slides away.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
