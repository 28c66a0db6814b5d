/*
 * Builds requests for a remote account and device server and delivers the parsed replies to
 * Android Handlers. Most calls follow one path. A setter stores request parameters in instance
 * fields, then a sender makes sure the static serverClient exists and starts a background thread.
 * That thread picks the account's server with selectUserServer, builds JSON with buildRequestText,
 * posts it and routes the reply text through dispatchByCode. dispatchByCode parses the reply for
 * that command, posts it with what set to CODE_OK, and then lets handleLoginResult clear the
 * session on result codes 405 or 451. Server settings, the account, the session and serverClient
 * are static and shared by every instance, while each instance's fields hold the parameters of one
 * pending request, so the matching setter must run just before its sender.
 */
package app.client;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.camera.control.FileLogger;
import app.AppConfig;
import app.util.LogUtils;
import app.account.Callbacks.SimpleCallback;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.Player.web.response.UserInfo;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tool.websocket.WebSocket;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Request senders post their outcome to a Handler from a worker thread, so the Handler's own
 * thread receives each Message. Instance fields are read inside those threads, so changing them
 * before a request finishes changes what a later build sees.
 */
public class ClientCore {
    /**
     * Command codes are passed as the type argument to buildRequestText and dispatchByCode, and to
     * HttpClient helpers as the first argument. Each code picks one request builder and one
     * parser. They are not Handler message codes.
     */
    public static final int CMD_GET_RECORD_LIST = 237;
    public static final int CMD_GET_BANNER = 312;
    public static final int CMD_GET_INFORMATION = 401;
    public static final int CMD_GET_BABY_INFO = 402;
    public static final int CMD_GET_COOKBOOK = 403;
    public static final int CMD_GET_COURSES = 404;
    public static final int CMD_GET_SHARE_DEVICE_LIST = 239;
    public static final int CMD_SHARE_DEVICES = 240;
    public static final int CMD_GET_SCENES = 241;
    public static final int CMD_EDIT_SCENE = 242;
    public static final int CMD_DELETE_SCENES = 243;
    public static final int CMD_ADD_SCENE = 244;
    public static String httpPrefix = "http://";
    public static final int CMD_GET_ROOMS = 245;
    public static String httpsPrefix = "https://";
    public static final int CMD_EDIT_ROOM = 246;
    public static boolean useDefaultServer = true;
    public static final int CMD_DELETE_ROOMS = 247;
    /**
     * Posted as an empty message before any thread starts when serverAddress is empty, so the
     * Handler gets no obj with it.
     */
    public static final int ERR_TIMEOUT = -100;
    public static final int CMD_ADD_ROOM = 248;
    /**
     * Posted when server selection fails or the reply text is empty. The obj is either null or a
     * response object whose header field e holds HttpClient.lastErrorCode.
     */
    public static final int ERR_NO_RESPONSE = -101;
    public static final int CMD_GET_STORAGE = 302;
    /**
     * Posted with a null obj when dispatching the reply throws JSONException.
     */
    public static final int ERR_NETWORK = -103;
    public static final int CMD_SET_STORAGE = 303;
    /**
     * Every delivered result uses this what, even when the server's own header code reports a
     * failure, so receivers must check h.e inside the obj as well.
     */
    public static final int CODE_OK = 200;
    public static final int CMD_SET_NODE_ORDER = 2301;
    /**
     * Used as what for the LAN-mode message whose obj is the auth_ip String. It equals
     * CMD_REGISTER numerically, but one is a message code and the other a command type.
     */
    public static final int CODE_CREATED = 201;
    public static final int CMD_GET_DEVICE_PAY = 3014;
    public static final int ERR_UNAUTHORIZED = -102;
    public static final int CMD_GET_CLOUD_STORAGE = 280;
    /**
     * Has the same value as ERR_UNAUTHORIZED, so a Handler cannot tell the two apart by what
     * alone.
     */
    public static final int ERR_UNAUTHORIZED_ALT = -102;
    public static final int CMD_DELETE_CLOUD_STORAGE = 281;
    public static final int ERR_LOGIN_EXPIRED = -104;
    public static final int CMD_GET_DEVICE_HTML = 3008;
    /**
     * Used as a command type, not a message code. In sendRequest, type 100 skips the request
     * builder and queries the optimal server directly, and dispatchByCode parses the reply as a
     * single server record.
     */
    public static final int CODE_PROGRESS = 100;
    public static final int CMD_GET_DEVICE_LAST_VERSION = 304;
    /**
     * Type 101 builds a server-list request from appKey and clientType, and dispatchByCode parses
     * its reply with parseServerList.
     */
    public static final int CODE_PROGRESS_ALT = 101;
    public static final int CMD_SUPER_PASSWORD = 2302;
    /**
     * dispatchByCode parses type 103 like 100, but buildRequestText has no case for it and returns
     * an empty string.
     */
    public static final int CODE_PROGRESS_THIRD = 103;
    public static final int CMD_QUERY_PUBLIC_ACCOUNT = 221;
    public static final int CMD_REGISTER = 201;
    public static final int CMD_GET_PUSH = 278;
    public static final int CMD_LOGIN = 202;
    public static final int CMD_CLEAR_DEVICE_USERS = 164;
    public static final int CMD_LOGOUT = 203;
    /**
     * Account name used for server selection by most requests. It is static, so every instance
     * sees the value last written by login, registration, a password reset or one of the account
     * setters.
     */
    public static String userAccount = "";
    public static final int CMD_GET_USER_INFO = 204;
    /**
     * Most senders check this first and post ERR_TIMEOUT when it is empty. registerUser,
     * deleteCloudStorage, queryServerWithAuth, queryServerAuth and the room and scene methods do
     * not check it.
     */
    public static String serverAddress;
    public static final int CMD_LOGIN_THIRD_PARTY = 206;
    public static int serverPort;
    public static final int CMD_MODIFY_PASSWORD = 210;
    public static String appId = "";
    public static final int CMD_FIND_PASSWORD = 211;
    /**
     * Sent with registration, password and push requests. setPushConfig, resetPassword and
     * setAccountAndClientType overwrite it for every instance.
     */
    public static int clientType;
    public static final int CMD_QUERY_SHARE = 212;
    public static String appKey = "";
    public static final int CMD_QUERY_MESSAGE = 213;
    public static String deviceToken = "";
    public static final int CMD_REFRESH_SESSION = 215;
    public static String language = "";
    public static final int CMD_DELETE_ACCOUNT = 216;
    public static String serverTimeZone = "";
    public static final int CMD_QUERY_CALENDAR = 217;
    /**
     * Passed to selectUserServer and to most request builders. setMobilePush and
     * queryUserInfoAsync pass a literal 3 to their HttpClient calls instead of reading this field.
     */
    public static int clientVersion = 3;
    public static final int CMD_QUERY_DEVICE_SHARE = 230;
    /**
     * Used by logout and push requests, and by the alarm-settings request as its token when
     * alarmToken is empty.
     */
    public static String sessionKey = "";
    public static final int CMD_QUERY_NODE = 231;
    /**
     * Shared HTTP client. Senders build a new one when it is null or its domain is empty. Login,
     * third-party login and the server queries always replace it, and handleLoginResult sets it to
     * null. Worker threads read the static field when they run, except in methods that first copy
     * it to a local.
     */
    public static HttpClient serverClient;
    public static final int CMD_ADD_NODE = 232;
    /**
     * Set from localLogin by loginServerAtUserId. Generic senders turn it into selection mode 1 or
     * 0, and alarm and push builders receive it as a flag.
     */
    public static boolean autoLogin;
    public static final int CMD_DELETE_NODE = 233;
    public static int serverPort2 = 8300;
    public static final int CMD_MODIFY_NODE = 234;
    /**
     * Sent with registration requests. No method shown sets it.
     */
    public static int registerMode;
    public static final int CMD_MODIFY_CHANNEL_COUNT = 238;
    /**
     * Read only when building the CMD_SET_ALARM_SETTINGS request.
     */
    private static P2pConnectInfo[] p2pInfos;
    public static final int CMD_QUERY_ALARMS = 261;
    public static final int CMD_QUERY_FILE_URLS = 20002;
    public static final int CMD_DELETE_ALARMS = 262;
    public static final int CMD_QUERY_FILE_DETAIL = 20001;
    public static final int CMD_QUERY_ALARM_SETTINGS = 271;
    public static final int CMD_QUERY_FILE_LIST = 20003;
    public static final int CMD_SET_ALARM_SETTINGS = 272;
    public static final int CMD_SET_PUSH = 279;
    public static final int CMD_QUERY_DEVICE_SETTINGS = 208;
    public static final int CMD_SET_DEVICE_SETTINGS = 209;
    public static final int CMD_GET_DEVICE_STATE = 235;
    /**
     * The instance fields below hold the parameters of the next request that buildRequestText will
     * build. They persist between requests until a setter overwrites them, so a field that one
     * setter skips keeps an earlier value.
     */
    private int channelNo;
    private int listFlag;
    private int streamNo;
    private int onlyUmid;
    private String paramType;
    private int limitAppId;
    private String paramContent;
    private int devType;
    /**
     * fileSession, fileId, fileIds, fileType, umidId, fileChannel, checkSubFile and schema feed
     * the three file query commands, 20001 to 20003.
     */
    public String fileSession;
    private List<String> subNames;
    public String fileId;
    private int nodeType;
    public int checkSubFile;
    private String shareSource;
    public int schema;
    private String shareTo;
    public String[] fileIds;
    private String nodeId;
    public int fileType;
    private String[] nodeIds;
    public String umidId;
    private String sort;
    public int fileChannel;
    private String alarmUserId;
    private String devId;
    private Object payload;
    private String[] devIds;
    private int[] eventTypes;
    private String startTime;
    private String endTime;
    private String targetId;
    private String[] targetIds;
    private int idType;
    private String alarmToken;
    private int alarmFlag;
    private int alarmType;
    private int[] alarmChannels;
    private String[] alarmDevices;
    private int enablePush;
    private int disablePushOtherUsers;
    private String platformFlag;
    /**
     * Sent with the push-settings request, together with disablePushOtherUsers, paramType and
     * paramContent.
     */
    private int unreadCount;
    private String customParam;
    private int[] voiceEvents;
    private String pk;
    private int updateChannelName;
    private int cancelOtherUserArm;
    private String registerVerifyCode;
    private int nodeCode;
    private int pendingCount;
    private int logoutType;
    private int enableWechatPush;
    private String parentNodeId;
    private int noticeType;
    private int pageIndex;
    private String mac;
    private int pageSize;
    private String time;
    /**
     * Holds the node list from the last CMD_QUERY_NODE reply. It is written during dispatch and
     * then posted as the result.
     */
    private ResponseDevList devList;
    private String email;
    private String nodeName;
    private String phoneArea;
    private int connectMode;
    private String phone;
    private int vendorId;
    private List<String> stateDeviceIds;
    private String deviceId;
    private List<String> recordDeviceIds;
    private String deviceIp;
    private int queryMode;
    private String deviceUser;
    private String compId;
    private int devicePort;
    private String pkid;
    private String devicePassword;
    private String encryptKey;
    private int channelCount;
    private String userId;
    /**
     * Read inside worker threads through getLoginPasswordOf. Both login and registration overwrite
     * it.
     */
    private String loginPassword = "";
    private String oldPassword = "";
    private String newPassword = "";
    private String verCode = "";
    private int verType = 0;
    private String registerUserEmail = "";
    private String registerUserName = "";
    private String registerUserPhone = "";
    private String registerIdCard = "";
    private String registerAreaCode = "";
    /**
     * Written by the resolveHostAddress thread. It stays null until a lookup succeeds, and a
     * failed lookup leaves it null.
     */
    public InetAddress[] resolvedAddresses = null;
    public WebSdkApi connection;

    /**
     * Requests on this instance go through the given WebSdkApi, which supplies the Context, the
     * initialization check and connection state.
     */
    public ClientCore(WebSdkApi webSDKApi) { connection = webSDKApi; }

    public static void setSessionKey(String sessionKey) { ClientCore.sessionKey = sessionKey; }

    /**
     * Must run before any request, because senders read these statics. It leaves serverClient as
     * it is, so a client built for an earlier address keeps being used until it is replaced or its
     * domain is empty.
     */
    public static void setServerConfig(String serverAddress, int serverPort, String appId, int clientType, String appKey, String deviceToken, String language, String serverTimeZone)
    {
        ClientCore.serverAddress = serverAddress;
        ClientCore.serverPort = serverPort;
        ClientCore.appId = appId;
        ClientCore.clientType = clientType;
        ClientCore.appKey = appKey;
        ClientCore.deviceToken = deviceToken;
        ClientCore.language = language;
        ClientCore.serverTimeZone = serverTimeZone;
    }

    /**
     * Used only by setMobilePush. Unlike resetServerIfNeeded(false), it empties the static
     * bestServerUrl whenever a client with a domain already exists.
     */
    private void resetServer()
    {
        // With no client yet, a new one is built from the current address and time zone.
        if (serverClient == null) {
            ClientCore.serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        else
        {
            // A client with no domain is rebuilt. Otherwise the existing client is kept and only
            // the stored best URL is emptied.
            if(TextUtils.isEmpty(ClientCore.serverClient.domain)){
                ClientCore.serverClient = new HttpClient(serverAddress, serverTimeZone);
            }else{
               HttpClient.bestServerUrl = "";
            }
        }
    }

    /**
     * Same as resetServer, except the best server URL is cleared only when clearBestServer is true.
     * All callers shown pass false, so an existing client and its chosen server are reused.
     */
    private void resetServerIfNeeded(boolean clearBestServer) {
        if (ClientCore.serverClient == null) {
            ClientCore.serverClient = new HttpClient(ClientCore.serverAddress, ClientCore.serverTimeZone);
        } else if (TextUtils.isEmpty(ClientCore.serverClient.domain)) {
            ClientCore.serverClient = new HttpClient(ClientCore.serverAddress, ClientCore.serverTimeZone);
        } else if (clearBestServer) {
            HttpClient.bestServerUrl = "";
        }
    }

    /**
     * Static accessor, so the anonymous Thread subclasses can read the private password through
     * the captured instance.
     */
    public static String getLoginPasswordOf(ClientCore core)
    {
        return core.loginPassword;
    }

    /**
     * Returns the cache key "userInfo-" plus userName, which callers later use to save a fresh
     * server record. The second argument is passed through but not read.
     */
    public static String refreshUserInfo(ClientCore core, String userName, ResponseServer simpleLoginResult) {
        return core.loadCachedUserInfo(userName, simpleLoginResult);
    }

    // Clears the cached server info unless it was saved this hour for the same user and is still reachable
    private String loadCachedUserInfo(String userName, ResponseServer simpleLoginResult)
    {
        // For example, userName "bob01" gives the key "userInfo-bob01". An empty name gives just
        // "userInfo-".
        String cacheKey = "userInfo-" + userName;
        // serverClient must already exist, because the reachability check below dereferences it.
        // Every caller creates the client before calling this.
        ResponseServer cached = StorageHelper.load(connection.getContext(), cacheKey);
        // The current local time is formatted as month, day and hour, each two digits, then split
        // on "-". parseInt drops leading zeros, so "07" becomes 7.
        String[] stampParts = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis())).split("-");
        int month = 0;
        int day;
        int hour;
        // If the split does not give three parts, month, day and hour all stay 0.
        if ((stampParts != null) && (stampParts.length == 3)) {
            month = Integer.parseInt(stampParts[0]);
            day = Integer.parseInt(stampParts[1]);
            hour = Integer.parseInt(stampParts[2]);
        } else {
            hour = 0;
            day = 0;
        }
        // A cached record counts only if its stamp matches the current month, day and hour. A
        // record saved during hour 14 is checked until 14:59 that day, and any other hour clears
        // storage.
        if (cached != null && month == cached.month && day == cached.day && hour == cached.hour) {
            ResponseServerBody body = cached.b;
            // A record that matches the hour but has no body, has an empty auth_ip or belongs to
            // another user is neither checked nor cleared.
            if (body != null && !TextUtils.isEmpty(body.auth_ip) && userName.equals(cached.userName)) {
                // The stored auth host and HTTP port are passed to setBestServerIfReachable, and a
                // false result clears the whole store. clear receives only the Context, not the
                // key.
                if (!serverClient.setBestServerIfReachable(body.auth_ip, body.http_port)) {
                    StorageHelper.clear(connection.getContext());
                }
            }
        } else {
            StorageHelper.clear(connection.getContext());
        }
        // The key is returned even after a clear, so callers save fresh data under it.
        return cacheKey;
    }

    /**
     * Kept in a static field, so the infos apply to alarm-settings requests from every instance.
     */
    public static void setP2pConnectInfo(P2pConnectInfo[] infos)
    {
        ClientCore.p2pInfos = infos;
    }

    /**
     * Same thread pattern as the other room, scene, storage and device-query methods. It checks
     * initialization and makes sure a client exists, then a worker thread selects the account's
     * server with mode 0 and calls one HttpClient helper. There is no serverAddress check here.
     */
    public void addRoom(final Handler handler, final String homeId, final String name, final String icon, final List<String> deviceIds) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                // Mode 0 is always used here, whatever autoLogin holds.
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestWithFourStrings(CMD_ADD_ROOM, homeId, name, icon, deviceIds);
                    // CODE_OK is posted even if the helper returns null or an error header, so the
                    // receiver must check h.e.
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    // On selection failure, a placeholder carrying only the client's last error
                    // code is posted with ERR_NO_RESPONSE.
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                // Calling Thread.run on a subclass that has no target Runnable returns at once, so
                // this call does nothing further.
                super.run();
            }
        }.start();
    }

    /**
     * Parameters for CMD_CLEAR_DEVICE_USERS (164). mac and deviceId are also read by the
     * super-password and node requests.
     */
    public void setClearUserInfo(String userId, String compId, String deviceId, String pkid, String mac, String encryptKey)
    {
        this.compId = compId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.pkid = pkid;
        this.mac = mac;
        this.encryptKey = encryptKey;
    }

    /**
     * roomList carries SenceRoom entries that a scene groups. The reply follows the same CODE_OK
     * or ERR_NO_RESPONSE rule as addRoom.
     */
    public void addScene(final Handler handler, final String homeId, final String name, final String icon, final List<SenceRoom> roomList) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestWithRoomsAndText(CMD_ADD_SCENE, homeId, name, icon, roomList);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    public void setConnection(WebSdkApi webSDKApi) { connection = webSDKApi; }

    /**
     * Sends CMD_SET_DEVICE_SETTINGS (209). appId, clientVersion and appKey come from the statics,
     * and the other arguments are passed as given.
     */
    public void setDeviceSettings(final Handler handler, final String value1, final String type, final String category,
                                  final String deviceId, final String deviceModel, final String deviceCode, final String isGlobal, final String time, final String location) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestWithAttributesFull(CMD_SET_DEVICE_SETTINGS, appId, clientVersion, appKey, value1, type, category, deviceId, deviceModel, deviceCode, isGlobal, time, location);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Parameters for CMD_QUERY_FILE_DETAIL (20001). fileSession, checkSubFile and schema are
     * shared with the other file queries.
     */
    public void setPromptInfo(String fileSession, String fileId, int checkSubFile, int schema)
    {
        this.fileSession = fileSession;
        this.fileId = fileId;
        this.checkSubFile = checkSubFile;
        this.schema = schema;
    }

    /**
     * Generic sender for commands built by buildRequestText. It posts to the selected server's
     * bestServerUrl, and dispatchByCode parses the reply. The matching setter must have filled the
     * instance fields first.
     */
    public void sendRequest(final int type, final Handler handler) {
        connection.checkInitialized();
        // Without an address there is no server to reach, so the Handler gets ERR_TIMEOUT at once
        // and no thread starts.
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("ClientCore_error",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        // A client is built only when none exists or the current one has no domain, so an earlier
        // server choice is reused.
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        // When the stored user is in auto mode, the static account is refreshed from it before
        // selection.
        UserInfo userInfo = UserInfo.getUserInfo(connection.getContext());
        if (userInfo != null && userInfo.isAuto()) {
            userAccount = userInfo.getFullName();
        }
        // The thread keeps this reference, so it keeps using this client even if serverClient is
        // replaced or set to null while the request runs.
        final HttpClient client = serverClient;
        new Thread() {
            @Override
            public void run() {
                // Type 100 skips selectUserServer and the request builder. It asks
                // queryOptimalServer directly, and an empty answer gives ERR_NO_RESPONSE.
                if (type == CODE_PROGRESS) {
                    String result = client.queryOptimalServer(ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0);
                    if (TextUtils.isEmpty(result)) {
                        handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                    } else {
                        ClientCore.this.dispatchByCode(type, result, handler);
                    }
                    return;
                }
                // Selection mode is 1 after a local login and 0 otherwise. A true result means
                // HttpClient.bestServerUrl points at the chosen server.
                if (client.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, autoLogin ? 1 : 0)) {
                    String reqJson = ClientCore.this.buildRequestText(type);
                    String result = HttpClient.postJson(HttpClient.bestServerUrl, reqJson);
                    // Only JSONException from parsing is caught here. Any other exception ends the
                    // worker without posting a message.
                    try {
                        if (TextUtils.isEmpty(result)) {
                            handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                        } else {
                            ClientCore.this.dispatchByCode(type, result, handler);
                        }
                    } catch (JSONException e) {
                        handler.sendMessage(Message.obtain(handler, ERR_NETWORK, null));
                    }
                    return;
                }
                // A non-zero lastErrorCode is turned into a common JSON body with code -10000 and
                // dispatched like a server reply. The Handler then gets CODE_OK with an error
                // header instead of ERR_NO_RESPONSE.
                if (client.lastErrorCode != 0) {
                    String result = ResponseParser.buildCommonJson(-10000);
                    if (TextUtils.isEmpty(result)) {
                        handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                    } else {
                        ClientCore.this.dispatchByCode(type, result, handler);
                    }
                } else {
                    // With no recorded error code, the failure is reported as ERR_NO_RESPONSE with
                    // a null obj.
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                }
            }
        }.start();
    }

    /**
     * Parameters for CMD_QUERY_FILE_LIST (20003). startTime and endTime are shared with the alarm
     * queries.
     */
    public void setRequestInfo(String fileSession, int fileType, String umidId, int fileChannel, int checkSubFile, String startTime, String endTime, int schema)
    {
        this.fileSession = fileSession;
        this.fileType = fileType;
        this.umidId = umidId;
        this.fileChannel = fileChannel;
        this.checkSubFile = checkSubFile;
        this.schema = schema;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Like sendRequest, but the body comes from buildDictionaryObjectRequest(type, existingId) and
     * the reply goes through dispatchResponse. When allFlag is true the Handler gets the raw reply
     * text instead of the parsed object.
     */
    public void queryMessageList(final int type, final String existingId, final Handler handler, final boolean allFlag) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("ClientCore_error",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        UserInfo userInfo = UserInfo.getUserInfo(connection.getContext());
        if (userInfo != null && userInfo.isAuto()) {
            userAccount = userInfo.getFullName();
        }
        final HttpClient client = serverClient;
        new Thread() {
            @Override
            public void run() {
                // Unlike sendRequest, type 100 still goes through selectUserServer first and
                // returns the selected server record as fastjson text, without posting anything.
                boolean isProgress = type == CODE_PROGRESS;
                if (client.selectUserServer(userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, autoLogin ? 1 : 0)) {
                    if (isProgress) {
                        ClientCore.this.dispatchResponse(type, JSON.toJSONString(client.server), handler, allFlag);
                        return;
                    }
                    String reqJson = RequestBuilder.buildDictionaryObjectRequest(type, existingId);
                    String result = HttpClient.postJson(HttpClient.bestServerUrl, reqJson);
                    try {
                        if (TextUtils.isEmpty(result)) {
                            handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                        } else {
                            ClientCore.this.dispatchResponse(type, result, handler, allFlag);
                        }
                    } catch (JSONException e) {
                        handler.sendMessage(Message.obtain(handler, ERR_NETWORK, null));
                    }
                    return;
                }
                // A recorded error code is turned into a common JSON body with code -10000 and
                // parsed by dispatchResponse. That call sits outside the try, so a parse failure
                // here is not turned into ERR_NETWORK.
                if (client.lastErrorCode != 0) {
                    String result = ResponseParser.buildCommonJson(-10000);
                    ClientCore.this.dispatchResponse(type, result, handler, allFlag);
                } else {
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                }
            }
        }.start();
    }

    /**
     * Registers push settings for account userId. The cached server info for that account is
     * validated first, so a stale server is not reused.
     */
    public void setMobilePush(final String userId, final String msgToken, final int enablePush, final String platformFlag, final int enableWechatPush, final Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("setMobilePush",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        // The flag is also stored on the instance, where the CMD_SET_PUSH builder reads it.
        this.enablePush = enablePush;
        // Empties bestServerUrl when a domain-bearing client exists, so the thread below picks a
        // server again for userId.
        resetServer();
        new Thread() {
            @Override
            public void run() {
                // Checks the cached server record for userId first. It may clear local storage
                // before selection runs.
                ClientCore.refreshUserInfo(ClientCore.this, userId, new ResponseServer());
                // Selects by the userId argument, not by the static userAccount.
                if (ClientCore.serverClient.selectUserServer(userId, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    // Passes client type 3 and a literal 0 along with the message token and
                    // platform flags, and posts the reply with CODE_OK.
                    ResponseCommon simpleResult = ClientCore.serverClient.setMobilePush(enablePush, ClientCore.appKey, 3, ClientCore.appId, 0, msgToken, platformFlag, enableWechatPush);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    ResponseCommon simpleResult2 = new ResponseCommon();
                    simpleResult2.h = new Header();
                    simpleResult2.h.e = ClientCore.serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult2));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Same as sendRequest, except the body is posted to the client's cloudServerUrl. There is no
     * type-100 shortcut and no refresh of userAccount from the stored user.
     */
    public void sendCloudRequest(final int type, final Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("ClientCore_error",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        final HttpClient client = serverClient;
        new Thread() {
            @Override
            public void run() {
                if (client.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, autoLogin ? 1 : 0)) {
                    String reqJson = ClientCore.this.buildRequestText(type);
                    String result = HttpClient.postJson(client.cloudServerUrl, reqJson);
                    try {
                        if (TextUtils.isEmpty(result)) {
                            handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                        } else {
                            ClientCore.this.dispatchByCode(type, result, handler);
                        }
                    } catch (JSONException e) {
                        handler.sendMessage(Message.obtain(handler, ERR_NETWORK, null));
                    }
                } else if (client.lastErrorCode != 0) {
                    String result = ResponseParser.buildCommonJson(-10000);
                    ClientCore.this.dispatchByCode(type, result, handler);
                } else {
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                }
            }
        }.start();
    }

    /**
     * Posts a dictionary request to the cloud server and parses the reply with handleDictionary,
     * whose session check reads the dictionary's code field instead of a header.
     */
    public void queryRemoteConfig(final String version, final String path, final String code, final String session, final String language, final Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("ClientCore_error",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        final HttpClient client = serverClient;
        new Thread() {
            @Override
            public void run() {
                if (client.selectUserServer(userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, autoLogin ? 1 : 0)) {
                    String result = RequestBuilder.buildDictionaryRequest(version, code, session, language);
                    // path is joined to cloudServerUrl as it is, with no separator added.
                    String resReal = HttpClient.postJson(client.cloudServerUrl + path, result);
                    try {
                        if (TextUtils.isEmpty(resReal)) {
                            handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                        } else {
                            ClientCore.this.handleDictionary(resReal, handler);
                        }
                    } catch (JSONException e) {
                        handler.sendMessage(Message.obtain(handler, ERR_NETWORK, null));
                    }
                } else if (client.lastErrorCode != 0) {
                    String fallback = ResponseParser.buildCommonJson(-10000);
                    if (TextUtils.isEmpty(fallback)) {
                        handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                    } else {
                        ClientCore.this.handleDictionary(fallback, handler);
                    }
                } else {
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                }
            }
        }.start();
    }

    /**
     * Besides the instance push fields, this overwrites the static clientType and sessionKey,
     * which every instance reads.
     */
    public void setPushConfig(int enablePush, int clientType, String sessionKey, int disablePushOtherUsers, int unreadCount, String paramType, String paramContent, String platformFlag, int enableWechatPush) {
        this.enablePush = enablePush;
        this.platformFlag = platformFlag;
        ClientCore.clientType = clientType;
        ClientCore.sessionKey = sessionKey;
        this.disablePushOtherUsers = disablePushOtherUsers;
        this.unreadCount = unreadCount;
        this.paramType = paramType;
        this.paramContent = paramContent;
        this.enableWechatPush = enableWechatPush;
    }

    /**
     * Resolves hostname on a worker thread. The Handler gets empty message 0 when the lookup
     * finishes, and again about 5000 ms after the thread starts through the delayed Runnable. The
     * receiver reads resolvedAddresses, which is null if the lookup failed or has not finished.
     */
    public void resolveHostAddress(final String hostname, final Handler callback) {
        // Cleared first, so a reader cannot mistake addresses from an earlier lookup for this one.
        this.resolvedAddresses = null;
        new Thread() {
            @Override
            public void run() {
                // The delayed Runnable acts as a timeout signal. It is not cancelled, so it fires
                // even after a quick successful lookup.
                callback.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.sendEmptyMessage(0);
                    }
                }, 5000L);
                try {
                    ClientCore.this.resolvedAddresses = InetAddress.getAllByName(hostname);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                callback.sendEmptyMessage(0);
                super.run();
            }
        }.start();
    }

    public WebSdkApi getConnection() { return connection; }

    /**
     * Runs on the caller's thread and starts no Thread of its own. It returns null when the
     * address is empty, otherwise whatever probeDomainServersWithRetry returns for the current
     * client.
     */
    public List<NodeInfo> queryNodeList(Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("queryUserInfo",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            return null;
        }
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        return serverClient.probeDomainServersWithRetry(handler);
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setUserAccount(String userAccount) { ClientCore.userAccount = userAccount; }

    /**
     * Fills the parameters for CMD_GET_RECORD_LIST. queryMode is shared with setStateQuery, so
     * whichever setter ran last decides the mode.
     */
    public void setRecordQuery(int mode, List<String> ids) {
        this.queryMode = mode;
        this.recordDeviceIds = ids;
    }

    /**
     * Used with CMD_GET_DEVICE_STATE. It always resets queryMode to 0, which also changes a
     * record-list query built later.
     */
    public void setStateQuery(List<String> stateDeviceIds)
    {
        this.queryMode = 0;
        this.stateDeviceIds = stateDeviceIds;
    }

    /**
     * Sends CMD_GET_CLOUD_STORAGE (280) with the camera list, paging, create mode, alarm event and
     * time range. A selection failure posts a ResponseGetDeviceCloudStorageMsg that holds only the
     * error code.
     */
    public void queryCloudStorage(final Handler handler, final List<RequestGetDeviceCloudStorageBody.camera> cameras, final int pageIndex, final int pageSize, final int createMode, final int alarmEvent, final String startTime, final String endTime) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseGetDeviceCloudStorageMsg responseGetDeviceCloudStorageMsg;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    responseGetDeviceCloudStorageMsg = serverClient.getDeviceCloudStorage(CMD_GET_CLOUD_STORAGE, cameras, pageIndex, pageSize, createMode, alarmEvent, startTime, endTime);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, responseGetDeviceCloudStorageMsg));
                } else {
                    responseGetDeviceCloudStorageMsg = new ResponseGetDeviceCloudStorageMsg();
                    responseGetDeviceCloudStorageMsg.h = new Header();
                    responseGetDeviceCloudStorageMsg.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, responseGetDeviceCloudStorageMsg));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Requests device HTML with CMD_GET_DEVICE_HTML (3008). All arguments are passed through
     * unchanged.
     */
    public void queryDeviceHtml(final Handler handler, final String key, final String devId, final String userId, final String userPassword, final int channel, final int expireTime, final int stream) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseDeviceHtmlMsg responseDeviceHtmlMsg;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    responseDeviceHtmlMsg = serverClient.getDeviceHtml(CMD_GET_DEVICE_HTML, key, devId, userId, userPassword, channel, expireTime, stream);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, responseDeviceHtmlMsg));
                } else {
                    responseDeviceHtmlMsg = new ResponseDeviceHtmlMsg();
                    responseDeviceHtmlMsg.h = new Header();
                    responseDeviceHtmlMsg.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, responseDeviceHtmlMsg));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Asks for the latest version for a model with CMD_GET_DEVICE_LAST_VERSION (304).
     */
    public void queryDeviceLastVersion(final Handler handler, final String enterId, final String model, final int clientLang) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseDeviceLastVersion responseDeviceLastVersion;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    responseDeviceLastVersion = serverClient.getDeviceLastVersion(CMD_GET_DEVICE_LAST_VERSION, enterId, model, clientLang);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, responseDeviceLastVersion));
                } else {
                    responseDeviceLastVersion = new ResponseDeviceLastVersion();
                    responseDeviceLastVersion.h = new Header();
                    responseDeviceLastVersion.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, responseDeviceLastVersion));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Asks for the pay info of the listed devices with CMD_GET_DEVICE_PAY (3014).
     */
    public void queryDevicePay(final Handler handler, final List<String> arg1) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseGetDevicePayMsg responseGetDevicePayMsg;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    responseGetDevicePayMsg = serverClient.getDevicePayInfo(CMD_GET_DEVICE_PAY, arg1);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, responseGetDevicePayMsg));
                } else {
                    responseGetDevicePayMsg = new ResponseGetDevicePayMsg();
                    responseGetDevicePayMsg.h = new Header();
                    responseGetDevicePayMsg.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, responseGetDevicePayMsg));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Parameters for CMD_SUPER_PASSWORD (2302). mac is also used by the clear-device-users
     * request, so each setter overwrites the other's value.
     */
    public void setSuperPasswordInfo(int noticeType, String mac, String time, String email, String phoneArea, String phone) {
        this.noticeType = noticeType;
        this.mac = mac;
        this.time = time;
        this.email = email;
        this.phoneArea = phoneArea;
        this.phone = phone;
    }

    /**
     * Parameters for CMD_QUERY_NODE. An empty parentId or "0" makes the reply count as the root
     * list, and pageSize 0 allows the local cache write. pageIndex and pageSize are shared with
     * setEventQuery.
     */
    public void setListQuery(String parentId, int pageIndex, int pageSize, int flag) {
        this.listFlag = flag;
        this.parentNodeId = parentId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * On success the obj is a ResponseGetRooms. On failure it is a ResponseCommon, so receivers
     * must check what before casting.
     */
    public void queryRooms(final Handler handler) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    ResponseGetRooms rooms = serverClient.getRooms(CMD_GET_ROOMS);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, rooms));
                } else {
                    ResponseCommon simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * The obj type depends on what, as in queryRooms: ResponseGetSences on success, ResponseCommon
     * on failure.
     */
    public void queryScenes(final Handler handler) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    ResponseGetSences scenes = serverClient.getScenes(CMD_GET_SCENES);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, scenes));
                } else {
                    ResponseCommon simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * type is passed straight to the share-list call. The obj type depends on what, as in
     * queryRooms.
     */
    public void queryShareDeviceList(final Handler handler, final int type) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    ResponseGetShareDeviceList list = serverClient.getShareDeviceList(CMD_GET_SHARE_DEVICE_LIST, type);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, list));
                } else {
                    ResponseCommon simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Logs in as account plus deviceId, for example "bob" and "01" give "bob01". Always starts
     * from a new HttpClient so no earlier server choice carries over. localLogin skips the
     * server login and sends an empty account for server selection.
     */
    public void loginServerAtUserId(final boolean localLogin, final String account, final String deviceId, final String password, final String value3, final int loginType, final Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("loginServerAtUserId",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        // The static account joins the two strings with nothing in between. It is set before the
        // thread starts, so the thread and getLoginPasswordOf see the new values.
        userAccount = account + deviceId;
        loginPassword = password;
        // autoLogin stays set after this call and changes the selection mode of later generic
        // senders.
        autoLogin = localLogin;
        serverClient = new HttpClient(serverAddress, serverTimeZone);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (localLogin) {
                    // Local login selects with an empty account. The static userAccount stays
                    // empty afterwards.
                    userAccount = "";
                }
                // Kept as a placeholder record for when the selected server's reply is not usable.
                ResponseServer k1 = new ResponseServer();
                // When a server is specified, the configured address and port are set as the best
                // server before selection.
                if (WebSdkApi.specifyServer) {
                    FileLogger.logBlue("isAppointServer",
                            AppConfig.isEnglish ? "Specify server connection" : "指定穿透服务器连接：" + serverAddress + ":" + serverPort);
                    serverClient.setBestServer(serverAddress, serverPort);
                }
                if (serverClient.selectUserServer(userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, localLogin ? 1 : 0)) {
                    HttpClient client = serverClient;
                    ResponseServer current = client.server;
                    ResponseServerBody currentBody;
                    // Only a selected server whose own header code is 200 updates the static UST
                    // and auth addresses and the login server, and stamps and caches the record.
                    if (current != null && (currentBody = current.b) != null && current.h.e == CODE_OK) {
                        WebSdkApi.ustIp = currentBody.ust_ip;
                        WebSdkApi.ustPort = serverClient.server.b.ust_port;
                        WebSdkApi.authIp = serverClient.server.b.auth_ip;
                        // Validates any cached record for this account. For a local login the key
                        // is "userInfo-", because the account was emptied.
                        String cacheKey = ClientCore.refreshUserInfo(ClientCore.this, ClientCore.userAccount, k1);
                        serverClient.server.userName = ClientCore.userAccount;
                        ResponseServerBody body = serverClient.server.b;
                        connection.saveLoginServer(body.auth_ip, body.http_port, body.ust_ip, body.ust_port,
                                body.open_ip, body.open_port, body.pay_ip, body.pay_port, false);
                        // Stamps the record with the current month, day and hour, which
                        // loadCachedUserInfo later compares to decide reuse.
                        String[] t6 = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis())).split("-");
                        if ((t6 != null) && (t6.length == 3)) {
                            serverClient.server.month = Integer.parseInt(t6[0]);
                            serverClient.server.day = Integer.parseInt(t6[1]);
                            serverClient.server.hour = Integer.parseInt(t6[2]);
                        }
                        StorageHelper.save(connection.getContext(), cacheKey, serverClient.server);
                    } else {
                        // An unusable reply is replaced by the empty placeholder record.
                        client.server = k1;
                    }

                    // In LAN mode, an account login first posts CODE_CREATED with the auth server
                    // IP, before the final result message.
                    if (!localLogin && WebSdkApi.lanMode) {
                        ResponseServer server = serverClient.server;
                        if (server != null && server.b != null) {
                            String loginHandlerIp = server.b.auth_ip;
                            FileLogger.logBlue("isLoginHandlerBackServer",
                                    userAccount + "所在认证服务器连接：" + loginHandlerIp);
                            LogUtils.log("handler.sendMessage1");
                            handler.sendMessage(Message.obtain(handler, CODE_CREATED, loginHandlerIp));
                        }
                    }

                    // isP2pConnected can block this thread for about five seconds. If the protocol
                    // is still not connected, the connection is dropped and reopened to the UST
                    // host of the selected server.
                    if (WebSdkApi.p2pEnabled && !WebSdkApi.lanMode) {
                        ResponseServer server = serverClient.server;
                        if (server != null && server.b != null && !ClientCore.this.isP2pConnected()) {
                            connection.disconnect();
                            ResponseServerBody body = serverClient.server.b;
                            connection.connectHost(body.ust_ip, body.ust_port);
                            WebSdkApi.ustIp = serverClient.server.b.ust_ip;
                            WebSdkApi.ustPort = serverClient.server.b.ust_port;
                        }
                    }
                    if (localLogin) {
                        LogUtils.log("locallogin true");
                        // Local login builds a successful response with no server call, saves a
                        // UserInfo with empty names and a true first flag, and marks the
                        // connection as logged in.
                        simpleResult = new ResponseLogin();
                        simpleResult.h = new Header();
                        simpleResult.isLocalLogin = true;
                        simpleResult.h.e = CODE_OK;
                        // The stored connection string joins app id, address, port and time zone
                        // with "-", for example "app-host-8000-8".
                        String t2 = appKey + "-" + serverAddress + "-" + serverPort + "-" + serverTimeZone;
                        UserInfo userInfo = new UserInfo("", "", "", "", appId, true, true, "", t2);
                        UserInfo.setUserInfo(connection.getContext(), userInfo);
                        connection.localLogin = true;
                    } else {
                        LogUtils.log("locallogin false");
                        // The password comes from the instance field set above, and account,
                        // value3 and loginType are passed through.
                        simpleResult = serverClient.login(userAccount, ClientCore.getLoginPasswordOf(ClientCore.this), ClientCore.appKey, ClientCore.clientVersion,
                                ClientCore.appId, ClientCore.deviceToken, account, value3, loginType);
                        // Success needs code 200 and a non-empty session id. Any other reply
                        // clears the global session id.
                        if ((simpleResult != null) && (simpleResult.h != null) && (simpleResult.h.e == CODE_OK) && (!TextUtils.isEmpty(simpleResult.h.s))) {
                            WebSdkApi.sessionId = simpleResult.h.s;
                            // Built the same way as the connection string in the local branch,
                            // from appKey, address, port and time zone.
                            String newSession = appKey + "-" + serverAddress + "-" + serverPort + "-" + serverTimeZone;
                            UserInfo userInfo = new UserInfo("", account, deviceId, "", appId, false, true, WebSdkApi.sessionId, newSession);
                            UserInfo.setUserInfo(connection.getContext(), userInfo);
                            connection.localLogin = true;
                        } else {
                            WebSdkApi.sessionId = "";
                        }
                    }
                    LogUtils.log("handler.sendMessage2");
                    // Posted with CODE_OK whether or not the login succeeded, so the receiver must
                    // check h.e.
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else if (localLogin) {
                    simpleResult = new ResponseLogin();
                    simpleResult.h = new Header();
                    simpleResult.isLocalLogin = true;
                    simpleResult.h.e = CODE_OK;
                    LogUtils.log("handler.sendMessage3");
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                    String t2 = appKey + "-" + serverAddress + "-" + serverPort + "-" + serverTimeZone;
                    UserInfo userInfo = new UserInfo("", "", "", "", appId, true, true, "", t2);
                    UserInfo.setUserInfo(connection.getContext(), userInfo);
                    connection.localLogin = true;
                } else {
                    // A failed account login reports the client's last error code with
                    // ERR_NO_RESPONSE.
                    simpleResult = new ResponseLogin();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    LogUtils.log("handler.sendMessage4 ret=" + simpleResult.h.e);
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Third-party login. It always starts a new client, selects a server with an empty account and
     * asks getBestServer for the given platform identity. It then logs in through loginThirdParty,
     * adopting the returned user_id as the account and caching the stored "loginInfo" record.
     */
    public void loginThirdParty(final String openId, final String accessToken, final int platformType, final String thirdPartyName, final Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("loginServerAtUserId",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        // The account is emptied, so the cache key computed below is "userInfo-".
        ClientCore.userAccount = "";
        serverClient = new HttpClient(serverAddress, serverTimeZone);
        new Thread() {
            @Override
            public void run() {
                ResponseServer k4 = new ResponseServer();
                if (WebSdkApi.specifyServer) {
                    FileLogger.logBlue("isAppointServer",
                            AppConfig.isEnglish ? "Specify server connection" : "指定穿透服务器连接：" + serverAddress + ":" + serverPort);
                    serverClient.setBestServer(serverAddress, serverPort);
                }
                // Selection always uses an empty account and mode 0, whatever the login state.
                if (serverClient.selectUserServer("", ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    ResponseServer current = serverClient.server;
                    if ((current != null) && (current.b != null) && (current.h.e == CODE_OK)) {
                        String userIdOfH52 = ClientCore.refreshUserInfo(ClientCore.this, ClientCore.userAccount, k4);
                        ResponseServerBody body = serverClient.server.b;
                        connection.saveLoginServer(body.auth_ip, body.http_port, body.ust_ip, body.ust_port,
                                body.open_ip, body.open_port, body.pay_ip, body.pay_port, true);
                        LogUtils.log("locallogin false");
                        // Passes the app identity, the platform name, openId, a literal 1, the
                        // autoLogin flag and the app package name.
                        ResponseServer server = serverClient.getBestServer(ClientCore.appId, ClientCore.clientVersion, ClientCore.appKey, thirdPartyName, openId, 1, ClientCore.autoLogin, connection.getContext().getPackageName());
                        ResponseLoginThirdParty k1 = null;
                        Header serverHeader;
                        if ((server != null) && ((serverHeader = server.h) != null)) {
                            String token;
                            // A usable reply saves the addresses of serverClient.server as the
                            // login server, and the current bestServerUrl becomes the login
                            // target.
                            if ((server.b != null) && (serverHeader.e == CODE_OK)) {
                                ResponseServerBody best = serverClient.server.b;
                                connection.saveLoginServer(best.auth_ip, best.http_port, best.ust_ip, best.ust_port,
                                        best.open_ip, best.open_port, best.pay_ip, best.pay_port, true);
                                token = HttpClient.bestServerUrl;
                            } else {
                                // Code 406 still goes on with the current bestServerUrl. Any other
                                // non-200 code posts ERR_NO_RESPONSE with a null obj and ends the
                                // thread.
                                if (serverHeader.e != 406) {
                                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                                    return;
                                }
                                token = HttpClient.bestServerUrl;
                            }
                            if (WebSdkApi.lanMode) {
                                ResponseServer lanServer = serverClient.server;
                                if (lanServer != null && lanServer.b != null) {
                                    String loginHandlerIp = lanServer.b.auth_ip;
                                    FileLogger.logBlue("isLoginHandlerBackServer",
                                            userAccount + "所在认证服务器连接：" + loginHandlerIp);
                                    LogUtils.log("handler.sendMessage1");
                                    handler.sendMessage(Message.obtain(handler, CODE_CREATED, loginHandlerIp));
                                }
                            }

                            if (WebSdkApi.p2pEnabled && !WebSdkApi.lanMode) {
                                ResponseServer p2pServer = serverClient.server;
                                if (p2pServer != null && p2pServer.b != null && !ClientCore.this.isP2pConnected()) {
                                    connection.disconnect();
                                    ResponseServerBody ust = serverClient.server.b;
                                    connection.connectHost(ust.ust_ip, ust.ust_port);
                                    WebSdkApi.ustIp = serverClient.server.b.ust_ip;
                                    WebSdkApi.ustPort = serverClient.server.b.ust_port;
                                }
                            }

                            // The login runs only when a best server URL exists.
                            if (!TextUtils.isEmpty(token)) {
                                LogUtils.log("locallogin false");
                                k1 = serverClient.loginThirdParty(token, ClientCore.appId, ClientCore.clientVersion, "", ClientCore.appKey, platformType, openId, accessToken, thirdPartyName, ClientCore.deviceToken);
                                if ((k1 != null) && (k1.h != null) && (k1.h.e == CODE_OK) && (!TextUtils.isEmpty(k1.h.s))) {
                                    WebSdkApi.sessionId = k1.h.s;
                                    String newSession = appKey + "-" + serverAddress + "-" + serverPort + "-" + serverTimeZone;
                                    // The account returned by the server becomes both the static
                                    // userAccount and the UserInfo user id.
                                    String userId = userAccount = k1.b.user_id;
                                    UserInfo userInfo = new UserInfo("", "", userId, "", appId, false, true, WebSdkApi.sessionId, openId, thirdPartyName, platformType, newSession);
                                    UserInfo.setUserInfo(connection.getContext(), userInfo);
                                    connection.localLogin = true;
                                    // The server record is replaced with the stored "loginInfo"
                                    // entry, renamed to the new account, stamped and saved under
                                    // the cache key.
                                    serverClient.server = StorageHelper.load(connection.getContext(), "loginInfo");
                                    serverClient.server.userName = userAccount;
                                    String[] t6 = new SimpleDateFormat("MM-dd-HH").format(new Date(System.currentTimeMillis())).split("-");
                                    if ((t6 != null) && (t6.length == 3)) {
                                        serverClient.server.month = Integer.parseInt(t6[0]);
                                        serverClient.server.day = Integer.parseInt(t6[1]);
                                        serverClient.server.hour = Integer.parseInt(t6[2]);
                                    }
                                    StorageHelper.save(connection.getContext(), userIdOfH52, serverClient.server);
                                } else {
                                    WebSdkApi.sessionId = "";
                                }
                                LogUtils.log("handler.sendMessage2");
                                handler.sendMessage(Message.obtain(handler, CODE_OK, k1));
                            }
                        } else {
                            // Without a server header, the placeholder record replaces the current
                            // one and k1 stays null.
                            serverClient.server = k4;
                        }
                        // Reached after the header checks. k1 is null when no login call was made.
                        handler.sendMessage(Message.obtain(handler, CODE_OK, k1));
                    }
                } else {
                    // The placeholder is a ResponseLoginThirdParty, so receivers can cast by type
                    // on either what.
                    ResponseCommon k1 = new ResponseLoginThirdParty();
                    k1.h = new Header();
                    k1.h.e = serverClient.lastErrorCode;
                    LogUtils.log("handler.sendMessage4");
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, k1));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Sent as the logout type in CMD_LOGOUT, together with the static sessionKey.
     */
    public void setLogoutType(int type) {
        this.logoutType = type;
    }

    /**
     * Parameters for CMD_SET_NODE_ORDER (2301).
     */
    public void setNodeCode(String nodeId, int nodeCode)
    {
        this.nodeId = nodeId;
        this.nodeCode = nodeCode;
    }

    /**
     * Parameters for CMD_MODIFY_CHANNEL_COUNT (238). devId is shared with the alarm queries and
     * setDevId.
     */
    public void setNodeKeyword(String nodeId, String devId, int channelCount) {
        this.nodeId = nodeId;
        this.devId = devId;
        this.channelCount = channelCount;
    }

    /**
     * Parameters for CMD_MODIFY_NODE. pk and cancelOtherUserArm are not touched, so the modify
     * request sends their earlier values.
     */
    public void setNodeDetail(String nodeId, String nodeName, int nodeType, int idType, int vendorId, String deviceId, String deviceIp, int devicePort, String deviceUser, String devicePassword, int channelNo, int streamNo, String customParam, int updateChannelName)
    {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.nodeType = nodeType;
        this.idType = idType;
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.deviceUser = deviceUser;
        this.devicePassword = devicePassword;
        this.channelNo = channelNo;
        this.streamNo = streamNo;
        this.customParam = customParam;
        this.updateChannelName = updateChannelName;
    }

    /**
     * Sets every field the modify request reads, including pk and cancelOtherUserArm.
     */
    public void setNodeDetailFull(String nodeId, String nodeName, int nodeType, int idType, int vendorId, String deviceId, String deviceIp, int devicePort, String deviceUser, String devicePassword, int channelNo, int streamNo, String customParam, int updateChannelName, String pk, int cancelOtherUserArm)
    {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.nodeType = nodeType;
        this.idType = idType;
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.deviceUser = deviceUser;
        this.devicePassword = devicePassword;
        this.channelNo = channelNo;
        this.streamNo = streamNo;
        this.customParam = customParam;
        this.updateChannelName = updateChannelName;
        this.cancelOtherUserArm = cancelOtherUserArm;
        this.pk = pk;
    }

    /**
     * For CMD_MODIFY_PASSWORD. verCode and verType keep earlier values, which start as "" and 0.
     */
    public void setVerifyInfo(String oldPassword, String newPassword)
    {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Also overwrites the static account, which every instance uses for selection.
     */
    public void setVerifyAccountInfo(String userAccount, String oldPassword, String newPassword)
    {
        ClientCore.userAccount = userAccount;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Parameters for CMD_ADD_NODE. customParam, pk and voiceEvents keep their earlier values,
     * which the add request also sends.
     */
    public void setNodeInfo(String nodeName, String parentNodeId, int nodeType, int connectMode, int vendorId, String deviceId, String deviceIp, int devicePort, String deviceUser, String devicePassword, int channelCount, int channelNo, int streamNo, int devType, List<String> subNames, int onlyUmid, int limitAppId)
    {
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connectMode = connectMode;
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.deviceUser = deviceUser;
        this.devicePassword = devicePassword;
        this.channelCount = channelCount;
        this.channelNo = channelNo;
        this.streamNo = streamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
    }

    /**
     * Sets every field the modify-password request reads, and the static account too.
     */
    public void setVerifyInfoFull(String userAccount, String oldPassword, String verCode, String newPassword, int verType) {
        ClientCore.userAccount = userAccount;
        this.oldPassword = oldPassword;
        this.verCode = verCode;
        this.newPassword = newPassword;
        this.verType = verType;
    }

    /**
     * Like setNodeInfo, and also sets customParam. pk and voiceEvents still keep earlier values.
     */
    public void setNodeInfoExtra(String nodeName, String parentNodeId, int nodeType, int connectMode, int vendorId, String deviceId, String deviceIp, int devicePort, String deviceUser, String devicePassword, int channelCount, int channelNo, int streamNo, int devType, List<String> subNames, int onlyUmid, int limitAppId, String customParam)
    {
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connectMode = connectMode;
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.deviceUser = deviceUser;
        this.devicePassword = devicePassword;
        this.channelCount = channelCount;
        this.channelNo = channelNo;
        this.streamNo = streamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
        this.customParam = customParam;
    }

    // Clears the session on result codes 405 or 451, or always when forced
    public void handleLoginResult(final ResponseCommon responseCommon, final Handler handler, final boolean flag) {
        // For example, a reply with e 451 or a forced logout queues the reset, and e 200 with flag
        // false does nothing.
        if ((responseCommon != null && responseCommon.h != null && (responseCommon.h.e == 405 || responseCommon.h.e == 451)) || flag) {
            // Posting to the Handler runs the reset on the Handler's thread, after any message
            // sent just before it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebSdkApi.sessionId = "";
                        // Dropping serverClient makes the next request build a fresh HttpClient
                        // and pick a server again.
                        serverClient = null;
                        connection.localLogin = false;
                        // The stored user loses its session id and its auto flag, and is saved
                        // back.
                        UserInfo userInfo = UserInfo.getUserInfo(connection.getContext());
                        if (userInfo != null) {
                            userInfo.setSessionId("");
                            userInfo.setAuto(false);
                            UserInfo.setUserInfo(connection.getContext(), userInfo);
                        }
                        // Forced resets skip the listener. When flag is false, the outer check has
                        // already proved that responseCommon and its header are non-null.
                        if (!flag) {
                            SessionListener listener = connection.callback;
                            if (listener != null) {
                                listener.onError(responseCommon.h.e);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the reset is printed and swallowed, so the rest of
                        // the steps are skipped without notice.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Like setNodeInfoExtra, and also sets pk. voiceEvents keeps its earlier value.
     */
    public void setNodeInfoRemark(String nodeName, String parentNodeId, int nodeType, int connectMode, int vendorId, String deviceId, String deviceIp, int devicePort, String deviceUser, String devicePassword, int channelCount, int channelNo, int streamNo, int devType, List<String> subNames, int onlyUmid, int limitAppId, String customParam, String pk)
    {
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connectMode = connectMode;
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.deviceUser = deviceUser;
        this.devicePassword = devicePassword;
        this.channelCount = channelCount;
        this.channelNo = channelNo;
        this.streamNo = streamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
        this.customParam = customParam;
        this.pk = pk;
    }

    /**
     * Same reset as handleLoginResult, but it reads the code field of a dictionary reply.
     */
    public void handleDictionaryResult(final ResponseNewBaseDictionary puhsbody, final Handler handler, final boolean flag) {
        if ((puhsbody != null && (puhsbody.code == 405 || puhsbody.code == 451)) || flag) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebSdkApi.sessionId = "";
                        serverClient = null;
                        connection.localLogin = false;
                        UserInfo userInfo = UserInfo.getUserInfo(connection.getContext());
                        if (userInfo != null) {
                            userInfo.setSessionId("");
                            userInfo.setAuto(false);
                            UserInfo.setUserInfo(connection.getContext(), userInfo);
                        }
                        // When flag is false, the outer condition guarantees puhsbody is non-null,
                        // so reading its code is reached only then.
                        if (!flag) {
                            SessionListener listener = connection.callback;
                            if (listener != null) {
                                listener.onError(puhsbody.code);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The only node setter that fills every field the add request reads, voiceEvents included.
     */
    public void setNodeInfoFull(String nodeName, String parentNodeId, int nodeType, int connectMode, int vendorId, String deviceId, String deviceIp, int devicePort, String deviceUser, String devicePassword, int channelCount, int channelNo, int streamNo, int devType, List<String> subNames, int onlyUmid, int limitAppId, String customParam, String pk, int[] voiceEvents)
    {
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connectMode = connectMode;
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.deviceUser = deviceUser;
        this.devicePassword = devicePassword;
        this.channelCount = channelCount;
        this.channelNo = channelNo;
        this.streamNo = streamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
        this.customParam = customParam;
        this.pk = pk;
        this.voiceEvents = voiceEvents;
    }

    /**
     * Sends the same JSON that buildRequestText makes, over the given WebSocket instead of HTTP.
     * Types with no builder case give an empty string, which is logged and not sent.
     */
    public void sendRequestText(int type, WebSocket socket) {
        String result = buildRequestText(type);
        if (!TextUtils.isEmpty(result)) {
            socket.sendTextMessage(result);
        } else {
            FileLogger.logRed("Error", "请求文本为空");
        }
    }

    /**
     * content and contact are sent with CMD_GET_STORAGE (302) through requestBasic.
     */
    public void queryStorage(final Handler handler, final String content, final String contact) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestBasic(CMD_GET_STORAGE, content, contact);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Reports through the callback, on the worker thread, instead of a Handler. An empty URL from
     * postToBaseUrl becomes failure code -10000, and a selection failure passes the client's last
     * error code.
     */
    public void queryDeviceCallback(final String deviceToken, final String path, final SimpleCallback<String, Integer> callback) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    String url = HttpClient.postToBaseUrl(deviceToken, path);
                    if (TextUtils.isEmpty(url)) {
                        callback.onFailure(-10000);
                    } else {
                        callback.onSuccess(url);
                    }
                } else {
                    callback.onFailure(serverClient.lastErrorCode);
                }
                super.run();
            }
        }.start();
    }

    /**
     * Replaces the room's name and device list with CMD_EDIT_ROOM (246).
     */
    public void editRoom(final Handler handler, final String roomId, final String name, final List<String> deviceIds) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon resmResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    resmResult = serverClient.requestWithStringList(CMD_EDIT_ROOM, roomId, name, deviceIds);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, resmResult));
                } else {
                    resmResult = new ResponseCommon();
                    resmResult.h = new Header();
                    resmResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, resmResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * devIdOrIds is either a single String or a String[]. Any other type throws
     * ClassCastException. Only the matching field is overwritten, so the other keeps its earlier
     * value.
     */
    public void setEventQuery(int pageIndex, int pageSize, String sort, String alarmUserId, Object devIdOrIds, int[] eventTypes, String startTime, String endTime) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sort = sort;
        this.alarmUserId = alarmUserId;
        // A null argument goes to the else branch and sets devIds to null, because casting null
        // does not throw.
        if (devIdOrIds instanceof String) {
            this.devId = (String) devIdOrIds;
        } else {
            this.devIds = (String[]) devIdOrIds;
        }
        this.eventTypes = eventTypes;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Edits a scene's name and rooms with CMD_EDIT_SCENE (242).
     */
    public void editScene(final Handler handler, final String sceneId, final String name, final List<SenceRoom> senceRooms) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestWithSenceRooms(CMD_EDIT_SCENE, sceneId, name, senceRooms);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Passed as-is to the CMD_QUERY_ALARM_SETTINGS builder.
     */
    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Shares devices with both extra flags set to 0.
     */
    public void shareDevices(Handler handler, int index1, int index2, List<String> deviceIds, String nameList, List<Integer> flagList) {
        shareDevicesFull(handler, index1, index2, deviceIds, nameList, flagList, 0, 0);
    }

    /**
     * Always starts a new HttpClient and returns the selected server record for the given account.
     * On failure it returns a ResponseServer holding only the error code.
     */
    public void queryServerByUser(final String account, final Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("queryServerByUser",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        serverClient = new HttpClient(serverAddress, serverTimeZone);
        new Thread() {
            @Override
            public void run() {
                if (serverClient.selectUserServer(account, appKey, appId, clientVersion, 0)) {
                    handler.sendMessage(Message.obtain(handler, CODE_OK, serverClient.server));
                } else {
                    // The placeholder is a ResponseServer held in a ResponseCommon variable, so
                    // receivers can cast it to ResponseServer on either what.
                    ResponseCommon serverInfo1 = new ResponseServer();
                    serverInfo1.h = new Header();
                    serverInfo1.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, serverInfo1));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Sends CMD_SHARE_DEVICES (240) with both indexes, the device and flag lists, the name list
     * and the two extra flags.
     */
    public void shareDevicesFull(final Handler handler, final int index1, final int index2, final List<String> deviceIds, final String nameList, final List<Integer> flagList, final int flag1, final int flag2) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestWithPaging(CMD_SHARE_DEVICES, index1, index2, deviceIds, nameList, flagList, flag1, flag2);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Checks the cache for userId, then selects a server for userId, not for the static account,
     * and queries that user's info with client type 3.
     */
    public void queryUserInfoAsync(final String userId, final Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("queryUserInfo",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ClientCore.refreshUserInfo(ClientCore.this, userId, new ResponseServer());
                if (serverClient.selectUserServer(userId, ClientCore.appKey, appId, clientVersion, 0)) {
                    ResponseQueryUserInfo resmResult = ClientCore.serverClient.queryUserInfo(userId, ClientCore.appKey, 3, appId);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, resmResult));
                } else {
                    ResponseCommon resmResult = new ResponseQueryUserInfo();
                    resmResult.h = new Header();
                    resmResult.h.e = ClientCore.serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, resmResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * The flag comes from the type: alarmType 1 gives alarmFlag 0, and any other value, such as 2,
     * gives 1.
     */
    public void setAlarmArgs(int alarmType, String alarmToken, int[] alarmChannels, String... alarmDevices) {
        this.alarmType = alarmType;
        this.alarmToken = alarmToken;
        this.alarmChannels = alarmChannels;
        this.alarmDevices = alarmDevices;
        if (alarmType == 1) {
            this.alarmFlag = 0;
        } else {
            this.alarmFlag = 1;
        }
    }

    /**
     * Parses reply text as a base dictionary and posts either the raw text (allFlag) or the parsed
     * object. The session check then receives only the parsed header, and logout type 203 forces
     * the reset.
     */
    public void dispatchResponse(int type, String result, Handler handler, boolean allFlag) throws JSONException {
        boolean resultFlag = type == CMD_LOGOUT;
        ResponseCommon responseCommon = ResponseParser.parseBaseDictionary(result);
        ResponseCommon headerOnly;
        // A null parse posts nothing to the Handler. The session check then gets null and acts
        // only for logout.
        if (responseCommon != null) {
            headerOnly = new ResponseCommon();
            headerOnly.h = responseCommon.h;
            if (allFlag) {
                handler.sendMessage(Message.obtain(handler, CODE_OK, result));
            } else {
                handler.sendMessage(Message.obtain(handler, CODE_OK, responseCommon));
            }
        } else {
            headerOnly = null;
        }
        handleLoginResult(headerOnly, handler, resultFlag);
    }

    /**
     * Takes the flag directly instead of deriving it from alarmType as setAlarmArgs does.
     */
    public void setAlarmArgsWithIndex(int alarmType, String alarmToken, int[] alarmChannels, int alarmFlag, String... alarmDevices) {
        this.alarmType = alarmType;
        this.alarmToken = alarmToken;
        this.alarmChannels = alarmChannels;
        this.alarmDevices = alarmDevices;
        this.alarmFlag = alarmFlag;
    }

    /**
     * Chooses a parser for each command type and posts the result with CODE_OK. After the switch,
     * the parsed header goes to handleLoginResult. Callers treat a JSONException from any parser
     * as ERR_NETWORK.
     */
    public void dispatchByCode(int type, String content, final Handler handler) throws JSONException {
        ResponseCommon objectold;
        switch (type) {
            // 100 and 103 both return a server record.
            case CODE_PROGRESS:
            case CODE_PROGRESS_THIRD:
                objectold = ResponseParser.parseServer(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CODE_PROGRESS_ALT:
                objectold = ResponseParser.parseServerList(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_CLEAR_DEVICE_USERS:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_REGISTER:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_LOGIN:
                // A successful login with a non-empty session id stores it globally. Any other
                // reply clears the global session id.
                objectold = ResponseParser.parseCommon(content);
                if ((objectold != null) && (objectold.h != null) && (objectold.h.e == CODE_OK) && (!TextUtils.isEmpty(objectold.h.s))) {
                    WebSdkApi.sessionId = objectold.h.s;
                } else {
                    WebSdkApi.sessionId = "";
                }
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            // Logout posts its result, then forces the session reset, and returns so the generic
            // check below does not run a second time.
            case CMD_LOGOUT:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                handleLoginResult(objectold, handler, true);
                return;
            // The default case sits between other cases. Unknown types are parsed as a base
            // dictionary, and objectold gets only the parsed header for the session check.
            default:
                ResponseCommon parsed = ResponseParser.parseBaseDictionary(content);
                if (parsed != null) {
                    objectold = new ResponseCommon();
                    objectold.h = parsed.h;
                    handler.sendMessage(Message.obtain(handler, CODE_OK, parsed));
                    break;
                }
            // When the default parse gives null, control falls into this case, so nothing is
            // posted and the session check gets null. Type 206 also posts nothing.
            case CMD_LOGIN_THIRD_PARTY:
                objectold = null;
                break;
            case CMD_MODIFY_PASSWORD:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_FIND_PASSWORD:
                objectold = ResponseParser.parseResetPwd(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_REFRESH_SESSION:
                objectold = ResponseParser.parseRefreshSession(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_DELETE_ACCOUNT:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_CALENDAR:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_PUBLIC_ACCOUNT:
                objectold = ResponseParser.parsePublicAccountInfo(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_DEVICE_SHARE:
                objectold = ResponseParser.parseDevShareInfo(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_NODE:
                // The list counts as the root directory when parentNodeId is empty or "0". The
                // parse result is kept in the devList field.
                if ((devList = ResponseParser.parseDevList(type, content)) != null
                        && ((TextUtils.isEmpty(parentNodeId)) || (parentNodeId.equals("0")))) {
                    devList.isRootDir = true;
                }
                ResponseDevList list = devList;
                if (list != null) {
                    ResponseDevListBody body = list.b;
                    // The list is written to the local cache only when caching is on, a path is
                    // set, nodes are present and pageSize is 0. Paged or filtered queries use
                    // other sizes, and writing them would overwrite the full cached tree with a
                    // partial one.
                    if ((body != null) && (body.nodes != null) && (!TextUtils.isEmpty(this.connection.devListPath))) {
                        WebSdkApi api = this.connection;
                        if (api.devListCached && pageSize == 0) {
                            api.writeLocalNodeList(api.devListPath, devList.b.nodes);
                        }
                    }
                }
                // Posted even when parsing gave null, so the obj can be null here.
                handler.sendMessage(Message.obtain(handler, CODE_OK, devList));
                objectold = devList;
                break;
            case CMD_ADD_NODE:
                objectold = ResponseParser.parseAddNode(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_DELETE_NODE:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_MODIFY_NODE:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_DEVICE_STATE:
                objectold = ResponseParser.parseDevState(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_RECORD_LIST:
                objectold = ResponseParser.parseDevState(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_MODIFY_CHANNEL_COUNT:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_ALARMS:
                objectold = ResponseParser.parseQueryAlarm(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_DELETE_ALARMS:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_ALARM_SETTINGS:
                objectold = ResponseParser.parseAlarmSettings(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_SET_ALARM_SETTINGS:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_PUSH:
                objectold = ResponseParser.parseUserPush(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_SET_PUSH:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_BANNER:
                objectold = ResponseParser.parseBanner(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_INFORMATION:
                objectold = ResponseParser.parseInfomation(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_BABY_INFO:
                objectold = ResponseParser.parseBabyInfo(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_COOKBOOK:
                objectold = ResponseParser.parseCookbook(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_GET_COURSES:
                objectold = ResponseParser.parseCourses(type, content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_SET_NODE_ORDER:
                objectold = ResponseParser.parseCommon(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_SUPER_PASSWORD:
                objectold = ResponseParser.parseSuperPasswordInfo(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_FILE_DETAIL:
                objectold = ResponseParser.parseFileDetail(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_FILE_URLS:
                objectold = ResponseParser.parseBatchFileUrl(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
            case CMD_QUERY_FILE_LIST:
                objectold = ResponseParser.parseFileList(content);
                handler.sendMessage(Message.obtain(handler, CODE_OK, objectold));
                break;
        }
        // A reply code of 405 or 451 in the parsed header clears the session and notifies the
        // listener.
        handleLoginResult(objectold, handler, false);
    }

    /**
     * Blocks the calling thread. It reads the protocol state, then re-reads it up to five times
     * with a one-second sleep after each re-read. State 2 counts as connected. If 2 first appears
     * on the third re-read, the loop still sleeps one more second before returning true, and five
     * misses return false after about five seconds.
     */
    public boolean isP2pConnected() {
        int state = connection.getProtocolState();
        int retries = 0;
        while ((state != 2) && (retries < 5)) {
            state = connection.getProtocolState();
            retries++;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return state == 2;
    }

    /**
     * A null parse posts ERR_NO_RESPONSE. The session check still runs and does nothing for null.
     */
    public void handleDictionary(String resReal, Handler handler) throws JSONException {
        ResponseNewBaseDictionary simpleResult = ResponseParser.parseNewBaseDictionary(resReal);
        if (simpleResult != null) {
            handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
        } else {
            handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
        }
        handleDictionaryResult(simpleResult, handler, false);
    }

    /**
     * The socket is closed only after dispatchByCode returns normally. A JSONException from
     * dispatch leaves the socket open and goes to the caller.
     */
    public void dispatchWebSocket(int type, String result, WebSocket socket, Handler handler) throws JSONException {
        dispatchByCode(type, result, handler);
        socket.disconnect();
    }

    /**
     * Synchronous, like queryNodeList, but it calls probeDomainServers instead of the retrying
     * variant.
     */
    public NodeInfo queryUserInfoSync(Handler handler) {
        connection.checkInitialized();
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("queryUserInfo",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            return null;
        }
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        return ClientCore.serverClient.probeDomainServers(handler);
    }

    /**
     * Parameters for CMD_DELETE_ALARMS. devId, eventTypes and the time range are shared with
     * setEventQuery, so each setter overwrites the other's values.
     */
    public void setTargetQuery(String targetId, String[] targetIds, String alarmUserId, String devId, int[] eventTypes, String startTime, String endTime)
    {
        this.targetId = targetId;
        this.targetIds = targetIds;
        this.alarmUserId = alarmUserId;
        this.devId = devId;
        this.eventTypes = eventTypes;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Stores the registration fields, then registers on a worker thread after selecting with an
     * empty account. A successful reply with a session id stores that id globally. There is no
     * serverAddress check, and the specified-server pin is applied before the thread starts.
     */
    public void registerUser(String account, String password, final String userEmail, final String userName, final String phone, final String idCard, final String verifyCode, final String areaCode, final Handler handler) {
        connection.checkInitialized();
        // Overwrites the static account and the instance password that later logins and the
        // CMD_REGISTER builder read.
        userAccount = account;
        loginPassword = password;
        registerUserEmail = userEmail;
        registerUserName = userName;
        registerUserPhone = phone;
        registerIdCard = idCard;
        registerVerifyCode = verifyCode;
        registerAreaCode = areaCode;
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        if (WebSdkApi.specifyServer) {
            FileLogger.logBlue("isAppointServer",
                    AppConfig.isEnglish ? "Specify server connection" : "指定穿透服务器连接：" + serverAddress + ":" + serverPort);
            serverClient.setBestServer(serverAddress, serverPort);
        }
        new Thread() {
            @Override
            public void run() {
                ResponseCommon response;
                // Registration selects with an empty account, because the new account has no
                // server yet.
                if (serverClient.selectUserServer("", ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    if (WebSdkApi.lanMode) {
                        ResponseServer server = serverClient.server;
                        if (server != null && server.b != null) {
                            String loginHandlerIp = server.b.auth_ip;
                            FileLogger.logBlue("isLoginHandlerBackServer", userAccount + (AppConfig.isEnglish ?
                                    "Connection to the authentication server" : "所在认证服务器连接：") + loginHandlerIp);
                            // In LAN mode the auth server IP is posted with CODE_CREATED before
                            // the registration result.
                            handler.sendMessage(Message.obtain(handler, CODE_CREATED, loginHandlerIp));
                        }
                    }
                    response = serverClient.registerUser(userAccount, ClientCore.getLoginPasswordOf(ClientCore.this),
                            userEmail, userName, phone, idCard, ClientCore.registerMode, ClientCore.clientType, verifyCode, areaCode);
                    if (response != null && response.h != null && response.h.e == CODE_OK && (!TextUtils.isEmpty(response.h.s))) {
                        WebSdkApi.sessionId = response.h.s;
                    } else {
                        WebSdkApi.sessionId = "";
                    }
                    handler.sendMessage(Message.obtain(handler, CODE_OK, response));
                } else {
                    response = new ResponseCommon();
                    response.h = new Header();
                    response.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, response));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Unlike the other helpers, this skips checkInitialized and selects with an empty account
     * instead of the current one.
     */
    public void deleteCloudStorage(final Handler handler, final List<Integer> deleteInt) {
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseDeleteDeviceCloudStorageMsg responseDeleteDeviceCloudStorageMsg;
                if (serverClient.selectUserServer("", ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    responseDeleteDeviceCloudStorageMsg = serverClient.deleteCloudStorage(CMD_DELETE_CLOUD_STORAGE, deleteInt);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, responseDeleteDeviceCloudStorageMsg));
                } else {
                    responseDeleteDeviceCloudStorageMsg = new ResponseDeleteDeviceCloudStorageMsg();
                    responseDeleteDeviceCloudStorageMsg.h = new Header();
                    responseDeleteDeviceCloudStorageMsg.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, responseDeleteDeviceCloudStorageMsg));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Both values are static, so this changes selection and request building for every instance.
     */
    public void setAccountAndClientType(String userAccount, int clientType)
    {
        ClientCore.userAccount = userAccount;
        ClientCore.clientType = clientType;
    }

    /**
     * Clears the share source and target, so a delete request built next carries neither.
     */
    public void setNodeQuery(String nodeId, int nodeType, int idType, int devType)
    {
        this.nodeId = nodeId;
        this.nodeIds = null;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        this.shareSource = "";
        this.shareTo = "";
    }

    /**
     * Sends CMD_FIND_PASSWORD for userId and parses the reply with parseResetPwd directly. Because
     * dispatchByCode is skipped, no session check runs.
     */
    public void resetPassword(final String userId, int clientType, final Handler handler) {
        connection.checkInitialized();
        // The account and client type are stored before the address check, so they change even
        // when the call ends early with ERR_TIMEOUT.
        ClientCore.userAccount = userId;
        ClientCore.clientType = clientType;
        if (TextUtils.isEmpty(serverAddress)) {
            FileLogger.logRed("ClientCore_error",
                    AppConfig.isEnglish ? "The server address is empty" : "服务器地址为空");
            handler.sendEmptyMessage(ERR_TIMEOUT);
            return;
        }
        if (serverClient == null) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        } else if (TextUtils.isEmpty(serverClient.domain)) {
            serverClient = new HttpClient(serverAddress, serverTimeZone);
        }
        new Thread() {
            @Override
            public void run() {
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, autoLogin ? 1 : 0)) {
                    String request = ClientCore.this.buildRequestText(CMD_FIND_PASSWORD);
                    String result = HttpClient.postJson(HttpClient.bestServerUrl, request);
                    try {
                        if (TextUtils.isEmpty(result)) {
                            handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, null));
                        } else {
                            ResponseResetPwd simpleResult = ResponseParser.parseResetPwd(result);
                            handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                        }
                    } catch (JSONException e) {
                        handler.sendMessage(Message.obtain(handler, ERR_NETWORK, null));
                    }
                } else {
                    // The placeholder is a ResponseResetPwd, so its type matches the success case.
                    ResponseCommon simpleResult = new ResponseResetPwd();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
            }
        }.start();
    }

    /**
     * Like setNodeQuery, but sets the share source and target for the delete request instead of
     * clearing them.
     */
    public void setNodeQueryWithAuth(String nodeId, int nodeType, int idType, int devType, String shareSource, String shareTo) {
        this.nodeId = nodeId;
        this.nodeIds = null;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        this.shareSource = shareSource;
        this.shareTo = shareTo;
    }

    /**
     * The account is sent for server selection only when p2pFlag is 2. Otherwise an empty account
     * is used. Always builds a new HttpClient.
     */
    public void queryServerWithAuth(final String userValue, final int recorderMode, final int p2pFlag, final Handler handler) {
        connection.checkInitialized();
        // The new client is built even when serverAddress is empty, because there is no
        // empty-address check here.
        ClientCore.serverClient = new HttpClient(serverAddress, serverTimeZone);
        if (WebSdkApi.specifyServer) {
            FileLogger.logBlue("isAppointServer",
                    AppConfig.isEnglish ? "Specify server connection" : "指定穿透服务器连接：" + serverAddress + ":" + serverPort);
            serverClient.setBestServer(serverAddress, serverPort);
        }

        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                String account = p2pFlag == 2 ? userValue : "";
                if (serverClient.selectUserServer(account, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    if (WebSdkApi.lanMode) {
                        ResponseServer server = serverClient.server;
                        if (server != null && server.b != null) {
                            String loginHandlerIp = server.b.auth_ip;
                            FileLogger.logBlue("isLoginHandlerBackServer",
                                    userAccount + "所在认证服务器连接：" + loginHandlerIp);
                            handler.sendMessage(Message.obtain(handler, CODE_CREATED, loginHandlerIp));
                        }
                    }
                    // Sends the SMS code request. A successful reply with a non-empty session id
                    // stores it, and any other reply clears the global session id.
                    simpleResult = serverClient.sendSmsCode(userValue, recorderMode, p2pFlag);
                    if ((simpleResult != null) && (simpleResult.h != null) && (simpleResult.h.e == CODE_OK) && (!TextUtils.isEmpty(simpleResult.h.s))) {
                        WebSdkApi.sessionId = simpleResult.h.s;
                    } else {
                        WebSdkApi.sessionId = "";
                    }
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Leaves nodeId unchanged, but a non-empty nodeIds array takes precedence when the delete
     * request is built.
     */
    public void setNodeArraysWithAuth(String[] nodeIds, int nodeType, int idType, int devType, String shareSource, String shareTo) {
        this.nodeIds = nodeIds;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        this.shareSource = shareSource;
        this.shareTo = shareTo;
    }

    /**
     * Builds the JSON body for a command type from the statics and the instance fields filled by
     * the setters. Types with no case, such as 103 or 206, return an empty string.
     */
    public String buildRequestText(int type) {
        String request;
        switch (type) {
            case CODE_PROGRESS:
                // Server lookups pass mode 0 here, whatever autoLogin holds.
                request = RequestBuilder.buildServerRequest(type, userAccount, appKey, appId, clientVersion, 0);
                break;
            case CODE_PROGRESS_ALT:
                request = RequestBuilder.buildServerListRequest(type, appKey, clientType);
                break;
            case CMD_CLEAR_DEVICE_USERS:
                request = RequestBuilder.buildClearUserByDeviceIdRequest(type, userId, compId, deviceId, pkid, mac, encryptKey);
                break;
            case CMD_REGISTER:
                request = RequestBuilder.buildRegistRequest(type, userAccount, loginPassword, appKey, clientVersion, appId,
                        registerUserEmail, registerUserName, registerUserPhone, registerIdCard, registerMode, clientType, registerVerifyCode, registerAreaCode);
                break;
            case CMD_LOGIN:
                // Login built here sends empty strings and 0 where loginServerAtUserId passes the
                // account, value3 and loginType.
                request = RequestBuilder.buildLoginRequest(type, userAccount, loginPassword, appKey, clientVersion, appId, deviceToken, "", "", 0);
                break;
            case CMD_LOGOUT:
                // Logout carries the static sessionKey and the type set by setLogoutType.
                request = RequestBuilder.buildLogoutRequest(type, appKey, clientVersion, appId, sessionKey, logoutType);
                break;
            case CMD_MODIFY_PASSWORD:
                request = RequestBuilder.buildModifyPwdRequest(type, userAccount, appKey, clientVersion, appId, oldPassword, verCode, newPassword, verType);
                break;
            case CMD_FIND_PASSWORD:
                request = RequestBuilder.buildFindPwdRequest(type, userAccount, clientType);
                break;
            case CMD_REFRESH_SESSION:
                request = RequestBuilder.buildRefreshSessionRequest(type);
                break;
            case CMD_DELETE_ACCOUNT:
                request = RequestBuilder.buildLogoutUserAccountRequest(type);
                break;
            case CMD_QUERY_PUBLIC_ACCOUNT:
                request = RequestBuilder.buildPublicAccountRequest(type, appKey);
                break;
            case CMD_QUERY_DEVICE_SHARE:
                request = RequestBuilder.buildDevShareRequest(type, devId);
                break;
            case CMD_QUERY_NODE:
                request = RequestBuilder.buildDevListRequest(type, parentNodeId, pageIndex, pageSize, listFlag);
                break;
            case CMD_ADD_NODE:
                request = RequestBuilder.buildAddDevRequest(type, parentNodeId, nodeType, nodeName, connectMode, vendorId, deviceId, deviceIp,
                        devicePort, deviceUser, devicePassword, channelCount, channelNo, streamNo, devType, subNames, onlyUmid, limitAppId,
                        customParam, pk, voiceEvents);
                break;
            // A non-empty nodeIds array takes precedence over the single nodeId. setNodeArrays and
            // setNodeQuery both overwrite the shared node type, id type and device type fields.
            case CMD_DELETE_NODE: {
                String[] ids = nodeIds;
                request = ids != null && ids.length > 0
                        ? RequestBuilder.buildDeleteDevBatchRequest(type, ids, nodeType, idType, devType, shareSource, shareTo)
                        : RequestBuilder.buildDeleteDevRequest(type, nodeId, nodeType, idType, devType, shareSource, shareTo);
                break;
            }
            case CMD_MODIFY_NODE:
                request = RequestBuilder.buildModifyDevRequest(type, nodeId, nodeName, nodeType, idType, vendorId, deviceId, deviceIp,
                        devicePort, deviceUser, devicePassword, channelNo, streamNo, customParam, updateChannelName, pk, cancelOtherUserArm);
                break;
            case CMD_GET_DEVICE_STATE:
                // State and record queries share one builder and queryMode, and differ only in the
                // device list passed.
                request = RequestBuilder.buildDevStateRequest(type, appKey, queryMode, stateDeviceIds);
                break;
            case CMD_GET_RECORD_LIST:
                request = RequestBuilder.buildDevStateRequest(type, appKey, queryMode, recordDeviceIds);
                break;
            case CMD_MODIFY_CHANNEL_COUNT:
                request = RequestBuilder.buildModifyDevNumRequest(type, nodeId, devId, channelCount);
                break;
            case CMD_QUERY_ALARMS:
                // devId and devIds are both sent, and setEventQuery sets only one of them per
                // call.
                request = RequestBuilder.buildQueryAlarmRequest(type, pageIndex, pageSize, sort, alarmUserId, devId, devIds, eventTypes,
                        startTime, endTime, appKey, clientVersion, appId, autoLogin);
                break;
            case CMD_DELETE_ALARMS:
                request = RequestBuilder.buildDeleteAlarmRequest(type, targetId, targetIds, alarmUserId, devId, eventTypes, startTime, endTime,
                        appKey, clientVersion, appId, autoLogin);
                break;
            case CMD_QUERY_ALARM_SETTINGS:
                request = RequestBuilder.buildQueryAlarmSettingRequest(type, appId, clientVersion, payload, appKey, autoLogin);
                break;
            case CMD_SET_ALARM_SETTINGS:
                // An empty alarm token falls back to the session key. The fallback is written into
                // the field, so it remains for later builds.
                if (TextUtils.isEmpty(alarmToken)) {
                    alarmToken = sessionKey;
                }
                // The literal 1 sits between clientVersion and the token. p2pInfos comes from
                // setP2pConnectInfo.
                request = RequestBuilder.buildAlarmSettingRequest(type, alarmType, appId, clientVersion, 1, alarmToken, alarmChannels, alarmFlag,
                        appKey, autoLogin, p2pInfos, alarmDevices);
                break;
            case CMD_GET_PUSH:
                request = RequestBuilder.buildQueryUserPushRequest(type, appId, clientVersion, appKey, sessionKey, autoLogin);
                break;
            case CMD_SET_PUSH:
                request = RequestBuilder.buildPushSettingRequest(type, enablePush, appId, clientVersion, clientType, sessionKey, appKey,
                        disablePushOtherUsers, unreadCount, autoLogin, paramType, paramContent, platformFlag, enableWechatPush);
                break;
            case CMD_GET_BANNER:
                request = RequestBuilder.buildBannerRequest(type, appId, clientVersion, appKey);
                break;
            case CMD_GET_INFORMATION:
                // The four content commands, 401 to 404, send a body with only the type.
                request = RequestBuilder.buildEmptyRequest(type);
                break;
            case CMD_GET_BABY_INFO:
                request = RequestBuilder.buildEmptyRequest(type);
                break;
            case CMD_GET_COOKBOOK:
                request = RequestBuilder.buildEmptyRequest(type);
                break;
            case CMD_GET_COURSES:
                request = RequestBuilder.buildEmptyRequest(type);
                break;
            case CMD_SET_NODE_ORDER:
                request = RequestBuilder.buildDevNodeOrderRequest(type, nodeId, nodeCode);
                break;
            case CMD_SUPER_PASSWORD:
                request = RequestBuilder.buildSuperPasswordRequest(type, noticeType, mac, time, email, phoneArea,
                        phone, clientType);
                break;
            case CMD_QUERY_FILE_DETAIL:
                request = RequestBuilder.buildFileDetailRequest(type, fileSession, fileId, checkSubFile, schema);
                break;
            case CMD_QUERY_FILE_URLS:
                request = RequestBuilder.buildBatchQueryFileUrlRequest(type, fileSession, fileIds, checkSubFile, schema);
                break;
            case CMD_QUERY_FILE_LIST:
                request = RequestBuilder.buildFileListRequest(type, fileSession, fileType, umidId, fileChannel, checkSubFile,
                        startTime, endTime, schema);
                break;
            default:
                // The empty string makes sendRequestText log and skip sending.
                request = "";
                break;
        }
        return request;
    }

    /**
     * Leaves nodeId unchanged and clears the share source and target. A non-empty nodeIds array
     * then takes precedence in the delete request.
     */
    public void setNodeArrays(String[] nodeIds, int nodeType, int idType, int devType) {
        this.nodeIds = nodeIds;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        this.shareSource = "";
        this.shareTo = "";
    }

    /**
     * Sends a verification code. For codeType 1 the server is selected for accountPrefix plus
     * account, for example "86" and "123" give "86123", and other code types select with an empty
     * account. It always builds a new client and has no address check.
     */
    public void queryServerAuth(final int codeType, final String account, final String accountPrefix, final Handler handler) {
        connection.checkInitialized();
        ClientCore.serverClient = new HttpClient(serverAddress, serverTimeZone);
        if (WebSdkApi.specifyServer) {
            FileLogger.logBlue("isAppointServer",
                    AppConfig.isEnglish ? "Specify server connection" : "指定穿透服务器连接：" + serverAddress + ":" + serverPort);
            serverClient.setBestServer(serverAddress, serverPort);
        }

        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                String selectAccount = codeType == 1 ? accountPrefix + account : "";
                if (serverClient.selectUserServer(selectAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    if (WebSdkApi.lanMode) {
                        ResponseServer server = serverClient.server;
                        if (server != null && server.b != null) {
                            String loginHandlerIp = server.b.auth_ip;
                            FileLogger.logBlue("isLoginHandlerBackServer",
                                    userAccount + "所在认证服务器连接：" + loginHandlerIp);
                            handler.sendMessage(Message.obtain(handler, CODE_CREATED, loginHandlerIp));
                        }
                    }
                    simpleResult = serverClient.sendVerifyCode(codeType, account, accountPrefix);
                    if (simpleResult != null) {
                        Header header = simpleResult.h;
                        // A successful reply stores the session id. Unlike queryServerWithAuth, a
                        // failed reply leaves the existing global session id unchanged.
                        if (header != null && header.e == CODE_OK && !TextUtils.isEmpty(header.s)) {
                            WebSdkApi.sessionId = simpleResult.h.s;
                        }
                    }
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Deletes the listed rooms with CMD_DELETE_ROOMS (247).
     */
    public void deleteRooms(final Handler handler, final List<String> roomIds) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestWithIdList(CMD_DELETE_ROOMS, roomIds);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Parameters for CMD_QUERY_FILE_URLS (20002). fileIds is read only by that command.
     */
    public void setRequestNames(String fileSession, String[] fileIds, int checkSubFile, int schema)
    {
        this.fileSession = fileSession;
        this.fileIds = fileIds;
        this.checkSubFile = checkSubFile;
        this.schema = schema;
    }

    /**
     * Deletes the listed scenes with CMD_DELETE_SCENES (243).
     */
    public void deleteScenes(final Handler handler, final List<String> sceneIds) {
        connection.checkInitialized();
        resetServerIfNeeded(false);
        new Thread() {
            @Override
            public void run() {
                ResponseCommon simpleResult;
                if (serverClient.selectUserServer(ClientCore.userAccount, ClientCore.appKey, ClientCore.appId, ClientCore.clientVersion, 0)) {
                    simpleResult = serverClient.requestWithCodes(CMD_DELETE_SCENES, sceneIds);
                    handler.sendMessage(Message.obtain(handler, CODE_OK, simpleResult));
                } else {
                    simpleResult = new ResponseCommon();
                    simpleResult.h = new Header();
                    simpleResult.h.e = serverClient.lastErrorCode;
                    handler.sendMessage(Message.obtain(handler, ERR_NO_RESPONSE, simpleResult));
                }
                super.run();
            }
        }.start();
    }

    /**
     * Clears userId, unlike setClearUserInfo, which sets it.
     */
    public void setClearUserInfoShort(String compId, String deviceId, String pkid, String mac, String encryptKey)
    {
        this.compId = compId;
        this.deviceId = deviceId;
        this.userId = "";
        this.pkid = pkid;
        this.mac = mac;
        this.encryptKey = encryptKey;
    }
}
