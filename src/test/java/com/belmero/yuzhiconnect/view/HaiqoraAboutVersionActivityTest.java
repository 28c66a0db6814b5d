/*
 * Logs a new account in through the screens and opens the About page from the fourth home tab. It
 * then checks the version text, the server line and both privacy links. The server line must name
 * the CloudServer's host and port twice, joined by a comma.
 */
package com.belmero.yuzhiconnect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/** Mine → About: the version, the servers the app talks to, and the two privacy links. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraAboutVersionActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // startCloud resets the client's static state, so each test logs in from scratch against
        // its own server.
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsVersionServersAndPrivacyLinks() throws Exception {
        // No cameras are passed, so the account is only registered before the login screen is
        // used.
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "nia@example.com", "secret12");
        // Tab index 3 holds HaiqoraMineFragment; tab switches to it and returns that fragment.
        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        AppDriver.tap(mine.getView(), R.id.id__ll_about);
        // The About screen's intent is read from home, the activity that hosts the Mine fragment.
        HaiqoraAboutVersionActivity about = AppDriver.follow(home, HaiqoraAboutVersionActivity.class);

        assertTrue(about.haiqoraversion.getText().toString().endsWith("v1.0.0"));
        String hostPort = server.getHost() + ":" + server.getPort();
        assertEquals("Ser:" + hostPort + "," + hostPort, about.haiqoraserver.getText().toString());

        View root = about.getWindow().getDecorView();
        AppDriver.tap(root, R.id.id__txtHyperlink1);
        // expectOpened takes the intent off the queue, so the second link's check sees a new
        // intent rather than the first one.
        AppDriver.expectOpened(about, HaiqoraPrivacyPolicyActivity.class);
        AppDriver.tap(root, R.id.id__txtHyperlink2);
        AppDriver.expectOpened(about, HaiqoraPrivacyPolicyActivity.class);
    }
}
