/*
 * Butter Knife view binding for AcHaiqoraMultiAlarmFire. The constructor stores the flame level
 * and alarm count texts, the three switches and the four rows in the activity's fields. It puts
 * debounced click listeners on the three switches and on the count, time and flame level rows, and
 * all of them call the same onViewClicked, which tells them apart by the clicked view. The light
 * and sound rows are bound without listeners, and the flame level row gets a listener but no
 * field. unbind clears the fields and listeners once.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the flame alarm screen's views and routes its switches and rows to onViewClicked.
 * Every bound id must exist in activity_multi_alarm_fire, since a required lookup throws.
 */
public class AcHaiqoraMultiAlarmFire_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a second unbind is detected through it.
     */
    private AcHaiqoraMultiAlarmFire target;

    /**
     * Each clickable view is also kept here so unbind can remove its listener, including the flame
     * level row, which has no field in the activity.
     */
    private View viewToggleFlameSwitch;
    private View viewToggleAlarmLight;
    private View viewToggleAlarmSound;
    private View viewLlAlarmCount;
    private View viewLlAlarmTime;
    private View viewLlFlameLevel;

    @UiThread
    public AcHaiqoraMultiAlarmFire_ViewBinding(AcHaiqoraMultiAlarmFire target) {
        // Searching the decor view covers the whole activity layout, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcHaiqoraMultiAlarmFire_ViewBinding(final AcHaiqoraMultiAlarmFire target, View source) {
        this.target = target;

        View view;
        target.tv_flame_level = Utils.findRequiredViewAsType(source, R.id.tv_flame_level, "field 'tv_flame_level'", TextView.class);
        // findRequiredView throws when the id is missing, and the quoted text names both uses in
        // that error.
        view = Utils.findRequiredView(source, R.id.id__toggle_flame_switch, "field 'toggle_flame_switch' and method 'onViewClicked'");
        // castView throws if the view is not a SwitchCompat, so a layout change of view class
        // fails here at bind time.
        target.toggle_flame_switch = Utils.castView(view, R.id.id__toggle_flame_switch, "field 'toggle_flame_switch'", SwitchCompat.class);
        viewToggleFlameSwitch = view;
        // Debouncing drops rapid repeat taps, so one double tap does not toggle the switch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toggle_alarm_light, "field 'toggle_alarm_light' and method 'onViewClicked'");
        target.toggle_alarm_light = Utils.castView(view, R.id.toggle_alarm_light, "field 'toggle_alarm_light'", SwitchCompat.class);
        viewToggleAlarmLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound' and method 'onViewClicked'");
        target.toggle_alarm_sound = Utils.castView(view, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound'", SwitchCompat.class);
        viewToggleAlarmSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These views are only stored in fields; the activity reads or changes them itself.
        target.tv_alarm_count = Utils.findRequiredViewAsType(source, R.id.tv_alarm_count, "field 'tv_alarm_count'", TextView.class);
        target.ll_alarm_light = Utils.findRequiredViewAsType(source, R.id.ll_alarm_light, "field 'll_alarm_light'", LinearLayout.class);
        target.ll_alarm_sound = Utils.findRequiredViewAsType(source, R.id.ll_alarm_sound, "field 'll_alarm_sound'", LinearLayout.class);
        // For clickable rows, findRequiredView and castView are called separately because the same
        // view is both a field and a listener source.
        view = Utils.findRequiredView(source, R.id.ll_alarm_count, "field 'll_alarm_count' and method 'onViewClicked'");
        target.ll_alarm_count = Utils.castView(view, R.id.ll_alarm_count, "field 'll_alarm_count'", LinearLayout.class);
        viewLlAlarmCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_time, "field 'll_alarm_time' and method 'onViewClicked'");
        target.ll_alarm_time = Utils.castView(view, R.id.ll_alarm_time, "field 'll_alarm_time'", LinearLayout.class);
        viewLlAlarmTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Only a listener is bound here, so the activity holds no field for this row.
        view = Utils.findRequiredView(source, R.id.ll_flame_level, "method 'onViewClicked'");
        viewLlFlameLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcHaiqoraMultiAlarmFire target = this.target;
        // target is cleared on the first call, so calling unbind again throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so the activity keeps no view references
        // after unbind.
        target.tv_flame_level = null;
        target.toggle_flame_switch = null;
        target.toggle_alarm_light = null;
        target.toggle_alarm_sound = null;
        target.tv_alarm_count = null;
        target.ll_alarm_light = null;
        target.ll_alarm_sound = null;
        target.ll_alarm_count = null;
        target.ll_alarm_time = null;

        // Detaching the listeners drops the anonymous classes, which capture the activity.
        viewToggleFlameSwitch.setOnClickListener(null);
        viewToggleFlameSwitch = null;
        viewToggleAlarmLight.setOnClickListener(null);
        viewToggleAlarmLight = null;
        viewToggleAlarmSound.setOnClickListener(null);
        viewToggleAlarmSound = null;
        viewLlAlarmCount.setOnClickListener(null);
        viewLlAlarmCount = null;
        viewLlAlarmTime.setOnClickListener(null);
        viewLlAlarmTime = null;
        viewLlFlameLevel.setOnClickListener(null);
        viewLlFlameLevel = null;
    }
}
