/*
 * Connects the device list fragment to its layout with three required lookups, which throw if an
 * id is missing, and sets no listeners, so unbind only has fields to clear.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the device list fragment's three @BindView fields. Its clicks are set up in initViews.
 */
public class HaiqoraFgDevListManager_ViewBinding implements Unbinder {
    private HaiqoraFgDevListManager target;

    @UiThread
    public HaiqoraFgDevListManager_ViewBinding(HaiqoraFgDevListManager target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id__lvLive, "field 'mRecyclerView'", RecyclerView.class);
        target.rl_list = Utils.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
        target.tv_device_list = Utils.findRequiredViewAsType(source, R.id.tv_device_list, "field 'tv_device_list'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind may run only once: target is nulled first, so a second call throws before
        // touching the fields.
        HaiqoraFgDevListManager target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.rl_list = null;
        target.tv_device_list = null;
    }
}
