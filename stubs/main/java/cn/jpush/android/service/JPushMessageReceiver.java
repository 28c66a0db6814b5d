// Stand-in for the JPush/JCore push SDK (cn.jpush.android.service.JPushMessageReceiver); that SDK is not served by any registry.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Base of the app's push receiver (declared in the manifest with the action
 * JPushInterface.ACTION_RECEIVE_MESSAGE). The push service sends it broadcasts; onReceive turns
 * each into one of the callbacks below, which an app overrides. The defaults do nothing.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_KIND = "cn.jpush.standin.KIND";
    public static final String EXTRA_MESSAGE = "cn.jpush.standin.MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.standin.REGISTRATION_ID";
    public static final String EXTRA_CONNECTED = "cn.jpush.standin.CONNECTED";

    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "arrived";
    public static final String KIND_NOTIFICATION_OPENED = "opened";
    public static final String KIND_NOTIFICATION_DISMISSED = "dismissed";
    public static final String KIND_COMMAND = "command";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case KIND_MESSAGE:
                onMessage(context, (CustomMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_COMMAND:
                onCommandResult(context, (CmdMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            case KIND_REGISTER:
                onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                break;
            default:
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
