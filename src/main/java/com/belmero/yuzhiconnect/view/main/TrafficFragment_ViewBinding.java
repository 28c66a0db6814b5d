/*
 * Binds TrafficFragment's single text view from the fragment's view and releases it on unbind.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class TrafficFragment_ViewBinding implements Unbinder {
  private TrafficFragment target;

  @UiThread
  public TrafficFragment_ViewBinding(TrafficFragment target, View source) {
    this.target = target;

    // A required lookup makes a missing view fail at bind time rather than on first use.
    target.haiqoratvPersonalCenter = Utils.findRequiredViewAsType(source, R.id.id__tv_personal_center, "field 'haiqoratvPersonalCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqoratvPersonalCenter = null;
  }
}
