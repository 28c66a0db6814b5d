/*
 * Registers alarm push for one device on the cloud. bind sets the web API's P2P connection list to
 * this node alone, then sends the alarm command with the push token and the alarm types. On a 200
 * reply, bind marks every matching application node as armed before it signals the caller's
 * handler. The constructor fixes connectMode to 1, which bind sends as the opcode.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.client.WebSdkApi;
import app.push.util.PushUtils;

import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.ResponseCommon;
import com.NorteNo.Realview.HaiqoraPlayNode;

import java.util.List;

/**
 * Turns alarm push on for one device: binds this phone's push token to the device on the cloud
 * (alarm setting opcode 1), the counterpart of P2pConnector, which turns it off with opcode 2.
 * The handler gets 0 on success and 1 on failure.
 */
public class NodeBinder extends P2pConnector {

    public NodeBinder(Context context, String deviceId, String token, HaiqoraPlayNode playNode, Handler h) {
        super(context, deviceId, token, playNode, h);
        setConnectMode(1);
    }

    @SuppressLint("HandlerLeak")
    public void bind() {
        WebSdkApi sdkApi = WebSdkApi.getInstance();
        sdkApi.setP2pConnections(new P2pConnectInfo[]{buildConnectInfo(sdkApi, playNode)});
        // This Handler takes the looper of the thread that calls bind, so bind must be called on a
        // thread with a looper, such as the main thread.
        sdkApi.sendCommand(connectMode, token, PushUtils.alarmTypes, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h.e == 200) {
                    List<HaiqoraPlayNode> allNodes = app.getAllNodes();
                    for (HaiqoraPlayNode ndInfo : allNodes) {
                        if (deviceId.equals(ndInfo.node.sDevId)) {
                            // Every node with this device id is marked, not just the first,
                            // because several nodes can share one device.
                            ndInfo.node.ucIfArming = 1;
                        }
                    }
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, deviceId);
    }
}
