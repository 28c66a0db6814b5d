/*
 * Converts JSON reply text from the web API into typed response objects with fastjson, and offers
 * a few helpers that build a ResponseCommon carrying a given code. Each parse method returns null
 * when its input is null or empty, or when fastjson throws a JSONException, which is printed
 * rather than rethrown, so callers must check for null. Only two parse methods do more than a
 * plain mapping: parseDevList unpacks each device's conn_params into separate fields, and
 * parseLogin keeps the raw reply on the login body.
 */
package app.client;

import android.text.TextUtils;

import app.camera.control.FileLogger;

import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseBanner;
import com.Player.web.response.ResponseBaseDictionary;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseDevShareInfo;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseDeviceSuperPasswordInfo;
import com.Player.web.response.ResponseFileDetail;
import com.Player.web.response.ResponseFileList;
import com.Player.web.response.ResponseGetBabyInfo;
import com.Player.web.response.ResponseGetCookbook;
import com.Player.web.response.ResponseGetCourses;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetInfomation;
import com.Player.web.response.ResponseGetPublicAccountInfo;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseQueryUserPush;
import com.Player.web.response.ResponseRefreshSession;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServer1;
import com.Player.web.response.scs.ResponseLoginSCS;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

public class ResponseParser {
    /**
     * Parses the device list, then walks body.nodes and fills each DevItemInfo in place from its
     * conn_params. A missing body or nodes list leaves the parsed object as fastjson built it.
     */
    public static ResponseDevList parseDevList(int mt, String result) {
        ResponseDevList list = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                list = JSON.parseObject(result, ResponseDevList.class);
                if (list != null) {
                    ResponseDevListBody body = list.b;
                    if (null != body) {
                        List<DevItemInfo> nodes = body.nodes;
                        if (null != nodes) {
                            for (int i = 0; i < nodes.size(); i++) {
                                DevItemInfo devItemInfo = nodes.get(i);
                                // A node without connection parameters is logged with its name and
                                // type, left unchanged, and skipped.
                                if (TextUtils.isEmpty(devItemInfo.conn_params)) {
                                    FileLogger.logOrange("conn_params", devItemInfo.node_name + ", conn_params is NULL，devItemInfo.node_type:" + devItemInfo.node_type);
                                    continue;
                                }
                                // For conn_mode 2, the DevId read from conn_params becomes umid,
                                // together with user, password, channel and stream numbers. Modes
                                // other than 2 and 0 are left as parsed.
                                if (devItemInfo.conn_mode == 2) {
                                    ConnectInfo connectInfo = ConnectInfo
                                            .changetoConnectInfo(devItemInfo.conn_params);
                                    devItemInfo.umid = connectInfo.DevId;
                                    devItemInfo.dev_passaword = connectInfo.DevUserPwd;
                                    devItemInfo.dev_user = connectInfo.DevUserName;
                                    devItemInfo.dev_ch_no = connectInfo.DevChNo;
                                    devItemInfo.dev_stream_no = connectInfo.DevStreamNo;
                                } else if (devItemInfo.conn_mode == 0) {
                                    ConnectInfo connectInfo = ConnectInfo
                                            .changetoConnectInfo(devItemInfo.conn_params);
                                    devItemInfo.ip = connectInfo.DevIp;
                                    devItemInfo.dev_passaword = connectInfo.DevUserPwd;
                                    devItemInfo.dev_user = connectInfo.DevUserName;
                                    devItemInfo.dev_ch_no = connectInfo.DevChNo;
                                    devItemInfo.dev_stream_no = connectInfo.DevStreamNo;
                                    devItemInfo.port = connectInfo.DevPort;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps an alarm query reply. fastjson builds a new object on each call, so a caller may keep
     * or change it without touching later results.
     */
    public static ResponseQueryAlarm parseQueryAlarm(int mt, String result) {
        ResponseQueryAlarm info = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                info = JSON.parseObject(result, ResponseQueryAlarm.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Maps the alarm settings reply. Fields missing from the JSON keep the defaults of
     * ResponseQueryAlarmSettings.
     */
    public static ResponseQueryAlarmSettings parseAlarmSettings(int mt, String result) {
        ResponseQueryAlarmSettings settings = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                settings = JSON.parseObject(result, ResponseQueryAlarmSettings.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return settings;
    }

    /**
     * Only JSONException is caught here, and any other exception type leaves this method for the
     * caller.
     */
    public static ResponseGetInfomation parseInfomation(int mt, String result) {
        ResponseGetInfomation getInfomation = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                getInfomation = JSON.parseObject(result, ResponseGetInfomation.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getInfomation;
    }

    /**
     * JSON keys are matched to the fields of ResponseQueryUserInfo, and under fastjson's default
     * settings keys with no matching field are dropped.
     */
    public static ResponseQueryUserInfo parseUserInfo(String result) {
        ResponseQueryUserInfo userInfo = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                userInfo = JSON.parseObject(result, ResponseQueryUserInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    /**
     * A null and an empty string both fail TextUtils.isEmpty, so both skip fastjson and give null.
     */
    public static ResponseQueryUserPush parseUserPush(String result) {
        ResponseQueryUserPush responseQueryUserPush = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseQueryUserPush = JSON.parseObject(result, ResponseQueryUserPush.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseQueryUserPush;
    }

    /**
     * Maps a session refresh reply. Callers must handle null, because an unreadable reply and an
     * empty one look the same here.
     */
    public static ResponseRefreshSession parseRefreshSession(String result) {
        ResponseRefreshSession responseRefreshSession = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseRefreshSession = JSON.parseObject(result, ResponseRefreshSession.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseRefreshSession;
    }

    /**
     * Maps the reply to an add-node request onto ResponseAddNode with no further processing.
     */
    public static ResponseAddNode parseAddNode(String result) {
        ResponseAddNode responseAddNode = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseAddNode = JSON.parseObject(result, ResponseAddNode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseAddNode;
    }

    /**
     * After mapping, the full reply text is handed to the body through setReturnStr, so the body
     * keeps the raw JSON alongside its fields. A reply without b skips that step.
     */
    public static ResponseLogin parseLogin(String result) {
        ResponseLogin login = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                login = JSON.parseObject(result, ResponseLogin.class);
                if (login.b != null)
                    login.b.setReturnStr(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return login;
    }

    /**
     * Maps onto the SCS login type. Unlike parseLogin, it does not store the raw reply text.
     */
    public static ResponseLoginSCS parseLoginScs(String result) {
        ResponseLoginSCS login = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                login = JSON.parseObject(result, ResponseLoginSCS.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return login;
    }

    /**
     * Maps a password reset reply onto ResponseResetPwd.
     */
    public static ResponseResetPwd parseResetPwd(String result) {
        ResponseResetPwd resetPwd = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                resetPwd = JSON.parseObject(result, ResponseResetPwd.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resetPwd;
    }

    /**
     * Builds a reply locally rather than parsing one: a new ResponseCommon with a new Header whose
     * code e is mt. For example, createCommon(200) gives h.e == 200, the same test
     * DomainResolver's probe applies to real replies.
     */
    public static ResponseCommon createCommon(int mt) {
        ResponseCommon commonResponse = new ResponseCommon();
        commonResponse.h = new Header();
        commonResponse.h.e = mt;
        return commonResponse;
    }

    /**
     * Replaces any header already on response with a new one carrying mt. It returns the same
     * object typed as T, so the caller keeps its subtype. response must not be null.
     */
    public static <T extends ResponseCommon> T applyHeader(T response, int mt) {
        response.h = new Header();
        response.h.e = mt;
        return response;
    }

    /**
     * Serializes createCommon(mt) with fastjson, giving the JSON text of a reply that carries only
     * a header code.
     */
    public static String buildCommonJson(int mt) {
        return JSON.toJSONString(createCommon(mt));
    }
    /**
     * Reads only the fields ResponseCommon declares, which is enough to inspect the header code of
     * any reply.
     */
    public static ResponseCommon parseCommon(String result) {
        ResponseCommon commonResponse = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                commonResponse = JSON.parseObject(result, ResponseCommon.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonResponse;
    }

    /**
     * Maps a server information reply onto ResponseServer.
     */
    public static ResponseServer parseServer(String result) {
        ResponseServer responseServer = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseServer = JSON.parseObject(result, ResponseServer.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseServer;
    }

    /**
     * Maps the reply to a request that deletes device cloud storage messages. A failure is printed
     * and gives null.
     */
    public static ResponseDeleteDeviceCloudStorageMsg parseDeleteCloudMsg(String result) {
        ResponseDeleteDeviceCloudStorageMsg msg = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                msg = JSON.parseObject(result, ResponseDeleteDeviceCloudStorageMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Catches Exception rather than only JSONException, so any runtime failure while mapping the
     * dictionary also ends in null instead of reaching the caller.
     */
    public static ResponseBaseDictionary parseBaseDictionary(String result) {
        ResponseBaseDictionary responseBaseDictionary = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseBaseDictionary = JSON.parseObject(result, ResponseBaseDictionary.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBaseDictionary;
    }

    /**
     * Maps a baby information reply. The mt argument plays no part in the mapping.
     */
    public static ResponseGetBabyInfo parseBabyInfo(int mt, String result) {
        ResponseGetBabyInfo responseGetBabyInfo = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseGetBabyInfo = JSON.parseObject(result, ResponseGetBabyInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseGetBabyInfo;
    }

    /**
     * Maps a banner reply onto ResponseBanner. Nested lists and objects are filled by fastjson
     * from their declared field types.
     */
    public static ResponseBanner parseBanner(int mt, String result) {
        ResponseBanner responseBanner = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseBanner = JSON.parseObject(result, ResponseBanner.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseBanner;
    }

    /**
     * Maps the reply to a batch file URL query onto ResponseBatchQueryFileUrl.
     */
    public static ResponseBatchQueryFileUrl parseBatchFileUrl(String result) {
        ResponseBatchQueryFileUrl responseBatchQueryFileUrl = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseBatchQueryFileUrl = JSON.parseObject(result, ResponseBatchQueryFileUrl.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseBatchQueryFileUrl;
    }

    /**
     * Maps a cookbook reply. An empty reply gives null, not an empty cookbook object.
     */
    public static ResponseGetCookbook parseCookbook(int mt, String result) {
        ResponseGetCookbook responseGetCookbook = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseGetCookbook = JSON.parseObject(result, ResponseGetCookbook.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseGetCookbook;
    }

    /**
     * Maps a courses reply onto ResponseGetCourses.
     */
    public static ResponseGetCourses parseCourses(int mt, String result) {
        ResponseGetCourses responseGetCourses = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseGetCourses = JSON.parseObject(result, ResponseGetCourses.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseGetCourses;
    }

    /**
     * Maps the sharing information of a device onto ResponseDevShareInfo.
     */
    public static ResponseDevShareInfo parseDevShareInfo(String result) {
        ResponseDevShareInfo responseDevShareInfo = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseDevShareInfo = JSON.parseObject(result, ResponseDevShareInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseDevShareInfo;
    }

    /**
     * Maps a device state reply. The mt argument does not change which type is built.
     */
    public static ResponseDevState parseDevState(int mt, String result) {
        ResponseDevState info = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                info = JSON.parseObject(result, ResponseDevState.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }


    /**
     * Maps the cloud storage message list of a device. Only JSONException is caught, which is
     * printed before null is returned.
     */
    public static ResponseGetDeviceCloudStorageMsg parseCloudStorageMsg(String result) {
        ResponseGetDeviceCloudStorageMsg cloudStorageMsg = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                cloudStorageMsg = JSON.parseObject(result, ResponseGetDeviceCloudStorageMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
        return cloudStorageMsg;
    }

    /**
     * Maps a device HTML message reply onto ResponseDeviceHtmlMsg.
     */
    public static ResponseDeviceHtmlMsg parseDeviceHtmlMsg(String result) {
        ResponseDeviceHtmlMsg deviceHtmlMsg = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                deviceHtmlMsg = JSON.parseObject(result, ResponseDeviceHtmlMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
        return deviceHtmlMsg;
    }


    /**
     * Maps the latest firmware version reply for a device onto ResponseDeviceLastVersion.
     */
    public static ResponseDeviceLastVersion parseLastVersion(String result) {
        ResponseDeviceLastVersion lastVersion = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                lastVersion = JSON.parseObject(result, ResponseDeviceLastVersion.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
        return lastVersion;
    }

    /**
     * Maps the payment message reply of a device onto ResponseGetDevicePayMsg.
     */
    public static ResponseGetDevicePayMsg parseDevicePayMsg(String result) {
        ResponseGetDevicePayMsg payMsg = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                payMsg = JSON.parseObject(result, ResponseGetDevicePayMsg.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
        return payMsg;
    }

    /**
     * Maps the super password reply of a device onto ResponseDeviceSuperPasswordInfo.
     */
    public static ResponseDeviceSuperPasswordInfo parseSuperPasswordInfo(String result) {
        ResponseDeviceSuperPasswordInfo superPasswordInfo = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                superPasswordInfo = JSON.parseObject(result, ResponseDeviceSuperPasswordInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return superPasswordInfo;
    }

    /**
     * Maps a single file's detail reply onto ResponseFileDetail.
     */
    public static ResponseFileDetail parseFileDetail(String result) {
        ResponseFileDetail responseFileDetail = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseFileDetail = JSON.parseObject(result, ResponseFileDetail.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseFileDetail;
    }

    /**
     * Maps a file list reply onto ResponseFileList.
     */
    public static ResponseFileList parseFileList(String result) {
        ResponseFileList responseFileList = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseFileList = JSON.parseObject(result, ResponseFileList.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseFileList;
    }

    /**
     * Like parseBaseDictionary, this catches every Exception, so no mapping failure escapes and
     * the result is either the object or null.
     */
    public static ResponseNewBaseDictionary parseNewBaseDictionary(String result) {
        ResponseNewBaseDictionary responseBaseDictionary = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseBaseDictionary = JSON.parseObject(result, ResponseNewBaseDictionary.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBaseDictionary;
    }


    /**
     * Maps a public account information reply onto ResponseGetPublicAccountInfo.
     */
    public static ResponseGetPublicAccountInfo parsePublicAccountInfo(String result) {
        ResponseGetPublicAccountInfo publicAccountInfo = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                publicAccountInfo = JSON.parseObject(result, ResponseGetPublicAccountInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publicAccountInfo;
    }

    /**
     * Maps a room list reply onto ResponseGetRooms.
     */
    public static ResponseGetRooms parseRooms(String result) {
        ResponseGetRooms responseGetRooms = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseGetRooms = JSON.parseObject(result, ResponseGetRooms.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseGetRooms;
    }

    /**
     * Maps a scene list reply onto ResponseGetSences.
     */
    public static ResponseGetSences parseScenes(String result) {
        ResponseGetSences responseGetSences = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseGetSences = JSON.parseObject(result, ResponseGetSences.class);
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
        return responseGetSences;
    }

    /**
     * Performs the same mapping onto ResponseServer as parseServer. DomainResolver's probe calls
     * it and then reads the header code, so a null here counts as a failed probe.
     */
    public static ResponseServer parseServerFallback(String result) {
        ResponseServer commonResponse = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                commonResponse = JSON.parseObject(result, ResponseServer.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonResponse;
    }

    /**
     * Maps onto ResponseServer1, a separate server type from the one parseServer builds.
     */
    public static ResponseServer1 parseServer1(int mt, String result) {
        ResponseServer1 getServers = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                getServers = JSON.parseObject(result, ResponseServer1.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getServers;
    }

    /**
     * Maps a server list reply onto ResponseGetServerList.
     */
    public static ResponseGetServerList parseServerList(int mt, String result) {
        ResponseGetServerList list = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                list = JSON.parseObject(result, ResponseGetServerList.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps onto ResponseCustom from app.sdk.web.model.custom, written with its full package name
     * in the code. The type argument does not affect the mapping.
     */
    public static app.sdk.web.model.custom.ResponseCustom parseCustomResponse(int type, String result) {
        app.sdk.web.model.custom.ResponseCustom customResponse = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                customResponse = JSON.parseObject(result, app.sdk.web.model.custom.ResponseCustom.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return customResponse;
    }

    /**
     * Maps the list of devices shared with the user onto ResponseGetShareDeviceList.
     */
    public static ResponseGetShareDeviceList parseShareDeviceList(String result) {
        ResponseGetShareDeviceList responseGetShareDeviceList = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                responseGetShareDeviceList = JSON.parseObject(result, ResponseGetShareDeviceList.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseGetShareDeviceList;
    }

    /**
     * Maps a third-party login reply. Unlike parseLogin, it does not store the raw reply text on
     * the result.
     */
    public static ResponseLoginThirdParty parseThirdPartyLogin(String result) {
        ResponseLoginThirdParty info = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                info = JSON.parseObject(result, ResponseLoginThirdParty.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }
}
