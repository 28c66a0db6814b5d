/*
 * The phone variant of the code form for registration: the code goes to the phone number, and
 * submit passes the phone, password and code to AccountManager.registerByPhone before the login
 * screen reopens.
 */
package com.belmero.yuzhiconnect.view.user;

import app.account.AccountManager;
import app.account.Callbacks;

import com.belmero.yuzhiconnect.R;

/**
 * Registers an account by phone number: the user requests a code to the phone, then submits the
 * code and the password twice. After it the login screen opens filled with the new account.
 */
public class HaiqoraRegisterByPhoneFragment extends HaiqoraCodeFormFragment {
    public HaiqoraRegisterByPhoneFragment() {
        // The login screen is opened with LOGIN_TYPE_ACCOUNT even though the code goes to a phone.
        super(R.layout.nordl0429_fragment_register_by_phone, R.id.id__btn_register,
                AccountManager.LOGIN_TYPE_PHONE, AccountManager.LOGIN_TYPE_ACCOUNT);
    }

    @Override
    protected void submit(String phone, String pwd, String code, Callbacks.SimpleCallback<Integer, Integer> callback) {
        AccountManager.registerByPhone(phone, pwd, code, callback);
    }
}
