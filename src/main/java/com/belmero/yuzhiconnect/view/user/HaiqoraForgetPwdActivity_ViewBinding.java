/*
 * Wires HaiqoraForgetPwdActivity to its layout. The constructor looks up the pager and the two
 * label views and stores them in the activity's public fields. It gives both labels debouncing
 * listeners that call onViewClicked. unbind clears those fields and listeners and throws if called
 * again.
 */
package com.belmero.yuzhiconnect.view.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.NorteNo.Realview.HaiqoraCustomViewPager;
import com.belmero.yuzhiconnect.R;

public class HaiqoraForgetPwdActivity_ViewBinding implements Unbinder {
  private HaiqoraForgetPwdActivity target;

  private View viewPhone;

  private View viewEmail;

  @UiThread
  public HaiqoraForgetPwdActivity_ViewBinding(HaiqoraForgetPwdActivity target) {
    // Looks views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraForgetPwdActivity_ViewBinding(final HaiqoraForgetPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.haiqoramViewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'haiqoramViewPager'", HaiqoraCustomViewPager.class);
    // Each label is fetched once, cast into its field, and kept in viewPhone or viewEmail so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.id__tv_phone, "field 'haiqoratv_phone' and method 'onViewClicked'");
    target.haiqoratv_phone = Utils.castView(view, R.id.id__tv_phone, "field 'haiqoratv_phone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__tv_email, "field 'haiqoratv_email' and method 'onViewClicked'");
    target.haiqoratv_email = Utils.castView(view, R.id.id__tv_email, "field 'haiqoratv_email'", TextView.class);
    viewEmail = view;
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
    HaiqoraForgetPwdActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqoramViewPager = null;
    target.haiqoratv_phone = null;
    target.haiqoratv_email = null;

    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
  }
}
