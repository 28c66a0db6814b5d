/*
 * Screen that deletes the logged-in account. A single button calls
 * AccountManager.unregisterAccount. On success it clears the app's notifications, closes every
 * activity ActivityStack tracks, clears the stored user info and starts the login screen in a
 * fresh task. On failure it only shows the returned message.
 */
package com.belmero.yuzhiconnect.view.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.account.AccountManager;
import app.account.Callbacks;
import app.base.ActivityStack;

import com.Player.web.response.UserInfo;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

/**
 * Deletes the logged-in account after the warning on this screen. On success the app is left on
 * the login screen alone, as after a logout.
 */
public class HaiqoraUnRegisterActivity extends HaiqoraWithBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_unregister;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.id__btn_unregister).setOnClickListener(v -> unregister());
    }

    public void unregister() {
        // dismissLoading runs in both callback branches.
        showLoading();
        AccountManager.unregisterAccount(getActivity(), new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer resId) {
                dismissLoading();
                showToast(resId);
                // getSystemService may return null, hence the check; cancelAll removes this app's
                // notifications so none stay visible for the deleted account.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                // This is called before startActivity, so the login screen started below is not
                // among the activities it closes.
                ActivityStack.getInstance().finishAll();
                UserInfo.setUserInfo(getActivity(), null);
                Intent intent = new Intent(getActivity(), HaiqoraUserLoginActivity.class);
                // NEW_TASK together with CLEAR_TASK discards whatever is left in the task, so back
                // from the login screen cannot reach any screen of the deleted account.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailure(Integer resId) {
                dismissLoading();
                showToast(resId);
            }
        });
    }
}
