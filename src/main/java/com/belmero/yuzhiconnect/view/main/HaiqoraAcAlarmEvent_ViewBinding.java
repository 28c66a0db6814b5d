/*
 * Binds the alarm event screen's single title view for the ButterKnife library and clears it again
 * in unbind.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraAcAlarmEvent_ViewBinding implements Unbinder {
  private HaiqoraAcAlarmEvent target;

  @UiThread
  public HaiqoraAcAlarmEvent_ViewBinding(HaiqoraAcAlarmEvent target) {
    // The search root is the activity's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraAcAlarmEvent_ViewBinding(HaiqoraAcAlarmEvent target, View source) {
    this.target = target;

    target.haiqoratitle = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'haiqoratitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraAcAlarmEvent target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqoratitle = null;
  }
}
