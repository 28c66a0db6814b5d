/*
 * Handles JPush callbacks for alarm notifications. Custom messages and registration ids are only
 * logged, while notification arrival and opening parse the extras JSON into a HaiqoraAlarmMessage
 * with fastjson. On arrival, a message with an AlarmId plays the alarm tone, and one with both
 * node_id and user_id has its system notification cancelled and is posted on the default EventBus.
 * On opening, a logged-in user with a matching camera node goes straight to MessagePlayActivity.
 * Otherwise the message is kept in a static field of HaiqoraLaunchActivity and the launch page is
 * opened. Every override ends by calling the superclass handler.
 */
package com.belmero.yuzhiconnect.pushserver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.utils.HaiqoraAudioPlayManager;
import com.belmero.yuzhiconnect.view.HaiqoraLaunchActivity;
import com.belmero.yuzhiconnect.view.realview.MessagePlayActivity;

import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.client.PrefsUtil;
import app.account.AccountManager;
import app.push.util.PushUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {

    /**
     * Log tag used by every FileLogger call in this receiver.
     */
    public static String TAG = "JPush";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        FileLogger.logRed(TAG, "onMessage  : " + customMessage.toString());
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        FileLogger.logBlue(TAG, "onNotifyMessageOpened  : " + notificationMessage.toString());
        try {
            FileLogger.logBlue(TAG, "notificationExtras  : " + notificationMessage.notificationExtras);
            // A null or empty extras string leaves alarmMessage null; that case goes to the
            // launch page below.
            HaiqoraAlarmMessage alarmMessage = JSON.parseObject(notificationMessage.notificationExtras, HaiqoraAlarmMessage.class);
            // The application context is cast to HaiqoraApplication, whose camera node list is
            // matched against the alarm's CameraId.
            HaiqoraApplication app = (HaiqoraApplication) context.getApplicationContext();
            // 判断是否登陆
            if (null != alarmMessage && null != alarmMessage.CameraId && WebSdkApi.getInstance().hasLogin()) {
                FileLogger.logBlue(TAG, "alarmMessage.CameraId  : " + alarmMessage.CameraId);
                List<HaiqoraPlayNode> playNodeList = app.getCameraNodes();
                // Only the first node whose dev id equals CameraId is opened. If no node matches,
                // no activity starts and the tap is only logged.
                for (HaiqoraPlayNode node : playNodeList) {
                    if (alarmMessage.CameraId.equals(node.getDevId())) {
                        FileLogger.logBlue(TAG, "alarmMessage.CameraId.equals(node.getDevId())->" + node.getDevId());
                        Intent intent = new Intent(context, MessagePlayActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from
                        // a receiver context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("playNode", node)
                                .putExtra("imgUrl", alarmMessage.AlarmSmallImg)
                                .putExtra("AlarmEvent", alarmMessage.AlarmEvent);
                        context.startActivity(intent);
                        break;
                    }
                }
            } else {
                //将消息暂存入静态变量中，由启动页面处理
                HaiqoraLaunchActivity.alarmMessage = alarmMessage;
                FileLogger.logBlue(TAG, "\u70b9\u51fb\u901a\u77e5\uff0cApp \u542f\u52a8\u672a\u767b\u5f55\uff0c\u8df3\u8f6c\u5230\u542f\u52a8\u9875\u9762");
                // Reached when parsing gave null, the message has no CameraId, or the user is not
                // logged in, so the static alarmMessage may be null here.
                Intent intent = new Intent(context, HaiqoraLaunchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (JSONException ex) {
            // Malformed extras are only printed, and the superclass handler below still runs.
            ex.printStackTrace();
        }
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        FileLogger.logRed(TAG, "onNotifyMessageArrived  : " + notificationMessage.toString());
        // Empty extras skip parsing, so such a notification stays in the tray with no tone and no
        // event.
        if (!TextUtils.isEmpty(notificationMessage.notificationExtras)) {
            try {
                HaiqoraAlarmMessage alarmMessage = JSON.parseObject(notificationMessage.notificationExtras, HaiqoraAlarmMessage.class);
                // The branches are checked in order. An AlarmId wins even when node_id and user_id
                // are also set, and with no AlarmId and either id missing nothing happens.
                if (!TextUtils.isEmpty(alarmMessage.AlarmId)) {
                    PushUtils.pushEnabled = true;
                    playAlarmTone(context);
                } else if (TextUtils.isEmpty(alarmMessage.node_id) || TextUtils.isEmpty(alarmMessage.user_id)) {
                } else {
                    //取消信息
                    NotificationManager manager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancelling by the SDK's notificationId removes the notification that just
                    // arrived. Subscribers to HaiqoraAlarmMessage on the default EventBus get the
                    // message instead.
                    manager.cancel(notificationMessage.notificationId);

                    EventBus.getDefault().post(alarmMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        FileLogger.logRed(TAG, "onRegister  : " + registrationId);
        super.onRegister(context, registrationId);
    }

    public void playAlarmTone(Context context) {
        if (!AccountManager.alarmBell) return;
        // Stops the shared manager's current playback before a new source is set up, so tones from
        // back-to-back alarms do not overlap.
        HaiqoraAudioPlayManager.getInstance().stop();
        Uri defaultTone = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm);
        // 优先使用用户设置的提示音
        String path = PrefsUtil.getString(context, "motion_tone", null);
        if (!TextUtils.isEmpty(path)) {
            HaiqoraAudioPlayManager.builder().setSource(context, Uri.parse(path), HaiqoraAudioPlayManager.MediaPlayerBuilder.TYPE.URI).prepare().play();
        } else {
            HaiqoraAudioPlayManager.builder().setSource(context, defaultTone, HaiqoraAudioPlayManager.MediaPlayerBuilder.TYPE.URI).prepare().play();
        }

        HaiqoraAudioPlayManager.getInstance().release();
    }
}
