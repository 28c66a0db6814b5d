/*
 * Holds one entry of the device list and the values derived from it. ChangeData is the usual way
 * in. It copies the server entry into the embedded TFileListNode and the public fields, and splits
 * the connection string through ConnectInfo. It also narrows the feature flags for a shared device
 * and reads the custom JSON. The node type and parent id then decide the route, the snapshot
 * folder and whether the node counts as a top camera. Children and alarm infos are set afterwards
 * through their own methods. The open count is kept in preferences keyed by node id, not in the
 * object.
 */
package com.NorteNo.Realview;

import android.content.Context;
import android.text.TextUtils;

import com.NorteNo.Beans.CustomParam;
import com.Player.Source.TFileListNode;
import com.Player.web.request.ConnectInfo;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.DevItemInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.client.PrefsUtil;
import app.util.NodeUtils;

/**
 * One node of the device list: a device (DVR, node type 1) or a camera (node type 2). A camera is
 * either a channel under a DVR or, with no parent, a device of its own (a top camera). The node
 * carries its connection string and the fields read from it, and is passed between screens.
 */
public class HaiqoraPlayNode implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    public static final int NODE_TYPE_DVR = 1;
    public static final int NODE_TYPE_CAMERA = 2;

    /** Conn mode of a device reached by its address; mode 2 reaches it by its id (umid). */
    public static final int CONN_MODE_IP = 0;
    public static final int CONN_MODE_UMID = 2;

    /**
     * Prefix of the preference key for the open count; the node id is appended, so nodes with
     * equal ids share one count.
     */
    private static final String KEY_USE_COUNT = "node_use_count_";

    /**
     * Created with the object so the getters that read through it also work on a node built
     * without ChangeData.
     */
    public TFileListNode node = new TFileListNode();
    /**
     * The raw connection string; the fields below are parsed from it only in ChangeData and do not
     * follow a later setConnParams.
     */
    public String connParams;
    public int nodeType;
    public int vendorId;

    /**
     * ChangeData always sets umid, but sets ip and port only when the conn mode is not
     * CONN_MODE_UMID; otherwise they stay null and 0.
     */
    public String umid;
    public String ip;
    public int port;
    public String dev_user;
    public String dev_passaword;
    public int dev_ch_num;
    public int dev_ch_no;
    public int dev_stream_no;
    public int dev_type;
    public int net_type;

    /** 0 for the account's own device; shared to it by another user: 1 offered (awaiting an answer), 2 accepted. */
    public int share_state;
    /** Name of the user who shared the device to this account. */
    public String share_sou;
    public String share_to;
    public String share_token;
    /**
     * ChangeData makes this true only when share_state is 0; a node built any other way keeps
     * true.
     */
    public boolean isSelfNotByShared = true;

    /**
     * Every feature starts allowed; only setRights, for a shared node that came with a rights
     * array, turns any of them off.
     */
    public boolean isSupportTalk = true;
    public boolean isSupportAudio = true;
    public boolean isSupportSdcardPlayback = true;
    public boolean isSupportAlarmPush = true;
    public boolean isSupportSettings = true;
    public boolean isSupportCloudPlayback = true;
    public boolean isSupportPhoneRingPlayback = true;
    /**
     * Filled from the custom_param JSON; it stays 0 when that string is empty, fails to parse or
     * parses to null.
     */
    public int changeDevicePwd;
    private int oss;

    public int isOpenCloud;
    public int arm_msg;
    public boolean parentIsDvr;

    /** Expanded state of a DVR row, one flag for each of the three lists that show nodes. */
    public boolean isExanble;
    public boolean isExanble2;
    public boolean isExanble3;
    /** Selected state (1 = selected) in the channel list and in the playback channel list. */
    public int selectState;
    public int selectState3;

    /**
     * Null until setChildren is called; getChildrenCount treats null as no children.
     */
    private List<HaiqoraPlayNode> children;
    private List<AlarmInfo> alarmInfos;
    private int itemType;
    private long imgTime;
    private String phone_endtime;
    private int phone_states;

    /**
     * Builds a node from one entry of the server's device list and reads the connection fields
     * from its conn_params: mode 2 takes the device id, mode 0 the address and port.
     */
    public static HaiqoraPlayNode ChangeData(DevItemInfo info) {
        HaiqoraPlayNode n = new HaiqoraPlayNode();
        n.node.dwNodeId = info.node_id;
        n.node.dwParentNodeId = info.parent_node_id;
        n.node.sNodeName = info.node_name;
        n.node.iConnMode = info.conn_mode;
        n.nodeType = info.node_type;
        n.dev_type = info.dev_type;
        n.vendorId = info.vendor_id;
        n.dev_ch_num = info.dev_ch_num;
        // Stored raw, then parsed again below; both read info.conn_params, not the stored copy.
        n.setConnParams(info.conn_params);

        ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(info.conn_params);
        n.dev_user = connectInfo.DevUserName;
        n.dev_passaword = connectInfo.DevUserPwd;
        n.dev_ch_no = connectInfo.DevChNo;
        n.dev_stream_no = connectInfo.DevStreamNo;
        n.umid = connectInfo.DevId;
        n.node.sDevId = connectInfo.DevId;
        // For example, conn_mode 2 ignores any address in the string and leaves ip null and port
        // 0.
        if (info.conn_mode != CONN_MODE_UMID) {
            n.ip = connectInfo.DevIp;
            n.port = connectInfo.DevPort;
        }

        n.share_state = info.share_state;
        n.share_sou = info.share_sou;
        n.share_to = info.share_to;
        n.share_token = info.share_token;
        n.isSelfNotByShared = info.share_state == 0;
        // An own device, or a shared one whose rights array is null, keeps every feature flag
        // true.
        if (n.share_state != 0 && info.dev_rights != null) {
            n.setRights(info.dev_rights);
        }
        n.setCustomParam(info.custom_param);
        return n;
    }

    /**
     * A shared device allows only the rights the owner gave; preview is always allowed.
     */
    private void setRights(int[] rights) {
        // Each flag is true only when its permission's type value appears in the array, so an
        // empty array turns all seven off; order and duplicates in the array make no difference.
        isSupportTalk = hasRight(rights, DevicePermission.talk);
        isSupportAudio = hasRight(rights, DevicePermission.audio);
        isSupportSdcardPlayback = hasRight(rights, DevicePermission.sdcard_playback);
        isSupportAlarmPush = hasRight(rights, DevicePermission.alarm_push);
        isSupportSettings = hasRight(rights, DevicePermission.settings);
        isSupportCloudPlayback = hasRight(rights, DevicePermission.cloud_playback);
        isSupportPhoneRingPlayback = hasRight(rights, DevicePermission.phone_ring_playback);
    }

    /**
     * Linear scan that returns on the first matching value.
     */
    private static boolean hasRight(int[] rights, DevicePermission permission) {
        for (int right : rights) {
            if (right == permission.type) {
                return true;
            }
        }
        return false;
    }

    private void setCustomParam(String customParam) {
        // Null or empty leaves changeDevicePwd and oss at their current values.
        if (TextUtils.isEmpty(customParam)) {
            return;
        }
        try {
            CustomParam param = JSON.parseObject(customParam, CustomParam.class);
            if (param != null) {
                changeDevicePwd = param.getDeviceChangePwd();
                oss = param.getOss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public TFileListNode getNode() {
        return node;
    }

    public String getName() {
        return node.sNodeName;
    }

    public void setName(String name) {
        node.sNodeName = name;
    }

    public String getNodeId() {
        return node.dwNodeId;
    }

    /** The parent node id; empty or "0" for a node at the top of the list. */
    public String getParentId() {
        // Returns "" rather than null so callers can compare or concatenate without a null check.
        return node.dwParentNodeId == null ? "" : node.dwParentNodeId;
    }

    public String getDevId() {
        return node.sDevId;
    }

    public int getConnMode() {
        return node.iConnMode;
    }

    public String getConnParams() {
        return connParams;
    }

    public void setConnParams(String connParams) {
        this.connParams = connParams;
    }

    public String getUmid() {
        return umid;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getDev_user() {
        return dev_user;
    }

    public void setDev_user(String dev_user) {
        this.dev_user = dev_user;
    }

    public String getDev_passaword() {
        return dev_passaword;
    }

    public void setDev_passaword(String dev_passaword) {
        this.dev_passaword = dev_passaword;
    }

    public int getDev_ch_num() {
        return dev_ch_num;
    }

    public int getDev_ch_no() {
        return dev_ch_no;
    }

    public int getDev_stream_no() {
        return dev_stream_no;
    }

    public void setDev_stream_no(int dev_stream_no) {
        this.dev_stream_no = dev_stream_no;
    }

    /** 1 = wired, 3 = 4G, as the device state query reports it. */
    public int getDevNetType() {
        return net_type;
    }

    public boolean IsDvr() {
        return nodeType == NODE_TYPE_DVR;
    }

    /**
     * Same result as IsDvr, to which it delegates.
     */
    public boolean isDvr() {
        return IsDvr();
    }

    public boolean isCamera() {
        return nodeType == NODE_TYPE_CAMERA;
    }

    /** A camera that is a device of its own, not a channel under a DVR. */
    public boolean isTopCamera() {
        String parentId = getParentId();
        // For example, a camera with parent "0", "" or null is a top camera, while one with parent
        // "17" is a channel of that DVR.
        return isCamera() && (TextUtils.isEmpty(parentId) || "0".equals(parentId));
    }

    public boolean isOnline() {
        // Only state 1 counts as online; ChangeData does not set ucDevState, so it stays at
        // whatever TFileListNode holds.
        return node.ucDevState == 1;
    }

    public boolean isSupportOss() {
        // Any nonzero oss value from the custom JSON counts as supported.
        return oss != 0;
    }

    public int getIsOpenCloud() {
        return isOpenCloud;
    }

    public void setIsOpenCloud(int isOpenCloud) {
        this.isOpenCloud = isOpenCloud;
    }

    public List<HaiqoraPlayNode> getChildren() {
        return children;
    }

    public void setChildren(List<HaiqoraPlayNode> children) {
        this.children = children;
    }

    public int getChildrenCount() {
        return children == null ? 0 : children.size();
    }

    public List<AlarmInfo> getAlarmInfos() {
        return alarmInfos;
    }

    public void addAlarmInfo(AlarmInfo alarmInfo) {
        // Created on the first add, so getAlarmInfos returns null until then.
        if (alarmInfos == null) {
            alarmInfos = new ArrayList<>();
        }
        alarmInfos.add(alarmInfo);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The path of the node in the list, parent and node joined by "###"; the snapshot and record
     * folders of the node are built from it.
     */
    public String getRoute() {
        // For a channel with parent "A" and id "B" the route is "A###B"; a DVR or top camera is
        // just its own id, and a node of any other type also takes the joined form.
        if (isTopCamera() || IsDvr()) {
            return getNodeId();
        }
        return getParentId() + "###" + getNodeId();
    }

    /** The folder of the channel snapshots: the parent DVR's folder, or a top camera's own. */
    public String getImgThumbPathDir() {
        // A DVR uses its own id, so it shares a folder with its channels.
        String folder = (isCamera() && !isTopCamera()) ? getParentId() : getNodeId();
        return NodeUtils.getThumbnailDir() + folder + "/";
    }

    public String getImgThumbPath() {
        // For example, channel 3 of DVR "A" gets the thumbnail dir plus "A/ch3.png"; channels of
        // one DVR differ only by number.
        return getImgThumbPathDir() + "ch" + dev_ch_no + ".png";
    }

    public long getImgTime() {
        return imgTime;
    }

    public void setImgTime(long imgTime) {
        this.imgTime = imgTime;
    }

    public String getPhone_endtime() {
        return phone_endtime;
    }

    public void setPhone_endtime(String phone_endtime) {
        this.phone_endtime = phone_endtime;
    }

    public int getPhone_states() {
        return phone_states;
    }

    public void setPhone_states(int phone_states) {
        this.phone_states = phone_states;
    }

    /** Counts one more opening of this node; the count is kept per node id. */
    public void useCountInCrease(Context context) {
        // Reads the stored count, 0 if none, and writes it back plus one, so the first call stores
        // 1.
        PrefsUtil.putInt(context, KEY_USE_COUNT + getNodeId(), getUseCount(context) + 1);
    }

    public int getUseCount(Context context) {
        return PrefsUtil.getInt(context, KEY_USE_COUNT + getNodeId(), 0);
    }
}
