package com.belmero.yuzhiconnect.view.dvr.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.client.WebSdkApi;
import app.model2.AddDeviceRequest;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.Player.web.response.UserInfo;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserManagerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/**
 * Setting the scene for the share and push tests: accounts and their devices made through the app's
 * own cloud calls, and logging in on the login screen.
 */
final class Accounts {
    private Accounts() {
    }

    /** Runs the main looper until done[0] is set (12 s at most). */
    static void await(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 600 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no reply from the cloud", done[0]);
    }

    /** A callback that records {answered, succeeded}. */
    static <T> Callbacks.SimpleCallback<T, Integer> recorder(final boolean[] ok) {
        ok[0] = ok[1] = false;
        return new Callbacks.SimpleCallback<T, Integer>() {
            @Override
            public void onSuccess(T result) {
                ok[1] = true;
                ok[0] = true;
            }

            @Override
            public void onFailure(Integer error) {
                ok[0] = true;
            }
        };
    }

    static void connect(CloudServer server) throws InterruptedException {
        WebSdkApi api = WebSdkApi.getInstance();
        api.init2(RuntimeEnvironment.getApplication());
        api.setupHost("com.belmero.yuzhiconnect", server.getHost(), "test-phone", 1, "android", "en", "", "");
        boolean[] done = {false};
        api.startConnect(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        });
        await(done);
    }

    /** Registers an e-mail account (through the cloud calls, not the screens). */
    static void register(String email, String pwd) throws InterruptedException {
        boolean[] ok = new boolean[2];
        AccountManager.register(email, pwd, email, "", "", "", recorder(ok));
        await(ok);
        assertTrue("registered " + email, ok[1]);
    }

    /** Ends the session as the personal center's log-out does, without its screens. */
    static void logOutQuietly() throws InterruptedException {
        boolean[] done = {false};
        WebSdkApi.getInstance().updateNodeState(1, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        });
        await(done);
        UserInfo.setUserInfo(RuntimeEnvironment.getApplication(), null);
        AccountManager.loggedIn = false;
    }

    /** Mine tab, personal center, log out; ends when the login screen is opened. */
    static void logOut(HaiqoraMainHomeActivity home) throws InterruptedException {
        home.haiqoramMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        AppDriver.page(home, HaiqoraMineFragment.class).findViewById(R.id.id__rl_personal_center).performClick();
        HaiqoraUserManagerActivity account = AppDriver.follow(home, HaiqoraUserManagerActivity.class);
        account.findViewById(R.id.id__btn_logout).performClick();
        AppDriver.expectOpened(account, HaiqoraUserLoginActivity.class);
    }

    static void logInQuietly(String email, String pwd) throws InterruptedException {
        boolean[] ok = new boolean[2];
        AccountManager.loginByType(RuntimeEnvironment.getApplication(), AccountManager.LOGIN_TYPE_EMAIL,
                email, pwd, "", true, "test", recorder(ok));
        await(ok);
        assertTrue("logged in " + email, ok[1]);
    }

    /** Adds a camera to the logged-in account. */
    static void addCamera(String name, String umid) throws InterruptedException {
        AddDeviceRequest request = new AddDeviceRequest();
        request.init(HaiqoraPlayNode.NODE_TYPE_CAMERA, name, "admin", "pw", umid, 1, 0, 1);
        request.setDevType(1);
        boolean[] ok = {false, false};
        DeviceApi.addDevice(RuntimeEnvironment.getApplication(), request,
                new Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String>() {
                    @Override
                    public void onSuccess(ResponseAddNodeBody result) {
                        ok[1] = true;
                        ok[0] = true;
                    }

                    @Override
                    public void onFailure(Integer error, String account) {
                        ok[0] = true;
                    }
                });
        await(ok);
        assertTrue("camera added", ok[1]);
    }

    /** Logs in on the login screen; ends on the home screen. */
    static HaiqoraMainHomeActivity logIn(String email, String pwd) throws InterruptedException {
        HaiqoraUserLoginActivity login = Robolectric.buildActivity(HaiqoraUserLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_account, email);
        AppDriver.type(root, R.id.id__et_pwd, pwd);
        AppDriver.tap(root, R.id.id__btn_login);
        return AppDriver.follow(login, HaiqoraMainHomeActivity.class);
    }

    /** The device list's row that shows this name (8 s at most), or null. */
    static View row(HaiqoraMainHomeActivity home, String name) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView list = home.findViewById(R.id.id__lvLive);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView text = list.getChildAt(c).findViewById(R.id.tv_name);
                    if (text != null && name.equals(text.getText().toString())) {
                        return list.getChildAt(c);
                    }
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    static View requireRow(HaiqoraMainHomeActivity home, String name) throws InterruptedException {
        View row = row(home, name);
        assertNotNull("the device list shows no row " + name, row);
        return row;
    }
}
