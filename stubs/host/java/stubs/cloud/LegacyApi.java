// Stand-in for the vendor cloud's legacy command API ("umeye_api"): requests
// {"h":{"i":cmd,"v":..,"s":session,"m":1},"b":{..}} as app.client.RequestBuilder writes them,
// replies {"h":{"i":cmd,"e":status,"s":session},"b":{..}} as ResponseParser and the
// com.Player.web.response beans read them. Status 200 is success; the others used here are the
// ones the app's callers test for: 405 session gone, 406 no such user, 409 already exists,
// 512 wrong password, 514 wrong verification code.
package stubs.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Answers legacy command requests on top of the shared CloudStore. handle parses the JSON
 * envelope, binds the header's session when it names an unexpired one, and lets dispatch route the
 * numeric command to a handler; it then wraps the result in a reply header that carries the
 * command, status and session. A handler refuses by throwing Status, which handle turns into that
 * status with no body. Most handlers start with user(c), which answers 405 when there is no live
 * session, while login, registration and third-party login create a session and return its id in
 * the reply header. Commands that dispatch does not list answer 400.
 */
class LegacyApi {
    static final int OK = 200, BAD_REQUEST = 400, FORBIDDEN = 403, NOT_FOUND = 404, SESSION_GONE = 405,
            NO_USER = 406, EXISTS = 409, WRONG_PASSWORD = 512, WRONG_CODE = 514;

    private final CloudServer server;
    private final CloudStore store;

    LegacyApi(CloudServer server, CloudStore store) {
        this.server = server;
        this.store = store;
    }

    /** Thrown by a handler to answer with a bare status. */
    static class Status extends RuntimeException {
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    /** One request in progress: its command, header and body, and what the reply carries. */
    private static class Call {
        int cmd;
        JSONObject h;
        JSONObject b;
        Object rawBody;
        String session;
        String replySession;
        CloudStore.Session live;
    }

    String handle(String json) {
        Call c = new Call();
        JSONObject req = json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
        c.h = req.getJSONObject("h") != null ? req.getJSONObject("h") : new JSONObject();
        c.cmd = c.h.getIntValue("i");
        c.rawBody = req.get("b");
        c.b = c.rawBody instanceof JSONObject ? (JSONObject) c.rawBody : new JSONObject();
        c.session = c.h.getString("s");
        CloudStore.Session s = c.session != null ? store.sessions.get(c.session) : null;
        if (s != null && !s.expired) {
            c.live = s;
            c.replySession = s.id;
            store.lastActiveSession = s.id;
        }
        Object body;
        int code = OK;
        try {
            body = dispatch(c);
        } catch (Status st) {
            code = st.code;
            body = null;
        }
        JSONObject h = new JSONObject(true);
        h.put("i", c.cmd);
        h.put("v", c.h.getIntValue("v"));
        h.put("e", code);
        h.put("s", c.replySession != null ? c.replySession : "");
        JSONObject reply = new JSONObject(true);
        reply.put("h", h);
        if (body != null) {
            reply.put("b", body);
        }
        return reply.toJSONString();
    }

    private Object dispatch(Call c) {
        switch (c.cmd) {
            case 100:
            case 103:
                return serverInfo();
            case 101:
                JSONObject list = new JSONObject(true);
                JSONArray servers = new JSONArray();
                servers.add(serverInfo());
                list.put("servers", servers);
                return list;
            case 164:
                return claim(c);
            case 201:
                return register(c);
            case 202:
                return login(c);
            case 203:
                user(c);
                store.sessions.remove(c.live.id);
                c.replySession = null;
                return null;
            case 204:
            case 206:
                if (c.b.containsKey("open_id")) {
                    return thirdPartyLogin(c);
                }
                return userInfo(user(c));
            case 208:
                return userInfo(user(c));
            case 209:
                return setUserInfo(c);
            case 210:
                return modifyPassword(c);
            case 211:
                return findPassword(c);
            case 213:
                return sendCode(c, c.b.getString("phone_num"), c.b.getString("phone_areacode"));
            case 217:
                return sendCode(c, c.b.getString("email"), null);
            case 215:
                user(c);
                return null;
            case 216:
                store.deleteAccount(user(c));
                c.replySession = null;
                return null;
            case 230:
                return deviceShares(c);
            case 231:
                return nodeList(c);
            case 232:
                return addNode(c);
            case 233:
                return deleteNodes(c);
            case 234:
                return modifyNode(c);
            case 235:
            case 237:
                return deviceStates(c);
            case 238:
                return modifyChannelCount(c);
            case 239:
                return shareList(c);
            case 240:
                return share(c);
            case 241:
                return listOf(c, store.scenes, "scenes");
            case 242:
            case 244:
                return putItem(c, store.scenes, "scene_items");
            case 243:
                return deleteItems(c, store.scenes);
            case 245:
                return listOf(c, store.rooms, "rooms");
            case 246:
            case 248:
                return putItem(c, store.rooms, "link_ids");
            case 247:
                return deleteItems(c, store.rooms);
            case 261:
                return queryAlarms(c);
            case 262:
                return deleteAlarms(c);
            case 271:
                return queryAlarmSettings(c);
            case 272:
                return setAlarmSettings(c);
            case 278:
                return user(c).push;
            case 279:
                return setPush(c);
            case 2301:
                return nodeOrder(c);
            case 3014:
                return payInfo(c);
            case 20001:
                return fileDetail(c);
            case 20002:
                return fileUrls(c);
            case 20003:
                return fileList(c);
            default:
                // 164 (clear user by device id) carries its data encrypted by CipherUtil with a
                // key the device supplies; it and the other commands no caller needs are refused.
                CloudServer.log("unsupported command " + c.cmd);
                throw new Status(BAD_REQUEST);
        }
    }

    private CloudStore.Account user(Call c) {
        if (c.live == null) {
            throw new Status(SESSION_GONE);
        }
        CloudStore.Account a = store.accounts.get(c.live.userId);
        if (a == null) {
            throw new Status(SESSION_GONE);
        }
        return a;
    }

    private static String str(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s;
    }

    private JSONObject serverInfo() {
        JSONObject b = new JSONObject(true);
        String host = server.getHost();
        int port = server.getPort();
        b.put("auth_ip", host);
        b.put("http_port", port);
        b.put("ust_ip", host);
        b.put("ust_port", server.ustPort());
        b.put("open_ip", host);
        b.put("open_port", port);
        b.put("pay_ip", host);
        b.put("pay_port", port);
        return b;
    }

    // --- accounts -----------------------------------------------------------------------------

    private Object register(Call c) {
        String userId = str(c.b, "user_id");
        if (userId.isEmpty()) {
            throw new Status(BAD_REQUEST);
        }
        if (store.findAccount(userId) != null) {
            throw new Status(EXISTS);
        }
        CloudStore.Account a = new CloudStore.Account();
        a.userId = userId;
        a.password = str(c.b, "user_passwd");
        a.email = str(c.b, "user_email").contains("@") ? str(c.b, "user_email") : (userId.contains("@") ? userId : "");
        a.phone = userId.matches("\\+?[0-9]{5,}") ? userId : "";
        a.areaCode = str(c.b, "phone_areacode");
        // A code issued for this account must come back; the code travels in "code" (the client
        // places the registration fields through several layers, so user_id_card is read too).
        String[] keys = {userId, a.email, a.phone, a.areaCode + a.phone};
        if (store.hasCode(keys) && !store.useCode(str(c.b, "code"), keys) && !store.useCode(str(c.b, "user_id_card"), keys)) {
            throw new Status(WRONG_CODE);
        }
        a.profile.put("user_name", str(c.b, "user_name"));
        a.profile.put("user_email", a.email);
        a.profile.put("user_phone", str(c.b, "user_phone"));
        a.userData.put("user_id", userId);
        a.userData.put("user_name", str(c.b, "user_name"));
        a.userData.put("email", a.email);
        a.userData.put("phone", a.phone);
        a.userData.put("areacode", a.areaCode);
        a.userData.put("reg_clientid", str(c.b, "client_id"));
        store.accounts.put(userId, a);
        CloudStore.Session s = store.newSession(userId);
        c.replySession = s.id;
        CloudServer.log("registered " + userId);
        return null;
    }

    private Object login(Call c) {
        String userId = str(c.b, "user_id");
        CloudStore.Account a = store.findAccount(userId);
        if (a == null) {
            a = store.findAccount(str(c.b, "area_code") + userId);
        }
        if (a == null) {
            throw new Status(NO_USER);
        }
        String verCode = str(c.b, "ver_code");
        if (!verCode.isEmpty()) {
            if (!store.useCode(verCode, a.userId, a.email, a.phone, a.areaCode + a.phone, userId)) {
                throw new Status(WRONG_CODE);
            }
        } else if (a.password == null || !a.password.equals(str(c.b, "user_passwd"))) {
            throw new Status(WRONG_PASSWORD);
        }
        CloudStore.Session s = store.newSession(a.userId);
        c.replySession = s.id;
        return loginBody(a, s);
    }

    private JSONObject loginBody(CloudStore.Account a, CloudStore.Session s) {
        JSONObject b = new JSONObject(true);
        b.put("user_id", a.userId);
        b.put("session", s.id);
        b.put("token", s.id);
        b.put("refresh_token", s.id);
        b.put("user_name", a.profile.getString("user_name"));
        b.put("user_email", a.email);
        b.put("user_phone", a.phone);
        b.put("img", a.profile.getString("img"));
        b.put("sex", a.profile.getIntValue("sex"));
        b.put("address", a.profile.getString("address"));
        b.put("telephone", a.profile.getString("telephone"));
        b.put("birth_time", a.profile.getString("birth_time"));
        b.put("online_duration", a.profile.getString("online_duration"));
        return b;
    }

    private Object thirdPartyLogin(Call c) {
        String openId = str(c.b, "open_type") + ":" + str(c.b, "open_id");
        CloudStore.Account a = null;
        for (CloudStore.Account x : store.accounts.values()) {
            if (openId.equals(x.openId)) {
                a = x;
            }
        }
        if (a == null) {
            a = new CloudStore.Account();
            a.userId = str(c.b, "user_id").isEmpty() ? "open" + store.nextId() : str(c.b, "user_id");
            a.openId = openId;
            a.profile.put("user_name", str(c.b, "open_name"));
            a.userData.put("user_id", a.userId);
            a.userData.put("user_name", str(c.b, "open_name"));
            store.accounts.put(a.userId, a);
        }
        CloudStore.Session s = store.newSession(a.userId);
        c.replySession = s.id;
        return loginBody(a, s);
    }

    private JSONObject userInfo(CloudStore.Account a) {
        JSONObject b = new JSONObject(true);
        b.putAll(a.profile);
        b.put("user_id", a.userId);
        b.put("user_email", a.email);
        b.put("user_phone", a.phone);
        return b;
    }

    private Object setUserInfo(Call c) {
        CloudStore.Account a = user(c);
        for (String k : new String[]{"user_email", "user_name", "user_phone", "img", "telephone", "sex", "address", "online_duration", "birth_time"}) {
            if (c.b.get(k) != null) {
                a.profile.put(k, c.b.get(k));
            }
        }
        if (c.b.getString("user_email") != null && c.b.getString("user_email").contains("@")) {
            a.email = c.b.getString("user_email");
        }
        return userInfo(a);
    }

    private Object modifyPassword(Call c) {
        // A change by the old password is the session's account; a reset by code names its account.
        String old = str(c.b, "old_passwd");
        CloudStore.Account a = c.live != null && !old.isEmpty() ? store.accounts.get(c.live.userId) : null;
        if (a == null) {
            a = store.findAccount(str(c.b, "user_id"));
        }
        if (a == null) {
            throw new Status(c.live == null && str(c.b, "user_id").isEmpty() ? SESSION_GONE : NO_USER);
        }
        if (!old.isEmpty()) {
            if (!old.equals(a.password)) {
                throw new Status(WRONG_PASSWORD);
            }
        } else if (!store.useCode(str(c.b, "ver_code"), a.userId, a.email, a.phone, a.areaCode + a.phone, str(c.b, "user_id"))) {
            throw new Status(WRONG_CODE);
        }
        String now = str(c.b, "new_passwd");
        if (now.isEmpty()) {
            throw new Status(BAD_REQUEST);
        }
        a.password = now;
        CloudServer.log("password of " + a.userId + " changed");
        return null;
    }

    private Object findPassword(Call c) {
        CloudStore.Account a = store.findAccount(str(c.b, "user_id"));
        if (a == null) {
            throw new Status(NO_USER);
        }
        String code = store.issueCode(a.userId, a.email, a.phone, str(c.b, "user_id"));
        CloudServer.log("verification code for " + str(c.b, "user_id") + " (password reset): " + code);
        return null;
    }

    private Object sendCode(Call c, String account, String areaCode) {
        if (account == null || account.isEmpty()) {
            throw new Status(BAD_REQUEST);
        }
        String code = store.issueCode(account, areaCode != null ? areaCode + account : null);
        CloudServer.log("verification code for " + (areaCode != null && !areaCode.isEmpty() ? "+" + areaCode + " " : "") + account
                + " (type " + c.b.getIntValue("type") + "): " + code);
        return null;
    }

    // --- devices ------------------------------------------------------------------------------

    private CloudStore.Node findNode(String userId, String idOrUmid) {
        CloudStore.Node n = store.nodes.get(idOrUmid);
        if (n != null && (n.owner.equals(userId) || store.shareTo(n.nodeId, userId) != null)) {
            return n;
        }
        for (CloudStore.Node x : store.nodesOf(userId)) {
            if (idOrUmid != null && idOrUmid.equals(x.umid)) {
                return x;
            }
        }
        return null;
    }

    private Object nodeList(Call c) {
        CloudStore.Account a = user(c);
        String parent = str(c.b, "parent_node_id");
        List<CloudStore.Node> all = store.nodesOf(a.userId);
        JSONArray nodes = new JSONArray();
        for (CloudStore.Node n : all) {
            if (parent.isEmpty() || parent.equals("0") || parent.equals(n.parentNodeId)) {
                nodes.add(store.nodeJson(n, a.userId));
            }
        }
        int size = c.b.getIntValue("page_size");
        int page = Math.max(c.b.getIntValue("page_index"), 1);
        JSONArray paged = nodes;
        if (size > 0) {
            paged = new JSONArray();
            for (int i = (page - 1) * size; i < nodes.size() && i < page * size; i++) {
                paged.add(nodes.get(i));
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("nodes", paged);
        b.put("total", nodes.size());
        return b;
    }

    private Object addNode(Call c) {
        CloudStore.Account a = user(c);
        String umid = str(c.b, "dev_umid");
        if (!umid.isEmpty() && store.ownedByUmid(a.userId, umid) != null && str(c.b, "parent_node_id").equals("0")) {
            // already in this account's list: the app reads 409 as bound by another account, so a plain refusal
            throw new Status(FORBIDDEN);
        }
        CloudStore.Node n = new CloudStore.Node();
        n.nodeId = store.nextId();
        n.owner = a.userId;
        fill(n, c.b);
        n.parentNodeId = str(c.b, "parent_node_id").isEmpty() ? "0" : str(c.b, "parent_node_id");
        n.chNum = c.b.getIntValue("dev_ch_num");
        n.connMode = c.b.getIntValue("conn_mode");
        n.onlyUmid = c.b.getIntValue("only_umid");
        n.limitAppid = c.b.getIntValue("limit_appid");
        n.voiceEvents = c.b.getObject("voice_events", int[].class);
        n.subNames = c.b.getJSONArray("sub_names") != null ? c.b.getJSONArray("sub_names").toJavaList(String.class) : null;
        n.order = store.nodes.size();
        store.nodes.put(n.nodeId, n);
        // A recorder's channels come as sub_names: each becomes a child node on its channel.
        if (n.subNames != null) {
            for (int i = 0; i < n.subNames.size(); i++) {
                CloudStore.Node ch = new CloudStore.Node();
                ch.nodeId = store.nextId();
                ch.owner = a.userId;
                ch.parentNodeId = n.nodeId;
                ch.name = n.subNames.get(i);
                ch.nodeType = 2;
                ch.connMode = n.connMode;
                ch.vendorId = n.vendorId;
                ch.umid = n.umid;
                ch.addr = n.addr;
                ch.port = n.port;
                ch.user = n.user;
                ch.passwd = n.passwd;
                ch.chNum = n.chNum;
                ch.chNo = i;
                ch.streamNo = n.streamNo;
                ch.devType = n.devType;
                ch.order = store.nodes.size();
                store.nodes.put(ch.nodeId, ch);
            }
        }
        CloudServer.log("device " + n.umid + " (" + n.name + ") added to " + a.userId + " as node " + n.nodeId);
        JSONObject b = new JSONObject(true);
        b.put("node_id", n.nodeId);
        b.put("dev_id", n.umid);
        b.put("dev_user", n.user);
        b.put("dev_pwd", n.passwd);
        return b;
    }

    private static void fill(CloudStore.Node n, JSONObject b) {
        if (b.getString("node_name") != null) n.name = b.getString("node_name");
        if (b.containsKey("node_type")) n.nodeType = b.getIntValue("node_type");
        if (b.containsKey("vendor_id")) n.vendorId = b.getIntValue("vendor_id");
        if (b.getString("dev_umid") != null) n.umid = b.getString("dev_umid");
        if (b.getString("dev_addr") != null) n.addr = b.getString("dev_addr");
        if (b.containsKey("dev_port")) n.port = b.getIntValue("dev_port");
        if (b.getString("dev_user") != null) n.user = b.getString("dev_user");
        if (b.getString("dev_passwd") != null) n.passwd = b.getString("dev_passwd");
        if (b.containsKey("dev_ch_no")) n.chNo = b.getIntValue("dev_ch_no");
        if (b.containsKey("dev_stream_no")) n.streamNo = b.getIntValue("dev_stream_no");
        if (b.containsKey("dev_type")) n.devType = b.getIntValue("dev_type");
        if (b.getString("custom_param") != null) n.customParam = b.getString("custom_param");
        if (b.getString("pk") != null) n.pk = b.getString("pk");
    }

    private Object deleteNodes(Call c) {
        CloudStore.Account a = user(c);
        List<String> ids = new ArrayList<>();
        if (c.b.getJSONArray("node_ids") != null) {
            ids.addAll(c.b.getJSONArray("node_ids").toJavaList(String.class));
        }
        if (!str(c.b, "node_id").isEmpty()) {
            ids.add(str(c.b, "node_id"));
        }
        if (ids.isEmpty()) {
            throw new Status(BAD_REQUEST);
        }
        for (String id : ids) {
            CloudStore.Node n = store.nodes.get(id);
            if (n == null) {
                throw new Status(NOT_FOUND);
            }
            if (n.owner.equals(a.userId)) {
                store.deleteNode(n);
                CloudServer.log("node " + id + " (" + n.umid + ") deleted by " + a.userId);
            } else {
                CloudStore.Share s = store.shareTo(id, a.userId);
                if (s == null) {
                    throw new Status(NOT_FOUND);
                }
                store.shares.remove(s.id);
            }
        }
        return null;
    }

    private Object modifyNode(Call c) {
        CloudStore.Account a = user(c);
        CloudStore.Node n = store.nodes.get(str(c.b, "node_id"));
        if (n == null) {
            throw new Status(NOT_FOUND);
        }
        if (!n.owner.equals(a.userId)) {
            throw new Status(FORBIDDEN);
        }
        fill(n, c.b);
        return null;
    }

    private Object modifyChannelCount(Call c) {
        CloudStore.Account a = user(c);
        CloudStore.Node n = findNode(a.userId, str(c.b, "node_id"));
        if (n == null) {
            n = findNode(a.userId, str(c.b, "dev_id"));
        }
        if (n == null || !n.owner.equals(a.userId)) {
            throw new Status(NOT_FOUND);
        }
        n.chNum = c.b.getIntValue("dev_ch_num");
        return null;
    }

    private Object nodeOrder(Call c) {
        CloudStore.Account a = user(c);
        CloudStore.Node n = findNode(a.userId, str(c.b, "node_id"));
        if (n == null) {
            throw new Status(NOT_FOUND);
        }
        n.order = c.b.getIntValue("node_order");
        return null;
    }

    private Object deviceStates(Call c) {
        CloudStore.Account a = user(c);
        return perDevice(c, (umid, d) -> {
            d.put("state", store.visible(a.userId, umid) && store.isOnline(umid) ? 1 : 0);
            d.put("arm_state", 0);
            Integer net = store.netTypes.get(umid);
            d.put("net_type", net != null ? net : 0);
        });
    }

    /** {"devs":[..]}: an entry {"dev_id":umid, ..} for each device id the request's "devs" names, filled by fill. */
    private static JSONObject perDevice(Call c, java.util.function.BiConsumer<String, JSONObject> fill) {
        JSONArray devs = new JSONArray();
        JSONArray asked = c.b.getJSONArray("devs");
        if (asked != null) {
            for (String umid : asked.toJavaList(String.class)) {
                JSONObject d = new JSONObject(true);
                d.put("dev_id", umid);
                fill.accept(umid, d);
                devs.add(d);
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("devs", devs);
        return b;
    }

    // --- shares -------------------------------------------------------------------------------

    private Object deviceShares(Call c) {
        CloudStore.Account a = user(c);
        CloudStore.Node n = findNode(a.userId, str(c.b, "dev_id"));
        if (n == null) {
            throw new Status(NOT_FOUND);
        }
        JSONArray list = new JSONArray();
        for (CloudStore.Share s : store.shares.values()) {
            if (s.nodeId.equals(n.nodeId) && n.owner.equals(a.userId)) {
                list.add(store.shareJson(s));
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("shares", list);
        return b;
    }

    private Object shareList(Call c) {
        CloudStore.Account a = user(c);
        JSONArray list = new JSONArray();
        for (CloudStore.Share s : store.shares.values()) {
            if (s.from.equals(a.userId) || s.to.equals(a.userId)) {
                list.add(store.shareJson(s));
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("share_type", c.b.getIntValue("share_type"));
        b.put("shares", list);
        return b;
    }

    /**
     * A camera just put on Wi-Fi is claimed for the account: data is the RSA-encrypted (PKCS#1 blocks,
     * Base64) {user_id, pkid, umid, mac, time_stamp, ver_code}, ver_code being the MD5 of "164", umid,
     * pkid and time_stamp, a line each. The camera must have reported in with a pairing token.
     */
    private Object claim(Call c) {
        CloudStore.Account a = user(c);
        JSONObject d;
        try {
            byte[] sealed = java.util.Base64.getDecoder().decode(str(c.b, "data"));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, stubs.camera.ShadowHaiqLibProtocol.rsaPrivateKey());
            java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
            int block = 128;
            for (int off = 0; off < sealed.length; off += block) {
                plain.write(cipher.doFinal(sealed, off, Math.min(block, sealed.length - off)));
            }
            d = JSONObject.parseObject(new String(plain.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Status(BAD_REQUEST);
        }
        String check = md5hex("164\n" + str(d, "umid") + "\n" + str(d, "pkid") + "\n" + str(d, "time_stamp"));
        if (!check.equals(str(d, "ver_code"))) {
            throw new Status(BAD_REQUEST);
        }
        for (JSONObject bound : store.tokenBinds.values()) {
            if (str(d, "umid").equals(bound.getString("uid"))) {
                bound.put("claimed_by", a.userId);
                return null;
            }
        }
        throw new Status(NOT_FOUND);
    }

    private static String md5hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * opcode 1 offers the nodes to to_userid, 2 withdraws the shares (owner) or leaves them
     * (recipient), 3 changes the rights (and the guest's nickname, when the share is named by its
     * id), 4 accepts an offer, 5 refuses it, 6 makes a share key for the nodes, 7 takes the nodes
     * of a key (in "id"). A share is offered (state 1) until accepted (state 2).
     */
    private Object share(Call c) {
        CloudStore.Account a = user(c);
        int opcode = c.b.getIntValue("opcode");
        List<String> ids = c.b.getJSONArray("node_ids") != null ? c.b.getJSONArray("node_ids").toJavaList(String.class) : new ArrayList<String>();
        List<Integer> rights = c.b.getJSONArray("dev_rights") != null ? c.b.getJSONArray("dev_rights").toJavaList(Integer.class) : new ArrayList<Integer>();
        String toName = str(c.b, "to_userid");
        CloudStore.Account to = store.findAccount(toName);
        if (opcode == 3 && !str(c.b, "id").isEmpty()) {
            CloudStore.Share s = store.shares.get(str(c.b, "id"));
            if (s == null || !s.from.equals(a.userId)) {
                throw new Status(NOT_FOUND);
            }
            s.rights = rights;
            if (!str(c.b, "to_username").isEmpty()) {
                s.toName = str(c.b, "to_username");
            }
            return null;
        }
        if (opcode == 6) {
            return makeShareKey(a, ids, rights);
        }
        if (opcode == 7) {
            takeShareKey(a, str(c.b, "id"));
            return null;
        }
        for (String id : ids) {
            CloudStore.Node n = store.nodes.get(id);
            if (n == null) {
                throw new Status(NOT_FOUND);
            }
            if (opcode == 4 || opcode == 5) {
                CloudStore.Share s = store.shareTo(id, a.userId);
                if (s == null) {
                    throw new Status(NOT_FOUND);
                }
                if (opcode == 4) {
                    s.state = 2;
                } else {
                    store.shares.remove(s.id);
                }
                continue;
            }
            if (!n.owner.equals(a.userId)) {
                CloudStore.Share s = store.shareTo(id, a.userId);
                if (opcode == 2 && s != null) {
                    store.shares.remove(s.id);
                    continue;
                }
                throw new Status(FORBIDDEN);
            }
            if (to == null) {
                throw new Status(NO_USER);
            }
            if (to.userId.equals(a.userId)) {
                throw new Status(BAD_REQUEST);
            }
            CloudStore.Share s = store.shareTo(id, to.userId);
            if (opcode == 1) {
                if (s == null) {
                    s = new CloudStore.Share();
                    s.id = store.nextId();
                    s.nodeId = id;
                    s.from = a.userId;
                    s.to = to.userId;
                    s.toName = str(c.b, "to_username").isEmpty() ? toName : str(c.b, "to_username");
                    s.token = store.newToken();
                    store.shares.put(s.id, s);
                }
                s.rights = rights;
                s.state = 1;
                CloudServer.log("node " + id + " shared by " + a.userId + " to " + to.userId);
                JSONObject extras = new JSONObject(true);
                extras.put("user_id", a.userId);
                extras.put("node_id", id);
                extras.put("dev_name", n.name);
                store.push(to, n.name, a.userId, extras);
            } else if (opcode == 2) {
                if (s != null) {
                    store.shares.remove(s.id);
                }
            } else if (opcode == 3) {
                if (s == null) {
                    throw new Status(NOT_FOUND);
                }
                s.rights = rights;
            } else {
                throw new Status(BAD_REQUEST);
            }
        }
        return null;
    }

    /** A key for the owner's nodes with the rights; whoever takes it within 30 minutes gets them. */
    JSONObject makeShareKey(CloudStore.Account a, List<String> ids, List<Integer> rights) {
        for (String id : ids) {
            CloudStore.Node n = store.nodes.get(id);
            if (n == null || !n.owner.equals(a.userId)) {
                throw new Status(n == null ? NOT_FOUND : FORBIDDEN);
            }
        }
        JSONObject key = new JSONObject(true);
        key.put("from", a.userId);
        key.put("node_ids", ids);
        key.put("rights", rights);
        key.put("created", System.currentTimeMillis());
        String k = store.newToken();
        store.shareKeys.put(k, key);
        JSONObject b = new JSONObject(true);
        b.put("key", k);
        return b;
    }

    /** Shares the nodes of a key to the account that took it, accepted at once. */
    private void takeShareKey(CloudStore.Account a, String k) {
        JSONObject key = store.shareKeys.get(k);
        if (key == null || System.currentTimeMillis() - key.getLongValue("created") > 30 * 60 * 1000L) {
            throw new Status(NOT_FOUND);
        }
        if (key.getString("from").equals(a.userId)) {
            throw new Status(BAD_REQUEST);
        }
        for (String id : key.getJSONArray("node_ids").toJavaList(String.class)) {
            if (!store.nodes.containsKey(id)) {
                continue;
            }
            CloudStore.Share s = store.shareTo(id, a.userId);
            if (s == null) {
                s = new CloudStore.Share();
                s.id = store.nextId();
                s.nodeId = id;
                s.from = key.getString("from");
                s.to = a.userId;
                s.toName = a.userId;
                s.token = store.newToken();
                store.shares.put(s.id, s);
            }
            s.rights = key.getJSONArray("rights").toJavaList(Integer.class);
            s.state = 2;
        }
    }

    // --- rooms and scenes ---------------------------------------------------------------------

    private Object listOf(Call c, java.util.Map<String, JSONObject> items, String key) {
        CloudStore.Account a = user(c);
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<String, JSONObject> e : items.entrySet()) {
            if (e.getKey().startsWith(a.userId + "|")) {
                list.add(e.getValue());
            }
        }
        JSONObject b = new JSONObject(true);
        b.put(key, list);
        return b;
    }

    private Object putItem(Call c, java.util.Map<String, JSONObject> items, String listKey) {
        CloudStore.Account a = user(c);
        String id = str(c.b, "id");
        JSONObject item;
        if (id.isEmpty()) {
            id = store.nextId();
            item = new JSONObject(true);
            item.put("id", id);
            items.put(a.userId + "|" + id, item);
        } else {
            item = items.get(a.userId + "|" + id);
            if (item == null) {
                throw new Status(NOT_FOUND);
            }
        }
        item.put("name", c.b.getString("name"));
        item.put("img", c.b.getString("img"));
        item.put(listKey, c.b.get(listKey));
        JSONObject b = new JSONObject(true);
        b.put("id", id);
        return b;
    }

    private Object deleteItems(Call c, java.util.Map<String, JSONObject> items) {
        CloudStore.Account a = user(c);
        JSONArray ids = c.b.getJSONArray("roomIds");
        if (ids == null) {
            throw new Status(BAD_REQUEST);
        }
        for (String id : ids.toJavaList(String.class)) {
            items.remove(a.userId + "|" + id);
        }
        return null;
    }

    // --- alarms -------------------------------------------------------------------------------

    private List<CloudStore.Alarm> matchingAlarms(Call c, CloudStore.Account a) {
        List<String> devs = new ArrayList<>();
        if (!str(c.b, "dev_id").isEmpty()) {
            devs.add(str(c.b, "dev_id"));
        }
        if (c.b.getJSONArray("dev_ids") != null) {
            devs.addAll(c.b.getJSONArray("dev_ids").toJavaList(String.class));
        }
        List<Integer> events = c.b.getJSONArray("alarm_events") != null ? c.b.getJSONArray("alarm_events").toJavaList(Integer.class) : null;
        String start = str(c.b, "start_time");
        String end = str(c.b, "end_time");
        List<CloudStore.Alarm> list = new ArrayList<>();
        for (CloudStore.Alarm al : store.alarms) {
            if (!store.visible(a.userId, al.devId)) continue;
            if (!devs.isEmpty() && !devs.contains(al.devId)) continue;
            if (events != null && !events.isEmpty() && !events.contains(al.event)) continue;
            if (!start.isEmpty() && al.time.compareTo(start) < 0) continue;
            if (!end.isEmpty() && al.time.compareTo(end) > 0) continue;
            list.add(al);
        }
        return list;
    }

    private Object queryAlarms(Call c) {
        CloudStore.Account a = user(c);
        List<CloudStore.Alarm> list = matchingAlarms(c, a);
        boolean ascending = "asc".equalsIgnoreCase(str(c.b, "sort"));
        list.sort((x, y) -> ascending ? Long.compare(x.epoch, y.epoch) : Long.compare(y.epoch, x.epoch));
        int size = c.b.getIntValue("page_size");
        int page = Math.max(c.b.getIntValue("page_index"), 1);
        JSONArray alarms = new JSONArray();
        for (int i = size > 0 ? (page - 1) * size : 0; i < list.size() && (size <= 0 || i < page * size); i++) {
            alarms.add(store.alarmJson(list.get(i), server.getBaseUrl()));
        }
        JSONObject b = new JSONObject(true);
        b.put("alarms", alarms);
        b.put("total", list.size());
        return b;
    }

    private Object deleteAlarms(Call c) {
        CloudStore.Account a = user(c);
        List<String> ids = new ArrayList<>();
        if (!str(c.b, "alarm_id").isEmpty()) {
            ids.add(str(c.b, "alarm_id"));
        }
        if (c.b.getJSONArray("alarm_ids") != null) {
            ids.addAll(c.b.getJSONArray("alarm_ids").toJavaList(String.class));
        }
        List<CloudStore.Alarm> matching = matchingAlarms(c, a);
        for (Iterator<CloudStore.Alarm> it = store.alarms.iterator(); it.hasNext(); ) {
            CloudStore.Alarm al = it.next();
            if (matching.contains(al) && (ids.isEmpty() || ids.contains(al.alarmId))) {
                it.remove();
            }
        }
        return null;
    }

    /** Settings are kept per account, or per client id in no-login mode. */
    private String settingsOwner(Call c) {
        if (c.live != null) {
            return c.live.userId;
        }
        if (c.b.getIntValue("no_login_mode") == 1 && !str(c.b, "client_id").isEmpty()) {
            return "client:" + str(c.b, "client_id");
        }
        throw new Status(SESSION_GONE);
    }

    private Object queryAlarmSettings(Call c) {
        String owner = settingsOwner(c);
        Object devArg = c.b.get("dev_id");
        List<String> devs = new ArrayList<>();
        if (devArg instanceof JSONArray) {
            devs.addAll(((JSONArray) devArg).toJavaList(String.class));
        } else if (devArg != null) {
            devs.add(devArg.toString());
        }
        JSONArray out = new JSONArray();
        for (String dev : devs) {
            JSONObject set = store.alarmSettings.get(owner + "|" + dev);
            JSONObject d = new JSONObject(true);
            d.put("dev_id", dev);
            JSONArray notifies = new JSONArray();
            if (set != null && set.getIntValue("disable_notify") == 0) {
                JSONObject n = new JSONObject(true);
                n.put("notify_type", set.getIntValue("notify_type"));
                n.put("notify_param", set.getString("notify_param"));
                notifies.add(n);
            }
            d.put("notifies", notifies);
            d.put("alarm_events", set != null ? set.get("alarm_events") : new JSONArray());
            d.put("disable_notify", set != null ? set.getIntValue("disable_notify") : 1);
            out.add(d);
        }
        JSONObject b = new JSONObject(true);
        b.put("devs", out);
        return b;
    }

    private Object setAlarmSettings(Call c) {
        String owner = settingsOwner(c);
        List<String> devs = new ArrayList<>();
        if (c.b.getJSONArray("devs") != null) {
            devs.addAll(c.b.getJSONArray("devs").toJavaList(String.class));
        }
        if (c.b.getJSONArray("no_login_devs") != null) {
            for (Object o : c.b.getJSONArray("no_login_devs")) {
                JSONObject d = (JSONObject) o;
                devs.add(d.getString("umid") != null ? d.getString("umid") : d.getString("dev_id"));
            }
        }
        for (String dev : devs) {
            JSONObject set = new JSONObject(true);
            set.put("opcode", c.b.getIntValue("opcode"));
            set.put("notify_type", c.b.getIntValue("notify_type"));
            set.put("notify_param", c.b.getString("notify_param"));
            set.put("alarm_events", c.b.get("alarm_events"));
            set.put("disable_notify", c.b.getIntValue("disable_notify"));
            store.alarmSettings.put(owner + "|" + dev, set);
        }
        return null;
    }

    private Object setPush(Call c) {
        JSONObject push;
        if (c.live != null) {
            push = user(c).push;
        } else if (c.b.getIntValue("no_login_mode") == 1) {
            push = new JSONObject();
        } else {
            throw new Status(SESSION_GONE);
        }
        push.putAll(c.b);
        return null;
    }

    /** Cloud plans: nothing is ever bought here, so every device reports unpaid. */
    private Object payInfo(Call c) {
        user(c);
        return perDevice(c, (umid, d) -> {
            d.put("pay_state", 0);
            d.put("state", 0);
            d.put("expire_time", "");
        });
    }

    // --- files --------------------------------------------------------------------------------

    private JSONObject fileJson(CloudStore.StoredFile f) {
        JSONObject info = new JSONObject(true);
        info.put("md5", "");
        info.put("status", 1);
        info.put("size", f.data.length);
        info.put("name", f.name);
        info.put("type", f.type);
        info.put("createTime", f.created);
        JSONObject o = new JSONObject(true);
        o.put("file_id", f.id);
        o.put("url", server.fileUrl(f.id));
        o.put("file_info", info);
        o.put("validity_time", 0);
        o.put("remark", "");
        return o;
    }

    private CloudStore.StoredFile visibleFile(CloudStore.Account a, String id) {
        CloudStore.StoredFile f = store.files.get(id);
        if (f == null || (!f.umid.isEmpty() && !store.visible(a.userId, f.umid))) {
            return null;
        }
        return f;
    }

    private Object fileDetail(Call c) {
        CloudStore.Account a = user(c);
        CloudStore.StoredFile f = visibleFile(a, str(c.b, "file_id"));
        if (f == null) {
            throw new Status(NOT_FOUND);
        }
        return fileJson(f);
    }

    private Object fileUrls(Call c) {
        CloudStore.Account a = user(c);
        JSONArray list = new JSONArray();
        JSONArray ids = c.b.getJSONArray("file_ids");
        if (ids != null) {
            for (String id : ids.toJavaList(String.class)) {
                CloudStore.StoredFile f = visibleFile(a, id);
                if (f != null) {
                    list.add(fileJson(f));
                }
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("file_list", list);
        return b;
    }

    private Object fileList(Call c) {
        CloudStore.Account a = user(c);
        String umid = str(c.b, "umid_id");
        int type = c.b.getIntValue("file_type");
        JSONArray list = new JSONArray();
        for (CloudStore.StoredFile f : store.files.values()) {
            if (f.umid.isEmpty() || !f.umid.equals(umid) || !store.visible(a.userId, umid)) continue;
            if (type != 0 && f.type != type) continue;
            if (c.b.containsKey("channel") && c.b.getIntValue("channel") != f.channel) continue;
            list.add(fileJson(f));
        }
        JSONObject b = new JSONObject(true);
        b.put("file_list", list);
        return b;
    }
}
