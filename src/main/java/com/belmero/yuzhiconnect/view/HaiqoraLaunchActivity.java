/*
 * Acts as the entry screen. It first makes sure the privacy terms were accepted, then connects to
 * the service and sends the user to the login or home screen. Acceptance is stored in shared
 * preferences, so the dialog appears only until the user agrees once. connectServer starts a
 * network check thread and an asynchronous server connection, and the connection's Handler picks
 * the next screen from the response and the static AccountManager state. A stored session whose
 * save key does not match this app id is wiped first, and each path that starts another screen
 * also finishes this one.
 */
package com.belmero.yuzhiconnect.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.ResponseServer;
import com.Player.web.response.UserInfo;
import com.NorteNo.BaseClass.HaiqoraCommonActivity;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.PrivacyLayout;
import com.belmero.yuzhiconnect.pushserver.HaiqoraAlarmMessage;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import app.camera.control.FileLogger;
import app.account.AccountManager;
import app.account.Callbacks;
import app.util.LogUtils;
import app.client.NetworkCheckThread;
import app.util.NetworkUtils;
import app.common.util.DeviceUtils;
import app.core.Constants;
import app.client.WebSdkApi;
import app.push.util.PushUtils;
import app.privacy.PrivacyDialog;

public class HaiqoraLaunchActivity extends HaiqoraCommonActivity {
    public static HaiqoraAlarmMessage alarmMessage;
    private static final int REQUEST_CODE = 0x100;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    public boolean launchEnabled = true;

    /**
     * Starts a login with the stored credentials.
     */
    public static void loginWithStoredCredentialsFor(HaiqoraLaunchActivity activity) {
        activity.loginWithStoredCredentials();
    }

    /**
     * Login type 1 ends here. The called method is empty, so no screen is started and this
     * activity stays open.
     */
    public static void onLoginSkipped(HaiqoraLaunchActivity activity) {
        activity.onNoOp();
    }

    /**
     * This and the other static get helpers all return activity.getActivity(). They differ only in
     * which step calls them.
     */
    public static Activity getLoginActivity(HaiqoraLaunchActivity activity) {
        return activity.getActivity();
    }

    /**
     * Both toast helpers show a string resource the same way. The error helper is used for a
     * non-200 reply, and the failure helper when no usable reply arrives.
     */
    public static void showErrorToast(HaiqoraLaunchActivity activity, int resId) {
        activity.showToastRes(resId);
    }

    public static void showFailureToast(HaiqoraLaunchActivity activity, int resId) {
        activity.showToastRes(resId);
    }

    public static Activity getErrorLoginContext(HaiqoraLaunchActivity activity) {
        return activity.getActivity();
    }

    public static Activity getInitActivity(HaiqoraLaunchActivity activity) {
        return activity.getActivity();
    }

    public static Activity getHomeContext(HaiqoraLaunchActivity activity) {
        return activity.getActivity();
    }

    public static Activity getLoginContext(HaiqoraLaunchActivity activity) {
        return activity.getActivity();
    }

    @SuppressLint("HandlerLeak")
    private void loginWithStoredCredentials() {
        // The login reads AccountManager's static fields as they stand at call time. Both outcomes
        // finish this activity, so back does not return to the launch screen.
        AccountManager.loginByType(getActivity(), AccountManager.loginType,
                AccountManager.account, AccountManager.password, AccountManager.areaCode,
                AccountManager.rememberPassword, Constants.appId,
                new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer code) {
                        Intent intent = new Intent(getLoginContext(HaiqoraLaunchActivity.this), HaiqoraUserLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onSuccess(Integer code) {
                        // Push registration happens only after a successful login, before the home
                        // screen opens.
                        PushUtils.registerUserPush(getInitActivity(HaiqoraLaunchActivity.this));
                        Intent intent = new Intent(getHomeContext(HaiqoraLaunchActivity.this), HaiqoraMainHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_launch;
    }

    @Override
    public void initContent() {
        super.initContent();
        // The flag lives in its own preferences file and defaults to false, so a fresh install
        // always sees the dialog.
        final SharedPreferences preferences = getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE);
        boolean isAgreePrivacy = preferences.getBoolean("IS_AGREE", false);
        if (!isAgreePrivacy) {
            PrivacyDialog.show(this, NetworkUtils.getPrivacyText(this), new PrivacyDialog.OnActionListener() {
                @Override
                public void onDisagree() {
                    // Declining saves nothing, so the dialog appears again on the next launch.
                    finish();
                }

                @Override
                public void onAgree() {
                    // The flag is saved before the SDK is initialised and the connection starts.
                    // apply writes to disk asynchronously but updates the in-memory value at once.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("IS_AGREE", true);
                    editor.apply();
                    HaiqoraApplication.initSdk(getApplication());
                    proceedAfterPrivacy();
                }

                @Override
                public void onPrivacyPolicy() {

                    HaiqoraPrivacyPolicyActivity.start(HaiqoraLaunchActivity.this, PrivacyLayout.ProtocolType.PrivacyPolicy);
                }


                @Override
                public void onUserAgreement() {
                    HaiqoraPrivacyPolicyActivity.start(HaiqoraLaunchActivity.this, PrivacyLayout.ProtocolType.UserAgreement);
                }
            });
        } else {
            // With the terms already accepted, the dialog is skipped and the connection starts
            // directly.
            proceedAfterPrivacy();
        }
    }

    public void proceedAfterPrivacy() {
        connectServer();
    }

    /**
     * The field is static, so the thread outlives this activity instance and a later launch can
     * stop it before starting another.
     */
    private static NetworkCheckThread networkCheck;

    public NetworkCheckThread createServiceStarter() {
        // The thread started before is stopped before each new one is created.
        if (networkCheck != null) networkCheck.setRunning(false);
        return networkCheck = new NetworkCheckThread(getApplicationContext());
    }

    @SuppressLint("HandlerLeak")
    public void connectServer() {
        // Failures in logger setup or thread start are only printed, so the server connection
        // below is still attempted.
        try {
            FileLogger.init(getApplicationContext());
            createServiceStarter().start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebSdkApi sdk = WebSdkApi.getInstance();
        // The device type argument is 2 for a pad and 1 otherwise.
        sdk.setupHost(Constants.appId, Constants.serverArea,
                DeviceUtils.getDeviceId(this), DeviceUtils.isPad(this) ? 2 : 1,
                Constants.platform, DeviceUtils.getLanguage(this), "", "");
        // The no-argument Handler is bound to the looper of the thread that calls connectServer,
        // so handleMessage runs on that thread when the connection reports back.
        sdk.startConnect(new Handler() {
            @Override
            public void handleMessage(Message message) {
                ResponseServer result = (ResponseServer) message.obj;
                // A reply with a header is handled by its status code. A missing reply or header
                // is treated as a connection failure.
                if (result != null && result.h != null) {
                    if (result.h.e == 200) {
                        // The pay server is stored as ip:port, so pay_ip h and pay_port 8080 give
                        // h:8080.
                        Constants.payServer = result.b.pay_ip + ":" + result.b.pay_port;
                        UserInfo user = WebSdkApi.getInstance().getUserInfo();
                        if (user != null && !TextUtils.isEmpty(user.getSessionId())) {
                            FileLogger.logBlue("loginServerAtUserId", "session login_success :" + user.getSaveKey());
                            // A non-empty save key that does not start with this app id clears the
                            // stored account, saves the cleared state and removes the user info.
                            // loggedIn is then false below, and the login screen opens.
                            if (!TextUtils.isEmpty(user.getSaveKey()) && !user.getSaveKey().startsWith(Constants.appId)) {
                                AccountManager.loggedIn = false;
                                AccountManager.areaCode = "";
                                AccountManager.account = "";
                                AccountManager.password = "";
                                AccountManager.saveCredentials(HaiqoraLaunchActivity.this);
                                UserInfo.setUserInfo(HaiqoraLaunchActivity.this, null);
                            }
                        }
                        // Types 0, 2 and 3 log in again with the stored credentials. Type 1 does
                        // nothing further, and any other type also leaves this screen open.
                        if (AccountManager.loggedIn) {
                            switch (AccountManager.loginType) {
                                case 0:
                                case 2:
                                case 3:
                                    loginWithStoredCredentialsFor(HaiqoraLaunchActivity.this);
                                    break;
                                case 1:
                                    onLoginSkipped(HaiqoraLaunchActivity.this);
                                    break;
                            }
                        } else {
                            Intent intent = new Intent(getLoginActivity(HaiqoraLaunchActivity.this), HaiqoraUserLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        return;
                    } else {
                        // A reply with a non-200 code only logs and shows a toast. No screen is
                        // started, and this activity stays open.
                        LogUtils.debug("获取服务器失败! code=" + result.h.e);
                        showErrorToast(HaiqoraLaunchActivity.this, R.string.s_con_server_fail);
                    }
                } else {
                    LogUtils.debug("获取服务器失败! error=" + message.what);
                    showFailureToast(HaiqoraLaunchActivity.this, R.string.s_con_server_fail);
                    // With no usable reply, the user is sent to the login screen instead of
                    // staying on the launch screen.
                    Intent intent = new Intent(getErrorLoginContext(HaiqoraLaunchActivity.this), HaiqoraUserLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void onNoOp() {
    }
}
