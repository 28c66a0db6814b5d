/*
 * Connects HaiqoraAccountShareActivity to its layout by looking up both text fields and the
 * confirm button by id and writing them into the activity's public fields. It also gives the
 * button a debounced click listener that forwards to onViewClicked. unbind undoes both steps.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraAccountShareActivity_ViewBinding implements Unbinder {
  private HaiqoraAccountShareActivity target;

  private View confirmBtnView;

  @UiThread
  public HaiqoraAccountShareActivity_ViewBinding(HaiqoraAccountShareActivity target) {
    // Uses the window's decor view as the root, so the ids must exist in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraAccountShareActivity_ViewBinding(final HaiqoraAccountShareActivity target,
      View source) {
    this.target = target;

    View view;
    target.sharUserEt = Utils.findRequiredViewAsType(source, R.id.shar_user_et, "field 'sharUserEt'", EditText.class);
    target.sharUserName = Utils.findRequiredViewAsType(source, R.id.shar_user_name, "field 'sharUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", Button.class);
    // Kept so that unbind can detach the listener after the activity's field has been cleared.
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraAccountShareActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharUserEt = null;
    target.sharUserName = null;
    target.confirm_btn = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
