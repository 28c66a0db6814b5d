// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), constant.RefreshState; that version is not served by any registry.
package com.scwang.smartrefresh.layout.constant;

/**
 * The states a pull-to-refresh passes through; headers show a text for each.
 */
public enum RefreshState {
    /**
     * Only refresh states exist here. The library's enum also has load-more states such as Loading
     * and LoadFinish.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
