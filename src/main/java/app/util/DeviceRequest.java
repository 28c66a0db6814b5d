/*
 * Every send variant runs its blocking SDK call on a shared cached thread pool and passes the
 * result to deliver(). deliver() posts to the Handler, so the callback always runs on that
 * Handler's thread. runInBackground and the three request-named methods only forward to runAsync
 * or send.
 */
package app.util;

import android.os.Handler;

import app.account.Callbacks;
import app.player.PlayerConfig;
import app.player.VideoPlayer;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.belmero.yuzhiconnect.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device JSON command channel. A request body ({Operation, Request_Type, Value}) is sent with
 * the custom-function id 0x10203 on a background thread, and the reply is handed to the callback
 * on the given Handler's thread. A device that cannot be reached, or a reply with ret -1, fails
 * with the message to show, R.string.s_net_error.
 */
public class DeviceRequest {
    /** Custom-function id of the device JSON commands. */
    public static final int CUSTOM_FUNC = 0x10203;

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * queue here; PlayerConfig's synchronized methods still run calls on one client one after
     * another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs a blocking task off the calling thread. */
    public static void runAsync(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runInBackground(Runnable task) {
        runAsync(task);
    }

    /** Sends data to the device named by connParams through the shared SDK client. */
    public static void send(final PlayerConfig client, final String connParams, final byte[] data, final Handler handler,
            final Callbacks.SimpleCallback<DevResponse, Integer> callback) {
        // When PlayerConfig cannot connect it returns null, which reaches deliver and becomes a
        // failure.
        runAsync(() -> deliver(client.callCustomFunc(connParams, CUSTOM_FUNC, data), handler, callback));
    }

    public static void sendRequest(PlayerConfig client, String connParams, byte[] data, Handler handler,
            Callbacks.SimpleCallback<DevResponse, Integer> callback) {
        send(client, connParams, data, handler, callback);
    }

    public static void sendAsync(PlayerConfig client, String connParams, byte[] data, Handler handler,
            Callbacks.SimpleCallback<DevResponse, Integer> callback) {
        send(client, connParams, data, handler, callback);
    }

    public static void callCustomFunc(PlayerConfig client, String connParams, byte[] data, Handler handler,
            Callbacks.SimpleCallback<DevResponse, Integer> callback) {
        send(client, connParams, data, handler, callback);
    }

    /** Sends data over the connection of a live player. */
    public static void send(final VideoPlayer player, final byte[] data, final Handler handler,
            final Callbacks.SimpleCallback<DevResponse, Integer> callback) {
        // Uses the player's open connection instead of the shared client.
        runAsync(() -> deliver(player.sendCustomCommand(CUSTOM_FUNC, data), handler, callback));
    }

    private static void deliver(final DevResponse response, Handler handler,
            final Callbacks.SimpleCallback<DevResponse, Integer> callback) {
        // The response is captured on the worker and examined on the Handler thread.
        handler.post(() -> {
            // Only null or ret -1 fail; any other ret, including other negative values, counts as
            // success.
            if (response == null || response.ret == -1) {
                callback.onFailure(R.string.s_net_error);
            } else {
                callback.onSuccess(response);
            }
        });
    }
}
