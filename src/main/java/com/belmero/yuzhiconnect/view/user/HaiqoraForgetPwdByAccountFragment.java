/*
 * Lets a user reset a forgotten password by email in two steps. getCode checks the email and asks
 * AccountManager to send a code, and on success starts a 120-second CountdownTask that disables
 * the get-code button. onViewClicked checks the code, the password format and the confirmation
 * before calling resetPassword, then opens the login screen with the email and new password and
 * finishes the activity. The two eye checkboxes switch their password fields between masked and
 * plain text. All view fields are injected by the generated binding, so the handlers rely on it
 * having run first.
 */
package com.belmero.yuzhiconnect.view.user;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.AccountManager;
import app.account.Callbacks;
import app.base.BaseFragment;
import ui.dialog.MessageDialog;
import com.belmero.yuzhiconnect.R;
import app.core.PasswordValidator;
import common.core.SignUtils;

public class HaiqoraForgetPwdByAccountFragment extends BaseFragment {
    @BindView(R.id.id__et_email)
    public EditText haiqoraetEmail;
    @BindView(R.id.id__et_code)
    public EditText haiqoraetCode;
    @BindView(R.id.id__et_pwd)
    public EditText haiqoraetPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox haiqoracbEye;
    @BindView(R.id.id__et_conpwd)
    public EditText haiqoraetConpwd;
    @BindView(R.id.id__cb_eye1)
    public CheckBox haiqoracbEye1;
    @BindView(R.id.id__btn_get_code)
    public Button haiqoragetVercode;
    /**
     * Holds the running countdown so that another successful code request does not start a second
     * one; it is replaced only when null or FINISHED.
     */
    private AsyncTask<Void, Integer, Void> countDownTask;

    /**
     * The caret position is saved and restored around the transformation change so the user's edit
     * point is kept.
     */
    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        // 保存当前光标位置
        int cursorPosition = haiqoraetPwd.getSelectionStart();
        if (isChecked) {
            // 显示密码
            haiqoraetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏密码
            haiqoraetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 恢复光标位置
        haiqoraetPwd.setSelection(cursorPosition);
    }

    /**
     * Works the same way as togglePasswordVisibility, but for the confirmation field, and is
     * driven by the second checkbox.
     */
    private void toggleConfirmPasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        // 保存当前光标位置
        int cursorPosition = haiqoraetConpwd.getSelectionStart();
        if (isChecked) {
            // 显示确认密码
            haiqoraetConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏确认密码
            haiqoraetConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 恢复确认密码输入框的光标位置
        haiqoraetConpwd.setSelection(cursorPosition);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Each checkbox is wired only to its own field, so the two fields are shown or hidden
        // independently.
        haiqoracbEye.setOnCheckedChangeListener(this::togglePasswordVisibility);
        haiqoracbEye1.setOnCheckedChangeListener(this::toggleConfirmPasswordVisibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_forget_pwd_by_account;
    }

    @OnClick(R.id.id__btn_get_code)
    public void getCode() {
        String email = haiqoraetEmail.getText().toString();
        // An invalid email stops here with a toast, before any progress dialog or request.
        if (!SignUtils.isValidEmail(email)) {
            showToast(getString(R.string.email_s_error));
            return;
        }

        showProgressDialog();
        // 发送验证码
        AccountManager.sendRegisterCode(getActivity(), AccountManager.LOGIN_TYPE_EMAIL, email, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer code) {
                hideProgressDialog();
                showToastRes(code);
                // A countdown starts only if none exists or the last one has finished; for
                // example, a code resent with 60 seconds left leaves the current countdown
                // running.
                if (countDownTask == null || countDownTask.getStatus() == AsyncTask.Status.FINISHED) {
                    countDownTask = new CountdownTask().execute();
                }
            }

            @Override
            public void onFailure(Integer error) {
                hideProgressDialog();
                showToastRes(error);
            }
        });
    }

    @OnClick(R.id.id__btn_find_pwd)
    public void onViewClicked() {
        String email = haiqoraetEmail.getText().toString();
        String pwd = haiqoraetPwd.getText().toString();
        String code = haiqoraetCode.getText().toString();

        // The checks run in order: code present, password format, confirmation match. The first
        // failure shows its message and returns before any request is made.
        if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.input_s_vercode);
            return;
        }
        if (!PasswordValidator.isValidPassword(pwd)) {
            MessageDialog.showMessageRes(requireContext(),
                    R.string.device_pwd_format_s_error,
                    R.string.got_it);
            return;
        }

        // Compares the current text of both fields exactly, so a trailing space counts as a
        // mismatch.
        if (!haiqoraetPwd.getText().toString().equals(haiqoraetConpwd.getText().toString())) {
            showToastRes(R.string.pwd_not_same_s_error);
            return;
        }
        showProgressDialog();
        // 通过邮箱重置密码
        AccountManager.resetPassword(email, haiqoraetPwd.getText().toString(), code, AccountManager.LOGIN_TYPE_EMAIL, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer code) {
                hideProgressDialog();
                // The fragment may have been detached while the request ran, so it stops before
                // using the activity.
                if (getActivity() == null) return;
                showToastRes(code);
                //启动登录界面
                HaiqoraUserLoginActivity.start(getActivity(), AccountManager.LOGIN_TYPE_EMAIL, email, pwd, "");
                getActivity().finish();
            }

            @Override
            public void onFailure(Integer error) {
                hideProgressDialog();
                // Error 0x202 gets the validation error message; every other error gets the
                // generic reset failure message.
                if (error == 0x202) {
                    showToastRes(R.string.validation_s_error);
                } else {
                    showToastRes(R.string.reset_pwd_s_failed);
                }
            }
        });
    }

    /**
     * A non-static inner class, so it can reach the fragment's button and getActivity(); the lint
     * leak warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class CountdownTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Decremented once per second on the background thread.
         */
        private int remainingSeconds = 120; // 倒计时时间，单位：秒

        private CountdownTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (null == haiqoragetVercode) return;
            haiqoragetVercode.setEnabled(false); // 禁用按钮
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Publishes 120, 119, and so on down to 1, sleeping one second after each, so
                // onPostExecute runs about 120 seconds after the start.
                while (remainingSeconds > 0) {
                    publishProgress(remainingSeconds); // 发布进度更新
                    Thread.sleep(1000); // 暂停1秒
                    remainingSeconds--;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            return null;
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // These checks skip the update if the view was unbound or the fragment detached while
            // the task ran.
            if (null == haiqoragetVercode || null == getActivity()) return;
            // values[0] is the remaining number of seconds, formatted into the retry label.
            haiqoragetVercode.setText(getActivity().getString(R.string.get_validation_s_again, values[0]));
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (null == haiqoragetVercode) return;
            haiqoragetVercode.setEnabled(true); // 启用按钮
            haiqoragetVercode.setText(R.string.get_s_ver); // 重置按钮文本
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (null == haiqoragetVercode) return;
            haiqoragetVercode.setEnabled(true); // 启用按钮
        }
    }
}
