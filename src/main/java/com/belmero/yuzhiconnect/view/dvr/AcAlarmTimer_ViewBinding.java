/*
 * Wires AcAlarmTimer to its layout: seven toggle switches, a save button, and seven TimeSecLayout
 * rows. Each switch gets a click listener that passes the clicked view, cast to SwitchCompat, to
 * target.setEnable, and the save button's listener calls target.setDeviceAlarm. The same seven
 * switch ids are looked up again to fill target.scEnables, beside target.llTimeContents. unbind
 * reverses everything: it nulls the activity's arrays, detaches every listener and drops the held
 * views. It throws if called a second time.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.TimeSecLayout;

public class AcAlarmTimer_ViewBinding implements Unbinder {
  /**
   * The activity whose fields and methods are bound. Null after unbind, which is how a repeated
   * unbind is detected.
   */
  private AcAlarmTimer target;

  /**
   * Each switch view is kept only so unbind can detach its listener; viewSwitch1 through
   * viewSwitch6 and viewSave work the same way.
   */
  private View viewSwitch0;

  private View viewSwitch1;

  private View viewSwitch2;

  private View viewSwitch3;

  private View viewSwitch4;

  private View viewSwitch5;

  private View viewSwitch6;

  private View viewSave;

  @UiThread
  public AcAlarmTimer_ViewBinding(AcAlarmTimer target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcAlarmTimer_ViewBinding(final AcAlarmTimer target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws when the id is absent, and the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.tsid0723_toggle_action_switch0, "method 'setEnable'");
    viewSwitch0 = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap calls setEnable once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven switches share this call, so setEnable can only tell them apart by the
        // argument; castParam throws if the clicked view is not a SwitchCompat.
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723_toggle_action_switch1, "method 'setEnable'");
    viewSwitch1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723_toggle_action_switch2, "method 'setEnable'");
    viewSwitch2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723_toggle_action_switch3, "method 'setEnable'");
    viewSwitch3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723_toggle_action_switch4, "method 'setEnable'");
    viewSwitch4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723_toggle_action_switch5, "method 'setEnable'");
    viewSwitch5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723_toggle_action_switch6, "method 'setEnable'");
    viewSwitch6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723_btn_save, "method 'setDeviceAlarm'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDeviceAlarm();
      }
    });
    // The rows are taken in suffix order 0 to 6. Required lookups already throw on a missing view,
    // so the null filtering leaves all seven entries.
    target.llTimeContents = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ll_time0, "field 'llTimeContents'", TimeSecLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_time1, "field 'llTimeContents'", TimeSecLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'llTimeContents'", TimeSecLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_time3, "field 'llTimeContents'", TimeSecLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_time4, "field 'llTimeContents'", TimeSecLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_time5, "field 'llTimeContents'", TimeSecLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_time6, "field 'llTimeContents'", TimeSecLayout.class));
    // The switches are bound in the same 0 to 6 order, so scEnables[i] is the same view as
    // viewSwitch i and sits at the index of row llTimeContents[i].
    target.scEnables = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tsid0723_toggle_action_switch0, "field 'scEnables'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.tsid0723_toggle_action_switch1, "field 'scEnables'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.tsid0723_toggle_action_switch2, "field 'scEnables'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.tsid0723_toggle_action_switch3, "field 'scEnables'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.tsid0723_toggle_action_switch4, "field 'scEnables'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.tsid0723_toggle_action_switch5, "field 'scEnables'", SwitchCompat.class), Utils.findRequiredViewAsType(source, R.id.tsid0723_toggle_action_switch6, "field 'scEnables'", SwitchCompat.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AcAlarmTimer target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the rest makes any later unbind hit the exception above.
    this.target = null;

    // The activity's arrays are nulled so it no longer holds the views after unbinding.
    target.llTimeContents = null;
    target.scEnables = null;

    // The anonymous listeners capture target, so each is removed before its view reference is
    // dropped.
    viewSwitch0.setOnClickListener(null);
    viewSwitch0 = null;
    viewSwitch1.setOnClickListener(null);
    viewSwitch1 = null;
    viewSwitch2.setOnClickListener(null);
    viewSwitch2 = null;
    viewSwitch3.setOnClickListener(null);
    viewSwitch3 = null;
    viewSwitch4.setOnClickListener(null);
    viewSwitch4 = null;
    viewSwitch5.setOnClickListener(null);
    viewSwitch5 = null;
    viewSwitch6.setOnClickListener(null);
    viewSwitch6 = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
