/*
 * Looks up the share manager screen's tab layout and view pager as required views of the given
 * types, throwing with the field name if either is missing or of another type. unbind clears both
 * fields once and throws on a repeat call.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;

public class ShareManagerActivity_ViewBinding implements Unbinder {
  private ShareManagerActivity target;

  @UiThread
  public ShareManagerActivity_ViewBinding(ShareManagerActivity target) {
    // The search root is the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareManagerActivity_ViewBinding(ShareManagerActivity target, View source) {
    this.target = target;

    target.haiqoramTabLayout = Utils.findRequiredViewAsType(source, R.id.id__tabLayout, "field 'haiqoramTabLayout'", CommonTabLayout.class);
    target.haiqoramViewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'haiqoramViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.haiqoramTabLayout = null;
    target.haiqoramViewPager = null;
  }
}
