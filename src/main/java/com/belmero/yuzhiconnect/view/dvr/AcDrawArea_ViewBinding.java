/*
 * Wires AcDrawArea to its layout: it fills the drawing view and background image fields and routes
 * the direction, restore, restore1 and save buttons to the single target.onClick, which branches
 * on the view id. Each button view is kept only so unbind can detach its listener. unbind nulls
 * the two fields, removes the listeners and throws if called twice.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.DrawAreaView;

public class AcDrawArea_ViewBinding implements Unbinder {
  private AcDrawArea target;

  private View viewDirection;

  private View viewRestore;

  private View viewRestore1;

  private View viewSave;

  @UiThread
  public AcDrawArea_ViewBinding(AcDrawArea target) {
    // Looks views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcDrawArea_ViewBinding(final AcDrawArea target, View source) {
    this.target = target;

    View view;
    // Both fields must exist with these types; a missing or mismatched view throws here.
    target.drawAreaView = Utils.findRequiredViewAsType(source, R.id.drawLines, "field 'drawAreaView'", DrawAreaView.class);
    target.drawAreaBackground = Utils.findRequiredViewAsType(source, R.id.drawAreaBackground, "field 'drawAreaBackground'", ImageView.class);
    // All four buttons pass the clicked view through unchanged, so the ids checked in
    // AcDrawArea.onClick must match the ones bound here.
    view = Utils.findRequiredView(source, R.id.haiqora_btn_direction, "method 'onClick'");
    viewDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_restore, "method 'onClick'");
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_restore1, "method 'onClick'");
    viewRestore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcDrawArea target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.drawAreaView = null;
    target.drawAreaBackground = null;

    // The listeners capture target, so they are removed before the views are released.
    viewDirection.setOnClickListener(null);
    viewDirection = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
    viewRestore1.setOnClickListener(null);
    viewRestore1 = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
