/*
 * Wraps the web SDK's alarm calls behind SimpleCallback results: one query reduces a single
 * device's settings to a notify flag for one channel, one query returns several devices' raw
 * settings, and one call sends an alarm-setting command. Each method returns at once. The reply
 * arrives later in an anonymous Handler, which casts msg.obj and calls onSuccess or onFailure.
 * Failures carry a string resource id. Success needs header code 200, and both queries also need a
 * non-empty devs array.
 */
package app.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.NorteNo.Realview.HaiqoraPlayNode;

import com.belmero.yuzhiconnect.R;
import app.client.WebSdkApi;
import app.model2.AlarmSettings;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警api的简易包装
 */

public class AlarmSettingsApi {
    public static final int ALARM_TYPES = 1;
    public static final int ALARM_TYPE_SECOND = 2;
    /**
     * Passed unchanged to sendCommand by setAlarmSetting. The first two entries are the two public
     * constants above.
     */
    private final static int[] ALARM_TYPE_LIST = {ALARM_TYPES, ALARM_TYPE_SECOND, 3, 4, 5, 10, 11, 14, 25};

    /**
     * 查询报警信息
     */
    @SuppressLint("HandlerLeak")
    public static void queryAlarmSettings(final HaiqoraPlayNode playNode, final String channelNo,
                                          final Callbacks.SimpleCallback<AlarmSettings, Integer> callback) {
        // The query goes through queryAlarmSetting with this device id. Only the reply's first entry in
        // devs is read, and the callback fires from the Handler, not from this call.
        LogUtils.log("getAlarmSetting playNode.getDevId()： " + playNode.getDevId());
        WebSdkApi.getInstance().queryAlarmSetting(playNode.getDevId(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A null msg.obj (or any reply without header, body or devices) falls into the
                // failure branch rather than throwing.
                ResponseQueryAlarmSettings resultMsg = (ResponseQueryAlarmSettings) msg.obj;
                if (resultMsg != null
                        && resultMsg.h != null
                        && resultMsg.h.e == 200
                        && resultMsg.b != null
                        && resultMsg.b.devs != null
                        && resultMsg.b.devs.length > 0) {
                    AlarmSettings alarmSettings = new AlarmSettings();
                    DevAlarmInfo devAlarmInfo = resultMsg.b.devs[0];
                    TAlarmSetInfor infor = TAlarmSetInfor.toTAlarmSetInfor(devAlarmInfo);
                    // Starts false, so a reply with no matching notify entry reports notification
                    // off. Other fields keep their defaults (0, false, null).
                    alarmSettings.setNotifyEnabled(false);

                    // Stops at the first entry with notify_type 1 whose notify_param equals
                    // channelNo. Example: channelNo "2" with entries (type 1, "1") and (type 1,
                    // "2") matches the second and sets true. Entries of any other type are
                    // ignored.
                    for (int i = 0; i < infor.notifies.length; i++) {
                        if (infor.notifies[i].notify_type == 1) {
                            // equals is called on channelNo, so a null channelNo throws here
                            // instead of failing quietly.
                            if (channelNo.equals(infor.notifies[i].notify_param)) {
                                alarmSettings.setNotifyEnabled(true);
                                break;
                            }
                        }
                    }
                    callback.onSuccess(alarmSettings);
                } else {
                    // The caller gets only the resource id. The detail string built below adds the
                    // header code when a header exists, otherwise msg.what.
                    callback.onFailure(R.string.s_query_alarm_info_failed);
                    String errorMsg = "查询报警布防失败!";
                    if (resultMsg != null && resultMsg.h != null) {
                        errorMsg += "code=" + resultMsg.h.e;
                    } else {
                        errorMsg += " error=" + msg.what;
                    }
                }
            }
        });
    }

    /**
     * Sends one request for every node's device id, in list order. The whole devs array is passed
     * on unparsed, so the caller must match entries to devices itself.
     */
    @SuppressLint("HandlerLeak")
    public static void queryAlarmSettingsList(final List<HaiqoraPlayNode> playNodeList, final Callbacks.SimpleCallback<DevAlarmInfo[], Integer> callback) {
        ArrayList<String> uidList = new ArrayList<>();
        for (HaiqoraPlayNode playNode : playNodeList) {
            uidList.add(playNode.getDevId());
        }
        // An empty playNodeList gives a zero-length uid array, which is still sent.
        String[] uids = uidList.toArray(new String[0]);
        WebSdkApi.getInstance().queryAlarmSettings(uids, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseQueryAlarmSettings resultMsg = (ResponseQueryAlarmSettings) msg.obj;
                if (resultMsg != null
                        && resultMsg.h != null
                        && resultMsg.h.e == 200
                        && resultMsg.b != null
                        && resultMsg.b.devs != null
                        && resultMsg.b.devs.length > 0) {
                    callback.onSuccess(resultMsg.b.devs);
                } else {
                    callback.onFailure(R.string.s_query_alarm_info_failed);
                    String errorMsg = "查询报警布防失败!";
                    if (resultMsg != null && resultMsg.h != null) {
                        errorMsg += "code=" + resultMsg.h.e;
                    } else {
                        errorMsg += " error=" + msg.what;
                    }
                }
            }
        });
    }

    /**
     * errno and jsonStr go straight to sendCommand, along with ALARM_TYPE_LIST and the device id
     * as the last argument. The result on success is the R.string.modify_s_success id, not a
     * device code.
     */
    @SuppressLint("HandlerLeak")
    public static void setAlarmSetting(int errno, final HaiqoraPlayNode playNode, String jsonStr, final Callbacks.SimpleCallback<Integer, Integer> callback) {
        WebSdkApi.getInstance().sendCommand(errno, jsonStr, ALARM_TYPE_LIST, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon resultMsg = (ResponseCommon) msg.obj;
                // Unlike the queries, this checks only resultMsg and its header. A reply with a null
                // header reaches onFailure.
                if (resultMsg != null && resultMsg.h != null && resultMsg.h.e == 200) {
                    callback.onSuccess(R.string.modify_s_success);
                } else {
                    callback.onFailure(R.string.modify_s_failed);
                }
            }
        }, playNode.getDevId());
    }
}
