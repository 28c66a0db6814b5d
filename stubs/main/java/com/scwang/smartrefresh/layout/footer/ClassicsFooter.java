// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), footer.ClassicsFooter; that version is not served by any registry.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.ClassicsView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The classic footer: one line of text; the texts are the static REFRESH_FOOTER_* strings, set by
 * an app (localised) before the footer is made.
 */
public class ClassicsFooter extends ClassicsView<ClassicsFooter> implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLUP = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_ALLLOADED = "All loaded";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        // The pull-up text is the only one ever shown, since nothing in this stub changes it. The
        // library's footer switches among these texts as a load-more proceeds.
        super(context, attrs, REFRESH_FOOTER_PULLUP);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
