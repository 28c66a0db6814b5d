/*
 * Binds MsgTimeManagerActivity's recyclerView field to the R.id.recyclerView view found under the
 * window's decor view, and clears it in unbind; a missing id throws during binding, and a second
 * unbind throws IllegalStateException.
 */
package com.belmero.yuzhiconnect.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class MsgTimeManagerActivity_ViewBinding implements Unbinder {
  private MsgTimeManagerActivity target;

  @UiThread
  public MsgTimeManagerActivity_ViewBinding(MsgTimeManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgTimeManagerActivity_ViewBinding(MsgTimeManagerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgTimeManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the guard above.
    this.target = null;

    target.recyclerView = null;
  }
}
