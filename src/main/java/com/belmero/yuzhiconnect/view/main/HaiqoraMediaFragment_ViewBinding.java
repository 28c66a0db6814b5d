/*
 * Finds the fragment's list, filter bar and two filter labels by id in the inflated layout and
 * stores them in its fields. It also sends clicks on both labels to onViewClicked, and unbind
 * later clears these fields and listeners.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraMediaFragment_ViewBinding implements Unbinder {
    private HaiqoraMediaFragment target;
    private View view__tv_filte_time;
    private View view__tv_filte_device;

    @UiThread
    public HaiqoraMediaFragment_ViewBinding(final HaiqoraMediaFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id or the view has another type, so layout mismatches
        // fail at bind time.
        target.haiqoramRecyclerView = Utils.findRequiredViewAsType(source, R.id.id__recycler, "field 'haiqoramRecyclerView'", RecyclerView.class);
        target.haiqorall_filte_area = Utils.findRequiredViewAsType(source, R.id.id__ll_filte_area, "field 'haiqorall_filte_area'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id__tv_filte_time, "field 'haiqoratv_filte_time' and method 'onViewClicked'");
        target.haiqoratv_filte_time = Utils.castView(view, R.id.id__tv_filte_time, "field 'haiqoratv_filte_time'", TextView.class);
        view__tv_filte_time = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__tv_filte_device, "field 'haiqoratv_filte_device' and method 'onViewClicked'");
        target.haiqoratv_filte_device = Utils.castView(view, R.id.id__tv_filte_device, "field 'haiqoratv_filte_device'", TextView.class);
        view__tv_filte_device = view;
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
        HaiqoraMediaFragment target = this.target;
        // A second call to unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the recycler is what makes showMediaList ignore listings that finish after
        // unbinding.
        target.haiqoramRecyclerView = null;
        target.haiqorall_filte_area = null;
        target.haiqoratv_filte_time = null;
        target.haiqoratv_filte_device = null;

        // Removing the listeners stops the views from keeping a reference to the fragment.
        view__tv_filte_time.setOnClickListener(null);
        view__tv_filte_time = null;
        view__tv_filte_device.setOnClickListener(null);
        view__tv_filte_device = null;
    }
}
