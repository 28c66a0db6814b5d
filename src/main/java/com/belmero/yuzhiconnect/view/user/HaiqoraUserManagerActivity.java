/*
 * Shows the account screen, with actions to log out, change the password and delete the account,
 * and hides the two account rows when WebSdkApi reports local mode. logOut shows a loading
 * indicator, asks WebSdkApi to log out, and handles the reply on a Handler. Whatever the reply, it
 * then cancels notifications, finishes every activity in ActivityStack, clears the stored user
 * info, clears AccountManager.loggedIn, saves credentials and opens the login screen in a fresh
 * task. showUnregisterConfirm ends with the same teardown, but only after
 * AccountManager.unregisterAccount reports success.
 */
package com.belmero.yuzhiconnect.view.user;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.account.AccountManager;
import app.account.Callbacks;
import app.base.ActivityStack;
import app.client.WebSdkApi;
import app.dialog.MessageDialog;

import butterknife.OnClick;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.UserInfo;
import com.Player.web.websocket.Header;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

public class HaiqoraUserManagerActivity extends HaiqoraWithBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_user_manager;
    }

    public static void startScreen(Context context) {
        Intent intent = new Intent(context, HaiqoraUserManagerActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);

        //隐藏有关账号功能，避免操作
        if (WebSdkApi.getInstance().isLocalMode()) {
            // The rows are set to GONE rather than removed, so the binding's required view lookups
            // for these ids still succeed in local mode, while the rows can no longer be tapped.
            findViewById(R.id.id__ll_modify_psw).setVisibility(View.GONE);
            findViewById(R.id.id__ll_delete_account).setVisibility(View.GONE);
        }
    }

    /**
     * show dialog show delete account
     */
    public void showUnregisterConfirm() {
        // The dialog cannot be cancelled by back or outside touch, so it closes only through
        // onConfirm or onCancel. onCancel does nothing.
        MessageDialog dialog = new MessageDialog.Builder()
                .setTitle(getString(R.string.important_s_reminder))
                .setMessage(getString(R.string.unregisted_s_account_tip))
                .setCancelable(false)
                .setShowCancel(true)
                .build();
        dialog.setListener(new MessageDialog.Listener() {
            @Override
            public void onConfirm() {

                showLoading();
                AccountManager.unregisterAccount(getActivity(), new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        dismissLoading();
                        // The callback's Integer is passed to showToastRes in both the success and
                        // failure branches.
                        showToastRes(data);
                        
                        NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        if(notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                        
                        // Every open activity is finished before the login screen starts, so no
                        // signed-in screen stays on the back stack.
                        ActivityStack.getInstance().finishAll();

                        //clear user info
                        UserInfo.setUserInfo(getActivity(), null);

                        Intent intent = new Intent(getActivity(), HaiqoraUserLoginActivity.class);
                        // NEW_TASK with CLEAR_TASK starts the login screen as the root of a new
                        // task, so Back cannot return to the finished screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Integer message) {
                        dismissLoading();
                        showToastRes(message);
                    }
                });

            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * logout
     */
    @SuppressLint("HandlerLeak")
    @OnClick(R.id.id__btn_logout)
    public void logOut() {

        showLoading();
        // The Handler is built with no Looper argument, so it binds to the calling thread's
        // looper. It is created from a click on the main thread, so handleMessage runs there and
        // can show toasts and start activities.
        WebSdkApi.getInstance().logout(1, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissLoading();
                // msg.obj is cast without a type check. A null response, a null header, or a
                // header code other than 200 each show the same network error toast.
                ResponseCommon ret = (ResponseCommon) msg.obj;
                if (ret != null) {
                    if (ret.h != null) {
                        if (ret.h.e != 200) {
                            Toast.makeText(getActivity(), R.string.s_net_s_error, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(), R.string.s_net_s_error, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), R.string.s_net_s_error, Toast.LENGTH_SHORT).show();
                }
                // The teardown below runs after every reply, error or not, so a failed server
                // logout still signs the user out locally.
                NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService(NOTIFICATION_SERVICE);
                if(notificationManager != null) {
                    notificationManager.cancelAll();
                }
                
                //finish all activity
                ActivityStack.getInstance().finishAll();

                //clear user info
                UserInfo.setUserInfo(HaiqoraUserManagerActivity.this, null);
                // The flag is cleared before saveCredentials runs, so the saved state reflects the
                // logged-out session.
                AccountManager.loggedIn = false;
                AccountManager.saveCredentials(getActivity());

                Intent intent = new Intent(getActivity(), HaiqoraUserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    @OnClick({R.id.id__ll_modify_psw, R.id.id__ll_delete_account})
    public void onViewClicked(View view) {
        // Each case opens a separate screen with a plain intent, so this screen stays on the back
        // stack beneath it.
        switch (view.getId()) {
            case R.id.id__ll_modify_psw:
                Intent intent = new Intent(getActivity(), HaiqoraModifyUserPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.id__ll_delete_account:
                Intent intent_un = new Intent(getActivity(), HaiqoraUnRegisterActivity.class);
                startActivity(intent_un);
                break;
        }
    }


}
