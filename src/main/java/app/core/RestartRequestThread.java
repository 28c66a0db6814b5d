/*
 * Sends a fixed JSON request to a device on a background thread through the player SDK's
 * custom-function call, addressed either by device ID or directly by host and port. It parses the
 * reply and posts STATE_SUCCESS with the parsed object, STATE_ERROR, or STATE_UNKNOWN to the given
 * handler. Callers pick the constructor that matches isDirect and then start the thread.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.client.WebSdkApi;
import app.player.PlayerConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.webbean.HaiqoraRestartInfoRet;

public class RestartRequestThread extends Thread{
    private static final int FUNC_ID = 1009;

    /**
     * These are used as Message.what codes: 1 when the reply's Result is 1, and -1 when it is -1.
     * Any other case gives 0: no reply, a reply that cannot be parsed, or any other Result value.
     */
    public  static final int STATE_ERROR = -1;
    public  static final int STATE_UNKNOWN = 0;
    public  static final int STATE_SUCCESS = 1;


    private Context context;

    private String deviceId;
    private String host;
    private String user;
    private String password;
    private int port;
    public Handler handler;
    private HaiqoraApplication app;

    private boolean isDirect;

    public RestartRequestThread() {
    }

    public RestartRequestThread(Context activity, boolean isDirect,String deviceId, String user, String password,  Handler handler) {
        context = activity;
        this.deviceId = deviceId;
        this.user = user;
        this.password = password;
        this.isDirect = isDirect;

        this.handler = handler;
        app = (HaiqoraApplication) context.getApplicationContext();
    }

    public RestartRequestThread(Context activity,boolean isDirect,String host,int port, String user, String password,  Handler handler) {
        context = activity;
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.isDirect = isDirect;

        this.handler = handler;
        app = (HaiqoraApplication) context.getApplicationContext();
    }

    @Override
    public void run(){
        PlayerConfig sdkClient = app.getSdkClient();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Operation", 11);
        jsonObject.put("Request_Type", 1);
        JSONObject json = new JSONObject();
        json.put("Child", 1);
        jsonObject.put("Value",json);
        // The request is built afresh on every run and sent as bytes in the platform default
        // charset.
        String inputjson = jsonObject.toString();
        System.out.print("inputJson:"+inputjson);
        byte[] retBuff = null;
        if(!isDirect){
            retBuff = sdkClient.callCustomFunc(deviceId,  user,  password, 66051, inputjson.getBytes());
        }else {
            // The direct path passes the fixed FUNC_ID and the host/port constructor
            // fields. The relay path uses deviceId instead, so each constructor fits only one
            // value of isDirect.
            retBuff = sdkClient.callCustomFuncDirect(FUNC_ID , host, port, user,  password, 66051, inputjson.getBytes());
        }

        // connectHost is called with WebSdkApi's stored ustIp and ustPort on both paths, before
        // the reply is examined.
        WebSdkApi.getInstance().connectHost(WebSdkApi.ustIp,WebSdkApi.ustPort);
        if(retBuff != null)
        {
            // trim removes surrounding whitespace before JSON parsing; if parsing throws
            // JSONException, the result stays null and the thread reports STATE_UNKNOWN.
            String result = new String(retBuff).trim();
            System.out.print("CallCustomFunc:" + result);
            HaiqoraRestartInfoRet haiqoraRestartInfoRet = null;
            try {
                haiqoraRestartInfoRet = JSON.parseObject(result, HaiqoraRestartInfoRet.class);
            } catch (JSONException e) {
                haiqoraRestartInfoRet = null;
            }
            if(haiqoraRestartInfoRet != null && haiqoraRestartInfoRet.Result == 1){
                // Only the success message carries the parsed reply in obj; the other outcomes
                // send empty messages.
                handler.sendMessage(Message.obtain(handler,STATE_SUCCESS,haiqoraRestartInfoRet));
            }else if(haiqoraRestartInfoRet != null && haiqoraRestartInfoRet.Result == -1){
                handler.sendEmptyMessage(STATE_ERROR);
            } else {
                handler.sendEmptyMessage(STATE_UNKNOWN);
            }
        }else{
            handler.sendEmptyMessage(STATE_UNKNOWN);
        }
        // This thread was built without a Runnable target, so Thread.run does nothing further
        // here.
        super.run();
    }

}
