/*
 * Builds a request extra: t is the creation time as epoch-millisecond text, and k signs the
 * request inputs, app identity, device id and that t.
 */
package com.Player.web.websocket;

import android.content.Context;

import app.client.ClientCore;
import app.common.util.DeviceUtils;
import app.client.SignUtil;

import java.io.Serializable;

/**
 * Timestamp plus a signature computed over the request parameters.
 **/
@SuppressWarnings("serial")
public class Rextra implements Serializable
{
	/**
	 * Field initializers run before the constructor body, so k's signature covers this exact
	 * timestamp.
	 */
	public String t = String.valueOf(System.currentTimeMillis());
	public String k;

	public Rextra(Context mContext, int id, int seq, String addition, String token)
	{
		this.k = SignUtil.sign(addition, ClientCore.appKey, DeviceUtils.getDeviceId(mContext), token, ClientCore.clientVersion, ClientCore.appId, String.valueOf(id), this.t, String.valueOf(seq));
	}
}
