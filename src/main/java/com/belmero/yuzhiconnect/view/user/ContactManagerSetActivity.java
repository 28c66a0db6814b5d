/*
 * Edits or deletes one contact that start passes in through the intent, and returns RESULT_OK to
 * the caller after a successful save or delete. initEvents fills the name and phone fields and
 * decides whether the verification-code row shows. onViewClicked then routes the save, delete and
 * get-code buttons. Save and delete send the contact through AccountManager, and their callbacks
 * return to the UI thread with runOnUiThread before parsing the JSON reply and acting on its code.
 * Requesting a code starts a CountdownThread that posts each remaining second to a UI-thread
 * Handler; the countDownThread field is shared by that request, the Handler and onDestroy.
 */
package com.belmero.yuzhiconnect.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.Player.web.response.ResponseNewCommon;
import com.NorteNo.Beans.UserContacts;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.AccountManager;
import ui.dialog.MessageDialog;
import app.account.Callbacks;

/**
 * 联系人设置界面
 */

public class ContactManagerSetActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.et_phone_name)
    public EditText et_phone_name;
    @BindView(R.id.et_phone_num)
    public EditText et_phone_num;
    @BindView(R.id.et_phone_code)
    public EditText et_phone_code;
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;
    @BindView(R.id.ll_code)
    public LinearLayout ll_code;


    /**
     * Set only in initEvents from the intent extra. Save and delete do nothing while it is null,
     * and save writes the edited fields back into this same object before sending it.
     */
    public UserContacts userContacts;

    @OnClick({R.id.id__btn_save, R.id.id__btn_delete,R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__btn_save:
                // Checks run in this order: contact present, non-empty name, then a phone that
                // passes the +86 check. Each failure shows its own toast and returns before the
                // loading indicator appears.
                if (userContacts == null)
                    return;
                String name = et_phone_name.getText().toString();
                String phone = et_phone_num.getText().toString();
                String code = et_phone_code.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToastRes(R.string.input_name);
                    return;
                }
                if (!AccountManager.isValidPhone("+86",phone)) {
                    showToastRes(R.string.phone_s_error);
                    return;
                }

                showLoading();
                userContacts.area = "86";
                userContacts.name = name;
                userContacts.phone = phone;
                // A code is attached only when the user typed one; with an empty field, ver_type
                // and ver_code keep whatever values the contact already carried.
                if (!TextUtils.isEmpty(code)) {
                    userContacts.ver_type = 1;
                    userContacts.ver_code = code;
                }
                AccountManager.updateFriend(userContacts, new Callbacks.SimpleCallback<String, Integer>() {
                    @Override
                    public void onSuccess(final String result) {
                        // The reply is handled on the UI thread because handling it shows dialogs
                        // and toasts.
                        runOnUiThread(() -> handleSaveResponse(result));
                    }

                    @Override
                    public void onFailure(Integer code) {
                        dismissLoading();
                        runOnUiThread(() -> showSaveFailed());
                    }

                    // A 200 code opens a dialog whose button closes the screen, and 514 and 1032
                    // both show the verification-error toast. Any other code is appended to the
                    // failure text, so a reply code of 500 shows that message followed by 500. A
                    // reply that fails to parse only prints the stack trace and leaves the screen
                    // open with no message.
                    private void handleSaveResponse(String result) {
                        dismissLoading();
                        try {
                            ResponseNewCommon response = JSON.parseObject(result, ResponseNewCommon.class);
                            switch (response.code) {
                                case 200://修改成功
                                    new MessageDialog.Builder(getActivity())
                                            .setTitleRes(R.string.contacts_set_success)
                                            .setPositiveButton(getString(R.string.got_it),(di, i) -> closeAfterDismiss(di,i))
                                            .create();
                                    break;
                                case 514:
                                case 1032://验证码错误
                                    showToastRes(R.string.validation_s_error);
                                    break;
                                default:
                                    showToast(getString(R.string.modify_s_failed)+response.code);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    private void closeAfterDismiss(DialogInterface di, int i) {
                        di.dismiss();
                        // The result is set before finish so the activity that called start
                        // receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    private void showSaveFailed() {
                        showToastRes(R.string.s_add_failed);
                    }
                });
                break;


            case R.id.id__btn_delete:
                if (userContacts == null)
                    return;
                // Deletion waits for this confirmation: only the positive button reaches
                // deleteContact, and cancel just closes the dialog.
                new MessageDialog.Builder(getActivity())
                        .setTitleRes(R.string.contacts_set_delete)
                        .setNegativeButtonRes(R.string.strings__cancel, (di, i) -> di.dismiss())
                        .setPositiveButton(getString(R.string.confirms_), (di, i) -> deleteContact(di, i))
                        .create();
                break;

            case R.id.tv_get_code://获取验证码
                requestVerificationCode();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void requestVerificationCode() {
        String phone = et_phone_num.getText().toString();
        // Uses the same +86 check as save; for a number that fails it, only the phone error toast
        // appears and no request or countdown starts.
        if (AccountManager.isValidPhone("+86",phone)) {
            showLoading();
            AccountManager.sendVerifyCode(12, phone, "86", new Callbacks.SimpleCallback<Integer, Integer>() {
                @Override
                public void onSuccess(final Integer messageRes) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();

                            showToastRes(messageRes);
                            // The toast is shown first. This guard then stops a second success
                            // from starting another thread while one is still counting, since the
                            // field is cleared only when message 2 arrives or in onDestroy.
                            if (countDownThread != null)//开始倒计时
                                return;
                            // The Handler is built inside runOnUiThread, so the no-argument
                            // constructor binds it to the main looper and handleMessage may touch
                            // the views. Message 1 carries the seconds left and keeps the button
                            // disabled with the count in its text; message 2 clears the field and
                            // restores the button's text and enabled state.
                            countDownThread = new CountdownThread(new Handler() {
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    super.handleMessage(msg);
                                    switch (msg.what) {
                                        case 1://倒计时
                                            // These null checks cover messages that arrive after
                                            // the view or activity is gone, such as the final
                                            // message the thread still sends after onDestroy
                                            // cancels it.
                                            if (tv_get_code != null && getActivity() != null) {
                                                tv_get_code.setEnabled(false);
                                                 tv_get_code.setText(getActivity().getString(R.string.get_validation_s_again, (Integer) msg.obj));
                                            }
                                            break;
                                        case 2://倒计时结束
                                            countDownThread = null;
                                            if (tv_get_code != null) {
                                                tv_get_code.setEnabled(true);
                                                tv_get_code.setText(R.string.get_s_ver);
                                            }
                                            break;

                                    }
                                }
                            });
                            countDownThread.start();
                        }
                    });
                }


                @Override
                public void onFailure(Integer code) {
                    runOnUiThread(() -> showRequestError(code));
                }

                private void showRequestError(Integer code) {
                    dismissLoading();
                    tv_get_code.setEnabled(true);
                    showToastRes(code);
                }


            });
        } else {
            showToastRes(R.string.phone_s_error);
        }
    }

    /**
     * Non-null only while a countdown runs; message 2 or onDestroy clears it.
     */
    private CountdownThread countDownThread;

    /**
     * Counts down from seconds to 1, sending message 1 with the current value about once a second,
     * then sends message 2. With the default 60, it sends 60, 59 and so on down to 1, and message
     * 2 comes roughly 60 seconds after start. Setting cancelled stops the loop at its next check,
     * which can be up to a second later, and message 2 is still sent.
     */
    public class CountdownThread extends Thread {
        public Handler handler;
        public int seconds = 60;
        public boolean cancelled;

        public CountdownThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            try {
                for (int i = seconds; i > 0; i--) {
                    if (cancelled) break;
                    handler.sendMessage(Message.obtain(handler, 1, i));
                    Thread.sleep(1000);
                }
                handler.sendMessage(Message.obtain(handler, 2));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags the thread to stop and drops the reference without waiting for the thread. Its
        // last message still reaches the Handler, which checks the view and activity before using
        // them.
        if (countDownThread != null) {
            countDownThread.cancelled = true;
            countDownThread = null;
        }
    }
    /**
     * Runs from the confirmation dialog's positive button; the dialog is closed first, then the
     * contact is sent to deleteFriend.
     */
    private void deleteContact(DialogInterface di, int i) {
        di.dismiss();
        AccountManager.deleteFriend(userContacts, new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(final String result) {
                runOnUiThread(()-> handleDeleteResponse(result));
            }

            @Override
            public void onFailure(Integer code) {
                dismissLoading();
                runOnUiThread(()-> showDeleteFailed());
            }

            // Only code 200 closes the screen, after the success toast and RESULT_OK. Any other
            // code is appended to the failure text, and a reply that fails to parse is only
            // logged.
            private void handleDeleteResponse(String result) {
                dismissLoading();
                try {
                    ResponseNewCommon response = JSON.parseObject(result, ResponseNewCommon.class);
                    switch (response.code) {
                        case 200:
                            showToast(getString(R.string.delete_s_success));
                            setResult(RESULT_OK);
                            finish();
                            break;
                        default:
                            showToast(getString(R.string.delete_s_failed)+response.code);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void showDeleteFailed() {
                showToastRes(R.string.delete_s_failed);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The key must match the one used in start.
        userContacts = (UserContacts) getIntent().getSerializableExtra("userContacts");
        // With no contact in the intent, the fields stay empty, no watcher is added, and save and
        // delete return at once.
        if (userContacts != null) {
            et_phone_name.setText(userContacts.name);
            et_phone_num.setText(userContacts.phone);
            // A phone_state of 1 hides the code row; any other value shows it.
            if(userContacts.phone_state == 1)
                ll_code.setVisibility(View.GONE);//已经校验
            else
                ll_code.setVisibility(View.VISIBLE);
            // The watcher is added after the fields are filled, so filling them here does not fire
            // it. Once the number differs from the stored phone the code row is shown, and nothing
            // here hides it again if the original number is typed back.
            et_phone_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!s.toString().equals(userContacts.phone))
                        ll_code.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * Sends the contact as the "userContacts" extra and starts with request code 2. The caller's
     * onActivityResult then gets that code along with RESULT_OK after a save or delete.
     */
    public static void start(Activity activity, UserContacts userContacts) {
        Intent intent = new Intent(activity, ContactManagerSetActivity.class);
        intent.putExtra("userContacts", userContacts);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_manager_set;
    }

}
