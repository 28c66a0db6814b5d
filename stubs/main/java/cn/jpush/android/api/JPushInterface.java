// Stand-in for the JPush/JCore push SDK (cn.jpush.android.api.JPushInterface); that SDK is not served by any registry.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * A plain push service inside the app. The device's registration id is made on first use and
 * kept across runs; init tells the app's JPushMessageReceiver (onRegister, onConnected). There is
 * no push server: a run hands a message to the app with deliver(...), as the real service does
 * when a push comes in. While push is stopped (stopPush) nothing is delivered.
 */
public class JPushInterface {

    /** The action the app's receiver is declared with in the manifest. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static final String TAG = "JPush";
    private static final String PREFS = "cn.jpush.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static final String CHANNEL_ID = "jpush_standin";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static int nextNotificationId = 1;

    /**
     * The SDK's setDebugMode switches on its own log output. Here the flag only decides whether
     * init logs the registration id.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * No server is reached here. The register and connected callbacks are posted to the main
     * thread at once, while the SDK reports them only after it has contacted its push server.
     */
    public static void init(Context context) {
        String registrationId = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "init, registration id " + registrationId);
        }
        dispatch(context, newIntent(JPushMessageReceiver.KIND_REGISTER)
                .putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, registrationId));
        if (!isPushStopped(context)) {
            dispatch(context, newIntent(JPushMessageReceiver.KIND_CONNECTED)
                    .putExtra(JPushMessageReceiver.EXTRA_CONNECTED, true));
        }
    }

    /** The device's registration id: 19 hex digits, made on first use and kept across runs. */
    public static synchronized String getRegistrationID(Context context) {
        String registrationId = prefs(context).getString(KEY_REGISTRATION_ID, "");
        if (registrationId.isEmpty()) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            registrationId = hex.substring(0, 19);
            prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        dispatch(context, newIntent(JPushMessageReceiver.KIND_CONNECTED)
                .putExtra(JPushMessageReceiver.EXTRA_CONNECTED, false));
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        dispatch(context, newIntent(JPushMessageReceiver.KIND_CONNECTED)
                .putExtra(JPushMessageReceiver.EXTRA_CONNECTED, true));
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    // ---- delivery (what the push service does when a push comes in) ----

    /** Hands a custom message to the app's receiver (onMessage). */
    public static void deliver(Context context, CustomMessage message) {
        if (isPushStopped(context)) {
            return;
        }
        dispatch(context, newIntent(JPushMessageReceiver.KIND_MESSAGE)
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message));
    }

    /**
     * Shows the message as a system notification and tells the app's receiver it arrived
     * (onNotifyMessageArrived); then, unless the app cancelled it there, the user opens it
     * (onNotifyMessageOpened) and it goes away. A tap on the notification on a device also
     * reports it opened.
     */
    public static void deliver(final Context context, final NotificationMessage message) {
        if (isPushStopped(context)) {
            return;
        }
        if (message.notificationId == 0) {
            message.notificationId = nextNotificationId++;
        }
        if (message.msgId == null) {
            message.msgId = String.valueOf(System.currentTimeMillis());
        }
        final NotificationManager manager =
                (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(context, manager, message);
        dispatch(context, newIntent(JPushMessageReceiver.KIND_NOTIFICATION_ARRIVED)
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing(manager, message.notificationId)) {
                    return;
                }
                manager.cancel(message.notificationId);
                dispatch(context, newIntent(JPushMessageReceiver.KIND_NOTIFICATION_OPENED)
                        .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message));
            }
        });
    }

    private static void showNotification(Context context, NotificationManager manager, NotificationMessage message) {
        Context app = context.getApplicationContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Intent opened = newIntent(JPushMessageReceiver.KIND_NOTIFICATION_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message);
        List<ComponentName> receivers = findReceivers(app);
        if (!receivers.isEmpty()) {
            opened.setComponent(receivers.get(0));
        }
        opened.setPackage(app.getPackageName());
        builder.setSmallIcon(icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(app, message.notificationId, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(message.notificationId, builder.build());
    }

    private static boolean isShowing(NotificationManager manager, int notificationId) {
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == notificationId) {
                return true;
            }
        }
        return false;
    }

    private static Intent newIntent(String kind) {
        return new Intent(ACTION_RECEIVE_MESSAGE).putExtra(JPushMessageReceiver.EXTRA_KIND, kind);
    }

    private static List<ComponentName> findReceivers(Context app) {
        List<ComponentName> receivers = new ArrayList<>();
        Intent query = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(query, 0)) {
            receivers.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return receivers;
    }

    /**
     * Runs the intent through each receiver the app declares for ACTION_RECEIVE_MESSAGE, on the
     * main thread, each on a new instance (as the system runs manifest receivers). With none
     * declared, the intent is broadcast to the app's package instead.
     */
    private static void dispatch(Context context, final Intent intent) {
        final Context app = context.getApplicationContext();
        intent.setPackage(app.getPackageName());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<ComponentName> receivers = findReceivers(app);
                if (receivers.isEmpty()) {
                    app.sendBroadcast(intent);
                    return;
                }
                for (ComponentName receiver : receivers) {
                    try {
                        JPushMessageReceiver instance = (JPushMessageReceiver) Class.forName(receiver.getClassName()).newInstance();
                        instance.onReceive(app, intent);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create push receiver " + receiver.getClassName(), e);
                    }
                }
            }
        });
    }
}
