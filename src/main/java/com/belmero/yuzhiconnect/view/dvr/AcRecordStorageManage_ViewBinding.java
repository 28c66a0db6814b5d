/*
 * Binds the storage screen's views and clicks by hand in the Butter Knife pattern. The constructor
 * looks up each required view by id, stores it in the matching field of AcRecordStorageManage, and
 * gives the five clickable views a debouncing listener that forwards to onViewClicked. Those five
 * views are also kept here so unbind can remove their listeners after nulling the target's fields.
 * A binding can be unbound only once.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class AcRecordStorageManage_ViewBinding implements Unbinder {
  private AcRecordStorageManage target;

  /**
   * These five fields keep the clickable views so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View viewRecordStream;

  private View viewSwitchRecord;

  private View viewRecordAllDay;

  private View viewRecordEvent;

  private View viewFormat;

  @UiThread
  public AcRecordStorageManage_ViewBinding(AcRecordStorageManage target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcRecordStorageManage_ViewBinding(final AcRecordStorageManage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has a different type, so layout and field types must match.
    target.tshaiqoratitle = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'tshaiqoratitle'", TextView.class);
    target.tsid0723_ll_record_mod = Utils.findRequiredViewAsType(source, R.id.id__ll_record_mod, "field 'tsid0723_ll_record_mod'", LinearLayout.class);
    // The view is looked up once, then cast to the field type and also used for the click
    // listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.tsid0723_ll_record_storage_manage_stream, "field 'tsid0723_ll_record_storage_manage_stream' and method 'onViewClicked'");
    target.tsid0723_ll_record_storage_manage_stream = Utils.castView(view, R.id.tsid0723_ll_record_storage_manage_stream, "field 'tsid0723_ll_record_storage_manage_stream'", LinearLayout.class);
    viewRecordStream = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap sends one save, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tsid0723_tv_stream = Utils.findRequiredViewAsType(source, R.id.tsid0723_tv_stream, "field 'tsid0723_tv_stream'", TextView.class);
    target.rl_record_storage_remain = Utils.findRequiredViewAsType(source, R.id.rl_record_storage_remain, "field 'rl_record_storage_remain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_record, "field 'switch_record' and method 'onViewClicked'");
    target.switch_record = Utils.castView(view, R.id.switch_record, "field 'switch_record'", SwitchCompat.class);
    viewSwitchRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_record_all_day, "field 'ck_record_all_day' and method 'onViewClicked'");
    target.ck_record_all_day = Utils.castView(view, R.id.ck_record_all_day, "field 'ck_record_all_day'", AppCompatCheckBox.class);
    viewRecordAllDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_record_event, "field 'ck_record_event' and method 'onViewClicked'");
    target.ck_record_event = Utils.castView(view, R.id.ck_record_event, "field 'ck_record_event'", AppCompatCheckBox.class);
    viewRecordEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_storage_state = Utils.findRequiredViewAsType(source, R.id.tv_storage_state, "field 'tv_storage_state'", TextView.class);
    target.tv_storage_volume_total = Utils.findRequiredViewAsType(source, R.id.tv_storage_volume_total, "field 'tv_storage_volume_total'", TextView.class);
    target.tv_storage_volume_remain = Utils.findRequiredViewAsType(source, R.id.tv_storage_volume_remain, "field 'tv_storage_volume_remain'", TextView.class);
    target.tv_format_tip = Utils.findRequiredViewAsType(source, R.id.tv_format_tip, "field 'tv_format_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_format, "field 'btn_format' and method 'onViewClicked'");
    target.btn_format = Utils.castView(view, R.id.btn_format, "field 'btn_format'", Button.class);
    viewFormat = view;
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
    AcRecordStorageManage target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tshaiqoratitle = null;
    target.tsid0723_ll_record_mod = null;
    target.tsid0723_ll_record_storage_manage_stream = null;
    target.tsid0723_tv_stream = null;
    target.rl_record_storage_remain = null;
    target.switch_record = null;
    target.ck_record_all_day = null;
    target.ck_record_event = null;
    target.tv_storage_state = null;
    target.tv_storage_volume_total = null;
    target.tv_storage_volume_remain = null;
    target.tv_format_tip = null;
    target.btn_format = null;

    // Removing the listeners stops clicks that arrive after unbinding from reaching onViewClicked
    // on the released activity.
    viewRecordStream.setOnClickListener(null);
    viewRecordStream = null;
    viewSwitchRecord.setOnClickListener(null);
    viewSwitchRecord = null;
    viewRecordAllDay.setOnClickListener(null);
    viewRecordAllDay = null;
    viewRecordEvent.setOnClickListener(null);
    viewRecordEvent = null;
    viewFormat.setOnClickListener(null);
    viewFormat = null;
  }
}
