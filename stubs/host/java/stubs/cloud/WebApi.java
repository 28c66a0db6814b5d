// Stand-in for the vendor cloud's newer HTTP services:
//  - the dictionary API at /api/<path> (ClientCore.queryRemoteConfig, RequestBuilder.buildDictionaryRequest):
//    {"request":{"acc_token":..,"app_key":..,"api_ver":..},"params":{..}} answered
//    {"code":..,"count":..,"unread":..,"data":..} (ResponseNewBaseDictionary) — the iot uid/thing
//    calls of the device and router screens, the /oss/ cloud recording and file queries, banners;
//  - the raw-JSON calls at /api/v2/... (HttpClient.postToBaseUrl via AccountManager): user data and
//    do-not-disturb times, contacts, call-reminder settings and call records, cloud plan states.
// Code 405 means the session is gone (ClientCore.handleDictionaryResult resets the login on it).
package stubs.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Answers two families of HTTP call from the in-memory CloudStore, routing on the path: dictionary
 * wraps its parameters in a request/params envelope, while umh reads a flat JSON body and can also
 * take the session from a header. Both resolve the session through account, which also records it
 * as the last active session, and answer 405 when it is missing or expired. Every answer goes
 * through reply, whose count is the list size, 1 for any other data, or 0 for null. recordCalls is
 * the one entry point not driven by a request: it reads the reminder settings that setCallReminder
 * stores and appends call records that the log-list path later returns.
 */
class WebApi {
    private final CloudServer server;
    private final CloudStore store;

    WebApi(CloudServer server, CloudStore store) {
        this.server = server;
        this.store = store;
    }

    private static String reply(int code, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("tag", "");
        o.put("count", data instanceof List ? ((List<?>) data).size() : (data == null ? 0 : 1));
        o.put("unread", 0);
        o.put("data", data);
        return o.toJSONString();
    }

    private CloudStore.Account account(String session) {
        CloudStore.Session s = session != null ? store.sessions.get(session) : null;
        if (s == null || s.expired) {
            return null;
        }
        store.lastActiveSession = s.id;
        return store.accounts.get(s.userId);
    }

    private static String str(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s;
    }

    // --- dictionary API -----------------------------------------------------------------------

    String dictionary(String path, String body) {
        JSONObject req = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        JSONObject head = req.getJSONObject("request") != null ? req.getJSONObject("request") : new JSONObject();
        Object paramsObj = req.get("params");
        JSONObject p = paramsObj instanceof JSONObject ? (JSONObject) paramsObj : new JSONObject();
        if (path.equals("/user/app/img/get")) {
            return reply(200, new JSONArray(new ArrayList<Object>(store.bannerImages)));
        }
        if (path.equals("/ota/app/ver/query")) {
            // The releases newer than the version the app runs, newest first.
            JSONArray newer = new JSONArray();
            for (JSONObject release : store.appReleases) {
                if (compareVersions(release.getString("version"), str(p, "version")) > 0) {
                    newer.add(0, release);
                }
            }
            return reply(200, newer);
        }
        CloudStore.Account a = account(head.getString("acc_token"));
        if (a == null) {
            return reply(405, null);
        }
        switch (path) {
            case "/iot/uid/reg/query":
                return reply(200, uidInfo(a, str(p, "uid")));
            case "/iot/uid/state/list": {
                JSONArray out = new JSONArray();
                JSONArray uids = p.getJSONArray("uids");
                if (uids != null) {
                    for (String uid : uids.toJavaList(String.class)) {
                        JSONObject s = new JSONObject(true);
                        s.put("uid", uid);
                        s.put("state", store.visible(a.userId, uid) && store.isOnline(uid) ? 1 : 0);
                        out.add(s);
                    }
                }
                return reply(200, out);
            }
            case "/iot/uid/token/bind": {
                JSONArray out = new JSONArray();
                JSONObject bound = store.tokenBinds.get(str(p, "token"));
                if (bound != null) {
                    out.add(bound);
                }
                return reply(200, out);
            }
            case "/iot/thing/property/get": {
                String uid = str(p, "uid");
                if (!store.visible(a.userId, uid)) {
                    return reply(404, null);
                }
                // A device first reports its own state: serial, Wi-Fi on and not hidden, signal 60.
                JSONObject props = store.thingProperties.computeIfAbsent(uid, k -> JSON.parseObject(
                        "{\"sn\":{\"value\":\"" + k + "\"},\"wifi_power\":{\"value\":1},"
                                + "\"wifi_hide\":{\"value\":2},\"signal\":{\"value\":60}}"));
                return reply(200, props);
            }
            case "/iot/thing/property/set": {
                String uid = str(p, "uid");
                if (!store.visible(a.userId, uid)) {
                    return reply(404, null);
                }
                JSONObject props = store.thingProperties.computeIfAbsent(uid, k -> new JSONObject(true));
                JSONObject values = p.getJSONObject("params");
                if (values != null) {
                    for (String k : values.keySet()) {
                        if (!k.equals("action") && values.get(k) != null) {
                            props.put(k, values.get(k));
                        }
                    }
                }
                if (p.getIntValue("ack") == 1) { // the device applies the set and reports it over the device link
                    String id = str(p, "id");
                    new Thread(() -> {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            return;
                        }
                        app.account.link.DeviceLinkManager.deliver(uid, id, "property_set", 200);
                    }).start();
                }
                return reply(200, null);
            }
            case "/iot/thing/service/invoke": {
                String uid = str(p, "uid");
                if (!store.visible(a.userId, uid)) {
                    return reply(404, null);
                }
                store.thingInvocations.computeIfAbsent(uid, k -> new ArrayList<>()).add(p);
                return reply(200, null);
            }
            case "/oss/event/getdate":
                return reply(200, eventDates(a, p));
            case "/oss/event/get":
                return reply(200, eventList(a, p));
            case "/oss/file/getevent": {
                CloudStore.CloudEvent e = findEvent(a, str(p, "event_id"));
                return e == null ? reply(404, null) : reply(200, eventFile(e));
            }
            case "/oss/file/get": {
                JSONArray out = new JSONArray();
                JSONArray ids = p.getJSONArray("file_ids");
                if (ids != null) {
                    for (String id : ids.toJavaList(String.class)) {
                        CloudStore.StoredFile f = store.files.get(id);
                        if (f != null && (f.umid.isEmpty() || store.visible(a.userId, f.umid))) {
                            out.add(fileUrl(f));
                        }
                    }
                }
                return reply(200, out);
            }
            default:
                CloudServer.log("unsupported dictionary path " + path);
                return reply(404, null);
        }
    }

    /** Compares dotted versions number by number; a missing or empty version is the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? number(x[i]) : 0;
            int v = i < y.length ? number(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JSONArray uidInfo(CloudStore.Account a, String uid) {
        JSONArray out = new JSONArray();
        for (CloudStore.Node n : store.nodes.values()) {
            if (uid.equals(n.umid) && "0".equals(n.parentNodeId)) {
                JSONObject o = new JSONObject(true);
                o.put("id", Long.parseLong(n.nodeId));
                o.put("uid", uid);
                o.put("user_id", n.owner.equals(a.userId) ? n.user : "");
                o.put("user_password", "");
                o.put("state", store.isOnline(uid) ? 1 : 0);
                o.put("pk", n.pk);
                o.put("dk", "");
                if (store.iccids.containsKey(uid)) {
                    o.put("attr", "{\"iccid\":\"" + store.iccids.get(uid) + "\"}");
                }
                o.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(n.created * 1000)));
                out.add(o);
                break;
            }
        }
        return out;
    }

    private boolean eventVisible(CloudStore.Account a, CloudStore.CloudEvent e, String shareToken) {
        if (store.visible(a.userId, e.uid)) {
            return true;
        }
        if (shareToken != null && !shareToken.isEmpty()) {
            for (CloudStore.Share s : store.shares.values()) {
                CloudStore.Node n = store.nodes.get(s.nodeId);
                if (shareToken.equals(s.token) && n != null && e.uid.equals(n.umid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String time(long epoch) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epoch * 1000));
    }

    private static long parseTime(String s, long fallback) {
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime() / 1000;
        } catch (Exception e) {
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    /** The days (as epoch seconds of local midnight, in text) that hold recordings. */
    private JSONArray eventDates(CloudStore.Account a, JSONObject p) {
        long from = p.getLongValue("gmt_start");
        long to = p.containsKey("gmt_end") ? p.getLongValue("gmt_end") : Long.MAX_VALUE;
        TreeSet<Long> days = new TreeSet<>();
        for (CloudStore.CloudEvent e : store.events) {
            if (!e.uid.equals(str(p, "uid")) || !eventVisible(a, e, p.getString("share_token"))) continue;
            if (p.containsKey("channel") && p.getIntValue("channel") != e.channel) continue;
            if (e.start < from || e.start > to) continue;
            java.util.Calendar cal = java.util.Calendar.getInstance(TimeZone.getDefault());
            cal.setTimeInMillis(e.start * 1000);
            cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
            cal.set(java.util.Calendar.MINUTE, 0);
            cal.set(java.util.Calendar.SECOND, 0);
            cal.set(java.util.Calendar.MILLISECOND, 0);
            days.add(cal.getTimeInMillis() / 1000);
        }
        JSONArray out = new JSONArray();
        for (Long d : days) {
            out.add(String.valueOf(d));
        }
        return out;
    }

    private JSONArray eventList(CloudStore.Account a, JSONObject p) {
        long from = parseTime(p.getString("start_time"), 0);
        long to = parseTime(p.getString("end_time"), Long.MAX_VALUE);
        List<CloudStore.CloudEvent> list = new ArrayList<>();
        for (CloudStore.CloudEvent e : store.events) {
            if (!e.uid.equals(str(p, "uid")) || !eventVisible(a, e, p.getString("share_token"))) continue;
            if (p.containsKey("channel") && p.getIntValue("channel") != e.channel) continue;
            if (e.start < from || e.start > to) continue;
            list.add(e);
        }
        list.sort((x, y) -> Long.compare(y.start, x.start));
        int size = p.getIntValue("page_size");
        int page = Math.max(p.getIntValue("page_index"), 1);
        JSONArray out = new JSONArray();
        for (int i = size > 0 ? (page - 1) * size : 0; i < list.size() && (size <= 0 || i < page * size); i++) {
            CloudStore.CloudEvent e = list.get(i);
            JSONObject o = new JSONObject(true);
            o.put("id", e.id);
            o.put("type", e.type);
            o.put("lifecycle", 0);
            o.put("user_id", "");
            o.put("start_time", time(e.start));
            o.put("end_time", time(e.end));
            o.put("create_time", time(e.start));
            o.put("thumb_id", e.thumbFileId);
            o.put("thumb_url", e.thumbFileId.isEmpty() ? "" : server.fileUrl(e.thumbFileId));
            out.add(o);
        }
        return out;
    }

    private CloudStore.CloudEvent findEvent(CloudStore.Account a, String id) {
        for (CloudStore.CloudEvent e : store.events) {
            if (e.id.equals(id) && eventVisible(a, e, null)) {
                return e;
            }
        }
        return null;
    }

    /** file_type 1 and file_code 6 mark a playable clip for the app's cloud player. */
    private JSONObject eventFile(CloudStore.CloudEvent e) {
        CloudStore.StoredFile f = store.files.get(e.videoFileId);
        JSONObject o = new JSONObject(true);
        o.put("id", e.videoFileId);
        o.put("event_id", e.id);
        o.put("start_time", time(e.start));
        o.put("end_time", time(e.end));
        o.put("thumb_url", e.thumbFileId.isEmpty() ? "" : server.fileUrl(e.thumbFileId));
        o.put("file_url", server.fileUrl(e.videoFileId));
        o.put("file_path", "/oss/files/" + e.videoFileId);
        o.put("file_code", 6);
        o.put("file_type", 1);
        o.put("file_time", (int) ((e.end - e.start) * 1000)); // ms, as the app's clip player counts
        o.put("file_size", f != null ? f.data.length : 0);
        o.put("lifecycle", 0);
        return o;
    }

    private JSONObject fileUrl(CloudStore.StoredFile f) {
        JSONObject o = new JSONObject(true);
        o.put("id", f.id);
        o.put("event_id", f.eventId);
        o.put("file_url", server.fileUrl(f.id));
        o.put("file_path", "/oss/files/" + f.id);
        o.put("file_size", f.data.length);
        o.put("file_type", f.type);
        o.put("file_code", 6);
        o.put("lifecycle", 0);
        return o;
    }

    // --- /api/v2 raw JSON calls ---------------------------------------------------------------

    /**
     * These bodies carry no session of their own: the session is taken from an "Authorization:
     * Bearer" header or a session/acc_token field when present, otherwise it is the session used
     * last (one app talks to this server).
     */
    String umh(String path, String body, String authorization) {
        JSONObject p = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        if (p == null) {
            p = new JSONObject();
        }
        String session = null;
        if (authorization != null && authorization.startsWith("Bearer ") && authorization.length() > 7) {
            session = authorization.substring(7).trim();
        } else if (p.getString("acc_token") != null) {
            session = p.getString("acc_token");
        } else if (p.getString("session") != null) {
            session = p.getString("session");
        } else {
            session = store.lastActiveSession;
        }
        CloudStore.Account a = account(session);
        if (a == null) {
            return reply(405, null);
        }
        switch (path) {
            case "/v2/umh/user/get":
                return reply(200, userData(a));
            case "/v2/umh/user/set": {
                for (String k : p.keySet()) {
                    if (!k.equals("user_id") && !k.equals("id")) {
                        a.userData.put(k, p.get(k));
                    }
                }
                a.userData.put("gmt_update", System.currentTimeMillis() / 1000);
                return reply(200, userData(a));
            }
            case "/v2/umh/friend/list":
                return reply(200, new JSONArray(new ArrayList<Object>(a.contacts)));
            case "/v2/umh/friend/add":
                return addFriend(a, p);
            case "/v2/umh/friend/set":
                return setFriend(a, p);
            case "/v2/umh/friend/del": {
                int id = p.getIntValue("id");
                for (Iterator<JSONObject> it = a.contacts.iterator(); it.hasNext(); ) {
                    if (it.next().getIntValue("id") == id) {
                        it.remove();
                        return reply(200, null);
                    }
                }
                return reply(404, null);
            }
            case "/v2/umh/dev/alarm/set":
                return setCallReminder(a, p);
            case "/v2/umh/dev/alarm/get":
                return getCallReminder(a, p);
            case "/v2/umh/dev/alarmnotify/log/list": {
                String dev = str(p, "dev_id");
                List<JSONObject> records = store.callRecords.get(a.userId + "|" + dev);
                return reply(200, new JSONArray(records != null ? new ArrayList<Object>(records) : new ArrayList<Object>()));
            }
            case "/v2/mall/dev/plan/get":
                return planStates(a, p);
            default:
                CloudServer.log("unsupported path /api" + path);
                return reply(404, null);
        }
    }

    private JSONObject userData(CloudStore.Account a) {
        JSONObject d = new JSONObject(true);
        d.putAll(a.userData);
        d.put("user_id", a.userId);
        if (!d.containsKey("msg_time_list")) {
            // A new account has one do-not-disturb window, off (state 2), whole day: the app edits, never adds.
            JSONObject window = new JSONObject(true);
            window.put("id", 1);
            window.put("state", 2);
            window.put("user_id", a.userId);
            window.put("start", 0);
            window.put("end", 86399);
            window.put("weeks", new JSONArray());
            JSONArray list = new JSONArray();
            list.add(window);
            d.put("msg_time_list", list);
        }
        return d;
    }

    private String addFriend(CloudStore.Account a, JSONObject p) {
        String phone = str(p, "phone");
        if (phone.isEmpty()) {
            return reply(400, null);
        }
        for (JSONObject c : a.contacts) {
            if (phone.equals(c.getString("phone"))) {
                return reply(1032, null);
            }
        }
        if (!store.useCode(str(p, "ver_code"), phone, str(p, "area") + phone)) {
            return reply(514, null);
        }
        JSONObject c = new JSONObject(true);
        c.putAll(p);
        c.remove("ver_code");
        c.remove("isSelected");
        int id = Integer.parseInt(store.nextId());
        c.put("id", id);
        c.put("friend_id", id);
        c.put("phone_state", 1);
        c.put("gmt_create", System.currentTimeMillis() / 1000);
        c.put("gmt_update", System.currentTimeMillis() / 1000);
        a.contacts.add(c);
        return reply(200, c);
    }

    private String setFriend(CloudStore.Account a, JSONObject p) {
        int id = p.getIntValue("id");
        for (JSONObject c : a.contacts) {
            if (c.getIntValue("id") == id) {
                String phone = str(p, "phone");
                if (!phone.isEmpty() && !phone.equals(c.getString("phone"))
                        && !store.useCode(str(p, "ver_code"), phone, str(p, "area") + phone)) {
                    return reply(514, null);
                }
                for (String k : p.keySet()) {
                    if (!k.equals("id") && !k.equals("friend_id") && !k.equals("ver_code") && !k.equals("isSelected") && p.get(k) != null) {
                        c.put(k, p.get(k));
                    }
                }
                c.put("gmt_update", System.currentTimeMillis() / 1000);
                return reply(200, c);
            }
        }
        return reply(404, null);
    }

    private String setCallReminder(CloudStore.Account a, JSONObject p) {
        JSONObject dev = p.getJSONObject("dev");
        JSONObject voice = p.getJSONObject("voice");
        if (dev == null || voice == null || !store.visible(a.userId, dev.getString("dev_id"))) {
            return reply(404, null);
        }
        String key = a.userId + "|" + dev.getString("dev_id");
        JSONObject v = store.voiceSettings.computeIfAbsent(key, k -> {
            JSONObject n = new JSONObject(true);
            n.put("arm_id", Long.parseLong(store.nextId()));
            n.put("alarm_events", new JSONArray());
            n.put("friend_ids", new JSONArray());
            return n;
        });
        if (voice.containsKey("notify_state")) v.put("notify_state", voice.getIntValue("notify_state"));
        if (voice.containsKey("interval")) v.put("interval", voice.getIntValue("interval"));
        if (voice.containsKey("renumber")) v.put("renumber", voice.getIntValue("renumber"));
        if (voice.getIntValue("clean_friend") == 1) v.put("friend_ids", new JSONArray());
        if (voice.get("all_friend_ids") != null) v.put("friend_ids", voice.getJSONArray("all_friend_ids"));
        if (voice.getIntValue("clean_event") == 1) v.put("alarm_events", new JSONArray());
        if (voice.get("all_events") != null) v.put("alarm_events", voice.getJSONArray("all_events"));
        return reply(200, null);
    }

    private String getCallReminder(CloudStore.Account a, JSONObject p) {
        String devId = str(p, "dev_id");
        if (!store.visible(a.userId, devId)) {
            return reply(404, null);
        }
        JSONObject data = new JSONObject(true);
        JSONObject v = store.voiceSettings.get(a.userId + "|" + devId);
        JSONObject voice = new JSONObject(true);
        voice.put("arm_id", v != null ? v.getLongValue("arm_id") : 0);
        voice.put("arm_state", v != null && v.getIntValue("notify_state") != 0 ? 1 : 0);
        voice.put("alarm_events", v != null ? v.getJSONArray("alarm_events") : new JSONArray());
        voice.put("notify_state", v != null ? v.getIntValue("notify_state") : 0);
        voice.put("interval", v != null ? v.getIntValue("interval") : 0);
        voice.put("renumber", v != null ? v.getIntValue("renumber") : 0);
        voice.put("notifys", reminderContacts(a, v));
        data.put("voice", voice);
        JSONObject msg = new JSONObject(true);
        JSONObject set = store.alarmSettings.get(a.userId + "|" + devId);
        msg.put("alarm_events", set != null ? set.get("alarm_events") : new JSONArray());
        msg.put("arm_state", set != null && set.getIntValue("disable_notify") == 0 ? 1 : 0);
        msg.put("notify_state", set != null && set.getIntValue("disable_notify") == 0 ? 1 : 0);
        msg.put("push_type", p.getIntValue("push_type"));
        data.put("msg", msg);
        return reply(200, data);
    }

    private JSONArray reminderContacts(CloudStore.Account a, JSONObject v) {
        JSONArray out = new JSONArray();
        if (v == null) {
            return out;
        }
        List<Integer> ids = v.getJSONArray("friend_ids").toJavaList(Integer.class);
        for (JSONObject c : a.contacts) {
            if (ids.contains(c.getIntValue("id")) || ids.contains(c.getIntValue("friend_id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Called for each alarm a device reports: a call to every reminder contact is logged. */
    void recordCalls(CloudStore.Alarm alarm) {
        for (java.util.Map.Entry<String, JSONObject> e : store.voiceSettings.entrySet()) {
            String[] key = e.getKey().split("\\|", 2);
            JSONObject v = e.getValue();
            if (!key[1].equals(alarm.devId) || v.getIntValue("notify_state") == 0) continue;
            List<Integer> events = v.getJSONArray("alarm_events").toJavaList(Integer.class);
            if (!events.isEmpty() && !events.contains(alarm.event)) continue;
            CloudStore.Account a = store.accounts.get(key[0]);
            if (a == null || !store.visible(a.userId, alarm.devId)) continue;
            for (Object o : reminderContacts(a, v)) {
                JSONObject c = (JSONObject) o;
                JSONObject r = new JSONObject(true);
                r.put("id", Integer.parseInt(store.nextId()));
                r.put("type", 1);
                r.put("dev_id", alarm.devId);
                r.put("uid", alarm.devId);
                r.put("user_id", a.userId);
                r.put("event", alarm.event);
                r.put("gmt_alarm", alarm.epoch);
                r.put("gmt_start", alarm.time);
                r.put("gmt_end", alarm.time);
                r.put("link_id", c.getString("phone"));
                r.put("link_name", c.getString("name"));
                r.put("state", 0);
                r.put("read", 0);
                r.put("gmt_create", alarm.epoch);
                r.put("gmt_update", alarm.epoch);
                store.callRecords.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(r);
            }
        }
    }

    /** Cloud storage, device and voice plans: none is ever bought here, so each uid is unpaid. */
    private String planStates(CloudStore.Account a, JSONObject p) {
        JSONObject states = p.getJSONObject("states") != null ? p.getJSONObject("states") : new JSONObject();
        JSONArray uids = states.getJSONArray("uids");
        JSONObject outStates = new JSONObject(true);
        for (String kind : new String[]{"oss", "iotid", "voice"}) {
            if (!states.containsKey(kind)) continue;
            JSONArray list = new JSONArray();
            if (uids != null) {
                for (String uid : uids.toJavaList(String.class)) {
                    JSONObject s = new JSONObject(true);
                    s.put("uid", uid);
                    s.put("state", 0);
                    s.put("gmt_end", 0L);
                    list.add(s);
                }
            }
            outStates.put(kind, list);
        }
        JSONObject data = new JSONObject(true);
        data.put("states", outStates);
        return reply(200, data);
    }
}
