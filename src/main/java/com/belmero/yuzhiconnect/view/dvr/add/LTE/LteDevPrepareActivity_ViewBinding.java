/*
 * Connects LteDevPrepareActivity's layout views to its fields and routes both buttons to
 * onViewClicked. The constructor looks each view up under the given root and fails fast if one is
 * missing or has the wrong type. unbind reverses this: it clears the fields and listeners so the
 * views stop referring to the activity. unbind may be called only once.
 */
package com.belmero.yuzhiconnect.view.dvr.add.LTE;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class LteDevPrepareActivity_ViewBinding implements Unbinder {
  private LteDevPrepareActivity target;

  private View viewTvNext;

  private View viewTvListenFail;

  @UiThread
  public LteDevPrepareActivity_ViewBinding(LteDevPrepareActivity target) {
    // Uses the window's decor view as the lookup root, so this works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LteDevPrepareActivity_ViewBinding(final LteDevPrepareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.img_prepare = Utils.findRequiredViewAsType(source, R.id.img_prepare, "field 'img_prepare'", ImageView.class);
    target.id__title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'id__title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_power_state, "field 'tv_tips'", TextView.class);
    target.llTips2 = Utils.findRequiredViewAsType(source, R.id.llTips2, "field 'llTips2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id__tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    // The debouncing listener drops a second click that arrives before the first is handled. This
    // keeps a double tap from launching two scans or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__tv_listen_fail, "method 'onViewClicked'");
    viewTvListenFail = view;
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
    LteDevPrepareActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_prepare = null;
    target.id__title = null;
    target.tv_tips = null;
    target.llTips2 = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvListenFail.setOnClickListener(null);
    viewTvListenFail = null;
  }
}
