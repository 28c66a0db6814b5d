/*
 * Connects the call reminder settings activity to its layout. Four rows are both fields and click
 * targets, two text views are fields only, and three rows only route clicks, all of them to the
 * activity's onViewClicked. Each lookup throws if its id is missing from the layout, and the
 * quoted description names the field or method that needed it. The constructor keeps every
 * clickable view so unbind can detach its listener; unbind must run once, after which the
 * activity's view fields are null.
 */
package com.belmero.yuzhiconnect.view.dvr.call;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the call reminder settings screen's views and routes the seven ids that onViewClicked's
 * switch handles to it.
 */
public class CallReminderSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already undone.
     */
    private CallReminderSettingsActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners; the three rows with
     * no field would otherwise be unreachable.
     */
    private View viewAlarmTimer;

    private View viewCallNotify;

    private View viewRenumber;

    private View viewInterval;

    private View viewCallRecords;

    private View viewContact;

    private View viewNotificationType;

    @UiThread
    public CallReminderSettingsActivity_ViewBinding(CallReminderSettingsActivity target) {
        // Uses the window's decor view as the root to search, so ids anywhere in the activity's
        // content resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallReminderSettingsActivity_ViewBinding(CallReminderSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each debounced listener passes the clicked view to onViewClicked, which tells the rows
        // apart by view id; clicks that come in quick succession after the first are dropped.
        view = Utils.findRequiredView(source, R.id.ll_alarm_timer, "field 'll_alarm_timer' and method 'onViewClicked'");
        target.ll_alarm_timer = Utils.castView(view, R.id.ll_alarm_timer, "field 'll_alarm_timer'", LinearLayout.class);
        viewAlarmTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_call_notify, "field 'sw_call_notify' and method 'onViewClicked'");
        target.sw_call_notify = Utils.castView(view, R.id.sw_call_notify, "field 'sw_call_notify'", SwitchCompat.class);
        viewCallNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_renumber = Utils.findRequiredViewAsType(source, R.id.tv_renumber, "field 'tv_renumber'", TextView.class);
        // The field ll_renumber is bound to the view with id ll_notification_renumber, and
        // ll_interval likewise to ll_notification_interval, so changing either id means updating
        // both the lookup and the cast.
        view = Utils.findRequiredView(source, R.id.ll_notification_renumber, "field 'll_renumber' and method 'onViewClicked'");
        target.ll_renumber = Utils.castView(view, R.id.ll_notification_renumber, "field 'll_renumber'", LinearLayout.class);
        viewRenumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_interval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tv_interval'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_notification_interval, "field 'll_interval' and method 'onViewClicked'");
        target.ll_interval = Utils.castView(view, R.id.ll_notification_interval, "field 'll_interval'", LinearLayout.class);
        viewInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three rows have no field in the activity; only their clicks are bound.
        view = Utils.findRequiredView(source, R.id.ll_call_records, "method 'onViewClicked'");
        viewCallRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onViewClicked'");
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notification_type, "method 'onViewClicked'");
        viewNotificationType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CallReminderSettingsActivity target = this.target;
        // A second unbind finds target null and throws rather than touching views that were
        // already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the views is what makes a repeated call hit the check above.
        this.target = null;

        target.ll_alarm_timer = null;
        target.sw_call_notify = null;
        target.tv_renumber = null;
        target.ll_renumber = null;
        target.tv_interval = null;
        target.ll_interval = null;

        // Removing each listener drops the view's reference to the activity held through the
        // listener, and then the kept view itself is released.
        viewAlarmTimer.setOnClickListener(null);
        viewAlarmTimer = null;
        viewCallNotify.setOnClickListener(null);
        viewCallNotify = null;
        viewRenumber.setOnClickListener(null);
        viewRenumber = null;
        viewInterval.setOnClickListener(null);
        viewInterval = null;
        viewCallRecords.setOnClickListener(null);
        viewCallRecords = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewNotificationType.setOnClickListener(null);
        viewNotificationType = null;
    }
}
