// Stand-in for the vendor's native P2P/camera SDK libHaiqLibProtocol.so behind com.stream.HaiqLibProtocol:
// answers the natives that the app's Java code calls (client, camera create/connect/play, frames, PTZ,
// talk, JSON custom commands, record search, playback and download, motion detection, device settings,
// serial ports, the robot family, teardown) against one FakeCamera per device id. HaiqLibProtocol itself
// runs as written; only its natives are answered here. Frames are JPEGs (EncodeType 0, each a key frame),
// which ShadowHaiqLibVideoDecode decodes.
package stubs.camera;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.MediaTalkInfo;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.stream.HaiqLibProtocol")
public class ShadowHaiqLibProtocol {
	/** Frames per second the camera sends. */
	public static final int FPS = 15;
	/** Native camera states: 1 created and not connected yet, 2 connected, 3 disconnected (then a
	 *  disconnect cause). */
	static final int CREATED = 1, CONNECTED = 2, DISCONNECTED = 3;

	private static final AtomicLong nextHandle = new AtomicLong(0x1000);
	/** Client handles; true while the client is logged on to its server (CLTConnectServer). Every
	 *  client reaches the P2P relay (part of this stand-in) as soon as it exists. */
	private static final Map<Long, Boolean> clients = new ConcurrentHashMap<>();
	private static final Map<Long, Session> cameras = new ConcurrentHashMap<>();
	private static final Map<Long, Cursor> lists = new ConcurrentHashMap<>();

	/** A list the camera answered a query with, read one entry at a time. */
	static final class Cursor {
		final List<?> items;
		int next;

		Cursor(List<?> items) {
			this.items = items;
		}

		synchronized Object next() {
			return next < items.size() ? items.get(next++) : null;
		}
	}

	private static long newList(List<?> items) {
		long h = nextHandle.incrementAndGet();
		lists.put(h, new Cursor(items));
		return h;
	}

	/** One camera handle: the link from the app to a FakeCamera and what is streaming on it. */
	public static final class Session {
		public final FakeCamera camera;
		public volatile int channel, stream, state = CREATED, cause, lastError;
		public volatile boolean playing, paused;
		/** Playback of recordings: the span asked for (ms), 0 for live. */
		public volatile long playFrom, playTo;
		public volatile int speed = 1;
		volatile long startedAt, playBase, sent, audioSamples;

		Session(FakeCamera camera, int channel, int stream) {
			this.camera = camera;
			this.channel = channel;
			this.stream = stream;
		}

		void start(long from, long to) {
			playFrom = from;
			playTo = to;
			playBase = from;
			startedAt = System.currentTimeMillis();
			sent = 0;
			audioSamples = 0;
			paused = false;
			playing = true;
		}

		/** Time of the picture now: the clock for live, the recording's time for playback. */
		long pictureTime(long now) {
			if (playFrom == 0) return now;
			return playBase + (now - startedAt) * speed;
		}

		int width() {
			return stream == 0 ? 640 : 320;
		}

		int height() {
			return stream == 0 ? 360 : 180;
		}
	}

	public static Session session(long cameraHandle) {
		return cameras.get(cameraHandle);
	}

	public static void reset() {
		clients.clear();
		cameras.clear();
		lists.clear();
		downloads.clear();
	}

	private static long newCamera(long client, String devId, int chNo, int streamNo) {
		if (!clients.containsKey(client)) return 0;
		long h = nextHandle.incrementAndGet();
		cameras.put(h, new Session(FakeCamera.of(devId), chNo, streamNo));
		return h;
	}

	// ---------------------------------------------------------------- client

	@Implementation
	protected static long RTSCreateClientEx(String serverIp, int port, boolean useUdp, int clientMode) {
		long h = nextHandle.incrementAndGet();
		clients.put(h, true);
		return h;
	}

	@Implementation
	protected static int RTSDestroyClient(long handle) {
		return clients.remove(handle) != null ? 0 : -1;
	}

	/** 2: the client is connected to the P2P server. (HaiqLibProtocol.waitForConnection spins on this
	 *  with a clock that Robolectric holds still, so it must not report "not yet" for a live client.) */
	@Implementation
	protected int QueryP2pServerConnState(long handle) {
		return clients.containsKey(handle) ? 2 : 0;
	}

	/** A cloud (CLT) client; it logs on to its server with CLTConnectServer. */
	@Implementation
	protected static long CLTCreateClient(String serverIp, int port, int devListSaveMode) {
		if (serverIp == null || serverIp.isEmpty()) return 0;
		long h = nextHandle.incrementAndGet();
		clients.put(h, false);
		return h;
	}

	/** 1 when connected. */
	@Implementation
	protected static int CLTConnectServer(long handle, int timeOut) {
		if (!clients.containsKey(handle)) return -111;
		// Logs on at once for any known client, whatever timeOut is, and no server is contacted,
		// where the SDK has to reach its server first.
		clients.put(handle, true);
		return 1;
	}

	@Implementation
	protected static int CLTDisconnectServer(long handle) {
		if (!clients.containsKey(handle)) return -1;
		clients.put(handle, false);
		return 0;
	}

	@Implementation
	protected static int CLTDestroyClient(long handle) {
		return clients.remove(handle) != null ? 0 : -1;
	}

	@Implementation
	protected static int CLTGetLastErrorEx(long handle) {
		return clients.containsKey(handle) ? 0 : -111;
	}

	@Implementation
	protected static long setLanguage(long handle, boolean chinese) {
		return 0;
	}

	@Implementation
	protected static int CLTSetClientFlag(int flag) {
		return 0;
	}

	@Implementation
	protected static int CLTSetVendorClientFlag(long handle, String flag, String cFlag) {
		return 0;
	}

	@Implementation
	protected static int CLTSetVendorClientFlagEx(long handle, String vendorVidFlag, String customVidFlag, String flag, int flagNum) {
		return 0;
	}

	@Implementation
	protected static boolean SetLegitSrvList(long handle, boolean flag, String[] legitSrvList) {
		return true;
	}

	// ---------------------------------------------------------------- camera life

	@Implementation
	protected static long RTSCreateCameraOfAddr(long handle, int vendorId, String devAddr, int devPort, String userName, String pwd, int chNo,
			int streamNo) {
		// User name and password are never checked, so any pair gives a camera that connects as
		// long as it is reachable, where a real device refuses wrong credentials; the address and
		// port joined by a colon become the device id.
		return newCamera(handle, devAddr + ":" + devPort, chNo, streamNo);
	}

	@Implementation
	protected static long RTSCreateCameraOfCloud(long handle, int vendorId, String devId, String userName, String pwd, int chNo, int streamNo) {
		return newCamera(handle, devId, chNo, streamNo);
	}

	@Implementation
	protected long RTSCreateCameraOfConnParam(long handle, int vendorId, int chNo, String devId, String userName, String pwd, int streamNo) {
		return newCamera(handle, devId, chNo, streamNo);
	}

	@Implementation
	protected static long CreateDemoCamera(long handle, String demoSrvAddr, int demoSrvPort, String serialNo, int vendorFlag, int stream, String userName) {
		return newCamera(handle, serialNo, 0, stream);
	}

	/** 1 when connected (the callers want a value above 0). */
	@Implementation
	protected static int CameraConnectAtTimeoutEx(long handle, int timeout, boolean sessionFlag, int connectMode) {
		Session s = cameras.get(handle);
		if (s == null || !s.camera.reachable) return -1;
		s.state = CONNECTED;
		s.cause = 0;
		return 1;
	}

	@Implementation
	protected int setP2pPortDataCallback(long handle) {
		return cameras.containsKey(handle) ? 0 : -1;
	}

	@Implementation
	protected int setFileThumbCallback(long handle) {
		return cameras.containsKey(handle) ? 0 : -1;
	}

	@Implementation
	protected static int HsumCameraStop(long handle) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		s.playing = false;
		s.camera.talking = false;
		return 0;
	}

	@Implementation
	protected static int HsumCameraDisconnect(long handle) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		s.playing = false;
		s.state = DISCONNECTED;
		s.cause = 3;
		return 0;
	}

	@Implementation
	protected static int RTSDestroyCamera(long handle, long cameraHandle) {
		Session s = cameras.remove(cameraHandle);
		if (s == null) return -1;
		s.playing = false;
		return 0;
	}

	// ---------------------------------------------------------------- state

	@Implementation
	protected static int CameraGetState(long handle) {
		Session s = cameras.get(handle);
		return s == null ? -1 : s.state;
	}

	/** 0 while streaming, 2 while paused. */
	@Implementation
	protected static int CameraGetPlayState(long handle) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		return s.paused ? 2 : 0;
	}

	@Implementation
	protected static int CameraGetDisconnectCause(long handle) {
		Session s = cameras.get(handle);
		return s == null ? -1 : s.cause;
	}

	@Implementation
	protected static int CameraGetLastError(long handle) {
		Session s = cameras.get(handle);
		return s == null ? -1 : s.lastError;
	}

	@Implementation
	protected int CameraGetConnectedType(long handle) {
		Session s = connected(handle);
		return s == null ? -1 : 1;
	}

	@Implementation
	protected static int CameraGetDevChNum(long handle) {
		return cameras.containsKey(handle) ? 1 : 0;
	}

	// ---------------------------------------------------------------- live

	/** 0 is success (the wrapper turns it into 1). */
	@Implementation
	protected static int CameraPlay1(long handle, int streamNo, int flag, int playMode) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		if (s.state != CONNECTED) return -10;
		s.stream = streamNo;
		s.start(0, 0);
		return 0;
	}

	@Implementation
	protected static int CameraSwitchChannel(long handle, int chId, int streamType) {
		Session s = connected(handle);
		if (s == null) return -1;
		s.channel = chId;
		s.stream = streamType;
		return 0;
	}

	@Implementation
	protected static int CameraQueryChInfo(long handle, TDevNodeInfor devNodeInfor) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		devNodeInfor.pDevId = s.camera.devId;
		devNodeInfor.iChNo = s.channel;
		devNodeInfor.streamtype = s.stream;
		return 0;
	}

	/** Every frame of this camera is a whole picture, so the next one is a key frame anyway. */
	@Implementation
	protected static int CameraRequForceIFrame(long handle) {
		return cameras.containsKey(handle) ? 0 : -1;
	}

	/** aCtrlType 0 stops, anything else starts the stream again. */
	@Implementation
	protected static int CameraCtrlMediaStream(long handle, int aVType, int aCtrlType) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		s.paused = aCtrlType == 0;
		return 0;
	}

	// ---------------------------------------------------------------- frames

	/**
	 * The next JPEG picture of the camera into videoData, FPS per second; null while none is due.
	 * EncodeType 0, Framekind 1 (each picture stands alone), iPTS in ms from the start of the stream,
	 * dwPlayPos the picture's time in seconds since 1970.
	 */
	@Implementation
	protected static TSourceFrame HsumGetNextVideoFrame(@ClassName("com.stream.HaiqLibProtocol") Object protocol, long handle,
			byte[] videoData, TSourceFrame frame) {
		Session s = cameras.get(handle);
		if (s == null || !s.playing || s.paused || s.state != CONNECTED) return null;
		long now = System.currentTimeMillis();
		long due = s.startedAt + s.sent * 1000 / (FPS * Math.max(1, s.speed));
		if (now < due) return null;
		// a reader that fell behind gets the current picture, not the missed ones
		if (now - due > 2000 / FPS) s.sent = (now - s.startedAt) * FPS * Math.max(1, s.speed) / 1000;
		long t = s.pictureTime(now);
		if (s.playTo != 0 && t > s.playTo) {
			s.playing = false;
			return null;
		}
		byte[] jpeg = s.camera.frame(s.camera.framesSent, t, s.width(), s.height());
		if (jpeg == null || videoData == null || jpeg.length > videoData.length) return null;
		System.arraycopy(jpeg, 0, videoData, 0, jpeg.length);
		if (frame == null) frame = new TSourceFrame();
		frame.iData = videoData;
		frame.iLen = jpeg.length;
		frame.EncodeType = 0;
		frame.Framekind = 1;
		frame.iPTS = (int) (s.sent * 1000 / FPS);
		frame.iVideoWidth = s.width();
		frame.iVideoHeight = s.height();
		frame.iVideoFrameRate = FPS;
		frame.dwPlayPos = (int) (t / 1000);
		s.sent++;
		return frame;
	}

	/** 20 ms of 8 kHz 16-bit mono PCM (a tone) into audioData when due; null otherwise. */
	@Implementation
	protected static TSourceFrame GetNextAudioFrame(long handle, byte[] audioData, TSourceFrame frame) {
		Session s = cameras.get(handle);
		if (s == null || !s.playing || s.paused || audioData == null) return null;
		long now = System.currentTimeMillis();
		if (s.startedAt + s.audioSamples / 8 > now) return null;
		int len = FakeCamera.tone(audioData, s.audioSamples, 160);
		if (frame == null) frame = new TSourceFrame();
		frame.iData = audioData;
		frame.iLen = len;
		frame.EncodeType = 0;
		frame.Framekind = 0;
		frame.iPTS = (int) (s.audioSamples / 8);
		s.audioSamples += len / 2;
		return frame;
	}

	@Implementation
	protected static int GetVideoFrameLeft(long handle) {
		Session s = cameras.get(handle);
		if (s == null || !s.playing || s.paused) return 0;
		long due = s.startedAt + s.sent * 1000 / FPS;
		return System.currentTimeMillis() >= due ? 1 : 0;
	}

	@Implementation
	protected static int GetAudioFrameLeft(long handle) {
		Session s = cameras.get(handle);
		if (s == null || !s.playing || s.paused) return 0;
		return System.currentTimeMillis() >= s.startedAt + s.audioSamples / 8 ? 1 : 0;
	}

	// ---------------------------------------------------------------- PTZ and talk

	@Implementation
	protected static int CameraPtzControl(long handle, int cmd, int speed, int param, int value) {
		Session s = connected(handle);
		if (s == null) return -1;
		return s.camera.ptz(cmd, speed, param, value);
	}

	@Implementation
	protected static int CameraStartTalk(long handle, int encodeFlag, int sample, int dataLen, int talkId) {
		return startTalk(handle);
	}

	@Implementation
	protected static int CameraStartTalkEx(long handle, MediaTalkInfo mediaTalkInfo, int flag) {
		return startTalk(handle);
	}

	private static int startTalk(long handle) {
		Session s = connected(handle);
		if (s == null) return -1;
		s.camera.talking = true;
		return 1;
	}

	@Implementation
	protected static int CameraSendVocData(long handle, byte[] data, int dataLen, int flag) {
		return talk(handle, dataLen);
	}

	@Implementation
	protected static int CameraSendMedia(long handle, int mediaId, int mediaType, byte[] dataBuf, int dataLen, int dataFlag) {
		return talk(handle, dataLen);
	}

	private static int talk(long handle, int len) {
		Session s = cameras.get(handle);
		if (s == null || !s.camera.talking) return -1;
		s.camera.talkBytes += Math.max(0, len);
		return 0;
	}

	@Implementation
	protected static int CameraStopTalk(long handle) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		s.camera.talking = false;
		return 0;
	}

	@Implementation
	protected static int CtrlTalkEx(long handle, int cmd, int value) {
		return cameras.containsKey(handle) ? 0 : -1;
	}

	// ---------------------------------------------------------------- JSON custom commands

	@Implementation
	protected Object CallCustomFuncExEx(long handle, int event, byte[] data) {
		DevResponse r = new DevResponse();
		Session s = connected(handle);
		String reply = s == null || data == null ? null
				: s.camera.command(new String(data, StandardCharsets.UTF_8));
		r.ret = reply == null ? -1 : 1; // 1: the device took the command (the storage screen's format waits for it)
		r.responseJson = reply;
		return r;
	}

	@Implementation
	protected byte[] CallCustomFunc(long handle, int event, byte[] data) {
		Session s = connected(handle);
		if (s == null || data == null) return null;
		String reply = s.camera.command(new String(data, StandardCharsets.UTF_8));
		return reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
	}

	/** A JSON command to a device by its id through the client. */
	@Implementation
	protected static int RTSSendTransDataToDevice(long handle, String in_sDevId, int in_iVendorFlag, String in_sJason) {
		if (!clients.containsKey(handle)) return -1;
		return FakeCamera.of(in_sDevId).transData(in_iVendorFlag, in_sJason) == null ? -1 : 0;
	}

	// ---------------------------------------------------------------- motion detection

	@Implementation
	protected static int CameraGetAlarmMotionEx(long handle, int vendorFlag, TAlarmMotionDetect alarmMotionDetect) {
		return getMotion(handle, alarmMotionDetect);
	}

	@Implementation
	protected int CameraGetAlarmMotion(long handle, TAlarmMotionDetect alarmMotionDetect) {
		return getMotion(handle, alarmMotionDetect);
	}

	private static int getMotion(long handle, TAlarmMotionDetect d) {
		Session s = cameras.get(handle);
		if (s == null || d == null) return -1;
		d.bIfEnable = s.camera.motionEnable;
		d.iLevel = s.camera.motionLevel;
		return 0;
	}

	@Implementation
	protected int CameraSetAlarmMotion(long handle, TAlarmMotionDetect alarmMotionDetect) {
		Session s = cameras.get(handle);
		if (s == null || alarmMotionDetect == null) return -1;
		s.camera.motionEnable = alarmMotionDetect.bIfEnable;
		s.camera.motionLevel = alarmMotionDetect.iLevel;
		return 0;
	}

	// ---------------------------------------------------------------- device information and configuration

	@Implementation
	protected int CameraGetDevInfo(long handle, DevInfo devInfo) {
		Session s = connected(handle);
		if (s == null || devInfo == null) return -1;
		// Only usDevVerNo is filled in, and every other DevInfo field stays as the caller passed
		// it, where the SDK fills the structure from the device.
		devInfo.usDevVerNo = DEVICE_VERSION;
		return 0;
	}

	/** Version number the camera reports. */
	public static final int DEVICE_VERSION = 600;

	/** A picture taken on the camera's own storage. */
	@Implementation
	protected int remoteSnapShot(long handle, int chNo, TDevSnapShot devSnapShot) {
		Session s = connected(handle);
		if (s == null) return -1;
		s.camera.remoteSnapshots++;
		return 0;
	}

	@Implementation
	protected int CameraSetFaceDetectAlarm(long handle, TAlarmMotionDetect alarmMotionDetect) {
		return set(handle, "faceDetect", alarmMotionDetect);
	}

	@Implementation
	protected static int CameraSetAlarmProbe(long handle, TAlarmProbe alarmProbe) {
		return set(handle, "alarmProbe", alarmProbe);
	}

	@Implementation
	protected static int CameraGetAlarmProbe(long handle, TAlarmProbe alarmProbe) {
		return get(handle, "alarmProbe", alarmProbe);
	}

	@Implementation
	protected static int CameraGetAlarmProbeEx(long handle, int vendorFlag, TAlarmProbe alarmProbe) {
		return get(handle, "alarmProbe", alarmProbe);
	}

	@Implementation
	protected static int CameraSetCameraParam(long handle, TCameraParam cameraParam) {
		return set(handle, "cameraParam", cameraParam);
	}

	@Implementation
	protected static int CameraGetCameraParam(long handle, int notUse, TCameraParam cameraParam) {
		return get(handle, "cameraParam", cameraParam);
	}

	@Implementation
	protected static int CameraGetCameraParam(long handle, TCameraParam cameraParam) {
		return get(handle, "cameraParam", cameraParam);
	}

	@Implementation
	protected static int CameraGetCameraParamEx(long handle, int notUse, TCameraParam cameraParam) {
		return get(handle, "cameraParam", cameraParam);
	}

	@Implementation
	protected int CameraSetDevCodec(long handle, TDevCodec devCodec) {
		return set(handle, "devCodec", devCodec);
	}

	@Implementation
	protected int CameraGetDevCodec(long handle, int vendorFlag, TDevCodec devCodec) {
		return get(handle, "devCodec", devCodec);
	}

	@Implementation
	protected int CameraSetVideoImageColor(long handle, TImageColor imageColor) {
		return set(handle, "imageColor", imageColor);
	}

	@Implementation
	protected int CameraGetVideoImageColor(long handle, TImageColor imageColor) {
		return get(handle, "imageColor", imageColor);
	}

	@Implementation
	protected int CameraSetLock(long handle, int lockNo, TLockControl lockControl) {
		return set(handle, "lock" + lockNo, lockControl);
	}

	@Implementation
	protected int CameraKeyboard(long handle, TKeyboardCmd keyboardCmd) {
		return set(handle, "keyboard", keyboardCmd);
	}

	private static int set(long handle, String kind, Object value) {
		Session s = connected(handle);
		if (s == null || value == null) return -1;
		s.camera.store(kind, value);
		return 0;
	}

	/** 0 with what was set before; 0 with the structure as given when nothing was set yet. */
	private static int get(long handle, String kind, Object into) {
		Session s = connected(handle);
		if (s == null || into == null) return -1;
		s.camera.load(kind, into);
		return 0;
	}

	/** The camera's own alarm reports: it raises none by itself, so after the start there is none. */
	@Implementation
	protected static int CameraStartGetAlarmInfo(long handle) {
		Session s = connected(handle);
		return s == null ? -1 : 0;
	}

	@Implementation
	protected static TAlarmFrame CameraGetAlarmInfo(long handle, TAlarmFrame alarmFrame) {
		return null;
	}

	// ---------------------------------------------------------------- channel, record-type and alarm-type lists

	@Implementation
	protected static long CameraCallCustomFuncQueryDevCHName(String devUserId, long handle) {
		Session s = connected(handle);
		return s == null ? 0 : newList(s.camera.channelNames());
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryDevRecordType(String devUserId, long handle) {
		Session s = connected(handle);
		return s == null ? 0 : newList(s.camera.recordTypes());
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryDevAlarmType(String devUserId, long handle) {
		Session s = connected(handle);
		return s == null ? 0 : newList(s.camera.alarmTypes());
	}

	@Implementation
	protected static TDevChannelInfo CameraListQueryNextChannel(long listHandle, TDevChannelInfo channelInfo) {
		Object o = nextName(listHandle);
		if (o == null) return null;
		TDevChannelInfo c = channelInfo == null ? new TDevChannelInfo() : channelInfo;
		c.channelName = (String) o;
		return c;
	}

	@Implementation
	protected static TDevRecordType CameraListQueryNextRecordType(long listHandle, TDevRecordType recordType) {
		Object o = nextName(listHandle);
		if (o == null) return null;
		TDevRecordType r = recordType == null ? new TDevRecordType() : recordType;
		r.typeName = (String) o;
		return r;
	}

	@Implementation
	protected static TDevAlarmEvent CameraListQueryNextAlarmType(long listHandle, TDevAlarmEvent alarmEvent) {
		Object o = nextName(listHandle);
		if (o == null) return null;
		TDevAlarmEvent a = alarmEvent == null ? new TDevAlarmEvent() : alarmEvent;
		a.typeName = (String) o;
		return a;
	}

	private static Object nextName(long listHandle) {
		Object o = nextItem(listHandle);
		return o instanceof String ? o : null;
	}

	/** The next entry of the list, null when there is none or no such list. */
	private static Object nextItem(long listHandle) {
		Cursor c = lists.get(listHandle);
		return c == null ? null : c.next();
	}

	@Implementation
	protected static int CameraListMoveFirst(long listHandle) {
		Cursor c = lists.get(listHandle);
		if (c == null) return -1;
		synchronized (c) {
			c.next = 0;
		}
		return 0;
	}

	// ---------------------------------------------------------------- recordings: download to the phone

	/** A recording span being copied from the camera into a file on the phone. */
	static final class Download {
		volatile int percent, state = 1; // 1 copying, 2 done, -1 failed or stopped
		volatile boolean stop;
	}

	private static final Map<String, Download> downloads = new ConcurrentHashMap<>();

	/** Copies the span's pictures (as the camera recorded them: JPEGs at FPS, its sub-stream size)
	 *  into filePath on a thread; 1 when it starts, 0 when the span holds no recording. */
	@Implementation
	protected static int CameraRecFileStartDown(long handle, String filePath, int reqNum, TDateTime startTime, TDateTime endTime) {
		Session s = connected(handle);
		long from = millis(startTime), to = millis(endTime);
		if (s == null || filePath == null || to <= from || s.camera.recordings(from, to).isEmpty()) return 0;
		Download d = new Download();
		downloads.put(handle + "/" + reqNum, d);
		FakeCamera cam = s.camera;
		Thread t = new Thread(() -> {
			long frames = Math.max(1, (to - from) * FPS / 1000);
			java.io.File out = new java.io.File(filePath);
			if (out.getParentFile() != null) out.getParentFile().mkdirs();
			try (java.io.OutputStream o = new java.io.BufferedOutputStream(new java.io.FileOutputStream(out))) {
				for (long i = 0; i < frames && !d.stop; i++) {
					byte[] jpeg = cam.frame(i, from + i * 1000 / FPS, 320, 180);
					if (jpeg != null) o.write(jpeg);
					d.percent = (int) ((i + 1) * 100 / frames);
				}
				d.state = d.stop ? -1 : 2;
			} catch (java.io.IOException e) {
				d.state = -1;
			}
		}, "recfile-download");
		t.setDaemon(true);
		t.start();
		return 1;
	}

	@Implementation
	protected static int CameraRecFileGetPercent(long handle, int reqNum) {
		Download d = downloads.get(handle + "/" + reqNum);
		return d == null ? -1 : d.percent;
	}

	/** 1 copying, 2 done, -1 failed or stopped. */
	@Implementation
	protected static int CameraRecFileQueryState(long handle, int reqNum) {
		Download d = downloads.get(handle + "/" + reqNum);
		return d == null ? -1 : d.state;
	}

	@Implementation
	protected static int CameraRecFileStopDown(long handle, int reqNum) {
		Download d = downloads.remove(handle + "/" + reqNum);
		if (d == null) return -1;
		d.stop = true;
		return 0;
	}

	/** The download writes its file itself, so no frame is handed out here. */
	@Implementation
	protected static byte[] CameraRecFileGetFrame(long handle, int reqNum, int reqHead, TMediaFrameInfo mediaFrameInfo) {
		return null;
	}

	// ---------------------------------------------------------------- serial ports

	@Implementation
	protected static int CameraComOpen(long handle, int comNo, int baudRate, int dataBits, int stopBits, int parity, int flag) {
		Session s = connected(handle);
		if (s == null) return -1;
		// Baud rate, data bits, stop bits, parity and flag are not kept; only the fact that the
		// port is open is recorded.
		s.camera.serialOpen.put(comNo, true);
		return 0;
	}

	@Implementation
	protected static int CameraComClose(long handle, int comNo, int flag) {
		Session s = connected(handle);
		if (s == null || s.camera.serialOpen.remove(comNo) == null) return -1;
		return 0;
	}

	@Implementation
	protected static int CameraComSendData(long handle, int comNo, int flag, byte[] data, int dataLen) {
		Session s = connected(handle);
		if (s == null || !s.camera.serialOpen.containsKey(comNo) || data == null) return -1;
		// Only the byte count is kept and no byte goes anywhere, where the SDK passes the data on
		// to the device's serial port.
		s.camera.serialBytes += Math.min(dataLen, data.length);
		return 0;
	}

	// ---------------------------------------------------------------- the robot family (Kl...)

	@Implementation
	protected int KlControlDirection(long handle, int direction) {
		Session s = connected(handle);
		if (s == null || !s.camera.poweredUp) return -1;
		s.camera.lastDirection = direction;
		return 0;
	}

	/** Battery percent: the stand-in runs on mains power, so always full. */
	@Implementation
	protected int KlGetBatteryState(long handle) {
		return connected(handle) == null ? -1 : 100;
	}

	/** 1 powered up, 0 off. */
	@Implementation
	protected int KlGetPowerState(long handle) {
		Session s = connected(handle);
		return s == null ? -1 : s.camera.poweredUp ? 1 : 0;
	}

	@Implementation
	protected int KlGetWorkState(long handle) {
		Session s = connected(handle);
		return s == null ? -1 : s.camera.workState;
	}

	@Implementation
	protected int KlSetWorkState(long handle, int state) {
		Session s = connected(handle);
		if (s == null || !s.camera.poweredUp) return -1;
		s.camera.workState = state;
		return 0;
	}

	@Implementation
	protected int KlLedOn(long handle) {
		return led(handle, true);
	}

	@Implementation
	protected int KlLedOff(long handle) {
		return led(handle, false);
	}

	private static int led(long handle, boolean on) {
		Session s = connected(handle);
		if (s == null) return -1;
		s.camera.ledOn = on;
		return 0;
	}

	@Implementation
	protected int KlPowerOn(long handle) {
		return power(handle, true);
	}

	@Implementation
	protected int KlPowerOff(long handle) {
		return power(handle, false);
	}

	private static int power(long handle, boolean on) {
		Session s = connected(handle);
		if (s == null) return -1;
		s.camera.poweredUp = on;
		return 0;
	}

	@Implementation
	protected int KlSetMonitorMode(long handle, int mode) {
		Session s = connected(handle);
		if (s == null) return -1;
		s.camera.monitorMode = mode;
		return 0;
	}

	@Implementation
	protected int KlSyncTime(long handle, TDateTime dateTime) {
		Session s = connected(handle);
		if (s == null || dateTime == null) return -1;
		s.camera.clockOffsetMs = millis(dateTime) - System.currentTimeMillis();
		return 0;
	}

	private static Session connected(long handle) {
		Session s = cameras.get(handle);
		return s == null || s.state != CONNECTED || !s.camera.reachable ? null : s;
	}

	// ---------------------------------------------------------------- the client's key

	private static volatile String rsaPublicKey;
	private static volatile java.security.PrivateKey rsaPrivateKey;

	/** The RSA public key the SDK carries (Base64 of its X.509 form), made once per process; the cloud
	 *  stand-in reads what the app encrypts with it through rsaPrivateKey. */
	@Implementation
	protected static synchronized String GetRsaPublicKey() {
		if (rsaPublicKey == null) {
			try {
				java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				java.security.KeyPair pair = g.generateKeyPair();
				rsaPrivateKey = pair.getPrivate();
				rsaPublicKey = java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
			} catch (java.security.NoSuchAlgorithmException e) {
				return null;
			}
		}
		return rsaPublicKey;
	}

	public static java.security.PrivateKey rsaPrivateKey() {
		return rsaPrivateKey;
	}

	// ---------------------------------------------------------------- recordings: search

	@Implementation
	protected static long CameraSearchRecFile(long handle, Date_Time startTime, Date_Time endTime, int type) {
		return fileList(handle, startTime, endTime);
	}

	@Implementation
	protected static long CameraQueryFile(long handle, int chNo, int streamNo, Date_Time startTime, Date_Time endTime, int fileType, int pageNum,
			int retNum) {
		return fileList(handle, startTime, endTime);
	}

	private static long fileList(long handle, Date_Time from, Date_Time to) {
		Session s = cameras.get(handle);
		if (s == null || from == null || to == null) return 0;
		return newList(s.camera.recordings(millis(from), millis(to)));
	}

	@Implementation
	protected static long CameraQueryFileDateRange(long handle, int chNo, int streamNo, Date_Time startTime, Date_Time endTime, int fileType,
			int pageNum, int retNum) {
		Session s = cameras.get(handle);
		if (s == null || startTime == null || endTime == null) return 0;
		return newList(s.camera.recordingDays(millis(startTime), millis(endTime)));
	}

	@Implementation
	protected static TVideoFile CameraGetNextRecFile(long handle, long listHandle, TVideoFile videoFile) {
		return nextFile(listHandle, videoFile);
	}

	@Implementation
	protected static TVideoFile CameraGetNextFile(long handle, long listHandle, TVideoFile videoFile) {
		return nextFile(listHandle, videoFile);
	}

	private static TVideoFile nextFile(long listHandle, TVideoFile f) {
		Object o = nextItem(listHandle);
		if (!(o instanceof long[])) return null;
		long[] r = (long[]) o;
		if (f == null) f = new TVideoFile();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(r[0]);
		f.syear = (short) c.get(Calendar.YEAR);
		f.smonth = (short) (c.get(Calendar.MONTH) + 1);
		f.sday = (byte) c.get(Calendar.DAY_OF_MONTH);
		f.shour = (byte) c.get(Calendar.HOUR_OF_DAY);
		f.sminute = (byte) c.get(Calendar.MINUTE);
		f.ssecond = (byte) c.get(Calendar.SECOND);
		f.year = f.syear;
		f.month = f.smonth;
		f.day = f.sday;
		String name = String.format("%04d%02d%02d%02d%02d%02d", f.syear, f.smonth, f.sday, f.shour, f.sminute, f.ssecond);
		c.setTimeInMillis(r[1]);
		f.eyear = (short) c.get(Calendar.YEAR);
		f.emonth = (short) (c.get(Calendar.MONTH) + 1);
		f.eday = (byte) c.get(Calendar.DAY_OF_MONTH);
		f.ehour = (byte) c.get(Calendar.HOUR_OF_DAY);
		f.eminute = (byte) c.get(Calendar.MINUTE);
		f.esecond = (byte) c.get(Calendar.SECOND);
		f.FileName = name + ".mp4";
		f.nFileType = (int) r[2];
		// The size is derived from the span at 64 KiB per whole second rather than taken from any
		// stored file as a camera reports it; a 60 s recording gives 60 * 65536 = 3932160.
		f.nFileSize = (int) ((r[1] - r[0]) / 1000 * 64 * 1024);
		return f;
	}

	@Implementation
	protected static TVideoFile CameraGetNextFileDate(long handle, long listHandle, TVideoFile videoFile) {
		Object o = nextItem(listHandle);
		if (!(o instanceof Long)) return null;
		TVideoFile f = videoFile == null ? new TVideoFile() : videoFile;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis((Long) o);
		f.year = (short) c.get(Calendar.YEAR);
		f.month = (short) (c.get(Calendar.MONTH) + 1);
		f.day = (byte) c.get(Calendar.DAY_OF_MONTH);
		f.syear = f.year;
		f.smonth = f.month;
		f.sday = f.day;
		return f;
	}

	@Implementation
	protected static int CameraSearchRelease(long handle, long recordHandle) {
		return lists.remove(recordHandle) != null ? 0 : -1;
	}

	@Implementation
	protected static int CameraFileListRelease(long handle, long listHandle) {
		return lists.remove(listHandle) != null ? 0 : -1;
	}

	@Implementation
	protected static int CameraReleaseList(long listHandle) {
		return lists.remove(listHandle) != null ? 0 : -1;
	}

	// ---------------------------------------------------------------- recordings: playback

	/** 0 is success; the span must hold a recording. */
	@Implementation
	protected static int CameraStartPlaybackByTimeSect(long handle, TDateTime tBeginTime, TDateTime tEndTime, int iStreamNo) {
		return playback(handle, millis(tBeginTime), millis(tEndTime), iStreamNo);
	}

	@Implementation
	protected static int CameraStartPlaybackByTimeSectEventType(long handle, TDateTime tBeginTime, TDateTime tEndTime, int iStreamNo,
			int iEncodeFlag, int eEventType, byte[] reserve) {
		return playback(handle, millis(tBeginTime), millis(tEndTime), iStreamNo);
	}

	@Implementation
	protected static int CameraPlayFile(long handle, int index, TVideoFile videoFile) {
		if (videoFile == null) return -1;
		long from = millis(videoFile.syear, videoFile.smonth, videoFile.sday, videoFile.shour, videoFile.sminute, videoFile.ssecond);
		return playback(handle, from, millis(videoFile.eyear, videoFile.emonth, videoFile.eday, videoFile.ehour, videoFile.eminute, videoFile.esecond), 1);
	}

	@Implementation
	protected static int CameraPlayTimeFile(long handle, TRecFileInfo tRecFileInfo, TDateTime tStartTime, TDateTime iEndTime, int streamNo) {
		return playback(handle, millis(tStartTime), millis(iEndTime), streamNo);
	}

	private static int playback(long handle, long from, long to, int stream) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		if (s.state != CONNECTED) return -10;
		List<long[]> recs = s.camera.recordings(from, to);
		if (recs.isEmpty() || from <= 0 || to < from) return -1;
		s.stream = stream;
		s.start(Math.max(from, recs.get(0)[0]), to);
		return 0;
	}

	/** The app's codes (VideoPlayer.pausePlayback/resumePlayback/seekTo): 2 pauses, 1 resumes, 4 seeks to
	 *  value seconds after the start of the span; others are accepted without effect. */
	@Implementation
	protected static int CameraPlayControl(long handle, int cmd, int value) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		long now = System.currentTimeMillis();
		switch (cmd) {
			case 2: if (!s.paused) { s.playBase = s.pictureTime(now); s.startedAt = now; s.sent = 0; s.paused = true; } break;
			case 1: if (s.paused) { s.startedAt = now; s.sent = 0; s.paused = false; } break;
			case 4: if (s.playFrom != 0) { s.playBase = s.playFrom + value * 1000L; s.startedAt = now; s.sent = 0; } break;
			default: break;
		}
		return 0;
	}

	@Implementation
	protected static int CameraPlayBackSpeedControl(long handle, int cmd, int speed) {
		Session s = cameras.get(handle);
		if (s == null) return -1;
		long now = System.currentTimeMillis();
		s.playBase = s.pictureTime(now);
		s.startedAt = now;
		s.sent = 0;
		s.speed = Math.max(1, speed);
		return 0;
	}

	// ---------------------------------------------------------------- LAN search

	/** Cameras on the phone's local network (or the camera's own hotspot the phone joined), as a run
	 *  puts them there; a LAN search finds each: {UMID, name, IP, port, channel count}. */
	private static final List<Object[]> lan = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** What the last search found. */
	private static volatile List<Object[]> found = java.util.Collections.emptyList();

	public static void putOnLan(String devId, String name, String ip, int port, int chNum) {
		lan.add(new Object[]{devId, name, ip, port, chNum});
		FakeCamera.of(devId).joinLan(ip);
	}

	public static void clearLan() {
		lan.clear();
	}

	@Implementation
	protected static long CLTStartSearchDev() {
		found = new java.util.ArrayList<>(lan);
		return nextHandle.incrementAndGet();
	}

	@Implementation
	protected static int CLTGetSearchDevTable(long handle) {
		return found.size();
	}

	@Implementation
	protected static TSearchDev CLTSearchDevByIndex(int index, TSearchDev dev) {
		List<Object[]> list = found;
		if (index < 0 || index >= list.size()) return null;
		Object[] d = list.get(index);
		dev.sDevId = (String) d[0];
		dev.sDevName = (String) d[1];
		dev.sIpAddr = (String) d[2];
		dev.usPort = (Integer) d[3];
		dev.usChNum = (Integer) d[4];
		return dev;
	}

	@Implementation
	protected static int CLTStopSearchDev(long handle) {
		return 0;
	}

	static long millis(Date_Time t) {
		return millis(t.year, t.month, t.day, t.hour, t.minute, t.second);
	}

	static long millis(TDateTime t) {
		if (t == null) return 0;
		return millis(t.iYear, t.iMonth, t.iDay, t.iHour, t.iMinute, t.iSecond);
	}

	/** The local time given with its month counted from 1, in ms since 1970. */
	private static long millis(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
}
