// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), api.DefaultRefreshHeaderCreater; that version is not served by any registry.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the header of every SmartRefreshLayout that has none of its own.
 */
public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
