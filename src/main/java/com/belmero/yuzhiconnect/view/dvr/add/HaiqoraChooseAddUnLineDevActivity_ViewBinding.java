/*
 * Attaches debounced click listeners to four option views of HaiqoraChooseAddUnLineDevActivity,
 * all calling its onViewClicked, and keeps each view so that unbind can detach it. Unlike the
 * other bindings it injects no fields into the activity, so unbind clears only listeners and its
 * own references. The constructor needs the layout already set, and unbind may run only once.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraChooseAddUnLineDevActivity_ViewBinding implements Unbinder {
    private HaiqoraChooseAddUnLineDevActivity target;

    private View qrSetNetView;
    private View apConnectView;
    private View manualConnectView;
    private View bleSetNetView;

    @UiThread
    public HaiqoraChooseAddUnLineDevActivity_ViewBinding(HaiqoraChooseAddUnLineDevActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraChooseAddUnLineDevActivity_ViewBinding(final HaiqoraChooseAddUnLineDevActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent, so the layout must contain all four option views.
        view = Utils.findRequiredView(source, R.id.id__qr_set_net, "method 'onViewClicked'");
        qrSetNetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__AP_connect, "method 'onViewClicked'");
        apConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__manual_connect, "method 'onViewClicked'");
        manualConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ble_set_net, "method 'onViewClicked'");
        bleSetNetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checks the field directly rather than a local copy; once it is nulled, any later call
        // throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is kept only for this once-only check, since every listener captured the
        // constructor parameter instead.
        target = null;

        // Removing the listeners releases the anonymous handlers, which hold the activity through
        // the captured parameter.
        qrSetNetView.setOnClickListener(null);
        qrSetNetView = null;
        apConnectView.setOnClickListener(null);
        apConnectView = null;
        manualConnectView.setOnClickListener(null);
        manualConnectView = null;
        bleSetNetView.setOnClickListener(null);
        bleSetNetView = null;
    }
}
