package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.client.WebSdkApi;
import app.model2.AddDeviceRequest;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Home tab 0: an account with a device logs in on the login screen and sees that device in the list. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraFgDevListManagerTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until done[0] is set (12 s at most). */
    private static void await(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 600 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no reply from the cloud", done[0]);
    }

    @Test
    public void loggedInAccountSeesItsDeviceInTheList() throws Exception {
        WebSdkApi api = WebSdkApi.getInstance();
        api.init2(RuntimeEnvironment.getApplication());
        api.setupHost("com.belmero.yuzhiconnect", server.getHost(), "test-phone", 1, "android", "en", "", "");
        boolean[] done = {false};
        api.startConnect(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0] = true;
            }
        });
        await(done);

        boolean[] ok = {false, false};
        Callbacks.SimpleCallback<Integer, Integer> step = new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer result) {
                ok[1] = true;
                ok[0] = true;
            }

            @Override
            public void onFailure(Integer error) {
                ok[0] = true;
            }
        };
        AccountManager.register("erin@example.com", "secret1", "Erin", "", "", "", step);
        await(ok);
        assertTrue("registered", ok[1]);
        ok[0] = ok[1] = false;
        AccountManager.loginByType(RuntimeEnvironment.getApplication(), AccountManager.LOGIN_TYPE_EMAIL,
                "erin@example.com", "secret1", "", true, "test", step);
        await(ok);
        assertTrue("logged in", ok[1]);

        AddDeviceRequest request = new AddDeviceRequest();
        request.init(HaiqoraPlayNode.NODE_TYPE_CAMERA, "Garden", "admin", "pw", "UMID000042", 1, 0, 1);
        request.setDevType(1);
        ok[0] = ok[1] = false;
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
        assertTrue("device added", ok[1]);

        // The user logs in on the login screen, which opens the home screen.
        HaiqoraUserLoginActivity login = Robolectric.buildActivity(HaiqoraUserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id__et_account)).setText("erin@example.com");
        ((EditText) login.findViewById(R.id.id__et_pwd)).setText("secret1");
        login.findViewById(R.id.id__btn_login).performClick();
        HaiqoraMainHomeActivity home = AppDriver.follow(login, HaiqoraMainHomeActivity.class);
        RecyclerView list = null;
        TextView name = null;
        for (int i = 0; i < 600 && name == null; i++) {
            ShadowLooper.idleMainLooper();
            list = home.findViewById(R.id.id__lvLive);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                for (int c = 0; c < list.getChildCount() && name == null; c++) {
                    name = list.getChildAt(c).findViewById(R.id.tv_name); // the banner row comes first
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("the device list shows no row", name);
        assertEquals("Garden", name.getText().toString());
    }
}
