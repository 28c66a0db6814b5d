/*
 * Adds cameras through every entry the app offers and checks that each one ends up as a device in
 * the account and in the home list. Each test starts a cloud stub, registers and logs in a fresh
 * account, then moves screen by screen with follow, which waits for the next started activity and
 * opens it. The scan hand-back, naming and setup guide helpers are shared by several routes. The
 * camera side is simulated: cameraJoins registers the token a camera would report, fake BLE and
 * LAN shadows record what the app sends, and shownQr decodes the QR bitmap the app draws. The last
 * tests check how device QR text, the manual form's fields and share keys are parsed and
 * validated.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraCustomCaptureActivity;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.dvr.add.LTE.LteDevPrepareActivity;
import com.belmero.yuzhiconnect.view.dvr.add.ble.BleSearchActivity;
import com.belmero.yuzhiconnect.view.dvr.add.deviceSetGuide.DeviceSettingGuide;
import com.belmero.yuzhiconnect.view.dvr.add.online.OnlineDevPrepareActivity;
import com.belmero.yuzhiconnect.view.dvr.add.wifi.HaiqoraQRSet1Activity;
import com.belmero.yuzhiconnect.view.dvr.add.wifi.HaiqoraQRSet2Activity;
import com.belmero.yuzhiconnect.view.dvr.add.wifi.HaiqoraQRSetInputWifiActivity;
import com.belmero.yuzhiconnect.view.dvr.add.wifi.WirelessDevPrepareActivity;
import com.belmero.yuzhiconnect.view.dvr.ble.BleSetInputWifiActivity;
import com.belmero.yuzhiconnect.view.dvr.ble.HaiqoraBLESet1Activity;
import com.belmero.yuzhiconnect.view.dvr.ble.HaiqoraBLESet2Activity;
import com.belmero.yuzhiconnect.webbean.QrInfo;
import com.belmero.yuzhiconnect.view.main.HaiqoraFgDevListManager;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import com.stream.HaiqLibProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.account.DeviceApi;

import stubs.camera.FakeCamera;
import stubs.camera.ShadowHaiqLibProtocol;
import stubs.cloud.CloudServer;

/** Jobs 25-32: each way of adding a camera, from the device list's add button to the new device in the list. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * Cloud stub for each test; cameraJoins, share keys and the account device checks all go
     * through it.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
        // The scan screens that scan opens use the camera, so the permission is granted before any
        // test reaches them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each app start wraps the default crash handler of the one before; a crash of a background
        // thread shows here with its own cause instead of overflowing that chain.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.out.println("uncaught in " + t.getName());
            e.printStackTrace(System.out);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registers and logs in through the screens; ends on home. */
    private HaiqoraMainHomeActivity home(String email) throws Exception {
        // registerByEmail ends on the login screen, so the password is typed there again before
        // logging in.
        HaiqoraUserLoginActivity login = AppDriver.registerByEmail(AppDriver.launchToLogin(), email, "secret123", server);
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_pwd, "secret123");
        AppDriver.tap(root, R.id.id__btn_login);
        // Uses this class's follow, which also gives background threads real time while it waits.
        HaiqoraMainHomeActivity home = follow(login, HaiqoraMainHomeActivity.class);
        // The P2P relay client the device commands go through (the login screen's path does not create it).
        new HaiqLibProtocol().createClient("127.0.0.1", 8300);
        return home;
    }

    /**
     * The list fragment may not be attached or have a view yet; up to 100 idle passes of the main
     * looper give it time before the test fails.
     */
    private static HaiqoraFgDevListManager devList(HaiqoraMainHomeActivity home) {
        for (int i = 0; i < 100; i++) {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HaiqoraFgDevListManager && f.getView() != null) {
                    return (HaiqoraFgDevListManager) f;
                }
            }
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no device list");
    }

    /** Taps the list's add button, then the popup's choice. */
    private static void addMode(HaiqoraMainHomeActivity home, int mode) {
        HaiqoraFgDevListManager list = devList(home);
        AppDriver.tap(list.getView(), R.id.id__btn_add);
        // Checked before tapping, so a popup that never opened fails here rather than as a tap on
        // its content view.
        assertTrue(list.addDevicePopup.isShowing());
        AppDriver.tap(list.addDevicePopup.getContentView(), mode);
    }

    /**
     * The scan screen the app started opens and reads this QR text: the result goes back as the scanner library
     * returns it.
     */
    private static void scan(Activity screen, String text) throws Exception {
        Intent scanIntent = AppDriver.awaitNext(screen);
        // The capture class is read from the intent rather than fixed, so any subclass of
        // HaiqoraCustomCaptureActivity the screen starts is accepted, and any other class fails
        // the cast.
        Class<? extends HaiqoraCustomCaptureActivity> type = Class.forName(scanIntent.getComponent().getClassName())
                .asSubclass(HaiqoraCustomCaptureActivity.class);
        // Opening the scan screen only checks that it comes up with its title shown; no image is
        // decoded there.
        assertTrue(AppDriver.open(type, scanIntent).id__title.isShown());
        // Builds the result the scanner library's CaptureManager returns, so the app's own
        // handling of a scan result runs unchanged. The raw bytes are the text's UTF-8 and there
        // are no result points.
        Intent result = CaptureManager.resultIntent(
                new BarcodeResult(new Result(text, text.getBytes("UTF-8"), null, BarcodeFormat.QR_CODE), null), null);
        // Delivered as RESULT_OK against the intent that started the scan, the same pairing the
        // app would see from a real scan.
        shadowOf(screen).receiveResult(scanIntent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    /** The device names the home device list shows, once it shows the expected one (AppDriver.TIMEOUT_MS at most). */
    private static List<String> listedAfterwards(HaiqoraMainHomeActivity home, String expected) throws Exception {
        List<String> names = new ArrayList<>();
        // Polls until the expected name appears or the timeout passes. names is refilled on each
        // pass, so on timeout it holds the last rows seen and the caller's contains check fails.
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                !names.contains(expected) && System.currentTimeMillis() < end; ) {
            run(50);
            names.clear();
            // Only rows that have a tv_name view add a name; other rows are skipped.
            for (View row : AppDriver.rows(home.findViewById(R.id.id__lvLive))) {
                TextView name = row.findViewById(R.id.tv_name);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        }
        return names;
    }

    /** Names the device and adds it, then goes through the setup guide back to home. */
    private HaiqoraMainHomeActivity nameAndGuide(Activity from, String name, String umid) throws Exception {
        // Each route being tested ends on the naming screen; tapping add there leads into the
        // setup guide.
        NewAddDeviceActivity add = follow(from, NewAddDeviceActivity.class);
        View root = add.getWindow().getDecorView();
        AppDriver.type(root, R.id.et_name, name);
        AppDriver.tap(root, R.id.btn_add);
        return guide(add, umid);
    }

    /** The setup guide: alarm recording and cloud upload on (ops 9 and 119 reach the camera), then the push step. */
    private static HaiqoraMainHomeActivity guide(Activity from, String umid) throws Exception {
        DeviceSettingGuide guide = follow(from, DeviceSettingGuide.class);
        View g = guide.getWindow().getDecorView();
        // The two toggles are only tapped once the guide has read the camera's storage info.
        AppDriver.untilOnClock("the guide read no storage", () -> guide.storageInfo != null);
        AppDriver.tap(g, R.id.cv_alarm);
        AppDriver.tap(g, R.id.cv_cloud_storage);
        // The first next applies the toggles and brings up the push step in llMessage; the second
        // next leaves the guide for home.
        AppDriver.tap(g, R.id.id__tv_next);
        AppDriver.untilOnClock("no push step",
                () -> guide.findViewById(R.id.llMessage).getVisibility() == View.VISIBLE);
        AppDriver.tap(g, R.id.id__tv_next);
        HaiqoraMainHomeActivity home = follow(guide, HaiqoraMainHomeActivity.class);
        // The fake camera with this id keeps what the app sent: setting 9 must have Storage_Type
        // and Enable at 1, and setting 119 enable at 1, matching the two toggles.
        FakeCamera camera = FakeCamera.of(umid);
        assertEquals(1, camera.setting(9).getInt("Storage_Type"));
        assertEquals(1, camera.setting(9).getInt("Enable"));
        assertEquals(1, camera.setting(119).getInt("enable"));
        return home;
    }

    /**
     * A camera handed Wi-Fi credentials joins that network and reports in to the cloud with the token it
     * derives from them: MD5 hex of the SSID, the password and the code, each followed by a newline.
     */
    private void cameraJoins(String ssid, String pwd, String code, String umid) {
        try {
            // Example of the input: SSID HomeNet, password x and code 1234 hash the UTF-8 bytes of
            // HomeNet, newline, x, newline, 1234, newline.
            byte[] d = MessageDigest.getInstance("MD5")
                    .digest((ssid + "\n" + pwd + "\n" + code + "\n").getBytes(StandardCharsets.UTF_8));
            StringBuilder token = new StringBuilder();
            for (byte b : d) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, so the token is
                // always 32 characters.
                token.append(String.format("%02x", b));
            }
            // The cloud stub ties the token to this id, so the app's later query by token finds
            // the camera; the other arguments are passed as they stand.
            server.deviceRegistered(token.toString(), umid, "IPC", 1, 2, 1, "admin", "camerapw");
        } catch (Exception e) {
            // Turns checked exceptions into a test failure, so the BLE write listener in
            // bleWifiSetupFromHome can call this.
            throw new AssertionError(e);
        }
    }

    /** Runs the app for ms of its clock (delayed steps come due), giving background work real time too. */
    private static void run(long ms) throws InterruptedException {
        // Each pass moves the main looper's clock 50 ms and sleeps 20 ms of real time for other
        // threads. For example, run(500) makes ten passes and about 200 ms of sleep; any ms from 1
        // to 50 makes one pass, and 0 makes none.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Waits (AppDriver.TIMEOUT_MS at most) for the screen the app opens next, checks its class and opens it. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                next == null && System.currentTimeMillis() < end; ) {
            // Polls in 50 ms steps of app time until an intent appears or the real-time timeout
            // ends.
            run(50);
            next = shadowOf(from).getNextStartedActivity();
            // An intent with no component has no class name to check, so it is dropped and polling
            // goes on.
            if (next != null && next.getComponent() == null) {
                next = null;
            }
        }
        assertNotNull("no screen opened after " + from.getClass().getSimpleName(), next);
        // Compares class names, so an unexpected screen fails here showing both names.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppDriver.open(expected, next);
    }

    /** The add entry screen that home's add popup opens: the BLE search with the other ways to add. */
    private static BleSearchActivity entry(HaiqoraMainHomeActivity home) throws InterruptedException {
        addMode(home, R.id.rb_add_mode);
        return follow(home, BleSearchActivity.class);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void scanCameraQrFromHome() throws Exception {
        // Each test registers its own address, so devices from other tests never appear in this
        // account.
        HaiqoraMainHomeActivity home = home("sam@example.com");
        // rb_add_mode1 makes home start a scan, and the scanned text is a bare device id.
        addMode(home, R.id.rb_add_mode1);
        scan(home, "UMIDSCAN00001");
        HaiqoraMainHomeActivity after = nameAndGuide(home, "Porch", "UMIDSCAN00001");
        // Checks the cloud record as well as the list, so both the server side and the screen are
        // covered.
        assertTrue(server.devicesOf("sam@example.com").contains("UMIDSCAN00001"));
        assertTrue(listedAfterwards(after, "Porch").contains("Porch"));
    }

    @Test
    public void bleWifiSetupFromHome() throws Exception {
        HaiqoraMainHomeActivity home = home("bea@example.com");
        // Bluetooth is switched on and scan and connect permissions are granted, so the search
        // screen can scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        JSONObject[] got = new JSONObject[1];
        // The fake BLE camera calls this with each write. It keeps the parsed credentials and
        // registers the camera under the token they give, as a camera that joined the network
        // would.
        com.vise.baseble.FakeCamera.setWriteListener(data -> {
            JSONObject creds = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
            got[0] = creds;
            cameraJoins(creds.getString("ssid"), creds.getString("pwd"), creds.getString("random"), "UMIDBLE00001");
        });
        try {
            BleSearchActivity search = entry(home);
            RecyclerView found = search.findViewById(R.id.recyclerView);
            // The search has to find the fake camera before its pair button can be tapped.
            AppDriver.untilOnClock("the scan finds no camera", () -> !AppDriver.rows(found).isEmpty());
            View camera = AppDriver.rows(found).get(0);
            assertEquals(com.vise.baseble.FakeCamera.NAME,
                    ((TextView) camera.findViewById(R.id.tv_dev_name)).getText().toString());
            camera.findViewById(R.id.btn_pair).performClick();
            BleSetInputWifiActivity wifi = follow(search, BleSetInputWifiActivity.class);
            // Runs 500 ms of app time before typing, so work the Wi-Fi screen starts when it opens
            // has run.
            run(500);
            AppDriver.type(root(wifi), R.id.et_wifi_name, "HomeNet");
            // A quote in the password checks that the credentials come through JSON encoding to
            // the camera intact.
            AppDriver.type(root(wifi), R.id.et_wifi_pwd, "pa\"ss");
            AppDriver.tap(root(wifi), R.id.btn_next);
            QueryDeviceInfoByTokenActivity query = follow(wifi, QueryDeviceInfoByTokenActivity.class);
            // By the time the query screen opens the write listener has fired, so got[0] holds the
            // credentials.
            assertEquals("HomeNet", got[0].getString("ssid"));
            assertEquals("pa\"ss", got[0].getString("pwd"));
            HaiqoraMainHomeActivity after = nameAndGuide(query, "Hall", "UMIDBLE00001");
            assertTrue(listedAfterwards(after, "Hall").contains("Hall"));
        } finally {
            // Cleared in finally, so the listener cannot run for writes made by later tests.
            com.vise.baseble.FakeCamera.setWriteListener(null);
        }
    }

    @Test
    public void qrWifiSetupShownToTheCamera() throws Exception {
        HaiqoraMainHomeActivity home = home("quinn@example.com");
        BleSearchActivity choose = entry(home);
        AppDriver.tap(root(choose), R.id.id__add_unline_dev);
        WirelessDevPrepareActivity prepare = follow(choose, WirelessDevPrepareActivity.class);
        AppDriver.tap(root(prepare), R.id.id__tv_next);
        // The prepare screen needs next twice before it opens the Wi-Fi entry.
        AppDriver.tap(root(prepare), R.id.id__tv_next);
        HaiqoraQRSetInputWifiActivity wifi = follow(prepare, HaiqoraQRSetInputWifiActivity.class);
        AppDriver.type(root(wifi), R.id.et_wifi_name, "HomeNet");
        AppDriver.type(root(wifi), R.id.et_wifi_pwd, "secret-wifi");
        AppDriver.tap(root(wifi), R.id.btn_next);
        HaiqoraQRSet1Activity step1 = follow(wifi, HaiqoraQRSet1Activity.class);
        AppDriver.tap(root(step1), R.id.id__tv_next);
        HaiqoraQRSet2Activity step2 = follow(step1, HaiqoraQRSet2Activity.class);
        // The camera reads the QR on the phone's screen.
        JSONObject shown = shownQr(step2);
        // Version 1 of the payload; s, p and r are the SSID, password and code that make up the
        // token.
        assertEquals(1, shown.getIntValue("v"));
        cameraJoins(shown.getString("s"), shown.getString("p"), shown.getString("r"), "UMIDQRW00001");
        // With the camera registered, the beep button moves on to querying the cloud by token.
        AppDriver.tap(root(step2), R.id.id__heard_bi_btn);
        QueryDeviceInfoByTokenActivity query = follow(step2, QueryDeviceInfoByTokenActivity.class);
        HaiqoraMainHomeActivity after = nameAndGuide(query, "Attic", "UMIDQRW00001");
        assertTrue(listedAfterwards(after, "Attic").contains("Attic"));
    }

    @Test
    public void apHotspotSetup() throws Exception {
        HaiqoraMainHomeActivity home = home("ada@example.com");
        // The phone has joined the camera's own hotspot, where the camera answers at its gateway address.
        ShadowHaiqLibProtocol.clearLan();
        // The fake LAN now answers for this id at the hotspot's gateway; the remaining arguments
        // are passed as they stand.
        ShadowHaiqLibProtocol.putOnLan("UMIDAP000001", "IPC", "192.168.4.1", 34567, 1);
        BleSearchActivity entry = entry(home);
        AppDriver.tap(root(entry), R.id.id__add_net_config);
        HaiqoraChooseAddUnLineDevActivity choose = follow(entry, HaiqoraChooseAddUnLineDevActivity.class);
        AppDriver.tap(root(choose), R.id.id__AP_connect);
        HaiqoraAPSet1Activity wifi = follow(choose, HaiqoraAPSet1Activity.class);
        AppDriver.type(root(wifi), R.id.et_wifi_name, "HomeNet");
        AppDriver.type(root(wifi), R.id.et_wifi_pwd, "ap-secret");
        AppDriver.tap(root(wifi), R.id.btn_next);
        HaiqoraDevPrepareActivity prepare = follow(wifi, HaiqoraDevPrepareActivity.class);
        AppDriver.tap(root(prepare), R.id.id__tv_next);
        HaiqoraAPSet2Activity step2 = follow(prepare, HaiqoraAPSet2Activity.class);
        AppDriver.tap(root(step2), R.id.id__tv_next);
        QueryDeviceInfoByTokenActivity query = follow(step2, QueryDeviceInfoByTokenActivity.class);
        // The fake camera here is keyed by address and port, since the app reached it over the
        // LAN; setting 4 holds the Wi-Fi details the app sent, including the Random code the token
        // uses.
        org.json.JSONObject sent = FakeCamera.of("192.168.4.1:34567").setting(4);
        assertEquals("HomeNet", sent.getString("Wifi_Ssid"));
        cameraJoins(sent.getString("Wifi_Ssid"), sent.getString("Wifi_Pwd"), sent.getString("Random"), "UMIDAP000001");
        HaiqoraMainHomeActivity after = nameAndGuide(query, "Garage", "UMIDAP000001");
        assertTrue(listedAfterwards(after, "Garage").contains("Garage"));
    }

    @Test
    public void wiredCameraByItsQr() throws Exception {
        HaiqoraMainHomeActivity home = home("will@example.com");
        BleSearchActivity choose = entry(home);
        AppDriver.tap(root(choose), R.id.id__add_line_dev);
        OnlineDevPrepareActivity prepare = follow(choose, OnlineDevPrepareActivity.class);
        AppDriver.tap(root(prepare), R.id.id__tv_next);
        scan(prepare, "UMIDWIRE0001");
        HaiqoraMainHomeActivity after = nameAndGuide(prepare, "Office", "UMIDWIRE0001");
        assertTrue(listedAfterwards(after, "Office").contains("Office"));
    }

    @Test
    public void lteCameraGoesOnAsAWiredOne() throws Exception {
        HaiqoraMainHomeActivity home = home("lena@example.com");
        BleSearchActivity choose = entry(home);
        AppDriver.tap(root(choose), R.id.id__add_4G_dev);
        LteDevPrepareActivity lte = follow(choose, LteDevPrepareActivity.class);
        AppDriver.tap(root(lte), R.id.id__tv_next);
        // The LTE route reuses the wired one: it opens the wired prepare screen and finishes
        // itself, so the test ends there.
        AppDriver.expectOpened(lte, OnlineDevPrepareActivity.class);
        assertTrue(lte.isFinishing());
    }

    @Test
    public void manualAddOfADvrFoundOnTheLan() throws Exception {
        HaiqoraMainHomeActivity home = home("max@example.com");
        ShadowHaiqLibProtocol.clearLan();
        // After this entry is picked, the form is expected to show its id and have its 4-channel
        // button activated.
        ShadowHaiqLibProtocol.putOnLan("UMIDDVR00004", "Shop DVR", "192.168.1.20", 5800, 4);
        BleSearchActivity choose = entry(home);
        AppDriver.tap(root(choose), R.id.id__manual_connect);
        HaiqoraAddDeviceActivity add = follow(choose, HaiqoraAddDeviceActivity.class);
        AppDriver.tap(root(add), R.id.id__bt_local_search);
        // The search screen is opened by hand from the captured intent, so its result is handed
        // back to add explicitly below.
        Intent searchIntent = AppDriver.expectOpened(add, HaiqoraSearchLocalDevActivity.class);
        HaiqoraSearchLocalDevActivity search = AppDriver.open(HaiqoraSearchLocalDevActivity.class, searchIntent);
        RecyclerView found = search.findViewById(R.id.id__rv_dev);
        AppDriver.untilOnClock("the search finds no camera",
                () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        AppDriver.rows(found).get(0).performClick();
        // Tapping a row finishes the search with a result intent.
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("UMIDDVR00004", add.etUmidhaiqora.getText().toString());
        assertTrue(add.channel4haiqora.isActivated());
        AppDriver.type(root(add), R.id.id__et_uname, "admin");
        AppDriver.type(root(add), R.id.id__et_pwd, "dvrpw");
        // The manual form goes straight to the setup guide, with no naming screen.
        AppDriver.tap(root(add), R.id.id__bt_add);
        HaiqoraMainHomeActivity after = guide(add, "UMIDDVR00004");
        assertTrue(server.devicesOf("max@example.com").contains("UMIDDVR00004"));
        // No name is typed on the form, so the listed name has to come from the LAN search result.
        assertTrue(listedAfterwards(after, "Shop DVR").contains("Shop DVR"));
    }

    @Test
    public void scanADeviceSharedWithMe() throws Exception {
        // The cloud issues a share key for another account's device; the stub's other arguments
        // are passed as they stand.
        String key = server.shareKey("olga@example.com", "UMIDSHARE001", "Olga's door", 1, 2);
        HaiqoraMainHomeActivity home = home("rick@example.com");
        // The list's scan icon.
        AppDriver.tap(devList(home).getView(), R.id.id__ib_scan_pwd);
        // The share QR is JSON with the key, type 1 and a timestamp in seconds, five seconds in
        // the past.
        scan(home, "{\"key\":\"" + key + "\",\"type\":1,\"timestamp\":" + (System.currentTimeMillis() / 1000 - 5) + "}");
        // A valid share key adds the device with no naming or guide steps.
        assertTrue(listedAfterwards(home, "Olga's door").contains("Olga's door"));
        assertTrue(server.devicesOf("rick@example.com").contains("UMIDSHARE001"));
    }

    /** Title of the message dialog the app shows last. */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no message shown", d);
        // Reads the id__title view, so it only works for dialogs that use the app's message
        // layout.
        return ((TextView) d.findViewById(R.id.id__title)).getText().toString();
    }

    /**
     * The same digest and hex form as cameraJoins, used to compute the token the app is expected
     * to pass on.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void deviceQrTextParsing() throws Exception {
        // uid comes from the uid key. dev_umid, dev_user and dev_passwd map to uid, user_id and
        // password. Plain text is taken as the id, and JSON with neither id key keeps the whole
        // raw text as uid.
        QrInfo byUid = QrInfo.parseQrCode("{\"uid\":\"UMIDA\",\"user_id\":\"u1\",\"password\":\"p1\",\"dev_type\":2}");
        assertEquals("UMIDA", byUid.uid);
        assertEquals(2, byUid.dev_type);
        QrInfo byConnParams = QrInfo.parseQrCode("{\"dev_umid\":\"UMIDB\",\"dev_user\":\"admin\",\"dev_passwd\":\"pw\",\"dev_ch_num\":4}");
        assertEquals("UMIDB", byConnParams.uid);
        assertEquals("admin", byConnParams.user_id);
        assertEquals("pw", byConnParams.password);
        assertEquals("UMIDC", QrInfo.parseQrCode("UMIDC").uid);
        assertEquals("{\"x\":1}", QrInfo.parseQrCode("{\"x\":1}").uid);

        // The manual add screen's scan: connection parameters fill the form, a bare id fills only the id.
        HaiqoraAddDeviceActivity add = AppDriver.open(HaiqoraAddDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HaiqoraAddDeviceActivity.class).putExtra("dev_type", 1));
        AppDriver.tap(root(add), R.id.id__bt_scan);
        scan(add, "{\"dev_umid\":\"UMIDNVR08\",\"dev_user\":\"admin\",\"dev_passwd\":\"pw8\",\"dev_ch_num\":8}");
        assertEquals("UMIDNVR08", add.etUmidhaiqora.getText().toString());
        // With the name field still empty, the scan copies the id into the name too.
        assertEquals("UMIDNVR08", add.etDevNamehaiqora.getText().toString());
        assertEquals("admin", add.etUnamehaiqora.getText().toString());
        assertEquals("pw8", add.etPwdhaiqora.getText().toString());
        // dev_ch_num 8 activates the 8-channel button.
        assertTrue(add.channel8haiqora.isActivated());
        AppDriver.type(root(add), R.id.id__et_dev_name, "Back yard");
        AppDriver.tap(root(add), R.id.id__bt_scan);
        // A second scan with a bare id replaces only the id; the name typed in between stays.
        scan(add, "UMIDPLAIN1");
        assertEquals("UMIDPLAIN1", add.etUmidhaiqora.getText().toString());
        assertEquals("Back yard", add.etDevNamehaiqora.getText().toString());
    }

    @Test
    public void manualAddChannelCountAndFields() throws Exception {
        HaiqoraMainHomeActivity home = home("ivy@example.com");
        HaiqoraAddDeviceActivity add = AppDriver.open(HaiqoraAddDeviceActivity.class,
                new Intent(home, HaiqoraAddDeviceActivity.class).putExtra("dev_type", 1));
        // A channel count the form has no button for leaves the chosen one.
        AppDriver.tap(root(add), R.id.id__channel_16);
        AppDriver.tap(root(add), R.id.id__bt_scan);
        // Three channels has no button, so the 16 chosen before stays activated.
        scan(add, "{\"dev_umid\":\"UMIDX\",\"dev_ch_num\":3}");
        assertTrue(add.channel16haiqora.isActivated());
        // By IP address: a port that is no number gives 5800; the channel count comes from the chosen button.
        AppDriver.tap(root(add), R.id.id__rb_ip_address);
        // Choosing IP address hides the id row, so the device is added by address instead.
        assertEquals(View.GONE, add.findViewById(R.id.id__ll_umid).getVisibility());
        AppDriver.type(root(add), R.id.id__et_ip_address, "192.168.1.30");
        AppDriver.type(root(add), R.id.id__et_port, "port");
        AppDriver.type(root(add), R.id.id__et_dev_name, "Lobby NVR");
        AppDriver.type(root(add), R.id.id__et_uname, "admin");
        AppDriver.type(root(add), R.id.id__et_pwd, "nvrpw");
        AppDriver.tap(root(add), R.id.id__bt_add);
        // Adding from this form closes it rather than opening the guide, so the test waits for it
        // to finish.
        AppDriver.untilOnClock("adding does not close the screen", add::isFinishing);
        assertTrue(listedAfterwards(home, "Lobby NVR").contains("Lobby NVR"));
        HaiqoraPlayNode nvr = null;
        // Searches the app's nodes by name, and the last match wins; the node has to carry the
        // typed IP, port 5800 and 16 channels from the chosen button.
        for (HaiqoraPlayNode n : DeviceApi.getNodes()) {
            if ("Lobby NVR".equals(n.getName())) {
                nvr = n;
            }
        }
        assertNotNull(nvr);
        assertEquals("192.168.1.30", nvr.ip);
        assertEquals(5800, nvr.port);
        assertEquals(16, nvr.dev_ch_num);
    }

    @Test
    public void wifiCredentialPacketsByBleAndQr() throws Exception {
        // The BLE route through the wireless hub: the camera gets {"v":1,"s","p","r"} with the values escaped.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Counts earlier writes first, so only the write made by this setup is inspected.
        int before = com.vise.baseble.FakeCamera.getWrites().size();
        HaiqoraChooseAddUnLineDevActivity choose = AppDriver.open(HaiqoraChooseAddUnLineDevActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HaiqoraChooseAddUnLineDevActivity.class));
        AppDriver.tap(root(choose), R.id.id__ble_set_net);
        HaiqoraBLESet1Activity wifi = follow(choose, HaiqoraBLESet1Activity.class);
        // A quote in the SSID and a backslash in the password check how the packet escapes them.
        AppDriver.type(root(wifi), R.id.et_wifi_name, "Home\"Net");
        AppDriver.type(root(wifi), R.id.et_wifi_pwd, "p\\1");
        AppDriver.tap(root(wifi), R.id.btn_next);
        HaiqoraDevPrepareActivity prepare = follow(wifi, HaiqoraDevPrepareActivity.class);
        AppDriver.tap(root(prepare), R.id.id__tv_next);
        HaiqoraBLESet2Activity set2 = follow(prepare, HaiqoraBLESet2Activity.class);
        // Waits until the BLE step starts its next screen, which comes after the packet has been
        // written.
        AppDriver.untilOnClock("the setup opens nothing", () -> shadowOf(set2).peekNextStartedActivity() != null);
        List<byte[]> writes = com.vise.baseble.FakeCamera.getWrites();
        // Exactly one new write: the setup sends the credentials in a single packet.
        assertEquals(before + 1, writes.size());
        JSONObject packet = JSON.parseObject(new String(writes.get(before), StandardCharsets.UTF_8));
        assertEquals(1, packet.getIntValue("v"));
        assertEquals("Home\"Net", packet.getString("s"));
        assertEquals("p\\1", packet.getString("p"));
        int code = packet.getIntValue("r");
        // The code is only checked to lie between 1000 and 9998; it changes from run to run, so
        // the expected token is built from the value read back.
        assertTrue(code >= 1000 && code <= 9998);
        Intent query = AppDriver.expectOpened(set2, QueryDeviceInfoByTokenActivity.class);
        // The token handed to the query screen follows the same formula as cameraJoins over these
        // three values.
        assertEquals(md5("Home\"Net\np\\1\n" + code + "\n"), query.getStringExtra("token"));

        // The QR shown to the camera carries the same payload, and "I heard the beep" polls for its token.
        HaiqoraQRSet2Activity qr = AppDriver.open(HaiqoraQRSet2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), HaiqoraQRSet2Activity.class)
                        .putExtra("wifiSSid", "Cafe 5G").putExtra("wifiPwd", "latte"));
        JSONObject shown = shownQr(qr);
        assertEquals(1, shown.getIntValue("v"));
        assertEquals("Cafe 5G", shown.getString("s"));
        assertEquals("latte", shown.getString("p"));
        // Tapping the beep button must open the query screen with a token that uses the code shown
        // in this QR.
        AppDriver.tap(root(qr), R.id.id__heard_bi_btn);
        assertEquals(md5("Cafe 5G\nlatte\n" + shown.getString("r") + "\n"),
                AppDriver.expectOpened(qr, QueryDeviceInfoByTokenActivity.class).getStringExtra("token"));
        // A quote and a backslash in the QR are escaped as in the BLE packet.
        JSONObject quoted = shownQr(AppDriver.open(HaiqoraQRSet2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), HaiqoraQRSet2Activity.class)
                        .putExtra("wifiSSid", "Home\"Net").putExtra("wifiPwd", "p\\1")));
        assertEquals("Home\"Net", quoted.getString("s"));
        assertEquals("p\\1", quoted.getString("p"));
    }

    /** The JSON the QR on this screen carries, as the camera reads it. */
    private static JSONObject shownQr(HaiqoraQRSet2Activity screen) throws Exception {
        // Idles first so the screen has put its QR bitmap into the image view.
        ShadowLooper.idleMainLooper();
        Bitmap bmp = ((BitmapDrawable) screen.haiqoraiv_qr_code.getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // PURE_BARCODE tells the ZXing reader that the image is only the code, so it does not
        // search a larger picture for it.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        // The decoded text is parsed as JSON, so a payload that is not JSON fails the test here.
        return JSON.parseObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px))), hints).getText());
    }

    @Test
    public void shareKeyQrRules() throws Exception {
        // A key for another account's device; the cases below check which scans of it are accepted
        // and which are rejected.
        String key = server.shareKey("olga@example.com", "UMIDSHARE002", "Olga's gate", 1);
        HaiqoraMainHomeActivity home = home("tess@example.com");
        long now = System.currentTimeMillis() / 1000;
        String noKey = "{\"type\":1,\"timestamp\":" + now + "}";
        // Thirty minutes and five seconds old, just past the age this test expects to be accepted.
        String tooOld = "{\"key\":\"" + key + "\",\"type\":1,\"timestamp\":" + (now - 30 * 60 - 5) + "}";
        // A timestamp one minute ahead is rejected with the same message as a stale one.
        String future = "{\"key\":\"" + key + "\",\"type\":1,\"timestamp\":" + (now + 60) + "}";
        // Device connection JSON has no key, so a scan from home reports it like a missing key.
        String deviceJson = "{\"dev_umid\":\"UMIDJ\",\"dev_ch_num\":1}";
        String[][] cases = {{noKey, home.getString(R.string.no_qr_device_info)},
                {tooOld, home.getString(R.string.qr_device_info_valid)},
                {future, home.getString(R.string.qr_device_info_valid)},
                {deviceJson, home.getString(R.string.no_qr_device_info)}};
        // Each rejected scan must show its message, with the QR text as the assertion label; the
        // dialog is dismissed so that the next case's dialog is the latest.
        for (String[] c : cases) {
            addMode(home, R.id.rb_add_mode1);
            scan(home, c[0]);
            assertEquals(c[0], c[1], message());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None of the rejected scans may have added a device.
        assertTrue(server.devicesOf("tess@example.com").isEmpty());
        // A valid key adds the device.
        String valid = "{\"key\":\"" + key + "\",\"type\":1,\"timestamp\":" + (now - 5) + "}";
        addMode(home, R.id.rb_add_mode1);
        scan(home, valid);
        // Waits until the account holds a device, since the add goes through the cloud after the
        // scan.
        AppDriver.untilOnClock("the key adds nothing", () -> !server.devicesOf("tess@example.com").isEmpty());
        // Exactly one device, the shared one, so no rejected case slipped through.
        assertEquals(java.util.Collections.singletonList("UMIDSHARE002"), server.devicesOf("tess@example.com"));
    }
}
