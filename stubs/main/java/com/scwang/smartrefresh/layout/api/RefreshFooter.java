// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), api.RefreshFooter; that version is not served by any registry.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A footer shown below the content for load-more.
 */
public interface RefreshFooter {
    View getView();

    SpinnerStyle getSpinnerStyle();
}
