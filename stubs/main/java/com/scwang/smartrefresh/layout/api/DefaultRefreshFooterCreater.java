// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), api.DefaultRefreshFooterCreater; that version is not served by any registry.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the footer of every SmartRefreshLayout that has none of its own.
 */
public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
