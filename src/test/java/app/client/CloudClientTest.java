/*
 * Robolectric tests that run the real client against a CloudServer started on a local port for
 * each test. setUp points the client at that server through system properties and setupHost. It
 * also resets the shared static state (best server url, server client, session id, local login) so
 * that one test cannot affect the next. Each test connects, registers and logs in before its own
 * steps. Asynchronous results land in a Reply, filled by a Handler for WebSdkApi calls or by a
 * SimpleCallback for AccountManager and DeviceApi calls, and await blocks until the Reply is done.
 */
package app.client;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.account.AccountManager;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.model2.AddDeviceRequest;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The cloud client (AccountManager, WebSdkApi, DeviceApi) against the cloud stand-in on this
 * machine: register then log in, a wrong password refused, a device added, listed and deleted,
 * and an expired session taking the expiry path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudClientTest {
    /**
     * A new server for each test, stopped in tearDown, so accounts and devices never carry over
     * between tests.
     */
    private CloudServer server;
    private WebSdkApi api;

    /** What one asynchronous call handed back: a message object or a callback value. */
    private static class Reply {
        /**
         * Set after value and success on every path, so once await returns both are already
         * written.
         */
        boolean done;
        /**
         * Stays false for handler replies, which carry their outcome in the message object
         * instead.
         */
        boolean success;
        Object value;
    }

    @Before
    public void setUp() throws Exception {
        server = new CloudServer().start();
        // The host and port of this test's server, set before the client is initialized below.
        System.setProperty("yuzhiconnect.server", server.getHost());
        System.setProperty("yuzhiconnect.port", String.valueOf(server.getPort()));
        api = WebSdkApi.getInstance();
        api.init2(RuntimeEnvironment.getApplication());
        api.setupHost("com.belmero.yuzhiconnect", server.getHost(), "test-phone", 1, "android", "en", "", "");
        // WebSdkApi and ClientCore keep these in static fields that outlive a single test, so each
        // one is cleared here.
        HttpClient.bestServerUrl = "";
        ClientCore.serverClient = null;
        WebSdkApi.sessionId = "";
        api.localLogin = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Reply reply) throws InterruptedException {
        // Blocks the test until the reply is marked done, using AppDriver.until with the given
        // message.
        AppDriver.until("no reply from the client", () -> reply.done);
    }

    private static Handler handler(final Reply reply) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // CODE_CREATED is skipped rather than taken as the reply, so the handler waits for
                // the message that carries the result.
                if (msg.what == ClientCore.CODE_CREATED) {
                    return;
                }
                reply.value = msg.obj;
                reply.done = true;
            }
        };
    }

    /**
     * Generic in the success type so one helper serves any result type; errors are always Integer.
     */
    private static <T> Callbacks.SimpleCallback<T, Integer> callback(final Reply reply) {
        return new Callbacks.SimpleCallback<T, Integer>() {
            @Override
            public void onSuccess(T result) {
                reply.success = true;
                reply.value = result;
                reply.done = true;
            }

            @Override
            public void onFailure(Integer error) {
                reply.value = error;
                reply.done = true;
            }
        };
    }

    private void connect() throws InterruptedException {
        Reply reply = new Reply();
        api.startConnect(handler(reply));
        await(reply);
        // The test counts 200 in the header's e field as success, so connect fails the test on any
        // other value.
        assertEquals(200, ((ResponseCommon) reply.value).h.e);
    }

    private void registerAndLogIn(String account, String password) throws InterruptedException {
        Reply registered = new Reply();
        // The explicit type argument fixes the success type of register's callback to Integer.
        AccountManager.register(account, password, "Tester", "", "", "", CloudClientTest.<Integer>callback(registered));
        await(registered);
        assertTrue("register failed: " + registered.value, registered.success);

        Reply loggedIn = new Reply();
        // Logs in as an account with an empty area code and remember turned on; the test then
        // requires a non-empty session id.
        AccountManager.loginByType(RuntimeEnvironment.getApplication(), AccountManager.LOGIN_TYPE_ACCOUNT, account,
                password, "", true, "test", callback(loggedIn));
        await(loggedIn);
        assertTrue("login failed: " + loggedIn.value, loggedIn.success);
        assertNotEquals("", WebSdkApi.sessionId);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        connect();
        registerAndLogIn("alice@example.com", "secret1");
        assertTrue(api.hasLogin());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        connect();
        registerAndLogIn("bob@example.com", "secret1");
        Reply reply = new Reply();
        api.setLocalMode(false);
        // WebSdkApi is called directly so the raw response header can be checked. The session id
        // set by the earlier successful login must be empty again after this refused one.
        api.loginUser("", "bob@example.com", "not-the-password", handler(reply));
        await(reply);
        ResponseCommon result = (ResponseCommon) reply.value;
        assertNotNull(result);
        assertNotEquals(200, result.h.e);
        assertEquals("", WebSdkApi.sessionId);
    }

    @Test
    public void deviceAddedIsListedThenDeleted() throws Exception {
        connect();
        registerAndLogIn("carol@example.com", "secret1");

        AddDeviceRequest request = new AddDeviceRequest();
        // One camera node with serial UMID000001; the listing below must return exactly this umid.
        request.init(HaiqoraPlayNode.NODE_TYPE_CAMERA, "Front door", "admin", "pw", "UMID000001", 1, 0, 1);
        request.setDevType(1);
        final Reply added = new Reply();
        DeviceApi.addDevice(RuntimeEnvironment.getApplication(), request,
                new Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String>() {
                    @Override
                    public void onSuccess(ResponseAddNodeBody result) {
                        added.success = true;
                        added.value = result;
                        added.done = true;
                    }

                    @Override
                    public void onFailure(Integer error, String account) {
                        added.value = error;
                        added.done = true;
                    }
                });
        await(added);
        assertTrue("add failed: " + added.value, added.success);

        Reply listed = new Reply();
        // Listed through WebSdkApi with a handler, so the reply is the raw ResponseDevList with
        // both header and body.
        api.queryDeviceList("", 0, 0, handler(listed));
        await(listed);
        ResponseDevList list = (ResponseDevList) listed.value;
        assertEquals(200, list.h.e);
        assertEquals(1, list.b.nodes.size());
        assertEquals("UMID000001", list.b.nodes.get(0).umid);

        Reply deleted = new Reply();
        // On success the callback value is the resource R.string.delete_s_success, which the test
        // checks below.
        DeviceApi.deleteDevice(HaiqoraPlayNode.ChangeData(list.b.nodes.get(0)), callback(deleted));
        await(deleted);
        assertTrue(deleted.success);
        assertEquals(R.string.delete_s_success, deleted.value);

        Reply relisted = new Reply();
        api.queryDeviceList("", 0, 0, handler(relisted));
        await(relisted);
        // An empty list shows the delete reached the server and was not only reported by the
        // callback.
        assertEquals(0, ((ResponseDevList) relisted.value).b.nodes.size());
    }

    @Test
    public void expiredSessionTakesTheExpiryPath() throws Exception {
        connect();
        registerAndLogIn("dave@example.com", "secret1");
        final int[] expiredCode = {0};
        api.setLoginExpiredListener(new SessionListener() {
            @Override
            public void onError(int code) {
                expiredCode[0] = code;
            }
        });
        // The server ends the session on its side, so the client still holds the old id when it
        // makes the next request.
        assertTrue(server.expireSession(WebSdkApi.sessionId));

        Reply reply = new Reply();
        api.queryDeviceList("", 0, 0, handler(reply));
        await(reply);
        // Runs the pending main-looper tasks so that any work queued along with the reply has
        // finished before the assertions.
        ShadowLooper.idleMainLooper();
        // 405 is expected both in the reply header and at the listener, and after it the client
        // must hold no session and report no login.
        assertEquals(405, ((ResponseCommon) reply.value).h.e);
        assertEquals(405, expiredCode[0]);
        assertEquals("", WebSdkApi.sessionId);
        assertTrue(!api.hasLogin());
    }
}
