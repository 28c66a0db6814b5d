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
import ui.dialog.MessageDialog;

import com.belmero.yuzhiconnect.R;

/**
 * Resets the password of a phone account: the user requests a code to the phone, then submits the
 * code and the new password twice. After it the login screen opens filled with the new password.
 */
public class HaiqoraForgetPwdByPhoneFragment extends BaseFragment {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private EditText etConPwd;
    private Button btnGetCode;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_forget_pwd_by_phone;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        etPhone = view.findViewById(R.id.id__et_phone);
        etCode = view.findViewById(R.id.id__et_code);
        etPwd = view.findViewById(R.id.id__et_pwd);
        etConPwd = view.findViewById(R.id.id__et_conpwd);
        btnGetCode = view.findViewById(R.id.id__btn_get_code);
        btnGetCode.setOnClickListener(v -> getCode());
        view.findViewById(R.id.id__btn_find_pwd).setOnClickListener(v -> resetPassword());
    }

    public void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.phone_s_error);
            return;
        }
        showProgressDialog();
        AccountManager.sendRegisterCode(getActivity(), AccountManager.LOGIN_TYPE_PHONE, phone,
                new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer resId) {
                        hideProgressDialog();
                        showToastRes(resId);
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
        if (countDownTimer != null) countDownTimer.cancel();
        btnGetCode.setEnabled(false);
        countDownTimer = new CountDownTimer(120 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(getString(R.string.get_validation_s_again, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText(R.string.get_s_ver);
            }
        }.start();
    }

    public void resetPassword() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.phone_s_error);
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
        if (!pwd.equals(etConPwd.getText().toString())) {
            showToastRes(R.string.pwd_not_same_s_error);
            return;
        }
        showProgressDialog();
        AccountManager.resetPassword(phone, pwd, code, AccountManager.LOGIN_TYPE_PHONE,
                new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer resId) {
                        hideProgressDialog();
                        showToastRes(resId);
                        HaiqoraUserLoginActivity.start(getActivity(), AccountManager.LOGIN_TYPE_ACCOUNT, phone, pwd, "");
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Integer error) {
                        hideProgressDialog();
                        // 514 is a wrong verification code; other failures get the generic message.
                        if (error == 514) {
                            showToastRes(R.string.validation_s_error);
                        } else {
                            showToastRes(R.string.reset_pwd_s_failed);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
