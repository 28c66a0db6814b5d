/*
 * Binds the playback activity's two annotated views and clears them again. The one-argument
 * constructor searches the window's decor view, while the other searches the view it is given.
 * findRequiredView throws when an id is missing. unbind sets both fields to null.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;

public class HaiqoraPlayBackActivity_ViewBinding implements Unbinder {
    private HaiqoraPlayBackActivity target;

    @UiThread
    public HaiqoraPlayBackActivity_ViewBinding(HaiqoraPlayBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraPlayBackActivity_ViewBinding(HaiqoraPlayBackActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id__tabLayout, "field 'tabLayout'", CommonTabLayout.class);
        target.title_layout = Utils.findRequiredView(source, R.id.id__title_layout, "field 'title_layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HaiqoraPlayBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so calling unbind a second time throws the
        // exception above.
        this.target = null;

        target.tabLayout = null;
        target.title_layout = null;
    }
}
