/*
 * Checks both ways a guest can answer an offer that the owner account makes while the guest's app
 * is already logged in. Two accounts are registered, and the owner adds two cameras with the quiet
 * helpers before the guest logs in through the screens. Each offer goes straight to the stub
 * server in the owner's name. The first offer reaches the app as a delivered push and is accepted
 * through its dialog. The second gets no push and shows up only when the device list refreshes,
 * where it is refused. Both outcomes are checked against the server's device list for the guest.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraFgDevListManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubs.cloud.CloudServer;

/**
 * Answering a device shared to me: an offer pushed while the list is open asks at once and is
 * accepted; an offer found on reloading the list is refused. Both answers reach the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAnswerTest {
    /**
     * A fresh stub cloud for each test: it is started in setUp and stopped in tearDown.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
        Accounts.connect(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What owen does on his own phone meanwhile: offers his camera to gina. */
    private void offerFromOwensPhone(String nodeId) {
        JSONObject body = new JSONObject();
        body.put("opcode", 1);
        body.put("node_ids", Collections.singletonList(nodeId));
        body.put("to_userid", "gina@example.com");
        body.put("dev_rights", Arrays.asList(1, 2));
        server.requestAs("owen@example.com", 240, body);
    }

    @Test
    public void pushedOfferIsAcceptedAndListedOfferRefused() throws Exception {
        Accounts.register("gina@example.com", "secret1");
        Accounts.register("owen@example.com", "secret1");
        Accounts.logInQuietly("owen@example.com", "secret1");
        String porch = Accounts.addCamera("Porch", "UMID000401");
        String shed = Accounts.addCamera("Shed", "UMID000402");
        Accounts.logOutQuietly();
        HaiqoraMainHomeActivity home = Accounts.logIn("gina@example.com", "secret1");
        // Lets the home screen's first device-list load settle before any offer exists.
        AppDriver.idleFor(300);

        offerFromOwensPhone(porch);
        // Exactly one push is expected: the offer just made.
        assertTrue(Accounts.deliverPushes(server) == 1);
        // The title is built from the same string resource with the owner account and camera name,
        // so the dialog text matches exactly.
        Accounts.awaitDialog(home.getString(R.string.confirm_share_dev, "owen@example.com", "Porch"))
                .findViewById(R.id.id__positiveButton).performClick();
        assertNotNull("the accepted camera is not listed", Accounts.row(home, "Porch"));
        assertTrue(server.devicesOf("gina@example.com").contains("UMID000401"));

        // No pushes are delivered this time, so this offer can reach the app only through the
        // refresh below.
        offerFromOwensPhone(shed);
        HaiqoraFgDevListManager list = null;
        // Keeps the last attached device-list fragment; the test depends on the home screen having
        // one.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HaiqoraFgDevListManager) {
                list = (HaiqoraFgDevListManager) f;
            }
        }
        list.onRefresh(); // pull to refresh
        Accounts.awaitDialog(home.getString(R.string.confirm_share_dev, "owen@example.com", "Shed"))
                .findViewById(R.id.id__negativeButton).performClick();
        // Refusing is asynchronous, so the check polls until the server no longer lists the camera
        // for the guest.
        AppDriver.until("the refused offer stays", () -> !server.devicesOf("gina@example.com").contains("UMID000402"));
        assertTrue(server.devicesOf("gina@example.com").contains("UMID000401"));
    }
}
