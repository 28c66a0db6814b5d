/*
 * Attaches the guide's views and click handling by id for ButterKnife. The constructor finds each
 * view in the source layout, stores the checkboxes and Next button on the activity, and routes
 * clicks on the two mode checkboxes, Next and the three cards to onViewClicked. Each view with a
 * listener is also kept in a field so unbind can remove that listener. The ckCloud box is bound as
 * a field only, so its own clicks never reach onViewClicked.
 */
package com.belmero.yuzhiconnect.view.dvr.add.deviceSetGuide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

/**
 * Holds the target until unbind, and it is null after that.
 */
public class DeviceSettingGuide_ViewBinding implements Unbinder {
    private DeviceSettingGuide target;
    private View  allDayView, nextView;
    private  View ckAllDayView,ckAlarmView,alarmView,cloudStorageView;

    @UiThread
    public DeviceSettingGuide_ViewBinding(DeviceSettingGuide target) {
        // Uses the window's decor view as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceSettingGuide_ViewBinding(final DeviceSettingGuide target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ckAllDay, "field 'ckAllDay' and method 'onViewClicked'");
        target.ckAllDay = Utils.castView(view, R.id.ckAllDay, "field 'ckAllDay'", CheckBox.class);
        ckAllDayView=view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so one tap cannot
        // send the Next requests twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.ckAlarm, "field 'ckAlarm' and method 'onViewClicked'");
        target.ckAlarm = Utils.castView(view, R.id.ckAlarm, "field 'ckAlarm'", CheckBox.class);
        ckAlarmView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cloud is toggled through its card view, which is why this box gets no listener.
        target.ckCloud = Utils.findRequiredViewAsType(source, R.id.ckCloud, "field 'ckCloud'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.id__tv_next, "field 'nextButton' and method 'onViewClicked'");
        target.nextButton = Utils.castView(view, R.id.id__tv_next, "field 'nextButton'", TextView.class);
        nextView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_all_day, "method 'onViewClicked'");
        allDayView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_alarm, "method 'onViewClicked'");
        alarmView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_cloud_storage, "method 'onViewClicked'");
        cloudStorageView=view;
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
        // A second call finds target null and throws, so bindings are cleared only once.
        DeviceSettingGuide target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ckAllDay = null;
        target.ckAlarm = null;
        target.ckCloud = null;

        target.nextButton = null;

        // Clearing listeners stops the anonymous classes, which capture the activity, from keeping
        // it alive through the views.
        ckAllDayView.setOnClickListener(null);
        ckAllDayView = null;
        ckAlarmView.setOnClickListener(null);
        ckAlarmView = null;
        nextView.setOnClickListener(null);
        nextView= null;
        allDayView.setOnClickListener(null);
        allDayView= null;
        alarmView.setOnClickListener(null);
        alarmView= null;
        cloudStorageView.setOnClickListener(null);
        cloudStorageView= null;

    }
}
