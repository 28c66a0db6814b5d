/*
 * Drives a share end to end through the screens. The owner's camera is added with the quiet
 * helpers. Then the owner logs in on the login screen, opens sharing from the camera's row, clears
 * one right, enters the guest's account and nickname, and confirms the success dialog. After the
 * owner logs out through Mine, the guest logs in. The offer dialog appears from the device list
 * load alone, with no push delivered, and accepting it must add a row that offers no sharing, plus
 * the camera on the server.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/** Job 33: an owner shares a camera to another account, which accepts the offer and then has the camera. */
@RunWith(RobolectricTestRunner.class)
public class ShareDevicePermissionSettingsTest {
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

    @Test
    public void sharedCameraAppearsForTheGuestOnceAccepted() throws Exception {
        Accounts.register("gina@example.com", "secret1");
        Accounts.register("owen@example.com", "secret1");
        Accounts.logInQuietly("owen@example.com", "secret1");
        Accounts.addCamera("Porch", "UMID000101");
        Accounts.logOutQuietly();

        // Logging in through the screens loads the home list from the cloud, so it now includes
        // the camera just added.
        HaiqoraMainHomeActivity home = Accounts.logIn("owen@example.com", "secret1");
        Accounts.requireRow(home, "Porch").findViewById(R.id.ll_shared).performClick();
        ShareDevicePermissionSettings rights = AppDriver.follow(home, ShareDevicePermissionSettings.class);
        View root = rights.getWindow().getDecorView();
        AppDriver.tap(root, R.id.ckTalk);      // no talking to the camera for the guest
        // Leaves the rights screen for the account-entry screen, carrying the rights as just set.
        AppDriver.tap(root, R.id.btnShareAccount);
        HaiqoraAccountShareActivity to = AppDriver.follow(rights, HaiqoraAccountShareActivity.class);
        root = to.getWindow().getDecorView();
        AppDriver.type(root, R.id.shar_user_et, "gina@example.com");
        AppDriver.type(root, R.id.shar_user_name, "Gina");
        AppDriver.tap(root, R.id.confirm_btn);
        Accounts.awaitDialog(to.getString(R.string.operation_successful)).findViewById(R.id.id__positiveButton).performClick();
        // Confirming the success dialog finishes the account-entry screen.
        assertTrue(to.isFinishing());
        Accounts.logOut(home);

        // The guest logs in: the list asks about the offer; once accepted the camera is listed.
        HaiqoraMainHomeActivity guest = Accounts.logIn("gina@example.com", "secret1");
        // No pushes are delivered here: the offer is found when the guest's device list loads
        // after login.
        Dialog offer = Accounts.awaitDialog(guest.getString(R.string.confirm_share_dev, "owen@example.com", "Porch"));
        offer.findViewById(R.id.id__positiveButton).performClick();
        View row = Accounts.row(guest, "Porch");
        assertNotNull("the accepted camera is not listed", row);
        assertEquals(View.GONE, row.findViewById(R.id.ll_shared_parent).getVisibility()); // a guest cannot share it on
        // The accept reached the cloud as well as the list on screen.
        assertTrue(server.devicesOf("gina@example.com").contains("UMID000101"));
    }
}
