/*
 * Finds the RecyclerView by id in the activity's layout and writes it into HaiqoraMyShareActivity;
 * unbind clears that field.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraMyShareActivity_ViewBinding implements Unbinder {
  private HaiqoraMyShareActivity target;

  @UiThread
  public HaiqoraMyShareActivity_ViewBinding(HaiqoraMyShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraMyShareActivity_ViewBinding(HaiqoraMyShareActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraMyShareActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
