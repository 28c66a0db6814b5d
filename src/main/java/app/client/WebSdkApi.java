/*
 * A facade in which every request method follows one path. It builds a fresh ClientCore through
 * core(), sets that request's fields on it, then sends a command code; the reply reaches the
 * caller's Handler. init2 must run before any request, because core() refuses to build a
 * ClientCore without the context. setupHost places the server settings in ClientCore's statics.
 * The public static fields hold the flags and session that every ClientCore reads, while the
 * private login fields keep the endpoints of the selected server. Relay calls go straight to the
 * native HaiqLibProtocol client, whose single handle is static there.
 */
package app.client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.account.Callbacks;

import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.UserInfo;
import com.alibaba.fastjson.JSON;
import com.stream.HaiqLibProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

/**
 * The app's entry to the cloud: a singleton over {@link ClientCore}, handed to each ClientCore as
 * its connection, and the holder of the client state that ClientCore, HttpClient and
 * RequestBuilder share. Every request gets its own ClientCore, since a request's fields are set on
 * the instance before it is sent; what requests share is static there and here.
 *
 * The cloud server is a setting: the host is the server address the app passes to setupHost
 * (app.core.Constants.serverArea, system property "yuzhiconnect.server"), the port of its legacy
 * API is the system property "yuzhiconnect.port" (6201 when unset; DomainResolver probes the
 * same port).
 */
public class WebSdkApi {
    /** Port of the server's legacy API when the "yuzhiconnect.port" setting is absent. */
    public static final int DEFAULT_SERVER_PORT = 6201;

    /** The session the server gave at login; sent in every request header. */
    public static String sessionId = "";
    /** Written into the "v" field of every request header. */
    public static int maxConnections = 1;
    /** When set, server selection reports the auth server address (CODE_CREATED) before a login result. */
    public static boolean lanMode;
    /**
     * Relay server address, written with ustPort by saveLoginServer; empty and 0 until a server is
     * selected.
     */
    public static String ustIp = "";
    public static int ustPort;
    /**
     * Auth server address, mirrored here by saveLoginServer from its first argument.
     */
    public static String authIp = "";
    /** When set, logins use the configured server address and port as the best server directly. */
    public static boolean specifyServer;
    /** When set, a login also connects the P2P relay (ust server) through the native client. */
    public static boolean p2pEnabled;
    /** When set, request bodies are AES-encrypted (HttpClient). */
    public static boolean autoLogin;
    /** When set, HttpClient posts through okhttp instead of HttpURLConnection. */
    public static boolean customVerifierOnly;
    /**
     * Set through setHostnameVerifier; null until then.
     */
    public static HostnameVerifier hostnameVerifier;
    /** When set, okhttp requests are logged. */
    public static boolean sdkInitialized;
    /** When set, the server is reached over HTTPS. */
    public static boolean sslReady;
    /** When set together with deviceToken, deviceToken replaces the best server's host. */
    public static boolean cacheEnabled;
    /**
     * Empty by default, which keeps the best server's host unchanged.
     */
    public static String deviceToken = "";
    /** Zone sent with server selection; empty leaves it out. */
    public static String serverAddress = "";
    /** Local mode: log in without a cloud account (no-login mode on the server). */
    public static boolean localMode;
    public static boolean cloudAvailable;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static WebSdkApi instance;

    /** Set by ClientCore once a login (cloud or local) succeeds, cleared when the session ends. */
    public boolean localLogin;
    /** Told when the server ends the session. */
    public SessionListener callback;
    /** Where the device list is cached when devListCached is set. */
    public String devListPath;
    /**
     * Tells whether the device list is cached at devListPath; false by default.
     */
    public boolean devListCached;

    /**
     * Null until init2 runs; checkInitialized tests this field to decide whether requests may be
     * built.
     */
    private Context context;
    /**
     * Endpoints of the selected server, all written together by saveLoginServer; empty strings and
     * zero ports until then.
     */
    private String loginAuthIp = "";
    private int loginHttpPort;
    private String loginUstIp = "";
    private int loginUstPort;
    private String loginOpenIp = "";
    private int loginOpenPort;
    private String loginPayIp = "";
    private int loginPayPort;

    /**
     * Synchronized, so two threads calling at once still share a single instance.
     */
    public static synchronized WebSdkApi getInstance() {
        if (instance == null) {
            instance = new WebSdkApi();
        }
        return instance;
    }

    /**
     * Static, so a new verifier replaces the previous one for every request that follows.
     */
    public static void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    /**
     * Binds the client to the application. A session saved by an earlier run is taken up again,
     * so requests carry it without a new login.
     */
    public void init2(Application app) {
        context = app.getApplicationContext();
        // Restores the session only when a stored UserInfo has a non-empty session id. Otherwise
        // sessionId, userAccount and localLogin keep whatever values they had.
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getSessionId())) {
            sessionId = userInfo.getSessionId();
            ClientCore.userAccount = userInfo.getFullName();
            // Marks the client as logged in, so hasLogin is true right after a restored start.
            localLogin = true;
        }
    }

    /**
     * Every request path passes through here via core(), so a request made before init2 fails at
     * once instead of running without a context.
     */
    public void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException("WebSdkApi.init2 must be called first");
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds one ClientCore per call, bound to this object; the caller sets that request's fields
     * on it and sends it once.
     */
    private ClientCore core() {
        checkInitialized();
        return new ClientCore(this);
    }

    /**
     * Sets where and as whom the client talks to the cloud: the app id is sent as custom_flag, the
     * device id as client_id. The port of the server comes from the "yuzhiconnect.port" setting.
     */
    public void setupHost(String appId, String serverHost, String deviceId, int clientType, String platform,
                          String language, String timeZone, String extra) {
        // ClientCore takes these values in its own order: host, port, device id, client type, app
        // id, platform, language, time zone.
        ClientCore.setServerConfig(serverHost, serverPort(), deviceId, clientType, appId, platform, language, timeZone);
    }

    /** The legacy API port of the cloud server: the "yuzhiconnect.port" setting, else 6201. */
    public static int serverPort() {
        // Integer.getInteger falls back to 6201 when the property is unset or not an integer. For
        // example "8080" gives 8080, while "abc" gives 6201.
        return Integer.getInteger("yuzhiconnect.port", DEFAULT_SERVER_PORT);
    }

    /** Looks up the server for this network; the handler gets the ResponseServer. */
    public void startConnect(Handler handler) {
        // CODE_PROGRESS is the command code that starts server selection.
        core().sendRequest(ClientCore.CODE_PROGRESS, handler);
    }

    /** Selects the server of the current account again; the handler gets the ResponseServer. */
    public void refreshServer(Handler handler) {
        // Uses the static account in ClientCore, which init2 restores from a saved session or a
        // login sets.
        core().queryServerByUser(ClientCore.userAccount, handler);
    }

    /**
     * Without a network the cloud is out of reach: the handler is told so at once, and the caller
     * tries again later.
     */
    public void startLanMode(Handler handler) {
        handler.sendMessage(Message.obtain(handler, ClientCore.ERR_NETWORK, null));
    }

    /**
     * A native client is created only while the static handle is 0. If a handle already exists, ip
     * and port are ignored and the existing client reconnects.
     */
    public void connectHost(String ip, int port) {
        HaiqLibProtocol protocol = new HaiqLibProtocol();
        if (HaiqLibProtocol.clientHandle == 0L) {
            protocol.createCltClient(ip, port);
        }
        protocol.connectServer(HaiqLibProtocol.clientHandle);
    }

    public void disconnect() {
        // Cleans up the native client before zeroing the handle, so the next connectHost creates a
        // fresh client for its address.
        if (HaiqLibProtocol.clientHandle != 0L) {
            new HaiqLibProtocol().clientCleanup(HaiqLibProtocol.clientHandle, true);
            HaiqLibProtocol.clientHandle = 0L;
        }
    }

    /** State of the P2P relay connection; 2 is connected. */
    public int getProtocolState() {
        // A new wrapper is built for each call; the connection state itself lives in the native
        // layer.
        return new HaiqLibProtocol().getP2pServerConnState();
    }

    /** Sends a JSON command to a device through the relay. */
    public void setProtocolHost(String umid, int cmd, String json) {
        // A new wrapper is built per call; the umid names the target device and cmd the command
        // number.
        new HaiqLibProtocol().sendTransDataToDevice(umid, cmd, json);
    }

    /**
     * Keeps the endpoints of the selected server (auth, relay, open and pay). The flag marks the
     * third-party login path; the endpoints are kept the same way.
     */
    public void saveLoginServer(String authIp, int httpPort, String ustIp, int ustPort, String openIp, int openPort,
                                String payIp, int payPort, boolean thirdParty) {
        // The instance keeps all four endpoints, while the statics below mirror only auth and
        // relay, for code that reads WebSdkApi.authIp, ustIp and ustPort.
        loginAuthIp = authIp;
        loginHttpPort = httpPort;
        loginUstIp = ustIp;
        loginUstPort = ustPort;
        loginOpenIp = openIp;
        loginOpenPort = openPort;
        loginPayIp = payIp;
        loginPayPort = payPort;
        WebSdkApi.authIp = authIp;
        WebSdkApi.ustIp = ustIp;
        WebSdkApi.ustPort = ustPort;
    }

    /** "ip:port" of the auth server and of the relay server, or null before a server was selected. */
    public String[] getHostAddresses() {
        // Only an empty auth address counts as no selected server. For example, auth "auth" on
        // port 80 with relay "relay" on port 9000 gives {"auth:80", "relay:9000"}.
        if (TextUtils.isEmpty(loginAuthIp)) {
            return null;
        }
        return new String[]{loginAuthIp + ":" + loginHttpPort, loginUstIp + ":" + loginUstPort};
    }

    public void setLoginExpiredListener(SessionListener listener) {
        callback = listener;
    }

    public void setLocalMode(boolean local) {
        localMode = local;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    /**
     * Reads localLogin, which init2 also sets when it restores a session.
     */
    public boolean hasLogin() {
        return localLogin;
    }

    public UserInfo getUserInfo() {
        return UserInfo.getUserInfo(context);
    }

    /** Logs in with an account (areaCode plus user); the handler gets the ResponseLogin. */
    public void loginUser(String areaCode, String user, String password, Handler handler) {
        // localMode decides cloud or local login. A password login sends an empty code and login
        // type 0.
        core().loginServerAtUserId(localMode, areaCode, user, password, "", 0, handler);
    }

    /** Logs in with a verification code of the given login type instead of a password. */
    public void loginWithCode(String areaCode, String user, String code, int loginType, Handler handler) {
        // A code login sends an empty password instead.
        core().loginServerAtUserId(localMode, areaCode, user, "", code, loginType, handler);
    }

    /** Logs out; the session is dropped whatever the server answers. */
    public void logout(int logoutType, Handler handler) {
        ClientCore core = core();
        // The type must be set before sendRequest, because the request is built from the core's
        // fields when it is sent.
        core.setLogoutType(logoutType);
        core.sendRequest(ClientCore.CMD_LOGOUT, handler);
    }

    /** Deletes the logged-in account. */
    public void cancelAccount(Handler handler) {
        core().sendRequest(ClientCore.CMD_DELETE_ACCOUNT, handler);
    }

    public void registerUser(String user, String password, String nickname, String areaCode, String token, String code,
                             Handler handler) {
        // registerUser takes account, password, email, nickname, phone, token, code and area code,
        // in that order. Here the email and the phone are left empty.
        core().registerUser(user, password, "", nickname, "", token, code, areaCode, handler);
    }

    public void registerPhoneUser(String phone, String password, String nickname, String areaCode, String token,
                                  String code, Handler handler) {
        // The phone number is sent both as the account and as the phone field.
        core().registerUser(phone, password, "", nickname, phone, token, code, areaCode, handler);
    }

    public void registerEmailUser(String email, String password, String nickname, String areaCode, String phone,
                                  String token, String code, Handler handler) {
        // The email is sent both as the account and as the email field, with the phone given
        // separately.
        core().registerUser(email, password, email, nickname, phone, token, code, areaCode, handler);
    }

    /** Has the server send a verification code to account (type 1: phone, with its area code). */
    public void sendVerifyCode(int type, String account, String areaCode, Handler handler) {
        core().queryServerAuth(type, account, areaCode, handler);
    }

    /** Has the server send a verification code to account in the language of locale. */
    public void requestVerifyCode(String account, String locale, int type, Handler handler) {
        // Any locale starting with "zh" in any case gives language 1; every other locale, and
        // null, gives 2. For example "zh-CN" gives 1 and "en-US" gives 2.
        int lang = locale != null && locale.toLowerCase().startsWith("zh") ? 1 : 2;
        core().queryServerWithAuth(account, lang, type, handler);
    }

    /** Starts the password recovery of an account; the handler gets the ResponseResetPwd. */
    public void findPassword(String user, int type, Handler handler) {
        core().resetPassword(user, type, handler);
    }

    public void modifyPassword(String oldPassword, String newPassword, Handler handler) {
        ClientCore core = core();
        // Uses the current account, with an empty verification code and type 0, so the old
        // password is the only proof.
        core.setVerifyInfoFull(ClientCore.userAccount, oldPassword, "", newPassword, 0);
        core.sendRequest(ClientCore.CMD_MODIFY_PASSWORD, handler);
    }

    /** Sets a new password for user, proven by a verification code (old may be empty). */
    public void resetUserPassword(String user, String oldPassword, String newPassword, String code, int type,
                                  Handler handler) {
        ClientCore core = core();
        // Uses the same command as modifyPassword; only the account, code and type differ.
        core.setVerifyInfoFull(user, oldPassword, code, newPassword, type);
        core.sendRequest(ClientCore.CMD_MODIFY_PASSWORD, handler);
    }

    /** Lists the devices under parentId ("" for the root); the handler gets the ResponseDevList. */
    public void queryDeviceList(String parentId, int pageIndex, int pageSize, Handler handler) {
        // Alarm 0 asks for no alarm state.
        queryDeviceList(localMode, parentId, pageIndex, pageSize, 0, handler);
    }

    /**
     * Lists the devices under parentId; alarm 1 asks for the alarm state too. The list comes from
     * the server in either login mode (local: the server's no-login mode).
     */
    public void queryDeviceList(boolean local, String parentId, int pageIndex, int pageSize, int alarm, Handler handler) {
        ClientCore core = core();
        // The paging and parent fields are set on this request's core before the command is sent.
        core.setListQuery(parentId, pageIndex, pageSize, alarm);
        core.sendRequest(ClientCore.CMD_QUERY_NODE, handler);
    }

    /** Writes the device list to path as JSON. */
    public void writeLocalNodeList(String path, List<DevItemInfo> nodes) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent directories are created first; a path with no parent directory writes
        // relative to the working directory.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream replaces any earlier content, and try-with-resources closes the file
        // even when the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JSON.toJSONString(nodes).getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write is only logged, so the caller gets no signal that the file is missing
            // or stale.
            e.printStackTrace();
        }
    }

    /** Online state of devices; the handler gets the ResponseDevState. */
    public void checkDevices(List<String> deviceIds, Handler handler) {
        ClientCore core = core();
        core.setStateQuery(deviceIds);
        core.sendRequest(ClientCore.CMD_GET_DEVICE_STATE, handler);
    }

    /**
     * Alarm messages of one device (devId) or several (devIds), a page at a time, of the given
     * alarm events between start and end (each may be null); the handler gets the
     * ResponseQueryAlarm.
     */
    public void queryAlarm(int pageIndex, int pageSize, String devId, String[] devIds, int[] events, String start,
                           String end, Handler handler) {
        ClientCore core = core();
        // The single device id is set apart from the list; setEventQuery takes the paging, the
        // account, the device list, the events and the time range.
        core.setDevId(devId);
        core.setEventQuery(pageIndex, pageSize, null, ClientCore.userAccount, devIds, events, start, end);
        core.sendRequest(ClientCore.CMD_QUERY_ALARMS, handler);
    }

    public void queryAlarmList(int pageIndex, int pageSize, String devId, String[] devIds, int[] events, String start,
                               String end, Handler handler) {
        // Forwards every argument to queryAlarm unchanged.
        queryAlarm(pageIndex, pageSize, devId, devIds, events, start, end, handler);
    }

    public void setAlarmTimes(int pageIndex, int pageSize, String devId, String[] devIds, int[] events, String start,
                              String end, Handler handler) {
        // Forwards every argument to queryAlarm unchanged.
        queryAlarm(pageIndex, pageSize, devId, devIds, events, start, end, handler);
    }

    /** Deletes one alarm message. */
    public void deleteAlarmMessage(String alarmId, Handler handler) {
        ClientCore core = core();
        // The alarm id goes in as the target, together with the current account.
        core.setTargetQuery(alarmId, null, ClientCore.userAccount, null, null, null, null);
        core.sendRequest(ClientCore.CMD_DELETE_ALARMS, handler);
    }

    /** Deletes all alarm messages of the account. */
    public void clearAlarmMessages(Handler handler) {
        ClientCore core = core();
        // The same command as deleteAlarmMessage, with a null id instead of an alarm id.
        core.setTargetQuery(null, null, ClientCore.userAccount, null, null, null, null);
        core.sendRequest(ClientCore.CMD_DELETE_ALARMS, handler);
    }

    /** Alarm settings of one device; the handler gets the ResponseQueryAlarmSettings. */
    public void queryAlarmSetting(String devId, Handler handler) {
        ClientCore core = core();
        // A single id is sent as the payload; queryAlarmSettings sends the same command with an
        // array.
        core.setPayload(devId);
        core.sendRequest(ClientCore.CMD_QUERY_ALARM_SETTINGS, handler);
    }

    /** Alarm settings of several devices; the handler gets the ResponseQueryAlarmSettings. */
    public void queryAlarmSettings(String[] devIds, Handler handler) {
        ClientCore core = core();
        core.setPayload(devIds);
        core.sendRequest(ClientCore.CMD_QUERY_ALARM_SETTINGS, handler);
    }

    /**
     * Sets the alarm notification (type 1 turns it off) of devices, with token as the notify
     * parameter and the alarm events to report.
     */
    public void sendCommand(int type, String token, int[] events, Handler handler, String... devIds) {
        ClientCore core = core();
        // devIds is varargs, so a call may pass none, one or several devices.
        core.setAlarmArgs(type, token, events, devIds);
        core.sendRequest(ClientCore.CMD_SET_ALARM_SETTINGS, handler);
    }

    /** The devices that alarm settings address in local mode. */
    public void setP2pConnections(P2pConnectInfo[] infos) {
        // Static in ClientCore, so every request built later uses these infos.
        ClientCore.setP2pConnectInfo(infos);
    }

    /** Id of one channel of a device under a node, as alarm settings name it. */
    public String buildDevId(String nodeId, String devId, int channel) {
        // For example node "n1", device "d9" and channel 2 give "n1_d9_2".
        return nodeId + "_" + devId + "_" + channel;
    }

    /** Registers this phone for push: enable, client language, push token, platform. */
    public void registerPush(int enable, int clientLang, String token, int disableOthers, int unreadCount,
                              String platform, int wechat, Handler handler) {
        ClientCore core = core();
        // The two empty strings fill fixed positions of the push config between the unread count
        // and the platform.
        core.setPushConfig(enable, clientLang, token, disableOthers, unreadCount, "", "", platform, wechat);
        core.sendRequest(ClientCore.CMD_SET_PUSH, handler);
    }

    /**
     * Clears the users bound to a device (umid with key pk) so it can be bound again; the request
     * is encrypted with the public key rsaKey.
     */
    public void clearDeviceUsers(String compId, String umid, String pk, String mac, String rsaKey, Handler handler) {
        ClientCore core = core();
        // The compId, umid, pk, mac and RSA key all travel on this request's core.
        core.setClearUserInfoShort(compId, umid, pk, mac, rsaKey);
        core.sendRequest(ClientCore.CMD_CLEAR_DEVICE_USERS, handler);
    }

    /** A legacy command with a free JSON body; the handler gets the ResponseBaseDictionary. */
    public void queryNodeDetails(int cmd, String json, Handler handler) {
        // The final false is passed on to queryMessageList unchanged.
        core().queryMessageList(cmd, json, handler, false);
    }

    /** A call of the cloud's dictionary API; the handler gets the ResponseNewBaseDictionary. */
    public void queryDeviceConfigNew(String version, String path, String json, Handler handler) {
        // The current static session id is sent with the call, followed by an empty string in the
        // next position.
        core().queryRemoteConfig(version, path, json, sessionId, "", handler);
    }

    public void request(String version, String path, String json, Handler handler) {
        // Forwards unchanged to queryDeviceConfigNew.
        queryDeviceConfigNew(version, path, json, handler);
    }

    public void requestCloud(String version, String path, String json, Handler handler) {
        // Forwards unchanged to queryDeviceConfigNew.
        queryDeviceConfigNew(version, path, json, handler);
    }

    public void postVersionedRequest(String version, String path, String json, Handler handler) {
        // Forwards unchanged to queryDeviceConfigNew.
        queryDeviceConfigNew(version, path, json, handler);
    }

    public void postRequest(String version, String path, String json, Handler handler) {
        // Forwards unchanged to queryDeviceConfigNew.
        queryDeviceConfigNew(version, path, json, handler);
    }

    /** Posts json to path of the server's web API; the callback gets the raw reply text. */
    public void postRequest(String path, String json, Callbacks.SimpleCallback<String, Integer> callback) {
        // The reply reaches a callback instead of a Handler.
        core().queryDeviceCallback(path, json, callback);
    }
}
