/*
 * Exercises device search and the router screens against a CloudServer started for each test. The
 * search test types into the search box and counts the RecyclerView adapter's rows, then opens a
 * row's settings and checks the node passed on and the keyword kept in the SearchLabel table. The
 * router tests add a device of type ROUTER through addRouter, open RouterManagerActivity with its
 * static start, and wait until its propertyData has loaded before reading or editing it. Changes
 * are confirmed by the "Operation successful" toast and by reopening the screen, which loads the
 * router's state anew; ShadowToast is reset before each further awaited toast so an earlier one
 * cannot satisfy it.
 */
package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.NorteNo.Beans.thing.PropertyData;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.DevItemInfo;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.database.SearchLabel;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.belmero.yuzhiconnect.view.router.FireWallManagerActivity;
import com.belmero.yuzhiconnect.view.router.RouterManagerActivity;
import com.belmero.yuzhiconnect.view.router.WifiManagerActivity;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;

/** Device search (filter, history label, path to the router screen) and the router's Wi-Fi setting. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {
    /**
     * Device type of a router; addRouter gives it both to the device added to the account and to
     * the node built for it.
     */
    private static final int ROUTER = 10;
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
    public void searchFiltersByNameKeepsTheKeywordAndOpensTheRowsScreen() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "rita@example.com", "secret1", "Hall camera",
                "UMID000077");
        HaiqoraApplication app = (HaiqoraApplication) home.getApplication();
        // The search screen is opened only after the account's devices have loaded, since its rows
        // come from that list.
        AppDriver.until("the devices are not loaded", () -> !app.collectUnsharedNodes(home).isEmpty());
        SearchDeviceActivity search = AppDriver.open(SearchDeviceActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.lv_search);
        AppDriver.type(search.getWindow().getDecorView(), R.id.et_search, "Kitchen");
        // "Kitchen" matches no device name, so the list is empty; "Hall" matches the one device
        // "Hall camera" by part of its name, giving one row.
        assertEquals(0, list.getAdapter().getItemCount());
        AppDriver.type(search.getWindow().getDecorView(), R.id.et_search, "Hall");
        assertEquals(1, list.getAdapter().getItemCount());

        // The row's settings button opens the device settings screen, which receives the row's
        // node under the extra "node".
        AppDriver.rows(list).get(0).findViewById(R.id.ll_settings).performClick();
        Intent settings = AppDriver.expectOpened(search, HaiqoraDvrSetActivity.class);
        assertEquals("UMID000077", ((HaiqoraPlayNode) settings.getSerializableExtra("node")).getUmid());
        // DBFlow's Select reads the stored search labels; the first must hold the keyword that was
        // in the box when the row was opened.
        assertEquals("Hall", new Select().from(SearchLabel.class).queryList().get(0).getLabel());
    }

    /** Adds a router to the account and gives its node as the device list makes it. */
    private static HaiqoraPlayNode addRouter(String umid) throws InterruptedException {
        // Registers the router with the account through AppDriver; the node returned is built
        // separately from a DevItemInfo and HaiqoraPlayNode.ChangeData, the way the device list
        // converts the cloud's entries.
        AppDriver.addDevice("Router", umid, ROUTER);
        DevItemInfo info = new DevItemInfo();
        info.node_name = "Router";
        info.conn_params = DevItemInfo.toConnectParams(0, umid, "", 0, "admin", "pw", 1, 0, 1);
        info.dev_type = ROUTER;
        return HaiqoraPlayNode.ChangeData(info);
    }

    /** The router screen is opened by its starter for a router (device type 10) of the account. */
    @Test
    public void routerWifiNameAndPasswordSavedReadBack() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "sam@example.com", "secret1", "Porch", "UMID000079");
        HaiqoraPlayNode node = addRouter("UMID000078");
        RouterManagerActivity.start(home, node);
        RouterManagerActivity router = AppDriver.follow(home, RouterManagerActivity.class);
        // propertyData stays null until the router's properties arrive, and the fields are typed
        // only after that.
        AppDriver.until("the router is not loaded", () -> router.propertyData != null);
        AppDriver.type(router.getWindow().getDecorView(), R.id.et_wifi_name, "HomeNet");
        AppDriver.type(router.getWindow().getDecorView(), R.id.et_wifi_password, "pass1234");
        AppDriver.tap(router.getWindow().getDecorView(), R.id.btn_save);
        AppDriver.awaitToast("Operation successful");

        // Reopening starts a new screen, so the name and password it shows come from the router,
        // not from the first screen's fields.
        RouterManagerActivity.start(home, node);
        RouterManagerActivity again = AppDriver.follow(home, RouterManagerActivity.class);
        EditText name = again.findViewById(R.id.et_wifi_name);
        // The name is polled because it fills in once the load finishes; the password is then read
        // without waiting, as it comes from the same load.
        AppDriver.until("the name does not read back", () -> "HomeNet".equals(name.getText().toString()));
        assertEquals("pass1234", ((EditText) again.findViewById(R.id.et_wifi_password)).getText().toString());

        // Wi-Fi screen: hide the network name; the router reports it hidden from then on.
        assertEquals(2, again.propertyData.wifi_hide.value);
        AppDriver.tap(again.getWindow().getDecorView(), R.id.ll_wifi_manager);
        WifiManagerActivity wifi = AppDriver.follow(again, WifiManagerActivity.class);
        assertTrue(((SwitchCompat) wifi.findViewById(R.id.sw_wifi)).isChecked());
        // Cleared so that the wait below needs a new toast, not the one left by the earlier save.
        ShadowToast.reset();
        wifi.findViewById(R.id.sw_wifi_hide).performClick();
        AppDriver.awaitToast("Operation successful");
        // A third screen loads the properties again, so the value checked comes from the router
        // after the switch was sent.
        RouterManagerActivity.start(home, node);
        RouterManagerActivity last = AppDriver.follow(home, RouterManagerActivity.class);
        AppDriver.until("the router is not loaded", () -> last.propertyData != null);
        assertEquals(1, last.propertyData.wifi_hide.value);
    }

    /** A router that reports no Wi-Fi power state and a firewall MAC entry without a list: the Wi-Fi switch is
     *  sent all the same, and a MAC added on the firewall screen shows in its list. */
    @Test
    public void routerScreensWithoutReportedLists() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "tom@example.com", "secret1", "Porch", "UMID000080");
        RouterManagerActivity.start(home, addRouter("UMID000081"));
        RouterManagerActivity router = AppDriver.follow(home, RouterManagerActivity.class);
        AppDriver.until("the router is not loaded", () -> router.propertyData != null);
        // The loaded properties are changed in place before either screen is opened from this one,
        // giving a router that reports no Wi-Fi power state and a firewall MAC entry with no list.
        router.propertyData.wifi_power = null;
        router.propertyData.firewall_mac = new PropertyData.FirewallMac();

        AppDriver.tap(router.getWindow().getDecorView(), R.id.ll_wifi_manager);
        WifiManagerActivity wifi = AppDriver.follow(router, WifiManagerActivity.class);
        ShadowToast.reset();
        // Turning the switch must still send the command and bring the success toast, although no
        // power state was reported.
        wifi.findViewById(R.id.sw_wifi).performClick();
        AppDriver.awaitToast("Operation successful");

        AppDriver.tap(router.getWindow().getDecorView(), R.id.ll_firewall);
        FireWallManagerActivity firewall = AppDriver.follow(router, FireWallManagerActivity.class);
        AppDriver.tap(firewall.getWindow().getDecorView(), R.id.btn_add_mac);
        // The add-MAC dialog is taken from Robolectric's record of the latest shown dialog; the
        // address goes into its tv_mac field before the positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_mac)).setText("AA:BB:CC:DD:EE:01");
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.awaitToast("Operation successful");
        // The list that started with no entries now holds the one added address.
        assertEquals(1, firewall.macAdapter.getItemCount());
    }
}
