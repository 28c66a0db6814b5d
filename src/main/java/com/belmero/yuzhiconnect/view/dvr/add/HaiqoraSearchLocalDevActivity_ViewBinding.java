/*
 * Binds the local-device search screen's device list, its swipe-refresh layout and its
 * manual-connect button from a view tree into the activity's fields, and undoes that binding in
 * unbind. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks up each required view by id and sends clicks on the manual-connect view to the
 * activity's onViewClicked, passing the clicked view. unbind may run only once per binding.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraSearchLocalDevActivity_ViewBinding implements Unbinder {
  private HaiqoraSearchLocalDevActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewManualConnect;

  @UiThread
  public HaiqoraSearchLocalDevActivity_ViewBinding(HaiqoraSearchLocalDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraSearchLocalDevActivity_ViewBinding(final HaiqoraSearchLocalDevActivity target,
      View source) {
    this.target = target;

    View view;
    target.haiqoramRecyclerView = Utils.findRequiredViewAsType(source, R.id.id__rv_dev, "field 'haiqoramRecyclerView'", RecyclerView.class);
    target.haiqorasrl = Utils.findRequiredViewAsType(source, R.id.id__srl, "field 'haiqorasrl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.id__manual_connect, "method 'onViewClicked'");
    viewManualConnect = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap starts one
    // manual connect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraSearchLocalDevActivity target = this.target;
    // A second unbind throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqoramRecyclerView = null;
    target.haiqorasrl = null;

    viewManualConnect.setOnClickListener(null);
    viewManualConnect = null;
  }
}
