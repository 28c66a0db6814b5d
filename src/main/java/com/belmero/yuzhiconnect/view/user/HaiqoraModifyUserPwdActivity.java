/*
 * Screen that changes the logged-in account's password. modifyPassword checks that the old
 * password is present, that the new one passes PasswordValidator and that it matches its
 * confirmation, then calls AccountManager.changePassword. On success it writes the new password
 * into AccountManager and saves the credentials before closing. On failure it only shows the
 * returned message.
 */
package com.belmero.yuzhiconnect.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.account.AccountManager;
import app.account.Callbacks;
import app.core.PasswordValidator;
import ui.dialog.MessageDialog;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

/**
 * Changes the password of the logged-in account: old password, new password twice.
 */
public class HaiqoraModifyUserPwdActivity extends HaiqoraWithBackActivity {
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConPwd;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_modify_user_pwd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etOldPwd = findViewById(R.id.id__et_old_pwd);
        etNewPwd = findViewById(R.id.id__et_new_pwd);
        etConPwd = findViewById(R.id.id__et_conpwd);
        findViewById(R.id.id__btn_modify_pwd).setOnClickListener(v -> modifyPassword());
    }

    public void modifyPassword() {
        // Neither password is trimmed, so spaces count as characters.
        String oldPwd = etOldPwd.getText().toString();
        final String newPwd = etNewPwd.getText().toString();
        // Here the old password is only checked for being present; whether it is correct is left
        // to the server's reply.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast(R.string.acc_input_old_password);
            return;
        }
        // The same format rule the code forms use, shown as a dialog instead of a toast.
        if (!PasswordValidator.isValidPassword(newPwd)) {
            MessageDialog.showMessageRes(this, R.string.device_pwd_format_s_error, R.string.got_it);
            return;
        }
        if (!newPwd.equals(etConPwd.getText().toString())) {
            showToast(R.string.pwd_not_same_s_error);
            return;
        }
        // dismissLoading runs in both callback branches, so the indicator never stays up after the
        // reply.
        showLoading();
        AccountManager.changePassword(oldPwd, newPwd, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer resId) {
                dismissLoading();
                showToast(resId);
                // The stored credentials are what the next start logs in with.
                AccountManager.password = newPwd;
                // AccountManager.password is assigned before saveCredentials runs; with the two
                // lines swapped, the save would still see the old value in that field.
                AccountManager.saveCredentials(getActivity());
                finish();
            }

            @Override
            public void onFailure(Integer resId) {
                dismissLoading();
                showToast(resId);
            }
        });
    }
}
