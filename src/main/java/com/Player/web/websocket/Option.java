/*
 * Process-wide client settings kept in one lazily created Option instance and reached through
 * static accessors, each of which calls getInstance first. The static context, set by setContext,
 * is needed by setOptionInfo and getOptionInfo, which save or load an Option as fastjson text
 * under the "Options" preference key. Loading leaves the live instance alone: getOptionInfo
 * returns a separate object whose values a caller must copy in. clearLastOptionInfo drops both the
 * instance and the stored text, so the next access starts again from the field defaults.
 */
package com.Player.web.websocket;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

import app.client.PrefsUtil;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Option implements Serializable
{
	/**
	 * Holds the application context, since setContext stores ctx.getApplicationContext(); it stays
	 * null until setContext runs, and both preference methods depend on it.
	 */
	public static Context context;
	/**
	 * Persistence binds fields directly, so the JSON keys are these field names and renaming any
	 * field leaves its value in previously stored text unread.
	 */
	private boolean localLogin;
	private String ipAddress = "";
	private int aLangId;
	private String aCustomFlag = "";
	private String aClientId = "";
	private String aClientVer = "";
	private String aClientTime = "";
	private String aHost;
	private String sBackDoMainIp = "";
	private int aPort;

	private int email_active;
	private String client_token = "";
	private boolean useHttps = false;
	private boolean isAppointServer = false;
	private String AppointAuthServer = "";
	private boolean isAppointAuthServer = false;
	private boolean needEncryp = false;
	private boolean isLoginHandlerBackServer = false;
	private boolean isSuportLocalAlarmPush = false;
	private boolean isWebSocket = false;
	private boolean isKeDaDev = false;
	private boolean limitUmidLength = true;
	private String SESSION_ID = "";

	private String ustServerAddress = "";
	private int ustServerPort = 8300;
	private int UMID_MAX_LENGTH = 32;
	private int decodeCpuNums = 2;
	private int LostFrameMax = 75;
	private int LoseYuvMax = 10;
	private int CONNECT_OUTTIME = 30000;

	private boolean WebRTC_enbaleUse = false;

	/**
	 * Private, so outside fastjson parsing in getOptionInfo, instances come only from getInstance.
	 */
	private Option(){}
	
	/**
	 * Created on first use by getInstance and set back to null by clearLastOptionInfo.
	 */
	private static Option instance;

	/**
	 * Clears the live instance and the stored copy; setOptionInfo(null) does not touch instance,
	 * so the order of these two steps has no effect, but context must already be set.
	 */
	public static void clearLastOptionInfo()
	{
		instance = null;
		setOptionInfo(null);
	}

	public static String getAppointAuthServer()
	{
		return getInstance().AppointAuthServer;
	}

	public static int getCONNECT_OUTTIME()
	{
		return getInstance().CONNECT_OUTTIME;
	}

	public static String getClient_token()
	{
		return getInstance().client_token;
	}

	public static int getDecodeCpuNums()
	{
		return getInstance().decodeCpuNums;
	}

	public static int getEmail_active()
	{
		return getInstance().email_active;
	}

	/**
	 * Creates the instance on first call, so every static getter works before any setter and
	 * returns the field defaults.
	 */
	public static Option getInstance()
	{
		if (instance == null)
			instance = new Option();
		return instance;
	}

	public static String getIpAddress()
	{
		return getInstance().ipAddress;
	}

	public static int getLoseYuvMax()
	{
		return getInstance().LoseYuvMax;
	}

	public static int getLostFrameMax()
	{
		return getInstance().LostFrameMax;
	}
	/**
	 * Parses the stored "Options" text into a new Option, or returns null when any exception
	 * occurs; the live instance is not changed.
	 */
	public static Option getOptionInfo()
	{
		try
		{
			Option t = null;
			// ParserConfig(true) binds fields directly, which the private fields need because the
			// class offers only static accessors, not instance getters and setters.
			t = JSON.parseObject(PrefsUtil.getString(context, "Options", ""), Option.class, new ParserConfig(true));
			return t;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public static String getSESSION_ID()
	{
		return getInstance().SESSION_ID;
	}

	public static int getUMID_MAX_LENGTH()
	{
		return getInstance().UMID_MAX_LENGTH;
	}

	public static String getUstServerAddress()
	{
		return getInstance().ustServerAddress;
	}

	public static int getUstServerPort()
	{
		return getInstance().ustServerPort;
	}

	public static String getaClientId()
	{
		return getInstance().aClientId;
	}

	public static String getaClientTime()
	{
		return getInstance().aClientTime;
	}

	public static String getaClientVer()
	{
		return getInstance().aClientVer;
	}

	public static String getaCustomFlag()
	{
		return getInstance().aCustomFlag;
	}

	public static String getaHost()
	{
		return getInstance().aHost;
	}

	public static int getaLangId()
	{
		return getInstance().aLangId;
	}

	public static int getaPort()
	{
		return getInstance().aPort;
	}

	public static String getsBackDoMainIp()
	{
		return getInstance().sBackDoMainIp;
	}

	public static boolean isAppointAuthServer()
	{
		return getInstance().isAppointAuthServer;
	}

	public static boolean isAppointServer()
	{
		return getInstance().isAppointServer;
	}

	public static boolean isKeDaDev()
	{
		return getInstance().isKeDaDev;
	}

	public static boolean isLimitUmidLength()
	{
		return getInstance().limitUmidLength;
	}

	public static boolean isLocalLogin()
	{
		return getInstance().localLogin;
	}

	public static boolean isLoginHandlerBackServer()
	{
		return getInstance().isLoginHandlerBackServer;
	}

	public static boolean isNeedEncryp()
	{
		return getInstance().needEncryp;
	}

	public static boolean isSuportLocalAlarmPush()
	{
		return getInstance().isSuportLocalAlarmPush;
	}

	public static boolean isUseHttps()
	{
		return getInstance().useHttps;
	}
	
	public static boolean isWebRTCEnable()
	{
		return getInstance().WebRTC_enbaleUse;
	}

	public static boolean isWebSocket()
	{
		return getInstance().isWebSocket;
	}

	/**
	 * Overloaded by argument type: this String form sets the AppointAuthServer domain, while the
	 * boolean form below sets the isAppointAuthServer flag.
	 */
	public static void setAppointAuthServer(String domain)
	{
		getInstance().AppointAuthServer = domain;
	}

	public static void setAppointAuthServer(boolean isAppointAuthServer)
	{
		getInstance().isAppointAuthServer = isAppointAuthServer;
	}

	public static void setAppointServer(boolean isAppointServer)
	{
		getInstance().isAppointServer = isAppointServer;
	}

	public static void setCONNECT_OUTTIME(int conTime)
	{
		getInstance().CONNECT_OUTTIME = conTime;
	}

	public static void setClient_token(String client_token)
	{
		getInstance().client_token = client_token;
	}

	/**
	 * ctx must not be null, or the getApplicationContext call throws NullPointerException.
	 */
	public static void setContext(Context ctx)
	{
		context = ctx.getApplicationContext();
	}

	public static void setDecodeCpuNums(int decodeCpuNums)
	{
		getInstance().decodeCpuNums = decodeCpuNums;
	}

	public static void setEmail_active(int email_active)
	{
		getInstance().email_active = email_active;
	}

	public static void setIpAddress(String ipAddress)
	{
		getInstance().ipAddress = ipAddress;
	}

	public static void setIsLoginHandlerBackServer(boolean isLoginHandlerBackServer)
	{
		getInstance().isLoginHandlerBackServer = isLoginHandlerBackServer;
	}

	public static void setKeDaDev(boolean isKeDaDev)
	{
		getInstance().isKeDaDev = isKeDaDev;
	}

	public static void setLimitUmidLength(boolean limitLength)
	{
		getInstance().limitUmidLength = limitLength;
	}

	public static void setLocalLogin(boolean localLogin)
	{
		getInstance().localLogin = localLogin;
	}

	public static void setLoseYuvMax(int LoseYuvMax)
	{
		getInstance().LoseYuvMax = LoseYuvMax;
	}

	public static void setLostFrameMax(int LostFrameMax)
	{
		getInstance().LostFrameMax = LostFrameMax;
	}

	public static void setNeedEncryp(boolean needEncryp)
	{
		getInstance().needEncryp = needEncryp;
	}
	
	/**
	 * Writes option as field-based fastjson text under "Options", or writes null under that key
	 * when option is null.
	 */
	public static void setOptionInfo(Option option)
	{
		// A missing context is only reported: the exception is thrown and caught at once to print
		// its stack trace, and the write below still runs with a null context.
		if (context == null)
		{
			try
			{
				throw new NullPointerException("context is null");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// SerializeConfig(true) serializes the private fields directly, matching the field-based
		// parse in getOptionInfo.
		if (option != null)
			PrefsUtil.putString(context, "Options", JSON.toJSONString(option, new SerializeConfig(true)));
		else
			PrefsUtil.putString(context, "Options", null);
	}

	public static void setSESSION_ID(String sesions_id)
	{
		getInstance().SESSION_ID = sesions_id;
	}

	public static void setSuportLocalAlarmPush(boolean isSuportLocalAlarmPush)
	{
		getInstance().isSuportLocalAlarmPush = isSuportLocalAlarmPush;
	}

	public static void setUMID_MAX_LENGTH(int umidMaxLength)
	{
		getInstance().UMID_MAX_LENGTH = umidMaxLength;
	}

	public static void setUseHttps(boolean useHttps)
	{
		getInstance().useHttps = useHttps;
	}

	public static void setUstServerAddress(String ustServerAddress)
	{
		getInstance().ustServerAddress = ustServerAddress;
	}

	public static void setUstServerPort(int ustServerPort)
	{
		getInstance().ustServerPort = ustServerPort;
	}
	public static void setWebRTCEnable(boolean WebRTC_enable)
	{
		getInstance().WebRTC_enbaleUse = WebRTC_enable;
	}

	public static void setWebSocket(boolean isWebSocket)
	{
		getInstance().isWebSocket = isWebSocket;
	}
	public static void setaClientId(String aClientId)
	{
		getInstance().aClientId = aClientId;
	}
	public static void setaClientTime(String aClientTime)
	{
		getInstance().aClientTime = aClientTime;
	}
	public static void setaClientVer(String aClientVer)
	{
		getInstance().aClientVer = aClientVer;
	}
	public static void setaCustomFlag(String aCustomFlag)
	{
		getInstance().aCustomFlag = aCustomFlag;
	}
	public static void setaHost(String aHost)
	{
		getInstance().aHost = aHost;
	}

	public static void setaLangId(int aLangId)
	{
		getInstance().aLangId = aLangId;
	}

	public static void setaPort(int aPort)
	{
		getInstance().aPort = aPort;
	}

	public static void setsBackDoMainIp(String sBackDoMainIp)
	{
		getInstance().sBackDoMainIp = sBackDoMainIp;
	}

}
