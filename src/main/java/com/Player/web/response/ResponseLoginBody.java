/*
 * Holds a parsed login response: session, tokens, profile details and a list of disabled APIs.
 * fastjson binds the public fields directly and the private ones through their getter and setter
 * pairs, so toJsonString writes both kinds.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseLoginBody implements Serializable
{
	public String auth_code;
	/**
	 * Each private field here has a matching getter and setter; fastjson reaches private fields
	 * only through those, so one without a getter would be left out of toJsonString's output.
	 */
	private String birth_time;
	private String address;

	public String session;
	private int sex;
	private String telephone;
	public String token;
	private String online_duration;
	private int role_id;
	public String img;
	/**
	 * Strings from the disable_apis key, left null when the parsed JSON has no such key.
	 */
	private List<String> disable_apis;
	public String refresh_token;
	/**
	 * user_email, user_name and user_phone, like img, have no accessors and are read and written
	 * only as public fields.
	 */
	public String user_email;
	public String user_name;
	public String user_phone;
	public String returnStr;

	public String getAddress()
	{
		return this.address;
	}

	public String getAuth_code()
	{
		return this.auth_code;
	}

	public String getBirth_time()
	{
		return this.birth_time;
	}

	public List<String> getDisable_apis()
	{
		return this.disable_apis;
	}

	public String getOnline_duration()
	{
		return this.online_duration;
	}

	public String getRefresh_token()
	{
		return this.refresh_token;
	}

	public String getReturnStr()
	{
		return this.returnStr;
	}

	public int getRole_id()
	{
		return this.role_id;
	}

	public String getSession()
	{
		return this.session;
	}

	public int getSex()
	{
		return this.sex;
	}

	public String getTelephone()
	{
		return this.telephone;
	}

	public String getToken()
	{
		return this.token;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setAuth_code(String auth_code)
	{
		this.auth_code = auth_code;
	}

	public void setBirth_time(String birth_time)
	{
		this.birth_time = birth_time;
	}

	public void setDisable_apis(List<String> disable_apis)
	{
		this.disable_apis = disable_apis;
	}

	public void setOnline_duration(String online_duration)
	{
		this.online_duration = online_duration;
	}

	public void setRefresh_token(String refresh_token)
	{
		this.refresh_token = refresh_token;
	}

	public void setReturnStr(String returnStr)
	{
		this.returnStr = returnStr;
	}

	public void setRole_id(int role_id)
	{
		this.role_id = role_id;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	/**
	 * fastjson's default settings leave null fields out, so an unset disable_apis or token is
	 * omitted rather than written as null.
	 */
	public String toJsonString()
	{
		return JSON.toJSONString(this);
	}
}
