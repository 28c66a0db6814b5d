/*
 * Login screen. initViews wires the login, register and forgot-password actions and fills the
 * fields from AccountManager's stored area code, account and, if remembered, password; the
 * launching intent's extras then overwrite them. onNewIntent repeats that last step when start()
 * brings back an existing instance. login() checks the account and password, chooses an e-mail or
 * account login from the account text and calls AccountManager.loginByType with the remember flag.
 * Success registers push and opens the home screen; failure shows the message.
 */
package com.belmero.yuzhiconnect.view.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import app.account.AccountManager;
import app.account.Callbacks;
import app.core.Constants;
import app.push.util.PushUtils;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

/**
 * Login with account (or e-mail), password and area code. The fields start from the extras of
 * {@link #start}, or else from the stored credentials (the password only when it is remembered).
 */
public class HaiqoraUserLoginActivity extends HaiqoraWithBackActivity {

    /**
     * Keys written by start and read back by fillFromIntent.
     */
    public static final String EXTRA_LOGIN_TYPE = "login_type";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_AREA_CODE = "area_code";

    private EditText etAreaCode;
    private EditText etAccount;
    private EditText etPwd;
    /**
     * Starts from AccountManager.rememberPassword; its state at the moment of the tap is sent to
     * loginByType as the remember flag.
     */
    private CheckBox cbRemember;

    /**
     * Opens the login screen filled with these values. A login screen already in the task is
     * brought back (the screens above it close) instead of opening a second one.
     */
    public static void start(Context context, int loginType, String account, String password, String areaCode) {
        Intent intent = new Intent(context, HaiqoraUserLoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_AREA_CODE, areaCode);
        // CLEAR_TOP together with SINGLE_TOP makes an existing instance receive onNewIntent
        // instead of being recreated, which is why onNewIntent fills the fields again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etAreaCode = findViewById(R.id.id__et_area_code);
        etAccount = findViewById(R.id.id__et_account);
        etPwd = findViewById(R.id.id__et_pwd);
        cbRemember = findViewById(R.id.id__cb_remember_pwd);
        findViewById(R.id.id__btn_login).setOnClickListener(v -> login());
        findViewById(R.id.id__tv_register).setOnClickListener(v -> HaiqoraUserRegisterActivity.startScreen(this));
        findViewById(R.id.id__tv_forget_pwd).setOnClickListener(v -> HaiqoraForgetPwdActivity.launch(this));

        // The stored values go in first, so intent extras applied afterwards win.
        etAreaCode.setText(AccountManager.areaCode);
        etAccount.setText(AccountManager.account);
        cbRemember.setChecked(AccountManager.rememberPassword);
        // Without a remembered password the field stays empty, while the account is still filled
        // in.
        if (AccountManager.rememberPassword) {
            etPwd.setText(AccountManager.password);
        }
        fillFromIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest extras, so a later read does not see
        // the first launch's values.
        setIntent(intent);
        fillFromIntent(intent);
    }

    private void fillFromIntent(Intent intent) {
        // The account extra marks a launch through start(); a plain Intent, such as the one the
        // unregister screen uses, keeps the stored values. Otherwise every extra is applied as
        // given: the code forms pass "" as the area code, so the stored area code is cleared.
        if (intent == null || !intent.hasExtra(EXTRA_ACCOUNT)) {
            return;
        }
        etAreaCode.setText(intent.getStringExtra(EXTRA_AREA_CODE));
        etAccount.setText(intent.getStringExtra(EXTRA_ACCOUNT));
        etPwd.setText(intent.getStringExtra(EXTRA_PASSWORD));
    }

    public void login() {
        String areaCode = etAreaCode.getText().toString().trim();
        String account = etAccount.getText().toString().trim();
        // The password is not trimmed, unlike the account and the area code.
        String password = etPwd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.acc_input_account);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.acc_input_password);
            return;
        }
        // An e-mail address logs in as an e-mail account (without area code), anything else as an
        // account name with the area code in front.
        int loginType = AccountManager.isEmail(account) ? AccountManager.LOGIN_TYPE_EMAIL
                : AccountManager.LOGIN_TYPE_ACCOUNT;
        showLoading();
        AccountManager.loginByType(getActivity(), loginType, account, password, areaCode,
                cbRemember.isChecked(), Constants.appId, new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer resId) {
                        dismissLoading();
                        // Push registration happens only after a successful login and before the
                        // home screen starts.
                        PushUtils.registerUserPush(getActivity());
                        startActivity(new Intent(getActivity(), HaiqoraMainHomeActivity.class));
                        // Finishing means back from the home screen does not return to login.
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
