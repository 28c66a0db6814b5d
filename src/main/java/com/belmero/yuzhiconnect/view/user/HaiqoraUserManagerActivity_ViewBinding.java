/*
 * Connects the account screen's views to its click methods. The two account rows call
 * onViewClicked and the logout button calls logOut. The constructor keeps each view so unbind can
 * remove its listener.
 */
package com.belmero.yuzhiconnect.view.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraUserManagerActivity_ViewBinding implements Unbinder {
  private HaiqoraUserManagerActivity target;

  private View viewModifyPsw;

  private View viewDeleteAccount;

  private View viewLogout;

  @UiThread
  public HaiqoraUserManagerActivity_ViewBinding(HaiqoraUserManagerActivity target) {
    // The window's decor view is used as the search root, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraUserManagerActivity_ViewBinding(final HaiqoraUserManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.id__ll_modify_psw, "method 'onViewClicked'");
    viewModifyPsw = view;
    // DebouncingOnClickListener drops a further tap that arrives while a previous tap is still
    // being handled, which guards against opening two screens at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_delete_account, "method 'onViewClicked'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_logout, "method 'logOut'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewModifyPsw.setOnClickListener(null);
    viewModifyPsw = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
