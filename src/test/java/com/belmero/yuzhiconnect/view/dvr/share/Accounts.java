/*
 * Sets up accounts, devices and sessions for the share tests, partly through the app's cloud calls
 * and partly through its real screens under Robolectric. Each cloud call replies through a Handler
 * on the main looper or through a SimpleCallback. The reply flips a flag in a small boolean array,
 * and await runs the looper until that flag is true, so every helper returns only after its reply
 * has been handled. connect has to run first in each test: it points the client at the stub server
 * and clears the login and push state that static fields keep between tests. The quiet helpers
 * skip the screens, while logIn, logOut, row and awaitDialog click through activities and poll the
 * view tree until a deadline passes.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.Callbacks;
import app.client.WebSdkApi;
import app.common.util.DeviceUtils;
import app.core.Constants;
import app.push.util.PushUtils;
import app.util.SdkListener;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.UserInfo;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserManagerActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/**
 * Setting the scene for the share and push tests: accounts and their devices made through the app's
 * own cloud calls, and logging in on the login screen.
 */
public final class Accounts {
    private Accounts() {
    }

    /** Runs the main looper until done[0] is set (AppDriver.TIMEOUT_MS at most). */
    public static void await(boolean[] done) throws InterruptedException {
        // The flag is read through the array on every poll, so a write made later by a callback is
        // seen; a plain local could not be captured by the lambda and still change.
        AppDriver.until("no reply from the cloud", () -> done[0]);
    }

    /** A callback that records {answered, succeeded}. */
    public static <T> Callbacks.SimpleCallback<T, Integer> recorder(final boolean[] ok) {
        // Both flags are reset so one array can be reused for several calls, as sharedCamera does;
        // a flag left true from an earlier call would let await return before the new reply
        // arrives.
        ok[0] = ok[1] = false;
        return new Callbacks.SimpleCallback<T, Integer>() {
            @Override
            public void onSuccess(T result) {
                // The success flag is set before the answered flag, so a poll that sees the call
                // answered also sees it succeeded.
                ok[1] = true;
                ok[0] = true;
            }

            @Override
            public void onFailure(Integer error) {
                // A failure sets only the answered flag, so a caller's assertTrue on ok[1] fails
                // with its message instead of waiting until the deadline.
                ok[0] = true;
            }
        };
    }

    /**
     * Connects the app's cloud client as the launch screen does (so passwords are sealed the same
     * way); the login state and push registration an earlier test left in memory are cleared.
     */
    public static void connect(CloudServer server) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        WebSdkApi api = WebSdkApi.getInstance();
        // Clears the login and push state that lives in static fields and would otherwise carry
        // over from an earlier test in the same process.
        api.localLogin = false;
        SdkListener.setEnabled(false);
        PushUtils.registrationId = "";
        api.init2(RuntimeEnvironment.getApplication());
        // setupHost comes after init2 and points the client at the stub server's host instead of a
        // real cloud.
        api.setupHost(Constants.appId, server.getHost(), DeviceUtils.getDeviceId(context), 1, Constants.platform,
                DeviceUtils.getLanguage(context), "", "");
        boolean[] done = {false};
        // Any message ends the wait; its what and obj are not inspected.
        api.startConnect(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        });
        await(done);
    }

    /** Registers an e-mail account (through the cloud calls, not the screens). */
    public static void register(String email, String pwd) throws InterruptedException {
        boolean[] ok = new boolean[2];
        // recorder(ok) resets both flags before the call, so the assert below reads only this
        // call's outcome.
        AccountManager.register(email, pwd, email, "", "", "", recorder(ok));
        await(ok);
        assertTrue("registered " + email, ok[1]);
    }

    /** Ends the session as the personal center's log-out does, without its screens. */
    public static void logOutQuietly() throws InterruptedException {
        boolean[] done = {false};
        WebSdkApi.getInstance().logout(1, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        });
        await(done);
        // The stored user and the static loggedIn flag are cleared only after the cloud's reply,
        // so the next login starts with no session.
        UserInfo.setUserInfo(RuntimeEnvironment.getApplication(), null);
        AccountManager.loggedIn = false;
    }

    /** Mine tab, personal center, log out; ends when the login screen is opened. */
    public static void logOut(HaiqoraMainHomeActivity home) throws InterruptedException {
        home.haiqoramMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(3);
        // Idling lets the tab switch attach the Mine fragment before page looks it up.
        ShadowLooper.idleMainLooper();
        AppDriver.page(home, HaiqoraMineFragment.class).findViewById(R.id.id__rl_personal_center).performClick();
        HaiqoraUserManagerActivity account = AppDriver.follow(home, HaiqoraUserManagerActivity.class);
        account.findViewById(R.id.id__btn_logout).performClick();
        AppDriver.expectOpened(account, HaiqoraUserLoginActivity.class);
    }

    /**
     * Logs in with the e-mail login type through AccountManager, without the login screen, and
     * fails the test unless the callback reports success.
     */
    public static void logInQuietly(String email, String pwd) throws InterruptedException {
        boolean[] ok = new boolean[2];
        AccountManager.loginByType(RuntimeEnvironment.getApplication(), AccountManager.LOGIN_TYPE_EMAIL,
                email, pwd, "", true, "test", recorder(ok));
        await(ok);
        assertTrue("logged in " + email, ok[1]);
    }

    /** Adds a camera to the logged-in account; returns its node id. */
    public static String addCamera(String name, String umid) throws InterruptedException {
        // The node id is not taken from the add call: it is read back from the cloud's device
        // list, which also shows that the camera was stored.
        AppDriver.addDevice(name, umid, 1);
        DevItemInfo info = listed(umid);
        assertNotNull(info);
        return info.node_id;
    }

    /** The device of this umid in the logged-in account's device list as the cloud sends it, or null. */
    public static DevItemInfo listed(String umid) throws InterruptedException {
        Object[] reply = {null};
        boolean[] done = {false};
        WebSdkApi.getInstance().queryDeviceList("", 0, 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The reply is stored before the flag is set, so once await returns, reply[0]
                // holds the message's object.
                reply[0] = msg.obj;
                done[0] = true;
            }
        });
        await(done);
        // The reply's object is cast to ResponseDevList, and the nodes are walked in the order the
        // cloud sent them.
        for (DevItemInfo info : ((ResponseDevList) reply[0]).b.nodes) {
            // A device matches on its umid field or on connection parameters that contain
            // "DevId=<umid>,". The trailing comma keeps "UMID00040" from matching parameters that
            // hold "DevId=UMID000401,".
            if (umid.equals(info.umid) || (info.conn_params != null && info.conn_params.contains("DevId=" + umid + ","))) {
                return info;
            }
        }
        return null;
    }

    /** Logs in on the login screen; ends on the home screen. */
    public static HaiqoraMainHomeActivity logIn(String email, String pwd) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views exist before
        // typing.
        HaiqoraUserLoginActivity login = Robolectric.buildActivity(HaiqoraUserLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_account, email);
        AppDriver.type(root, R.id.id__et_pwd, pwd);
        AppDriver.tap(root, R.id.id__btn_login);
        // follow waits for the home activity that a successful login starts, and returns it.
        return AppDriver.follow(login, HaiqoraMainHomeActivity.class);
    }

    /** The device list's row that shows this name (AppDriver.TIMEOUT_MS at most), or null. */
    public static View row(HaiqoraMainHomeActivity home, String name) throws InterruptedException {
        return row(home.getWindow().getDecorView(), R.id.id__lvLive, name);
    }

    /** The row of the list (a RecyclerView in root) whose tv_name shows this text (TIMEOUT_MS at most), or null. */
    public static View row(View root, int listId, String name) throws InterruptedException {
        // The deadline is wall-clock time, so the loop really sleeps between tries instead of only
        // advancing the looper.
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            // Idling runs pending adapter updates and cloud replies before each lookup.
            ShadowLooper.idleMainLooper();
            View row = shown(root, listId, name);
            if (row != null) {
                return row;
            }
            // No row yet, so it waits 20 ms and tries again; when the deadline passes it returns
            // null instead of failing.
            Thread.sleep(20);
        }
        return null;
    }

    /** The row of the list whose tv_name shows this text now, or null. */
    public static View shown(View root, int listId, String name) {
        RecyclerView list = root.findViewById(listId);
        // A list id not found under root gives an empty loop, and so null.
        for (View row : list == null ? new ArrayList<View>() : AppDriver.rows(list)) {
            TextView text = row.findViewById(R.id.tv_name);
            // The match is exact and case-sensitive on tv_name; rows without a tv_name view are
            // skipped.
            if (text != null && name.equals(text.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Same search as row, but a missing row fails the test with the name in its message.
     */
    public static View requireRow(HaiqoraMainHomeActivity home, String name) throws InterruptedException {
        View row = row(home, name);
        assertNotNull("the device list shows no row " + name, row);
        return row;
    }

    /** Hands the cloud's pushes for this phone to the app as the push service does; returns how many. */
    public static int deliverPushes(CloudServer server) {
        Context app = RuntimeEnvironment.getApplication();
        // Only pushes queued for this phone's push registration id are taken.
        List<JSONObject> pushes = server.takePushes(JPushInterface.getRegistrationID(app));
        for (JSONObject push : pushes) {
            // Each push's title, content and extras strings are copied into a NotificationMessage,
            // so the app handles it as one from the push service.
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = push.getString("title");
            message.notificationContent = push.getString("content");
            message.notificationExtras = push.getString("extras");
            JPushInterface.deliver(app, message);
        }
        // The count lets a test check that exactly the expected pushes were sent.
        return pushes.size();
    }

    /** The message dialog showing this title (AppDriver.TIMEOUT_MS at most). */
    public static Dialog awaitDialog(String title) throws InterruptedException {
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            // Only the most recent dialog is checked, so a matching dialog hidden behind a newer
            // one is not found.
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                TextView t = d.findViewById(R.id.id__title);
                if (t != null && title.equals(t.getText().toString())) {
                    return d;
                }
            }
            // Advances the looper 50 ms between tries, so a dialog that a pending reply would open
            // gets the chance to appear.
            AppDriver.idleFor(50);
        }
        // Unlike row, a missing dialog fails the test here instead of returning null.
        throw new AssertionError("no dialog " + title);
    }
}
