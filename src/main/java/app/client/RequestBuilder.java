/*
 * Builds the JSON strings that the client sends to its server, one static method per request kind.
 * Each builder creates a fresh request wrapper and body, copies its arguments into the body,
 * attaches a new Header, and returns the wrapper's toJsonString result. Header fields come from
 * shared static state read at call time: v from WebSdkApi.maxConnections in every Header built
 * here, and s usually from WebSdkApi.sessionId, so those statics must hold current values before a
 * builder runs. Registration, login, password recovery, server lookup and SMS builders leave s
 * unassigned, and the file builders take the session as an argument. Account passwords pass
 * through SignUtil.encryptPassword, while buildDictionaryRequest uses a HeaderNew with
 * ClientCore.appKey instead of a Header.
 */
package app.client;

import android.text.TextUtils;

import com.Player.web.request.HeaderNew;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestAddAdvice;
import com.Player.web.request.RequestAddAdviceBody;
import com.Player.web.request.RequestAddDev;
import com.Player.web.request.RequestAddDevBody;
import com.Player.web.request.RequestAddDeviceShareInfo;
import com.Player.web.request.RequestAddDeviceShareInfoBody;
import com.Player.web.request.RequestAddRoom;
import com.Player.web.request.RequestAddRoomBody;
import com.Player.web.request.RequestAddSence;
import com.Player.web.request.RequestAddSenceBody;
import com.Player.web.request.RequestAlarmSetting;
import com.Player.web.request.RequestAlarmSettingBody;
import com.Player.web.request.RequestBanner;
import com.Player.web.request.RequestBannerBody;
import com.Player.web.request.RequestBaseDictionary;
import com.Player.web.request.RequestBatchQueryFileUrl;
import com.Player.web.request.RequestBatchQueryFileUrlBody;
import com.Player.web.request.RequestClearUserByDeviceId;
import com.Player.web.request.RequestClearUserByDeviceIdBody;
import com.Player.web.request.RequestCommon;
import com.Player.web.request.RequestDeleteAlarm;
import com.Player.web.request.RequestDeleteAlarmBody;
import com.Player.web.request.RequestDeleteDev;
import com.Player.web.request.RequestDeleteDevBody;
import com.Player.web.request.RequestDeleteDeviceCloudStorage;
import com.Player.web.request.RequestDeleteDeviceCloudStorageBody;
import com.Player.web.request.RequestDeleteRooms;
import com.Player.web.request.RequestDevList;
import com.Player.web.request.RequestDevListBody;
import com.Player.web.request.RequestDevNodeOrder;
import com.Player.web.request.RequestDevNodeOrderBody;
import com.Player.web.request.RequestDevShareInfo;
import com.Player.web.request.RequestDevShareInfoBody;
import com.Player.web.request.RequestDevState;
import com.Player.web.request.RequestDevStateBody;
import com.Player.web.request.RequestDeviceSuperPasswordInfo;
import com.Player.web.request.RequestDeviceSuperPasswordInfoBody;
import com.Player.web.request.RequestEditRoom;
import com.Player.web.request.RequestEditRoomBody;
import com.Player.web.request.RequestEditSence;
import com.Player.web.request.RequestEditSenceBody;
import com.Player.web.request.RequestFileDetail;
import com.Player.web.request.RequestFileDetailBody;
import com.Player.web.request.RequestFileList;
import com.Player.web.request.RequestFileListBody;
import com.Player.web.request.RequestFindPwd;
import com.Player.web.request.RequestFindPwdBody;
import com.Player.web.request.RequestGetDevcieLastVersion;
import com.Player.web.request.RequestGetDevcieLastVersionBody;
import com.Player.web.request.RequestGetDeviceCloudStorage;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.RequestGetDeviceHtmlMsg;
import com.Player.web.request.RequestGetDeviceHtmlMsgBody;
import com.Player.web.request.RequestGetDevicePayMsg;
import com.Player.web.request.RequestGetDevicePayMsgBody;
import com.Player.web.request.RequestGetDeviceShareInfo;
import com.Player.web.request.RequestGetDeviceShareInfoBody;
import com.Player.web.request.RequestGetPublicAccountInfo;
import com.Player.web.request.RequestGetPublicAccountInfoBody;
import com.Player.web.request.RequestGetServerList;
import com.Player.web.request.RequestGetServerListBody;
import com.Player.web.request.RequestLogin;
import com.Player.web.request.RequestLoginBody;
import com.Player.web.request.RequestLoginThirdParty;
import com.Player.web.request.RequestLoginThirdPartyBody;
import com.Player.web.request.RequestLogout;
import com.Player.web.request.RequestLogoutBody;
import com.Player.web.request.RequestLogoutUserAccount;
import com.Player.web.request.RequestLogoutUserAccountBody;
import com.Player.web.request.RequestModifyDev;
import com.Player.web.request.RequestModifyDevBody;
import com.Player.web.request.RequestModifyDevBodyNum;
import com.Player.web.request.RequestModifyDevNum;
import com.Player.web.request.RequestModifyPwd;
import com.Player.web.request.RequestModifyPwdBody;
import com.Player.web.request.RequestNewBaseDictionary;
import com.Player.web.request.RequestPushSetting;
import com.Player.web.request.RequestPushSettingBody;
import com.Player.web.request.RequestQueryAlarm;
import com.Player.web.request.RequestQueryAlarmBody;
import com.Player.web.request.RequestQueryAlarmSetting;
import com.Player.web.request.RequestQueryAlarmSettingBody;
import com.Player.web.request.RequestQueryUserInfo;
import com.Player.web.request.RequestQueryUserInfoBody;
import com.Player.web.request.RequestQueryUserPush;
import com.Player.web.request.RequestQueryUserPushBody;
import com.Player.web.request.RequestRefreshSession;
import com.Player.web.request.RequestRegist;
import com.Player.web.request.RequestRegistBody;
import com.Player.web.request.RequestResetPassword;
import com.Player.web.request.RequestResetPasswordBody;
import com.Player.web.request.RequestSearchAddressByParam;
import com.Player.web.request.RequestSearchAddressByParamBody;
import com.Player.web.request.RequestSendEmailCode;
import com.Player.web.request.RequestSendEmailCodeBody;
import com.Player.web.request.RequestSendSMS;
import com.Player.web.request.RequestSendSMSBody;
import com.Player.web.request.RequestServer;
import com.Player.web.request.RequestServerBody;
import com.Player.web.request.RequestSetUserInfo;
import com.Player.web.request.RequestSetUserInfoBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.camera.client.request.RoomIdListBody;

import java.util.List;
import java.util.Locale;

/**
 * Keeps no fields of its own, so each call is independent and returns a newly built string. The
 * only values shared between calls are the statics it reads: WebSdkApi.maxConnections,
 * WebSdkApi.sessionId, WebSdkApi.serverAddress and ClientCore.appKey, plus the static
 * RequestServerBody.zone that buildServerRequest writes.
 */
public class RequestBuilder {
    /**
     * Produces a wrapper whose only assigned part is h; no body object is created. For the same
     * argument the steps are identical to buildCommonRequest and buildBareRequest, so all three
     * give the same string while the statics are unchanged.
     */
    public static String buildEmptyRequest(int i) {
        RequestCommon requestCommon = new RequestCommon();
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        // The session id is copied when the string is built. A string built before
        // WebSdkApi.sessionId changes, for example before a login or refresh completes, still
        // carries the earlier value.
        header.s = WebSdkApi.sessionId;
        requestCommon.h = header;
        return requestCommon.toJsonString();
    }

    /**
     * Same steps as buildEmptyRequest: a RequestCommon with only h filled from i and the current
     * WebSdkApi statics, serialized at once.
     */
    public static String buildCommonRequest(int i) {
        RequestCommon requestCommon = new RequestCommon();
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestCommon.h = header;
        return requestCommon.toJsonString();
    }

    /**
     * Copies the registration fields one-to-one into RequestRegistBody. The password is the only
     * transformed value: it goes through SignUtil.encryptPassword together with custom_flag,
     * clientType and clientId. buildLoginRequest and buildModifyPwdRequest pass the same three
     * companion values, so those companions decide which encrypted value is sent for a given
     * password.
     */
    public static String buildRegistRequest(int i, String userId, String password, String custom_flag, int clientType, String clientId, String userEmail, String userName, String userPhone, String userIdCard, int emailActive, int clientLang, String code, String phoneAreaCode) {
        RequestRegist requestRegist = new RequestRegist();
        RequestRegistBody registBody = new RequestRegistBody();
        registBody.user_id = userId;
        registBody.client_id = clientId;
        registBody.custom_flag = custom_flag;
        registBody.client_type = clientType;
        registBody.user_name = userName;
        registBody.user_phone = userPhone;
        registBody.user_email = userEmail;
        registBody.user_id_card = userIdCard;
        registBody.email_active = emailActive;
        registBody.client_lang = clientLang;
        registBody.user_passwd = SignUtil.encryptPassword(custom_flag, clientType, clientId, password);
        registBody.code = code;
        registBody.phone_areacode = phoneAreaCode;
        // This header gets i and v but no s, so registration never reads WebSdkApi.sessionId and
        // can be built before any session exists.
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        requestRegist.b = registBody;
        requestRegist.h = header;
        return requestRegist.toJsonString();
    }

    /**
     * Fills the login body from the arguments and sends the password only in the form returned by
     * SignUtil.encryptPassword(custom_flag, clientType, clientId, password). verCode and verType
     * are copied unchanged into ver_code and ver_type.
     */
    public static String buildLoginRequest(int i, String user_id, String password, String custom_flag, int clientType, String clientId, String clientVer, String area_code, String verCode, int verType) {
        RequestLogin requestLogin = new RequestLogin();
        RequestLoginBody loginBody = new RequestLoginBody();
        loginBody.user_id = user_id;
        loginBody.client_id = clientId;
        loginBody.custom_flag = custom_flag;
        loginBody.client_type = clientType;
        loginBody.client_ver = clientVer;
        loginBody.user_passwd = SignUtil.encryptPassword(custom_flag, clientType, clientId, password);
        loginBody.area_code = area_code;
        loginBody.ver_code = verCode;
        loginBody.ver_type = verType;
        // As with registration, s is left unassigned. The header carries only the caller's i and
        // the current WebSdkApi.maxConnections.
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        requestLogin.b = loginBody;
        requestLogin.h = header;
        return requestLogin.toJsonString();
    }

    /**
     * Builds the third-party login, which carries no password at all: the open_type, open_id,
     * open_name and open_user values are copied as given along with the client fields. Unlike
     * buildLoginRequest, this header does include WebSdkApi.sessionId.
     */
    public static String buildLoginThirdPartyRequest(int i, String client_id, int client_type, String user_id, String custom_flag, int open_type, String open_id, String open_name, String open_user, String client_ver) {
        RequestLoginThirdParty thirdParty = new RequestLoginThirdParty();
        RequestLoginThirdPartyBody thirdPartyBody = new RequestLoginThirdPartyBody();
        thirdPartyBody.client_id = client_id;
        thirdPartyBody.client_type = client_type;
        thirdPartyBody.custom_flag = custom_flag;
        thirdPartyBody.user_id = user_id;
        thirdPartyBody.open_type = open_type;
        thirdPartyBody.open_id = open_id;
        thirdPartyBody.open_name = open_name;
        thirdPartyBody.open_user = open_user;
        thirdPartyBody.client_ver = client_ver;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        thirdParty.b = thirdPartyBody;
        thirdParty.h = header;
        return thirdParty.toJsonString();
    }

    /**
     * Sends only user_id and send_lang. The header has no s, so this request can be built with no
     * session.
     */
    public static String buildFindPwdRequest(int i, String user_id, int send_lang) {
        RequestFindPwd pwd = new RequestFindPwd();
        RequestFindPwdBody pwdBody = new RequestFindPwdBody();
        pwdBody.user_id = user_id;
        pwdBody.send_lang = send_lang;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        pwd.b = pwdBody;
        pwd.h = header;
        return pwd.toJsonString();
    }

    /**
     * Builds the password change. Both passwords use the same encryptPassword companions
     * (custom_flag, clientType, clientId) as login, and ver_code and ver_type are sent next to
     * them for the code-based path.
     */
    public static String buildModifyPwdRequest(int i, String user_id, String custom_flag, int clientType, String clientId, String oldPassword, String verCode, String new_password, int verType) {
        RequestModifyPwd modifyPwd = new RequestModifyPwd();
        RequestModifyPwdBody modifyPwdBody = new RequestModifyPwdBody();
        modifyPwdBody.user_id = user_id;
        modifyPwdBody.client_id = clientId;
        modifyPwdBody.custom_flag = custom_flag;
        modifyPwdBody.client_type = clientType;
        // The old password is optional. When oldPassword is null or "", this method never sets
        // old_passwd and never calls encryptPassword for it, so the field keeps whatever
        // RequestModifyPwdBody starts with.
        if (!TextUtils.isEmpty(oldPassword)) {
            modifyPwdBody.old_passwd = SignUtil.encryptPassword(custom_flag, clientType, clientId, oldPassword);
        }
        modifyPwdBody.ver_code = verCode;
        // The new password is encrypted on every call with no emptiness check, so an empty
        // new_password is still passed through SignUtil.encryptPassword.
        modifyPwdBody.new_passwd = SignUtil.encryptPassword(custom_flag, clientType, clientId, new_password);
        modifyPwdBody.ver_type = verType;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        modifyPwd.b = modifyPwdBody;
        modifyPwd.h = header;
        return modifyPwd.toJsonString();
    }

    /**
     * The body is created but none of its fields are assigned here, so what the b part serializes
     * to depends only on RequestLogoutUserAccountBody's defaults. Only the header differs between
     * calls.
     */
    public static String buildLogoutUserAccountRequest(int i) {
        RequestLogoutUserAccount logoutUserAccount = new RequestLogoutUserAccount();
        RequestLogoutUserAccountBody logoutUserAccountBody = new RequestLogoutUserAccountBody();
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        logoutUserAccount.b = logoutUserAccountBody;
        logoutUserAccount.h = header;
        return logoutUserAccount.toJsonString();
    }

    /**
     * msgToken is sent as client_token and disablePush as disable_push, together with the client
     * identity fields. The header includes the current session.
     */
    public static String buildLogoutRequest(int i, String custom_flag, int clientType, String clientId, String msgToken, int disablePush) {
        RequestLogout logout = new RequestLogout();
        RequestLogoutBody logoutBody = new RequestLogoutBody();
        logoutBody.client_id = clientId;
        logoutBody.custom_flag = custom_flag;
        logoutBody.client_type = clientType;
        logoutBody.client_token = msgToken;
        logoutBody.disable_push = disablePush;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        logout.b = logoutBody;
        logout.h = header;
        return logout.toJsonString();
    }

    /**
     * Builds a paged device-list query. page_index, page_size and alarm are copied without range
     * checks, so any paging rules are left to the receiver.
     */
    public static String buildDevListRequest(int i, String node_id, int page_index, int page_size, int alarm) {
        RequestDevList devList = new RequestDevList();
        RequestDevListBody devListBody = new RequestDevListBody();
        // TextUtils.isEmpty is true for both null and "", so either one becomes "0". For example,
        // node_id null sends parent_node_id "0", and node_id "12" sends "12".
        devListBody.parent_node_id = TextUtils.isEmpty(node_id) ? "0" : node_id;
        devListBody.page_index = page_index;
        devListBody.page_size = page_size;
        devListBody.alarm = alarm;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        devList.b = devListBody;
        devList.h = header;
        return devList.toJsonString();
    }

    /**
     * Apart from the parent id fallback, every argument after i is copied unchanged into
     * RequestAddDevBody, including dev_passwd, which is not passed through SignUtil. The sub_names
     * list and the voice_events array are assigned by reference and serialized within this same
     * call.
     */
    public static String buildAddDevRequest(int i, String parent_node_id, int node_type, String node_name, int conn_mode, int vendor_id, String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no, int dev_type, List<String> sub_names, int only_umid, int limit_appid, String custom_param, String pk, int[] voice_events) {
        RequestAddDev addDev = new RequestAddDev();
        RequestAddDevBody addDevBody = new RequestAddDevBody();
        // Uses the same null-or-empty to "0" fallback as buildDevListRequest, so a missing parent
        // node id is sent as "0".
        addDevBody.parent_node_id = TextUtils.isEmpty(parent_node_id) ? "0" : parent_node_id;
        addDevBody.node_type = node_type;
        addDevBody.node_name = node_name;
        addDevBody.conn_mode = conn_mode;
        addDevBody.vendor_id = vendor_id;
        addDevBody.dev_umid = dev_umid;
        addDevBody.dev_addr = dev_addr;
        addDevBody.dev_port = dev_port;
        addDevBody.dev_user = dev_user;
        addDevBody.dev_passwd = dev_passwd;
        addDevBody.dev_ch_num = dev_ch_num;
        addDevBody.dev_ch_no = dev_ch_no;
        addDevBody.dev_stream_no = dev_stream_no;
        addDevBody.dev_type = dev_type;
        addDevBody.sub_names = sub_names;
        addDevBody.only_umid = only_umid;
        addDevBody.limit_appid = limit_appid;
        addDevBody.custom_param = custom_param;
        addDevBody.pk = pk;
        addDevBody.voice_events = voice_events;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        addDev.b = addDevBody;
        addDev.h = header;
        return addDev.toJsonString();
    }

    /**
     * Every argument is copied as given. There is no "0" fallback for node_id here, unlike the add
     * and list builders, so a null node_id stays null. The channel count is not part of this body;
     * buildModifyDevNumRequest sends dev_ch_num separately.
     */
    public static String buildModifyDevRequest(int i, String node_id, String node_name, int node_type, int id_type, int vendor_id, String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_no, int dev_stream_no, String custom_param, int update_channelname, String pk, int cancel_ouser_arm) {
        RequestModifyDev modifyDev = new RequestModifyDev();
        RequestModifyDevBody modifyDevBody = new RequestModifyDevBody();
        modifyDevBody.node_type = node_type;
        modifyDevBody.id_type = id_type;
        modifyDevBody.vendor_id = vendor_id;
        modifyDevBody.node_id = node_id;
        modifyDevBody.dev_addr = dev_addr;
        modifyDevBody.node_name = node_name;
        modifyDevBody.dev_umid = dev_umid;
        modifyDevBody.dev_port = dev_port;
        modifyDevBody.dev_user = dev_user;
        modifyDevBody.dev_passwd = dev_passwd;
        modifyDevBody.dev_ch_no = dev_ch_no;
        modifyDevBody.dev_stream_no = dev_stream_no;
        modifyDevBody.custom_param = custom_param;
        modifyDevBody.update_channelname = update_channelname;
        modifyDevBody.cancel_ouser_arm = cancel_ouser_arm;
        modifyDevBody.pk = pk;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        modifyDev.b = modifyDevBody;
        modifyDev.h = header;
        return modifyDev.toJsonString();
    }

    /**
     * Note the argument order: node_id comes before dev_id. Both strings and dev_ch_num go into
     * RequestModifyDevBodyNum unchanged, and the header includes the current session.
     */
    public static String buildModifyDevNumRequest(int i, String node_id, String dev_id, int dev_ch_num) {
        RequestModifyDevNum requestModifyDevNum = new RequestModifyDevNum();
        RequestModifyDevBodyNum modifyDevBodyNum = new RequestModifyDevBodyNum();
        modifyDevBodyNum.dev_id = dev_id;
        modifyDevBodyNum.node_id = node_id;
        modifyDevBodyNum.dev_ch_num = dev_ch_num;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestModifyDevNum.b = modifyDevBodyNum;
        requestModifyDevNum.h = header;
        return requestModifyDevNum.toJsonString();
    }

    /**
     * Fills node_id for a single deletion. The share_sou and share_to strings are copied as given,
     * and buildDeleteDevBatchRequest builds the same wrapper type with an array instead.
     */
    public static String buildDeleteDevRequest(int i, String node_id, int node_type, int id_type, int dev_type, String share_sou, String share_to) {
        RequestDeleteDev deleteDev = new RequestDeleteDev();
        RequestDeleteDevBody devBody = new RequestDeleteDevBody();
        devBody.node_id = node_id;
        devBody.node_type = node_type;
        devBody.id_type = id_type;
        devBody.dev_type = dev_type;
        devBody.share_to = share_to;
        devBody.share_sou = share_sou;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deleteDev.b = devBody;
        deleteDev.h = header;
        return deleteDev.toJsonString();
    }

    /**
     * Uses the same RequestDeleteDev types as buildDeleteDevRequest. The only difference is that
     * the ids go into node_ids and node_id is never assigned, so the two requests differ only in
     * which id field is filled.
     */
    public static String buildDeleteDevBatchRequest(int i, String[] node_ids, int node_type, int id_type, int dev_type, String share_sou, String share_to) {
        RequestDeleteDev deleteDev = new RequestDeleteDev();
        RequestDeleteDevBody devBody = new RequestDeleteDevBody();
        devBody.node_ids = node_ids;
        devBody.node_type = node_type;
        devBody.id_type = id_type;
        devBody.dev_type = dev_type;
        devBody.share_to = share_to;
        devBody.share_sou = share_sou;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deleteDev.b = devBody;
        deleteDev.h = header;
        return deleteDev.toJsonString();
    }

    /**
     * Includes need_arm_state.
     */
    public static String buildDevStateRequest(int i, String custom_flag, int need_arm_state, List<String> devs) {
        RequestDevState requestDevState = new RequestDevState();
        RequestDevStateBody devStateBody = new RequestDevStateBody();
        devStateBody.custom_flag = custom_flag;
        devStateBody.devs = devs;
        devStateBody.need_arm_state = need_arm_state;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestDevState.h = header;
        requestDevState.b = devStateBody;
        return requestDevState.toJsonString();
    }

    /**
     * Identical to buildDevStateRequest except that need_arm_state is never assigned, so that
     * field keeps the default of RequestDevStateBody.
     */
    public static String buildDevStateSimpleRequest(int i, String custom_flag, List<String> devs) {
        RequestDevState requestDevState = new RequestDevState();
        RequestDevStateBody devStateBody = new RequestDevStateBody();
        devStateBody.custom_flag = custom_flag;
        devStateBody.devs = devs;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestDevState.h = header;
        requestDevState.b = devStateBody;
        return requestDevState.toJsonString();
    }

    /**
     * dev_id is typed Object and stored as given, so a single id, a collection, or null is
     * serialized in whatever form the JSON serializer gives that value. The boolean no_login_mode
     * becomes 1 for true and 0 for false.
     */
    public static String buildQueryAlarmSettingRequest(int i, String clientId, int clientType, Object dev_id, String custom_flag, boolean no_login_mode) {
        RequestQueryAlarmSetting setting = new RequestQueryAlarmSetting();
        RequestQueryAlarmSettingBody settingBody = new RequestQueryAlarmSettingBody();
        settingBody.dev_id = dev_id;
        settingBody.client_id = clientId;
        settingBody.client_type = clientType;
        settingBody.custom_flag = custom_flag;
        settingBody.no_login_mode = no_login_mode ? 1 : 0;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        setting.b = settingBody;
        setting.h = header;
        return setting.toJsonString();
    }

    /**
     * devs is a varargs parameter: a call with no trailing arguments passes an empty array, not
     * null. alarm_events and the notify fields are copied unchanged.
     */
    public static String buildAlarmSettingRequest(int i, int opcode, String client_id, int client_type, int notify_type, String notify_param, int[] alarm_events, int disable_notify, String custom_flag, boolean no_login_mode, P2pConnectInfo[] no_login_devs, String... devs) {
        RequestAlarmSetting setting = new RequestAlarmSetting();
        RequestAlarmSettingBody settingBody = new RequestAlarmSettingBody();
        settingBody.opcode = opcode;
        settingBody.alarm_events = alarm_events;
        settingBody.notify_type = notify_type;
        settingBody.notify_param = notify_param;
        settingBody.disable_notify = disable_notify;
        settingBody.client_id = client_id;
        settingBody.client_type = client_type;
        settingBody.custom_flag = custom_flag;
        settingBody.no_login_mode = no_login_mode ? 1 : 0;
        // Only one device source is filled. With no_login_mode true, no_login_devs is set and devs
        // is ignored; with false, devs is set and no_login_devs is ignored. For example, passing
        // true, P2pConnectInfo[]{a}, "d1" sends the a entry and drops "d1".
        if (no_login_mode) {
            settingBody.no_login_devs = no_login_devs;
        } else {
            settingBody.devs = devs;
        }
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        setting.b = settingBody;
        setting.h = header;
        return setting.toJsonString();
    }

    /**
     * Both dev_id and dev_ids are copied, and this method does not prefer one over the other.
     * sort, start_time and end_time are passed as strings with no format check, and no_login_mode
     * is converted to 1 or 0.
     */
    public static String buildQueryAlarmRequest(int i, int page_index, int page_size, String sort, String user_id, String dev_id, String[] dev_ids, int[] alarm_events, String start_time, String end_time, String custom_flag, int client_type, String client_id, boolean no_login_mode) {
        RequestQueryAlarm queryAlarm = new RequestQueryAlarm();
        RequestQueryAlarmBody alarmBody = new RequestQueryAlarmBody();
        alarmBody.page_index = page_index;
        alarmBody.page_size = page_size;
        alarmBody.sort = sort;
        alarmBody.user_id = user_id;
        alarmBody.dev_id = dev_id;
        alarmBody.dev_ids = dev_ids;
        alarmBody.alarm_events = alarm_events;
        alarmBody.start_time = start_time;
        alarmBody.end_time = end_time;
        alarmBody.client_id = client_id;
        alarmBody.custom_flag = custom_flag;
        alarmBody.client_type = client_type;
        alarmBody.no_login_mode = no_login_mode ? 1 : 0;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        queryAlarm.b = alarmBody;
        queryAlarm.h = header;
        return queryAlarm.toJsonString();
    }

    /**
     * The deletion filters mirror buildQueryAlarmRequest: alarm_id and alarm_ids are both copied,
     * device_id goes to dev_id, and the time bounds stay as given strings. no_login_mode true
     * becomes 1, false becomes 0.
     */
    public static String buildDeleteAlarmRequest(int i, String alarm_id, String[] alarm_ids, String user_id, String device_id, int[] alarm_events, String start_time, String end_time, String custom_flag, int client_type, String client_id, boolean no_login_mode) {
        RequestDeleteAlarm deleteAlarm = new RequestDeleteAlarm();
        RequestDeleteAlarmBody deleteAlarmBody = new RequestDeleteAlarmBody();
        deleteAlarmBody.alarm_ids = alarm_ids;
        deleteAlarmBody.alarm_id = alarm_id;
        deleteAlarmBody.user_id = user_id;
        deleteAlarmBody.dev_id = device_id;
        deleteAlarmBody.alarm_events = alarm_events;
        deleteAlarmBody.start_time = start_time;
        deleteAlarmBody.end_time = end_time;
        deleteAlarmBody.client_id = client_id;
        deleteAlarmBody.custom_flag = custom_flag;
        deleteAlarmBody.client_type = client_type;
        deleteAlarmBody.no_login_mode = no_login_mode ? 1 : 0;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deleteAlarm.b = deleteAlarmBody;
        deleteAlarm.h = header;
        return deleteAlarm.toJsonString();
    }

    /**
     * msgToken becomes client_token, and the boolean no_login_mode becomes 1 or 0. Every other
     * argument, including unread_count, disable_push_other_users and the param_type/param_content
     * pair, is copied unchanged.
     */
    public static String buildPushSettingRequest(int i, int enable_push, String clientId, int clientType, int client_lang, String msgToken, String custom_flag, int disable_push_other_users, int unread_count, boolean no_login_mode, String param_type, String param_content, String platform_flag, int enable_wechat_push) {
        RequestPushSetting push = new RequestPushSetting();
        RequestPushSettingBody pushBody = new RequestPushSettingBody();
        pushBody.client_lang = client_lang;
        pushBody.client_token = msgToken;
        pushBody.custom_flag = custom_flag;
        pushBody.disable_push_other_users = disable_push_other_users;
        pushBody.enable_push = enable_push;
        pushBody.client_id = clientId;
        pushBody.client_type = clientType;
        pushBody.unread_count = unread_count;
        pushBody.no_login_mode = no_login_mode ? 1 : 0;
        pushBody.param_type = param_type;
        pushBody.param_content = param_content;
        pushBody.platform_flag = platform_flag;
        pushBody.enable_wechat_push = enable_wechat_push;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        push.b = pushBody;
        push.h = header;
        return push.toJsonString();
    }

    /**
     * Queries the push state for one client token. The same client identity triple used by the
     * push setting is copied here, and no_login_mode becomes 1 or 0.
     */
    public static String buildQueryUserPushRequest(int i, String client_id, int client_type, String custom_flag, String client_token, boolean no_login_mode) {
        RequestQueryUserPush push = new RequestQueryUserPush();
        RequestQueryUserPushBody pushBody = new RequestQueryUserPushBody();
        pushBody.client_id = client_id;
        pushBody.client_type = client_type;
        pushBody.custom_flag = custom_flag;
        pushBody.client_token = client_token;
        pushBody.no_login_mode = no_login_mode ? 1 : 0;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        push.b = pushBody;
        push.h = header;
        return push.toJsonString();
    }

    /**
     * user_img is sent as img and user_telephone as telephone. sex, birth_time and online_duration
     * are strings passed unchanged, so this method does no formatting or validation of them.
     */
    public static String buildSetUserInfoRequest(int i, String clientId, int clientType, String custom_flag, String userEmail, String user_name, String user_phone, String user_img, String user_telephone, String sex, String address, String birth_time, String online_duration) {
        RequestSetUserInfo requestSetUserInfo = new RequestSetUserInfo();
        RequestSetUserInfoBody setUserInfoBody = new RequestSetUserInfoBody();
        setUserInfoBody.client_id = clientId;
        setUserInfoBody.client_type = clientType;
        setUserInfoBody.custom_flag = custom_flag;
        setUserInfoBody.user_email = userEmail;
        setUserInfoBody.user_name = user_name;
        setUserInfoBody.user_phone = user_phone;
        setUserInfoBody.img = user_img;
        setUserInfoBody.telephone = user_telephone;
        setUserInfoBody.sex = sex;
        setUserInfoBody.address = address;
        setUserInfoBody.online_duration = online_duration;
        setUserInfoBody.birth_time = birth_time;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestSetUserInfo.h = header;
        requestSetUserInfo.b = setUserInfoBody;
        return requestSetUserInfo.toJsonString();
    }

    /**
     * Sends the user_id to look up together with the caller's client identity fields. The header
     * includes the current session.
     */
    public static String buildQueryUserInfoRequest(int i, String user_id, String custom_flag, int client_type, String client_id) {
        RequestQueryUserInfo userInfo = new RequestQueryUserInfo();
        RequestQueryUserInfoBody userInfoBody = new RequestQueryUserInfoBody();
        userInfoBody.user_id = user_id;
        userInfoBody.client_id = client_id;
        userInfoBody.client_type = client_type;
        userInfoBody.custom_flag = custom_flag;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        userInfo.h = header;
        userInfo.b = userInfoBody;
        return userInfo.toJsonString();
    }

    /**
     * The content and contact strings go into the body unchanged. The header includes
     * WebSdkApi.sessionId.
     */
    public static String buildAddAdviceRequest(int i, String content, String contact) {
        RequestAddAdvice requestAddAdvice = new RequestAddAdvice();
        RequestAddAdviceBody addAdviceBody = new RequestAddAdviceBody();
        addAdviceBody.content = content;
        addAdviceBody.contact = contact;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestAddAdvice.h = header;
        requestAddAdvice.b = addAdviceBody;
        return requestAddAdvice.toJsonString();
    }

    /**
     * Copies the search parameters unchanged. app_key comes from the caller here, unlike
     * buildDictionaryRequest, which reads ClientCore.appKey, and no_login_mode becomes 1 or 0.
     */
    public static String buildSearchAddressRequest(int i, String clientId, int clientType, String custom_flag, String param, String param_key, int type, boolean no_login_mode, String app_key) {
        RequestSearchAddressByParam searchAddressByParam = new RequestSearchAddressByParam();
        RequestSearchAddressByParamBody searchAddressByParamBody = new RequestSearchAddressByParamBody();
        searchAddressByParamBody.client_id = clientId;
        searchAddressByParamBody.client_type = clientType;
        searchAddressByParamBody.custom_flag = custom_flag;
        searchAddressByParamBody.param = param;
        searchAddressByParamBody.param_key = param_key;
        searchAddressByParamBody.type = type;
        searchAddressByParamBody.app_key = app_key;
        searchAddressByParamBody.no_login_mode = no_login_mode ? 1 : 0;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        searchAddressByParam.b = searchAddressByParamBody;
        searchAddressByParam.h = header;
        return searchAddressByParam.toJsonString();
    }

    /**
     * room_name is sent as name and dev_ids as link_ids. An empty list is sent as given, so a room
     * can be created with no linked ids from this builder.
     */
    public static String buildAddRoomRequest(int i, String room_name, String room_img, List<String> dev_ids) {
        RequestAddRoom requestAddRoom = new RequestAddRoom();
        RequestAddRoomBody requestAddRoomBody = new RequestAddRoomBody();
        requestAddRoomBody.name = room_name;
        requestAddRoomBody.img = room_img;
        requestAddRoomBody.link_ids = dev_ids;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestAddRoom.h = header;
        requestAddRoom.b = requestAddRoomBody;
        return requestAddRoom.toJsonString();
    }

    /**
     * Same mapping as buildAddRoomRequest, plus room_id as id. The id is what tells this request
     * apart from a new room.
     */
    public static String buildEditRoomRequest(int i, String room_id, String room_name, String room_img, List<String> dev_ids) {
        RequestEditRoom requestEditRoom = new RequestEditRoom();
        RequestEditRoomBody requestEditRoomBody = new RequestEditRoomBody();
        requestEditRoomBody.id = room_id;
        requestEditRoomBody.img = room_img;
        requestEditRoomBody.name = room_name;
        requestEditRoomBody.link_ids = dev_ids;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestEditRoom.h = header;
        requestEditRoom.b = requestEditRoomBody;
        return requestEditRoom.toJsonString();
    }

    /**
     * The body type, RoomIdListBody, comes from app.camera.client.request rather than the
     * com.Player.web.request package that the other bodies use. Its roomIds field holds the
     * caller's list.
     */
    public static String buildDeleteRoomsRequest(int i, List<String> roomIds) {
        RequestDeleteRooms requestDeleteRooms = new RequestDeleteRooms();
        RoomIdListBody roomIdListBody = new RoomIdListBody();
        roomIdListBody.roomIds = roomIds;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestDeleteRooms.h = header;
        requestDeleteRooms.b = roomIdListBody;
        return requestDeleteRooms.toJsonString();
    }

    /**
     * Builds exactly the same wrapper and body as buildDeleteRoomsRequest, so for the same
     * arguments and statics the two return identical strings.
     */
    public static String buildRemoveRoomsRequest(int i, List<String> roomIds) {
        RequestDeleteRooms requestDeleteRooms = new RequestDeleteRooms();
        RoomIdListBody roomIdListBody = new RoomIdListBody();
        roomIdListBody.roomIds = roomIds;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestDeleteRooms.h = header;
        requestDeleteRooms.b = roomIdListBody;
        return requestDeleteRooms.toJsonString();
    }

    /**
     * Stores scene_items, a list of SenceRoom, in the body along with name and img. No id is sent,
     * and that is what separates it from buildEditSceneRequest.
     */
    public static String buildAddSceneRequest(int i, String scene_name, String scene_img, List<SenceRoom> scene_items) {
        RequestAddSence requestAddSence = new RequestAddSence();
        RequestAddSenceBody requestAddSenceBody = new RequestAddSenceBody();
        requestAddSenceBody.img = scene_img;
        requestAddSenceBody.name = scene_name;
        requestAddSenceBody.scene_items = scene_items;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestAddSence.h = header;
        requestAddSence.b = requestAddSenceBody;
        return requestAddSence.toJsonString();
    }

    /**
     * Same fields as buildAddSceneRequest plus the scene id. The list is passed through unchanged,
     * so it is serialized in full each time.
     */
    public static String buildEditSceneRequest(int i, String id, String scene_name, String scene_img, List<SenceRoom> scene_items) {
        RequestEditSence requestEditSence = new RequestEditSence();
        RequestEditSenceBody editSenceBody = new RequestEditSenceBody();
        editSenceBody.img = scene_img;
        editSenceBody.name = scene_name;
        editSenceBody.scene_items = scene_items;
        editSenceBody.id = id;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestEditSence.h = header;
        requestEditSence.b = editSenceBody;
        return requestEditSence.toJsonString();
    }

    /**
     * Sends one node_id with its new node_order. Reordering several nodes takes one request per
     * node.
     */
    public static String buildDevNodeOrderRequest(int i, String node_id, int node_order) {
        RequestDevNodeOrder devNodeOrder = new RequestDevNodeOrder();
        RequestDevNodeOrderBody devNodeOrderBody = new RequestDevNodeOrderBody();
        devNodeOrderBody.node_id = node_id;
        devNodeOrderBody.node_order = node_order;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        devNodeOrder.b = devNodeOrderBody;
        devNodeOrder.h = header;
        return devNodeOrder.toJsonString();
    }

    /**
     * Only the device id goes in the body. The header carries the current session.
     */
    public static String buildDevShareRequest(int i, String dev_id) {
        RequestDevShareInfo devShareInfo = new RequestDevShareInfo();
        RequestDevShareInfoBody devShareInfoBody = new RequestDevShareInfoBody();
        devShareInfoBody.dev_id = dev_id;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        devShareInfo.b = devShareInfoBody;
        devShareInfo.h = header;
        return devShareInfo.toJsonString();
    }

    /**
     * share_type is the only body field. The int is copied without interpretation.
     */
    public static String buildGetDeviceShareInfoRequest(int i, int share_type) {
        RequestGetDeviceShareInfo getDeviceShareInfo = new RequestGetDeviceShareInfo();
        RequestGetDeviceShareInfoBody getDeviceShareInfoBody = new RequestGetDeviceShareInfoBody();
        getDeviceShareInfoBody.share_type = share_type;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        getDeviceShareInfo.h = header;
        getDeviceShareInfo.b = getDeviceShareInfoBody;
        return getDeviceShareInfo.toJsonString();
    }

    /**
     * dev_ids is sent as node_ids and customerUserId as to_userid. The type and is_notify fields
     * are not assigned here; buildAddDeviceShareWithTypeRequest is the variant that fills them.
     */
    public static String buildAddDeviceShareRequest(int i, int opcode, int share_type, List<String> dev_ids, String customerUserId, List<Integer> dev_rights) {
        RequestAddDeviceShareInfo deviceShareInfo = new RequestAddDeviceShareInfo();
        RequestAddDeviceShareInfoBody deviceShareInfoBody = new RequestAddDeviceShareInfoBody();
        deviceShareInfoBody.node_ids = dev_ids;
        deviceShareInfoBody.opcode = opcode;
        deviceShareInfoBody.dev_rights = dev_rights;
        deviceShareInfoBody.to_userid = customerUserId;
        deviceShareInfoBody.share_type = share_type;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deviceShareInfo.h = header;
        deviceShareInfo.b = deviceShareInfoBody;
        return deviceShareInfo.toJsonString();
    }

    /**
     * Same as buildAddDeviceShareRequest, with two extra assignments: type and is_notify. Both
     * builders share one body class.
     */
    public static String buildAddDeviceShareWithTypeRequest(int i, int opcode, int share_type, List<String> dev_ids, String customerUserId, List<Integer> dev_rights, int type, int is_notify) {
        RequestAddDeviceShareInfo deviceShareInfo = new RequestAddDeviceShareInfo();
        RequestAddDeviceShareInfoBody deviceShareInfoBody = new RequestAddDeviceShareInfoBody();
        deviceShareInfoBody.node_ids = dev_ids;
        deviceShareInfoBody.opcode = opcode;
        deviceShareInfoBody.dev_rights = dev_rights;
        deviceShareInfoBody.to_userid = customerUserId;
        deviceShareInfoBody.share_type = share_type;
        deviceShareInfoBody.type = type;
        deviceShareInfoBody.is_notify = is_notify;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deviceShareInfo.h = header;
        deviceShareInfo.b = deviceShareInfoBody;
        return deviceShareInfo.toJsonString();
    }

    /**
     * Unlike buildModifyPwdRequest, it carries no password and does not call SignUtil. Only
     * user_id and client_id are sent, with the current session in the header.
     */
    public static String buildResetPasswordRequest(int i, String userId, String clientId) {
        RequestResetPassword resetPassword = new RequestResetPassword();
        RequestResetPasswordBody resetPasswordBody = new RequestResetPasswordBody();
        resetPasswordBody.user_id = userId;
        resetPasswordBody.client_id = clientId;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        resetPassword.h = header;
        resetPassword.b = resetPasswordBody;
        return resetPassword.toJsonString();
    }

    /**
     * enterId is sent as enter_id, alongside model and client_lang. The reqId argument fills the
     * same header slot that other builders fill from i.
     */
    public static String buildLastVersionRequest(int reqId, String enterId, String model, int client_lang) {
        RequestGetDevcieLastVersion lastVersion = new RequestGetDevcieLastVersion();
        RequestGetDevcieLastVersionBody lastVersionBody = new RequestGetDevcieLastVersionBody();
        lastVersionBody.enter_id = enterId;
        lastVersionBody.model = model;
        lastVersionBody.client_lang = client_lang;
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        lastVersion.h = header;
        lastVersion.b = lastVersionBody;
        return lastVersion.toJsonString();
    }

    /**
     * The device credentials are placed in the body as given, without encryption.
     */
    public static String buildDeviceHtmlMsgRequest(int reqId, String key, String dev_id, String user_id, String user_passwd, int channel, int expire_time, int stream) {
        RequestGetDeviceHtmlMsg deviceHtmlMsg = new RequestGetDeviceHtmlMsg();
        RequestGetDeviceHtmlMsgBody deviceHtmlMsgBody = new RequestGetDeviceHtmlMsgBody();
        deviceHtmlMsgBody.key = key;
        deviceHtmlMsgBody.dev_id = dev_id;
        deviceHtmlMsgBody.channel = channel;
        deviceHtmlMsgBody.stream = stream;
        deviceHtmlMsgBody.user_id = user_id;
        deviceHtmlMsgBody.user_passwd = user_passwd;
        deviceHtmlMsgBody.expire_time = expire_time;
        // expire_time, channel and stream were copied above as plain ints, with no unit conversion
        // or range check. The header uses the stored session.
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deviceHtmlMsg.h = header;
        deviceHtmlMsg.b = deviceHtmlMsgBody;
        return deviceHtmlMsg.toJsonString();
    }

    /**
     * The caller's list becomes devs unchanged. An empty list is serialized as given, not skipped.
     */
    public static String buildDevicePayMsgRequest(int reqId, List<String> list) {
        RequestGetDevicePayMsg requestGetDevicePayMsg = new RequestGetDevicePayMsg();
        RequestGetDevicePayMsgBody requestGetDevicePayMsgBody = new RequestGetDevicePayMsgBody();
        requestGetDevicePayMsgBody.devs = list;
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestGetDevicePayMsg.h = header;
        requestGetDevicePayMsg.b = requestGetDevicePayMsgBody;
        return requestGetDevicePayMsg.toJsonString();
    }

    /**
     * Fills the body for the super-password notice. mac and time are strings copied without
     * formatting, and the email and phone fields are all copied, leaving notice_type to tell which
     * contact is used.
     */
    public static String buildSuperPasswordRequest(int reqId, int notice_type, String mac, String time, String email, String phone_area, String phone, int send_lang) {
        RequestDeviceSuperPasswordInfo deviceSuperPasswordInfo = new RequestDeviceSuperPasswordInfo();
        RequestDeviceSuperPasswordInfoBody deviceSuperPasswordInfoBody = new RequestDeviceSuperPasswordInfoBody();
        deviceSuperPasswordInfoBody.notice_type = notice_type;
        deviceSuperPasswordInfoBody.mac = mac;
        deviceSuperPasswordInfoBody.time = time;
        deviceSuperPasswordInfoBody.email = email;
        deviceSuperPasswordInfoBody.phone_area = phone_area;
        deviceSuperPasswordInfoBody.phone = phone;
        deviceSuperPasswordInfoBody.send_lang = send_lang;
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deviceSuperPasswordInfo.b = deviceSuperPasswordInfoBody;
        deviceSuperPasswordInfo.h = header;
        return deviceSuperPasswordInfo.toJsonString();
    }

    /**
     * The session comes from the session argument, not WebSdkApi.sessionId. This lets the file
     * builders use a session other than the stored one; passing null leaves s null.
     */
    public static String buildFileDetailRequest(int reqId, String session, String file_id, int check_sub_file, int schema) {
        RequestFileDetail requestFileDetail = new RequestFileDetail();
        RequestFileDetailBody requestFileDetailBody = new RequestFileDetailBody();
        requestFileDetailBody.file_id = file_id;
        requestFileDetailBody.check_sub_file = check_sub_file;
        requestFileDetailBody.schema = schema;
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = session;
        requestFileDetail.b = requestFileDetailBody;
        requestFileDetail.h = header;
        return requestFileDetail.toJsonString();
    }

    /**
     * Same session handling as buildFileDetailRequest. umid_id, channel and the
     * start_time/end_time strings select the files, and none of them is checked here.
     */
    public static String buildFileListRequest(int reqId, String session, int file_type, String umid_id, int channel, int check_sub_file, String start_time, String end_time, int schema) {
        RequestFileList requestFileList = new RequestFileList();
        RequestFileListBody requestFileListBody = new RequestFileListBody();
        requestFileListBody.channel = channel;
        requestFileListBody.check_sub_file = check_sub_file;
        requestFileListBody.schema = schema;
        requestFileListBody.file_type = file_type;
        requestFileListBody.umid_id = umid_id;
        requestFileListBody.start_time = start_time;
        requestFileListBody.end_time = end_time;
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = session;
        requestFileList.b = requestFileListBody;
        requestFileList.h = header;
        return requestFileList.toJsonString();
    }

    /**
     * Batch form of the file lookup. file_ids is copied as an array, with the same check_sub_file
     * and schema flags and a caller-given session.
     */
    public static String buildBatchQueryFileUrlRequest(int reqId, String session, String[] file_ids, int check_sub_file, int schema) {
        RequestBatchQueryFileUrl requestBatchQueryFileUrl = new RequestBatchQueryFileUrl();
        RequestBatchQueryFileUrlBody requestBatchQueryFileUrlBody = new RequestBatchQueryFileUrlBody();
        requestBatchQueryFileUrlBody.file_ids = file_ids;
        requestBatchQueryFileUrlBody.check_sub_file = check_sub_file;
        requestBatchQueryFileUrlBody.schema = schema;
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = session;
        requestBatchQueryFileUrl.b = requestBatchQueryFileUrlBody;
        requestBatchQueryFileUrl.h = header;
        return requestBatchQueryFileUrl.toJsonString();
    }

    /**
     * Sends comp_id in the clear. The other identifiers (user_id, pkid, umid, mac), a seconds
     * timestamp and a verification hash are placed in a JSONObject, which is serialized and passed
     * to CipherUtil.encrypt with encryptKey; the result becomes the data field.
     */
    public static String buildClearUserByDeviceIdRequest(int i, String userId, String comp_id, String umid, String pkid, String mac, String encryptKey) {
        RequestClearUserByDeviceId clearUserByDeviceId = new RequestClearUserByDeviceId();
        RequestClearUserByDeviceIdBody clearUserByDeviceIdBody = new RequestClearUserByDeviceIdBody();
        clearUserByDeviceIdBody.comp_id = comp_id;
        JSONObject data = new JSONObject();
        data.put("user_id", userId);
        data.put("pkid", pkid);
        data.put("umid", umid);
        data.put("mac", mac);
        // Whole seconds since the epoch, sent as a string. For example, a clock of 12345678 ms
        // gives "12345", since integer division drops the remainder.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        data.put("time_stamp", timeStamp);
        // verification code over request id, umid, pkid and timestamp
        data.put("ver_code", Md5Util.hash(i + "\n" + umid + "\n" + pkid + "\n" + timeStamp));
        // The JSON is serialized only after ver_code is added, so the timestamp and hash are both
        // inside the encrypted payload.
        try {
            clearUserByDeviceIdBody.data = CipherUtil.encrypt(data.toJSONString(), encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        clearUserByDeviceId.b = clearUserByDeviceIdBody;
        clearUserByDeviceId.h = header;
        return clearUserByDeviceId.toJsonString();
    }

    /**
     * Builds a differently shaped request: no Header is made, and the wrapper's request field
     * holds a HeaderNew whose acc_token is the session argument and whose app_key is
     * ClientCore.appKey.
     */
    public static String buildDictionaryRequest(String version, String code, String session, String language) {
        RequestNewBaseDictionary requestNewBaseDictionary = new RequestNewBaseDictionary();
        // fastjson's JSON.parse accepts any JSON value, so code may be an object, an array or a
        // scalar. Malformed text makes parse throw before any request is built.
        requestNewBaseDictionary.params = JSON.parse(code);
        HeaderNew requestNewBaseDictionaryBody = new HeaderNew();
        requestNewBaseDictionaryBody.api_ver = version;
        requestNewBaseDictionaryBody.acc_token = session;
        requestNewBaseDictionaryBody.app_key = ClientCore.appKey;
        // A non-empty language argument is kept as given. Otherwise it comes from the default
        // Locale: "en" gives "en"; "zh" with country "CN" gives "zh-CN"; "zh" with any other
        // country, including an empty one, gives "zh-TW".
        if (TextUtils.isEmpty(language)) {
            if (!Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                language = Locale.getDefault().getLanguage();
            } else {
                if (!Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {
                    language = "zh-TW";
                } else {
                    language = "zh-CN";
                }
            }
        }
        requestNewBaseDictionaryBody.language = language;
        // auth_type is fixed at 2 for every dictionary request and is not caller-controlled.
        requestNewBaseDictionaryBody.auth_type = 2;
        requestNewBaseDictionary.request = requestNewBaseDictionaryBody;
        return requestNewBaseDictionary.toJsonString();
    }

    /**
     * custom_flag is the only body field. The header includes the current session.
     */
    public static String buildPublicAccountRequest(int reqId, String custom_flag) {
        RequestGetPublicAccountInfo accountInfo = new RequestGetPublicAccountInfo();
        RequestGetPublicAccountInfoBody accountInfoBody = new RequestGetPublicAccountInfoBody();
        accountInfoBody.custom_flag = custom_flag;
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        accountInfo.b = accountInfoBody;
        accountInfo.h = header;
        return accountInfo.toJsonString();
    }

    /**
     * The object is a RequestRefreshSession held through the RequestCommon type, and only h is
     * assigned. The steps match buildCommonRequest, so any difference in the output can come only
     * from the subclass.
     */
    public static String buildRefreshSessionRequest(int i) {
        RequestCommon requestCommon = new RequestRefreshSession();
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        requestCommon.h = header;
        return requestCommon.toJsonString();
    }

    /**
     * app_id and the client identity fields are copied, and the header has no s. Unlike
     * buildServerRequest, this method does not read WebSdkApi.serverAddress or write
     * RequestServerBody.zone.
     */
    public static String buildServerAppRequest(int i, String app_id, String client_id, int client_type, String client_ver) {
        RequestServer requestServer = new RequestServer();
        RequestServerBody serverBody = new RequestServerBody();
        serverBody.client_id = client_id;
        serverBody.client_type = client_type;
        serverBody.client_ver = client_ver;
        serverBody.app_id = app_id;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        requestServer.b = serverBody;
        requestServer.h = header;
        return requestServer.toJsonString();
    }

    /**
     * Builds the server lookup request. When no_login_mode is 1, the user id is derived from
     * custom_flag, client_type and client_id, and the caller's user_id is ignored. For any other
     * no_login_mode, the caller's user_id is sent as given. The header carries no session id.
     */
    public static String buildServerRequest(int i, String user_id, String custom_flag, String client_id, int client_type, int no_login_mode) {
        RequestServer requestServer = new RequestServer();
        RequestServerBody serverBody = new RequestServerBody();
        // zone is assigned through the class name, so it is a static field shared by all
        // RequestServerBody instances. When serverAddress is null or "", the assignment is skipped
        // and zone keeps any value set by an earlier call.
        if (!TextUtils.isEmpty(WebSdkApi.serverAddress)) {
            RequestServerBody.zone = WebSdkApi.serverAddress;
        }
        serverBody.client_id = client_id;
        serverBody.client_type = client_type;
        serverBody.custom_flag = custom_flag;
        serverBody.no_login_mode = no_login_mode;
        // no_login_mode is sent unchanged, and only the value 1 switches the user id source.
        if (no_login_mode == 1) {
            serverBody.user_id = SignUtil.generateUserId(custom_flag, client_type, client_id);
        } else {
            serverBody.user_id = user_id;
        }
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        requestServer.b = serverBody;
        requestServer.h = header;
        return requestServer.toJsonString();
    }

    /**
     * Copies custom_flag and client_lang into the body. The header has no s, so the list can be
     * requested before any session exists.
     */
    public static String buildServerListRequest(int i, String custom_flag, int client_lang) {
        RequestGetServerList requestGetServerList = new RequestGetServerList();
        RequestGetServerListBody requestGetServerListBody = new RequestGetServerListBody();
        requestGetServerListBody.custom_flag = custom_flag;
        requestGetServerListBody.client_lang = client_lang;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        requestGetServerList.b = requestGetServerListBody;
        requestGetServerList.h = header;
        return requestGetServerList.toJsonString();
    }

    /**
     * Copies the target email, send_lang, type and custom_flag unchanged. The header includes
     * WebSdkApi.sessionId, unlike buildSendSmsRequest.
     */
    public static String buildSendEmailCodeRequest(int i, String email, int send_lang, int type, String custom_flag) {
        RequestSendEmailCode sendEmailCode = new RequestSendEmailCode();
        RequestSendEmailCodeBody sendEmailCodeBody = new RequestSendEmailCodeBody();
        sendEmailCodeBody.email = email;
        sendEmailCodeBody.send_lang = send_lang;
        sendEmailCodeBody.custom_flag = custom_flag;
        sendEmailCodeBody.type = type;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        sendEmailCode.b = sendEmailCodeBody;
        sendEmailCode.h = header;
        return sendEmailCode.toJsonString();
    }

    /**
     * phoneAreaCode is sent as phone_areacode next to phone_num. The header has no s, as with
     * registration.
     */
    public static String buildSendSmsRequest(int i, int type, String phone_num, String custom_flag, String phoneAreaCode) {
        RequestSendSMS sendSMS = new RequestSendSMS();
        RequestSendSMSBody sendSMSBody = new RequestSendSMSBody();
        sendSMSBody.type = type;
        sendSMSBody.phone_num = phone_num;
        sendSMSBody.custom_flag = custom_flag;
        sendSMSBody.phone_areacode = phoneAreaCode;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        sendSMS.b = sendSMSBody;
        sendSMS.h = header;
        return sendSMS.toJsonString();
    }

    /**
     * camera_list is sent as cameras, together with paging, create_mode, alarm_event and the
     * time-bound strings. All of them are copied without range or format checks.
     */
    public static String buildDeviceCloudStorageRequest(int i, List<RequestGetDeviceCloudStorageBody.camera> camera_list, int page_index, int page_size, int create_mode, int alarm_event, String start_time, String end_time) {
        RequestGetDeviceCloudStorage cloudStorage = new RequestGetDeviceCloudStorage();
        RequestGetDeviceCloudStorageBody cloudStorageBody = new RequestGetDeviceCloudStorageBody();
        cloudStorageBody.cameras = camera_list;
        cloudStorageBody.alarm_event = alarm_event;
        cloudStorageBody.page_index = page_index;
        cloudStorageBody.page_size = page_size;
        cloudStorageBody.create_mode = create_mode;
        cloudStorageBody.start_time = start_time;
        cloudStorageBody.end_time = end_time;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        cloudStorage.h = header;
        cloudStorage.b = cloudStorageBody;
        return cloudStorage.toJsonString();
    }

    /**
     * The file ids go in through setCs_files rather than a direct field assignment; it is the only
     * body here filled through a setter. The header includes the session.
     */
    public static String buildDeleteCloudStorageRequest(int i, List<Integer> file_id_list) {
        RequestDeleteDeviceCloudStorage deviceCloudStorage = new RequestDeleteDeviceCloudStorage();
        RequestDeleteDeviceCloudStorageBody cloudStorageBody = new RequestDeleteDeviceCloudStorageBody();
        cloudStorageBody.setCs_files(file_id_list);
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        deviceCloudStorage.h = header;
        deviceCloudStorage.b = cloudStorageBody;
        return deviceCloudStorage.toJsonString();
    }

    /**
     * Copies the client identity triple. The header includes the current session.
     */
    public static String buildBannerRequest(int i, String client_id, int client_type, String custom_flag) {
        RequestBanner banner = new RequestBanner();
        RequestBannerBody bannerBody = new RequestBannerBody();
        bannerBody.custom_flag = custom_flag;
        bannerBody.client_id = client_id;
        bannerBody.client_type = client_type;
        Header header = new Header();
        header.i = i;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        banner.h = header;
        banner.b = bannerBody;
        return banner.toJsonString();
    }

    /**
     * fastjson's parseObject expects the content to be a JSON object; that JSONObject becomes b as
     * is. Compare buildDictionaryRawRequest, which accepts any JSON value and takes the session as
     * an argument.
     */
    public static String buildDictionaryObjectRequest(int reqId, String commonRequestContent) {
        RequestBaseDictionary baseDictionary = new RequestBaseDictionary();
        baseDictionary.b = JSON.parseObject(commonRequestContent);
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        baseDictionary.h = header;
        return baseDictionary.toJsonString();
    }

    /**
     * A third copy of the body-less builder: the same steps and output as buildEmptyRequest and
     * buildCommonRequest for the same argument.
     */
    public static String buildBareRequest(int reqId) {
        RequestCommon baseDictionary = new RequestCommon();
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = WebSdkApi.sessionId;
        baseDictionary.h = header;
        return baseDictionary.toJsonString();
    }

    /**
     * JSON.parse lets commonRequestContent be any JSON value, so b may be an object, an array or a
     * scalar. The explicit session replaces WebSdkApi.sessionId in the header.
     */
    public static String buildDictionaryRawRequest(int reqId, String commonRequestContent, String session) {
        RequestBaseDictionary baseDictionary = new RequestBaseDictionary();
        baseDictionary.b = JSON.parse(commonRequestContent);
        Header header = new Header();
        header.i = reqId;
        header.v = WebSdkApi.maxConnections;
        header.s = session;
        baseDictionary.h = header;
        return baseDictionary.toJsonString();
    }

}
