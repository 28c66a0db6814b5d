/*
 * Sends the inherited connect call to bind, so a connect through this class turns alarm push on
 * instead of running P2pConnector's own connect.
 */
package app.main.common.alarm;

import android.content.Context;
import android.os.Handler;

import app.core.NodeBinder;

import com.NorteNo.Realview.HaiqoraPlayNode;

/** Turns alarm push on for a device from the multi-alarm screen; see NodeBinder. */
public class CloudConnector extends NodeBinder {

    public CloudConnector(Context context, String deviceId, String token, HaiqoraPlayNode playNode, Handler h) {
        super(context, deviceId, token, playNode, h);
    }

    @Override
    public void connect() {
        bind();
    }
}
