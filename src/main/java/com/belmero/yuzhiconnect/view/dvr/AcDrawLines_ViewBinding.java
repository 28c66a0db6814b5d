/*
 * Binds AcDrawLines to its layout with Butter Knife. The constructor finds the drawing view, the
 * background image and five buttons by id, and stores the first three views in the activity's
 * fields. Every button's clicks go to the activity's single onClick, which branches on the view
 * id. unbind undoes this by clearing the fields and listeners, and it can run only once per
 * binding.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.DrawLinesView;

public class AcDrawLines_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AcDrawLines target;

  /**
   * Each button is kept so that unbind can remove its listener.
   */
  private View viewWireNum;

  private View viewDirection;

  private View viewRestore;

  private View viewRestore1;

  private View viewSave;

  @UiThread
  public AcDrawLines_ViewBinding(AcDrawLines target) {
    // Searches the whole window, using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcDrawLines_ViewBinding(final AcDrawLines target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type.
    target.drawLinesView = Utils.findRequiredViewAsType(source, R.id.drawLines, "field 'drawLinesView'", DrawLinesView.class);
    target.drawAreaBackground = Utils.findRequiredViewAsType(source, R.id.drawAreaBackground, "field 'drawAreaBackground'", ImageView.class);
    // The wire-number button is both the btnNum field and a click source, so one lookup feeds
    // both.
    view = Utils.findRequiredView(source, R.id.haiqora_btn_wire_num, "field 'btnNum' and method 'onClick'");
    target.btnNum = Utils.castView(view, R.id.haiqora_btn_wire_num, "field 'btnNum'", Button.class);
    viewWireNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining buttons get listeners only and no fields.
    view = Utils.findRequiredView(source, R.id.haiqora_btn_direction, "method 'onClick'");
    viewDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_restore, "method 'onClick'");
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_restore1, "method 'onClick'");
    viewRestore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.haiqora_btn_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcDrawLines target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawLinesView = null;
    target.drawAreaBackground = null;
    target.btnNum = null;

    // Removing the listeners leaves the views with no reference back to the activity.
    viewWireNum.setOnClickListener(null);
    viewWireNum = null;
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
