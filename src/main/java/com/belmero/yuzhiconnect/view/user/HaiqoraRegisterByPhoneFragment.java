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
 * Registers an account by phone number: the user requests a code to the phone, then submits the
 * code and the password twice. After it the login screen opens filled with the new account.
 */
public class HaiqoraRegisterByPhoneFragment extends BaseFragment {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private EditText etConPwd;
    private Button btnGetCode;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_register_by_phone;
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
        view.findViewById(R.id.id__btn_register).setOnClickListener(v -> register());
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

    public void register() {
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
        AccountManager.registerByPhone(phone, pwd, code, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer resId) {
                hideProgressDialog();
                showToastRes(resId);
                HaiqoraUserLoginActivity.start(getActivity(), AccountManager.LOGIN_TYPE_ACCOUNT, phone, pwd, "");
                getActivity().finish();
            }

            @Override
            public void onFailure(Integer resId) {
                hideProgressDialog();
                showToastRes(resId);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
