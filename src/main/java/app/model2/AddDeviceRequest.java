/*
 * Mutable fields that describe a device to add or change. init and setP2pParams fill an id-based
 * request and setIpParams an address-based one; each also sets connMode to match. setNode instead
 * copies every value from an existing node, so later setters only override what changes. Fields
 * keep their empty-string or zero defaults until something sets them.
 */
package app.model2;

import com.NorteNo.Realview.HaiqoraPlayNode;

/**
 * What DeviceApi needs to add or change a device node: its type, name, credentials, how it is
 * reached (by id, conn mode 2, or by address and port, conn mode 0) and its channel and stream.
 * For a change, the node being changed.
 */
public class AddDeviceRequest {
    public int nodeType;
    public String name = "";
    public String user = "";
    public String password = "";
    public String umid = "";
    public String ip = "";
    public int port;
    /**
     * Defaults to reaching the device by its id, so a request on which no setter is ever called is
     * id-based.
     */
    public int connMode = HaiqoraPlayNode.CONN_MODE_UMID;
    public int vendorId;
    public int chNum;
    public int chNo;
    public int streamNo;
    public int devType;
    /** only_umid of the add request: 1 adds the device by its id only. */
    public int mode;
    /** limit_appid of the add request. */
    public int p2pFlag;
    public HaiqoraPlayNode node;

    /** A device reached by its id. */
    public void init(int nodeType, String name, String user, String password, String umid, int chNum, int chNo, int streamNo) {
        // init only forwards to setP2pParams; both leave ip, port, vendorId and devType as they
        // were.
        setP2pParams(nodeType, name, user, password, umid, chNum, chNo, streamNo);
    }

    public void setP2pParams(int nodeType, String name, String user, String password, String umid, int chNum, int chNo,
                             int streamNo) {
        this.nodeType = nodeType;
        this.name = name;
        this.user = user;
        this.password = password;
        this.umid = umid;
        this.chNum = chNum;
        this.chNo = chNo;
        this.streamNo = streamNo;
        // ip and port are not cleared here, and setIpParams likewise keeps umid, so a request
        // switched between modes still holds the other mode's old values.
        this.connMode = HaiqoraPlayNode.CONN_MODE_UMID;
    }

    /** A device reached by its address and port. */
    public void setIpParams(int nodeType, String name, String user, String password, int chNum, int chNo, int streamNo,
                            String ip, int port) {
        this.nodeType = nodeType;
        this.name = name;
        this.user = user;
        this.password = password;
        this.chNum = chNum;
        this.chNo = chNo;
        this.streamNo = streamNo;
        this.ip = ip;
        this.port = port;
        this.connMode = HaiqoraPlayNode.CONN_MODE_IP;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setP2pFlag(int p2pFlag) {
        this.p2pFlag = p2pFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The node to change; its current values are the defaults of the change. */
    public void setNode(HaiqoraPlayNode node) {
        // node must not be null, because its getters are called at once. mode and p2pFlag are not
        // taken from the node and keep their current values.
        this.node = node;
        this.name = node.getName();
        this.nodeType = node.nodeType;
        this.connMode = node.getConnMode();
        this.vendorId = node.getVendorId();
        this.umid = node.getUmid();
        this.ip = node.getIp();
        this.port = node.getPort();
        this.user = node.getDev_user();
        this.password = node.getDev_passaword();
        this.chNum = node.getDev_ch_num();
        this.chNo = node.getDev_ch_no();
        this.streamNo = node.getDev_stream_no();
        this.devType = node.dev_type;
    }
}
