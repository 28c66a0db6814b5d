/*
 * Binds the trip-wire activity's views in the library's binding style. The constructor looks up
 * each required view by id and assigns it to the activity's field. It attaches a debouncing click
 * listener to the toggles and rows, and each one forwards to `onViewClicked`. `unbind` reverses
 * this: it nulls the activity's fields and detaches every listener, and a second call throws.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class AcHaiqoraMultiAlarmTripWire_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which is how a repeated unbind is detected.
     */
    private AcHaiqoraMultiAlarmTripWire target;

    /**
     * The clickable views are kept here so `unbind` can detach their listeners. The level row and
     * the rule row have no field on the activity, so these references are the only way to reach
     * them.
     */
    private View toggleSwitchView;
    private View toggleAlarmSoundView;
    private View toggleAlarmLightView;
    private View llAlarmTimeView;
    private View llLevelView;
    private View llTripWireLineRuleView;

    @UiThread
    public AcHaiqoraMultiAlarmTripWire_ViewBinding(AcHaiqoraMultiAlarmTripWire target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcHaiqoraMultiAlarmTripWire_ViewBinding(final AcHaiqoraMultiAlarmTripWire target, View source) {
        this.target = target;

        // Throws with the quoted description if the id is missing or the view has the wrong type,
        // so a layout change breaks binding at startup rather than later.
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        View view;
        // One lookup serves both the field assignment and the click wiring, and the description
        // string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.id__toggle_switch, "field 'toggle_switch' and method 'onViewClicked'");
        target.toggle_switch = Utils.castView(view, R.id.id__toggle_switch, "field 'toggle_switch'", SwitchCompat.class);
        toggleSwitchView = view;
        // Debouncing suppresses rapid repeated clicks, so a double tap cannot start two sends or
        // dialogs back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ll_alarm_sound = Utils.findRequiredViewAsType(source, R.id.ll_alarm_sound, "field 'll_alarm_sound'", LinearLayout.class);
        target.ll_alarm_light = Utils.findRequiredViewAsType(source, R.id.ll_alarm_light, "field 'll_alarm_light'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound' and method 'onViewClicked'");
        target.toggle_alarm_sound = Utils.castView(view, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound'", SwitchCompat.class);
        toggleAlarmSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toggle_alarm_light, "field 'toggle_alarm_light' and method 'onViewClicked'");
        target.toggle_alarm_light = Utils.castView(view, R.id.toggle_alarm_light, "field 'toggle_alarm_light'", SwitchCompat.class);
        toggleAlarmLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_time, "field 'll_alarm_time' and method 'onViewClicked'");
        target.ll_alarm_time = Utils.castView(view, R.id.ll_alarm_time, "field 'll_alarm_time'", LinearLayout.class);
        llAlarmTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Click-only binding: this row is wired to the handler but never stored on the activity.
        view = Utils.findRequiredView(source, R.id.ll_level, "method 'onViewClicked'");
        llLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Routes the rule row to `onViewClicked`, which opens the line-drawing screen when a node
        // is present.
        view = Utils.findRequiredView(source, R.id.ll_trip_wire_line_rule, "method 'onViewClicked'");
        llTripWireLineRuleView = view;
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
        AcHaiqoraMultiAlarmTripWire target = this.target;
        // Guards against a double unbind, which would otherwise hit the nulled view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields, so they are null from here on and code touching them
        // after unbind would fail.
        target.tv_level = null;
        target.toggle_switch = null;
        target.ll_alarm_sound = null;
        target.ll_alarm_light = null;
        target.toggle_alarm_sound = null;
        target.toggle_alarm_light = null;
        target.ll_alarm_time = null;

        // Detaching the listeners drops their captured reference to the activity before the stored
        // views are released.
        toggleSwitchView.setOnClickListener(null);
        toggleSwitchView = null;
        toggleAlarmSoundView.setOnClickListener(null);
        toggleAlarmSoundView = null;
        toggleAlarmLightView.setOnClickListener(null);
        toggleAlarmLightView = null;
        llAlarmTimeView.setOnClickListener(null);
        llAlarmTimeView = null;
        llLevelView.setOnClickListener(null);
        llLevelView = null;
        llTripWireLineRuleView.setOnClickListener(null);
        llTripWireLineRuleView = null;
    }
}
