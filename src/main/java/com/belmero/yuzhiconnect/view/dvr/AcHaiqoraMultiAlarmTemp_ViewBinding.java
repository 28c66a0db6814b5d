/*
 * Connects the temperature alarm screen's views to the screen object and funnels every tap into
 * one handler, onViewClicked, which must tell the source apart by the clicked view's id. The four
 * switches and the alarm-time row are stored as fields and are also clickable. The text views and
 * the light and sound rows are stored only, and the five value rows are clickable only.
 * Construction must happen on the main thread after the layout is inflated. unbind must be called
 * exactly once, after which the screen's fields are null and no listener refers to the screen.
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
 * Binds the temperature alarm screen's views and routes its switches and rows to onViewClicked.
 * Every bound id must exist in activity_multi_alarm_temp, since a required lookup throws.
 */
public class AcHaiqoraMultiAlarmTemp_ViewBinding implements Unbinder {
    /**
     * The bound screen. It is null after unbind, which makes a repeated unbind throw.
     */
    private AcHaiqoraMultiAlarmTemp target;

    /**
     * Each of these views holds a listener that captures target. They are kept so unbind can
     * detach those listeners, including for rows the screen has no field for.
     */
    private View viewToggleTemp;
    private View viewToggleTempHigh;
    private View viewToggleAlarmLight;
    private View viewToggleAlarmSound;
    private View viewLlAlarmTime;
    private View viewLlWarningTemperature;
    private View viewLlTempRecordTime;
    private View viewLlAlarmTemperature;
    private View viewLlTempUnit;
    private View viewLlTempHighValue;

    @UiThread
    public AcHaiqoraMultiAlarmTemp_ViewBinding(AcHaiqoraMultiAlarmTemp target) {
        // Searches the whole window, so this constructor is only valid once the screen's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcHaiqoraMultiAlarmTemp_ViewBinding(final AcHaiqoraMultiAlarmTemp target, View source) {
        this.target = target;

        View view;
        // The view is first looked up as a plain View so the same reference can serve both the
        // typed field and the click listener. castView then throws if the view is not a
        // SwitchCompat.
        view = Utils.findRequiredView(source, R.id.haiqora_toggle_Temp, "field 'haiqora_toggle_Temp' and method 'onViewClicked'");
        target.haiqora_toggle_Temp = Utils.castView(view, R.id.haiqora_toggle_Temp, "field 'haiqora_toggle_Temp'", SwitchCompat.class);
        viewToggleTemp = view;
        // The switch gets a click listener rather than a checked-change listener, and a switch
        // flips its state before its click listener runs. onViewClicked therefore sees the new
        // checked state after a tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These value labels are written by the screen and get no listener.
        target.tv_temp_unit = Utils.findRequiredViewAsType(source, R.id.tv_temp_unit, "field 'tv_temp_unit'", TextView.class);
        target.tv_warning_temperature = Utils.findRequiredViewAsType(source, R.id.tv_warning_temperature, "field 'tv_warning_temperature'", TextView.class);
        target.tv_alarm_temperature = Utils.findRequiredViewAsType(source, R.id.tv_alarm_temperature, "field 'tv_alarm_temperature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.haiqora_toggle_temp_high, "field 'haiqora_toggle_temp_high' and method 'onViewClicked'");
        target.haiqora_toggle_temp_high = Utils.castView(view, R.id.haiqora_toggle_temp_high, "field 'haiqora_toggle_temp_high'", SwitchCompat.class);
        viewToggleTempHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_temp_high_value = Utils.findRequiredViewAsType(source, R.id.tv_temp_high_value, "field 'tv_temp_high_value'", TextView.class);
        target.tv_temp_record_time = Utils.findRequiredViewAsType(source, R.id.tv_temp_record_time, "field 'tv_temp_record_time'", TextView.class);
        // The light and sound rows are stored without a listener; their clicks are handled through
        // toggle_alarm_light and toggle_alarm_sound instead.
        target.ll_alarm_light = Utils.findRequiredViewAsType(source, R.id.ll_alarm_light, "field 'll_alarm_light'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.toggle_alarm_light, "field 'toggle_alarm_light' and method 'onViewClicked'");
        target.toggle_alarm_light = Utils.castView(view, R.id.toggle_alarm_light, "field 'toggle_alarm_light'", SwitchCompat.class);
        viewToggleAlarmLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ll_alarm_sound = Utils.findRequiredViewAsType(source, R.id.ll_alarm_sound, "field 'll_alarm_sound'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound' and method 'onViewClicked'");
        target.toggle_alarm_sound = Utils.castView(view, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound'", SwitchCompat.class);
        viewToggleAlarmSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_time, "field 'll_alarm_time' and method 'onViewClicked'");
        target.ll_alarm_time = Utils.castView(view, R.id.ll_alarm_time, "field 'll_alarm_time'", LinearLayout.class);
        viewLlAlarmTime = view;
        // All listeners here share ButterKnife's single debounce flag, so a tap on any bound view
        // blocks other taps until the next main-thread frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The description string names only the method because this row has no field. That string
        // appears in the exception text if the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_warning_temperature, "method 'onViewClicked'");
        viewLlWarningTemperature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_temp_record_time, "method 'onViewClicked'");
        viewLlTempRecordTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_temperature, "method 'onViewClicked'");
        viewLlAlarmTemperature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_temp_unit, "method 'onViewClicked'");
        viewLlTempUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_temp_high_value, "method 'onViewClicked'");
        viewLlTempHighValue = view;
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
        AcHaiqoraMultiAlarmTemp target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the twelve fields set in the constructor. The five click-only rows have no field
        // to clear.
        target.haiqora_toggle_Temp = null;
        target.tv_temp_unit = null;
        target.tv_warning_temperature = null;
        target.tv_alarm_temperature = null;
        target.haiqora_toggle_temp_high = null;
        target.tv_temp_high_value = null;
        target.tv_temp_record_time = null;
        target.ll_alarm_light = null;
        target.toggle_alarm_light = null;
        target.ll_alarm_sound = null;
        target.toggle_alarm_sound = null;
        target.ll_alarm_time = null;

        // Detaching the listeners drops the anonymous classes' reference to the screen; only then
        // are the view references released.
        viewToggleTemp.setOnClickListener(null);
        viewToggleTemp = null;
        viewToggleTempHigh.setOnClickListener(null);
        viewToggleTempHigh = null;
        viewToggleAlarmLight.setOnClickListener(null);
        viewToggleAlarmLight = null;
        viewToggleAlarmSound.setOnClickListener(null);
        viewToggleAlarmSound = null;
        viewLlAlarmTime.setOnClickListener(null);
        viewLlAlarmTime = null;
        viewLlWarningTemperature.setOnClickListener(null);
        viewLlWarningTemperature = null;
        viewLlTempRecordTime.setOnClickListener(null);
        viewLlTempRecordTime = null;
        viewLlAlarmTemperature.setOnClickListener(null);
        viewLlAlarmTemperature = null;
        viewLlTempUnit.setOnClickListener(null);
        viewLlTempUnit = null;
        viewLlTempHighValue.setOnClickListener(null);
        viewLlTempHighValue = null;
    }
}
