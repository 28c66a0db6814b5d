/*
 * Looks up the RecyclerView by id and writes it into HaiqoraShareDevActivity, and gives the
 * account_share_tv view a debounced click listener that calls onViewClicked. No field holds that
 * view. unbind clears the RecyclerView field and detaches the listener.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraShareDevActivity_ViewBinding implements Unbinder {
  private HaiqoraShareDevActivity target;

  private View accountShareView;

  @UiThread
  public HaiqoraShareDevActivity_ViewBinding(HaiqoraShareDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraShareDevActivity_ViewBinding(final HaiqoraShareDevActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.account_share_tv, "method 'onViewClicked'");
    // The view is kept only in this binding, so unbind can remove its listener later.
    accountShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraShareDevActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    accountShareView.setOnClickListener(null);
    accountShareView = null;
  }
}
