/*
 * Binds ContactManagerAddActivity's three input fields and its get-code text. Taps on the get-code
 * text and on the add button go to onViewClicked, which switches on the view id. unbind nulls
 * those fields, so code still running after teardown sees null views; the countdown handler's
 * tv_get_code check is one such case.
 */
package com.belmero.yuzhiconnect.view.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class ContactManagerAddActivity_ViewBinding implements Unbinder {
    private ContactManagerAddActivity target;

    private View viewGetCode;
    private View viewAdd;

    @UiThread
    public ContactManagerAddActivity_ViewBinding(ContactManagerAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactManagerAddActivity_ViewBinding(final ContactManagerAddActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type.
        target.et_phone_name = Utils.findRequiredViewAsType(source, R.id.et_phone_name, "field 'et_phone_name'", EditText.class);
        target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
        target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
        // tv_get_code is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
        target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The add button only gets a listener. The activity has no field for it, so the view is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.id__btn_add, "method 'onViewClicked'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactManagerAddActivity target = this.target;
        // A second unbind throws because target was cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_phone_name = null;
        target.et_phone_num = null;
        target.et_phone_code = null;
        target.tv_get_code = null;

        // The listeners are removed so the views no longer reference the activity through them.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;

    }
}
