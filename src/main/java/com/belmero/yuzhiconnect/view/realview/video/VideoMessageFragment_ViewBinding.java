/*
 * Binds a message-list fragment to its layout: a recycler view, a refresh layout, three filter
 * text views, a filter container and a tab row. The three filter text views are both stored in
 * fields and wired through debounced click listeners to onViewClicked. unbind() reverses this
 * exactly once, nulling the fields and detaching the listeners.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmero.yuzhiconnect.R;

public class VideoMessageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() throws because of it.
   */
  private VideoMessageFragment target;

  /**
   * Each of these is the same view stored in a target text field, kept here so unbind() can remove
   * its listener.
   */
  private View viewFilteTime;

  private View viewFilteDevice;

  private View viewFilteAlarm;

  @UiThread
  public VideoMessageFragment_ViewBinding(final VideoMessageFragment target, View source) {
    this.target = target;

    target.haiqorarecyclerView = Utils.findRequiredViewAsType(source, R.id.id__recyclerView, "field 'haiqorarecyclerView'", RecyclerView.class);
    target.haiqorasrl = Utils.findRequiredViewAsType(source, R.id.id__srl, "field 'haiqorasrl'", SmartRefreshLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both; castView then checks the same view is a TextView.
    viewFilteTime = Utils.findRequiredView(source, R.id.id__tv_filte_time, "field 'haiqoratv_filte_time' and method 'onViewClicked'");
    target.haiqoratv_filte_time = Utils.castView(viewFilteTime, R.id.id__tv_filte_time, "field 'haiqoratv_filte_time'", TextView.class);
    viewFilteTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All three filters go to one onViewClicked, which must branch on the view's id.
        target.onViewClicked(view);
      }
    });
    viewFilteDevice = Utils.findRequiredView(source, R.id.id__tv_filte_device, "field 'haiqoratv_filte_device' and method 'onViewClicked'");
    target.haiqoratv_filte_device = Utils.castView(viewFilteDevice, R.id.id__tv_filte_device, "field 'haiqoratv_filte_device'", TextView.class);
    viewFilteDevice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Bound as a field only, with no listener, so nothing here needs detaching for it.
    target.ll_filte_device = Utils.findRequiredViewAsType(source, R.id.ll_filte_device, "field 'll_filte_device'", LinearLayout.class);
    viewFilteAlarm = Utils.findRequiredView(source, R.id.id__tv_filte_alarm, "field 'haiqoratv_filte_alarm' and method 'onViewClicked'");
    target.haiqoratv_filte_alarm = Utils.castView(viewFilteAlarm, R.id.id__tv_filte_alarm, "field 'haiqoratv_filte_alarm'", TextView.class);
    viewFilteAlarm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.haiqoraselect_tab = Utils.findRequiredViewAsType(source, R.id.id__select_tab, "field 'haiqoraselect_tab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMessageFragment target = this.target;
    // Throws on a repeated call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqorarecyclerView = null;
    target.haiqorasrl = null;
    target.haiqoratv_filte_time = null;
    target.haiqoratv_filte_device = null;
    target.ll_filte_device = null;
    target.haiqoratv_filte_alarm = null;
    target.haiqoraselect_tab = null;

    // Detaching the listeners drops the views' hold on the fragment that the anonymous listeners
    // captured.
    viewFilteTime.setOnClickListener(null);
    viewFilteTime = null;
    viewFilteDevice.setOnClickListener(null);
    viewFilteDevice = null;
    viewFilteAlarm.setOnClickListener(null);
    viewFilteAlarm = null;
  }
}
