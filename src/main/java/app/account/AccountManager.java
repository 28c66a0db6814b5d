/*
 * Keeps the signed-in user's credentials and the playback, alarm and list preferences in static
 * fields, and copies them to and from shared preferences through PrefsUtil. It also wraps the
 * cloud client's account, friend and device-alarm requests. Handler-based calls turn the server's
 * header code (result.h.e) into string resource ids for the caller's callback, while the JSON
 * calls hand the callback to postRequest. A successful loginByType goes through saveSession and
 * applySession, which set the static fields, write them with saveCredentials and then reload the
 * play settings. Every caller shares the same static state.
 */
package app.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.UserInfo;
import com.Player.web.websocket.Header;
import com.NorteNo.Beans.RespUserData;
import com.NorteNo.Beans.UserContacts;
import com.NorteNo.Realview.AppImage;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import app.account.Callbacks.SimpleCallback;
import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.base.DataCallback;
import com.belmero.yuzhiconnect.R;
import app.util.NodeUtils;
import app.util.LogUtils;
import app.client.PrefsUtil;
import app.util.SdkListener;
import app.common.util.DeviceUtils;

import java.util.List;

public class AccountManager {
	
	/**
	 * Set true by applySession and false by unregisterAccount; loadCredentials restores it from
	 * the auto-login key that saveCredentials writes, so it survives a restart.
	 */
	public static boolean loggedIn;
	/**
	 * Holds one of the LOGIN_TYPE_* values; loginByType uses it to decide whether the area code is
	 * kept and which server login call is made.
	 */
	public static int loginType;
	
	/**
	 * loadPlaySettings reads all of these except playNoiseReduce, which only loadCredentials
	 * reads; savePlaySettings writes all of them back.
	 */
	public static boolean playFluent;
	public static boolean playDefaultAudio;
	public static boolean playbackDefaultAudio;
	public static boolean alarmNoDisturb;
	public static boolean alarmBell;
	public static boolean playNoiseReduce;
	public static boolean playScaleType;
	/**
	 * Read and written as an int; it stays 0 when nothing has been saved.
	 */
	public static int releaseAlarmTime;

    /**
     * Starts true before any load; listSort is written under KEY_LIST_SORT by savePlaySettings.
     */
    public static boolean listMode = true;
    public static int listSort;
	
	/**
	 * Stored in loginType and persisted under KEY_LOGIN_TYPE; account (0) is also the default when
	 * no type was saved.
	 */
	public static final int LOGIN_TYPE_ACCOUNT = 0;
	public static final int LOGIN_TYPE_PHONE = 1;
	public static final int LOGIN_TYPE_EMAIL = 2;
    public static final int LOGIN_TYPE_CODE = 3;

	
	public final static String KEY_IS_REMEMBER = "isRemeber"; 
	public final static String KEY_IS_LOCAL = "isLocal"; 

	
	/**
	 * Stored values are looked up by these exact strings, so changing one orphans what users
	 * already saved and falls back to the defaults in loadCredentials and loadPlaySettings.
	 */
	private final static String KEY_AREA_CODE = "AREA_CODE";
	private final static String KEY_ACCOUNT = "ACCOUNT";
	private final static String KEY_PWD = "PWD";
	private final static String KEY_IS_REM_PWD = "IS_REM_PWD";
	private final static String KEY_IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
	private final static String KEY_LOGIN_TYPE = "LOGIN_TYPE";  

	private final static String KEY_PLAY_DEFAULT_AUDIO = "PLAY_DEFAULT_AUDIO";
	private final static String KEY_PLAYBACK_DEFAULT_AUDIO = "PLAYBLACK_DEFAULT_AUDIO";
	private final static String KEY_ALARM_NO_DISTURB = "ALARM_NO_DISTURB";
	private final static String KEY_ALARM_BELL = "ALARM_BELL";
	private final static String KEY_PLAY_FLUENT = "PLAY_FLUENT";
	private final static String KEY_PLAY_AUDIO_NOISE_REDUCE = "PLAY_AUDIO_NOISE_REDUCE";
	private final static String KEY_PLAY_SCALE_TYPE = "PLAY_SCALE_TYPE";
	private final static String KEY_RELEASE_ALARM_TIME = "RELEASE_ALARM_TIME";
	
	public final static String KEY_LIST_MODE = "LIST_MODE";
	public final static String KEY_LIST_SORT = "LIST_SORT";

	/**
	 * Empty until loadCredentials or a login fills them; saveCredentials persists password only
	 * while rememberPassword is true.
	 */
	public static String areaCode = "";
	public static String account = "";
	public static String password = "";
	public static boolean rememberPassword;
	
	
	/**
	 * Asks the server for a verification code and maps the reply header code: 200 goes to
	 * onSuccess with get_validation_s_succeed, 409 and 406 give the already-exists and
	 * does-not-exist messages, and any other code or a missing result or header gives
	 * get_validation_s_failed. The no-argument Handler binds to the calling thread's Looper, so
	 * the call must come from a thread that has one, and handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	public static void sendVerifyCode(int loginType, String account, String areaCode,
			final SimpleCallback<Integer, Integer> callback) {
		WebSdkApi.getInstance().sendVerifyCode(loginType, account, areaCode, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is expected to be a ResponseCommon or null; null is handled by the else
				// branch below.
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						callback.onSuccess(R.string.get_validation_s_succeed);
					} else if (result.h.e == 409) {
						callback.onFailure(R.string.user_name_already_s_exists);
					} else if(result.h.e == 406){
						callback.onFailure(R.string.user_name_no_s_exists);
					} else {
						callback.onFailure(R.string.get_validation_s_failed);
					}
				} else {
					callback.onFailure(R.string.get_validation_s_failed);
				}
			}

		});
	}
	
	
	/**
	 * Builds {"dev":{"dev_id":...},"voice":{...}} and posts it to the alarm-set endpoint, passing
	 * the caller's callback straight through. Each list has three meanings: null leaves the key
	 * out, empty sends a clean flag of 1, and non-empty sends the ids. For example, deviceId "d1",
	 * pushType 1, interval 30, reTimes 2, strategies null and userIDs [5,7] give a voice object
	 * with all_friend_ids [5,7], notify_state 1, interval 30 and renumber 2, and no event key.
	 */
	public static void setDeviceAlarm(String deviceId, int pushType, int interval, int reTimes, List<Integer> strategies,
			List<Integer> userIDs,final SimpleCallback<String, Integer> callback) {
		// A null or empty id fails at once with code 0, synchronously and before any request is
		// built.
		if (TextUtils.isEmpty(deviceId)) {
			callback.onFailure(0);
			return;
		}
		
		JSONObject devObject = new JSONObject();
		devObject.put("dev_id", deviceId);
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("dev", devObject);

		JSONObject alarmObject = new JSONObject();
		
		// An empty list sends clean_friend=1 instead of an empty id array.
		if (userIDs != null) {
			if (userIDs.isEmpty()) {
				alarmObject.put("clean_friend", 1);
			} else {
				alarmObject.put("all_friend_ids", userIDs);
			}
		}
		
		alarmObject.put("notify_state", pushType);
		
		// interval and reTimes go out as given; nothing here checks their range.
		alarmObject.put("interval", interval);
		alarmObject.put("renumber", reTimes);
		
		// Same null, empty and non-empty rule as the friend list, using clean_event and
		// all_events.
		if (strategies != null) {
			if (strategies.isEmpty()) {
				alarmObject.put("clean_event", 1);
			}else {
				alarmObject.put("all_events", strategies);
			}
		}
		
		jsonObject.put("voice", alarmObject);
		
		WebSdkApi.getInstance().postRequest("/api/v2/umh/dev/alarm/set", jsonObject.toString(), callback);
	}
	
	/**
	 * Same request as setDeviceAlarm without the interval and renumber keys; the friend and
	 * strategy lists follow the same null, empty and non-empty rules.
	 */
	public static void setDeviceAlarmSimple(String deviceId, int pushType, List<Integer> strategies, List<Integer> sameAccountFriend,
			final SimpleCallback<String, Integer> callback) {
		if (TextUtils.isEmpty(deviceId)) {
			callback.onFailure(0);
			return;
		}
		
		JSONObject devObject = new JSONObject();
		devObject.put("dev_id", deviceId);
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("dev", devObject);

		JSONObject alarmObject = new JSONObject();
		
		if (sameAccountFriend != null) {
			if (sameAccountFriend.isEmpty()) {
				alarmObject.put("clean_friend", 1);
			} else {
				alarmObject.put("all_friend_ids", sameAccountFriend);
			}
		}
		
		alarmObject.put("notify_state", pushType);
		
		
		if (strategies != null) {
			if (strategies.isEmpty()) {
				alarmObject.put("clean_event", 1);
			}else {
				alarmObject.put("all_events", strategies);
			}
		}
		
		jsonObject.put("voice", alarmObject);
		
		WebSdkApi.getInstance().postRequest("/api/v2/umh/dev/alarm/set", jsonObject.toString(), callback);
	}

	/**
	 * The request body is whatever userData.toString() returns, so a null userData throws before
	 * anything is sent. The wrapper callback forwards the success string and failure code
	 * unchanged.
	 */
	public static void updateUserData(RespUserData.UserData userData, final SimpleCallback<String, Integer> callback) {
		WebSdkApi.getInstance().postRequest("/api/v2/umh/user/set", userData.toString(), new SimpleCallback<String, Integer>() {

			@Override
			public void onSuccess(String session) {
				callback.onSuccess(session);
			}

			@Override
			public void onFailure(Integer retCode) {
				callback.onFailure(retCode);
			}
		});
	}
	

	/**
	 * Makes the given login current: sets the static fields, marks loggedIn, persists them,
	 * records areaCode+account under the caller's key and reloads the play settings.
	 */
	@SuppressLint("HandlerLeak")
	private static void applySession(Context context, String areaCode, 
			int loginType, String account, String password, boolean rememberPassword, String key) {
		AccountManager.areaCode = areaCode;
		AccountManager.account = account;
		AccountManager.password = password;
		AccountManager.rememberPassword = rememberPassword;
		AccountManager.loggedIn = true;
		AccountManager.loginType = loginType;
		
		// Must run after the assignments above because saveCredentials reads the static fields
		// rather than the arguments.
		saveCredentials(context);		
		// The value is a plain concatenation, e.g. area code "+1" and account "5551234" store
		// "+15551234" under key.
		PrefsUtil.putString(context, key, areaCode + account);
		
		loadPlaySettings(context);
	}
	
	/**
	 * Public entry point that delegates to applySession with the same arguments.
	 */
	public static void saveSession(Context context, String areaCode, 
			int loginType, String account, String passwd, boolean savePwd, String key) {
		applySession(context, areaCode, loginType, account, passwd, savePwd, key);
	}
	
	/**
	 * A null contact fails at once with 0; otherwise contact.toString() is the body and the
	 * caller's callback gets the raw reply.
	 */
	public static void addFriend(UserContacts contact,final SimpleCallback<String, Integer> callback) {
		if (contact == null) {
			callback.onFailure(0);
			return;
		}
		WebSdkApi.getInstance().postRequest("/api/v2/umh/friend/add", contact.toString(), callback);
	}
	
	/**
	 * True whenever the text contains '@' anywhere, e.g. "a@" counts; nothing else about the
	 * format is checked, and account must not be null.
	 */
	public static boolean isEmail(String account) {
		if(!account.contains("@")) {
			return false;
		}
		return true;
	}
	
	/**
	 * Only "+86" imposes a rule (exactly 11 characters); any other area code returns true whatever
	 * the number, e.g. ("+1", "12") is true and ("+86", "12345") is false.
	 */
	public static boolean isValidPhone(String areaCode, String phone) {
        return !"+86".equals(areaCode) || phone.length() == 11;
	}
	
	/**
	 * Same null check and body as addFriend, sent to the friend-delete endpoint.
	 */
	public static void deleteFriend(UserContacts contact,final SimpleCallback<String, Integer> callback) {
		if (contact == null) {
			callback.onFailure(0);
			return;
		}
		
		WebSdkApi.getInstance().postRequest("/api/v2/umh/friend/del", contact.toString(), callback);
	}
	
	/**
	 * On 200 the success text is send_s_email formatted with the account, so context must still be
	 * usable when the reply arrives. A 406 maps to username_s_nonexistent, and every other code or
	 * a missing reply maps to s_net_error.
	 */
	@SuppressLint("HandlerLeak")
	public static void requestPasswordReset(final Context context, final String account, int accountType,
			final SimpleCallback<String, Integer> callback) {
		WebSdkApi.getInstance().findPassword(account, accountType, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						callback.onSuccess(String.format(context.getString(R.string.send_s_email), account));
					} else if(result.h.e == 406){
						callback.onFailure(R.string.username_s_nonexistent);
					} else {
						callback.onFailure(R.string.s_net_error);
					}
				} else {
					callback.onFailure(R.string.s_net_error);
				}
				super.handleMessage(msg);
			}
		});
	}

	/**
	 * A null node fails with 0; otherwise the body holds the node's device id with push_type fixed
	 * at 0.
	 */
	public static void getAlarmPushConfig(HaiqoraPlayNode node, final SimpleCallback<String, Integer> callback) {
		if (node == null) {
			callback.onFailure(0);
			return;
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("dev_id", node.getDevId());
		jsonObject.put("push_type", 0);
		WebSdkApi.getInstance().postRequest("/api/v2/umh/dev/alarm/get", jsonObject.toString(),callback);
	}
	
	/**
	 * Uses the versioned request ("1.0.1") with body {"state":1} and checks result.code, not a
	 * header code. Every failure path, including a non-200 code, null data or unparsable data,
	 * reports s_get_failed.
	 */
	@SuppressLint("HandlerLeak")
	public static void getBannerImages(final SimpleCallback<List<AppImage>, Integer> callback) {
		WebSdkApi.getInstance().postVersionedRequest("1.0.1", "/user/app/img/get"
				,"{ \"state\": 1}", 
				new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResponseNewBaseDictionary result = (ResponseNewBaseDictionary) msg.obj;
				if(result != null){
					if (result.code == 200) {
						if (result.data != null) {
							String stringData = result.data.toString();
							String errnoMessage = "getBanner response: " + stringData;
							try {
								// result.data is turned back into text and parsed as an AppImage
								// array; data that is not a JSON array throws JSONException, which
								// the catch below turns into a failure.
								List<AppImage> images = JSON.parseArray(result.data.toString(), AppImage.class);
								callback.onSuccess(images);
							}catch (JSONException e) {
								e.printStackTrace();
								callback.onFailure(R.string.s_get_failed);
							}
						} else {
							callback.onFailure(R.string.s_get_failed);
						}
					} else {
						callback.onFailure(R.string.s_get_failed);
					}
				}else{
					callback.onFailure(R.string.s_get_failed);
				}
			}
		});
	}
	
	
	/**
	 * The caller supplies the whole JSON body; the reply string and failure code are forwarded
	 * unchanged.
	 */
	public static void getDevicePlan(String json, final SimpleCallback<String, Integer> callback) {
		WebSdkApi.getInstance().postRequest("/api/v2/mall/dev/plan/get", json, new SimpleCallback<String, Integer>() {

			@Override
			public void onSuccess(String session) {
				callback.onSuccess(session);
			}

			@Override
			public void onFailure(Integer retCode) {
				callback.onFailure(retCode);
			}
		});
	}

	/**
	 * deviceId is not checked here, unlike setDeviceAlarm; the body holds only dev_id.
	 */
	public static void getAlarmNotifyLog(String deviceId, final SimpleCallback<String, Integer> callback) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("dev_id", deviceId);
		WebSdkApi.getInstance().postRequest("/api/v2/umh/dev/alarmnotify/log/list", jsonObject.toString(), new SimpleCallback<String, Integer>() {

			@Override
			public void onSuccess(String session) {
				callback.onSuccess(session);
			}

			@Override
			public void onFailure(Integer retCode) {
				callback.onFailure(retCode);
			}
		});
	}
	/**
	 * Sends an empty body and hands back the raw reply string unparsed.
	 */
	public static void getFriendList(final SimpleCallback<String, Integer> callback) {
		WebSdkApi.getInstance().postRequest("/api/v2/umh/friend/list", "", new SimpleCallback<String, Integer>() {

			@Override
			public void onSuccess(String session) {
				callback.onSuccess(session);
			}

			@Override
			public void onFailure(Integer retCode) {
				callback.onFailure(retCode);
			}
		});
	}
	
	/**
	 * Sends an empty body like getFriendList; the caller parses the returned string.
	 */
	public static void getUserInfo(final SimpleCallback<String, Integer> callback) {
		WebSdkApi.getInstance().postRequest("/api/v2/umh/user/get", "", new SimpleCallback<String, Integer>() {

			@Override
			public void onSuccess(String session) {
				callback.onSuccess(session);
			}

			@Override
			public void onFailure(Integer retCode) {
				callback.onFailure(retCode);
			}
		});
	}
	
	
	/**
	 * Restores the credentials from preferences, defaulting to empty strings, false flags and
	 * LOGIN_TYPE_ACCOUNT. loggedIn comes from the auto-login key, and noise reduction defaults to
	 * true.
	 */
	public static void loadCredentials(Context context) {
		account = PrefsUtil.getString(context, KEY_ACCOUNT, "");
		areaCode = PrefsUtil.getString(context, KEY_AREA_CODE, "");
		password = PrefsUtil.getString(context, KEY_PWD, "");
		rememberPassword = PrefsUtil.getBoolean(context, KEY_IS_REM_PWD, false);
		loggedIn = PrefsUtil.getBoolean(context, KEY_IS_AUTO_LOGIN, false);
		loginType = PrefsUtil.getInt(context, KEY_LOGIN_TYPE, LOGIN_TYPE_ACCOUNT);
		playNoiseReduce = PrefsUtil.getBoolean(context, KEY_PLAY_AUDIO_NOISE_REDUCE, true);
	}
	
	/**
	 * Defaults when nothing is saved: alarm bell, fluent play and list mode true, the other flags
	 * false, and releaseAlarmTime 0.
	 */
	public static void loadPlaySettings(Context context) {
		playDefaultAudio = PrefsUtil.getBoolean(context, KEY_PLAY_DEFAULT_AUDIO, false);
		playbackDefaultAudio = PrefsUtil.getBoolean(context, KEY_PLAYBACK_DEFAULT_AUDIO, false);
		alarmNoDisturb = PrefsUtil.getBoolean(context, KEY_ALARM_NO_DISTURB, false);
		alarmBell = PrefsUtil.getBoolean(context, KEY_ALARM_BELL, true);
		playFluent = PrefsUtil.getBoolean(context, KEY_PLAY_FLUENT, true);
		playScaleType = PrefsUtil.getBoolean(context, KEY_PLAY_SCALE_TYPE, false);
		
		listMode = PrefsUtil.getBoolean(context, KEY_LIST_MODE, true);
		// the list sort is not read back; it is always reset to 4
		listSort = 4;
		
		releaseAlarmTime = PrefsUtil.getInt(context, KEY_RELEASE_ALARM_TIME, 0);
	}
	
	/**
	 * Switches the client to local mode and marks the cloud available, then logs in with an empty
	 * area code. On 200 it only reloads the play settings and reports true; it neither sets nor
	 * saves the static credentials. Any other code or a missing reply gives onError(login_s_fail).
	 */
	@SuppressLint("HandlerLeak")
	public static void login(final Context context, final String account, final String password, boolean rememberPassword,
							 final DataCallback.ActionResultCallback<Boolean> callback) {
		WebSdkApi webSdkApi = WebSdkApi.getInstance();
		SdkListener.setEnabled(true);
		webSdkApi.setLocalMode(true);
		WebSdkApi.cloudAvailable = true;
		webSdkApi.loginUser("", account, password, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {

						loadPlaySettings(context);

						callback.onResult(true);

					} else {
						
						callback.onError(R.string.login_s_fail);
					}
				} else {
					
					callback.onError(R.string.login_s_fail);
				}
			}
		});
	}
	/**
	 * Logs in either by reusing a session the client already holds or by calling the server, then
	 * saves the session on success. Failure codes map as 512 to a user or password error, 406 to
	 * user not found and 514 to a validation error where handled; anything else, or a reply
	 * without a header, maps to s_net_error.
	 */
	@SuppressLint("HandlerLeak")
	public static void loginByType(final Context context, final int loginType,
						   final String account, final String password,
						   final String areaCode, final boolean rememberPassword,
						   final String key,  final SimpleCallback<Integer, Integer> callback) {
		
		// only account and code logins keep the area code
		final String savedAreaCode = ((loginType == LOGIN_TYPE_ACCOUNT || loginType == LOGIN_TYPE_CODE)? areaCode : "");
		WebSdkApi webSdkApi = WebSdkApi.getInstance();
		SdkListener.setEnabled(true);
		webSdkApi.setLocalMode(false);
		// If the client already has a session id, no request is sent: the session is applied and
		// success is reported synchronously.
		UserInfo userInfo = WebSdkApi.getInstance().getUserInfo();
		if(userInfo != null && !TextUtils.isEmpty(userInfo.getSessionId())){
			FileLogger.logBlue("loginServerAtUserId", "session login_success :" + userInfo.getSaveKey());
			AccountManager.applySession(context, savedAreaCode, loginType, account, password, 
					rememberPassword, key);
			callback.onSuccess(R.string.login_s_success);
		}else {

			// This exact account string is matched before loginType is looked at, so it takes this
			// loginUser path even for code logins.
			if("13800000000".equals(account)) {
				webSdkApi.loginUser(savedAreaCode, account, password, new Handler() {

					@Override
					public void handleMessage(Message msg) {
						ResponseCommon result = (ResponseCommon) msg.obj;
						if (result != null && result.h != null) {
							if (result.h.e == 200) {
								LogUtils.log("------------------------- login_success ------------------------------");
								AccountManager.saveSession(context, savedAreaCode, loginType, account, password,
										rememberPassword, key);
								callback.onSuccess(R.string.login_s_success);
							} else if (result.h.e == 512) {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.s_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
							} else if (result.h.e == 406) {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.user_name_no_s_exists);
							} else if (result.h.e == 514) {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.validation_s_error);
							} else {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.s_net_error);
							}
						} else {
							// With no result or header there is no server code, so msg.what is
							// logged instead.
							String errnoMessage = "登录失败! error=" + msg.what;
							LogUtils.log(errnoMessage);
							callback.onFailure(R.string.s_net_error);
						}

					}

				});

			} else if(loginType == LOGIN_TYPE_CODE){

				// Code logins call loginWithCode and also pass loginType; the failure mapping
				// matches the branch above.
				webSdkApi.loginWithCode(savedAreaCode, account, password, loginType,  new Handler() {

					@Override
					public void handleMessage(Message msg) {
						ResponseCommon result = (ResponseCommon) msg.obj;
						if (result != null && result.h != null) {
							if (result.h.e == 200) {
								LogUtils.log("-------------------------Code login_success ------------------------------");
								AccountManager.saveSession(context, savedAreaCode, loginType, account, password,
										rememberPassword, key);
								callback.onSuccess(R.string.login_s_success);
							} else if (result.h.e == 512) {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.s_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
							} else if (result.h.e == 514) {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.validation_s_error);
							} else if (result.h.e == 406) {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.user_name_no_s_exists);
							} else {
								String errnoMessage = "登录失败!code=" + result.h.e;
								LogUtils.log(errnoMessage);
								callback.onFailure(R.string.s_net_error);
							}
						} else {
							String errnoMessage = "登录失败! error=" + msg.what;
							LogUtils.log(errnoMessage);
							callback.onFailure(R.string.s_net_error);
						}

					}

				});



			}
			else {

				// Account, phone and email logins land here; 514 is not mapped separately and
				// falls through to s_net_error.
				webSdkApi.loginUser(savedAreaCode,account,password,new Handler() {

					@Override
					public void handleMessage(Message msg) {
						ResponseCommon result = (ResponseCommon) msg.obj;
						if (result != null && result.h != null) {
							if (result.h.e == 200) {

                                LogUtils.log("------------------------- login_success ------------------------------");
								AccountManager.saveSession(context, savedAreaCode, loginType, account, password, 
										rememberPassword, key);
								callback.onSuccess(R.string.login_s_success);
							} else if (result.h.e == 512) {
								String errnoMessage = "登录失败!code=" + result.h.e;
                                LogUtils.log(errnoMessage);
								callback.onFailure(R.string.s_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
							} else if (result.h.e == 406) {
								String errnoMessage = "登录失败!code=" + result.h.e;
                                LogUtils.log(errnoMessage);
								callback.onFailure(R.string.user_name_no_s_exists);
							} else {
								String errnoMessage = "登录失败!code=" + result.h.e;
                                LogUtils.log(errnoMessage);
								callback.onFailure(R.string.s_net_error);
							}
						} else {
							String errnoMessage = "登录失败! error=" + msg.what;
                            LogUtils.log(errnoMessage);
							callback.onFailure(R.string.s_net_error);
						}
					}
				});
			}
		}
	}
	
	/**
	 * On 200 it clears account, area code, password and both flags, then persists them, so the
	 * next loadCredentials finds nothing to log in with; loginType is left as it was.
	 */
	@SuppressLint("HandlerLeak")
	public static void unregisterAccount(final Context context, final SimpleCallback<Integer, Integer> callback) {
		WebSdkApi.getInstance().cancelAccount(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						account = "";
						areaCode = "";
						password = "";
						rememberPassword = false;
						loggedIn = false;
						// Runs after the clearing so the empty values and loggedIn=false overwrite
						// what was stored.
						saveCredentials(context);
						callback.onSuccess(R.string.s_unregsited_account_success);
					} else {
						String errnoMessage = "注销账户失败!code=" + result.h.e;
						LogUtils.log(errnoMessage);
						callback.onFailure(R.string.unregsiteds__account_fail);
					}
				} else {
					String errnoMessage = "注销账户失败!code=" + msg.what;
					LogUtils.log(errnoMessage);
					callback.onFailure(R.string.unregsiteds__account_fail);
				}
				super.handleMessage(msg);
			}

		});
	}

	/**
	 * Only reports the outcome; the static password and any stored copy are not updated here.
	 */
	@SuppressLint("HandlerLeak")
	public static void changePassword(String oldPwd, String newPwd,
									  final SimpleCallback<Integer, Integer> callback) {
		WebSdkApi.getInstance().modifyPassword(oldPwd, newPwd, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						callback.onSuccess(R.string.modify_s_success);
					} else {
						String errnoMessage = "修改密码失败!code=" + result.h.e;
						LogUtils.log(errnoMessage);
						callback.onFailure(R.string.modify_s_failed);
					}
				} else {
					String errnoMessage = "修改密码失败!code=" + msg.what;
					LogUtils.log(errnoMessage);
					callback.onFailure(R.string.modify_s_failed);
				}
				super.handleMessage(msg);
			}

		});

	}
	/**
	 * Maps 200 to register_s_success and 409 to an already-exists message; every other code, 514
	 * included, becomes s_net_error.
	 */
	@SuppressLint("HandlerLeak")
	public static void register(String account, String password, String nickname,
								String areaCode,String token, String code, final SimpleCallback<Integer, Integer> callback) {
		WebSdkApi.getInstance().registerUser(account, password, nickname, areaCode, token, code, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						callback.onSuccess(R.string.register_s_success);
					} else if (result.h.e == 409) {
						callback.onFailure(R.string.user_name_already_s_exists);
					} else {
						callback.onFailure(R.string.s_net_error);
					}
				} else {
					callback.onFailure(R.string.s_net_error);
				}
			}
		});
	}
	
	
	@SuppressLint("HandlerLeak")
	public static void registerByPhone(String account, String password, String code,
									   final SimpleCallback<Integer, Integer> callback) {
		// Nickname, area code and token are sent as empty strings; only account, password and code
		// come from the caller.
		WebSdkApi.getInstance().registerPhoneUser(account, password, "", "", "", code, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						callback.onSuccess(R.string.register_s_success);
					} else if (result.h.e == 409) {
						callback.onFailure(R.string.user_name_already_s_exists);
					} else if (result.h.e == 514) {
						callback.onFailure(R.string.validation_s_error);
					} else {
						callback.onFailure(R.string.s_net_error);
					}
				} else {
					callback.onFailure(R.string.s_net_error);
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public static void registerByEmail(String email, String password, String nickname,
									   String code, final SimpleCallback<Integer, Integer> callback) {
		// Sends empty strings for the three middle arguments; 514 maps to validation_s_error as in
		// registerByPhone.
		WebSdkApi.getInstance().registerEmailUser(email, password, nickname, "", "", "", code, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						callback.onSuccess(R.string.register_s_success);
					} else if (result.h.e == 409) {
						callback.onFailure(R.string.user_name_already_s_exists);
					} else if (result.h.e == 514) {
						callback.onFailure(R.string.validation_s_error);
					} else {
						callback.onFailure(R.string.s_net_error);
					}
				} else {
					callback.onFailure(R.string.s_net_error);
				}
			}
		});
	}

	/**
	 * Unlike the other Handler calls, failures pass the raw server code (514 or any other) rather
	 * than a string resource id, and 0 when no reply arrived, so callers must not treat that
	 * integer as a resource.
	 */
	@SuppressLint("HandlerLeak")
	public static void resetPassword(String account, String password, String code,
									 int type, final SimpleCallback<Integer, Integer> callback) {
		WebSdkApi.getInstance().resetUserPassword(account, "", password, code, type, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {
						callback.onSuccess(R.string.reset_pwd_s_succeed);
					} else if (result.h.e == 514) {
						callback.onFailure(514);
					} else {
						callback.onFailure(result.h.e);
					}
				} else {
					callback.onFailure(0);
				}
			}
		});
	}

	/**
	 * Writes the current static fields; the password is stored only while rememberPassword is
	 * true, otherwise an empty string replaces any earlier saved one.
	 */
	public static void saveCredentials(Context context) {
		PrefsUtil.putString(context, KEY_ACCOUNT, account);
		PrefsUtil.putString(context, KEY_AREA_CODE, areaCode);
		PrefsUtil.putString(context, KEY_PWD, rememberPassword ? password : "");
		PrefsUtil.putBoolean(context, KEY_IS_REM_PWD, rememberPassword);
		PrefsUtil.putBoolean(context, KEY_IS_AUTO_LOGIN, loggedIn);
		PrefsUtil.putInt(context, KEY_LOGIN_TYPE, loginType);
	}
	
	/**
	 * Writes every play and list setting, including playNoiseReduce, which loadCredentials rather
	 * than loadPlaySettings reads back.
	 */
	public static void savePlaySettings(Context context) {
		PrefsUtil.putBoolean(context, KEY_PLAY_AUDIO_NOISE_REDUCE, playNoiseReduce);
		PrefsUtil.putBoolean(context, KEY_PLAY_DEFAULT_AUDIO, playDefaultAudio);
		PrefsUtil.putBoolean(context, KEY_PLAYBACK_DEFAULT_AUDIO, playbackDefaultAudio);
		PrefsUtil.putBoolean(context, KEY_ALARM_NO_DISTURB, alarmNoDisturb);
		PrefsUtil.putBoolean(context, KEY_ALARM_BELL, alarmBell);
		PrefsUtil.putBoolean(context, KEY_PLAY_FLUENT, playFluent);
		PrefsUtil.putBoolean(context, KEY_PLAY_SCALE_TYPE, playScaleType);
		
		PrefsUtil.putInt(context, KEY_RELEASE_ALARM_TIME, releaseAlarmTime);
		
		PrefsUtil.putBoolean(context, KEY_LIST_MODE, listMode);
		PrefsUtil.putInt(context, KEY_LIST_SORT, listSort);
	}

	/**
	 * Same null check and body as addFriend, sent to the friend-set endpoint.
	 */
	public static void updateFriend(UserContacts contact,final SimpleCallback<String, Integer> callback) {
		if (contact == null) {
			callback.onFailure(0);
			return;
		}
		
		WebSdkApi.getInstance().postRequest("/api/v2/umh/friend/set", contact.toString(), callback);
	}
	
	/**
	 * Like sendVerifyCode but sends the device language from DeviceUtils.getLanguage and the
	 * account type; the reply codes map to the same messages.
	 */
	@SuppressLint("HandlerLeak")
	public static void sendRegisterCode(Context context, int accountType, String account,
			final SimpleCallback<Integer, Integer> callback) {
		String local = DeviceUtils.getLanguage(context);
		WebSdkApi.getInstance().requestVerifyCode(account, local, accountType, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ResponseCommon result = (ResponseCommon) msg.obj;
				if (result != null && result.h != null) {
					if (result.h.e == 200) {

						callback.onSuccess(R.string.get_validation_s_succeed);
					} else if (result.h.e == 409) {
						
						callback.onFailure(R.string.user_name_already_s_exists);
					} else if(result.h.e == 406){
						
						callback.onFailure(R.string.user_name_no_s_exists);
					} else {
						callback.onFailure(R.string.get_validation_s_failed);
					}
				} else {
					callback.onFailure(R.string.get_validation_s_failed);
				}
			}

		});
	}
}
