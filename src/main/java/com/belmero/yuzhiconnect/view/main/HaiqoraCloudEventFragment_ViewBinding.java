/*
 * Connects the cloud event fragment to its layout. Three filter tabs are both fields and click
 * targets, while the list, refresh layout, player and tab bar are fields only. Each tab's
 * debounced listener hands the clicked view to onViewClicked, which tells the tabs apart by id.
 * Every lookup throws if its id is missing, and the quoted description names the field or method
 * that needed it. unbind may run only once; it clears the fragment's fields and the tabs'
 * listeners.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.VideoLayout;

/**
 * Binds the cloud event fragment's views and routes the three filter tabs (device, time, alarm
 * type) to onViewClicked.
 */
public class HaiqoraCloudEventFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second call is detected.
     */
    private HaiqoraCloudEventFragment target;

    /**
     * The tabs are kept here, apart from the fragment's fields, so unbind can reach them to remove
     * their listeners after the fields are cleared.
     */
    private View viewFilteDevice;

    private View viewFilteTime;

    private View viewFilteAlarm;

    @UiThread
    public HaiqoraCloudEventFragment_ViewBinding(HaiqoraCloudEventFragment target, View source) {
        this.target = target;

        View view;
        // Each filter tab is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.id__tv_filte_device, "field 'haiqoratv_filte_device' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and throws, naming the field, if it is
        // not.
        target.haiqoratv_filte_device = Utils.castView(view, R.id.id__tv_filte_device, "field 'haiqoratv_filte_device'", TextView.class);
        viewFilteDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__tv_filte_time, "field 'haiqoratv_filte_time' and method 'onViewClicked'");
        target.haiqoratv_filte_time = Utils.castView(view, R.id.id__tv_filte_time, "field 'haiqoratv_filte_time'", TextView.class);
        viewFilteTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__tv_filte_alarm, "field 'haiqoratv_filte_alarm' and method 'onViewClicked'");
        target.haiqoratv_filte_alarm = Utils.castView(view, R.id.id__tv_filte_alarm, "field 'haiqoratv_filte_alarm'", TextView.class);
        viewFilteAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views take no clicks, so a typed lookup is enough and nothing is kept for unbind.
        target.haiqorarecyclerView = Utils.findRequiredViewAsType(source, R.id.id__recyclerView, "field 'haiqorarecyclerView'", RecyclerView.class);
        target.haiqorasrl = Utils.findRequiredViewAsType(source, R.id.id__srl, "field 'haiqorasrl'", SmartRefreshLayout.class);
        target.player = Utils.findRequiredViewAsType(source, R.id.id__player, "field 'player'", VideoLayout.class);
        target.haiqoraselect_tab = Utils.findRequiredViewAsType(source, R.id.id__select_tab, "field 'haiqoraselect_tab'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HaiqoraCloudEventFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the views, so a repeated unbind hits the check above.
        this.target = null;

        target.haiqoratv_filte_device = null;
        target.haiqoratv_filte_time = null;
        target.haiqoratv_filte_alarm = null;
        target.haiqorarecyclerView = null;
        target.haiqorasrl = null;
        target.player = null;
        target.haiqoraselect_tab = null;

        // Removing the listeners drops the views' references to the fragment.
        viewFilteDevice.setOnClickListener(null);
        viewFilteDevice = null;
        viewFilteTime.setOnClickListener(null);
        viewFilteTime = null;
        viewFilteAlarm.setOnClickListener(null);
        viewFilteAlarm = null;
    }
}
