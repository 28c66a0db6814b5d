// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), listener.OnRefreshListener; that version is not served by any registry.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls to refresh, or on autoRefresh().
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
