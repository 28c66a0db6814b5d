/*
 * Exercises device sharing end to end against the local cloud stub: each test logs an owner in,
 * adds a camera, then offers, answers, revokes or QR-shares it and reads the result back as the
 * guest. setUp starts the stub, connects the account layer to it and registers the owner and guest
 * accounts, so every test begins with both accounts present. The helpers offer and answer wrap
 * asynchronous DeviceApi calls, block until a reply arrives and fail the test on an error reply.
 * The tests always log one account out before logging the other in, and they read listings again
 * after each change made on the server.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.account.AccountManager;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.core.util.PingThread;

import com.NorteNo.Beans.ShareDeviceBean1;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.cloud.CloudServer;

/** The rules sharing rests on: rights kept and read back, the typed account's forms, revoking, the share QR. */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {
    /**
     * Started fresh in every setUp and stopped in tearDown, so no account, device or share carries
     * over from one test to the next.
     */
    private CloudServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
        app = RuntimeEnvironment.getApplication();
        // Must run before the registrations below, which go through the account layer to this
        // stub.
        Accounts.connect(server);
        Accounts.register("gina@example.com", "secret1");
        Accounts.register("owen@example.com", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Offers one node to the account given by to, with the listed right codes and the label guest.
     * ok[0] marks that a reply came and ok[1] that it succeeded, as the inline callback in the
     * first test sets them. await therefore returns on either reply, and the assert turns a
     * refusal into a test failure.
     */
    private static void offer(String nodeId, String to, Integer... rights) throws InterruptedException {
        boolean[] ok = new boolean[2];
        DeviceApi.shareNodes(Collections.singletonList(nodeId), to, "guest", Arrays.asList(rights), Accounts.recorder(ok));
        Accounts.await(ok);
        assertTrue("offered", ok[1]);
    }

    /**
     * Answers a pending offer of nodeId as the account now logged in; the tests pass 1 to accept
     * it. The test fails if the server rejects the answer.
     */
    private static void answer(int answer, String nodeId) throws InterruptedException {
        boolean[] ok = new boolean[2];
        DeviceApi.respondToShare(answer, nodeId, null, Accounts.recorder(ok));
        Accounts.await(ok);
        assertTrue("answered", ok[1]);
    }

    @Test
    public void rightsAreKeptAndReadBackAndAnOfferWaitsForItsAnswer() throws Exception {
        Accounts.logInQuietly("owen@example.com", "secret1");
        String nodeId = Accounts.addCamera("Porch", "UMID000501");
        offer(nodeId, "gina@example.com", 1, 2, 5);
        boolean[] ok = new boolean[2];
        List<ShareDeviceBean1> shares = new ArrayList<>();
        // onFailure sets only the reply flag, so await still returns but shares stays empty and
        // the size check below fails.
        DeviceApi.getShareList(3, new Callbacks.SimpleCallback<List<ShareDeviceBean1>, Integer>() {
            @Override
            public void onSuccess(List<ShareDeviceBean1> result) {
                shares.addAll(result);
                ok[0] = ok[1] = true;
            }

            @Override
            public void onFailure(Integer error) {
                ok[0] = true;
            }
        });
        Accounts.await(ok);
        assertEquals(1, shares.size());
        // The rights come back in the order they were offered, so an exact array comparison is
        // enough.
        assertArrayEquals(new int[]{1, 2, 5}, shares.get(0).dev_rights);
        // For the camera the owner added itself, the flag reads true.
        assertTrue(HaiqoraPlayNode.ChangeData(Accounts.listed("UMID000501")).isSelfNotByShared);
        Accounts.logOutQuietly();

        // Offered: the guest's list holds it apart, to be answered; it is not taken for her own.
        Accounts.logInQuietly("gina@example.com", "secret1");
        HaiqoraApplication application = (HaiqoraApplication) app;
        // The application's node list is set by hand to this one node, so the two collections
        // below can only split that node between them.
        application.setNodes(Collections.singletonList(HaiqoraPlayNode.ChangeData(Accounts.listed("UMID000501"))));
        assertTrue(application.collectUnsharedNodes(app).isEmpty());
        assertEquals(1, application.getSharedNodes(app).size());

        // Accepted: listed as shared to her, with only the rights given (preview always).
        answer(1, nodeId);
        // Read again from the listing after the answer, since the node's state on the server has
        // changed.
        HaiqoraPlayNode node = HaiqoraPlayNode.ChangeData(Accounts.listed("UMID000501"));
        application.setNodes(Collections.singletonList(node));
        assertEquals(1, application.collectUnsharedNodes(app).size());
        assertTrue(application.getSharedNodes(app).isEmpty());
        assertFalse(node.isSelfNotByShared);
        // With the three rights offered, the accepted node has audio and alarm push but not talk,
        // SD-card playback or settings.
        assertTrue(node.isSupportAudio);
        assertTrue(node.isSupportAlarmPush);
        assertFalse(node.isSupportTalk);
        assertFalse(node.isSupportSdcardPlayback);
        assertFalse(node.isSupportSettings);
    }

    @Test
    public void typedAccountIsAPhoneWithItsCountryCodeOrAsTyped() throws Exception {
        // Checks on the phone number pattern alone: 11 digits with an accepted prefix for the
        // mainland, 8 digits with an accepted first digit for Hong Kong. A wrong prefix, or one
        // digit too few or too many, fails.
        assertTrue(PingThread.isMainlandPhoneNumber("13800001111"));
        assertFalse(PingThread.isMainlandPhoneNumber("12800001111"));
        assertFalse(PingThread.isMainlandPhoneNumber("1380000111"));
        assertTrue(PingThread.isHongKongPhoneNumber("51234567"));
        assertFalse(PingThread.isHongKongPhoneNumber("31234567"));
        assertFalse(PingThread.isHongKongPhoneNumber("512345678"));

        boolean[] ok = new boolean[2];
        // Registers two phone accounts under country codes 86 and 852, so the share screen can
        // reach each one by the bare number typed. The empty strings are the fields these
        // registrations leave blank.
        AccountManager.register("13800001111", "secret1", "", "86", "", "", Accounts.recorder(ok));
        Accounts.await(ok);
        AccountManager.register("51234567", "secret1", "", "852", "", "", Accounts.recorder(ok));
        Accounts.await(ok);
        Accounts.logInQuietly("owen@example.com", "secret1");
        Accounts.addCamera("Porch", "UMID000502");
        HaiqoraPlayNode node = HaiqoraPlayNode.ChangeData(Accounts.listed("UMID000502"));

        // A bare host activity to launch the share screen from; follow returns the screen that it
        // started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case pairs the text typed into the account field with the name of the string
        // resource that must title the result dialog. The unregistered address expects the failure
        // title.
        String[][] cases = {
                {"13800001111", "operation_successful"},
                {"51234567", "operation_successful"},
                {"gina@example.com", "operation_successful"},
                {"nobody@example.com", "s_get_failed"},
        };
        for (String[] c : cases) {
            // The screen is started anew for each case with rights 1 and 2, so no typed text
            // carries over from the previous case.
            HaiqoraAccountShareActivity.start(from, node, new ArrayList<>(Arrays.asList(1, 2)));
            HaiqoraAccountShareActivity screen = AppDriver.follow(from, HaiqoraAccountShareActivity.class);
            View root = screen.getWindow().getDecorView();
            AppDriver.type(root, R.id.shar_user_et, c[0]);
            AppDriver.tap(root, R.id.confirm_btn);
            // Resolves the resource name to its id at run time, because the cases hold names
            // rather than ids.
            int title = app.getResources().getIdentifier(c[1], "string", app.getPackageName());
            Accounts.awaitDialog(app.getString(title)).dismiss();
        }
        // The server confirms that the offer reached each registered account, whether it was typed
        // as a bare number or as an address.
        assertTrue(server.devicesOf("13800001111").contains("UMID000502"));
        assertTrue(server.devicesOf("51234567").contains("UMID000502"));
        assertTrue(server.devicesOf("gina@example.com").contains("UMID000502"));
    }

    @Test
    public void revokingTakesTheDeviceFromTheGuest() throws Exception {
        Accounts.logInQuietly("owen@example.com", "secret1");
        String nodeId = Accounts.addCamera("Porch", "UMID000503");
        offer(nodeId, "gina@example.com", 1, 2);
        Accounts.logOutQuietly();
        Accounts.logInQuietly("gina@example.com", "secret1");
        answer(1, nodeId);
        assertNotNull(Accounts.listed("UMID000503"));
        Accounts.logOutQuietly();

        Accounts.logInQuietly("owen@example.com", "secret1");
        boolean[] ok = new boolean[2];
        // Run as the owner, naming the node and the account to take it from.
        DeviceApi.deleteShares(Collections.singletonList(nodeId), "gina@example.com", Accounts.recorder(ok));
        Accounts.await(ok);
        assertTrue(ok[1]);
        assertNotNull("the owner keeps the camera", Accounts.listed("UMID000503"));
        Accounts.logOutQuietly();
        Accounts.logInQuietly("gina@example.com", "secret1");
        // Checked after logging the guest in again, so the listing comes fresh from the server.
        assertNull(Accounts.listed("UMID000503"));
    }

    @Test
    public void shareQrCarriesAKeyThatGivesTheCameraWithItsRights() throws Exception {
        Accounts.logInQuietly("owen@example.com", "secret1");
        Accounts.addCamera("Porch", "UMID000504");
        HaiqoraPlayNode node = HaiqoraPlayNode.ChangeData(Accounts.listed("UMID000504"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Rights 1 and 4 go into the QR code; the guest who redeems it gets SD-card playback but
        // not talk, as the end of the test checks.
        QrCodeShareDeviceActivity.startWithPermissions(from, node, new ArrayList<>(Arrays.asList(1, 4)));
        QrCodeShareDeviceActivity screen = AppDriver.follow(from, QrCodeShareDeviceActivity.class);
        // The QR code appears asynchronously, so the test polls until the image view holds a
        // bitmap.
        AppDriver.until("no QR code", () -> screen.imgQrCode.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) screen.imgQrCode.getDrawable()).getBitmap();
        // Save draws llQrCode into the picture: it holds the QR, whole.
        assertSame(screen.llQrCode, screen.imgQrCode.getParent());
        assertTrue(screen.llQrCode.getHeight() > screen.imgQrCode.getHeight());
        // Decodes the shown bitmap with ZXing. getPixels fills ARGB ints row by row with a stride
        // equal to the width, which is the layout RGBLuminanceSource takes, and HybridBinarizer
        // turns the pixels into black and white for QRCodeReader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The payload is JSON; trim drops surrounding whitespace before parsing, and only its key
        // field is used.
        String key = JSON.parseObject(text.trim()).getString("key");
        assertNotNull(key);

        Accounts.logOutQuietly();

        Accounts.logInQuietly("gina@example.com", "secret1");
        boolean[] ok = new boolean[2];
        // Redeems the key as the guest; there is no answer step here, unlike an offer.
        DeviceApi.addSharedDevice(key, null, Accounts.recorder(ok));
        Accounts.await(ok);
        assertTrue("the key was not taken", ok[1]);
        HaiqoraPlayNode shared = HaiqoraPlayNode.ChangeData(Accounts.listed("UMID000504"));
        // Like an accepted offer, a camera got by key is flagged as shared rather than as the
        // guest's own.
        assertFalse(shared.isSelfNotByShared);
        assertTrue(shared.isSupportSdcardPlayback);
        assertFalse(shared.isSupportTalk);
    }
}
