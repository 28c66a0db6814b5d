/*
 * Connects the fragment's view fields to the inflated layout and routes the two button clicks to
 * getCode and onViewClicked. The constructor must run before the fragment touches any view field.
 * unbind reverses it by nulling the fields and removing both listeners, and it can succeed only
 * once.
 */
package com.belmero.yuzhiconnect.view.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class HaiqoraForgetPwdByAccountFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private HaiqoraForgetPwdByAccountFragment target;
    /**
     * Kept only so that unbind can remove this button's click listener.
     */
    private View getCodeView;
    private View findPwdView;

    @UiThread
    public HaiqoraForgetPwdByAccountFragment_ViewBinding(final HaiqoraForgetPwdByAccountFragment target, final View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, and
        // names the field in the message.
        target.haiqoraetEmail = Utils.findRequiredViewAsType(source, R.id.id__et_email, "field 'haiqoraetEmail'", EditText.class);
        target.haiqoraetCode = Utils.findRequiredViewAsType(source, R.id.id__et_code, "field 'haiqoraetCode'", EditText.class);
        target.haiqoraetPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'haiqoraetPwd'", EditText.class);
        target.haiqoracbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'haiqoracbEye'", CheckBox.class);
        target.haiqoraetConpwd = Utils.findRequiredViewAsType(source, R.id.id__et_conpwd, "field 'haiqoraetConpwd'", EditText.class);
        target.haiqoracbEye1 = Utils.findRequiredViewAsType(source, R.id.id__cb_eye1, "field 'haiqoracbEye1'", CheckBox.class);
        View view;
        // The get-code view is found once, used for the click listener, and cast to Button for the
        // field.
        view = Utils.findRequiredView(source, R.id.id__btn_get_code, "field 'haiqoragetVercode' and method 'getCode'");
        target.haiqoragetVercode = Utils.castView(view, R.id.id__btn_get_code, "field 'haiqoragetVercode'", Button.class);
        getCodeView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap does not
        // call getCode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getCode();
            }
        });
        // The find-password button binds only a click handler; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.id__btn_find_pwd, "method 'onViewClicked'");
        findPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HaiqoraForgetPwdByAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call fails the check above.
        this.target = null;

        target.haiqoraetEmail = null;
        target.haiqoraetCode = null;
        target.haiqoraetPwd = null;
        target.haiqoracbEye = null;
        target.haiqoraetConpwd = null;
        target.haiqoracbEye1 = null;
        target.haiqoragetVercode = null;

        // Removing the listeners stops the views from calling back into the fragment after
        // unbinding.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        findPwdView.setOnClickListener(null);
        findPwdView = null;
    }
}
