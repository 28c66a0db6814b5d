// Stand-in for the JPush/JCore push SDK (cn.jpush.android.api.CmdMessage); that SDK is not served by any registry.
package cn.jpush.android.api;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The result of an SDK command (e.g. stopping or resuming push).
 */
public class CmdMessage implements Serializable {
    public int cmd;
    public int errorCode;
    public String msg;
    public transient Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
