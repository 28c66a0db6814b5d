/*
 * ButterKnife view binding for the version screen. The constructor looks up the two labels and the
 * update button under the given root, failing if any is missing or of the wrong type, and routes
 * button clicks through a debouncing listener to onViewClicked. unbind clears those fields and the
 * listener.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class AcHaiqoraDeviceVersion_ViewBinding implements Unbinder {
  private AcHaiqoraDeviceVersion target;

  private View updateVersionView;

  @UiThread
  public AcHaiqoraDeviceVersion_ViewBinding(AcHaiqoraDeviceVersion target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcHaiqoraDeviceVersion_ViewBinding(final AcHaiqoraDeviceVersion target, View source) {
    this.target = target;

    View view;
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id__update_version, "field 'id__update_version' and method 'onViewClicked'");
    target.id__update_version = Utils.castView(view, R.id.id__update_version, "field 'id__update_version'", Button.class);
    // The button is kept here so that unbind can detach its listener after the target's field is
    // cleared.
    updateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcHaiqoraDeviceVersion target = this.target;
    // A binding may be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_current = null;
    target.tv_new = null;
    target.id__update_version = null;

    updateVersionView.setOnClickListener(null);
    updateVersionView = null;
  }
}
