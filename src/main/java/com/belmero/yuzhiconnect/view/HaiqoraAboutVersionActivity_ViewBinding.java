/*
 * Binds the about screen's five views into the activity's public fields and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. unbind works only
 * once, because the target reference also serves as the bound flag.
 */
package com.belmero.yuzhiconnect.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.PrivacyLayout;

public class HaiqoraAboutVersionActivity_ViewBinding implements Unbinder {
    private HaiqoraAboutVersionActivity target;

    @UiThread
    public HaiqoraAboutVersionActivity_ViewBinding(HaiqoraAboutVersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraAboutVersionActivity_ViewBinding(HaiqoraAboutVersionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. The quoted name
        // only labels that error.
        target.haiqoraversion = Utils.findRequiredViewAsType(source, R.id.id__version, "field 'haiqoraversion'", TextView.class);
        target.haiqoraserver = Utils.findRequiredViewAsType(source, R.id.id__server, "field 'haiqoraserver'", TextView.class);
        target.haiqoratitle = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'haiqoratitle'", TextView.class);
        target.tv_update_tip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tv_update_tip'", TextView.class);
        target.pl_privacy = Utils.findRequiredViewAsType(source, R.id.pl_privacy, "field 'pl_privacy'", PrivacyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HaiqoraAboutVersionActivity target = this.target;
        // A second unbind fails here, before any field is touched, because the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.haiqoraversion = null;
        target.haiqoraserver = null;
        target.haiqoratitle = null;
        target.tv_update_tip = null;
        target.pl_privacy = null;
    }
}
