/*
 * Drives the owner's share management through the screens. sharedCamera builds the state with
 * cloud calls only: the owner's camera goes to one guest with rights 1 to 6, which that guest
 * accepts, and to a second guest with rights 1 and 2. The test then logs the owner in and walks
 * Mine, the share manager, the page of own shares, the camera, its list of shares and the edit
 * screen. There it renames the first guest and toggles one right, saves, and then removes that
 * share through the confirmation dialog. It checks the server's device lists and the on-screen
 * list, and expects the second guest's share to stay in both.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.DeviceApi;
import app.share.ui.ShareListFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import stubs.cloud.CloudServer;

/** Job 34: the owner lists a camera's shares from Mine, changes a guest's nickname and rights, then revokes that share. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets an empty stub cloud.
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

    /**
     * owen's camera Porch (UMID000201), shared to gina with every right the share screen offers, and
     * accepted; also offered to hugo.
     */
    static String sharedCamera() throws InterruptedException {
        Accounts.register("gina@example.com", "secret1");
        Accounts.register("hugo@example.com", "secret1");
        Accounts.register("owen@example.com", "secret1");
        Accounts.logInQuietly("owen@example.com", "secret1");
        String nodeId = Accounts.addCamera("Porch", "UMID000201");
        // One array serves every call below, because recorder resets both flags each time.
        boolean[] ok = new boolean[2];
        DeviceApi.shareNodes(Collections.singletonList(nodeId), "gina@example.com", "Gina",
                Arrays.asList(1, 2, 3, 4, 5, 6), Accounts.recorder(ok));
        Accounts.await(ok);
        assertTrue("offered", ok[1]);
        DeviceApi.shareNodes(Collections.singletonList(nodeId), "hugo@example.com", "Hugo",
                Arrays.asList(1, 2), Accounts.recorder(ok));
        Accounts.await(ok);
        assertTrue("offered", ok[1]);
        Accounts.logOutQuietly();
        Accounts.logInQuietly("gina@example.com", "secret1");
        // Answered while logged in as the first guest, with no node list for the last argument;
        // success is asserted as for the offers.
        DeviceApi.respondToShare(1, nodeId, null, Accounts.recorder(ok));
        Accounts.await(ok);
        assertTrue("accepted", ok[1]);
        Accounts.logOutQuietly();
        return nodeId;
    }

    @Test
    public void ownerChangesThenRevokesAShare() throws Exception {
        sharedCamera();
        // Precondition: the accepted share is already stored on the server before any screen is
        // opened.
        assertTrue(server.devicesOf("gina@example.com").contains("UMID000201"));

        HaiqoraMainHomeActivity home = Accounts.logIn("owen@example.com", "secret1");
        // Waiting for the camera's row first means the home list has loaded before the tab switch.
        Accounts.requireRow(home, "Porch");
        home.haiqoramMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        AppDriver.tap(AppDriver.page(home, HaiqoraMineFragment.class), R.id.rl_my_share);
        ShareManagerActivity manager = AppDriver.follow(home, ShareManagerActivity.class);
        View mine = null;
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            // The manager holds more than one ShareListFragment, and isOwnOnly picks the page of
            // the owner's own shares; if several match, the last one wins.
            if (f instanceof ShareListFragment && ((ShareListFragment) f).isOwnOnly()) {
                mine = f.getView();
            }
        }
        assertNotNull("no page of my shares", mine);
        // The camera's row is found by polling, because the page loads its list asynchronously.
        Accounts.row(mine, R.id.id__recycler, "Porch").findViewById(R.id.rl_bg).performClick();
        HaiqoraMyShareActivity shares = AppDriver.follow(manager, HaiqoraMyShareActivity.class);
        View root = shares.getWindow().getDecorView();
        Accounts.row(root, R.id.recyclerView, "Gina").performClick();

        SharePermissionEdit edit = AppDriver.follow(shares, SharePermissionEdit.class);
        assertEquals("gina@example.com", edit.tv_account.getText().toString());
        // Every box must start checked, matching the full rights 1 to 6 given in sharedCamera.
        for (CheckBox box : edit.ckPermissions) {
            assertTrue(box.isChecked());
        }
        AppDriver.type(edit.getWindow().getDecorView(), R.id.tv_user_name, "Aunt Gina");
        // A single tap toggles the Settings right away from its checked state.
        AppDriver.tap(edit.getWindow().getDecorView(), R.id.ckSettings);
        AppDriver.tap(edit.getWindow().getDecorView(), R.id.haiqora_btn_save);
        // Saving is asynchronous, and the edit screen finishes only after it completes.
        AppDriver.until("the edit screen stays open", edit::isFinishing);
        // The shares list is searched again under the new nickname, so finding this row shows that
        // the list reloaded after the save.
        View renamed = Accounts.row(root, R.id.recyclerView, "Aunt Gina");
        assertNotNull("the list shows the new nickname", renamed);

        renamed.findViewById(R.id.btn_remove).performClick();
        // The remove button's confirmation is the latest dialog, cast to the library's
        // MaterialDialog to press its positive action.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.until("the guest still has the camera",
                () -> !server.devicesOf("gina@example.com").contains("UMID000201"));
        // The row is gone only once the list reloads, so shown is polled until it returns null.
        AppDriver.until("the removed share stays listed",
                () -> Accounts.shown(root, R.id.recyclerView, "Aunt Gina") == null);
        // Removing one share must leave the other guest's share in both the list and the server.
        assertNotNull("the share to another account stays listed", Accounts.row(root, R.id.recyclerView, "Hugo"));
        assertTrue(server.devicesOf("hugo@example.com").contains("UMID000201"));
    }
}
