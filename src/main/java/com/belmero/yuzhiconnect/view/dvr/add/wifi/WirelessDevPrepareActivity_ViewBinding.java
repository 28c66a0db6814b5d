/*
 * Binds WirelessDevPrepareActivity's image, title and tip views and sends clicks on its next and
 * listen-fail buttons to onViewClicked through debouncing listeners. unbind clears the fields and
 * listeners and throws if called again.
 */
package com.belmero.yuzhiconnect.view.dvr.add.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class WirelessDevPrepareActivity_ViewBinding implements Unbinder {
    private WirelessDevPrepareActivity target;

    private View viewNext;

    private View viewListenFail;

    @UiThread
    public WirelessDevPrepareActivity_ViewBinding(WirelessDevPrepareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WirelessDevPrepareActivity_ViewBinding(final WirelessDevPrepareActivity target, View source) {
        this.target = target;

        View view;
        target.img_prepare = Utils.findRequiredViewAsType(source, R.id.img_prepare, "field 'img_prepare'", ImageView.class);
        target.id__title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'id__title'", TextView.class);
        // tv_tips is filled from the view with id tv_power_state, so the field name and the layout
        // id differ.
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_power_state, "field 'tv_tips'", TextView.class);
        // Both buttons call the same handler, which branches on view id.
        view = Utils.findRequiredView(source, R.id.id__tv_next, "method 'onViewClicked'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__tv_listen_fail, "method 'onViewClicked'");
        viewListenFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after target is nulled; a second call throws.
        WirelessDevPrepareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_prepare = null;
        target.id__title = null;
        target.tv_tips = null;

        // Detaching the listeners releases the buttons' references to the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewListenFail.setOnClickListener(null);
        viewListenFail = null;
    }
}
