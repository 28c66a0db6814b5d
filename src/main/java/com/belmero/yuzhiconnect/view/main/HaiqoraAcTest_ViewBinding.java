package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import c.b.i_2;
import c.b.w0;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the title and grid views of HaiqoraAcTest and clears them on unbind.
 */
public class HaiqoraAcTest_ViewBinding implements Unbinder {
  private HaiqoraAcTest target;

  @w0
  public HaiqoraAcTest_ViewBinding(HaiqoraAcTest target) {
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public HaiqoraAcTest_ViewBinding(HaiqoraAcTest target, View source) {
    this.target = target;

    target.haiqoratitle = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'haiqoratitle'", TextView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
  }

  @Override
  @i_2
  public void unbind() {
    HaiqoraAcTest target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haiqoratitle = null;
    target.gridLayout = null;
  }
}
