/*
 * Connects FireWallManagerActivity to its layout: it looks up both RecyclerViews and sends taps on
 * the two add buttons to onViewClicked through debouncing listeners. unbind reverses this and may
 * run only once.
 */
package com.belmero.yuzhiconnect.view.router;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class FireWallManagerActivity_ViewBinding implements Unbinder {
  private FireWallManagerActivity target;

  private View viewBtnAddMac;

  private View viewBtnAddIp;

  @UiThread
  public FireWallManagerActivity_ViewBinding(FireWallManagerActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FireWallManagerActivity_ViewBinding(final FireWallManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or of the wrong type; the string names the
    // field in that error.
    target.rc_mac = Utils.findRequiredViewAsType(source, R.id.rc_mac, "field 'rc_mac'", RecyclerView.class);
    target.rc_ip = Utils.findRequiredViewAsType(source, R.id.rc_ip, "field 'rc_ip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_mac, "method 'onViewClicked'");
    viewBtnAddMac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_ip, "method 'onViewClicked'");
    viewBtnAddIp = view;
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
    FireWallManagerActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_mac = null;
    target.rc_ip = null;

    // Removing the listeners means the buttons no longer call into the activity after unbind.
    viewBtnAddMac.setOnClickListener(null);
    viewBtnAddMac = null;
    viewBtnAddIp.setOnClickListener(null);
    viewBtnAddIp = null;
  }
}
