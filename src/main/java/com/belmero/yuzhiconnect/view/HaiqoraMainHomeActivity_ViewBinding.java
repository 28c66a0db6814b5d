/*
 * Binds the main home activity's views in the way ButterKnife generated bindings do. The
 * constructor looks up the required tab layout by id in the given root view and stores it in the
 * activity's field. unbind clears that field and the target reference.
 */
package com.belmero.yuzhiconnect.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.tab.HaiqoraMyFragmentTabLayout;

public class HaiqoraMainHomeActivity_ViewBinding implements Unbinder {

    private HaiqoraMainHomeActivity target;

    @UiThread
    public HaiqoraMainHomeActivity_ViewBinding(HaiqoraMainHomeActivity target) {
        // Binds against the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraMainHomeActivity_ViewBinding(HaiqoraMainHomeActivity target, View source) {
        this.target = target;

        target.haiqoramMyFragmentTabLayout = Utils.findRequiredViewAsType(source, R.id.id__tab_layout, "field 'haiqoramMyFragmentTabLayout'", HaiqoraMyFragmentTabLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HaiqoraMainHomeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.haiqoramMyFragmentTabLayout = null;
    }
}
