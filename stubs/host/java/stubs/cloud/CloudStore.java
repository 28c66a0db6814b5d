// Stand-in for the vendor's cloud back end (account, device, alarm, contact and file services):
// the in-memory data that CloudServer's handlers read and write. Nothing is preloaded; every
// record here was stored by an earlier request or by a device-side call of CloudServer.
package stubs.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the in-memory state that the request handlers share: accounts, sessions, verification
 * codes, device nodes, shares, alarms, stored files and per-user JSON records, kept in
 * insertion-ordered maps and lists with no locking. Ids come from one counter whose first value is
 * 1001, tokens are 32 random hex digits, and codes are six random digits. Lookups are loose:
 * findAccount matches a user id, e-mail, phone or area code plus phone, and codeFor falls back to
 * suffix matches between keys. Deleting an account removes its sessions, owned nodes and shares,
 * and deleting a node also removes its child nodes and their shares.
 */
class CloudStore {

    static class Account {
        String userId;
        String password;          // as the client sent it (SignUtil.encryptPassword output), compared as is
        String email = "";
        String phone = "";
        String areaCode = "";
        String openId = "";
        JSONObject profile = new JSONObject();   // legacy 208/209 user info
        JSONObject userData = new JSONObject();  // /api/v2/umh/user/get|set
        JSONObject push = new JSONObject();      // 278/279
        List<JSONObject> contacts = new ArrayList<>();
        long created = System.currentTimeMillis() / 1000;
    }

    static class Session {
        final String id;
        final String userId;
        boolean expired;

        Session(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    static class Node {
        String nodeId;
        String owner;
        String parentNodeId = "0";
        String name = "";
        int nodeType;
        int connMode;
        int vendorId;
        String umid = "";
        String addr = "";
        int port;
        String user = "";
        String passwd = "";
        int chNum;
        int chNo;
        int streamNo;
        int devType;
        int onlyUmid;
        int limitAppid;
        String customParam = "";
        String pk = "";
        int[] voiceEvents;
        List<String> subNames;
        int order;
        long created = System.currentTimeMillis() / 1000;
    }

    static class Share {
        String id;
        String nodeId;
        String from;
        String to;
        String toName = "";
        List<Integer> rights = new ArrayList<>();
        int state;          // 1 offered, 2 accepted
        String token;
    }

    static class Alarm {
        String alarmId;
        String devId;
        int event;
        int channel;
        String time;        // "yyyy-MM-dd HH:mm:ss"
        long epoch;
        String imgFileId = "";
        String videoFileId = "";
        int state;
    }

    static class StoredFile {
        String id;
        String name;
        String contentType;
        byte[] data;
        int type;           // 1 video, 2 picture (as the /oss replies report it)
        String umid = "";
        int channel;
        long created = System.currentTimeMillis() / 1000;
        String eventId = "";
    }

    static class CloudEvent {
        String id;
        String uid;
        int channel;
        int type;
        long start;         // epoch seconds
        long end;
        String videoFileId = "";
        String thumbFileId = "";
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();          // account key -> latest code
    final Map<String, Node> nodes = new LinkedHashMap<>();
    final Map<String, Share> shares = new LinkedHashMap<>();
    final Map<String, Boolean> online = new LinkedHashMap<>();        // umid -> online (absent = online)
    final Map<String, Integer> netTypes = new LinkedHashMap<>();      // umid -> network type the device reports
    final Map<String, String> iccids = new LinkedHashMap<>();         // umid -> SIM card id of a 4G device
    final List<Alarm> alarms = new ArrayList<>();
    final Map<String, JSONObject> alarmSettings = new LinkedHashMap<>(); // user|dev -> 271/272 record
    final Map<String, JSONObject> voiceSettings = new LinkedHashMap<>(); // user|dev -> umh alarm/set voice
    final Map<String, List<JSONObject>> callRecords = new LinkedHashMap<>(); // user|dev -> records
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<CloudEvent> events = new ArrayList<>();
    final Map<String, JSONObject> thingProperties = new LinkedHashMap<>(); // uid -> properties
    final Map<String, List<JSONObject>> thingInvocations = new LinkedHashMap<>();
    final Map<String, JSONObject> rooms = new LinkedHashMap<>();      // user|id -> room
    final Map<String, JSONObject> scenes = new LinkedHashMap<>();     // user|id -> scene
    final List<JSONObject> bannerImages = new ArrayList<>();
    final List<JSONObject> appReleases = new ArrayList<>(); // the app's published versions, oldest first
    final Map<String, JSONObject> tokenBinds = new LinkedHashMap<>();   // pairing token -> device record
    final Map<String, JSONObject> shareKeys = new LinkedHashMap<>();    // share key (QR) -> owner, nodes, rights
    final List<JSONObject> pushes = new ArrayList<>();   // sent pushes: to (registration id), title, content, extras
    String lastActiveSession;
    String lastCode;

    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // --- accounts -----------------------------------------------------------------------------

    /**
     * Finds the account a client names: its user id, e-mail or phone, with or without the area
     * code in front (the app sends "areaCode + account" as the login name).
     */
    Account findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        Account a = accounts.get(name);
        if (a != null) {
            return a;
        }
        for (Account c : accounts.values()) {
            if (name.equalsIgnoreCase(c.email) || name.equals(c.phone) || name.equals(c.areaCode + c.phone)
                    || (!c.phone.isEmpty() && name.equals("+" + c.areaCode + c.phone))) {
                return c;
            }
        }
        for (Account c : accounts.values()) {
            if (name.endsWith(c.userId) && name.substring(0, name.length() - c.userId.length()).matches("\\+?[0-9]*")) {
                return c;
            }
        }
        return null;
    }

    Session newSession(String userId) {
        Session s = new Session(newToken(), userId);
        sessions.put(s.id, s);
        lastActiveSession = s.id;
        return s;
    }

    void deleteAccount(Account a) {
        accounts.remove(a.userId);
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().userId.equals(a.userId)) {
                it.remove();
            }
        }
        for (Node n : new ArrayList<>(nodes.values())) {
            if (n.owner.equals(a.userId)) {
                deleteNode(n);
            }
        }
        for (Iterator<Share> it = shares.values().iterator(); it.hasNext(); ) {
            Share s = it.next();
            if (s.to.equals(a.userId) || s.from.equals(a.userId)) {
                it.remove();
            }
        }
    }

    // --- verification codes -------------------------------------------------------------------

    String issueCode(String... keys) {
        String code = newCode();
        lastCode = code;
        for (String k : keys) {
            if (k != null && !k.isEmpty()) {
                codes.put(k, code);
            }
        }
        return code;
    }

    String codeFor(String key) {
        if (key == null) {
            return null;
        }
        String c = codes.get(key);
        if (c == null) {
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (key.endsWith(e.getKey()) || e.getKey().endsWith(key)) {
                    c = e.getValue();
                }
            }
        }
        return c;
    }

    /** True when code equals the latest code issued to one of the keys; a used code is spent. */
    boolean useCode(String code, String... keys) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        for (String k : keys) {
            String c = codeFor(k);
            if (code.equals(c)) {
                for (Iterator<String> it = codes.values().iterator(); it.hasNext(); ) {
                    if (it.next().equals(c)) {
                        it.remove();
                    }
                }
                return true;
            }
        }
        return false;
    }

    boolean hasCode(String... keys) {
        for (String k : keys) {
            if (k != null && !k.isEmpty() && codeFor(k) != null) {
                return true;
            }
        }
        return false;
    }

    // --- devices ------------------------------------------------------------------------------

    /** The nodes a user sees: its own and those shared to it (offered or accepted). */
    List<Node> nodesOf(String userId) {
        List<Node> list = new ArrayList<>();
        for (Node n : nodes.values()) {
            if (n.owner.equals(userId) || shareTo(n.nodeId, userId) != null) {
                list.add(n);
            }
        }
        list.sort((x, y) -> x.order != y.order ? Integer.compare(x.order, y.order) : Long.compare(Long.parseLong(x.nodeId), Long.parseLong(y.nodeId)));
        return list;
    }

    Share shareTo(String nodeId, String userId) {
        for (Share s : shares.values()) {
            if (s.nodeId.equals(nodeId) && s.to.equals(userId)) {
                return s;
            }
        }
        return null;
    }

    boolean visible(String userId, String umid) {
        for (Node n : nodesOf(userId)) {
            if (umid != null && umid.equals(n.umid)) {
                return true;
            }
        }
        return false;
    }

    Node ownedByUmid(String userId, String umid) {
        for (Node n : nodes.values()) {
            if (n.owner.equals(userId) && umid != null && umid.equals(n.umid)) {
                return n;
            }
        }
        return null;
    }

    void deleteNode(Node n) {
        nodes.remove(n.nodeId);
        for (Iterator<Share> it = shares.values().iterator(); it.hasNext(); ) {
            if (it.next().nodeId.equals(n.nodeId)) {
                it.remove();
            }
        }
        for (Node c : new ArrayList<>(nodes.values())) {
            if (n.nodeId.equals(c.parentNodeId)) {
                deleteNode(c);
            }
        }
    }

    boolean isOnline(String umid) {
        Boolean b = online.get(umid);
        return b == null || b;
    }

    /** The connection string in the Key=Value form that ConnectInfo.changetoConnectInfo reads. */
    static String connParams(Node n) {
        return "VendorId=" + n.vendorId + ",DevId=" + n.umid + ",DevIp=" + n.addr + ",DevPort=" + n.port
                + ",DevUserName=" + n.user + ",DevUserPwd=" + n.passwd + ",DevChNum=" + n.chNum
                + ",DevChNo=" + n.chNo + ",DevStreamNo=" + n.streamNo;
    }

    JSONObject nodeJson(Node n, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("node_id", n.nodeId);
        o.put("parent_node_id", n.parentNodeId);
        o.put("node_name", n.name);
        o.put("node_type", n.nodeType);
        o.put("dev_type", n.devType);
        o.put("conn_mode", n.connMode);
        o.put("conn_params", connParams(n));
        o.put("vendor_id", n.vendorId);
        o.put("dev_id", n.umid);
        o.put("dev_umid", n.umid);
        o.put("dev_ch_num", n.chNum);
        o.put("dev_ch_no", n.chNo);
        o.put("dev_stream_no", n.streamNo);
        o.put("custom_param", n.customParam);
        o.put("pk", n.pk);
        o.put("node_order", n.order);
        o.put("dev_state", isOnline(n.umid) ? 1 : 0);
        o.put("state", isOnline(n.umid) ? 1 : 0);
        Share s = shareTo(n.nodeId, viewer);
        if (s != null) {
            o.put("share_sou", s.from);
            o.put("share_to", s.to);
            o.put("share_state", s.state); // 1 an offer awaiting the user's answer, 2 accepted
            o.put("share_token", s.token);
            o.put("dev_rights", s.rights);
        } else {
            o.put("share_sou", "");
            o.put("share_to", "");
            o.put("share_state", 0);
            JSONArray to = new JSONArray();
            for (Share x : shares.values()) {
                if (x.nodeId.equals(n.nodeId)) {
                    to.add(x.to);
                }
            }
            o.put("share_users", to);
        }
        return o;
    }

    JSONObject shareJson(Share s) {
        Node n = nodes.get(s.nodeId);
        JSONObject o = new JSONObject(true);
        o.put("id", s.id);
        o.put("node_id", s.nodeId);
        o.put("parent_node_id", n != null ? n.parentNodeId : "0");
        o.put("dev_id", n != null ? n.umid : "");
        o.put("node_name", n != null ? n.name : "");
        o.put("share_sou", s.from);
        o.put("share_to", s.to);
        o.put("to_userid", s.to);
        o.put("share_to_username", s.toName);
        o.put("dev_rights", s.rights);
        o.put("share_state", s.state);
        o.put("share_token", s.token);
        return o;
    }

    /**
     * Sends a push to the account's client, as registered by 279 (client_token with enable_push
     * 1); extras is the JSON the app's push receiver reads.
     */
    void push(Account to, String title, String content, JSONObject extras) {
        String token = to.push.getString("client_token");
        if (token == null || token.isEmpty() || to.push.getIntValue("enable_push") != 1) {
            return;
        }
        JSONObject p = new JSONObject(true);
        p.put("to", token);
        p.put("title", title);
        p.put("content", content);
        p.put("extras", extras.toJSONString());
        pushes.add(p);
    }

    // --- alarms -------------------------------------------------------------------------------

    JSONObject alarmJson(Alarm a, String baseUrl) {
        Node owner = null;
        for (Node n : nodes.values()) {
            if (a.devId.equals(n.umid)) {
                owner = n;
                break;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("alarm_id", a.alarmId);
        o.put("dev_id", a.devId);
        o.put("dev_name", owner != null ? owner.name : "");
        o.put("alarm_event", a.event);
        o.put("alarm_time", a.time);
        o.put("alarm_state", a.state);
        o.put("channel", a.channel);
        o.put("link_img_id", a.imgFileId);
        o.put("link_video_id", a.videoFileId);
        o.put("file_source_type", a.imgFileId.isEmpty() ? 0 : 1);
        String img = a.imgFileId.isEmpty() ? "" : baseUrl + "/oss/files/" + a.imgFileId;
        o.put("alarm_small_img", img);
        o.put("alarm_big_img", img);
        return o;
    }
}
