/*
 * Wires the permission-settings screen: swShareAll is both a field and a click source, while
 * btnShareAccount and btnShareCode are click sources only. All three forward to onViewClicked
 * through debouncing listeners, which drop rapid repeat clicks. The five checkboxes are gathered
 * into ckPermissions in the order talk, audio, replay, message, settings, and onViewClicked
 * depends on that order to map each box to its permission type.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class ShareDevicePermissionSettings_ViewBinding implements Unbinder {
  private ShareDevicePermissionSettings target;

  private View swShareAllView;

  private View btnShareAccountView;

  private View btnShareCodeView;

  @UiThread
  public ShareDevicePermissionSettings_ViewBinding(ShareDevicePermissionSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDevicePermissionSettings_ViewBinding(final ShareDevicePermissionSettings target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.swShareAll, "field 'swShareAll' and method 'onViewClicked'");
    // castView checks that the found view is a SwitchCompat and throws with the field name if it
    // is not.
    target.swShareAll = Utils.castView(view, R.id.swShareAll, "field 'swShareAll'", SwitchCompat.class);
    swShareAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShareAccount, "method 'onViewClicked'");
    btnShareAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShareCode, "method 'onViewClicked'");
    btnShareCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every lookup is required and throws if its id is missing, so the array always holds all five
    // boxes in the listed order.
    target.ckPermissions = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ckTalk, "field 'ckPermissions'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.ckAudio, "field 'ckPermissions'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.ckReplay, "field 'ckPermissions'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.ckMessage, "field 'ckPermissions'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.ckSettings, "field 'ckPermissions'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDevicePermissionSettings target = this.target;
    // target is read and then nulled, so a repeat unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swShareAll = null;
    target.ckPermissions = null;

    // Each click view drops its listener so it no longer refers to the activity.
    swShareAllView.setOnClickListener(null);
    swShareAllView = null;
    btnShareAccountView.setOnClickListener(null);
    btnShareAccountView = null;
    btnShareCodeView.setOnClickListener(null);
    btnShareCodeView = null;
  }
}
