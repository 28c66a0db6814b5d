/*
 * Connects OnlineDevPrepareActivity's view fields and click handler to its layout. The constructor
 * looks up each required view by id and stores it in the activity's public fields. It then
 * attaches debouncing click listeners to the next and listen-fail buttons, and both call
 * onViewClicked. unbind reverses this, and a second call fails because target is already cleared.
 */
package com.belmero.yuzhiconnect.view.dvr.add.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class OnlineDevPrepareActivity_ViewBinding implements Unbinder {
    private OnlineDevPrepareActivity target;

    private View viewNext;

    private View viewListenFail;

    @UiThread
    public OnlineDevPrepareActivity_ViewBinding(OnlineDevPrepareActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlineDevPrepareActivity_ViewBinding(final OnlineDevPrepareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.img_prepare = Utils.findRequiredViewAsType(source, R.id.img_prepare, "field 'img_prepare'", ImageView.class);
        target.id__title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'id__title'", TextView.class);
        target.tv_power_state = Utils.findRequiredViewAsType(source, R.id.tv_power_state, "field 'tv_power_state'", TextView.class);
        target.ll_net_state = Utils.findRequiredViewAsType(source, R.id.ll_net_state, "field 'll_net_state'", LinearLayout.class);
        // Both buttons share one handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.id__tv_next, "method 'onViewClicked'");
        viewNext = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has
        // finished being handled, which guards against starting the scanner twice.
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
        OnlineDevPrepareActivity target = this.target;
        // Copying target to a local before nulling the field lets the activity's fields still be
        // cleared after the binding is marked unbound; a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_prepare = null;
        target.id__title = null;
        target.tv_power_state = null;
        target.ll_net_state = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous handlers.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewListenFail.setOnClickListener(null);
        viewListenFail = null;
    }
}
