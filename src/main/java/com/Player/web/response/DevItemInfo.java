/*
 * Device-list node that fastjson fills from the server JSON, plus connection fields that are set
 * later from conn_params, and a static helper that writes such a connection string.
 * toConnectParams builds the comma-separated Key=Value text that ConnectInfo.changetoConnectInfo
 * parses, so both must use the same key names.
 */
package com.Player.web.response;

import com.Player.web.request.ConnectInfo;

import java.io.Serializable;

/**
 * One node of the device list. umid, ip, port, dev_user, dev_passaword, dev_ch_no and
 * dev_stream_no are filled from conn_params after parsing (ResponseParser.parseDevList).
 */
public class DevItemInfo implements Serializable {
    public String node_name;
    public int node_type;
    public int dev_type;
    public int conn_mode;
    public String conn_params;
    public String node_id;
    public String parent_node_id;
    public int vendor_id;
    public int dev_ch_num;
    /** JSON of a CustomParam (password change, cloud storage type, voice alarm). */
    public String custom_param;
    /** 0 for an own device; 1 offered to this account, 2 shared to it and accepted; share_sou names who shared it. */
    public int share_state;
    public String share_sou;
    public String share_to;
    public String share_token;
    /** The rights (DevicePermission types) a shared device gives this account. */
    public int[] dev_rights;

    public String umid;
    public String ip;
    public int port;
    public String dev_user;
    public String dev_passaword;
    public int dev_ch_no;
    public int dev_stream_no;

    /**
     * Builds a connection string in the Key=Value form that ConnectInfo.changetoConnectInfo reads
     * back. Null texts are written as empty values.
     */
    public static String toConnectParams(int vendorId, String devId, String ip, int port, String user, String password, int chNum, int chNo, int streamNo) {
        // The keys always come in the order VendorId, DevId, DevIp, DevPort, DevUserName,
        // DevUserPwd, DevChNum, DevChNo, DevStreamNo. For example (1, "A1", null, 80, "admin",
        // null, 4, 0, 1) gives
        // VendorId=1,DevId=A1,DevIp=,DevPort=80,DevUserName=admin,DevUserPwd=,DevChNum=4,DevChNo=0,DevStreamNo=1.
        return "VendorId=" + vendorId
                + ",DevId=" + (devId == null ? "" : devId)
                + ",DevIp=" + (ip == null ? "" : ip)
                + ",DevPort=" + port
                + ",DevUserName=" + (user == null ? "" : user)
                + ",DevUserPwd=" + (password == null ? "" : password)
                + ",DevChNum=" + chNum
                + ",DevChNo=" + chNo
                + ",DevStreamNo=" + streamNo;
    }
}
