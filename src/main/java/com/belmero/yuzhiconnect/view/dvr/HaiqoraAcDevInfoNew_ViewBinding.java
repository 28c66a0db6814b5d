/*
 * Binds the device-info screen's version-check button. The constructor finds the button by id in a
 * source view, stores it in the target's id__btn_check_version field and sends its clicks to
 * checkVersion. unbind may run only once: it nulls the field, removes the listener and drops its
 * own references.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraAcDevInfoNew_ViewBinding implements Unbinder {
  private HaiqoraAcDevInfoNew target;

  private View checkVersionView;

  @UiThread
  public HaiqoraAcDevInfoNew_ViewBinding(HaiqoraAcDevInfoNew target) {
    // Uses the window's decor view, so the button must already be in the activity's layout when
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraAcDevInfoNew_ViewBinding(final HaiqoraAcDevInfoNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id__btn_check_version, "field 'id__btn_check_version' and method 'checkVersion'");
    target.id__btn_check_version = Utils.castView(view, R.id.id__btn_check_version, "field 'id__btn_check_version'", Button.class);
    checkVersionView = view;
    // Quick repeated taps are debounced, so a burst of clicks does not open the version screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraAcDevInfoNew target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id__btn_check_version = null;

    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
  }
}
