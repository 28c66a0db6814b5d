/*
 * Base for the account forms that send a verification code and then submit. A subclass passes its
 * layout, its submit button, where the code goes and which login type to reopen with, and it
 * supplies submit(). initViews binds the address field that matches codeType and wires both
 * buttons. getCode checks the address, asks AccountManager for a code and, on success, locks the
 * code button for 120 seconds. submitForm checks each field in turn and hands them to submit();
 * success opens the login screen filled in and closes the host activity, failure goes to
 * onSubmitFailure.
 */
package com.belmero.yuzhiconnect.view.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.account.AccountManager;
import app.account.Callbacks;
import app.base.BaseFragment;
import app.core.PasswordValidator;
import common.core.SignUtils;
import ui.dialog.MessageDialog;

import com.belmero.yuzhiconnect.R;

/**
 * A form with a phone number or e-mail address, a verification code and a password twice: the user
 * requests a code to the address, then submits the form. After it the login screen opens filled with
 * the address and the password.
 */
public abstract class HaiqoraCodeFormFragment extends BaseFragment {
    /**
     * Holds the e-mail or the phone field, whichever codeType picks in initViews; it is set only
     * there, so both click handlers need initViews to have run.
     */
    private EditText etAccount;
    private EditText etCode;
    private EditText etPwd;
    private EditText etConPwd;
    private Button btnGetCode;
    /**
     * The running lockout timer, or null before the first code is sent; it is kept so that a new
     * countdown or onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private final int layoutId;
    private final int submitButtonId;
    /**
     * Decides both which field is bound and which check the address gets; any value other than
     * LOGIN_TYPE_EMAIL is handled as a phone number.
     */
    private final int codeType;
    /**
     * Passed unchanged to HaiqoraUserLoginActivity.start; it plays no part in validation here.
     */
    private final int loginType;

    /**
     * @param codeType  where the code goes: {@link AccountManager#LOGIN_TYPE_PHONE} or {@link AccountManager#LOGIN_TYPE_EMAIL}
     * @param loginType the login type the login screen opens with after a successful submit
     */
    protected HaiqoraCodeFormFragment(int layoutId, int submitButtonId, int codeType, int loginType) {
        this.layoutId = layoutId;
        this.submitButtonId = submitButtonId;
        this.codeType = codeType;
        this.loginType = loginType;
    }

    /** Sends the form to the server, which reports to the callback. */
    protected abstract void submit(String account, String pwd, String code,
                                   Callbacks.SimpleCallback<Integer, Integer> callback);

    /** Reports a failed submit; by default the message the server call gave. */
    protected void onSubmitFailure(Integer error) {
        showToastRes(error);
    }

    private boolean isEmail() {
        return codeType == AccountManager.LOGIN_TYPE_EMAIL;
    }

    /** Shows the error and answers false when the address is unusable. */
    private boolean checkAccount(String account) {
        // An e-mail must match the platform address pattern, but a phone number is only checked
        // for being non-empty, so "123" passes. Callers trim first, so an input of spaces alone
        // counts as empty.
        if (isEmail() ? !SignUtils.isValidEmail(account) : TextUtils.isEmpty(account)) {
            showToastRes(isEmail() ? R.string.email_s_error : R.string.phone_s_error);
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Only one of the two address ids is looked up, so the layout a subclass passes must
        // contain the field for its own codeType.
        etAccount = view.findViewById(isEmail() ? R.id.id__et_email : R.id.id__et_phone);
        etCode = view.findViewById(R.id.id__et_code);
        etPwd = view.findViewById(R.id.id__et_pwd);
        etConPwd = view.findViewById(R.id.id__et_conpwd);
        btnGetCode = view.findViewById(R.id.id__btn_get_code);
        btnGetCode.setOnClickListener(v -> getCode());
        // The submit button id comes from the subclass because each layout gives it a different
        // id.
        view.findViewById(submitButtonId).setOnClickListener(v -> submitForm());
    }

    public void getCode() {
        String account = etAccount.getText().toString().trim();
        if (!checkAccount(account)) {
            return;
        }
        // Both callback branches hide this dialog, so every way out of the request closes it.
        showProgressDialog();
        AccountManager.sendRegisterCode(getActivity(), codeType, account,
                new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer resId) {
                        hideProgressDialog();
                        showToastRes(resId);
                        // The lockout starts only after the server accepted the request; a failure
                        // leaves the button enabled for a retry.
                        startCountDown();
                    }

                    @Override
                    public void onFailure(Integer resId) {
                        hideProgressDialog();
                        showToastRes(resId);
                    }
                });
    }

    /** The code button stays disabled for 120 seconds, showing the seconds left. */
    private void startCountDown() {
        // Cancelling the old timer first stops two timers from writing the button text at once.
        if (countDownTimer != null) countDownTimer.cancel();
        btnGetCode.setEnabled(false);
        countDownTimer = new CountDownTimer(120 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0 while the button is still locked: 119001 ms
                // left gives (119001+999)/1000 = 120, and 1 ms left gives 1.
                btnGetCode.setText(getString(R.string.get_validation_s_again, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText(R.string.get_s_ver);
            }
        }.start();
    }

    public void submitForm() {
        String account = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces belong to it and must also
        // appear in the confirmation.
        String pwd = etPwd.getText().toString();
        // The checks run in field order and stop at the first failure, so the user sees one
        // message at a time.
        if (!checkAccount(account)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.input_s_vercode);
            return;
        }
        if (!PasswordValidator.isValidPassword(pwd)) {
            MessageDialog.showMessageRes(requireContext(), R.string.device_pwd_format_s_error, R.string.got_it);
            return;
        }
        // An exact, case-sensitive comparison with the untrimmed confirmation field.
        if (!pwd.equals(etConPwd.getText().toString())) {
            showToastRes(R.string.pwd_not_same_s_error);
            return;
        }
        showProgressDialog();
        submit(account, pwd, code, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer resId) {
                hideProgressDialog();
                // The fragment may have been detached while the request ran, and getActivity()
                // would then be null in the lines below.
                if (getActivity() == null) return;
                showToastRes(resId);
                // The login screen gets the address and the plain password just entered, with an
                // empty area code.
                HaiqoraUserLoginActivity.start(getActivity(), loginType, account, pwd, "");
                // Closing the host activity means back from the login screen does not return to
                // the filled form.
                getActivity().finish();
            }

            @Override
            public void onFailure(Integer error) {
                hideProgressDialog();
                onSubmitFailure(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // A running timer would otherwise keep ticking and setting text on the button after the
        // fragment is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
