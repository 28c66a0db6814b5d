/*
 * Login response for SCS: ResponseCommon's fields plus a ScsLoginData payload, and toJsonString
 * serializes the whole object, data included, with fastjson.
 */
package com.Player.web.response.scs;

import com.Player.web.response.ResponseCommon;
import com.alibaba.fastjson.JSON;

import app.camera.client.response.scs.ScsLoginData;

import java.io.Serializable;

public class ResponseLoginSCS extends ResponseCommon implements Serializable
{
	public ScsLoginData data;

	@Override
	public String toJsonString()
	{
		return JSON.toJSONString(this);
	}
}
