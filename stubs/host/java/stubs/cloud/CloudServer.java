// Stand-in for the vendor's cloud server, which the app reaches through app.client.HttpClient
// (ServerClient) and ClientCore: an HTTP server on 127.0.0.1 (an ephemeral port) that answers
//  - POST /umeye_api (and any other path not below): the legacy {"h":..,"b":..} commands (LegacyApi),
//  - POST /api/v2/...: the raw-JSON user/contact/alarm calls that HttpClient.postToBaseUrl sends (WebApi),
//  - POST /api/...: the dictionary API {"request":{..acc_token..},"params":{..}} (WebApi),
//  - GET  /oss/files/<id>: the file links that the replies hand out.
// Accounts, sessions, verification codes, devices, shares, alarms, contacts and files live in
// memory (CloudStore). Verification codes are printed on stdout and readable through
// verificationCode(..). A test ends a session with expireSession(..) so the client takes its
// expiry path (code 405). Bodies sent AES-encrypted ("m":2, WebSdkApi.autoLogin) are decrypted
// and the reply encrypted with the key and IV that app.core.AesCipher declares.
package stubs.cloud;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CloudServer {
    private final CloudStore store = new CloudStore();
    private final LegacyApi legacy = new LegacyApi(this, store);
    private final WebApi web = new WebApi(this, store);
    private HttpServer http;
    private ExecutorService executor;
    private int ustPort;

    /** Starts on 127.0.0.1 with a port the system chooses. */
    public synchronized CloudServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        log("listening on " + getBaseUrl());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            log("stopped");
        }
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port — the legacy API is at /umeye_api, the dictionary API under /api. */
    public String getBaseUrl() {
        return "http://" + getHost() + ":" + getPort();
    }

    /** The port the server lookup hands out as the P2P relay (ust); the server's own port unless set. */
    public void setUstPort(int port) {
        this.ustPort = port;
    }

    int ustPort() {
        return ustPort != 0 ? ustPort : getPort();
    }

    // --- what a test or the device side uses ----------------------------------------------------

    /** The latest verification code issued for an account (user id, e-mail or phone), or null. */
    public String verificationCode(String account) {
        synchronized (store) {
            return store.codeFor(account);
        }
    }

    /** The verification code issued last, whichever account it went to. */
    public String lastVerificationCode() {
        synchronized (store) {
            return store.lastCode;
        }
    }

    /** Ends a session: every later request carrying it is answered with 405. */
    public boolean expireSession(String sessionId) {
        synchronized (store) {
            CloudStore.Session s = store.sessions.get(sessionId);
            if (s == null) {
                return false;
            }
            s.expired = true;
            log("session " + sessionId + " of " + s.userId + " expired");
            return true;
        }
    }

    /** Ends every session of an account (the user id or its e-mail/phone). */
    public int expireSessionsOf(String account) {
        synchronized (store) {
            CloudStore.Account a = store.findAccount(account);
            int n = 0;
            for (CloudStore.Session s : store.sessions.values()) {
                if (a != null && s.userId.equals(a.userId) && !s.expired) {
                    s.expired = true;
                    n++;
                }
            }
            log(n + " session(s) of " + account + " expired");
            return n;
        }
    }

    /** The live sessions of an account. */
    public List<String> sessionsOf(String account) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            CloudStore.Account a = store.findAccount(account);
            for (CloudStore.Session s : store.sessions.values()) {
                if (a != null && s.userId.equals(a.userId) && !s.expired) {
                    list.add(s.id);
                }
            }
            return list;
        }
    }

    public boolean hasAccount(String account) {
        synchronized (store) {
            return store.findAccount(account) != null;
        }
    }

    /** The device ids (umid) in an account's device list. */
    public List<String> devicesOf(String account) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            CloudStore.Account a = store.findAccount(account);
            if (a != null) {
                for (CloudStore.Node n : store.nodesOf(a.userId)) {
                    list.add(n.umid);
                }
            }
            return list;
        }
    }

    /** What the device reports about its link to the cloud; a device is online until told otherwise. */
    public void setDeviceOnline(String umid, boolean isOnline) {
        synchronized (store) {
            store.online.put(umid, isOnline);
        }
    }

    /** The network type a device reports (read back by the device state query as net_type). */
    public void setDeviceNetType(String umid, int netType) {
        synchronized (store) {
            store.netTypes.put(umid, netType);
        }
    }

    /** The SIM card a 4G device reports (the uid registration query hands it out in attr.iccid). */
    public void setDeviceIccid(String umid, String iccid) {
        synchronized (store) {
            store.iccids.put(umid, iccid);
        }
    }

    /** Stores a file (a picture or a clip a device uploads); returns its id. GET /oss/files/<id> serves it. */
    public String putFile(String name, String contentType, byte[] data) {
        synchronized (store) {
            CloudStore.StoredFile f = new CloudStore.StoredFile();
            f.id = store.nextId();
            f.name = name;
            f.contentType = contentType;
            f.data = data;
            f.type = contentType != null && contentType.startsWith("video") ? 1 : 2;
            store.files.put(f.id, f);
            return f.id;
        }
    }

    public String fileUrl(String fileId) {
        return getBaseUrl() + "/oss/files/" + fileId;
    }

    /**
     * An alarm a device reports: it appears in the alarm list (261) of every account that sees
     * the device, and where call reminders are on for the event, a call record is written for
     * each reminder contact. imageJpeg may be null. Returns the alarm id.
     */
    public String reportAlarm(String umid, int channel, int event, byte[] imageJpeg) {
        String imgId = imageJpeg != null ? putFile("alarm.jpg", "image/jpeg", imageJpeg) : "";
        synchronized (store) {
            CloudStore.Alarm a = new CloudStore.Alarm();
            a.alarmId = store.nextId();
            a.devId = umid;
            a.channel = channel;
            a.event = event;
            a.epoch = System.currentTimeMillis() / 1000;
            a.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.epoch * 1000));
            a.imgFileId = imgId;
            store.alarms.add(a);
            web.recordCalls(a);
            pushAlarm(a);
            log("alarm " + a.alarmId + " from " + umid + " event " + event);
            return a.alarmId;
        }
    }

    /** The alarm push to each account that sees the device, unless it turned the device's notices off (272). */
    private void pushAlarm(CloudStore.Alarm a) {
        for (CloudStore.Account to : store.accounts.values()) {
            JSONObject set = store.alarmSettings.get(to.userId + "|" + a.devId);
            if (!store.visible(to.userId, a.devId) || (set != null && set.getIntValue("disable_notify") == 1)) {
                continue;
            }
            JSONObject alarm = store.alarmJson(a, getBaseUrl());
            JSONObject extras = new JSONObject(true);
            extras.put("CameraId", a.devId);
            extras.put("AlarmId", a.alarmId);
            extras.put("AlarmEvent", a.event);
            extras.put("AlarmSmallImg", alarm.getString("alarm_small_img"));
            store.push(to, alarm.getString("dev_name"), a.time, extras);
        }
    }

    /**
     * The pushes sent to a push registration id since the last call, oldest first, each
     * {"title","content","extras"}: a run hands them to the app through the push stand-in.
     */
    public List<JSONObject> takePushes(String registrationId) {
        synchronized (store) {
            List<JSONObject> list = new ArrayList<>();
            for (java.util.Iterator<JSONObject> it = store.pushes.iterator(); it.hasNext(); ) {
                JSONObject p = it.next();
                if (p.getString("to").equals(registrationId)) {
                    list.add(p);
                    it.remove();
                }
            }
            return list;
        }
    }

    /**
     * A legacy command sent by another phone logged in to the account (on a session of its own that
     * ends with the call): what a second user does meanwhile. Returns the reply.
     */
    public String requestAs(String account, int cmd, JSONObject body) {
        synchronized (store) {
            CloudStore.Account a = store.findAccount(account);
            String active = store.lastActiveSession;
            CloudStore.Session s = store.newSession(a.userId);
            JSONObject h = new JSONObject(true);
            h.put("i", cmd);
            h.put("s", s.id);
            JSONObject request = new JSONObject(true);
            request.put("h", h);
            request.put("b", body);
            String reply = legacy.handle(request.toJSONString());
            store.sessions.remove(s.id);
            store.lastActiveSession = active;
            log("from another phone of " + account + ": " + request + "\n    -> " + reply);
            return reply;
        }
    }

    /**
     * A cloud recording a device uploads (the /oss/event/... and /oss/file/... queries list it).
     * Times are epoch seconds; thumbJpeg may be null. Returns the event id.
     */
    public String uploadRecording(String umid, int channel, int type, long start, long end, byte[] videoMp4, byte[] thumbJpeg) {
        String video = putFile("record.mp4", "video/mp4", videoMp4);
        String thumb = thumbJpeg != null ? putFile("thumb.jpg", "image/jpeg", thumbJpeg) : "";
        synchronized (store) {
            CloudStore.CloudEvent e = new CloudStore.CloudEvent();
            e.id = store.nextId();
            e.uid = umid;
            e.channel = channel;
            e.type = type;
            e.start = start;
            e.end = end;
            e.videoFileId = video;
            e.thumbFileId = thumb;
            CloudStore.StoredFile f = store.files.get(video);
            f.umid = umid;
            f.channel = channel;
            f.eventId = e.id;
            store.events.add(e);
            return e.id;
        }
    }

    /**
     * The clip a device uploaded for an alarm: the alarm's link_video_id then names that recording's event, and an
     * alarm that came without a picture of its own shows the clip's (its link_img_id names the clip's thumbnail).
     */
    public void attachClip(String alarmId, String eventId) {
        synchronized (store) {
            for (CloudStore.Alarm a : store.alarms) {
                if (a.alarmId.equals(alarmId)) {
                    a.videoFileId = eventId;
                    for (CloudStore.CloudEvent e : store.events) {
                        if (e.id.equals(eventId) && a.imgFileId.isEmpty()) {
                            a.imgFileId = e.thumbFileId;
                        }
                    }
                }
            }
        }
    }

    /**
     * A device that was handed a pairing token (Wi-Fi/BLE/QR set-up) reports in with it; the app's
     * poll of /iot/uid/token/bind then finds the device under that token.
     */
    public void deviceRegistered(String token, String uid, String name, int devType, int nodeType, int chNum, String devUser, String devPassword) {
        synchronized (store) {
            JSONObject d = new JSONObject(true);
            d.put("uid", uid);
            d.put("name", name);
            d.put("dev_type", devType);
            d.put("node_type", nodeType);
            d.put("ch_num", chNum);
            d.put("category", 0);
            d.put("category_name", "");
            d.put("img", "");
            d.put("user_id", devUser);
            d.put("user_password", devPassword);
            d.put("ver", "");
            d.put("pk", "");
            d.put("dk", "");
            store.tokenBinds.put(token, d);
        }
    }

    /**
     * The sharer's side of a share QR: the owner account (made if missing) with a camera of this id
     * makes a share key offering it with these rights; whoever takes the key (share opcode 7) gets it.
     */
    public String shareKey(String owner, String umid, String name, Integer... rights) {
        synchronized (store) {
            CloudStore.Account a = store.findAccount(owner);
            if (a == null) {
                a = new CloudStore.Account();
                a.userId = owner;
                a.email = owner.contains("@") ? owner : "";
                store.accounts.put(owner, a);
            }
            CloudStore.Node n = null;
            for (CloudStore.Node o : store.nodesOf(a.userId)) {
                if (o.owner.equals(a.userId) && umid.equals(o.umid)) n = o;
            }
            if (n == null) {
                n = new CloudStore.Node();
                n.nodeId = store.nextId();
                n.owner = a.userId;
                n.name = name;
                n.nodeType = 2;
                n.umid = umid;
                n.user = "admin";
                n.chNum = 1;
                n.order = store.nodes.size();
                store.nodes.put(n.nodeId, n);
            }
            return legacy.makeShareKey(a, java.util.Collections.singletonList(n.nodeId), java.util.Arrays.asList(rights))
                    .getString("key"); // as share opcode 6 makes it
        }
    }

    /** A new version of the app (/ota/app/ver/query); force 1 or 2 makes the update compulsory. */
    public void publishAppRelease(String version, int force, String title, String content, String url) {
        JSONObject detail = new JSONObject(true);
        detail.put("title", title);
        detail.put("content", content);
        detail.put("url", url);
        JSONObject release = new JSONObject(true);
        release.put("version", version);
        release.put("force", force);
        release.put("details", new Object[]{detail});
        synchronized (store) {
            store.appReleases.add(release);
        }
    }

    /** An image for the app's banner (/user/app/img/get): one more link in the image set keyed "banner". */
    public void addBannerImage(String lang, byte[] imageJpeg) {
        String id = putFile("banner.jpg", "image/jpeg", imageJpeg);
        synchronized (store) {
            JSONObject img = store.bannerImages.isEmpty() ? null : store.bannerImages.get(0);
            if (img == null) {
                img = new JSONObject(true);
                img.put("id", 1);
                img.put("state", 1);
                img.put("key", "banner");
                img.put("urls", new com.alibaba.fastjson.JSONArray());
                store.bannerImages.add(img);
            }
            JSONObject url = new JSONObject(true);
            url.put("lang", lang);
            url.put("url", fileUrl(id));
            url.put("type", 1);
            img.getJSONArray("urls").add(url);
        }
    }

    // --- HTTP -----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/oss/files/")) {
                serveFile(ex, path.substring("/oss/files/".length()));
                return;
            }
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            boolean encrypted = !raw.isEmpty() && !raw.startsWith("{") && !raw.startsWith("[");
            String body = encrypted ? aes(Cipher.DECRYPT_MODE, raw) : raw;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String reply;
            synchronized (store) {
                if (path.startsWith("/api/v2/")) {
                    reply = web.umh(path.substring("/api".length()), body, auth);
                } else if (path.startsWith("/api/")) {
                    reply = web.dictionary(path.substring("/api".length()), body);
                } else {
                    reply = legacy.handle(body);
                }
            }
            log(ex.getRequestMethod() + " " + path + " " + body + "\n    -> " + reply);
            send(ex, 200, "application/json", (encrypted ? aes(Cipher.ENCRYPT_MODE, reply) : reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        CloudStore.StoredFile f;
        synchronized (store) {
            f = store.files.get(id);
        }
        if (f == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.contentType, f.data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bout.write(buf, 0, n);
        }
        return bout.toByteArray();
    }

    /** AES/CBC/PKCS5Padding with Base64 text, key and IV read from app.core.AesCipher. */
    private static String aes(int mode, String text) throws Exception {
        Class<?> c = Class.forName("app.core.AesCipher");
        String key = (String) c.getField("key").get(null);
        String iv = (String) c.getField("iv").get(null);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static void log(String s) {
        System.out.println("[cloud] " + s);
    }
}
