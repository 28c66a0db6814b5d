/*
 * Wires the next button of HaiqoraQRSet1Activity to its onViewClicked handler through a debouncing
 * listener, and unbind detaches it. No view fields are bound, so only the button reference is kept
 * for later cleanup.
 */
package com.belmero.yuzhiconnect.view.dvr.add.wifi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraQRSet1Activity_ViewBinding implements Unbinder {
    private HaiqoraQRSet1Activity target;

    private View viewNext;

    @UiThread
    public HaiqoraQRSet1Activity_ViewBinding(HaiqoraQRSet1Activity target) {
        // Uses the window's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraQRSet1Activity_ViewBinding(final HaiqoraQRSet1Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id__tv_next, "method 'onViewClicked'");
        viewNext = view;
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
        // A second unbind throws because target was already cleared.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listener breaks the button's link to the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
