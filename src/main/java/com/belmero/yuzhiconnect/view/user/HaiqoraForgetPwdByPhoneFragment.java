/*
 * The phone variant of the code form that resets a password: the code goes to the phone number,
 * submit calls AccountManager.resetPassword, and the login screen reopens.
 */
package com.belmero.yuzhiconnect.view.user;

import app.account.AccountManager;
import app.account.Callbacks;

import com.belmero.yuzhiconnect.R;

/**
 * Resets the password of a phone account: the user requests a code to the phone, then submits the
 * code and the new password twice. After it the login screen opens filled with the new password.
 */
public class HaiqoraForgetPwdByPhoneFragment extends HaiqoraCodeFormFragment {
    public HaiqoraForgetPwdByPhoneFragment() {
        // The code goes to a phone, but the login screen is opened with LOGIN_TYPE_ACCOUNT rather
        // than LOGIN_TYPE_PHONE.
        super(R.layout.nordl0429_fragment_forget_pwd_by_phone, R.id.id__btn_find_pwd,
                AccountManager.LOGIN_TYPE_PHONE, AccountManager.LOGIN_TYPE_ACCOUNT);
    }

    @Override
    protected void submit(String phone, String pwd, String code, Callbacks.SimpleCallback<Integer, Integer> callback) {
        AccountManager.resetPassword(phone, pwd, code, AccountManager.LOGIN_TYPE_PHONE, callback);
    }

    @Override
    protected void onSubmitFailure(Integer error) {
        // 514 is a wrong verification code; other failures get the generic message.
        if (error == 514) {
            showToastRes(R.string.validation_s_error);
        } else {
            // Every error value other than 514 gets this same message, so the server's own message
            // is not shown.
            showToastRes(R.string.reset_pwd_s_failed);
        }
    }
}
