/*
 * Binds the multi-alarm border screen's views to fields on the activity and sends clicks from
 * twelve of those views to the activity's single onViewClicked handler. The constructor looks up
 * each view by resource id under a root view, casts it when it fills a field, and attaches a
 * debouncing click listener. It also keeps the twelve clickable views in private fields so that
 * unbind can detach their listeners later. unbind undoes all of this exactly once: it clears the
 * activity's view fields and every listener, and any second call throws.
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

public class AcHaiqoraMultiAlarmBorder_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null, and that null is the flag that
     * rejects a repeated unbind.
     */
    private AcHaiqoraMultiAlarmBorder target;

    /**
     * These twelve views carry the click listeners. They are held here so unbind can remove the
     * listeners, including those on views that have no field on the activity.
     */
    private View viewTripLine;
    private View viewTripArea;
    private View viewToggleTripWire;
    private View viewAlarmType;
    private View viewToggleAlarmSound;
    private View viewToggleAlarmLight;
    private View viewAlarmTime;
    private View viewTripWireLevel;
    private View viewTripWireAreaLevel;
    private View viewTripWireLineLevel;
    private View viewTripWireLineRule;
    private View viewTripWireAreaRule;

    /**
     * Searches the activity's whole window by starting from its decor view, so the layout must
     * already be set on the window or the required-view lookups throw.
     */
    @UiThread
    public AcHaiqoraMultiAlarmBorder_ViewBinding(AcHaiqoraMultiAlarmBorder target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcHaiqoraMultiAlarmBorder_ViewBinding(final AcHaiqoraMultiAlarmBorder target, View source) {
        this.target = target;

        // Reused for each lookup whose view needs both a field and a listener.
        View view;
        // Finds and casts in one step, and fails if the id is absent or the view is not a
        // TextView.
        target.tv_trip_wire_level = Utils.findRequiredViewAsType(source, R.id.tv_trip_wire_level, "field 'tv_trip_wire_level'", TextView.class);
        target.tv_trip_area_level = Utils.findRequiredViewAsType(source, R.id.tv_trip_area_level, "field 'tv_trip_area_level'", TextView.class);
        target.tv_trip_line_level = Utils.findRequiredViewAsType(source, R.id.tv_trip_line_level, "field 'tv_trip_line_level'", TextView.class);
        // Uses two steps because this view both fills a field and gets a listener; the description
        // names both uses so a failure message shows which binding broke.
        view = Utils.findRequiredView(source, R.id.sc_trip_line, "field 'sc_trip_line' and method 'onViewClicked'");
        target.sc_trip_line = Utils.castView(view, R.id.sc_trip_line, "field 'sc_trip_line'", SwitchCompat.class);
        viewTripLine = view;
        // Every listener forwards to the same onViewClicked, which tells the sources apart by
        // v.getId(). The debouncing base class drops repeat taps that arrive before the previous
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_trip_area, "field 'sc_trip_area' and method 'onViewClicked'");
        target.sc_trip_area = Utils.castView(view, R.id.sc_trip_area, "field 'sc_trip_area'", SwitchCompat.class);
        viewTripArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.haiqora_toggle_TripWire, "field 'haiqora_toggle_TripWire' and method 'onViewClicked'");
        target.haiqora_toggle_TripWire = Utils.castView(view, R.id.haiqora_toggle_TripWire, "field 'haiqora_toggle_TripWire'", SwitchCompat.class);
        viewToggleTripWire = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_alarm_type = Utils.findRequiredViewAsType(source, R.id.tv_alarm_type, "field 'tv_alarm_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_alarm_type, "field 'll_alarm_type' and method 'onViewClicked'");
        target.ll_alarm_type = Utils.castView(view, R.id.ll_alarm_type, "field 'll_alarm_type'", LinearLayout.class);
        viewAlarmType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_level_type = Utils.findRequiredViewAsType(source, R.id.ll_level_type, "field 'll_level_type'", LinearLayout.class);
        target.tv_move_distance = Utils.findRequiredViewAsType(source, R.id.tv_move_distance, "field 'tv_move_distance'", TextView.class);
        // The field name and the layout id differ here, so renaming either one means updating this
        // line by hand.
        target.toggle_picture_frame = Utils.findRequiredViewAsType(source, R.id.haiqora_toggle_picture_frame, "field 'toggle_picture_frame'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound' and method 'onViewClicked'");
        target.toggle_alarm_sound = Utils.castView(view, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound'", SwitchCompat.class);
        viewToggleAlarmSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toggle_alarm_light, "field 'toggle_alarm_light' and method 'onViewClicked'");
        target.toggle_alarm_light = Utils.castView(view, R.id.toggle_alarm_light, "field 'toggle_alarm_light'", SwitchCompat.class);
        viewToggleAlarmLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_alarm_sound = Utils.findRequiredViewAsType(source, R.id.ll_alarm_sound, "field 'll_alarm_sound'", LinearLayout.class);
        target.ll_alarm_light = Utils.findRequiredViewAsType(source, R.id.ll_alarm_light, "field 'll_alarm_light'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_alarm_time, "field 'll_alarm_time' and method 'onViewClicked'");
        target.ll_alarm_time = Utils.castView(view, R.id.ll_alarm_time, "field 'll_alarm_time'", LinearLayout.class);
        viewAlarmTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The five views from here on have a click listener but no activity field, so the private
        // fields below are their only references.
        view = Utils.findRequiredView(source, R.id.ll_trip_wire_level, "method 'onViewClicked'");
        viewTripWireLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trip_wire_area_level, "method 'onViewClicked'");
        viewTripWireAreaLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trip_wire_line_level, "method 'onViewClicked'");
        viewTripWireLineLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trip_wire_line_rule, "method 'onViewClicked'");
        viewTripWireLineRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_trip_wire_area_rule, "method 'onViewClicked'");
        viewTripWireAreaRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call super so that these bindings are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local and nulls the field before doing any work, so a second call
        // hits the check and throws instead of clearing again.
        AcHaiqoraMultiAlarmBorder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any activity code that touches these views sees null, so nothing in the
        // activity may use them once unbind has run.
        target.tv_trip_wire_level = null;
        target.tv_trip_area_level = null;
        target.tv_trip_line_level = null;
        target.sc_trip_line = null;
        target.sc_trip_area = null;
        target.haiqora_toggle_TripWire = null;
        target.tv_alarm_type = null;
        target.ll_alarm_type = null;
        target.ll_level_type = null;
        target.tv_move_distance = null;
        target.toggle_picture_frame = null;
        target.toggle_alarm_sound = null;
        target.toggle_alarm_light = null;
        target.ll_alarm_sound = null;
        target.ll_alarm_light = null;
        target.ll_alarm_time = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so a
        // view that outlives it does not keep it reachable. The field is nulled right after.
        viewTripLine.setOnClickListener(null);
        viewTripLine = null;
        viewTripArea.setOnClickListener(null);
        viewTripArea = null;
        viewToggleTripWire.setOnClickListener(null);
        viewToggleTripWire = null;
        viewAlarmType.setOnClickListener(null);
        viewAlarmType = null;
        viewToggleAlarmSound.setOnClickListener(null);
        viewToggleAlarmSound = null;
        viewToggleAlarmLight.setOnClickListener(null);
        viewToggleAlarmLight = null;
        viewAlarmTime.setOnClickListener(null);
        viewAlarmTime = null;
        viewTripWireLevel.setOnClickListener(null);
        viewTripWireLevel = null;
        viewTripWireAreaLevel.setOnClickListener(null);
        viewTripWireAreaLevel = null;
        viewTripWireLineLevel.setOnClickListener(null);
        viewTripWireLineLevel = null;
        viewTripWireLineRule.setOnClickListener(null);
        viewTripWireLineRule = null;
        viewTripWireAreaRule.setOnClickListener(null);
        viewTripWireAreaRule = null;
    }
}
