/*
 * Fills the register screen's public view fields (the pager and the phone and email labels) from
 * its layout. Both labels get a click listener that calls onViewClicked. unbind nulls those fields
 * and detaches the listeners, so any use of the fields after unbind sees null.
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

public class HaiqoraUserRegisterActivity_ViewBinding implements Unbinder {
  private HaiqoraUserRegisterActivity target;

  private View viewPhone;

  private View viewEmail;

  @UiThread
  public HaiqoraUserRegisterActivity_ViewBinding(HaiqoraUserRegisterActivity target) {
    // The decor view is the search root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraUserRegisterActivity_ViewBinding(final HaiqoraUserRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a HaiqoraCustomViewPager, so a layout
    // mismatch fails as soon as binding runs.
    target.haiqoramViewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'haiqoramViewPager'", HaiqoraCustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.id__tv_phone, "field 'haiqoratv_phone' and method 'onViewClicked'");
    // The view found for the click binding is the same one cast and stored in the field, so the
    // field and the listener refer to one view.
    target.haiqoratv_phone = Utils.castView(view, R.id.id__tv_phone, "field 'haiqoratv_phone'", TextView.class);
    viewPhone = view;
    // The debouncing listener drops a tap that arrives while a previous tap is still being
    // handled, so one quick double tap cannot call setCurrentItem twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__tv_email, "field 'haiqoratv_email' and method 'onViewClicked'");
    target.haiqoratv_email = Utils.castView(view, R.id.id__tv_email, "field 'haiqoratv_email'", TextView.class);
    viewEmail = view;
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
    // The local copy lets the fields be nulled after this.target is cleared. A second unbind
    // throws.
    HaiqoraUserRegisterActivity target = this.target;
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
