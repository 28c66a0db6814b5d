/*
 * Binds the share editing screen's views under the ButterKnife library's contract. The constructor
 * looks up each required view under the source root, assigns it to the activity's field, and
 * routes the nickname, delete and save clicks to onViewClicked through a debouncing listener. The
 * three clickable views are kept in fields so that unbind can detach their listeners and clear
 * every reference it set.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class SharePermissionEdit_ViewBinding implements Unbinder {
  private SharePermissionEdit target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View userNameView;

  private View deleteView;

  private View saveView;

  @UiThread
  public SharePermissionEdit_ViewBinding(SharePermissionEdit target) {
    // The one-argument form searches the activity's decor view, so the layout must already be set
    // when the binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePermissionEdit_ViewBinding(final SharePermissionEdit target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has the wrong type, so a layout
    // change surfaces as soon as the screen binds.
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", EditText.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The argument order fixes the index order of ckPermissions, which the activity's rights
    // arrays rely on.
    target.ckPermissions = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ckTalk, "field 'ckPermissions'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.ckAudio, "field 'ckPermissions'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.ckReplay, "field 'ckPermissions'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.ckMessage, "field 'ckPermissions'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.ckSettings, "field 'ckPermissions'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePermissionEdit target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_account = null;
    target.tvUserName = null;
    target.ckPermissions = null;

    userNameView.setOnClickListener(null);
    userNameView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
