/*
 * Connects ContactManagerSetActivity to its layout. The constructor looks up each bound view by id
 * and stores it in the activity's public fields, and gives the get-code, delete and save views
 * debouncing click listeners that all call onViewClicked. unbind undoes this by nulling the fields
 * and listeners, and can run once per binding.
 */
package com.belmero.yuzhiconnect.view.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class ContactManagerSetActivity_ViewBinding implements Unbinder {
  private ContactManagerSetActivity target;

  private View viewSave;

  private View viewDelete;

  private View viewGetCode;

  @UiThread
  public ContactManagerSetActivity_ViewBinding(ContactManagerSetActivity target) {
    // Without a separate root, views are looked up in the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactManagerSetActivity_ViewBinding(final ContactManagerSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_phone_name = Utils.findRequiredViewAsType(source, R.id.et_phone_name, "field 'et_phone_name'", EditText.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    // tv_get_code is both a field and a click target, so it is looked up once, cast for the field,
    // and kept in viewGetCode for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    // Delete and save are only click targets, so they are kept for unbind without being cast or
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.id__btn_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactManagerSetActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone_name = null;
    target.et_phone_num = null;
    target.et_phone_code = null;
    target.tv_get_code = null;
    target.ll_code = null;

    // Clearing the listeners drops their anonymous classes, which hold references back to the
    // activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
