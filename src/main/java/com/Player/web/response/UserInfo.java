/*
 * Keeps one login record, saved as fastjson text under the "loginInfoSingle" preference key.
 * setUserInfo writes or clears that text, and the two getUserInfo loaders parse it back; the
 * second also erases and rejects a record whose saveKey differs from the caller's. Each instance
 * carries credentials, a session id, social-login ids and a free extras map, and getFullName
 * derives the account name from area code and user name, or builds a local name in local mode.
 */
package com.Player.web.response;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import app.client.ClientCore;
import app.client.PrefsUtil;
import app.client.SignUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class UserInfo implements Serializable
{
	/**
	 * Any exception during reading or parsing is swallowed, so a caller gets null instead of an
	 * error.
	 */
	public static UserInfo getUserInfo(Context context)
	{
		try
		{
			UserInfo t = null;
			t = JSON.parseObject(PrefsUtil.getString(context, "loginInfoSingle", ""), UserInfo.class);
			return t;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Works like the one-argument loader, except that a stored record with a different saveKey is
	 * erased from preferences and null is returned, so a record saved under one key is never
	 * handed out under another. If the stored saveKey is null, equals throws, the catch swallows
	 * it and the parsed record is returned without the check.
	 */
	public static UserInfo getUserInfo(Context context, String saveKey)
	{
		UserInfo t = null;
		try
		{
			t = JSON.parseObject(PrefsUtil.getString(context, "loginInfoSingle", ""), UserInfo.class);
			// stored login belongs to another save key: drop it
			if ((t != null) && (!t.saveKey.equals(saveKey)))
			{
				setUserInfo(context, null);
				return null;
			}
		}
		catch (Exception e)
		{
		}
		return t;
	}

	/**
	 * A null userInfo writes null under the key in place of JSON text.
	 */
	public static void setUserInfo(Context context, UserInfo userInfo)
	{
		if (userInfo != null)
		{
			// Every public field goes into the stored text, password and extras included.
			PrefsUtil.putString(context, "loginInfoSingle", JSON.toJSONString(userInfo));
		}
		else
		{
			PrefsUtil.putString(context, "loginInfoSingle", null);
		}
	}

	/**
	 * String fields start empty, so a fresh or partly built record holds no nulls there; email is
	 * the exception and starts null.
	 */
	public String userName = "";
	public String password = "";
	public String dev_token = "";
	public boolean isLocalMode = false;
	public String areaCode = "";
	public String email;
	public boolean isAuto = false;
	public String sessionId = "";

	public String saveKey = "";
	public int loginType;
	public String open_id = "";
	public String open_user = "";
	public String user_id = "";

	/**
	 * Extra values saved along with the record; after a reload through getUserInfo they come back
	 * as fastjson's generic JSON types, not their original classes.
	 */
	public Map<Object, Object> extras = new HashMap<>();

	/**
	 * No-argument constructor that fastjson uses when getUserInfo parses stored text.
	 */
	public UserInfo()
	{
	}

	/**
	 * Each constructor sets only the fields it takes and the rest keep their defaults; user_id is
	 * set by none of them, and open_id, open_user and loginType are set only by the
	 * twelve-argument form.
	 */
	public UserInfo(String email, String areaCode, String userName, String password, String dev_token, boolean isLocalMode)
	{
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
	}

	public UserInfo(String email, String areaCode, String userName, String password, String dev_token, boolean isLocalMode, boolean isAuto)
	{
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
	}

	public UserInfo(String email, String areaCode, String userName, String password, String dev_token, boolean isLocalMode, boolean isAuto, String sessionId)
	{
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
		this.sessionId = sessionId;
	}

	public UserInfo(String email, String areaCode, String userName, String password, String dev_token, boolean isLocalMode, boolean isAuto, String sessionId, String saveKey)
	{
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
		this.sessionId = sessionId;
		this.saveKey = saveKey;
	}

	public UserInfo(String email, String areaCode, String userName, String password, String dev_token, boolean isLocalMode, boolean isAuto, String sessionId, String open_id, String open_user, int loginType, String saveKey)
	{
		this.email = email;
		this.areaCode = areaCode;
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
		this.isAuto = isAuto;
		this.sessionId = sessionId;
		this.open_id = open_id;
		this.open_user = open_user;
		this.loginType = loginType;
		this.saveKey = saveKey;
	}

	/**
	 * Leaves email null and areaCode empty, so getFullName in non-local mode returns just the user
	 * name.
	 */
	public UserInfo(String userName, String password, String dev_token, boolean isLocalMode)
	{
		this.userName = userName;
		this.password = password;
		this.dev_token = dev_token;
		this.isLocalMode = isLocalMode;
	}

	public String getAreaCode()
	{
		return this.areaCode;
	}

	public String getDev_token()
	{
		return this.dev_token;
	}

	public String getEmail()
	{
		return this.email;
	}

	/**
	 * Non-local mode concatenates area code and user name, e.g. "44" and "alice" give "44alice",
	 * and a null area code shows up as the text "null"; local mode ignores both and asks SignUtil
	 * for a name built from ClientCore's app key, client version and app id.
	 */
	public String getFullName()
	{
		return !isLocalMode ? getAreaCode() + getUserName() : SignUtil.buildLocalName(ClientCore.appKey, ClientCore.clientVersion, ClientCore.appId);
	}

	public int getLoginType()
	{
		return this.loginType;
	}

	public String getOpen_id()
	{
		return this.open_id;
	}

	public String getOpen_user()
	{
		return this.open_user;
	}

	public String getPassword()
	{
		return this.password;
	}

	public String getSaveKey()
	{
		return this.saveKey;
	}

	public String getSessionId()
	{
		return this.sessionId;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public boolean isAuto()
	{
		return this.isAuto;
	}

	public boolean isLocalMode()
	{
		return this.isLocalMode;
	}

	public void setAreaCode(String areaCode)
	{
		this.areaCode = areaCode;
	}

	public void setAuto(boolean isAuto)
	{
		this.isAuto = isAuto;
	}

	public void setDev_token(String dev_token)
	{
		this.dev_token = dev_token;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setLocalMode(boolean isLocalMode)
	{
		this.isLocalMode = isLocalMode;
	}

	public void setLoginType(int loginType)
	{
		this.loginType = loginType;
	}

	public void setOpen_id(String open_id)
	{
		this.open_id = open_id;
	}

	public void setOpen_user(String open_user)
	{
		this.open_user = open_user;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setSaveKey(String saveKey)
	{
		this.saveKey = saveKey;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
}
