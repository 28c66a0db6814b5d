/*
 * Extends SwipeRefreshLayout so that the pull-to-refresh gesture is allowed only when a registered
 * AbsListView is scrolled to its very top. Other views, or no view at all, fall back to the
 * default check.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HaiqoraSimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollableView;

    public HaiqoraSimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HaiqoraSimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollableView != null && scrollableView instanceof AbsListView) {
            boolean ret = false;
            AbsListView absListView = (AbsListView) scrollableView;
            if(absListView.getChildCount() > 0) {
                // The list counts as scrolled when a later item is first, or when the first
                // child's top sits above the top padding. An empty list returns false, so a
                // refresh is allowed.
                if(absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop()) {
                    ret = true;
                }
            }
            String msg = "canChildScrollUp:"+ret;
            return ret;
        }
        return super.canChildScrollUp();
    }

    /**
     * Must be called with the list that this layout wraps; until then the default check is used.
     */
    public void setViewGroup(View viewgroup) {
        scrollableView = viewgroup;
    }

}
