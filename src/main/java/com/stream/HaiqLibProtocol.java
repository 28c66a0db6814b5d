/*
 * Wraps one native library, loaded in the static initializer, behind Java methods that guard on
 * two kinds of handle: a static client handle that every instance shares for server, account,
 * device-list and alarm calls, and a per-instance camera handle for one device's streams, settings
 * and files. Most wrappers read the handle, return a fixed error code when it is zero and
 * otherwise pass it to the matching native method. The usual order is createClient or
 * createCltClient, connectServer, login or loginEx, then a createCamera method, connectCamera and
 * play. Teardown goes through destroyCamera or releaseCamera, disconnectClient and destroyClient.
 * Static connected and loggedIn flags cache session state, so repeated connect and login calls
 * return 1 without reaching the native side.
 */
package com.stream;

import android.text.TextUtils;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.MediaTalkInfo;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TCustomConfig;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TDownFile;
import com.Player.Source.TDownFrame;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TUpMp3Info;
import com.Player.Source.TVendor;
import com.Player.Source.TVendorInfo;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TVideoFile;
import com.Player.Source.TWifiApInfor;
import com.Player.web.request.ConnectInfo;

import app.player.VideoPlayer;
import app.player.core.ClientCallback;
import app.AppConfig;
import app.camera.control.NameValue;
import app.camera.control.FileLogger;
import app.camera.control.RawDataCallback;
import app.camera.control.PacketCallback;

import java.util.ArrayList;

/**
 * Each instance holds at most one camera handle plus reusable result objects, while the client
 * handle and session flags are static. Creating, disconnecting or destroying the client through
 * one instance therefore changes what every other instance sees.
 */
public class HaiqLibProtocol {
	/**
	 * Read and cleared by waitForConnection: when true, that loop destroys and recreates the
	 * client instead of waiting for the P2P state. Volatile so a write from another thread is seen
	 * by a loop that is already spinning.
	 */
	public static volatile boolean needReconnect;
	/**
	 * Zero means no client. Only createClient, createCltClient and startClient assign it, and only
	 * destroyClient sets it back to zero. Almost every client-side wrapper below returns an error
	 * code instead of calling native code while it is zero.
	 */
	public static long clientHandle;
	/**
	 * Cached connection state. connectServer returns early when it is set, and the disconnect
	 * thread, clientCleanup and destroyClient clear it.
	 */
	private static boolean connected;
	/**
	 * Set by login and loginEx after a positive native result. Cleared by logout, clientCleanup,
	 * the disconnect thread, destroyClient and the wait timeout in connectServer.
	 */
	private static boolean loggedIn;
	/**
	 * Only 0 or 1 gets past setSaveMode. It is read solely by createCltClient, so it must be set
	 * before that call to take effect.
	 */
	private static int devListSaveMode;
	public static String serverFlag = "";
	public static boolean clientCreated;
	/**
	 * This and clientCustomFlag are stored by setVendorFlags and pushed to the native client only
	 * when createClient or createCltClient runs, so they must be set before the client is created.
	 */
	public static String devVendorFlag = "";
	public static String clientCustomFlag = "";
	/**
	 * When non-empty, client creation uses the Ex vendor-flag call, which also carries this string
	 * and clientFlagNum. When empty, the plain call carries only the two vendor flags.
	 */
	public static String customFlag = "";
	public static int clientFlagNum;
	/**
	 * Read by connectCamera on each connect. When true, the native client flag is set to
	 * clientFlagValue before connecting, and the connect is retried with flag 0 if the first
	 * attempt returns -102.
	 */
	public static boolean md5AuthFlag;
	/**
	 * This and clientMode are read only by createClient, so changes apply to the next client
	 * created there.
	 */
	public static boolean useUdp;
	public static int clientMode = 1;
	public static boolean enableFlag;
	/**
	 * The flag and list are passed to native code both when createClient succeeds and every time
	 * searchDevices or searchDevicesEx starts a search.
	 */
	public static boolean legitSrvFlag;
	public static String[] legitSrvList;
	/**
	 * setUdpTransConn does nothing, returning -1, unless its clientFlag argument equals this
	 * string exactly.
	 */
	private static final String UDP_TRANS_VENDOR = "suning";
	public static final int CLIENT_FLAG_CODE = 532;
	/**
	 * The value handed to CLTSetClientFlag by setVendorFlags and by the first attempt in
	 * connectCamera.
	 */
	public static int clientFlagValue = 10;
	/**
	 * setVendorFlags compares the custom flag against this value; a match sets the native client
	 * flag at once.
	 */
	private static String trialClientFlag = "tiandikuanshi";
	/**
	 * applyHexOffset rewrites ids only while this is true; the static initializer sets it to
	 * false.
	 */
	public static boolean initialized;
	/**
	 * Milliseconds slept before each poll of the search table in searchDevices and
	 * searchDevicesEx; 3000 by default.
	 */
	public static int searchTimeout;

	/**
	 * Receives raw frames in the five-argument callBackDataEx. setThumbCallback registers nothing
	 * while it is null.
	 */
	public RawDataCallback frameCallback;
	/**
	 * Invoked by notifyEvent; may stay null, in which case events are dropped.
	 */
	private ClientCallback eventCallback;
	/**
	 * Zero means no camera. Each createCamera method returns the existing handle instead of
	 * creating a second one, so a new camera needs destroyCamera, releaseCamera or
	 * destroyTestCamera first; those three reset it to zero.
	 */
	public long cameraHandle = 0L;
	/**
	 * Holds the handle from the last search start. stopSearchDev, getSearchDevTable, traceDevLog
	 * and getDevLogInfo read it, and stopSearchDev does not clear it.
	 */
	private long searchHandle = 0L;
	/**
	 * Cache for getDevVersion; -1 means not yet fetched. The camera teardown methods reset it to
	 * -1 so the next camera is queried afresh.
	 */
	public int devVersion = -1;
	/**
	 * This and connectMode are passed unchanged to CameraConnectAtTimeoutEx on every connectCamera
	 * call.
	 */
	public boolean sessionFlag = false;
	public int connectMode = 2;
	/**
	 * This field and the other preallocated objects below (frames, accepter user, Wi-Fi AP,
	 * vendor, alarm push info, mp3 info, channel info) are passed to their native getters on every
	 * call, so the same object goes in each time rather than a fresh one.
	 */
	public TAlarmFrame alarmFrame = new TAlarmFrame();
	public TVideoFile videoFile = new TVideoFile();
	public TSourceFrame videoFrame = new TSourceFrame();
	public TSourceFrame audioFrame = new TSourceFrame();
	public TAccepterUser accepterUser = new TAccepterUser();
	public TWifiApInfor wifiApInfo = new TWifiApInfor();
	public TVendor vendor = new TVendor();
	public TDownFile downFile = new TDownFile();
	public TDownFrame downFrame = new TDownFrame();
	public TAlarmPushInfor alarmPushInfo = new TAlarmPushInfor();
	public NameValue sourceParam = new NameValue();
	public TMp3FileInfo mp3FileInfo = new TMp3FileInfo();
	public TDevChannelInfo channelInfo = new TDevChannelInfo();
	/**
	 * True from disconnectAsync until its thread finishes. connectServer waits on it, and
	 * disconnectAsync reads it so a second call does not start another thread. It is per instance,
	 * so connectServer waits only for this instance's disconnect.
	 */
	public boolean disconnecting = false;
	/**
	 * Set true while waitForConnection is waiting for the P2P state and false when that method
	 * returns.
	 */
	public boolean searching = false;
	/**
	 * Passed as the last argument of CameraPlay1 in play.
	 */
	public int playMode = 1;

	static {
		// Runs at class load, so every native method below is bound before any instance or static
		// method can call it.
		System.loadLibrary("HaiqLibProtocol");
		initialized = false;
		searchTimeout = 3000;
	}

	// An 18-character id carries a hex offset before its last character; the middle part is shifted back by it.
	public static String applyHexOffset(String str) {
		// Only 18-character ids are rewritten, and only while initialized is true. Any other
		// length, or initialized being false, returns the id unchanged.
		if (str.length() == 18 && initialized) {
			int len = str.length();
			int begin = len - 3;
			int end = len - 1;
			try {
				// With length 18, begin is 15 and end is 17: the two characters just before the
				// last one. For a pair of 1F, parseInt gives 31 and decOffset becomes -31.
				String hexOffsetSub = str.substring(begin, end);
				// A pair that is not valid hex makes parseInt throw before str is reassigned, so
				// the catch below returns the original id.
				int decOffset = -Integer.parseInt(hexOffsetSub, 16);
				// Drops the first three and the last three characters, keeping the twelve at
				// indexes 3 to 14, and hands them to StrOffset with the negated offset.
				str = str.substring(3, 15);
				str = StrOffset(str, decOffset);
				String txt = "hexOffset=" + hexOffsetSub + ",decOffset=" + decOffset + ",StrOffset=" + str;
			} catch (Exception e) {
			}
		}
		return str;
	}

	/**
	 * Read only by createClient, so the new mode applies to the next client it creates.
	 */
	public static void setClientMode(int clientMode) {
		HaiqLibProtocol.clientMode = clientMode;
	}

	public static void setMd5AuthFlag(boolean md5AuthFlag) {
		HaiqLibProtocol.md5AuthFlag = md5AuthFlag;
		// Only enabling writes a log entry; disabling just clears the flag that connectCamera
		// checks.
		if (md5AuthFlag) {
			String txt = "MD5 \u8ba4\u8bc1\u8bbe\u5907\u542f\u52a8\u3002";
			FileLogger.logBlue("ClientCustomFlag", txt);
		}
	}

	public static void setServerFlag(String serverFlag) {
		HaiqLibProtocol.serverFlag = serverFlag;
	}

	public static void setSaveMode(int iSaveMode)
	{
		// Any value outside 0 to 1 is logged and ignored, leaving the previous mode in place.
		if ((iSaveMode < 0) || (iSaveMode > 1))
		{
			FileLogger.logRed("NewAllStreamParser", "SetSaveMode i_iSaveMode error.");
			return;
		}

		devListSaveMode = iSaveMode;
	}

	/**
	 * The flags are only stored here; they reach a native client when createClient or
	 * createCltClient runs after this. A custom flag equal to trialClientFlag also sets the native
	 * client flag immediately, through a call that takes no handle.
	 */
	public static void setVendorFlags(String flag, String customFlag) {
		HaiqLibProtocol.devVendorFlag = flag;
		HaiqLibProtocol.clientCustomFlag = customFlag;
		if (trialClientFlag.equals(customFlag)){
			CLTSetClientFlag(clientFlagValue);
			String txt = "\u793a\u4f8b\u5ba2\u6237\u7aef\u542f\u52a8\u3002";
			FileLogger.logBlue("ClientCustomFlag", txt);
		}
	}

	/**
	 * No zero check: the handle goes to native code as given. The disconnect paths in
	 * clientCleanup and disconnectAsync call this.
	 */
	public static int disconnectServer(long handle) {
		return CLTDisconnectServer(handle);
	}

	/**
	 * Returns its argument, so callers can set and test in one expression.
	 */
	public static boolean setConnected(boolean connected) {
		HaiqLibProtocol.connected = connected;
		return connected;
	}

	public static boolean setLoggedIn(boolean loggedIn) {
		HaiqLibProtocol.loggedIn = loggedIn;
		return loggedIn;
	}

	public AttendRecordResponse getAttendRecords(AttendRecordRequest attendRecordRequest) {
		return CameraGetAttendRecords(cameraHandle, attendRecordRequest);
	}

	/**
	 * -1 when no camera exists; otherwise the native result.
	 */
	public int stopGetAlarmInfo() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraStopGetAlarmInfo(handle);
		}
		return -1;
	}

	/**
	 * The client is disconnected, its connected and logged-in flags cleared, and then destroyed.
	 * Neither the handle field nor clientCreated is reset here.
	 */
	public synchronized void clientCleanup(long monClient, boolean flag) {
		// Skipped entirely when no client exists; the monClient argument is used only in the log
		// line.
		if (clientHandle != 0L) {
			FileLogger.logGreen("NewAllStreamParser", "ClientCleanup 00000000.........hMonClient is " + clientHandle + "  PMonClient is " + monClient);
			FileLogger.logGreen("NewAllStreamParser", "ClientCleanup 11111111.........");
			// The order is disconnect, clear both cached flags, then destroy, so connectServer and
			// login cannot see stale true flags once the native client is gone.
			disconnectServer(clientHandle);
			setConnected(false);
			setLoggedIn(false);
			CLTDestroyClient(clientHandle);
			FileLogger.logGreen("NewAllStreamParser", "ClientCleanup 2222222222.........");
		}
	}

	public int modifyDirectDev(long monClient, TFileListNode data, String sDevID, int iDevPort, String sDevName,
			int iVendorId, String sDevPwd, String sUserName, int iStream, int iPreOrderNu) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTModifyDirectDev(handle, data, sDevID, iDevPort, sDevName, iVendorId, sDevPwd, sUserName, iStream, iPreOrderNu);
		}
		return -1;
	}

	public int setMonitorMode(int mode) {
		return KlSetMonitorMode(cameraHandle, mode);
	}

	public AttendRecordResponse getAttendRecords2(AttendRecordRequest attendRecordRequest) {
		return CameraGetAttendRecords2(cameraHandle, attendRecordRequest);
	}

	/**
	 * -1 when no camera exists; otherwise the native switch result.
	 */
	public int switchChannel(int in_iChId, int in_iStreamType) {
		long handle = this.cameraHandle;
		return handle != 0L ? CameraSwitchChannel(handle, in_iChId, in_iStreamType) : -1;
	}

	/**
	 * Synchronized with login, logout, createClient and the other client methods, so only one
	 * connect runs at a time. Returns -111 without a client, 1 when already connected or newly
	 * connected, and the native code when the connect returns zero or less.
	 */
	public synchronized int connectServer(long monClient) {
		try{
			FileLogger.logGreen("NewAllStreamParser", "ClientConnectServer........");
			if (clientHandle == 0) {
				FileLogger.logRed("NewAllStreamParser", "ClientConnectServer fail, cause is hMonClient==0.");
				return -111;
			}
			int waitNum = 0;
			// Polls every 100 ms while this instance's disconnect thread runs. That thread's run
			// method locks its own Runnable, not this object, so it can finish while this method
			// holds the lock.
			while(disconnecting) {
				Thread.sleep(100);
				// Logs on passes 0, 10, 20 and so on, about once a second.
				if(waitNum%10 == 0) {
					FileLogger.logRed("isDisConnecting", "isDisConnecting please waiting!");
				}
				// The loop breaks on the pass where waitNum is 151, after 152 sleeps, roughly 15
				// seconds. Both cached flags are then cleared so the code below always attempts a
				// fresh native connect.
				if(waitNum > 150) {
					connected = false;
					loggedIn = false;
					FileLogger.logRed("isDisConnecting", "isDisConnecting 15 second time over!");
					break;
				}
				waitNum++;
			}
			// The cached flag short-circuits: a second connect after success returns 1 without a
			// native call.
			if(connected) {
				return 1;
			}
			// The second argument is the native connect timeout, passed as 30000.
			int ret = CLTConnectServer(clientHandle, 30000);
			if (ret <= 0) {
				FileLogger.logRed("CLTConnectServer", "CLTConnectServer:" + ret);
				return ret;
			}
			// The flag is set only on a positive native result; disconnectAsync, clientCleanup and
			// destroyClient clear it.
			connected = true;
			return 1;
		} catch (Exception e){
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Like the other client-handle wrappers below, returns -1 when no client exists and the native
	 * result otherwise.
	 */
	public int modifyNodeName(long monClient, TFileListNode node, String nodeName) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTModifyNodeName(handle, node, nodeName);
		}
		return -1;
	}

	/**
	 * No zero check: the camera handle goes to native code as it is, even when zero.
	 */
	public int setWorkState(int state) {
		return KlSetWorkState(cameraHandle, state);
	}

	/**
	 * Returns -1 without a camera, -5 when the channel query fails, and otherwise the snapshot
	 * result. The snapshot uses the channel number from that query instead of one supplied by the
	 * caller.
	 */
	public int snapShot(TDevSnapShot devSnapShot) {
		if (this.cameraHandle == 0L) {
			return -1;
		}
		TDevNodeInfor chnInfor = new TDevNodeInfor();
		long handle = this.cameraHandle;
		// A native result of 0 counts as success; any other value discards the node info and leads
		// to -5 below.
		if (handle != 0L && CameraQueryChInfo(handle, chnInfor) == 0) {
			FileLogger.logBlue("CameraQueryChInfo", "CameraQueryChInfo:" + chnInfor.toString());
		} else {
			chnInfor = null;
		}
		if (chnInfor != null) {
			return remoteSnapShot(this.cameraHandle, chnInfor.iChNo, devSnapShot);
		}
		FileLogger.logRed("CameraQueryChInfo", "CameraQueryChInfo failed");
		return -5;
	}

	public int getAttendTime(AttendTimeWeek attendTimeWeek) {
		int ret = CameraGetAttendTime(cameraHandle, attendTimeWeek);
		if (ret != 0) {
			String txt = "CameraGetAttendTime:\u83b7\u53d6\u5931\u8d25ret=" + ret;
		}
		return ret;
	}

	/**
	 * Unlike most wrappers this serial-port group returns positive codes: 130 when no client
	 * exists and 131 when no camera exists. The client is checked first, so a missing client wins
	 * even when the camera handle is also zero.
	 */
	public int comClose(int comNo, int flag) {
		if (clientHandle == 0L) {
			return 130;
		}
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 131;
		}
		return CameraComClose(handle, comNo, flag);
	}

	/**
	 * Null without a client; otherwise a fresh result object goes to the native query and its
	 * return value is passed back.
	 */
	public TNewVerInfo getNewVerInfo(long monClient, int channelId, String devType, String curVer) {
		if (clientHandle == 0L) {
			return null;
		}
		TNewVerInfo newVerInfo = new TNewVerInfo();
		return GetNewVerInfo(clientHandle, channelId, devType, curVer, newVerInfo);
	}

	public int modifyP2pCloudCamera(long monClient, TFileListNode node, String devName, String devId, String userName,
			String devPwd, int vendorId, int stream, int preOrderNo) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTModifyP2pCloudCamera(handle, node, devName, devId, userName, devPwd, vendorId, stream, preOrderNo);
		}
		return -1;
	}

	/**
	 * No zero check on the camera handle.
	 */
	public int syncTime(TDateTime dateTime) {
		return KlSyncTime(cameraHandle, dateTime);
	}

	/**
	 * Returns -1 when frameCallback is unset or no camera exists. connectCamera calls this before
	 * connecting, so setFrameCallback must run first for the registration to happen then.
	 */
	public int setThumbCallback() {
		if (frameCallback != null) {
			long handle = this.cameraHandle;
			if (handle == 0L) {
				return -1;
			}
			return setFileThumbCallback(handle);
		}
		return -1;
	}

	public int getAttendTime2(AttendTimeWeek attendTimeWeek) {
		int ret = CameraGetAttendTime2(cameraHandle, attendTimeWeek);
		if (ret != 0) {
			String txt = "CameraGetAttendTime:\u83b7\u53d6\u5931\u8d25ret=" + ret;
		}
		return ret;
	}

	/**
	 * Same 130 and 131 codes as comClose, checked client first.
	 */
	public int comOpen(int comNo, int baudRate, int dataBits, int stopBits, int parity, int flag) {
		if (clientHandle == 0L) {
			return 130;
		}
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 131;
		}
		return CameraComOpen(handle, comNo, baudRate, dataBits, stopBits, parity, flag);
	}

	/**
	 * Returns -111 without a client and 0 while the cached connected flag is false, without asking
	 * native code. Only when connected does it return the native client state.
	 */
	public synchronized int checkClientState(long monClient) {
		long handle = clientHandle;
		if (handle == 0L) {
			return -111;
		}
		if (!connected) {
			return 0;
		}
		return GetClientState(handle);
	}

	public int modifyP2pCloudDev(long monClient, TFileListNode node, String devName, String devId, String userName,
			String devPwd, int vendorId, int stream) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTModifyP2pCloudDev(handle, node, devName, devId, userName, devPwd, vendorId, stream);
		}
		return -1;
	}

	/**
	 * Sleeps 100 ms before the native call; an interrupt only prints its stack and the call still
	 * goes ahead. No zero check, and the fixed user id nologinuser is passed.
	 */
	public int loadLocalDeviceList() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return LocalDeviceList(clientHandle, "nologinuser");
	}

	/**
	 * The first argument is passed through unused on this side; -1 when no camera exists.
	 */
	public int getCameraParamEx(int in_iNotUse, TCameraParam camParam) {
		long handle = this.cameraHandle;
		return handle != 0L ? CameraGetCameraParamEx(handle, in_iNotUse, camParam) : -1;
	}

	/**
	 * Same 130 and 131 codes as comOpen.
	 */
	public int comSendData(int comNo, int flag, byte[] data, int dataLen) {
		if (clientHandle == 0L) {
			return 130;
		}
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 131;
		}
		return CameraComSendData(handle, comNo, flag, data, dataLen);
	}

	/**
	 * Iterates a device list whose handle came from queryDevList. Null when no client exists; a
	 * fresh node object is passed on each call.
	 */
	public TFileListNode getNextDevNode(long monClient, long listHandle)
	{
		long handle = clientHandle;
		if (handle == 0L) {
			return null;
		}

		return CLTDevListGetNextDevNode(handle, listHandle, new TFileListNode());
	}

	public int modifyUserPwd(long monClient, String userId, String oldPwd, String newPwd) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTModifyUserPwd(handle, userId, oldPwd, newPwd);
		}
		return -1;
	}

	/**
	 * Returns 0 without a client and the existing handle if this instance already has a camera, so
	 * the arguments are ignored in that case. The native result is stored even when it is zero,
	 * leaving the instance with no camera.
	 */
	public long createDemoCamera(String sAddr, int iPort, String serialNo,
			int vendorFlag, int iStreamNo, String sUserName) {
		long client = clientHandle;
		if (client == 0L) {
			return 0;
		}

		long handle = this.cameraHandle;
		if (handle != 0L) {
			return handle;
		}

		handle = CreateDemoCamera(client, sAddr, iPort, serialNo, vendorFlag, iStreamNo, sUserName);
		this.cameraHandle = handle;
		if (handle == 0L) {
			FileLogger.logRed("NewAllStreamParser", "Parser_CreateDemoCamera fail");
			return 0;
		}

		return handle;
	}

	public void setSessionFlag(boolean flag)
	{
		sessionFlag = flag;
	}

	public int getCameraSystemInfo(TDevSystemInfo systemInfo) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraGetCameraSystemInfo(handle, systemInfo);
	}

	/**
	 * Returns -1 without a camera, 3 when waitForConnection times out, and otherwise the native
	 * connect result. The thumbnail callback is registered before connecting and its result is
	 * ignored.
	 */
	public int connectCamera() {
		if (cameraHandle != 0L) {
			if (waitForConnection() == -2) {
				return 3;
			}
			setThumbCallback();
			if (md5AuthFlag) {
				// The client flag call takes no handle. After a first attempt that succeeds the
				// flag stays at clientFlagValue; after the retry path it stays at 0.
				CLTSetClientFlag(clientFlagValue);
				int ret = CameraConnectAtTimeoutEx(cameraHandle, VideoPlayer.connectTimeoutSec, sessionFlag, connectMode);
				// Only -102 triggers the retry; any other failure from the first attempt is
				// returned as is.
				if (ret == -102) {
					// retry without the client flag
					CLTSetClientFlag(0);
					ret = CameraConnectAtTimeoutEx(cameraHandle, VideoPlayer.connectTimeoutSec, sessionFlag, connectMode);
					if (ret == -102) {
						return -102;
					}
				}
				return ret;
			}
			// Without MD5 authentication the client flag is left as it is and the connect is made
			// once.
			return CameraConnectAtTimeoutEx(cameraHandle, VideoPlayer.connectTimeoutSec, sessionFlag, connectMode);
		}
		return -1;
	}

	/**
	 * -111 without a client; otherwise the native result for rewinding the device list.
	 */
	public int moveFirstDevNode(long monClient, long listHandle)
	{
		long handle = clientHandle;
		if (handle == 0L) {
			return -111;
		}

		return CLTDevListMoveFirst(handle, listHandle);
	}

	/**
	 * Null without a client; otherwise a fresh object is passed and the native return value is
	 * passed back.
	 */
	public TAlarmSetInfor queryArmInfo(long monClient, String devId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMArmQueryArmInfo(handle, devId, new TAlarmSetInfor());
		}
		return null;
	}

	/**
	 * Reads the next entry of a list from queryDemoList; a zero list handle gives null without a
	 * native call.
	 */
	public TDemoDevInfo getNextDemoDev(long listHandle) {
		if (listHandle == 0L) {
			return null;
		}
		return DLGetNextDev(listHandle, new TDemoDevInfo());
	}

	public void setConnectMode(int mode) {
		this.connectMode = mode;
	}

	/**
	 * -1 without a camera.
	 */
	public int getCodeSupportParam(TDevCodeSuport codeSuport) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraGetCodeSuportParam(handle, codeSuport);
	}

	public int ctrlTalkEx(int cmd, int value) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CtrlTalkEx(handle, cmd, value);
		}
		return -1;
	}

	/**
	 * Returns a list handle for getNextDevNode, moveFirstDevNode and releaseDevList. Without a
	 * client it returns -111 as a long, so callers must test for negative values as well as zero.
	 */
	public long queryDevList(long monClient, int in_iNodeType){
		long handle = clientHandle;
		if (handle == 0L)
			return -111L;
		return CLTDevListQuery(handle, in_iNodeType);
	}

	/**
	 * Null without a client; a fresh node-info object is passed in.
	 */
	public TDevNodeInfor queryDevNodeInfo(long monClient, TFileListNode data){
		long handle = clientHandle;
		if (handle != 0L)
		{
			return CLTQueryDevNodeInfo(handle, data, new TDevNodeInfor());
		}
		return null;
	}

	/**
	 * A zero list handle returns 0 rather than an error code.
	 */
	public int moveFirstDemoDev(long listHandle) {
		if (listHandle == 0L) {
			return 0;
		}
		return DLMoveFirstDev(listHandle);
	}

	public void setFrameCallback(RawDataCallback callback) {
		this.frameCallback = callback;
	}

	/**
	 * -1 without a camera; otherwise the native channel count.
	 */
	public int getDevChannelNum() {
		long handle = this.cameraHandle;
		return handle != 0L ? CameraGetDevChNum(handle) : -1;
	}

	/**
	 * The mp3 group returns 1, not -1, when no camera exists.
	 */
	public int deleteMp3File(String in_pFileName){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 1;
		}
		return CameraCallCustomFuncDeleteMp3File(handle, in_pFileName);
	}

	/**
	 * -111 without a client; the list handle itself is not checked.
	 */
	public int releaseDevList(long monClient, long listHandle)
	{
		long handle = clientHandle;
		if (handle == 0L) {
			return -111;
		}

		return CLTDevListRelease(handle, listHandle);
	}

	/**
	 * An empty string without a client, so callers cannot tell that case from an empty native
	 * result.
	 */
	public String queryRegEmail(long monClient, String pUserID){
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTQueryRegEmail(handle, pUserID);
		}
		return "";
	}

	/**
	 * 0 without a client; otherwise the list handle read by getNextDemoDev, moveFirstDemoDev and
	 * releaseDemoList. Note the native call takes the address before the type, the reverse of this
	 * method's parameters.
	 */
	public long queryDemoList(TDemoSrvInfo demoSrvInfo, int type, String addr) {
		if (clientHandle == 0L) {
			return 0L;
		}
		FileLogger.logBlue("hMonClient", "hMonClient:" + clientHandle);
		return DLQueryVideodemoList(clientHandle, addr, type, demoSrvInfo);
	}

	public int setP2pPortCallback() {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return setP2pPortDataCallback(handle);
	}

	/**
	 * Null without a camera. The log shows chNo + 1 while the native call receives chNo unchanged.
	 */
	public TDevCodeInfo getDevCode(int chNo) {
		if (cameraHandle != 0L) {
			FileLogger.logBlue("CameraGetDevCode",
					"\u5f00\u59cb\u83b7\u53d6\u8bbe\u5907\u7b2c" + (chNo + 1)
					+ "\u901a\u9053\u7684\u7f16\u7801\u4fe1\u606f");
			return CameraGetDevCode(cameraHandle, chNo, new TDevCodeInfo());
		}
		FileLogger.logRed("CameraGetIpConfig", AppConfig.isEnglish ? "Camera ID not created" : "\u672a\u521b\u5efa\u6444\u50cf\u673aID");
		return null;
	}

	/**
	 * 0 without a camera. The native call takes the id first and the handle second, the reverse of
	 * most camera calls.
	 */
	public long queryDevChName(String umid){
		FileLogger.logBlue("PCamera", "PCamera:" + this.cameraHandle);
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 0L;
		}
		return CameraCallCustomFuncQueryDevCHName(umid, handle);
	}

	/**
	 * Returns -111 without a client, 1 when the cached flag is set or the native login is
	 * positive, and the native code otherwise. It does not check the connected flag, so the caller
	 * must have connected first.
	 */
	public synchronized int login(long monClient, String userId, String userPwd, String logTime) {
		FileLogger.logGreen("NewAllStreamParser", "ClientLogin........");
		long handle = clientHandle;
		if (handle == 0L) {
			FileLogger.logRed("NewAllStreamParser", "ClientLogin fail, cause is hMonClient==0.");
			return -111;
		}
		if(loggedIn) {
			return 1;
		}
		int ret = CLTLogin(handle, userId, userPwd, logTime);
		if (ret <= 0) {
			return ret;
		}
		loggedIn = true;
		return 1;
	}

	public int registerAccountNoActive(long monClient, String userName, int userType, String password, String securityCode, String nickName, String sPhone, String cProductCODE) {
		long handle = clientHandle;
		if(handle != 0L) {
			return CLTRegisterAccountByNoActive(handle, userName, userType, password, securityCode, nickName, sPhone, cProductCODE);
		}
		return -1;
	}

	/**
	 * A zero list handle returns 0 without a native call.
	 */
	public int releaseDemoList(long listHandle) {
		if (listHandle == 0L) {
			return 0;
		}
		return DLReleaseList(listHandle);
	}

	public void setEventCallback(ClientCallback callback) {
		this.eventCallback = callback;
	}

	/**
	 * Asks for codec settings with vendor flag 0 and no zero check on the camera handle. The
	 * filled object is returned only when the native result is 0; any other result gives null.
	 */
	public TDevCodec getDevCodec() {
		TDevCodec devCodec = new TDevCodec();
		int ret = CameraGetDevCodec(cameraHandle, 0, devCodec);
		if (ret == 0) {
			return devCodec;
		}
		String sTxt = "CameraGetDevCodec:\u83b7\u53d6\u5931\u8d25+ret=" + ret;
		return null;
	}

	/**
	 * -1 without a camera; the handle is kept, so destroyCamera is still needed to free it.
	 */
	public int disconnectCamera() {
		if (cameraHandle != 0L) {
			return HsumCameraDisconnect(cameraHandle);
		}
		return -1;
	}

	/**
	 * Same caching and result mapping as login; loginParam and loginBackParam go to the native
	 * call, and failures are logged with their code.
	 */
	public synchronized int loginEx(long monClient, String userId, String userPwd, String logTime, TLoginParam loginParam, TLoginBackParam loginBackParam) {
		FileLogger.logGreen("NewAllStreamParser", "ClientLoginEx........");
		long handle = clientHandle;
		if (handle == 0L) {
			FileLogger.logRed("NewAllStreamParser", "ClientLoginEx fail, cause is hMonClient==0.");
			return -111;
		}
		if (loggedIn) {
			return 1;
		}
		int ret = CLTLoginEx(handle, userId, userPwd, logTime, loginParam, loginBackParam);
		if (ret <= 0) {
			FileLogger.logRed("NewAllStreamParser", "ClientLoginEx CLTLoginEx fail, iRet is " + ret);
			return ret;
		}
		loggedIn = true;
		return 1;
	}

	public int registerAccountNoActiveV2(long monClient, String userName, int userType, String password, String securityCode, String nickName, String sPhone, String sVerify, String cProductCODE) {
		long handle = clientHandle;
		if(handle != 0L) {
			return CLTRegisterAccountByNoActiveV2(handle, userName, userType, password, securityCode, nickName, sPhone, sVerify, cProductCODE);
		}
		return -1;
	}

	/**
	 * Reads the next message of a list from querySystemMsgList; a zero list handle gives null.
	 */
	public TSystemMsg getNextSystemMsg(long listHandle) {
		if (listHandle == 0L)
			return null;
		else
			return SMLGetNextMsg(listHandle, new TSystemMsg());
	}

	public void notifyEvent(boolean flag, String message) {
		// Reads the field once into a local, so a concurrent setEventCallback(null) between the
		// check and the call cannot cause a null dereference.
		ClientCallback callback = this.eventCallback;
		if (callback != null) {
			callback.onEvent(flag, message);
		}
	}

	/**
	 * Returns the cached version, or fetches it through getDevInfo on the first call. On failure
	 * the error code is returned and the cache stays at -1, so the next call tries again. Version
	 * numbers and error codes share this return value.
	 */
	public int getDevVersion() {
		int ret;
		if (-1 == this.devVersion) {
			DevInfo devInfo = new DevInfo();
			ret = getDevInfo(devInfo);
			if (ret == 0) {
				// For example, a device reporting version 3 stores 3 here, and every later call
				// returns 3 without a native query until the camera is destroyed.
				this.devVersion = devInfo.usDevVerNo;
				String txt = "\u83b7\u53d6\u7248\u672c\u53f7\u6210\u529f" + devInfo.usDevVerNo;
			}
		} else {
			ret = 0;
		}
		if (ret != 0) {
			return ret;
		}
		return this.devVersion;
	}

	public int getAlarmMotion(TAlarmMotionDetect alarmMotionDetect) {
		return CameraGetAlarmMotion(cameraHandle, alarmMotionDetect);
	}

	/**
	 * Returns -111 without a client. The cached flag is cleared before the native logout, so it
	 * reads false even when that call fails.
	 */
	public synchronized int logout(long monClient) {
		FileLogger.logGreen("NewAllStreamParser", "ClientLogout........");
		long handle = clientHandle;
		if (handle == 0L) {
			FileLogger.logRed("NewAllStreamParser", "ClientLogout fail, cuase is hMonClient==0.");
			return -111;
		}
		loggedIn = false;
		return CLTLogout(handle);
	}

	public int registerBySecurityCode(long monClient, String userId, String pwd, String securityCode, int userType, String productCode) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTRegisterBySecurityCode(handle, userId, pwd, securityCode, userType, productCode);
		}
		return -1;
	}

	/**
	 * A zero list handle returns 0.
	 */
	public int moveFirstSystemMsg(long listHandle) {
		if (listHandle == 0L) {
			return 0;
		}
		return SMLMoveFirstMsg(listHandle);
	}

	/**
	 * -1 without a camera; getDevVersion relies on 0 meaning success.
	 */
	public int getDevInfo(DevInfo devInfo) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraGetDevInfo(handle, devInfo);
		}
		return -1;
	}

	public int getAlarmProbe(TAlarmProbe alarmProbe) {
		return CameraGetAlarmProbe(cameraHandle, alarmProbe);
	}

	public int cancelAlarmAction(long monClient, String devId, int action) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMCancelAlarmAction(handle, devId, action);
		}
		return -1;
	}

	public int requestSendSecurityCode(long monClient, String userId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTRequestSendSecurityCode(handle, userId);
		}
		return -1;
	}

	/**
	 * A zero list handle returns 0, the same as an empty list.
	 */
	public int querySystemMsgNum(long listHandle) {
		if (listHandle == 0L) {
			return 0;
		}
		return SMLQueryMsgNum(listHandle);
	}

	/**
	 * Uses the handle given as an argument, which shadows the field, so it can query a camera
	 * other than this instance's.
	 */
	public int getDevInfoByHandle(DevInfo devInfo, long cameraHandle) {
		if (cameraHandle != 0L) {
			return CameraGetDevInfo(cameraHandle, devInfo);
		}
		return -1;
	}

	/**
	 * No zero check on the camera handle.
	 */
	public int getCameraParam(TCameraParam camParam) {
		return CameraGetCameraParam(cameraHandle, camParam);
	}

	public int setAlarmAction(long monClient, String sDevId, int iOutLine, int iAlarm, int iVoice, int iSnap, int iRecord)
	{
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMSetAlarmAction(handle, sDevId, iOutLine, iAlarm, iVoice, iSnap, iRecord);
		}
		return -1;
	}

	/**
	 * Takes no handle; the order and index go straight to native code.
	 */
	public byte[] getOpFileOrder(TFileOpOrder fileOpOrder, int index) {
		return SFIGetOpFileOrder(fileOpOrder, index);
	}

	/**
	 * 0 without a client; otherwise the list handle for the system-message methods.
	 */
	public long querySystemMsgList(String userId) {
		long handle = clientHandle;
		if (handle == 0L) {
			return 0L;
		}
		return SMLQuerySysMsgList(handle, userId);
	}

	/**
	 * Null without a camera, with a log line; a fresh storage object is passed in.
	 */
	public TDevStorageInfo getDevStorage() {
		if (cameraHandle != 0L) {
			FileLogger.logBlue("TDevStorageInfo", "\u5f00\u59cb\u83b7\u53d6\u8bbe\u5907\u50a8\u5b58");
			return CameraGetDevStorage(cameraHandle, new TDevStorageInfo());
		}
		FileLogger.logRed("CameraGetIpConfig", AppConfig.isEnglish ? "Camera ID not created" : "\u672a\u521b\u5efa\u6444\u50cf\u673aID");
		return null;
	}

	/**
	 * Reads the next entry of an alarm-type list; a zero list handle gives null.
	 */
	public TDevAlarmEvent listQueryNextAlarmType(long listHandle){
		if (listHandle == 0L)
			return null;
		return CameraListQueryNextAlarmType(listHandle, new TDevAlarmEvent());
	}

	/**
	 * Passes fixed values 1 and 1008 for order and country id; addDevNodeEx lets the caller choose
	 * them. Null without a client.
	 */
	public String addDevNode(long monClient, TFileListNode paParent, int iNodeType, String sNodeName, String sAreaId, String sSite, int iDecTag) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAddDevNode(handle, paParent, iNodeType, sNodeName, 1, 1008, sAreaId, sSite, iDecTag);
		}
		return null;
	}

	/**
	 * Takes no handle; the request id, result, file name and data go straight to native code.
	 */
	public int returnReadFileResp(int reqId, int result, String fileName, byte[] data, int dataLen) {
		return SFIReturnReadFileResp(reqId, result, fileName, data, dataLen);
	}

	public int releaseSystemMsgList(long listHandle) {
		if (listHandle == 0L) {
			return 0;
		}
		return SMLRelSysMsgList(listHandle);
	}

	/**
	 * Null without a camera, with a log line.
	 */
	public TDateTime getDevTime() {
		if (cameraHandle != 0L) {
			FileLogger.logBlue("CameraGetIpConfig", "\u5f00\u59cb\u83b7\u53d6\u8bbe\u5907\u65f6\u95f4");
			return CameraGetDevTime(cameraHandle, new TDateTime());
		}
		FileLogger.logRed("CameraGetIpConfig", "Camera not connected");
		return null;
	}

	/**
	 * A zero list handle gives null; otherwise the shared channelInfo object goes to the native
	 * call.
	 */
	public TDevChannelInfo listQueryNextChannel(long listHandle){
		if (listHandle == 0L)
			return null;
		return CameraListQueryNextChannel(listHandle, channelInfo);
	}

	public String addDevNodeEx(long monClient, TFileListNode paParent, int iNodeType, String sNodeName, int iOrder, int iCountryId,
			String sAreaId, String sSite, String extra, int iDecTag, int flag) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAddDevNodeEx(handle, paParent, iNodeType, sNodeName, iOrder, iCountryId, sAreaId, sSite, extra, iDecTag, flag);
		}
		return null;
	}

	/**
	 * Takes no handle, like returnReadFileResp.
	 */
	public int returnWriteFileResp(int reqId, int result, String fileName) {
		return SFIReturnWriteFileResp(reqId, result, fileName);
	}

	public int queryDevAccepterUserList(long monClient, String devId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTQueryDevAccepterUserList(handle, devId);
		}
		return -1;
	}

	/**
	 * -1 without a camera.
	 */
	public int getDisconnectCause()
	{
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraGetDisconnectCause(handle);
		}
		return -1;
	}

	/**
	 * Reads the next file of a list from queryFile. Null comes back both at the end of the list
	 * and when either handle is zero; only the log tells the cases apart.
	 */
	public TVideoFile getNextFile(long recordHandle) {
		long handle = this.cameraHandle;
		if (handle != 0L && recordHandle != 0L) {
			TVideoFile nextRecordFile = CameraGetNextFile(handle, recordHandle, new TVideoFile());
			if (nextRecordFile != null) {
				FileLogger.logBlue("Camera_GetNextFile", "Camera_GetNextFile:" + nextRecordFile.toString());
			} else {
				FileLogger.logBlue("Camera_GetNextFile", "GetNextRecFile:end");
			}
			return nextRecordFile;
		}
		FileLogger.logBlue("Camera_GetNextFile", "PCamera != 0 && hQueryList != 0");
		return null;
	}

	/**
	 * Takes no handle and does no bounds check on the index here; a fresh result object is passed
	 * in.
	 */
	public TSearchDev searchDevByIndex(int index) {
		return CLTSearchDevByIndex(index, new TSearchDev());
	}

	/**
	 * Null without a client.
	 */
	public String queryDevEmpowerUserId(long monClient, String devId)
	{
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTQueryDevEmpowerUserId(handle, devId);
		}
		return null;
	}

	/**
	 * -1 without a camera.
	 */
	public int getEmailConfig(TEmailConfig tEmailConfig) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraGetEmailConfig(handle, tEmailConfig);
	}

	/**
	 * Same pattern as getNextFile, for lists from queryFileDateRange.
	 */
	public TVideoFile getNextFileDate(long recordHandle){
		long handle = this.cameraHandle;
		if (handle != 0L && recordHandle != 0L) {
			TVideoFile nextFile = CameraGetNextFileDate(handle, recordHandle, new TVideoFile());
			if (nextFile != null) {
				FileLogger.logBlue("Camera_GetNextFileDate", "Camera_GetNextFileDate:" + nextFile.toString());
			} else {
				FileLogger.logBlue("Camera_GetNextFileDate", "GetNextRecFileDate:end");
			}
			return nextFile;
		}
		FileLogger.logBlue("Camera_GetNextFileDate", "PCamera != 0 && hQueryList != 0");
		return null;
	}

	public int addDirectCamera(long monClient, TFileListNode paData, String sDevID, int iDevPort, String sDevName,
			int iVendorId, String sDevPwd, String sUserName, int iStream, int iPreOrderNu) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAddDirectCamera(handle, paData, sDevID, iDevPort, sDevName,
					iVendorId, sDevPwd, sUserName, iStream, iPreOrderNu);
		}
		return -1;
	}

	/**
	 * -1 without a client.
	 */
	public int sendResetPasswordEmail(long monClient, String userId){
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTSendResetPasswordEmail(handle, userId);
		}
		return -1;
	}

	/**
	 * -1 without a client. waitForConnection treats a result of 2 as ready and anything else as
	 * not yet connected.
	 */
	public int getP2pServerConnState() {
		long handle = clientHandle;
		if (handle == 0L) {
			return -1;
		}
		return QueryP2pServerConnState(handle);
	}

	/**
	 * No zero check on the camera handle.
	 */
	public FaceContrastRecordResponse getFaceContrastRecords(FaceContrastRecordRequest faceContrastRecordRequest) {
		return CameraGetFaceContrastRecords(cameraHandle, faceContrastRecordRequest);
	}

	/**
	 * A zero list handle gives null; otherwise the shared mp3FileInfo object goes to the native
	 * call.
	 */
	public TMp3FileInfo listQueryNextNode(long listHandle) {
		if (listHandle == 0L)
			return null;
		else
			return CameraListQueryNextNode(listHandle, mp3FileInfo);
	}

	public int addDirectDev(long monClient, TFileListNode paData, String sDevID, int iDevPort, String sDevName,
			int iVendorId, String sDevPwd, String sUserName, int iStream, int iPreOrderNu) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAddDirectDev(handle, paData, sDevID, iDevPort, sDevName,
					iVendorId, sDevPwd, sUserName, iStream, iPreOrderNu);
		}
		return -1;
	}

	/**
	 * Returns 1 without a client and 0 after the native call, whatever that call returns.
	 */
	public int setClientCharset(int type){
		long handle = clientHandle;
		if (handle == 0L) {
			return 1;
		}
		CLTSetCharset(handle, type);
		return 0;
	}

	/**
	 * Same reuse rule as createDemoCamera: 0 without a client, the existing handle if one is set,
	 * and the native result stored even when zero. The native method is an instance method.
	 */
	public long createCameraOfConnParam(int vendorId, int chNo, String Id_ip,
			String user, String pwd, int streamNo) {
		long client = clientHandle;
		if (client == 0L) {
			return 0;
		}
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return handle;
		}
		handle = RTSCreateCameraOfConnParam(client, vendorId, chNo, Id_ip, user, pwd, streamNo);
		this.cameraHandle = handle;
		if (handle == 0L) {
			FileLogger.logRed("NewAllStreamParser", "Parser_CreateDemoCamera fail");
			return 0;
		}
		return handle;
	}

	public FaceContrastRecordResponse getFaceContrastRecords2(FaceContrastRecordRequest faceContrastRecordRequest) {
		return CameraGetFaceContrastRecords2(cameraHandle, faceContrastRecordRequest);
	}

	/**
	 * Same pattern as getNextFile, for lists from searchRecFile.
	 */
	public TVideoFile getNextRecFile(long recordHandle) {
		long handle = this.cameraHandle;
		if (handle != 0L && recordHandle != 0L) {
			TVideoFile nextRecFile = CameraGetNextRecFile(handle, recordHandle, new TVideoFile());
			if (nextRecFile != null) {
				FileLogger.logBlue("GetNextRecFile", "Camera_GetNextRecFile:" + nextRecFile.toString());
			} else {
				FileLogger.logBlue("GetNextRecFile", "GetNextRecFile:END");
			}
			return nextRecFile;
		}
		FileLogger.logBlue("GetNextRecFile", "PCamera != 0 && hQueryList != 0");
		return null;
	}

	// adds a node of type 0 with the default order and country values
	public int addNodeByName(long monClient, TFileListNode paParent, String sNodeName) {
		long handle = clientHandle;
		// The node gets an empty area id and site and tag 0. Success is judged only by the native
		// call returning a non-null string, mapped to 1, while null or no client gives -1.
		if (handle != 0L && CLTAddDevNode(handle, paParent, 0, sNodeName, 1, 1008, "", "", 0) != null) {
			return 1;
		}
		return -1;
	}

	/**
	 * -1 without a client.
	 */
	public int setClientAlarmNotifyParam(int paramValue)
	{
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTSetClientAlarmNotifyParam(handle, paramValue);
		}
		return -1;
	}

	/**
	 * Returns 0 without a client or when the id or JSON text is empty, so a 0 may come from these
	 * checks or from native code.
	 */
	public int sendTransDataToDevice(String in_sDevId, int in_iVendorFlag, String in_sJason) {
		if(clientHandle == 0L) {
			return 0;
		}
		if(TextUtils.isEmpty(in_sDevId)){
			return 0;
		}
		if(TextUtils.isEmpty(in_sJason)){
			return 0;
		}

		return RTSSendTransDataToDevice(clientHandle, in_sDevId, in_iVendorFlag, in_sJason);
	}

	/**
	 * Null without a camera, with a log line.
	 */
	public TDevIpInfo getIpConfig() {
		if (cameraHandle != 0L) {
			FileLogger.logBlue("CameraGetIpConfig", "\u5f00\u59cb\u83b7\u53d6\u8bbe\u5907Ip\u5730\u5740");
			return CameraGetIpConfig(cameraHandle, new TDevIpInfo());
		}
		FileLogger.logRed("CameraGetIpConfig", AppConfig.isEnglish ? "Camera ID not created" : "\u672a\u521b\u5efa\u6444\u50cf\u673aID");
		return null;
	}

	/**
	 * Reads the next entry of a record-type list; a zero list handle gives null.
	 */
	public TDevRecordType listQueryNextRecordType(long listHandle){
		if (listHandle == 0L)
			return null;
		return CameraListQueryNextRecordType(listHandle, new TDevRecordType());
	}

	public int addP2pCloudCamera(long monClient, TFileListNode node, String devName, String devId, String userName,
			String devPwd, int vendorId, int stream) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAddP2pCloudCamera(handle, node, devName, devId, userName, devPwd, vendorId, stream);
		}
		return -1;
	}

	/**
	 * -2 without a client, 1 when a search handle was obtained and -1 otherwise. It replaces the
	 * stored search handle but, unlike searchDevicesEx, does not pass the legit server list and
	 * does not poll.
	 */
	public int startSearchDevEx() {
		long handle = clientHandle;
		if (handle == 0L) {
			return -2;
		}
		if ((searchHandle = CLTStartSearchDevEx(handle)) != 0L) {
			return 1;
		}
		return -1;
	}

	/**
	 * -1 without a client.
	 */
	public int setPlayTimeout(int iTimeout)
	{
		long handle = clientHandle;
		if (handle == 0L) {
			return -1;
		}
		return RTSSetPlayTimeout(handle, iTimeout);
	}

	/**
	 * -1 without a camera.
	 */
	public int getLastError() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraGetLastError(handle);
		}
		return -1;
	}

	/**
	 * No zero check; the list handle goes straight to native code.
	 */
	public void listMoveFirst(long listHandle) {
		CameraListMoveFirst(listHandle);
	}

	public int addP2pCloudDev(long monClient, TFileListNode node, String devName, String devId, String userName,
			String devPwd, int vendorId, int stream) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAddP2pCloudDev(handle, node, devName, devId, userName, devPwd, vendorId, stream);
		}
		return -1;
	}

	/**
	 * Blocks the calling thread while it polls. It needs no client handle and returns the first
	 * positive table result, the last poll's result if none was positive, or -1 when the search
	 * cannot start.
	 */
	public int searchDevices(int time)
	{
		// Each poll sleeps searchTimeout, so the number of polls is half the argument. For example
		// time 5 gives 2 polls, up to 6 seconds at the default, while time 1 gives 0 and is raised
		// to 1.
		int timeout = time / 2;
		if (timeout <= 0) {
			timeout = 1;
		}
		searchHandle = CLTStartSearchDev();
		FileLogger.logGreen("CLTStartSearchDev", "CLTStartSearchDev :" + searchHandle);
		// The legit server list is handed over right after the start, before the zero check below.
		SetLegitSrvList1(searchHandle, legitSrvFlag, legitSrvList);
		if (searchHandle != 0L) {
			for (int i = 0; i < timeout; i++) {
				try {
					Thread.sleep(searchTimeout);
					int res = CLTGetSearchDevTable(searchHandle);
					if (res > 0) {
						return res;
					}
				} catch (Exception ex) {
					// An interrupted sleep or a failing poll is printed and the loop moves to the
					// next pass.
					ex.printStackTrace();
				}
			}
			// One more query after the polls, so a table filled during the last sleep is still
			// counted.
			return CLTGetSearchDevTable(searchHandle);
		}
		return -1;
	}

	/**
	 * Same reuse rule as the other create methods: 0 without a client, the existing handle if set,
	 * and the native result stored even when zero.
	 */
	public long createCameraOfAddr(int vendorId, String devAddr, int devPort,
			String userName, String pwd, int chNo, int streamNo) {
		if (clientHandle == 0L) {
			return 0;
		}
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return handle;
		}
		String text = "iVendorId:" + vendorId + ",sDevAddr:" + devAddr + ",iDevPort:" + devPort + ",sDevUserName:" + userName + ",sDevPwd:" + pwd
				+ ",iChNo:" + chNo + ",iStreamNo:" + streamNo;
		handle = RTSCreateCameraOfAddr(clientHandle, vendorId, devAddr, devPort, userName, pwd, chNo, streamNo);
		this.cameraHandle = handle;
		if (handle == 0L) {
			return 0;
		}
		return handle;
	}

	/**
	 * -1 without a camera.
	 */
	public int getPlayState() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraGetPlayState(handle);
		}
		return -1;
	}

	/**
	 * Returns 1 without a camera, like the other mp3 calls.
	 */
	public int ctrlVolume(String in_pFileName, int in_Volume){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 1;
		}
		return CameraCallCustomFuncCtrlVolume(handle, in_pFileName, in_Volume);
	}

	public int deleteAlarmRecord(long monClient, String alarmId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAlarmRecordDelete(handle, alarmId);
		}
		return -1;
	}

	/**
	 * -2 without a client. Unlike searchDevices it polls a fixed 8 times, up to 24 seconds at the
	 * default searchTimeout, and it continues only when the handle is positive, not just non-zero.
	 */
	public int searchDevicesEx(){
		long handle = clientHandle;
		if (handle == 0L) {
			return -2;
		}
		SetLegitSrvList1(searchHandle = CLTStartSearchDevEx(handle), legitSrvFlag, legitSrvList);
		if (searchHandle > 0L) {
			for (int i = 0; i < 8; i++) {
				try {
					Thread.sleep(searchTimeout);
					int ret = CLTGetSearchDevTable(searchHandle);
					if (ret > 0) {
						return ret;
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			}
			return CLTGetSearchDevTable(searchHandle);
		}
		return -1;
	}

	/**
	 * Same reuse rule as createCameraOfAddr. An empty device id returns 0 before any native call,
	 * and a non-empty id goes through applyHexOffset first.
	 */
	public long createCameraOfCloud(int vendorId, String deviceId,
			String devUsername, String devPassword, int chNo, int streamNo) {
		if (clientHandle == 0L) {
			return 0;
		}
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return handle;
		}
		if (TextUtils.isEmpty(deviceId)) {
			return 0;
		}
		String devUmid = applyHexOffset(deviceId);
		String text = "iVendorId:" + vendorId + ",sDevUmid:" + devUmid + ",sDevUserName:" + devUsername + ",iChNo:" + chNo + ",iStreamNo:" + streamNo;
		handle = RTSCreateCameraOfCloud(clientHandle, vendorId, devUmid, devUsername, devPassword, chNo, streamNo);
		this.cameraHandle = handle;
		if (handle == 0L) {
			return 0;
		}
		return handle;
	}

	/**
	 * No zero check on the camera handle; the native result is returned as is.
	 */
	public int getDevRecordPlan(int i_iVendorFlag, TDevRecordPlanEx stDevRecordPlanEx) {
		int ret = CameraGetDevRecordPlan(cameraHandle, i_iVendorFlag, stDevRecordPlanEx);
		if (ret != 0) {
			String txt = "CameraGetDevCodec:\u83b7\u53d6\u5931\u8d25+ret=" + ret;
		}
		return ret;
	}

	/**
	 * Null without a camera; the caller's object is passed to the native call.
	 */
	public TUpMp3Info startUploadMp3File(String in_pFileName, int in_iPlayTimes, TUpMp3Info mp3Info){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return null;
		}
		return CameraStartUploadMp3File(handle, in_pFileName, in_iPlayTimes, mp3Info);
	}

	public int deleteAllAlarmRecords(long monClient, int type, String devId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAlarmRecordDeleteAll(handle, type, devId);
		}
		return -1;
	}

	/**
	 * -1 when no search has been started. The stored handle is not cleared, so later table reads
	 * still use it.
	 */
	public int stopSearchDev() {
		long handle = this.searchHandle;
		if (handle != 0L) {
			return CLTStopSearchDev(handle);
		}
		return -1;
	}

	/**
	 * Returns the existing handle if a client already exists, and 0 when the address is null or
	 * the port is 0. The new handle is stored in the shared static field, so every instance uses
	 * it.
	 */
	public synchronized long createClient(String serverIp, int port) {
		long handle = clientHandle;
		if (handle != 0L) {
			return handle;
		}

		if (serverIp != null && port != 0) {
			clientHandle = RTSCreateClientEx(serverIp, port, useUdp, clientMode);
			// Passes true unless AppConfig.isEnglish is set.
			setLanguage(clientHandle, !AppConfig.isEnglish);
			if (clientHandle == 0L) {
				FileLogger.logRed("NewAllStreamParser", "RTS_CreateClient CLTCreateClient fail.");
			} else {
				FileLogger.logGreen("NewAllStreamParser", "RTS_CreateClient success, hMonClient is: "
						+ clientHandle + ",sClientCustomFlag=" + clientCustomFlag
						+ ",sServerAddr:" + serverIp + ",iServerPort" + port);
				// The vendor flags and legit server list are sent only when creation succeeded; a
				// client made before setVendorFlags was called keeps whatever the native side
				// defaults to.
				if(!TextUtils.isEmpty(customFlag)) {
					FileLogger.logGreen("NewAllStreamParser", "sDevVendorFlag: " +
							devVendorFlag + ",sClientCustomFlag=" + clientCustomFlag +
							",CustomFlag: " + customFlag + ",clientFlagNum=" + clientFlagNum);
					CLTSetVendorClientFlagEx(clientHandle, devVendorFlag, clientCustomFlag, customFlag, clientFlagNum);
				} else {
					CLTSetVendorClientFlag(clientHandle, devVendorFlag, clientCustomFlag);
				}
				setLegitSrvList(legitSrvFlag, legitSrvList);
			}
			return clientHandle;
		}
		return 0L;
	}

	/**
	 * -201 without a camera, a code no other wrapper here uses.
	 */
	public int getCameraState() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraGetState(handle);
		}
		return -201;
	}

	/**
	 * Returns 1 without a camera.
	 */
	public int stopUploadMp3File(int in_iLen){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 1;
		}
		return CameraStopUploadMp3File(handle, in_iLen);
	}

	/**
	 * Reads from an alarm-record list from queryAlarmRecord or queryAllAlarmRecords. Null without
	 * a client; the shared alarmPushInfo object goes to the native call.
	 */
	public TAlarmPushInfor getNextAlarmRecord(long monClient, long listHandle) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAlarmRecordGetNext(handle, listHandle, alarmPushInfo);
		}
		return null;
	}

	/**
	 * Uses the search handle, not the client handle; false when no search has started.
	 */
	public boolean traceDevLog(String pLogInfo){
		long handle = this.searchHandle;
		if (handle != 0L) {
			return CLTTraceDevLogInfo(handle, pLogInfo);
		}
		return false;
	}

	/**
	 * Returns 1 without a client, 2 without a camera, and 0 after the native destroy, whose result
	 * is ignored. The handle and the version cache are reset only on that last path.
	 */
	public int destroyCamera() {
		long client = clientHandle;
		if (client == 0L) {
			return 1;
		}
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 2;
		}
		RTSDestroyCamera(client, handle);
		this.cameraHandle = 0L;
		devVersion = -1;
		return 0;
	}

	/**
	 * -1 without a camera.
	 */
	public int getVideoImageColor(TImageColor in_stImageColor){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraGetVideoImageColor(handle, in_stImageColor);
	}

	/**
	 * Returns 1 without a camera.
	 */
	public int uploadFileData(int in_iLen, byte[] in_pData, int in_iDataLen){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 1;
		}
		return CameraUploadFileData(handle, in_iLen, in_pData, in_iDataLen);
	}

	/**
	 * 0 without a client; otherwise the list handle for getNextAlarmRecord and releaseAlarmRecord.
	 */
	public long queryAlarmRecord(long monClient, String devId, int type, Date_Time startTime, Date_Time endTime) {
		long handle = clientHandle;
		return handle != 0L ? CLTAlarmRecordQuery(handle, devId, type, startTime, endTime) : 0L;
	}

	public int delDevCoor(long monClient, String in_szDevId)
	{
		long handle = clientHandle;
		if (handle != 0L)
		{
			return CLTCoordinateDelDevCoor(handle, in_szDevId);
		}
		return -1;
	}

	/**
	 * Returns 1 when there is no client; otherwise the native destroy result. Camera handles held
	 * by instances are not touched.
	 */
	public int destroyClient() {
		if (clientHandle == 0L) {
			return 1;
		}

		int ret = RTSDestroyClient(clientHandle);
		// The handle and the created, connected and logged-in flags are cleared whatever the
		// native destroy returns.
		clientHandle = 0L;
		clientCreated = false;
		connected = false;
		loggedIn = false;

		return ret;
	}

	public int getVideoAttribute(TVideoAttribute tVideoAttribute) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraGetVideoWidgetAttribute(handle, tVideoAttribute);
	}

	/**
	 * Maps the native result so that success is 1 and every failure is negative: 0 gives 1, -3
	 * stays -3, and 5 becomes -5. -1 without a camera.
	 */
	public int play(int streamNo, int flag) {
		if (cameraHandle != 0L) {
			if (streamNo != 1) {
				String txt = "\u4e3b\u7801\u6d41:" + streamNo;
			}
			int ret = CameraPlay1(cameraHandle, streamNo, flag, playMode);
			if (ret == 0) {
				return 1;
			}
			if (ret < 0) {
				return ret;
			}
			return -ret;
		}
		return -1;
	}

	/**
	 * 0 without a client; otherwise a list handle like queryAlarmRecord.
	 */
	public long queryAllAlarmRecords(long monClient, String devId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAlarmRecordQueryAll(handle, devId);
		}
		return 0L;
	}

	public int setDevCoor(long monClient, String in_szDevId, int in_iXpox, int in_iYpos)
	{
		long handle = clientHandle;
		if (handle != 0L)
		{
			return CLTCoordinateSetDevCoor(handle, in_szDevId, in_iXpox, in_iYpos);
		}
		return -1;
	}

	/**
	 * Assigns the shared handle even when a client already exists or the call fails, so a failure
	 * leaves the field at zero. The native method returns an int, widened here.
	 */
	public long startClient(String serverIp, int port) {
		if ((clientHandle = CLTStartClient(serverIp, port)) == 0L) {
			FileLogger.logRed("NewAllStreamParser", "CLTStartClient fail.");
		} else {
			FileLogger.logGreen("NewAllStreamParser", "CLTStartClient, hMonClient is: " + clientHandle);
		}
		return clientHandle;
	}

	public int cancelAlarm(long monClient, String devId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMCancelAlarm(handle, devId);
		}
		return -1;
	}

	/**
	 * Null without a camera.
	 */
	public TDevWifiInfor getWifiConfig() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraGetWIFIConfig(handle, new TDevWifiInfor());
		}
		return null;
	}

	/**
	 * Native results 0 and 1 both count as success and give 1. Other positive codes are negated,
	 * for example 4 becomes -4, and negative codes pass through. -1 without a camera.
	 */
	public int playFile(TVideoFile videoFile, int index){
		long handle = this.cameraHandle;
		if (handle != 0L) {
			int ret = CameraPlayFile(handle, index, videoFile);
			String txt = "Camera_Play ret=" + ret;

			if (ret != 0 && ret != 1) {
				if (ret < 0) {
					return ret;
				}
				return -ret;
			}
			return 1;
		}
		return -1;
	}

	public int releaseAlarmRecord(long monClient, long listHandle) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTAlarmRecordRelease(handle, listHandle);
		}
		return -1;
	}

	/**
	 * Unlike createClient, it does not return an existing handle: the new native handle replaces
	 * the shared field. devListSaveMode is passed here, and the legit server list is not sent.
	 */
	public synchronized long createCltClient(String serverIp, int port) {
		clientHandle = CLTCreateClient(serverIp, port, devListSaveMode);
		String txt = "CLTCreateClient  Server:" + serverIp + ",port:" + port + ",iDevListSaveMode" + devListSaveMode;
		FileLogger.logBlue("CreateClient", txt);
		if (clientHandle == 0L) {
			FileLogger.logRed("NewAllStreamParser", "CreateClient CLTCreateClient fail.");
		} else{
			FileLogger.logGreen("NewAllStreamParser", "CreateClient success, hMonClient is: "
					+ clientHandle + ",sClientCustomFlag=" + clientCustomFlag);
			if(!TextUtils.isEmpty(customFlag)) {
				CLTSetVendorClientFlagEx(clientHandle, devVendorFlag, clientCustomFlag, customFlag, clientFlagNum);
			} else {
				CLTSetVendorClientFlag(clientHandle, devVendorFlag, clientCustomFlag);
			}
		}

		return clientHandle;
	}

	/**
	 * Takes no handle.
	 */
	public int releaseDevAccepterUserList() {
		return CLTReleaseDevAccepterUserList();
	}

	public int setAlarm(long monClient, String devId, String param) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMSetAlarm(handle, devId, param);
		}
		return -1;
	}

	/**
	 * -1 without a camera.
	 */
	public int sendKeyboard(TKeyboardCmd keyboardCmd) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraKeyboard(handle, keyboardCmd);
	}

	public int playControl(int cmd, int value) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraPlayControl(handle, cmd, value);
		}
		return -1;
	}

	/**
	 * This group of bind and limit-pop calls returns -9 without a client.
	 */
	public int getBindLoginUser(long monClient)
	{
		long handle = clientHandle;
		if (handle == 0L)
			return -9;
		else
			return CLTGetBindLoginUser(handle);
	}

	/**
	 * Returns 0 without a client, the existing handle when this instance already has a camera, 1
	 * after creating one, and 0 when creation fails, so callers cannot treat the result as a
	 * handle in every case.
	 */
	public long createCameraByData(String str) {
		if (clientHandle == 0L)
			return 0;
		long handle = this.cameraHandle;
		if (handle != 0L)
			return handle;
		ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(str);
		FileLogger.logBlue("Create_Camera", connectInfo.toString());
		// An address-based camera is made when DevIp is non-empty and is not the literal text
		// null; otherwise the cloud path is taken with DevId, which passes through applyHexOffset
		// inside createCameraOfCloud.
		if (!TextUtils.isEmpty(connectInfo.DevIp) && !"null".equals(connectInfo.DevIp))
			this.cameraHandle = createCameraOfAddr(
					connectInfo.VendorId, connectInfo.DevIp, connectInfo.DevPort,
					connectInfo.DevUserName, connectInfo.DevUserPwd,
					connectInfo.DevChNo, connectInfo.DevStreamNo);
		else
			this.cameraHandle = createCameraOfCloud(
					connectInfo.VendorId, connectInfo.DevId, connectInfo.DevUserName,
					connectInfo.DevUserPwd, connectInfo.DevChNo,
					connectInfo.DevStreamNo);
		String text = this.cameraHandle + "--" + connectInfo.DevId;
		FileLogger.logBlue("Create_Camera", "CreateCamera SUCCESS, PCamera: " + this.cameraHandle);
		if (this.cameraHandle != 0L) {
			return 1L;
		}
		FileLogger.logRed("NewAllStreamParser", "CreateCamera fail, ret: " + this.cameraHandle);
		return this.cameraHandle;
	}

	/**
	 * The handle is given by the caller; neither the client nor the camera handle is used.
	 */
	public int sendResetPWD(long sendResetHandle, String userId, String language)
	{
		FileLogger.logBlue("SendResetPasswordEmail", "SendResetPasswordEmail--->sendRestHandle:" + sendResetHandle +
				",in_pUserId:" + userId + ",language:" + language);
		return SendResetPWD(sendResetHandle, userId, language);
	}

	public int setAlarmEx(long monClient, String devId, String param, String extra) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMSetAlarmEx(handle, devId, param, extra);
		}
		return -1;
	}

	/**
	 * Returns the node info whatever the native query returns; null only when no camera exists.
	 * snapShot, by contrast, treats a non-zero query result as failure.
	 */
	public TDevNodeInfor queryChInfo(){
		TDevNodeInfor nodeInfo = new TDevNodeInfor();
		long handle = this.cameraHandle;
		if (handle != 0L) {
			CameraQueryChInfo(handle, nodeInfo);
			FileLogger.logBlue("CameraQueryChInfo", "CameraQueryChInfo:" + nodeInfo.toString());
		} else {
			nodeInfo = null;
		}
		return nodeInfo;
	}

	/**
	 * -1 without a camera.
	 */
	public int ptzControl(int cmd, int speed, int param, int value) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraPtzControl(handle, cmd, speed, param, value);
		}
		return -1;
	}

	public int getDevLimitAddPop(long monClient, String devId) {
		long handle = clientHandle;
		if (handle == 0L)
			return -9;
		else
			return CLTGetDevLimitAddPop(handle, devId);
	}

	/**
	 * Returns -102 without a camera. When no client exists, destroyCamera returns 1 without the
	 * native call, and this method still zeroes the handle and the version cache and returns 0.
	 */
	public int releaseCamera() {
		if (cameraHandle != 0L) {
			destroyCamera();
			cameraHandle = 0L;
			devVersion = -1;
			return 0;
		}
		return -102;
	}

	/**
	 * No zero check; the shared client handle goes to native code as it is.
	 */
	public boolean setClientPush(boolean push) {
		return SetClientPush(clientHandle, push);
	}

	public void callBackData(long cameraHandle, int frameType, long realTime, int frameInfoHandle) {
		// Reads the static provider once into a local, so clearing it between the check and the
		// call cannot cause a null dereference.
		PacketCallback provider = VideoPlayer.coreProvider;
		if (provider != null) {
			provider.OnPacketInfo(cameraHandle, frameType, realTime, frameInfoHandle);
		}
	}

	/**
	 * Same pattern as callBackData, but hands the frame bytes and length to OnPacket.
	 */
	public void callBackDataEx(long cameraHandle, int frameType, byte[] videoBuf, int frameBufLen) {
		PacketCallback provider = VideoPlayer.coreProvider;
		if (provider != null) {
			provider.OnPacket(cameraHandle, frameType, videoBuf, frameBufLen);
		}
	}

	public int setNotifyParam(long monClient, String devId, int type, String param) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMSetNotifyParam(handle, devId, type, param);
		}
		return -1;
	}

	/**
	 * -1 without a camera.
	 */
	public int queryDevVersion(String in_sUserId, TDevUpgradeInfo tDevUpgradeInfo){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraQueryDevVersion(handle, in_sUserId, tDevUpgradeInfo);
	}

	/**
	 * 0 without a camera; otherwise a list handle for listQueryNextNode, listQueryNodeNum and
	 * releaseList.
	 */
	public long queryMp3FileList() {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 0L;
		}
		return CameraCallCustomFuncQueryMp3FileList(handle);
	}

	/**
	 * Null when no search has started.
	 */
	public String getDevLogInfo(){
		long handle = this.searchHandle;
		if (handle != 0L) {
			return CLTGetDevLogInfo(handle);
		}
		return null;
	}

	/**
	 * Synchronized, and disconnecting is set before the thread starts, so a second call made while
	 * the first thread runs returns at once. The method returns before the disconnect is done.
	 */
	public synchronized void disconnectAsync() {
		if(disconnecting) {
			return;
		}
		disconnecting = true;

		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				// The shared client handle is read when the thread runs, not when disconnectAsync
				// was called. The busy flag is cleared before the connected and logged-in flags.
				HaiqLibProtocol.disconnectServer(HaiqLibProtocol.clientHandle);
				HaiqLibProtocol.this.disconnecting = false;
				HaiqLibProtocol.setConnected(false);
				HaiqLibProtocol.setLoggedIn(false);
			}
		}).start();
	}

	/**
	 * -1 without a client.
	 */
	public int setDevP2pConnTimeout(int timeout) {
		long handle = clientHandle;
		if (handle == 0L) {
			return -1;
		}
		return SetDevP2pConnTimeout(handle, timeout);
	}

	/**
	 * Takes no handle; the shared wifiApInfo object goes to the native call.
	 */
	public TWifiApInfor getWifiApInfo(int index) {
		return CLTGetWifiApInfo(index, this.wifiApInfo);
	}

	/**
	 * Returns a list handle for getNextFile, or -1 as a long without a camera, so callers must
	 * test for negative values as well as zero.
	 */
	public long queryFile(Date_Time tStartTime, Date_Time tEndTime, int in_iChNo, int in_iStreamNo, int in_iFileType, int in_iPageNum, int in_iRetNum){
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraQueryFile(handle, in_iChNo, in_iStreamNo, tStartTime, tEndTime, in_iFileType, in_iPageNum, in_iRetNum);
		}
		return -1L;
	}

	/**
	 * No zero check on the list handle.
	 */
	public int listQueryNodeNum(long listHandle) {
		return CameraListQueryNodeNum(listHandle);
	}

	public int setBindLoginUser(long monClient, int bind)
	{
		long handle = clientHandle;
		if (handle == 0L)
			return -9;
		else
			return CLTSetBindLoginUser(handle, bind);
	}

	public int devEmpower(long monClient, String devId, String userId, String param) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTEMPDevEmpower(handle, devId, userId, param);
		}
		return -1;
	}

	/**
	 * Acts only for the one vendor string in UDP_TRANS_VENDOR and only with a client; otherwise
	 * -1.
	 */
	public int setUdpTransConn(boolean flag, String clientFlag) {
		if (!UDP_TRANS_VENDOR.equals(clientFlag)) {
			return -1;
		}
		long handle = clientHandle;
		if (handle == 0L) {
			return -1;
		}
		return SetIfUdpTransConn(handle, flag);
	}

	/**
	 * No zero check; the camera handle is passed even when zero.
	 */
	public byte[] callCustomFunc(int event, byte[] data){
		return CallCustomFunc(this.cameraHandle, event, data);
	}

	/**
	 * Like queryFile, -1 without a camera; the list is read with getNextFileDate.
	 */
	public long queryFileDateRange(Date_Time tStartTime, Date_Time tEndTime, int in_iChNo, int in_iStreamNo, int in_iFileType, int in_iPageNum, int in_iRetNum){
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraQueryFileDateRange(handle, in_iChNo, in_iStreamNo, tStartTime, tEndTime, in_iFileType, in_iPageNum, in_iRetNum);
		}
		return -1L;
	}

	/**
	 * No zero check on the list handle.
	 */
	public void releaseList(long listHandle) {
		CameraReleaseList(listHandle);
	}

	public int setDevLimitAddPop(long monClient, String devId, int pop) {
		long handle = clientHandle;
		if (handle == 0L)
			return -9;
		else
			return CLTSetDevLimitAddPop(handle, devId, pop);
	}

	/**
	 * Takes no handle; the shared accepterUser object goes to the native call.
	 */
	public TAccepterUser getAccepterUserByIndex(int index) {
		return CLTGetAccepterUserByIndex(index, accepterUser);
	}

	/**
	 * False without a client; createClient calls this with the static flag and list right after
	 * creation.
	 */
	public boolean setLegitSrvList(boolean flag, String[] srvList) {
		long handle = clientHandle;
		if (handle == 0L) {
			return false;
		}

		return SetLegitSrvList(handle, flag, srvList);
	}

	/**
	 * No zero check on the camera handle.
	 */
	public int addUserImg(AddImgStruct addImgStruct, String path) {
		return NativeAddUserImg(cameraHandle, addImgStruct, path);
	}

	/**
	 * Like queryFile, -1 without a camera.
	 */
	public long queryFileTimeRange(Date_Time tStartTime, Date_Time tEndTime, int in_iChNo, int in_iStreamNo, int in_iFileType, int in_iPageNum, int in_iRetNum){
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraQueryFileTimeRange(handle, in_iChNo, in_iStreamNo, tStartTime, tEndTime, in_iFileType, in_iPageNum, in_iRetNum);
		}
		return -1L;
	}

	/**
	 * -9 without a camera.
	 */
	public int requestIFrame() {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -9;
		}
		return CameraRequForceIFrame(handle);
	}

	public int checkDevPop(long monClient, TFileListNode node, int pop) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTCheckDevPop(handle, node, pop);
		}
		return -1;
	}

	/**
	 * 0 without a camera, the same as an empty queue.
	 */
	public int getAudioFrameLeft() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return GetAudioFrameLeft(handle);
		}
		return 0;
	}

	public int addUserImg2(AddImgStruct addImgStruct, String path) {
		return NativeAddUserImg2(cameraHandle, addImgStruct, path);
	}

	/**
	 * 0 without a camera.
	 */
	public int searchWifiAp() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraSearchWifiAp(handle);
		}
		return 0;
	}

	/**
	 * -1 unless both the camera and the record handle are non-zero.
	 */
	public int searchMoveFirst(long in_lRecordHandle) {
		long handle = this.cameraHandle;
		if (handle != 0L && in_lRecordHandle != 0L) {
			return CameraSearchMoveFirst(handle, in_lRecordHandle);
		}
		return -1;
	}

	public int checkGlobalPop(long monClient, int pop) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTCheckGlobalPop(handle, pop);
		}
		return -1;
	}

	public String getConnectedType()
	{
		long handle = this.cameraHandle;
		if (handle != 0L)
		{
			int type = CameraGetConnectedType(handle);
			if (type == 1)
				return "P";
			if (type == 3)
				return "I";
			if (type == 2)
				return "T";
		}
		return "";
	}

	/**
	 * -1 without a client.
	 */
	public int setPrivateTrans(boolean enable, int type){
		long handle = clientHandle;
		if (handle == 0L) {
			return -1;
		}
		return SetPrivateTrans(handle, enable, type);
	}

	public int delUserImg(DelImgStruct delImgStruct) {
		return NativeDelUserImg(cameraHandle, delImgStruct);
	}

	/**
	 * -1 without a camera.
	 */
	public int sendUpgrade(TDevVersionInfo tDevVersionInfo){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraSendUpgrade(handle, tDevVersionInfo);
	}

	/**
	 * -1 as a long without a camera; otherwise the list handle read by getNextRecFile,
	 * searchMoveFirst and searchRelease.
	 */
	public long searchRecFile(Date_Time startTime, Date_Time endTime, int type) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraSearchRecFile(handle, startTime, endTime, type);
		}
		return -1L;
	}

	public int delDevNode(long monClient, TFileListNode node) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTDelDevNode(handle, node);
		}
		return -1;
	}

	/**
	 * An empty string without a client.
	 */
	public String getLastErrorText(long monClient) {
		long handle = clientHandle;
		if (handle == 0L) {
			return "";
		}
		return CLTGetLastError(handle);
	}

	// maps the native result: 1 means success, 0 means failure
	public int delUserImg2(DelImgStruct delImgStruct) {
		// For example, a native 1 becomes 0, a native 0 becomes -1, and any other value such as 5
		// passes through unchanged.
		int ret = NativeDelUserImg2(cameraHandle, delImgStruct);
		if (ret == 1) {
			return 0;
		}
		return ret == 0 ? -1 : ret;
	}

	/**
	 * No zero check on the camera handle; the native result is returned as is.
	 */
	public int setAttendTime(AttendTimeWeek attendTimeWeek) {
		int ret = CameraSetAttendTime(cameraHandle, attendTimeWeek);
		if (ret != 0) {
			String txt = "CameraSetAttendTime:\u8bbe\u7f6e\u5931\u8d25ret=" + ret;
		}
		return ret;
	}

	public int searchRelease(long recordHandle) {
		long handle = this.cameraHandle;
		if (handle != 0L && recordHandle != 0L) {
			return CameraSearchRelease(handle, recordHandle);
		}
		return -1;
	}

	/**
	 * Returns -111 without a client and otherwise 1 at once. A disconnect starts in the background
	 * only when the cached flag says connected, so callers must not assume it has finished.
	 */
	public synchronized int disconnectClient(long monClient) {
		FileLogger.logGreen("NewAllStreamParser", "Client_Disconnect........");
		if (clientHandle == 0L) {
			FileLogger.logRed("NewAllStreamParser", "Client_Disconnect fail, cause is hMonClient==0.");
			return -111;
		}
		if(connected) {
			disconnectAsync();
		}
		return 1;
	}

	/**
	 * -111 without a client.
	 */
	public int getLastErrorEx() {
		long handle = clientHandle;
		if (handle == 0L) {
			return -111;
		}
		return CLTGetLastErrorEx(handle);
	}

	public int callCustomFuncEx(int iEvent, byte[] arrayOfByte)
	{
		return CallCustomFuncEx(this.cameraHandle, iEvent, arrayOfByte);
	}

	public int setAttendTime2(AttendTimeWeek attendTimeWeek) {
		int ret = CameraSetAttendTime2(cameraHandle, attendTimeWeek);
		if (ret != 0) {
			String txt = "CameraSetAttendTime:\u8bbe\u7f6e\u5931\u8d25ret=" + ret;
		}
		return ret;
	}

	/**
	 * -1 without a camera.
	 */
	public int sendMedia(int mediaId, int mediaType, byte[] dataBuf, int dataLen, int dataFlag)
	{
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraSendMedia(handle, mediaId, mediaType, dataBuf, dataLen, dataFlag);
		}
		return -1;
	}

	/**
	 * This and the other device-edit calls that take a vendor id need no client or camera handle.
	 */
	public int enableDevDhcp(int vendorId, String devId, String devName, String devPwd, int enable){
		return CLTEnableDevDhcp(vendorId, devId, devName, devPwd, enable);
	}

	/**
	 * No zero check; the shared client handle is passed even when zero.
	 */
	public int getLoginStatus() {
		return GetLoginStatus(clientHandle);
	}

	/**
	 * Casts the native object; a non-null result of another type throws ClassCastException here,
	 * while null passes through.
	 */
	public DevResponse callCustomFuncExEx(int event, byte[] data) {
		return (DevResponse) CallCustomFuncExEx(cameraHandle, event, data);
	}

	/**
	 * -1 without a camera.
	 */
	public int setChName(int chNo, String name) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraSetChName(handle, chNo, name);
	}

	public int sendVocData(byte[] in_pData, int in_iDataLen, int in_iLengt){
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraSendVocData(handle, in_pData, in_iDataLen, in_iLengt);
		}
		return -1;
	}

	/**
	 * -1 without a client.
	 */
	public int forgetPwd(long monClient, String pUserID){
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTForgetPwd(handle, pUserID);
		}
		return -1;
	}

	/**
	 * Null without a camera. The shared audioFrame object goes to the native call; after
	 * clearFrames that field is null and null is what is passed.
	 */
	public TSourceFrame getNextAudioFrame(byte[] audioData) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return GetNextAudioFrame(handle, audioData, audioFrame);
		}
		return null;
	}

	/**
	 * This playback and file-download group returns -111 without a camera.
	 */
	public int playTimeFile(TRecFileInfo tRecFileInfo, TDateTime tStartTime, TDateTime iEndTime, int iStreamNo){
		long handle = this.cameraHandle;
		if (handle == 0L)
			return -111;
		return CameraPlayTimeFile(handle, tRecFileInfo, tStartTime, iEndTime, iStreamNo);
	}

	public ArrayList<UserImgStruct> getUserImgList(int type) {
		return NativeGetUserImgList(cameraHandle, type);
	}

	public int setDevCode(TDevCodeInfo devCodeInfo) {
		return CameraSetDevCode(cameraHandle, devCodeInfo);
	}

	public int setAlarmMotion(TAlarmMotionDetect alarmMotionDetect) {
		return CameraSetAlarmMotion(cameraHandle, alarmMotionDetect);
	}

	public int getClientAlarmNotifyParam()
	{
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTGetClientAlarmNotifyParam(handle);
		}
		return -1;
	}

	/**
	 * Passes this instance to the native call along with the shared videoFrame object, which
	 * clearFrames can set to null.
	 */
	public TSourceFrame getNextVideoFrame(byte[] videoData) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return HsumGetNextVideoFrame(this, handle, videoData, videoFrame);
		}
		return null;
	}

	/**
	 * Null without a camera.
	 */
	public byte[] getRecFileFrame(int in_iReqNum, int in_iRequhead, TMediaFrameInfo tMediaFrameInfo) {
		long handle = this.cameraHandle;
		if (handle == 0L)
			return null;
		return CameraRecFileGetFrame(handle, in_iReqNum, in_iRequhead, tMediaFrameInfo);
	}

	public byte[] getUserImg(UserImgStruct userImgStruct) {
		return NativeGetUserImg(cameraHandle, userImgStruct);
	}

	public int setDevCodec(TDevCodec tDevCodec) {
		return CameraSetDevCodec(cameraHandle, tDevCodec);
	}

	public int setAlarmProbe(TAlarmProbe alarmProbe){
		return CameraSetAlarmProbe(cameraHandle, alarmProbe);
	}

	/**
	 * Null without a client.
	 */
	public String getMessage(long monClient, int type) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTGetMessage(handle, type);
		}
		return null;
	}

	/**
	 * 0 without a camera.
	 */
	public int getVideoFrameLeft() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return GetVideoFrameLeft(handle);
		}
		return 0;
	}

	public int getRecFilePercent(int in_iReqNum){
		long handle = this.cameraHandle;
		if (handle == 0L)
			return -111;
		return CameraRecFileGetPercent(handle, in_iReqNum);
	}

	public ArrayList<UserImgStruct> getUserImgList2(int type, int page) {
		return NativeGetUserImgList2(cameraHandle, type, page);
	}

	/**
	 * Returns 0, not -1, when no camera exists.
	 */
	public int setDevPassword(String userName, String oldPwd, String newPwd)
	{
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraSetDevPassword(handle, userName, oldPwd, newPwd);
		}
		return 0;
	}

	public int setCameraParam(TCameraParam camParam) {
		return CameraSetCameraParam(cameraHandle, camParam);
	}

	/**
	 * Takes no handle; the shared vendor object goes to the native call.
	 */
	public TVendor getMnVendor(int iVendorID)
	{
		return CLTGetMnVendor(iVendorID, this.vendor);
	}

	public int controlDirection(int direction) {
		return KlControlDirection(cameraHandle, direction);
	}

	public int getRecFileState(int in_iReqNum){
		long handle = this.cameraHandle;
		if (handle == 0L)
			return -111;
		return CameraRecFileQueryState(handle, in_iReqNum);
	}

	public byte[] getUserImg2(UserImgStruct userImgStruct) {
		return NativeGetUserImg2(cameraHandle, userImgStruct);
	}

	/**
	 * Returns 0 without a camera, after logging.
	 */
	public int setDevTime(TDateTime in_atDateTime) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraSetDevTime(handle, in_atDateTime);
		}
		FileLogger.logRed("CameraSetDevTime", "Camera not connected");
		return 0;
	}

	public int setFaceDetectAlarm(TAlarmMotionDetect alarmMotionDetect) {
		return CameraSetFaceDetectAlarm(cameraHandle, alarmMotionDetect);
	}

	/**
	 * Checks for a client but the native call takes no handle, only a fresh node object.
	 */
	public TFileListNode getModifyNode(long monClient) {
		if (clientHandle != 0L) {
			return CLTGetModifyNode(new TFileListNode());
		}
		return null;
	}

	public String getApPassword() {
		return KlGetApPassword(cameraHandle);
	}

	/**
	 * -111 without a camera; the path and time range go straight to native code.
	 */
	public int startRecFileDown(String filePath, int in_iReqNum, TDateTime tStartTime, TDateTime tEndTime){
		long handle = this.cameraHandle;
		if (handle == 0L)
			return -111;
		return CameraRecFileStartDown(handle, filePath, in_iReqNum, tStartTime, tEndTime);
	}

	/**
	 * 0 without a camera; like queryDevChName, the native call takes the id before the handle.
	 */
	public long queryDevAlarmType(String sDevId) {
		FileLogger.logBlue("PCamera", "PCamera:" + this.cameraHandle);
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 0L;
		}
		return CameraCallCustomFuncQueryDevAlarmType(sDevId, handle);
	}

	public int setEmailConfig(TEmailConfig tEmailConfig) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraSetEmailConfig(handle, tEmailConfig);
	}

	public int startPlayMp3File(String in_pFileName){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 1;
		}
		return CameraCallCustomFuncStartPlayMp3File(handle, in_pFileName);
	}

	/**
	 * Checks for a client but the native call takes only a fresh result object.
	 */
	public TAlarmPushInfor getPushAlarmInfo(long monClient) {
		if (clientHandle != 0L) {
			return CLTGetPushAlarmInfo(new TAlarmPushInfor());
		}
		return null;
	}

	public int getBatteryState() {
		return KlGetBatteryState(cameraHandle);
	}

	public int stopRecFileDown(int in_iReqNum){
		long handle = this.cameraHandle;
		if (handle == 0L)
			return -111;
		return CameraRecFileStopDown(handle, in_iReqNum);
	}

	/**
	 * Same shape as queryDevAlarmType.
	 */
	public long queryDevRecordType(String devUserId) {
		FileLogger.logBlue("PCamera", "PCamera:" + this.cameraHandle);
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 0L;
		}
		return CameraCallCustomFuncQueryDevRecordType(devUserId, handle);
	}

	/**
	 * Returns 0 without a camera, after logging.
	 */
	public int setIpConfig(TDevIpInfo devIpInfo) {
		if (cameraHandle != 0L) {
			FileLogger.logBlue("CameraSetIpConfig", "\u5f00\u59cb\u8bbe\u7f6e\u8bbe\u5907Ip\u5730\u5740");
			return CameraSetIpConfig(cameraHandle, devIpInfo);
		}
		FileLogger.logRed("CameraGetIpConfig", AppConfig.isEnglish ? "Camera ID not created" : "\u672a\u521b\u5efa\u6444\u50cf\u673aID");
		return 0;
	}

	/**
	 * -1 without a camera.
	 */
	public int startTalk(int encodeFlag, int sample, int frameLen, int reqhead) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraStartTalk(handle, encodeFlag, sample, frameLen, reqhead);
		}
		return -1;
	}

	/**
	 * Uses the handle argument instead of the shared field. It returns -100 when that argument is
	 * zero, folds every negative native result into -101, and passes non-negative results through.
	 */
	public int getPushMsg(long monClient, int in_iVendorFlag) {
		if(monClient == 0L){
			FileLogger.logRed("Client_GetPushMsg", "NewAllStreamParser Client_GetPushMsg PMonClient<=0." + monClient);
			return -100;
		}
		int iRet = CLTGetPushMsg(monClient, in_iVendorFlag);
		return iRet < 0 ? -101 : iRet;
	}

	public TDCleanPlanInfo[] getCleanPlan() {
		return KlGetCleanPlan(cameraHandle, new TDCleanPlanInfo());
	}

	/**
	 * Uses the handle argument, not the shared client. -102 unless both it and the camera handle
	 * are non-zero; otherwise the camera is destroyed, and the handle and version cache are reset.
	 */
	public int destroyTestCamera(long monClient) {
		long handle = this.cameraHandle;
		if (handle != 0L && monClient != 0L) {
			TestDestroyCamera(monClient, handle);
			this.cameraHandle = 0L;
			devVersion = -1;
			return 0;
		}
		return -102;
	}

	/**
	 * Returns -1 without a camera, -2 when the native call is negative, and 1 otherwise.
	 */
	public int controlMediaStream(int mediaType, int ctrlType) {
		FileLogger.logBlue("CameraCtrlol PCamera: ", String.valueOf(this.cameraHandle));
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		if (CameraCtrlMediaStream(handle, mediaType, ctrlType) < 0) {
			return -2;
		}
		return 1;
	}

	public int setLock(int lockNo, TLockControl lockControl) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraSetLock(handle, lockNo, lockControl);
	}

	public int startTalkEx(MediaTalkInfo mediaTalkInfo, int flag) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraStartTalkEx(handle, mediaTalkInfo, flag);
		}
		return -1;
	}

	/**
	 * No zero check on the shared client handle.
	 */
	public int getQueryMnVendor(long monClient)
	{
		return CLTGetQueryMnVendor(clientHandle);
	}

	public int getPowerState() {
		return KlGetPowerState(cameraHandle);
	}

	/**
	 * -1 without a camera.
	 */
	public int downloadNewVersion(int in_iType){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraDownloadNewVersion(handle, in_iType);
	}

	/**
	 * No zero check on the camera handle; the native result is returned as is.
	 */
	public int setDevRecordPlan(TDevRecordPlanEx stDevRecordPlanEx) {
		int ret = CameraSetDevRecordPlan(cameraHandle, stDevRecordPlanEx);
		if (ret != 0) {
			String txt = "CameraGetDevCodec:\u83b7\u53d6\u5931\u8d25+ret=" + ret;
		}
		return ret;
	}

	/**
	 * -1 without a camera; the handle is kept.
	 */
	public int stopCamera() {
		if (cameraHandle != 0L) {
			return HsumCameraStop(cameraHandle);
		}
		return -1;
	}

	/**
	 * -1 when no search has started; otherwise the current native table result.
	 */
	public int getSearchDevTable() {
		long handle = this.searchHandle;
		if (handle != 0L) {
			return CLTGetSearchDevTable(handle);
		}
		return -1;
	}

	public int getWorkState() {
		return KlGetWorkState(cameraHandle);
	}

	/**
	 * -1 unless both the camera and the list handle are non-zero.
	 */
	public int fileListMoveFirst(long listHandle)
	{
		long handle = this.cameraHandle;
		if (handle != 0L && listHandle != 0L) {
			return CameraFileListMoveFirst(handle, listHandle);
		}
		return -1;
	}

	public int setVideoImageColor(TImageColor in_stImageColor){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraSetVideoImageColor(handle, in_stImageColor);
	}

	public int stopPlayMp3File(String in_pFileName){
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return 1;
		}
		return CameraCallCustomFuncStopPlayMp3File(handle, in_pFileName);
	}

	public int modifyDevIpaddr(int i_vendorID, String i_ipdevName, String i_ipDevId, String i_ipDevPwd, String i_ipAddr, String i_ipGateway, String i_ipMask){
		return CLTModifyDevIpaddr(i_vendorID, i_ipdevName, i_ipDevId, i_ipDevPwd, i_ipAddr, i_ipGateway, i_ipMask);
	}

	public int ledOff() {
		return KlLedOff(cameraHandle);
	}

	/**
	 * Same handle checks as fileListMoveFirst.
	 */
	public int fileListRelease(long listHandle)
	{
		long handle = this.cameraHandle;
		if (handle != 0L && listHandle != 0L) {
			return CameraFileListRelease(handle, listHandle);
		}
		return -1;
	}

	public int setVideoAttribute(TVideoAttribute tVideoAttribute) {
		long handle = this.cameraHandle;
		if (handle == 0L) {
			return -1;
		}
		return CameraSetVideoWidgetAttribute(handle, tVideoAttribute);
	}

	/**
	 * -1 without a camera.
	 */
	public int stopTalk()
	{
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraStopTalk(handle);
		}
		return -1;
	}

	public int modifyDevName(int i_vendorID, String i_ipnewDevName, String i_ipDevId, String i_ipDevPwd){
		return CLTModifyDevName(i_vendorID, i_ipnewDevName, i_ipDevId, i_ipDevPwd);
	}

	public int ledOn() {
		return KlLedOn(cameraHandle);
	}

	// Waits up to 4 seconds for the P2P server connection; recreates the client when a reconnect is pending.
	public int waitForConnection() {
		long start = System.currentTimeMillis();
		// getP2pServerConnState returns -1 without a client, so with no client and no reconnect
		// pending the loop below runs the full 4 seconds.
		String sTxt = needReconnect + "--" + getP2pServerConnState();
		int ret;
		while (true) {
			// State 2 counts as connected and skips straight to returning 0.
			if (getP2pServerConnState() != 2) {
				if (!needReconnect) {
					// The timer starts before the loop; more than 4000 ms without state 2 gives
					// -2, which connectCamera turns into 3.
					if ((System.currentTimeMillis() - start) > 4000L) {
						ret = -2;
						break;
					}
					// Goes straight to the next pass with no sleep, re-querying the state and
					// needReconnect each time, so a reconnect requested mid-wait is acted on at
					// the next pass.
					searching = true;
					continue;
				}
				// When a reconnect is pending, the client is recreated, the reconnect is no longer
				// pending, and the method returns 0 without checking the state again.
				destroyClient();
				// Recreates the shared client with the fixed address and port given here; the
				// returned handle and any failure are not checked.
				createClient("1.1.1.1", 8300);
				needReconnect = false;
			}
			ret = 0;
			break;
		}
		// Cleared on both the success and the timeout path.
		searching = false;
		return ret;
	}

	/**
	 * Returns 0 without a camera, after logging.
	 */
	public int formatStorage(int partNo){
		if (cameraHandle != 0L) {
			FileLogger.logBlue("CameraFormateStorage", "\u5f00\u59cb\u683c\u5f0f\u5316\u8bbe\u5907");
			return CameraFormateStorage(cameraHandle, partNo);
		}
		FileLogger.logRed("CameraGetIpConfig", AppConfig.isEnglish ? "Camera ID not created" : "\u672a\u521b\u5efa\u6444\u50cf\u673aID");
		return 0;
	}

	/**
	 * Returns 0 without a camera.
	 */
	public int setWifiConfig(TDevWifiInfor devWifiInfor) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraSetWIFIConfig(handle, devWifiInfor);
		}
		return 0;
	}

	/**
	 * -1 without a camera.
	 */
	public int playBackSpeedControl(int cmd, int speed) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraPlayBackSpeedControl(handle, cmd, speed);
		}
		return -1;
	}

	public int modifyDevNodeInfo(long monClient, TFileListNode node, TDevNodeInfor devNodeInfor) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTModifyDevNodeInfo(handle, node, devNodeInfor);
		}
		return -1;
	}

	public int powerOff() {
		return KlPowerOff(cameraHandle);
	}

	/**
	 * No handle from this instance is used; the caller's handle and a fresh object go to the
	 * native call.
	 */
	public TAlarmPushInfor queryAlarmServerMsg(long alarmServerHandle) {
		return getAlarmServerMsg(alarmServerHandle, new TAlarmPushInfor());
	}

	/**
	 * Null without a camera; the shared alarmFrame object goes to the native call.
	 */
	public TAlarmFrame getAlarmInfo() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraGetAlarmInfo(handle, alarmFrame);
		}
		return null;
	}

	/**
	 * -1 without a camera.
	 */
	public int startGetAlarmInfo() {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			return CameraStartGetAlarmInfo(handle);
		}
		return -1;
	}

	public int cancelDevEmpower(long monClient, String devId, String userId) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTCancelDevEmpower(handle, devId, userId);
		}
		return -1;
	}

	public int modifyDevPwd(int i_vendorID, String i_ipDevId, String i_ipdevName, String i_ipDevPwd, String i_newPwd){
		return CLTModifyDevPwd(i_vendorID, i_ipDevId, i_ipdevName, i_ipDevPwd, i_newPwd);
	}

	public int powerOn() {
		return KlPowerOn(cameraHandle);
	}

	public int getConnectMode() {
		return connectMode;
	}

	public int getAlarmMotionEx(int vendorFlag, TAlarmMotionDetect alarmMotionDetect) {
		long handle = this.cameraHandle;
		return handle != 0L ? CameraGetAlarmMotionEx(handle, vendorFlag, alarmMotionDetect) : -1;
	}

	/**
	 * Same mapping as play: 0 gives 1, a positive code is negated and a negative code passes
	 * through; -1 without a camera.
	 */
	public synchronized int startPlaybackByTimeSect(TDateTime beginTime, TDateTime endTime, int streamNo) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			int ret = CameraStartPlaybackByTimeSect(handle, beginTime, endTime, streamNo);
			if (ret == 0) {
				return 1;
			}
			if (ret > 0) {
				return -ret;
			}
			return ret;
		}
		return -1;
	}

	public int cancelNotifyParam(long monClient, String devId, int type, String param) {
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTARMCancelNotifyParam(handle, devId, type, param);
		}
		return -1;
	}

	public int setApPassword(String pwd) {
		return KlSetApPassword(cameraHandle, pwd);
	}

	/**
	 * Needs no client, does not pass the legit server list and does not check the result; the
	 * handle is stored for stopSearchDev and getSearchDevTable.
	 */
	public void startSearchDev() {
		searchHandle = CLTStartSearchDev();
	}

	/**
	 * -1 without a camera, after logging.
	 */
	public int getAlarmProbeEx(int in_iVendorFlag, TAlarmProbe probe){
		long handle = this.cameraHandle;
		int ret;
		if (handle != 0L) {
			ret = CameraGetAlarmProbeEx(handle, in_iVendorFlag, probe);
		} else {
			FileLogger.logRed("CameraGetAlarmProbeEx", "CameraGetAlarmProbeEx:Camera not connected");
			ret = -1;
		}
		return ret;
	}

	/**
	 * Same result mapping as startPlaybackByTimeSect.
	 */
	public synchronized int startPlaybackByTimeSectEventType(TDateTime beginTime, TDateTime endTime, int streamNo, int encodeFlag, int eventType, byte[] reserve) {
		long handle = this.cameraHandle;
		if (handle != 0L) {
			int ret = CameraStartPlaybackByTimeSectEventType(handle, beginTime, endTime, streamNo, encodeFlag, eventType, reserve);
			if (ret == 0) {
				return 1;
			}
			if (ret > 0) {
				return -ret;
			}
			return ret;
		}
		return -1;
	}

	/**
	 * Nothing in this class sets these fields again, so afterwards getNextVideoFrame and
	 * getNextAudioFrame pass null frame objects to native code.
	 */
	public void clearFrames(){
		videoFrame = null;
		audioFrame = null;
	}

	/**
	 * -1 without a client.
	 */
	public int modifyDirectCamera(long monClient, TFileListNode data, String sDevID, int iDevPort, String sDevName,
			int iVendorId, String sDevPwd, String sUserName, int iStream, int iPreOrderNu, int iPreOrderModLen)
	{
		long handle = clientHandle;
		if (handle != 0L) {
			return CLTModifyDirectCamera(handle, data, sDevID, iDevPort, sDevName,
					iVendorId, sDevPwd, sUserName, iStream, iPreOrderNu, iPreOrderModLen);
		}
		return -1;
	}

	public int setCleanPlan(TDCleanPlanInfo[] cleanPlans, boolean enable) {
		return KlSetCleanPlan(cameraHandle, cleanPlans, enable);
	}

	public boolean getSessionFlag(){
		return sessionFlag;
	}

	/**
	 * Delivers raw frames to this instance's frameCallback, read once into a local so a concurrent
	 * clear cannot cause a null dereference.
	 */
	public void callBackDataEx(long cameraHandle, int markPinFlag, long ts, byte[] data, int frameLen) {
		RawDataCallback callback = this.frameCallback;
		if (callback != null) {
			callback.OnRawData(cameraHandle, markPinFlag, ts, data, frameLen);
		}
	}

	/**
	 * Native bindings start here. Static natives take every handle as an argument, while the few
	 * declared without static also receive this object through JNI.
	 */
	private static native TAlarmSetInfor CLTARMArmQueryArmInfo(long handle, String devId, TAlarmSetInfor alarmSetInfor);

	private static native int CLTARMCancelAlarm(long handle, String devId);

	private static native int CLTARMCancelAlarmAction(long handle, String devId, int action);

	private static native int CLTARMCancelNotifyParam(long handle, String devId, int type, String param);

	private static native int CLTARMSetAlarm(long handle, String devId, String param);

	private static native int CLTARMSetAlarmAction(long handle, String sDevId, int iOutLine, int iAlarm, int iVoice, int iSnap, int iRecord);

	private static native int CLTARMSetAlarmEx(long handle, String devId, String param, String extra);

	private static native int CLTARMSetNotifyParam(long handle, String devId, int type, String param);

	private static native String CLTAddDevNode(long handle, TFileListNode paParent, int iNodeType, String sNodeName, int iOrder, int iCountryId, String sAreaId,
			String sSite, int iDecTag);

	private static native String CLTAddDevNodeEx(long handle, TFileListNode paParent, int iNodeType, String sNodeName, int iOrder, int iCountryId,
			String sAreaId, String sSite, String extra, int iDecTag, int flag);

	private static native int CLTAddDirectCamera(long handle, TFileListNode paData, String sDevID, int iDevPort, String sDevName, int iVendorId,
			String sDevPwd, String sUserName, int iStream, int iPreOrderNu);

	private static native int CLTAddDirectDev(long handle, TFileListNode paData, String sDevID, int iDevPort, String sDevName, int iVendorId,
			String sDevPwd, String sUserName, int iStream, int iPreOrderNu);

	private static native int CLTAddP2pCloudCamera(long handle, TFileListNode node, String devName, String devId, String userName,
			String devPwd, int vendorId, int stream);

	private static native int CLTAddP2pCloudDev(long handle, TFileListNode node, String devName, String devId, String userName, String devPwd,
			int vendorId, int stream);

	private static native int CLTAlarmRecordDelete(long handle, String alarmId);

	private static native int CLTAlarmRecordDeleteAll(long handle, int type, String devId);

	private static native TAlarmPushInfor CLTAlarmRecordGetNext(long handle, long listHandle, TAlarmPushInfor alarmPushInfor);

	private static native long CLTAlarmRecordQuery(long handle, String devId, int type, Date_Time startTime, Date_Time endTime);

	private static native long CLTAlarmRecordQueryAll(long handle, String devId);

	private static native int CLTAlarmRecordRelease(long handle, long listHandle);

	private static native int CLTCancelDevEmpower(long handle, String devId, String userId);

	private static native int CLTCheckDevPop(long handle, TFileListNode node, int pop);

	private static native int CLTCheckGlobalPop(long handle, int pop);

	private static native int CLTConnectServer(long handle, int timeOut);

	private static native int CLTCoordinateDelDevCoor(long handle, String in_szDevId);

	private static native int CLTCoordinateSetDevCoor(long handle, String in_szDevId, int in_iXpox, int in_iYpos);

	private static native long CLTCreateClient(String serverIp, int port, int devListSaveMode);

	private static native int CLTDelDevNode(long handle, TFileListNode node);

	private static native int CLTDestroyClient(long handle);

	private static native TFileListNode CLTDevListGetNextDevNode(long handle, long listHandle, TFileListNode node);

	private static native int CLTDevListMoveFirst(long handle, long listHandle);

	private static native long CLTDevListQuery(long handle, int in_iNodeType);

	private static native int CLTDevListRelease(long handle, long listHandle);

	private static native int CLTDisconnectServer(long handle);

	private static native int CLTEMPDevEmpower(long handle, String devId, String userId, String param);

	private static native int CLTEnableDevDhcp(int vendorId, String devId, String devName, String devPwd, int enable);

	private static native int CLTForgetPwd(long handle, String pUserID);

	private static native TAccepterUser CLTGetAccepterUserByIndex(int index, TAccepterUser accepterUser);

	private static native int CLTGetBindLoginUser(long handle);

	private static native int CLTGetClientAlarmNotifyParam(long handle);

	private static native int CLTGetDevLimitAddPop(long handle, String devId);

	public static native String CLTGetDevLogInfo(long handle);

	private static native String CLTGetLastError(long handle);

	private static native int CLTGetLastErrorEx(long handle);

	private static native String CLTGetMessage(long handle, int type);

	private static native TVendor CLTGetMnVendor(int iVendorId, TVendor vendor);

	private static native TFileListNode CLTGetModifyNode(TFileListNode node);

	private static native TAlarmPushInfor CLTGetPushAlarmInfo(TAlarmPushInfor alarmPushInfor);

	private static native int CLTGetPushMsg(long handle, int in_iVendorFlag);

	private static native int CLTGetQueryMnVendor(long handle);

	private static native int CLTGetSearchDevTable(long handle);

	private static native TWifiApInfor CLTGetWifiApInfo(int index, TWifiApInfor wifiApInfor);

	private static native int CLTLogin(long handle, String sUserID, String sUserPwd, String sLogTime);

	private static native int CLTLoginEx(long handle, String sUserID, String sUserPwd, String sLogTime, TLoginParam loginParam, TLoginBackParam loginBackParam);

	private static native int CLTLogout(long handle);

	private static native int CLTModifyDevIpaddr(int i_vendorID, String i_ipdevName, String i_ipDevId, String i_ipDevPwd, String i_ipAddr,
			String i_ipGateway, String i_ipMask);

	private static native int CLTModifyDevName(int i_vendorID, String i_ipnewDevName, String i_ipDevId, String i_ipDevPwd);

	private static native int CLTModifyDevNodeInfo(long handle, TFileListNode paData, TDevNodeInfor paDevInfo);

	private static native int CLTModifyDevPwd(int i_vendorID, String i_ipDevId, String i_ipdevName, String i_ipDevPwd, String i_newPwd);

	private static native int CLTModifyDirectCamera(long handle, TFileListNode data, String sDevID, int iDevPort, String sDevName, int iVendorId,
			String sDevPwd, String sUserName, int iStream, int iPreOrderNu, int iPreOrderModLen);

	private static native int CLTModifyDirectDev(long handle, TFileListNode paData, String sDevID, int iDevPort, String sDevName, int iVendorId,
			String sDevPwd, String sUserName, int iStream, int iPreOrderNu);

	private static native int CLTModifyNodeName(long handle, TFileListNode paData, String sNodeName);

	private static native int CLTModifyP2pCloudCamera(long handle, TFileListNode node, String devName, String devId, String userName,
			String devPwd, int vendorId, int stream, int preOrderNo);

	private static native int CLTModifyP2pCloudDev(long handle, TFileListNode node, String devName, String devId, String userName,
			String devPwd, int vendorId, int stream);

	private static native int CLTModifyUserPwd(long handle, String sCurUserID, String sOrgPwd, String sNewPwd);

	private static native int CLTQueryDevAccepterUserList(long handle, String devId);

	private static native String CLTQueryDevEmpowerUserId(long handle, String devId);

	private static native TDevNodeInfor CLTQueryDevNodeInfo(long handle, TFileListNode node, TDevNodeInfor devNodeInfor);

	private static native String CLTQueryRegEmail(long handle, String pUserID);

	private static native int CLTRegisterAccountByNoActive(long handle, String pUserID, int iUserType, String sPwd, String sSecurityCode,
			String sNickName, String sPhone, String cProductCODE);

	private static native int CLTRegisterAccountByNoActiveV2(long handle, String pUserID, int iUserType, String sPwd, String sSecurityCode,
			String sNickName, String sPhone, String sVerify, String cProductCODE);

	private static native int CLTRegisterBySecurityCode(long handle, String userId, String pwd, String securityCode, int userType, String productCode);

	private static native int CLTReleaseDevAccepterUserList();

	private static native int CLTRequestSendSecurityCode(long handle, String userId);

	private static native TSearchDev CLTSearchDevByIndex(int index, TSearchDev tSearchDev);

	private static native int CLTSendResetPasswordEmail(long handle, String userId);

	private static native int CLTSetBindLoginUser(long handle, int bind);

	private static native int CLTSetCharset(long handle, int charset);

	private static native int CLTSetClientAlarmNotifyParam(long handle, int paramValue);

	/**
	 * Takes no client handle; setVendorFlags and connectCamera call it.
	 */
	private static native int CLTSetClientFlag(int flag);

	private static native int CLTSetDevLimitAddPop(long handle, String devId, int pop);

	private static native int CLTSetVendorClientFlag(long handle, String flag, String cFlag);

	private static native int CLTSetVendorClientFlagEx(long handle, String vendorVidFlag, String customVidFlag, String flag, int flagNum);

	public static native long CLTStartSearchDev();

	private static native long CLTStartSearchDevEx(long handle);

	public static native int CLTStopSearchDev(long handle);

	public static native boolean CLTTraceDevLogInfo(long handle, String pLogInfo);

	private static native int CameraCallCustomFuncCtrlVolume(long handle, String fileName, int volume);

	private static native int CameraCallCustomFuncDeleteMp3File(long handle, String fileName);

	private static native long CameraCallCustomFuncQueryDevAlarmType(String devUserId, long handle);

	private static native long CameraCallCustomFuncQueryDevCHName(String devUserId, long handle);

	private static native long CameraCallCustomFuncQueryDevRecordType(String devUserId, long handle);

	private static native long CameraCallCustomFuncQueryMp3FileList(long handle);

	private static native int CameraCallCustomFuncStartPlayMp3File(long handle, String fileName);

	private static native int CameraCallCustomFuncStopPlayMp3File(long handle, String fileName);

	private static native int CameraComClose(long handle, int comNo, int flag);

	private static native int CameraComOpen(long handle, int comNo, int baudRate, int dataBits, int stopBits, int parity, int flag);

	private static native int CameraComSendData(long handle, int comNo, int flag, byte[] data, int dataLen);

	private static native int CameraConnect(long handle);

	private static native int CameraConnectAtTimeout(long handle, int timeout);

	private static native int CameraConnectAtTimeoutEx(long handle, int timeout, boolean sessionFlag, int connectMode);

	private static native int CameraCtrlMediaStream(long handle, int aVType, int aCtrlType);

	public static native int CameraDownloadNewVersion(long handle, int in_iType);

	private static native int CameraFileListMoveFirst(long handle, long listHandle);

	private static native int CameraFileListRelease(long handle, long listHandle);

	private static native int CameraFormateStorage(long handle, int partNo);

	private static native TAlarmFrame CameraGetAlarmInfo(long handle, TAlarmFrame alarmFrame);

	private static native int CameraGetAlarmMotionEx(long handle, int vendorFlag, TAlarmMotionDetect alarmMotionDetect);

	private static native int CameraGetAlarmProbe(long handle, TAlarmProbe alarmProbe);

	private static native int CameraGetAlarmProbeEx(long handle, int vendorFlag, TAlarmProbe alarmProbe);

	public static native int CameraGetAttendTime(long handle, AttendTimeWeek attendTimeWeek);

	public static native int CameraGetAttendTime2(long handle, AttendTimeWeek attendTimeWeek);

	private static native int CameraGetCameraParam(long handle, int notUse, TCameraParam cameraParam);

	private static native int CameraGetCameraParam(long handle, TCameraParam cameraParam);

	private static native int CameraGetCameraParamEx(long handle, int notUse, TCameraParam cameraParam);

	public static native int CameraGetCameraSystemInfo(long handle, TDevSystemInfo systemInfo);

	public static native int CameraGetCodeSuportParam(long handle, TDevCodeSuport codeSuport);

	public static native int CameraGetDevChNum(long handle);

	private static native TDevCodeInfo CameraGetDevCode(long handle, int chNo, TDevCodeInfo devCodeInfo);

	private static native TDevStorageInfo CameraGetDevStorage(long handle, TDevStorageInfo storageInfo);

	private static native TDateTime CameraGetDevTime(long handle, TDateTime dateTime);

	private static native int CameraGetDisconnectCause(long handle);

	private static native TDevIpInfo CameraGetIpConfig(long handle, TDevIpInfo devIpInfo);

	private static native int CameraGetLastError(long handle);

	private static native TVideoFile CameraGetNextFile(long handle, long listHandle, TVideoFile videoFile);

	private static native TVideoFile CameraGetNextFileDate(long handle, long listHandle, TVideoFile videoFile);

	private static native TVideoFile CameraGetNextRecFile(long handle, long listHandle, TVideoFile videoFile);

	private static native int CameraGetPlayState(long handle);

	private static native int CameraGetState(long handle);

	private static native TDevWifiInfor CameraGetWIFIConfig(long handle, TDevWifiInfor wifiInfor);

	private static native int CameraListMoveFirst(long listHandle);

	private static native TDevAlarmEvent CameraListQueryNextAlarmType(long listHandle, TDevAlarmEvent alarmEvent);

	private static native TDevChannelInfo CameraListQueryNextChannel(long listHandle, TDevChannelInfo channelInfo);

	private static native TMp3FileInfo CameraListQueryNextNode(long listHandle, TMp3FileInfo mp3FileInfo);

	private static native TDevRecordType CameraListQueryNextRecordType(long listHandle, TDevRecordType recordType);

	private static native int CameraListQueryNodeNum(long listHandle);

	private static native int CameraPlay(long handle, int streamNo, int flag);

	private static native int CameraPlay1(long handle, int streamNo, int flag, int playMode);

	private static native int CameraPlayBackSpeedControl(long handle, int cmd, int speed);

	private static native int CameraPlayControl(long handle, int cmd, int value);

	private static native int CameraPlayFile(long handle, int index, TVideoFile videoFile);

	private static native int CameraPlayTimeFile(long handle, TRecFileInfo tRecFileInfo, TDateTime tStartTime, TDateTime iEndTime, int streamNo);

	private static native int CameraPtzControl(long handle, int cmd, int speed, int param, int value);

	public static native int CameraQueryChInfo(long handle, TDevNodeInfor devNodeInfor);

	public static native int CameraQueryDevVersion(long handle, String userId, TDevUpgradeInfo upgradeInfo);

	private static native long CameraQueryFile(long handle, int chNo, int streamNo, Date_Time startTime, Date_Time endTime, int fileType, int pageNum,
			int retNum);

	private static native long CameraQueryFileDateRange(long handle, int chNo, int streamNo, Date_Time startTime, Date_Time endTime, int fileType,
			int pageNum, int retNum);

	private static native long CameraQueryFileTimeRange(long handle, int chNo, int streamNo, Date_Time startTime, Date_Time endTime, int fileType,
			int pageNum, int retNum);

	private static native byte[] CameraRecFileGetFrame(long handle, int reqNum, int reqHead, TMediaFrameInfo mediaFrameInfo);

	private static native int CameraRecFileGetPercent(long handle, int reqNum);

	private static native int CameraRecFileQueryState(long handle, int reqNum);

	private static native int CameraRecFileStartDown(long handle, String filePath, int reqNum, TDateTime startTime, TDateTime endTime);

	private static native int CameraRecFileStopDown(long handle, int reqNum);

	private static native int CameraReleaseList(long listHandle);

	private static native int CameraRequForceIFrame(long handle);

	private static native int CameraSearchMoveFirst(long handle, long recordHandle);

	private static native long CameraSearchRecFile(long handle, Date_Time startTime, Date_Time endTime, int type);

	private static native int CameraSearchRelease(long handle, long recordHandle);

	private static native int CameraSearchWifiAp(long handle);

	private static native int CameraSendMedia(long handle, int mediaId, int mediaType, byte[] dataBuf, int dataLen, int dataFlag);

	public static native int CameraSendUpgrade(long handle, TDevVersionInfo versionInfo);

	private static native int CameraSendVocData(long handle, byte[] data, int dataLen, int flag);

	private static native int CameraSetAlarmProbe(long handle, TAlarmProbe alarmProbe);

	public static native int CameraSetAttendTime(long handle, AttendTimeWeek attendTimeWeek);

	public static native int CameraSetAttendTime2(long handle, AttendTimeWeek attendTimeWeek);

	private static native int CameraSetCameraParam(long handle, TCameraParam cameraParam);

	private static native int CameraSetDevPassword(long handle, String userName, String oldPwd, String newPwd);

	private static native int CameraSetDevTime(long handle, TDateTime dateTime);

	private static native int CameraSetIpConfig(long handle, TDevIpInfo devIpInfo);

	private static native int CameraSetWIFIConfig(long handle, TDevWifiInfor wifiInfor);

	private static native int CameraStartGetAlarmInfo(long handle);

	public static native int CameraStartPlaybackByTimeSect(long handle, TDateTime tBeginTime, TDateTime tEndTime, int iStreamNo);

	public static native int CameraStartPlaybackByTimeSectEventType(long handle, TDateTime tBeginTime, TDateTime tEndTime, int iStreamNo, int iEncodeFlag,
			int eEventType, byte[] reserve);

	private static native int CameraStartTalk(long handle, int encodeFlag, int sample, int dataLen, int talkId);

	private static native int CameraStartTalkEx(long handle, MediaTalkInfo mediaTalkInfo, int flag);

	private static native TUpMp3Info CameraStartUploadMp3File(long handle, String fileName, int playTimes, TUpMp3Info mp3Info);

	private static native int CameraStopGetAlarmInfo(long handle);

	private static native int CameraStopTalk(long handle);

	private static native int CameraStopUploadMp3File(long handle, int len);

	public static native int CameraSwitchChannel(long handle, int chId, int streamType);

	private static native int CameraUploadFileData(long handle, int len, byte[] data, int dataLen);

	private static native long ClientCltGetCustomConfigTable(long handle, int iLoginFlag, String iServerIp, String sUserName);

	private static native long ClientCltGetCustomVendorTable(long handle, int iLoginFlag, String iServerIp, String sUserName);

	private static native TCustomConfig ClientCltGetNextCustomConfig(long tableHandle, TCustomConfig tConfig);

	private static native TVendorInfo ClientCltGetNextCustomVendor(long tableHandle, TVendorInfo tVendorInfo);

	private static native long CreateCamera(long handle, String connectInfo);

	private static native long CreateDemoCamera(long handle, String demoSrvAddr, int demoSrvPort, String serialNo, int vendorFlag, int stream, String userName);

	private static native int CtrlTalkEx(long handle, int cmd, int value);

	private static native TDemoDevInfo DLGetNextDev(long listHandle, TDemoDevInfo demoDevInfo);

	private static native int DLMoveFirstDev(long listHandle);

	private static native long DLQueryVideodemoList(long handle, String addr, int type, TDemoSrvInfo demoSrvInfo);

	private static native int DLReleaseList(long listHandle);

	public static native int DNPAddPort(long handle, String devId);

	public static native int DNPAddPortByChNo(long handle, String devId, int chNo);

	public static native int DNPCheckSrvConnState(long handle);

	public static native long DNPCreatePortServer(String serverAddr, int port, String user, String pwd);

	public static native int DNPDelPort(long handle, int localPort);

	public static native int DNPDestroyPortServer(long handle);

	private static native int DestroyCamera(long handle, long cameraHandle);

	private static native int GetAudioFrameLeft(long handle);

	private static native int GetClientState(long handle);

	private native int GetLoginStatus(long handle);

	private static native TNewVerInfo GetNewVerInfo(long handle, int iChanelId, String sDevType, String sCurVer, TNewVerInfo tNewVerInfo);

	private static native TSourceFrame GetNextAudioFrame(long handle, byte[] audioData, TSourceFrame frame);

	public static native String GetQrcodeInfo(String info);

	public static native String GetRsaPublicKey();

	private static native int GetVideoFrameLeft(long handle);

	private static native int HsumCameraDisconnect(long handle);

	private static native int HsumCameraStop(long handle);

	/**
	 * Receives the wrapper instance itself as well as the camera handle and the frame object.
	 */
	private static native TSourceFrame HsumGetNextVideoFrame(HaiqLibProtocol protocol, long handle, byte[] videoData, TSourceFrame frame);

	private native int KlControlDirection(long handle, int direction);

	private native String KlGetApPassword(long handle);

	private native int KlGetBatteryState(long handle);

	private native TDCleanPlanInfo[] KlGetCleanPlan(long handle, TDCleanPlanInfo cleanPlanInfo);

	private native int KlGetPowerState(long handle);

	private native int KlGetWorkState(long handle);

	private native int KlLedOff(long handle);

	private native int KlLedOn(long handle);

	private native int KlPowerOff(long handle);

	private native int KlPowerOn(long handle);

	private native int KlSetApPassword(long handle, String pwd);

	private native int KlSetCleanPlan(long handle, TDCleanPlanInfo[] cleanPlans, boolean enable);

	private native int KlSetMonitorMode(long handle, int mode);

	private native int KlSetWorkState(long handle, int state);

	private native int KlSyncTime(long handle, TDateTime dateTime);

	private native int QueryP2pServerConnState(long handle);

	private static native long RTSCreateCameraOfAddr(long handle, int vendorId, String devAddr, int devPort, String userName, String pwd, int chNo,
			int streamNo);

	private static native long RTSCreateCameraOfCloud(long handle, int vendorId, String devId, String userName, String pwd, int chNo, int streamNo);

	private native long RTSCreateCameraOfConnParam(long handle, int vendorId, int chNo, String devId, String userName, String pwd, int streamNo);

	private static native long RTSCreateClient(String serverIp, int port);

	private static native long RTSCreateClientEx(String serverIp, int port, boolean useUdp, int clientMode);

	private static native int RTSDestroyCamera(long handle, long cameraHandle);

	private static native int RTSDestroyClient(long handle);

	private static native int RTSSendTransDataToDevice(long handle, String in_sDevId, int in_iVendorFlag, String in_sJason);

	public static native int RTSSetPlayTimeout(long handle, int timeout);

	private static native byte[] SFIGetOpFileOrder(TFileOpOrder fileOpOrder, int index);

	private static native int SFIReturnReadFileResp(int reqId, int result, String fileName, byte[] data, int dataLen);

	private static native int SFIReturnWriteFileResp(int reqId, int result, String fileName);

	private static native TSystemMsg SMLGetNextMsg(long listHandle, TSystemMsg systemMsg);

	private static native int SMLMoveFirstMsg(long listHandle);

	private static native int SMLQueryMsgNum(long listHandle);

	private static native long SMLQuerySysMsgList(long handle, String userId);

	private static native int SMLRelSysMsgList(long listHandle);

	private native int SendResetPWD(long handle, String userId, String language);

	public static native int SetClientCode(String code);

	private native boolean SetClientPush(long handle, boolean isPush);

	public static native int SetDevP2pConnTimeout(long handle, int timeout);

	private static native int SetIfUdpTransConn(long handle, boolean flag);

	private static native boolean SetLegitSrvList(long handle, boolean flag, String[] legitSrvList);

	private static native boolean SetLegitSrvList1(long handle, boolean flag, String[] legitSrvList);

	/**
	 * Used only by applyHexOffset, with a negated offset.
	 */
	private static native String StrOffset(String str, int offset);

	private static native int TestDestroyCamera(long handle, long cameraHandle);

	public static native int YuvDeal(byte[] src, int width, int height, byte[] yData, byte[] uData, byte[] vData);

	private native TAlarmPushInfor getAlarmServerMsg(long handle, TAlarmPushInfor alarmPushInfor);

	/**
	 * Given true by createClient unless AppConfig.isEnglish is set.
	 */
	private static native long setLanguage(long handle, boolean chinese);

	public native String CLTGetLogData(int type);

	public native int CLTInitClientEnv();

	public native int CLTSetNetState(int state);

	public native int CLTStartClient(String serverIp, int port);

	public native int CLTStopClient();

	public native int CLTUninitClientEnv();

	public native byte[] CallCustomFunc(long handle, int event, byte[] data);

	public native byte[] CallCustomFuncData();

	public native int CallCustomFuncEx(long handle, int event, byte[] data);

	public native Object CallCustomFuncExEx(long handle, int event, byte[] data);

	public native int CameraGetAlarmMotion(long handle, TAlarmMotionDetect alarmMotionDetect);

	public native AttendRecordResponse CameraGetAttendRecords(long handle, AttendRecordRequest attendRecordRequest);

	public native AttendRecordResponse CameraGetAttendRecords2(long handle, AttendRecordRequest attendRecordRequest);

	public native int CameraGetChName(long handle, int chNo);

	public native int CameraGetConnectedType(long handle);

	public native int CameraGetDevCodec(long handle, int vendorFlag, TDevCodec devCodec);

	public native int CameraGetDevInfo(long handle, DevInfo devInfo);

	public native int CameraGetDevRecordPlan(long handle, int vendorFlag, TDevRecordPlanEx recordPlan);

	public native int CameraGetEmailConfig(long handle, TEmailConfig emailConfig);

	public native FaceContrastRecordResponse CameraGetFaceContrastRecords(long handle, FaceContrastRecordRequest faceContrastRecordRequest);

	public native FaceContrastRecordResponse CameraGetFaceContrastRecords2(long handle, FaceContrastRecordRequest faceContrastRecordRequest);

	public native int CameraGetVideoImageColor(long handle, TImageColor imageColor);

	public native int CameraGetVideoWidgetAttribute(long handle, TVideoAttribute videoAttribute);

	public native int CameraKeyboard(long handle, TKeyboardCmd keyboardCmd);

	public native int CameraSetAlarmMotion(long handle, TAlarmMotionDetect alarmMotionDetect);

	public native int CameraSetChName(long handle, int chNo, String name);

	public native int CameraSetDevCode(long handle, TDevCodeInfo devCodeInfo);

	public native int CameraSetDevCodec(long handle, TDevCodec devCodec);

	public native int CameraSetDevRecordPlan(long handle, TDevRecordPlanEx recordPlan);

	public native int CameraSetEmailConfig(long handle, TEmailConfig emailConfig);

	public native int CameraSetFaceDetectAlarm(long handle, TAlarmMotionDetect alarmMotionDetect);

	public native int CameraSetLock(long handle, int lockNo, TLockControl lockControl);

	public native int CameraSetVideoImageColor(long handle, TImageColor imageColor);

	public native int CameraSetVideoWidgetAttribute(long handle, TVideoAttribute videoAttribute);

	public native String GetLocalDataRsaPrivateKey();

	public native String GetLocalDataRsaPublicKey();

	public native String GetNetDataRsaPublicKey();

	public native int LocalDeviceList(long handle, String userId);

	public native int NativeAddUserImg(long handle, AddImgStruct addImgStruct, String path);

	public native int NativeAddUserImg2(long handle, AddImgStruct addImgStruct, String path);

	public native UserImgCompareInfo NativeChangeCompareImg(long handle, int index);

	public native UserImgCompareInfo NativeChangeCompareImg2(long handle, int index);

	public native UserImgSnapImgInfo NativeChangeSnapImg(long handle, int index);

	public native int NativeDelUserImg(long handle, DelImgStruct delImgStruct);

	public native int NativeDelUserImg2(long handle, DelImgStruct delImgStruct);

	public native byte[] NativeGetUserImg(long handle, UserImgStruct userImgStruct);

	public native byte[] NativeGetUserImg2(long handle, UserImgStruct userImgStruct);

	public native ArrayList<UserImgStruct> NativeGetUserImgList(long handle, int type);

	public native ArrayList<UserImgStruct> NativeGetUserImgList2(long handle, int type, int page);

	public String addDevNodeExt(long monClient, TFileListNode paParent, int iNodeType, String sNodeName, int iOrder, int iCountryId, String sAreaId, String sSite, int iDecTag,
			String devId, String devPwd, int vendorId, int stream, int preOrderNo) {
		return null;
	}

	public native int SetPrivateTrans(long handle, boolean enable, int type);

	public native String SmartSwitchSendRequest(String reqBuf, int timeout);

	public native int SmartSwitchStop();

	public native int TestSmartHome();

	public native int YXSmartWifiConfig(String sUserName, String sUserPwd);

	public native boolean checkServerState(long handle);

	public native long createSendResetPWDHandle(String serverIp, int port, String user, String pwd);

	public native int destroySendResetPWDHandle(long handle);

	public native int initSmartHome(String ssid, int codeLen, String appId, String appKey);

	public native int initSmartSwitch(String ssid, int codeLen);

	public native TBabyInfo preSchoolGetBabyInfo(long handle, TBabyInfo babyInfo);

	public native int preSchoolGetCurriculumMoveFirst(long listHandle);

	public native TCurriculumInfo preSchoolGetCurriculumNext(long listHandle, TCurriculumInfo curriculumInfo);

	public native int preSchoolGetCurriculumRelease(long listHandle);

	public native long preSchoolGetCurriculumTable(long handle);

	public native long preSchoolGetFoodList(long handle);

	public native int preSchoolGetFoodListMoveFirst(long listHandle);

	public native TFoodInfo preSchoolGetFoodListNext(long listHandle, TFoodInfo foodInfo);

	public native int preSchoolGetFoodListRelease(long listHandle);

	public native int queryAlarmServerState(long handle);

	public native String queryRegEmailSendResetPWD(long handle, String userId, String language);

	public native int remoteSnapShot(long handle, int chNo, TDevSnapShot devSnapShot);

	public native int setFileThumbCallback(long handle);

	public native int setP2pPortDataCallback(long handle);

	public native int smartHomeAddDev();

	public native int smartHomeConnect(String sIp);

	public native int[] smartHomeGetDevList();

	public native int smartHomeGetType(int iIndex);

	public native String smartHomeGetUmid(int iIndex);

	public native String smartHomeGetVersion();

	public native int smartHomeRemoveDev();

	public native int smartHomeSetDefualt();

	public native int smartHomeStop();

	public native int smartHomeStopAddOrRemove();

	public native long startAlarmServer(String serverIp, int port, String localIp, int localPort, String user, String pwd, String clientCode,
			String vendorType);

	public native int stopAlarmServer(long handle);

	public int updateUserInfo(long monClient, String userId, String nickName, String phone) {
		return -1;
	}
}
