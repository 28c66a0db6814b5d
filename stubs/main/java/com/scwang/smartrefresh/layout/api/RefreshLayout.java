// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), api.RefreshLayout; that version is not served by any registry.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh layout as seen by listeners, headers and footers.
 */
public interface RefreshLayout {
    /**
     * The library's interface also declares load-more and setting methods such as finishLoadmore
     * and setEnableRefresh. Only these are declared in this stub.
     */
    ViewGroup getLayout();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout finishRefresh();

    boolean autoRefresh();

    boolean isRefreshing();
}
