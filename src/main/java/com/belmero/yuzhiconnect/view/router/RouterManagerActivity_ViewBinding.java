/*
 * Connects RouterManagerActivity's fields and click handler to its layout. The constructor finds
 * every required view by id and throws IllegalStateException, naming the field, when one is
 * missing. btn_save and et_frequency are stored in activity fields and wired to onViewClicked,
 * while the four ll_ rows are only wired. Every click goes through a debouncing listener that
 * drops rapid repeats. unbind nulls the seven view fields and removes all six listeners. Calling
 * it twice throws because the first call clears target.
 */
package com.belmero.yuzhiconnect.view.router;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class RouterManagerActivity_ViewBinding implements Unbinder {
  private RouterManagerActivity target;

  /**
   * Each of these six views is kept only so unbind can remove its click listener.
   */
  private View btnSaveView;

  private View etFrequencyView;

  private View llWifiManagerView;

  private View llDeviceManagerView;

  private View llNetManagerView;

  private View llFirewallView;

  @UiThread
  public RouterManagerActivity_ViewBinding(RouterManagerActivity target) {
    // Looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterManagerActivity_ViewBinding(final RouterManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tv_sn'", TextView.class);
    target.tv_signal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tv_signal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view with this id is not a Button.
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // et_frequency gets a click listener as well as a field, so tapping it calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_frequency, "field 'et_frequency' and method 'onViewClicked'");
    target.et_frequency = Utils.castView(view, R.id.et_frequency, "field 'et_frequency'", EditText.class);
    etFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_wifi_name = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'et_wifi_name'", EditText.class);
    target.et_wifi_password = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'et_wifi_password'", EditText.class);
    // The row layouts get no activity field; only their listener is set, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_wifi_manager, "method 'onViewClicked'");
    llWifiManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_manager, "method 'onViewClicked'");
    llDeviceManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_net_manager, "method 'onViewClicked'");
    llNetManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firewall, "method 'onViewClicked'");
    llFirewallView = view;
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
    RouterManagerActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_sn = null;
    target.tv_signal = null;
    target.btn_save = null;
    target.et_frequency = null;
    target.et_wifi_name = null;
    target.et_wifi_password = null;

    // Each anonymous listener holds the activity, so clearing them drops those references along
    // with the fields.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    etFrequencyView.setOnClickListener(null);
    etFrequencyView = null;
    llWifiManagerView.setOnClickListener(null);
    llWifiManagerView = null;
    llDeviceManagerView.setOnClickListener(null);
    llDeviceManagerView = null;
    llNetManagerView.setOnClickListener(null);
    llNetManagerView = null;
    llFirewallView.setOnClickListener(null);
    llFirewallView = null;
  }
}
