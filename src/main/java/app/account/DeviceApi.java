/*
 * Sends the account's device and sharing requests to the cloud and turns each reply into a
 * callback with a string resource id or parsed data. Node changes go through a fresh ClientCore
 * whose node fields are set before the request is sent. Share commands go as JSON bodies through
 * command(), and the mall services through post(), which hands on the reply string. Handler
 * replies come on the Looper of the thread that made the Handler, so those calls must start on a
 * thread that has one, normally the main one. The DVR and camera lists are static state set from
 * outside and merged by getNodes.
 */
package app.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.DevShareInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.Player.web.response.ResponseBaseDictionary;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Beans.CloudOrder;
import com.NorteNo.Beans.FlowInfo;
import com.NorteNo.Beans.RequestAddDeviceShareInfoBody1;
import com.NorteNo.Beans.ShareDeviceBean1;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryUidInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belmero.yuzhiconnect.R;

import app.client.ClientCore;
import app.client.WebSdkApi;
import app.model2.AddDeviceRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The account's devices on the cloud: adding, changing and deleting device nodes, sharing them
 * with other accounts, and the device's cloud services (cloud storage orders, 4G data, phone
 * reminders). The app's device lists (DVRs and cameras) are kept here too.
 *
 * Legacy commands used: 232 add node, 234 modify node, 233 delete node, 230 the shares of a
 * device, 239 the share list, 240 share operations (opcode 1 offer to an account, 2 withdraw or
 * leave, 3 change rights, 4 accept, 5 refuse, 6 make a share key, 7 take a share by its key).
 * Callbacks get string resource ids to show, or the parsed data, on the main thread.
 */
public class DeviceApi {
    /**
     * Opcodes that shareBody writes into the share body's opcode field; respondToShare picks
     * between SHARE_ACCEPT and SHARE_REFUSE.
     */
    public static final int SHARE_OFFER = 1;
    public static final int SHARE_WITHDRAW = 2;
    public static final int SHARE_RIGHTS = 3;
    public static final int SHARE_ACCEPT = 4;
    public static final int SHARE_REFUSE = 5;
    public static final int SHARE_MAKE_KEY = 6;
    public static final int SHARE_TAKE_KEY = 7;

    /** Sort of filterNodes: the devices used most come first. */
    public static final int SORT_BY_USE = 4;

    /**
     * Command numbers passed to command(); the node add, modify and delete requests use
     * ClientCore's own command constants instead.
     */
    private static final int CMD_DEVICE_SHARES = 230;
    private static final int CMD_SHARE_LIST = 239;
    private static final int CMD_SHARE = 240;

    /**
     * Stored by reference, not copied, so later changes to a list passed to setDvrNodes or
     * setCameraNodes show in getNodes. Both start empty and must stay non-null, because getNodes
     * copies them.
     */
    private static List<HaiqoraPlayNode> dvrNodes = new ArrayList<>();
    private static List<HaiqoraPlayNode> cameraNodes = new ArrayList<>();

    public static void setDvrNodes(List<HaiqoraPlayNode> nodes) {
        dvrNodes = nodes;
    }

    public static void setCameraNodes(List<HaiqoraPlayNode> nodes) {
        cameraNodes = nodes;
    }

    /** Every device node of the account, DVRs first; a top camera (in both lists) once. */
    public static List<HaiqoraPlayNode> getNodes() {
        // The copy is what is returned, so callers may change it without touching the stored
        // lists. contains relies on HaiqoraPlayNode's equals and scans the growing list each time:
        // DVRs [A, B] and cameras [B, C] give [A, B, C].
        List<HaiqoraPlayNode> all = new ArrayList<>(dvrNodes);
        for (HaiqoraPlayNode node : cameraNodes) {
            if (!all.contains(node)) {
                all.add(node);
            }
        }
        return all;
    }

    /** The nodes in the order of sort; SORT_BY_USE puts the most used first, other sorts keep the order. */
    public static List<HaiqoraPlayNode> filterNodes(final Context context, int sort, List<HaiqoraPlayNode> nodes) {
        // Always a new list; the caller's list is never reordered.
        List<HaiqoraPlayNode> sorted = new ArrayList<>(nodes);
        if (sort == SORT_BY_USE) {
            // Collections.sort is stable, so nodes with equal use counts keep their input order:
            // counts 3, 7, 3 sort to 7, 3, 3, with the two 3s as they came. getUseCount is called
            // on every comparison.
            Collections.sort(sorted, new Comparator<HaiqoraPlayNode>() {
                @Override
                public int compare(HaiqoraPlayNode a, HaiqoraPlayNode b) {
                    return Integer.compare(b.getUseCount(context), a.getUseCount(context));
                }
            });
        }
        return sorted;
    }

    /**
     * A new ClientCore per request, on the shared WebSdkApi instance; callers set its node fields
     * and then call sendRequest on the same instance.
     */
    private static ClientCore core() {
        return new ClientCore(WebSdkApi.getInstance());
    }

    // --- adding, changing and deleting devices ------------------------------------------------

    public static void addDevice(Context context, AddDeviceRequest request,
                                 Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String> callback) {
        // addDevice and addP2pDevice both hand the request and callback straight to add.
        add(request, callback);
    }

    public static void addP2pDevice(Context context, AddDeviceRequest request,
                                    Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String> callback) {
        add(request, callback);
    }

    public static void addIpDevice(Context context, AddDeviceRequest request,
                                   final Callbacks.SimpleCallback<ResponseAddNodeBody, Integer> callback) {
        // Wraps the callback so that the account string add gives on a 409 is dropped and the
        // caller gets only the string id.
        add(request, new Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String>() {
            @Override
            public void onSuccess(ResponseAddNodeBody result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Integer error, String account) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Adds the device at the top of the account's tree. A DVR (node type 1) gets one child node per
     * channel, named CH1, CH2, ... A device bound to another account (409) gives add_failed409; any
     * other refusal s_add_failed.
     */
    @SuppressLint("HandlerLeak")
    private static void add(AddDeviceRequest r, final Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String> callback) {
        // Stays null unless a DVR has channels: chNum 4 gives CH1, CH2, CH3, CH4, and chNum 0
        // sends no channel list.
        List<String> channels = null;
        if (r.nodeType == HaiqoraPlayNode.NODE_TYPE_DVR && r.chNum > 0) {
            channels = new ArrayList<>();
            for (int i = 0; i < r.chNum; i++) {
                channels.add("CH" + (i + 1));
            }
        }
        ClientCore core = core();
        core.setNodeInfoFull(r.name, "0", r.nodeType, r.connMode, r.vendorId, r.umid, r.ip, r.port, r.user, r.password,
                r.chNum, r.chNo, r.streamNo, r.devType, channels, r.mode, r.p2pFlag, "", "", null);
        // The no-argument Handler binds to the calling thread's Looper, so add must run on a
        // thread that has one, and the reply is handled there.
        core.sendRequest(ClientCore.CMD_ADD_NODE, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Anything that is not a ResponseAddNode, or a reply without a header, falls to
                // the last branch, so a missing reply also shows s_add_failed rather than
                // s_net_error.
                ResponseAddNode result = msg.obj instanceof ResponseAddNode ? (ResponseAddNode) msg.obj : null;
                if (result != null && result.h != null && result.h.e == 200) {
                    // A 200 without a body still succeeds, with an empty ResponseAddNodeBody, so
                    // onSuccess never gets null.
                    callback.onSuccess(result.b != null ? result.b : new ResponseAddNodeBody());
                } else if (result != null && result.h != null && result.h.e == 409) {
                    // Passes the signed-in account as the second value; the other failure passes
                    // an empty string.
                    callback.onFailure(R.string.add_failed409, ClientCore.userAccount);
                } else {
                    callback.onFailure(R.string.s_add_failed, "");
                }
            }
        });
    }

    /** Changes a device node: its name, credentials and how it is reached. */
    public static void modifyDevice(AddDeviceRequest request, Callbacks.SimpleCallback<Integer, Integer> callback) {
        // Flag 0 changes only the node; updateDevice passes 1 so the channel on the device is
        // renamed too.
        modify(request, 0, callback);
    }

    /** Renames a channel node; the new name also becomes the channel's name on the device. */
    public static void updateDevice(AddDeviceRequest request, Callbacks.SimpleCallback<Integer, Integer> callback) {
        modify(request, 1, callback);
    }

    private static void modify(AddDeviceRequest r, int updateChannelName, final Callbacks.SimpleCallback<Integer, Integer> callback) {
        ClientCore core = core();
        // request.node must be set, because its node id picks the node to change.
        core.setNodeDetailFull(r.node.getNodeId(), r.name, r.nodeType, r.connMode, r.vendorId, r.umid, r.ip, r.port,
                r.user, r.password, r.chNo, r.streamNo, null, updateChannelName, null, 0);
        core.sendRequest(ClientCore.CMD_MODIFY_NODE, resultHandler(R.string.modify_s_success, R.string.modify_s_failed, callback));
    }

    /** Deletes a device the account owns, or gives back one shared to it. */
    public static void deleteDevice(HaiqoraPlayNode node, Callbacks.SimpleCallback<Integer, Integer> callback) {
        ClientCore core = core();
        // The node is named by its id, type, connection mode and device type, all read from the
        // node itself.
        core.setNodeQuery(node.getNodeId(), node.nodeType, node.getConnMode(), node.dev_type);
        core.sendRequest(ClientCore.CMD_DELETE_NODE, resultHandler(R.string.delete_s_success, R.string.delete_s_failed, callback));
    }

    /** Unbinds a device from the account: the same as deleting its node. */
    public static void unbindDevice(HaiqoraPlayNode node, Callbacks.SimpleCallback<Integer, Integer> callback) {
        deleteDevice(node, callback);
    }

    @SuppressLint("HandlerLeak")
    private static Handler resultHandler(final int success, final int failure, final Callbacks.SimpleCallback<Integer, Integer> callback) {
        // Three outcomes: 200 gives the success id, any other answered code gives the failure id,
        // and no parsed reply gives s_net_error. Success carries only a string id, never reply
        // data. Like add's handler, it must be made on a thread with a Looper.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon result = msg.obj instanceof ResponseCommon ? (ResponseCommon) msg.obj : null;
                if (result != null && result.h != null && result.h.e == 200) {
                    callback.onSuccess(success);
                } else if (result != null && result.h != null) {
                    callback.onFailure(failure);
                } else {
                    callback.onFailure(R.string.s_net_error);
                }
            }
        };
    }

    // --- sharing ------------------------------------------------------------------------------

    /** The accounts a device of this account is shared with. */
    public static void getDeviceShares(String devId, final Callbacks.SimpleCallback<List<DevShareInfo>, Integer> callback) {
        JSONObject body = new JSONObject();
        // Body {"dev_id": devId}. listOf turns a missing body or a missing shares array into an
        // empty list, so onSuccess never gets null.
        body.put("dev_id", devId);
        command(CMD_DEVICE_SHARES, body.toJSONString(), new Callbacks.SimpleCallback<JSONObject, Integer>() {
            @Override
            public void onSuccess(JSONObject b) {
                callback.onSuccess(listOf(b, "shares", DevShareInfo.class));
            }

            @Override
            public void onFailure(Integer error) {
                callback.onFailure(error);
            }
        });
    }

    /** The shares this account made or got, of a share type. */
    public static void getShareList(int shareType, final Callbacks.SimpleCallback<List<ShareDeviceBean1>, Integer> callback) {
        JSONObject body = new JSONObject();
        // Read from the shares array, as in getDeviceShares, with the same empty-list rule.
        body.put("share_type", shareType);
        command(CMD_SHARE_LIST, body.toJSONString(), new Callbacks.SimpleCallback<JSONObject, Integer>() {
            @Override
            public void onSuccess(JSONObject b) {
                callback.onSuccess(listOf(b, "shares", ShareDeviceBean1.class));
            }

            @Override
            public void onFailure(Integer error) {
                callback.onFailure(error);
            }
        });
    }

    /** Offers nodes to the account userId (shown as name) with the given rights. */
    public static void shareNodes(List<String> nodeIds, String userId, String name, List<Integer> rights,
                                  Callbacks.SimpleCallback<Integer, Integer> callback) {
        // Opcode 1 with the node ids and the recipient id; name and rights fill to_username and
        // dev_rights.
        RequestAddDeviceShareInfoBody1 body = shareBody(SHARE_OFFER, nodeIds, userId);
        body.to_username = name;
        body.dev_rights = rights;
        share(body, R.string.operation_successful, callback);
    }

    /** Withdraws the shares of nodes to the account toUserId (or leaves them, for the recipient). */
    public static void cancelShare(List<String> nodeIds, String toUserId, Callbacks.SimpleCallback<Integer, Integer> callback) {
        // deleteShares is the same call under another name.
        share(shareBody(SHARE_WITHDRAW, nodeIds, toUserId), R.string.delete_s_success, callback);
    }

    public static void deleteShares(List<String> nodeIds, String toUserId, Callbacks.SimpleCallback<Integer, Integer> callback) {
        cancelShare(nodeIds, toUserId, callback);
    }

    /** Sets the rights of the share shareId and the nickname userName its guest goes by. */
    public static void updateSharePermissions(String shareId, String userName, List<Integer> rights,
                                              final Callbacks.SimpleCallback<Boolean, Integer> callback) {
        // Opcode 3 names no nodes and no account; the share is picked by the id field alone.
        RequestAddDeviceShareInfoBody1 body = shareBody(SHARE_RIGHTS, null, null);
        body.id = shareId;
        body.to_username = userName;
        body.dev_rights = rights;
        // The string id that share gives on success is dropped and turned into true.
        share(body, R.string.modify_s_success, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer result) {
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Integer error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Answers a share offered to this account: answer 1 accepts it (with the alarm events to be
     * told of), 2 refuses it.
     */
    public static void respondToShare(int answer, String nodeId, int[] alarmEvents, Callbacks.SimpleCallback<Integer, Integer> callback) {
        List<String> ids = new ArrayList<>();
        ids.add(nodeId);
        // Any answer other than 1 refuses: 0 or 3 send opcode 5, just as 2 does. The single node
        // id goes in a one-element list.
        RequestAddDeviceShareInfoBody1 body = shareBody(answer == 1 ? SHARE_ACCEPT : SHARE_REFUSE, ids, null);
        body.alarm_events = alarmEvents;
        share(body, R.string.operation_successful, callback);
    }

    /** Makes a key that shares the nodes with the given rights to whoever takes it (a QR code). */
    public static void requestShareKeys(List<String> nodeIds, List<Integer> rights, final Callbacks.SimpleCallback<String, Integer> callback) {
        RequestAddDeviceShareInfoBody1 body = shareBody(SHARE_MAKE_KEY, nodeIds, null);
        body.dev_rights = rights;
        // Goes through command directly rather than share, because share drops the reply body and
        // the key is read from it. A reply without a body, or without a key, gives
        // onSuccess(null).
        command(CMD_SHARE, JSON.toJSONString(body), new Callbacks.SimpleCallback<JSONObject, Integer>() {
            @Override
            public void onSuccess(JSONObject b) {
                callback.onSuccess(b != null ? b.getString("key") : null);
            }

            @Override
            public void onFailure(Integer error) {
                callback.onFailure(error);
            }
        });
    }

    /** Takes the devices a share key (scanned from a QR code) offers, told of the given alarm events. */
    public static void addSharedDevice(String key, int[] alarmEvents, Callbacks.SimpleCallback<Integer, Integer> callback) {
        RequestAddDeviceShareInfoBody1 body = shareBody(SHARE_TAKE_KEY, null, null);
        // Here the id field carries the scanned key, where opcode 3 uses it for a share id; no
        // node ids are sent.
        body.id = key;
        body.alarm_events = alarmEvents;
        share(body, R.string.s_add_success, callback);
    }

    public static void bindDevice(String key, int[] alarmEvents, Callbacks.SimpleCallback<Integer, Integer> callback) {
        addSharedDevice(key, alarmEvents, callback);
    }

    private static RequestAddDeviceShareInfoBody1 shareBody(int opcode, List<String> nodeIds, String toUserId) {
        // Sets only the opcode, the node ids and the recipient; each caller fills the other fields
        // it needs before sending.
        RequestAddDeviceShareInfoBody1 body = new RequestAddDeviceShareInfoBody1();
        body.opcode = opcode;
        body.node_ids = nodeIds;
        body.to_userid = toUserId;
        return body;
    }

    private static void share(RequestAddDeviceShareInfoBody1 body, final int success, final Callbacks.SimpleCallback<Integer, Integer> callback) {
        // The reply body is ignored: a 200 gives the caller's success id, and any failure passes
        // command's string id through.
        command(CMD_SHARE, JSON.toJSONString(body), new Callbacks.SimpleCallback<JSONObject, Integer>() {
            @Override
            public void onSuccess(JSONObject b) {
                callback.onSuccess(success);
            }

            @Override
            public void onFailure(Integer error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Sends a legacy command with a JSON body. The callback gets the reply's body (null when it has
     * none) on 200, otherwise a string id: add_failed409 for 409, s_get_failed for other codes,
     * s_net_error when there was no reply.
     */
    @SuppressLint("HandlerLeak")
    private static void command(int cmd, String body, final Callbacks.SimpleCallback<JSONObject, Integer> callback) {
        // The reply arrives on the Looper of the thread that made this Handler, so command must be
        // called from a thread that has one.
        WebSdkApi.getInstance().queryNodeDetails(cmd, body, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseBaseDictionary result = msg.obj instanceof ResponseBaseDictionary ? (ResponseBaseDictionary) msg.obj : null;
                if (result != null && result.h != null && result.h.e == 200) {
                    // A body that is missing or is not a JSON object gives null, which listOf and
                    // requestShareKeys both accept.
                    callback.onSuccess(result.b instanceof JSONObject ? (JSONObject) result.b : null);
                } else if (result != null && result.h != null) {
                    callback.onFailure(result.h.e == 409 ? R.string.add_failed409 : R.string.s_get_failed);
                } else {
                    callback.onFailure(R.string.s_net_error);
                }
            }
        });
    }

    /** Posts to the cloud; the callback runs on the main thread, as the handler replies above do. */
    private static void post(String path, String body, final Callbacks.SimpleCallback<String, Integer> callback) {
        // Made from the main Looper, so post may be called from any thread, unlike the
        // Handler-based calls; both results are reposted to that Looper.
        final Handler main = new Handler(Looper.getMainLooper());
        WebSdkApi.getInstance().postRequest(path, body, new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String reply) {
                main.post(() -> callback.onSuccess(reply));
            }

            @Override
            public void onFailure(Integer error) {
                main.post(() -> callback.onFailure(error));
            }
        });
    }

    private static <T> List<T> listOf(JSONObject b, String key, Class<T> type) {
        // A body {"shares":[{..},{..}]} gives two objects of type; a null body, or no array under
        // key, gives an empty list.
        JSONArray array = b != null ? b.getJSONArray(key) : null;
        return array != null ? array.toJavaList(type) : new ArrayList<T>();
    }

    // --- cloud services -----------------------------------------------------------------------

    /**
     * The cloud storage orders of devices, from the plan states of the cloud mall
     * (/api/v2/mall/dev/plan/get, the "oss" states): one order per device, its end time as
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static void queryCloudOrders(List<HaiqoraPlayNode> nodes, final Callbacks.SimpleCallback<List<CloudOrder>, Integer> callback) {
        // Adds each distinct, non-empty umid once: two nodes with the same umid add one uid, and
        // nodes without a umid are left out.
        List<String> uids = new ArrayList<>();
        for (HaiqoraPlayNode node : nodes) {
            if (!TextUtils.isEmpty(node.getUmid()) && !uids.contains(node.getUmid())) {
                uids.add(node.getUmid());
            }
        }
        // The request body becomes {"states":{"uids":[...],"oss":2}}.
        JSONObject states = new JSONObject();
        states.put("uids", uids);
        states.put("oss", 2);
        JSONObject body = new JSONObject();
        body.put("states", states);
        post("/api/v2/mall/dev/plan/get", body.toJSONString(), new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String reply) {
                JSONArray oss;
                // A reply that is not JSON, or that lacks data.states.oss at any level, ends in
                // s_get_failed; the return keeps onSuccess from also running.
                try {
                    JSONObject o = JSON.parseObject(reply);
                    JSONObject data = o != null ? o.getJSONObject("data") : null;
                    JSONObject s = data != null ? data.getJSONObject("states") : null;
                    oss = s != null ? s.getJSONArray("oss") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(R.string.s_get_failed);
                    return;
                }
                if (oss == null) {
                    callback.onFailure(R.string.s_get_failed);
                    return;
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                List<CloudOrder> orders = new ArrayList<>();
                for (int i = 0; i < oss.size(); i++) {
                    JSONObject item = oss.getJSONObject(i);
                    CloudOrder order = item.toJavaObject(CloudOrder.class);
                    // gmt_end is read as seconds and multiplied by 1000 for Date's milliseconds,
                    // so 60 becomes 60000. A missing gmt_end reads as 0 and leaves end_time empty,
                    // and an end_time sent by the server is kept. Dates are formatted in the
                    // phone's default time zone.
                    long gmtEnd = item.getLongValue("gmt_end");
                    if (TextUtils.isEmpty(order.end_time) && gmtEnd > 0) {
                        order.end_time = format.format(new Date(gmtEnd * 1000L));
                    }
                    orders.add(order);
                }
                callback.onSuccess(orders);
            }

            @Override
            public void onFailure(Integer error) {
                callback.onFailure(error);
            }
        });
    }

    public static void fetchCloudOrders(List<HaiqoraPlayNode> nodes, Callbacks.SimpleCallback<List<CloudOrder>, Integer> callback) {
        queryCloudOrders(nodes, callback);
    }

    /**
     * The 4G data of a device's SIM card (by its iccid when known, else by the device uid), from
     * /api/v2/mall/dev/flow/get; the reply's data is the FlowInfo.
     */
    public static void queryFlowInfo(String iccid, String uid, final Callbacks.SimpleCallback<FlowInfo, Integer> callback) {
        JSONObject body = new JSONObject();
        // Both icc_id and uid always go in the body.
        body.put("icc_id", iccid);
        body.put("uid", uid);
        post("/api/v2/mall/dev/flow/get", body.toJSONString(), new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String reply) {
                FlowInfo info = null;
                try {
                    JSONObject o = JSON.parseObject(reply);
                    // Success needs code 200 inside the JSON and a data object; a reply with
                    // another code, or one that is not JSON, ends in s_get_failed.
                    if (o != null && o.getIntValue("code") == 200 && o.getJSONObject("data") != null) {
                        info = o.getJSONObject("data").toJavaObject(FlowInfo.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(R.string.s_get_failed);
                }
            }

            @Override
            public void onFailure(Integer error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * The phone-call reminder service of a device (/api/v2/mall/dev/voice/get); the callback gets
     * the raw reply, {"data":{"voice":{"state":..,"gmt_end":..,"count":..}}}.
     */
    public static void queryVoiceInfo(String uid, Callbacks.SimpleCallback<String, Integer> callback) {
        JSONObject body = new JSONObject();
        body.put("uid", uid);
        // The reply string is handed on as it is, with no check of its code, so the caller must
        // parse and judge it.
        post("/api/v2/mall/dev/voice/get", body.toJSONString(), callback);
    }

    /** What the cloud knows of a device uid (/iot/uid/reg/query): model, firmware, capabilities. */
    @SuppressLint("HandlerLeak")
    public static void queryUidInfo(String uid, final Callbacks.SimpleCallback<List<QueryUidInfo>, Integer> callback) {
        JSONObject body = new JSONObject();
        body.put("uid", uid);
        // The no-argument Handler again binds to the calling thread's Looper.
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/uid/reg/query", body.toJSONString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseNewBaseDictionary result = msg.obj instanceof ResponseNewBaseDictionary ? (ResponseNewBaseDictionary) msg.obj : null;
                // A null result means there was no parsed reply and gives s_net_error; a code
                // other than 200, or no data, gives s_get_failed.
                if (result != null && result.code == 200 && result.data != null) {
                    try {
                        // data is written back to JSON and read as an array of QueryUidInfo. If it
                        // is not an array the parse throws and the call falls through to
                        // s_get_failed. The return keeps onFailure from running after a success.
                        callback.onSuccess(JSON.parseArray(JSON.toJSONString(result.data), QueryUidInfo.class));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure(result == null ? R.string.s_net_error : R.string.s_get_failed);
            }
        });
    }
}
