/*
 * The e-mail variant of the code form for registration: the address receives the code, submit
 * calls AccountManager.registerByEmail with an empty third argument, and the login screen reopens
 * as an e-mail login.
 */
package com.belmero.yuzhiconnect.view.user;

import app.account.AccountManager;
import app.account.Callbacks;

import com.belmero.yuzhiconnect.R;

/**
 * Registers an account by e-mail: the user requests a code to the address, then submits the code
 * and the password twice. After it the login screen opens filled with the new account.
 */
public class HaiqoraRegisterByAccountFragment extends HaiqoraCodeFormFragment {
    public HaiqoraRegisterByAccountFragment() {
        // Unlike the phone forms, both the code target and the login type are LOGIN_TYPE_EMAIL.
        super(R.layout.nordl0429_fragment_register_by_account, R.id.id__btn_register,
                AccountManager.LOGIN_TYPE_EMAIL, AccountManager.LOGIN_TYPE_EMAIL);
    }

    @Override
    protected void submit(String email, String pwd, String code, Callbacks.SimpleCallback<Integer, Integer> callback) {
        AccountManager.registerByEmail(email, pwd, "", code, callback);
    }
}
