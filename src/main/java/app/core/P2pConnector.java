/*
 * Sends one command for a single device through the WebSdkApi singleton and reports the outcome to
 * a Handler supplied by the caller. connect first builds a one-element connection list from the
 * play node's connection parameters and registers it with the SDK. It then sends the command with
 * connectMode and the push alarm types. On a 200 response it sets the arming flag to 0 on every
 * matching node in the application's node list and posts message 0; any other outcome posts
 * message 1.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.client.WebSdkApi;
import app.push.util.PushUtils;

import com.Player.Source.TDevNodeInfor;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.ResponseCommon;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;

import java.util.List;

/**
 * 功能描述：p2p连接器
 */
public class P2pConnector {
    public HaiqoraApplication app;
    public Handler handler;
    public String deviceId;
    public HaiqoraPlayNode playNode;
    public String token;
    /**
     * Passed as the command code to sendCommand; setConnectMode returns this, so it can be chained
     * before connect.
     */
    public int connectMode= 2;

    public P2pConnector(Context context, String deviceId, String token, HaiqoraPlayNode playNode, Handler h) {
        app = (HaiqoraApplication) context.getApplicationContext();
        this.deviceId = deviceId;
        this.handler = h;
        this.token = token;
        this.playNode = playNode;
    }


    public P2pConnectInfo buildConnectInfo(WebSdkApi webApi,HaiqoraPlayNode playNode){
        // If playNode is null or its parameters cannot be converted, an empty P2pConnectInfo is
        // returned rather than null, so connect still registers exactly one entry.
        P2pConnectInfo connectInfo = new P2pConnectInfo();
        if(playNode != null) {
            TDevNodeInfor devNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(playNode.getConnParams(), playNode.node.iConnMode);
            if (devNodeInfor != null) {
                connectInfo = new P2pConnectInfo();
                connectInfo.umid = devNodeInfor.pDevId;
                connectInfo.user = devNodeInfor.pDevUser;
                connectInfo.passwd = devNodeInfor.pDevPwd;
                connectInfo.dev_name = playNode.getName();
                connectInfo.dev_id = webApi.buildDevId(playNode.node.dwNodeId, devNodeInfor.pDevId, devNodeInfor.iChNo);
                connectInfo.channel = devNodeInfor.iChNo;
            }
        }
        return connectInfo;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public P2pConnector setConnectMode(int connectMode) {
        this.connectMode = connectMode;
        return this;
    }

    @SuppressLint("HandlerLeak")
    public void connect() {
        String devId[]={deviceId};

        WebSdkApi sdkApi = WebSdkApi.getInstance();

        P2pConnectInfo connectInfo = buildConnectInfo(sdkApi,playNode);
        P2pConnectInfo[] p2pConnectInfos =new  P2pConnectInfo[1];
        p2pConnectInfos[0] = connectInfo;

        sdkApi.setP2pConnections(p2pConnectInfos);
        // The no-argument Handler binds to the Looper of the calling thread, so connect must run
        // on a thread that has one, and the callback runs on that thread.
        sdkApi.sendCommand(connectMode, token, PushUtils.alarmTypes, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon) msg.obj;
                // A null obj or any header code other than 200 counts as failure and posts 1.
                if (response != null && response.h.e == 200) {
                    //布撤防刷新
                    List<HaiqoraPlayNode> allNodes = app.getAllNodes();
                    for (int i = 0; i < allNodes.size(); i++) {
                        HaiqoraPlayNode ndInfo = allNodes.get(i);
                        // Every node whose sDevId equals deviceId is updated, not just the first
                        // match.
                        if (deviceId.equals(allNodes.get(i).node.sDevId)) {
                            ndInfo.node.ucIfArming = 0;
                        }
                    }
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, devId);

    }
}
