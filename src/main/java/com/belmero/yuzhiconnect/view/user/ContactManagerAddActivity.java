/*
 * Collects a name, a phone number and an optional verification code, and adds them as a contact
 * through AccountManager.addFriend. The get-code text requests a code for the entered number.
 * After a successful send it runs a CountdownThread whose Handler messages update that text once a
 * second and re-enable it at the end. A successful add shows a dialog whose button sets RESULT_OK
 * and finishes, which makes the list screen reload. onDestroy flags the countdown as cancelled so
 * that it winds down.
 */
package com.belmero.yuzhiconnect.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.ResponseNewCommon;
import com.NorteNo.Beans.UserContacts;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.AccountManager;
import app.account.Callbacks;
import ui.dialog.MessageDialog;

//添加联系人
public class ContactManagerAddActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.et_phone_name)
    public EditText et_phone_name;
    @BindView(R.id.et_phone_num)
    public EditText et_phone_num;
    @BindView(R.id.et_phone_code)
    public EditText et_phone_code;
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;

    /**
     * Holds the countdown started by sendVerifyCode. It is null until the first successful send
     * and again after onDestroy.
     */
    private CountdownThread countdown;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ContactManagerAddActivity.class);
        // Request code 1 is fixed; ContactManagerActivity reloads on RESULT_OK regardless of
        // request code.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            // The flag makes the loop skip its remaining iterations. The loop still posts the
            // closing message, and the handler guards that message with its tv_get_code null
            // check.
            countdown.cancelled = true;
            countdown = null;
        }
    }

    @OnClick({ R.id.id__btn_add, R.id.tv_get_code })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__btn_add:
                String name = et_phone_name.getText().toString();
                String phone = et_phone_num.getText().toString();
                String vcode = et_phone_code.getText().toString();

                if(TextUtils.isEmpty(name)){
                    showToastRes(R.string.input_name);
                    return;
                }
                // The phone is checked against the +86 area, matching the "86" area stored on the
                // contact and sent with the code request.
                if (!AccountManager.isValidPhone("+86", phone)) {
                    showToastRes(R.string.phone_s_error);
                    return;
                }


                //添加联系人接口
                showLoading();
                UserContacts friend = new UserContacts();
                friend.area = "86";
                friend.name = name;
                friend.phone = phone;
                // An empty code field sends the contact without ver_code or ver_type, so this
                // screen does not require a code.
                if (!TextUtils.isEmpty(vcode)) {
                    friend.ver_code = vcode;
                    friend.ver_type = 1;
                }
                AccountManager.addFriend(friend, new Callbacks.SimpleCallback<String, Integer>() {
                    @Override
                    public void onSuccess(String data) {
                        runOnUiThread(() -> handleAddResponse(data));
                    }

                    private void handleAddResponse(String data) {
                        dismissLoading();
                        // Parsing runs on the UI thread after the loading indicator is dismissed.
                        // Codes other than 200, 514 and 1032 end here with no message.
                        ResponseNewCommon response = JSON.parseObject(data, ResponseNewCommon.class);
                        int code = response.code;
                        if (code == 200) {
                            new MessageDialog.Builder(getActivity()).setTitleRes(R.string.contacts_add_success)
                                    .setPositiveButton(getString(R.string.got_it),
                                            (dialog, which) -> finishWithResult(dialog, which))
                                    .create();
                        } else if (code == 514 || code == 1032) {//验证码错误
                            showToastRes(R.string.validation_s_error);
                        }
                    }

                    // RESULT_OK is what ContactManagerActivity's onActivityResult checks before
                    // reloading.
                    private void finishWithResult(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Integer errorCode) {
                        // Loading is dismissed directly here, while the toast is posted to the UI
                        // thread.
                        dismissLoading();//取消加载动画
                        runOnUiThread(() -> showAddError());
                    }

                    private void showAddError() {
                        showToastRes(R.string.s_add_failed);
                    }
                });

                break;
            case R.id.tv_get_code:
                sendVerifyCode();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void sendVerifyCode() {
        String phone = et_phone_num.getText().toString();
        if (!AccountManager.isValidPhone("+86", phone)) {
            showToastRes(R.string.phone_s_error);
            return;
        }

        showLoading();
        // The number 12 and the area "86" are passed as given. On success, messageRes is a string
        // resource that is shown as a toast.
        AccountManager.sendVerifyCode(12, phone, "86", new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer messageRes) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();//取消加载动画
                        showSendCodeResult(ContactManagerAddActivity.this, messageRes);
                        // An existing countdown is kept, so repeated successful sends don't start
                        // parallel threads.
                        if (countdown != null) return;
                        // The no-argument Handler binds to the current thread's looper. Here that
                        // is the main thread because this code runs inside runOnUiThread, so
                        // handleMessage runs on the main thread and may update views.
                        countdown = new CountdownThread(new Handler() {

                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                super.handleMessage(msg);

                                //主线程
                                if (msg.what == 1) {
                                    // what 1 carries the seconds left in obj. For example, 42 sets
                                    // the text from get_validation_s_again with 42 and keeps the
                                    // view disabled.
                                    if (tv_get_code != null && getActivityForSend(ContactManagerAddActivity.this) != null) {
                                        tv_get_code.setEnabled(false);
                                        tv_get_code.setText(getActivityForSendError(ContactManagerAddActivity.this).getString(R.string.get_validation_s_again, (Integer) msg.obj));//set ui!
                                    }
                                } else if (msg.what == 2) {
                                    // what 2 ends the countdown and restores the original label
                                    // and the click.
                                    if (tv_get_code != null) {//set ui!!!
                                        tv_get_code.setEnabled(true);
                                        tv_get_code.setText(R.string.get_s_ver);
                                    }
                                }

                            }
                        });
                        countdown.start();
                    }
                });
            }

            @Override
            public void onFailure(Integer errorCode) {
                runOnUiThread(() -> {
                    dismissLoading();//取消加载动画
                    // Re-enabled so the user can retry. The error code itself is shown as a string
                    // resource id.
                    tv_get_code.setEnabled(true);
                    showSendCodeError(ContactManagerAddActivity.this, errorCode);
                });

            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_manager_add;
    }

    /**
     * Counts down from secondsLeft on a background thread. It posts one what 1 message per second
     * to the handler and a final what 2 message when done.
     */
    public class CountdownThread extends Thread {

        public int secondsLeft = 60;
        public boolean cancelled;
        public Handler handler;

        public CountdownThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            try {
                // once cancelled, the remaining seconds are skipped without messages or sleeping
                for (int seconds = secondsLeft; seconds > 0; seconds--) {
                    if (!cancelled) {
                        handler.sendMessage(Message.obtain(handler, 1, seconds));
                        sleep(1000);
                    }
                }
                handler.sendMessage(Message.obtain(handler, 2));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private static void showSendCodeError(ContactManagerAddActivity activity, int resId) {
        activity.showToastRes(resId);
    }

    private static void showSendCodeResult(ContactManagerAddActivity activity, int resId) {
        activity.showToastRes(resId);
    }

    /**
     * Used as a non-null check before the handler reads a string resource from the activity.
     */
    private static Activity getActivityForSend(ContactManagerAddActivity activity) {
        return activity.getActivity();
    }

    private static Activity getActivityForSendError(ContactManagerAddActivity activity) {
        return activity.getActivity();
    }
}
