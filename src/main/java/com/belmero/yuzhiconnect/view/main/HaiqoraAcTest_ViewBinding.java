/*
 * Binds the test screen's title and grid views for the ButterKnife library and sets both fields
 * back to null in unbind.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraAcTest_ViewBinding implements Unbinder {
  private HaiqoraAcTest target;

  @UiThread
  public HaiqoraAcTest_ViewBinding(HaiqoraAcTest target) {
    // Views are searched under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaiqoraAcTest_ViewBinding(HaiqoraAcTest target, View source) {
    this.target = target;

    target.haiqoratitle = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'haiqoratitle'", TextView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraAcTest target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqoratitle = null;
    target.gridLayout = null;
  }
}
