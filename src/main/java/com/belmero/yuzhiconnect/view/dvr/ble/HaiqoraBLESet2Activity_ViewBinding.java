/*
 * Binds the rescan button of HaiqoraBLESet2Activity. The constructor finds the button under the
 * given root, stores it in the activity's field and routes its clicks to onViewClicked, and unbind
 * clears both again.
 */
package com.belmero.yuzhiconnect.view.dvr.ble;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraBLESet2Activity_ViewBinding implements Unbinder {
    private HaiqoraBLESet2Activity target;

    private View view7f080075;

    @UiThread
    public HaiqoraBLESet2Activity_ViewBinding(HaiqoraBLESet2Activity target) {
        // Without an explicit root, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraBLESet2Activity_ViewBinding(final HaiqoraBLESet2Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_research, "field 'btn_research' and method 'onViewClicked'");
        target.btn_research = Utils.castView(view, R.id.btn_research, "field 'btn_research'", Button.class);
        view7f080075 = view;
        // The debouncing listener drops clicks that follow too quickly, so one tap starts one
        // rescan.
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
        HaiqoraBLESet2Activity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_research = null;

        // The listener holds target, so removing it lets the activity be released.
        view7f080075.setOnClickListener(null);
        view7f080075 = null;
    }
}
