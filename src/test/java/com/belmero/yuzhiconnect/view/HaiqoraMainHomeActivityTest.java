package com.belmero.yuzhiconnect.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import app.core.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Job 6, home: on opening, the app-version check finds a compulsory update published on the server; its tab buttons switch tabs. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraMainHomeActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeFindsACompulsoryUpdate() throws Exception {
        server.publishAppRelease("99.0", 1, "New version", "Fixes", "http://127.0.0.1/app.apk");
        Constants.forceUpdate = false;
        HaiqoraUserLoginActivity login = AppDriver.registerByEmail(AppDriver.launchToLogin(),
                "bob@example.com", "secret123", server);
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_pwd, "secret123");
        AppDriver.tap(root, R.id.id__btn_login);
        AppDriver.follow(login, HaiqoraMainHomeActivity.class);
        AppDriver.until("no newer release found", () -> Constants.forceUpdate);
    }

    @Test
    public void tappingATabButtonSwitchesTheTab() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "bob@example.com", "secret123");
        View tabs = home.haiqoramMyFragmentTabLayout;
        for (View v : tabs.getTouchables()) {
            TextView title = v.findViewById(R.id.id__tab_text);
            if (title != null && title.getText().toString().equals(home.getString(R.string.tab_s_mine))) {
                v.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(3, home.haiqoramMyFragmentTabLayout.getFragmentTabHost().getCurrentTab());
    }
}
