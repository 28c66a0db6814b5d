/*
 * Thin wrapper over NodeBinder: the constructor passes its five arguments straight to the
 * superclass, and start() only calls the inherited bind(), which does all the work.
 */
package com.push.client.task;

import android.content.Context;
import android.os.Handler;

import app.core.NodeBinder;

import com.NorteNo.Realview.HaiqoraPlayNode;

/**
 * Binds the phone's push token to a newly added device, so its alarms are pushed; see NodeBinder.
 * The handler gets 0 on success and 1 on failure.
 */
public class TokenBindTask extends NodeBinder {

    public TokenBindTask(Context context, String deviceId, String token, HaiqoraPlayNode playNode, Handler h) {
        super(context, deviceId, token, playNode, h);
    }

    public void start() {
        bind();
    }
}
