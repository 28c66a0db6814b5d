/*
 * Connects NetManagerActivity's fields and save button to its layout. The constructor finds each
 * required view by id, assigns it to the activity, and routes btn_save clicks through a debouncing
 * listener to onViewClicked. unbind clears the fields and the listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.belmero.yuzhiconnect.view.router;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class NetManagerActivity_ViewBinding implements Unbinder {
  private NetManagerActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnSaveView;

  @UiThread
  public NetManagerActivity_ViewBinding(NetManagerActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetManagerActivity_ViewBinding(final NetManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_down_limit = Utils.findRequiredViewAsType(source, R.id.tv_down_limit, "field 'tv_down_limit'", EditText.class);
    target.tv_up_limit = Utils.findRequiredViewAsType(source, R.id.tv_up_limit, "field 'tv_up_limit'", EditText.class);
    target.rc_connected_device = Utils.findRequiredViewAsType(source, R.id.rc_connected_device, "field 'rc_connected_device'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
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
    NetManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_down_limit = null;
    target.tv_up_limit = null;
    target.rc_connected_device = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
