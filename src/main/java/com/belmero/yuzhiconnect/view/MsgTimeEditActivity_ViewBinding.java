/*
 * Wires MsgTimeEditActivity's views to its fields and click handlers through ButterKnife helpers,
 * and undoes that wiring in unbind. The constructor looks up each view by id, stores typed
 * references into the activity's fields, and attaches listeners that forward clicks to confirm,
 * setTime or setEnable. Views that only carry listeners are kept in private fields so unbind can
 * detach them. Binding must happen before the activity reads its bound fields, and unbind may run
 * only once.
 */
package com.belmero.yuzhiconnect.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class MsgTimeEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MsgTimeEditActivity target;

  private View swTimeView;

  private View saveButtonView;

  private View startLayoutView;

  private View endLayoutView;

  private View week1View;

  private View week2View;

  private View week3View;

  private View week4View;

  private View week5View;

  private View week6View;

  private View week0View;

  /**
   * Searches from the window's decor view, so every id below must exist in the activity's inflated
   * layout.
   */
  @UiThread
  public MsgTimeEditActivity_ViewBinding(MsgTimeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgTimeEditActivity_ViewBinding(final MsgTimeEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming this field and method in the message,
    // so a layout without the switch fails here rather than later.
    view = Utils.findRequiredView(source, R.id.sw_time, "field 'sw_time' and method 'confirm'");
    target.sw_time = Utils.castView(view, R.id.sw_time, "field 'sw_time'", SwitchCompat.class);
    swTimeView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm(v);
      }
    });
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    // confirm receives the clicked view, which is how it can tell the save button from the switch.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'confirm'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm(v);
      }
    });
    // Start and end rows share setTime; only the passed view separates them.
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'setTime'");
    startLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "method 'setTime'");
    endLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_week1, "method 'setEnable'");
    week1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to CheckBox and throws if it is not one, so every
        // ck_week id must be a CheckBox.
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_week2, "method 'setEnable'");
    week2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_week3, "method 'setEnable'");
    week3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_week4, "method 'setEnable'");
    week4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_week5, "method 'setEnable'");
    week5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_week6, "method 'setEnable'");
    week6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, CheckBox.class));
      }
    });
    // ck_week0 is bound after ck_week6, the same order used to fill scEnables below.
    view = Utils.findRequiredView(source, R.id.ck_week0, "method 'setEnable'");
    week0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEnable(Utils.castParam(v, "doClick", 0, "setEnable", 0, CheckBox.class));
      }
    });
    // scEnables holds seven CheckBoxes in the order week1 to week6 then week0, so index 0 is
    // ck_week1 and index 6 is ck_week0; findRequiredViewAsType throws rather than returning null,
    // so the null filter drops nothing.
    target.scEnables = Utils.arrayFilteringNull(Utils.<CheckBox>findRequiredViewAsType(source, R.id.ck_week1, "field 'scEnables'", CheckBox.class), Utils.<CheckBox>findRequiredViewAsType(source, R.id.ck_week2, "field 'scEnables'", CheckBox.class), Utils.<CheckBox>findRequiredViewAsType(source, R.id.ck_week3, "field 'scEnables'", CheckBox.class), Utils.<CheckBox>findRequiredViewAsType(source, R.id.ck_week4, "field 'scEnables'", CheckBox.class), Utils.<CheckBox>findRequiredViewAsType(source, R.id.ck_week5, "field 'scEnables'", CheckBox.class), Utils.<CheckBox>findRequiredViewAsType(source, R.id.ck_week6, "field 'scEnables'", CheckBox.class), Utils.<CheckBox>findRequiredViewAsType(source, R.id.ck_week0, "field 'scEnables'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the activity's fields be cleared after this.target is nulled.
    MsgTimeEditActivity target = this.target;
    // A second unbind stops here, before touching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_time = null;
    target.tv_start = null;
    target.tv_end = null;
    target.scEnables = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    swTimeView.setOnClickListener(null);
    swTimeView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    endLayoutView.setOnClickListener(null);
    endLayoutView = null;
    week1View.setOnClickListener(null);
    week1View = null;
    week2View.setOnClickListener(null);
    week2View = null;
    week3View.setOnClickListener(null);
    week3View = null;
    week4View.setOnClickListener(null);
    week4View = null;
    week5View.setOnClickListener(null);
    week5View = null;
    week6View.setOnClickListener(null);
    week6View = null;
    week0View.setOnClickListener(null);
    week0View = null;
  }
}
