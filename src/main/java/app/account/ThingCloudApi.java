/*
 * Sends JSON requests to cloud paths through queryDeviceConfigNew, always with version "1.0.1",
 * and logs each payload first. The anonymous Handler maps reply code 200 to onSuccess. Otherwise
 * it calls onFailure with the reply's code, or 400 when the reply is null or its data fails to
 * parse. setThingProperty finishes in two stages: once the cloud accepts the request, it registers
 * a property callback with ThingEventManager, and the caller is answered only when that event
 * arrives. Three regex helpers check IPv4, IPv6 and MAC text formats.
 */
package app.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseNewCommon;
import com.NorteNo.Beans.thing.OnlineState;
import com.NorteNo.Beans.thing.PropertyData;
import com.NorteNo.Beans.thing.ThingProperty;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.thing.ThingEventManager;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * thing 云平台的api
 */

public class ThingCloudApi {
    /**
     * Equals 500. Reported by setThingProperty when the later property event signals failure.
     */
    public static final int DEFAULT_ERROR_CODE = HttpURLConnection.HTTP_INTERNAL_ERROR;


    @SuppressLint("HandlerLeak")
    public static void queryThingOnlineState(List<String> rashIds, final Callbacks.SimpleCallback<List<OnlineState>, Integer> callback) {
        JSONObject ps = new JSONObject();
        // The id list is sent under "uids". Example: ["a","b"] becomes {"uids":["a","b"]}.
        ps.put("uids", rashIds);
        String sendCloudJsonStr = ps.toJSONString();
        FileLogger.logBlue("getThingOnlineState", "sendCloudJsonStr: " + sendCloudJsonStr);
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/uid/state/list",
                sendCloudJsonStr, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseNewBaseDictionary stateResult = (ResponseNewBaseDictionary) msg.obj;

                        // Data must also be present. A reply with code 200 but null data takes the
                        // else branch, so onFailure receives 200.
                        if (stateResult != null && stateResult.code == 200 && stateResult.data != null) {
                            String resultStr = stateResult.data.toString();
                            try {
                                // data's toString is parsed as a JSON array of OnlineState.
                                // Malformed text falls to the catch and reports 400.
                                List<OnlineState> onlineStateList = JSON.parseArray(resultStr, OnlineState.class);
                                callback.onSuccess(onlineStateList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(400);
                            }
                        } else {
                            callback.onFailure(stateResult != null ? stateResult.code : 400);
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    public static void getThingProperty(final ThingProperty msg, final Callbacks.SimpleCallback<PropertyData, Integer> callback) {
        // A null request returns without calling the callback at all, so the caller gets no
        // result.
        if (msg == null) return;
        String sendCloudJsonStr = msg.toString();
        FileLogger.logBlue("getThingProperty", "sendCloudJsonStr: " + sendCloudJsonStr);
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/thing/property/get",
                sendCloudJsonStr, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseNewBaseDictionary propertyResult = (ResponseNewBaseDictionary) msg.obj;
                        if (propertyResult != null && propertyResult.code == 200 && propertyResult.data != null) {
                            String resultStr = propertyResult.data.toString();
                            try {
                                // Parsed as a single object, unlike the array in
                                // queryThingOnlineState. Code 200 with null data reports
                                // onFailure(200).
                                PropertyData propertyData = JSON.parseObject(resultStr, PropertyData.class);
                                callback.onSuccess(propertyData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(400);
                            }
                        } else {
                            callback.onFailure(propertyResult != null ? propertyResult.code : 400);
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    public static void invokeThingService(final ThingProperty msg, final Callbacks.SimpleCallback<Integer, Integer> callback) {
        if (msg == null) return;
        // Changes the caller's object, so the ack value stays set after this call returns.
        msg.ack = 2;//2无回复,1有回复
        String sendCloudJsonStr = msg.toString();
        FileLogger.logBlue("invokeThingProperty", "sendCloudJsonStr: " + sendCloudJsonStr);
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/thing/service/invoke",
                sendCloudJsonStr, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseNewCommon stateResult = (ResponseNewBaseDictionary) msg.obj;

                        // Only the code is read. The result is the constant 200, and any reply
                        // data is not used.
                        if (stateResult != null && stateResult.code == 200) {
                            callback.onSuccess(200);
                        } else {
                            callback.onFailure(stateResult != null ? stateResult.code : 400);
                        }
                    }
                });
    }


    public static boolean isValidIpv4(String str) {
        String regex = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    /**
     * Only the full eight-group form matches, with one to four hex digits per group. Compressed
     * text such as "fe80::1" is rejected.
     */
    public static boolean isValidIpv6(String str) {
        String regex = "^([0-9a-fA-F]{1,4}:){7}([0-9a-fA-F]{1,4})$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    /**
     * Needs exactly six two-digit hex pairs joined by colons. Hyphen-separated text is rejected.
     */
    public static boolean isValidMac(String str) {
        String regex = "^([0-9A-Fa-f]{2}[:]){5}([0-9A-Fa-f]{2})$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    @SuppressLint("HandlerLeak")
    public static void setThingProperty(final ThingProperty property, final Callbacks.SimpleCallback<Integer, Integer> callback) {
        if (property == null) return;
        // Like invokeThingService, this changes the passed object before serializing it.
        property.ack = 1;//2无回复,1有回复
        String sendCloudJsonStr = property.toString();
        FileLogger.logBlue("setThingProperty", "sendCloudJsonStr: " + sendCloudJsonStr);
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/thing/property/set",
                sendCloudJsonStr, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseNewCommon resultMsg = (ResponseNewBaseDictionary) msg.obj;
                        if (resultMsg != null && resultMsg.code == 200) {
                            // Cloud acceptance alone does not answer the caller. The result waits
                            // for ThingEventManager to report on property.id: success maps to 200,
                            // failure to DEFAULT_ERROR_CODE.
                            ThingEventManager.getInstance().addPropertyCallback(property.id, new ThingEventManager.PropertyCallback() {
                                @Override
                                public void onSuccess(String thingId, String eventId, int code) {
                                    callback.onSuccess(HttpURLConnection.HTTP_OK);
                                }

                                @Override
                                public void onFailure(String thingId) {
                                    callback.onFailure(DEFAULT_ERROR_CODE);
                                }
                            });
                        } else {
                            // Rejection by the cloud answers at once, with the reply's code, or
                            // 400 when there is no reply.
                            callback.onFailure(resultMsg != null ? resultMsg.code : 400);
                        }
                    }
                });
    }
}
