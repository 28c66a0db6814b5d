/*
 * Binds the views of an AcHaiqoraMultiAlarmArea screen to its fields and routes their clicks to
 * its onViewClicked method using Butter Knife helpers. The constructor looks up every view once,
 * stores seven of them in the target's fields, and attaches one click listener to each of six
 * clickable views. unbind reverses that work, and it may run only once per binding.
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

public class AcHaiqoraMultiAlarmArea_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings have already been cleared.
   */
  private AcHaiqoraMultiAlarmArea target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View toggleSwitchView;

  private View toggleAlarmSoundView;

  private View toggleAlarmLightView;

  private View alarmTimeView;

  private View levelView;

  private View tripWireAreaRuleView;

  @UiThread
  public AcHaiqoraMultiAlarmArea_ViewBinding(AcHaiqoraMultiAlarmArea target) {
    // Lookups search the window's whole view tree, so the layout must already be in the window, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcHaiqoraMultiAlarmArea_ViewBinding(final AcHaiqoraMultiAlarmArea target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in that error.
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    // The view is found once and then reused, both for the cast field and for the listener.
    view = Utils.findRequiredView(source, R.id.id__toggle_switch, "field 'toggle_switch' and method 'onViewClicked'");
    target.toggle_switch = Utils.castView(view, R.id.id__toggle_switch, "field 'toggle_switch'", SwitchCompat.class);
    toggleSwitchView = view;
    // All six listeners call the same onViewClicked method, which must tell the views apart by the
    // id of v. The debouncing base drops a click that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_alarm_sound = Utils.findRequiredViewAsType(source, R.id.ll_alarm_sound, "field 'll_alarm_sound'", LinearLayout.class);
    target.ll_alarm_light = Utils.findRequiredViewAsType(source, R.id.ll_alarm_light, "field 'll_alarm_light'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound' and method 'onViewClicked'");
    target.toggle_alarm_sound = Utils.castView(view, R.id.toggle_alarm_sound, "field 'toggle_alarm_sound'", SwitchCompat.class);
    toggleAlarmSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_alarm_light, "field 'toggle_alarm_light' and method 'onViewClicked'");
    target.toggle_alarm_light = Utils.castView(view, R.id.toggle_alarm_light, "field 'toggle_alarm_light'", SwitchCompat.class);
    toggleAlarmLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_time, "field 'll_alarm_time' and method 'onViewClicked'");
    target.ll_alarm_time = Utils.castView(view, R.id.ll_alarm_time, "field 'll_alarm_time'", LinearLayout.class);
    alarmTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No target field receives this view; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_level, "method 'onViewClicked'");
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trip_wire_area_rule, "method 'onViewClicked'");
    tripWireAreaRuleView = view;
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
    AcHaiqoraMultiAlarmArea target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the screen keeps no views after unbind.
    target.tv_level = null;
    target.toggle_switch = null;
    target.ll_alarm_sound = null;
    target.ll_alarm_light = null;
    target.toggle_alarm_sound = null;
    target.toggle_alarm_light = null;
    target.ll_alarm_time = null;

    // Each anonymous listener holds the target, so detaching it stops the views from keeping the
    // screen reachable.
    toggleSwitchView.setOnClickListener(null);
    toggleSwitchView = null;
    toggleAlarmSoundView.setOnClickListener(null);
    toggleAlarmSoundView = null;
    toggleAlarmLightView.setOnClickListener(null);
    toggleAlarmLightView = null;
    alarmTimeView.setOnClickListener(null);
    alarmTimeView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    tripWireAreaRuleView.setOnClickListener(null);
    tripWireAreaRuleView = null;
  }
}
