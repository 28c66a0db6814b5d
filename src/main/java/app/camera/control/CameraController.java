/*
 * Wraps one HaiqLibProtocol session behind the PlayerApi calls so a VideoPlayer can connect to a
 * camera, play live or recorded video, read frames, send PTZ and talk data, and read or change
 * device settings. The protocol object is created lazily by most methods. reconnect and
 * playVideoFile replace it, and close releases it. Device identity comes from one of four setup
 * calls: initialize (uid), setupLive (address), setupPlayer (cloud) or setDeviceInfo (host and
 * port). Each connecting method reads only its own group of fields, so the matching setup call
 * must come first. Connecting methods follow create, connect, report device version, then play or
 * query, and report progress 0, 30, 60 and 90 to the callback. Outcomes are kept in status and
 * errorCode, which getStatus and getErrorState combine with the protocol's own state.
 */
package app.camera.control;

import android.text.TextUtils;

import com.Player.Core.CoustomFun.Entity.DevResponse;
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
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.stream.HaiqLibProtocol;

import app.player.VideoPlayer;

import java.nio.ByteBuffer;

public class CameraController implements PlayerApi {
	/**
	 * Cleared to 0 by readFrame, readFrame3 and close.
	 */
	public int frameFlag = 0;
	public Thread worker = null;
	/**
	 * Written by setMediaHandle.
	 */
	public int mediaHandle = 0;
	/**
	 * Passed as the first argument of play() by isPlaying, reconnect, startMonitorClient and
	 * createCamera; login passes streamIndex there instead.
	 */
	public int streamType = 1;
	/**
	 * Mode passed to play() and playFile(); reconnect writes its argument to protocol.playMode but
	 * leaves this field as it was.
	 */
	public int playMode = 0;
	public int flags = 0;
	/**
	 * Starts at 4, the value of STATE_PAUSED. setStatus also stores raw protocol error ids here,
	 * and getStatus returns this value only when it is -11 or when no protocol state rule matches.
	 */
	private int status = 4;
	/**
	 * Any nonzero value wins in getErrorState. Connection attempts reset it to 0, and close sets
	 * it to 4.
	 */
	private int errorCode = 0;
	/**
	 * Video frame scratch buffer of 1024000 bytes, allocated by readFrame on first use and dropped
	 * by close.
	 */
	public ByteBuffer largeBuffer = null;
	/**
	 * Audio frame scratch buffer of 204800 bytes, allocated by readFrame3 on first use and dropped
	 * by close.
	 */
	public ByteBuffer smallBuffer = null;
	/**
	 * Packed from characters 0 to 3 of the sendDevCommand string; the worker thread reads it when
	 * it runs.
	 */
	public int paramA = 0;
	public int paramB = 0;
	/**
	 * Shared session used by nearly every method. Methods that find it null either create one or
	 * return a fixed code, depending on the method.
	 */
	private HaiqLibProtocol protocol = null;
	/**
	 * Set by initialize; used by every createCameraByData path and by
	 * TDevNodeInfor.changeToTDevNodeInfor.
	 */
	public String deviceUid = null;
	public int connectTimeout = 0;
	public String authUser = null;
	public String authPassword = null;

	/**
	 * These codes are compared with getCameraState, getPlayState and getDisconnectCause results
	 * and are also returned as status values, so renumbering them changes what getStatus and
	 * getErrorState report.
	 */
	private static int STATE_NONE = 0;
	private static int STATE_OPEN = 1;
	private static int STATE_CONNECTED = 2;
	private static int STATE_STOPPED = 3;
	private static int STATE_PAUSED = 4;
	private static int STATE_SEEKING = 5;
	private static int STATE_OFFLINE = 6;
	private static int STATE_CLOSED = 7;

	/**
	 * playControl command codes: stopStream sends 1, stopPlayback sends 2 and setMute sends 4.
	 */
	private static int CMD_STOP_STREAM = 1;
	private static int CMD_STOP_PLAY = 2;
	private static int CMD_MUTE = 3;
	private static int CMD_VOLUME = 4;

	private static int DEFAULT_COMMAND = 0;

	/**
	 * Targets chosen by sendCommand; input 5 maps to CMD_PTZ_DOWN (12) and input 6 to CMD_PTZ_UP
	 * (11).
	 */
	private static int CMD_PTZ_UP = 11;
	private static int CMD_PTZ_DOWN = 12;
	private static int CMD_PTZ_LEFT = 13;
	private static int CMD_PTZ_RIGHT = 14;
	private static int CMD_ZOOM_IN = 15;
	private static int CMD_ZOOM_OUT = 16;

	/**
	 * Image adjustment codes, chosen by sendCommand inputs 9 to 12.
	 */
	private static int CMD_SET_BRIGHTNESS = 21;
	private static int CMD_SET_CONTRAST = 22;
	private static int CMD_SET_SATURATION = 23;
	private static int CMD_SET_HUE = 24;

	/**
	 * Alarm codes, chosen by sendCommand inputs 35 to 38.
	 */
	private static int CMD_ALARM_IO = 25;
	private static int CMD_ALARM_LIGHT = 26;
	private static int CMD_ALARM_PTZ = 27;
	private static int CMD_ALARM_RECORD = 28;

	private static final int CMD_FOCUS_NEAR = 0x08;
	private static final int CMD_FOCUS_FAR = 0x09;
	private static final int CMD_PRESET_GO = 0x66;

	private static final int MODE_IDLE = 0;
	private static final int MODE_LIVE = 1;
	private static final int MODE_PLAYBACK = 2;
	private static final int MODE_RECORD = 3;

	private final static int ERR_NO_DEVICE = -101;
	private final static int ERR_TIMEOUT = -102;
	
	private final static int ERR_LOGIN = -111;
	private final static int ERR_BUSY = -112;
	
	private final static int LOCK_LEVEL_1 = 1;
	private final static int LOCK_LEVEL_2 = 2;
	private final static int LOCK_LEVEL_3 = 3;
	private final static int LOCK_LEVEL_4 = 4;
	private final static int LOCK_LEVEL_5 = 5;
	
	private final static int SPEED_SLOW = 1;
	private final static int SPEED_FAST = 2;
	
	/**
	 * devSerial and channelNo come from setupLive and feed createCameraOfAddr together with
	 * deviceId, devPwd, devCode, devSlot and streamIndex.
	 */
	public String devSerial;
	/**
	 * Cloud address from setupPlayer, read by every createCameraOfCloud call.
	 */
	public String devIp;

	public int channelNo;
	public String devPwd;
	public String devCode;
	public int devSlot;
	public int deviceId;
	/**
	 * Stream index for createCameraOfAddr and createCameraOfCloud; login also uses it as the
	 * stream argument to play().
	 */
	public int streamIndex = 1;
	/**
	 * runCommand and sendCommandArgs record their action and speed here.
	 */
	public int commandArg1 = 0;
	public int commandArg2 = 0;
	/**
	 * Code chosen by sendCommand; its worker thread reads this field when it runs, not when it is
	 * started.
	 */
	public int mappedCommand = 0;
	/**
	 * Last dwPlayPos seen by readFrame, returned by getPlayPos.
	 */
	public int playPos = 0;
	public String extraInfo = null;
	/**
	 * Receives progress through setProgress and device versions through playerObserver. Connecting
	 * methods read it without a null check.
	 */
	public VideoPlayer callback;

	/**
	 * Filled by setDeviceInfo and read by isPlaying (createCameraOfConnParam) and createCamera
	 * (createDemoCamera).
	 */
	public String devHost;
	public int devPort;
	public String devUser;
	public int devChannel;
	public int devType;
	public String devPassword;

	/**
	 * Handle of the list opened by openRecordFile, openSource or openPlaybackFile. The three share
	 * it, so opening one list releases the previous one, and the next-entry getters read whichever
	 * list is open.
	 */
	private long sessionHandle;

	/**
	 * The worker threads call this when they run, so they use whatever protocol the field holds at
	 * that moment, not the one present when the thread was started.
	 */
	public static HaiqLibProtocol getProtocol(CameraController instance) { 
		return instance.protocol;
	}
	
	/**
	 * Takes the last four bytes of src as an unsigned big-endian int and pads shorter input with
	 * leading zeros. For example, {0x01, 0x02} fills decode as {0, 0, 1, 2} and gives 258. An
	 * empty array gives 0, and bytes before the last four are ignored.
	 */
	public static int bytesToInt(byte[] src) {
		int value;
		byte[] decode = new byte[4]; // 得到四个字节长度的byte类型数组
		// pos walks src from its end while i walks decode from index 3, so the last byte of src
		// becomes the lowest byte of the result.
		int pos = src.length - 1;
		for (int i = 3; i >= 0; i--) {
			if (pos >= 0) {
				decode[i] = src[pos];
			} else {
				decode[i] = (byte) 0;
			}
			pos--;
		}
		// The & 0xFF masks stop sign extension, so a byte 0x80 adds 128 rather than -128.
		value = decode[0] & 0xFF;
		value = (value << 8) + (decode[1] & 0xFF);
		value = (value << 8) + (decode[2] & 0xFF);
		value = (value << 8) + (decode[3] & 0xFF);
		return value;
	}

	/**
	 * Connects through deviceUid, reads the camera parameters into pParamInfo, then disconnects
	 * and stops. If create fails it returns 0; if connect fails it returns the connect result with
	 * no stopCamera. Otherwise it returns the getCameraParam result.
	 */
	@Override
	public int queryCameraParam(TCameraParam pParamInfo) {
		long ID = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			ID = this.protocol.createCameraByData(this.deviceUid);
			if (ID == 0) {
				return (int) ID;
			}
			ID = this.protocol.connectCamera();
			if (ID > 0) {
				if (this.callback.playerObserver != null) {
					this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
				}
				ID = this.protocol.getCameraParam(pParamInfo);

				this.protocol.disconnectCamera();
			} else {
				return (int) ID;
			}

			this.protocol.stopCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (int) ID;
	}
	//控制云台
	@Override
	public int runCommand(int action, int speed, int p1, int p2) {
		// Recorded before the call, so the fields hold the last requested action even when no
		// protocol exists and -1 is returned.
		this.commandArg1 = action;
		this.commandArg2 = speed;
		try {
			if (this.protocol != null) {
				
				// Runs on the caller's thread and returns the protocol's own result, unlike
				// sendCommandArgs, which starts a thread.
				return this.protocol.ptzControl(action, speed, p1, p2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * Uses a temporary protocol built from the cloud fields, so the shared session is left alone.
	 * It calls setFaceDetectAlarm with pAlarmInfo and returns that result, or the create or
	 * connect result when an earlier step fails. stopCamera runs on the temporary object whether
	 * or not create succeeded.
	 */
	@Override
	public int queryMotionDetect(TAlarmMotionDetect pAlarmInfo) {
		long ID = -1L;
		try {
			HaiqLibProtocol tPcameraAlarm = new HaiqLibProtocol();
			ID = tPcameraAlarm.createCameraOfCloud(this.deviceId, this.devIp, this.devPwd, this.devCode,
					this.devSlot, this.streamIndex);
			if (ID != 0) {
				ID = tPcameraAlarm.connectCamera();
				if (ID > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(tPcameraAlarm.devVersion);
					}
					ID = tPcameraAlarm.setFaceDetectAlarm(pAlarmInfo);

					tPcameraAlarm.disconnectCamera();

				}
			}
			tPcameraAlarm.stopCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (int) ID;
	}


	/**
	 * Maps protocol state to a player status. For example, camera state 3 with disconnect cause 6
	 * gives -10, while cause 2, 3, 4, 5 or 7 gives 3 and any other cause gives -10. Otherwise play
	 * state 1 gives 1 and play state 2 gives 6.
	 */
	@Override
	public int getStatus() {
		// -11 set through setStatus overrides all protocol state.
		if (this.status == -11)
			return this.status;
		if (this.protocol != null) {
			int errState = this.protocol.getCameraState();

			int state = this.protocol.getPlayState();

			// A negative camera state means the camera is not running and is reported as 3; with
			// no protocol at all the result is 4.
			if (errState >= 0) {
				if (errState == STATE_NONE)
					return STATE_STOPPED;
				if (errState == STATE_STOPPED) {
					int err = this.protocol.getDisconnectCause();
					if (err == STATE_OFFLINE)
						return -10;
					if (err == STATE_CONNECTED)
						return STATE_STOPPED;
					if (err == STATE_PAUSED)
						return STATE_STOPPED;
					if (err == STATE_STOPPED)
						return STATE_STOPPED;
					if (err == STATE_SEEKING)
						return STATE_STOPPED;
					if (err == STATE_CLOSED)
						return STATE_STOPPED;

					return -10;
				}
				if (state == STATE_OPEN) {
					return STATE_OPEN;
				}
				if (state == STATE_CONNECTED) {
					return STATE_OFFLINE;
				}
				// Other play states fall back to the last value stored with setStatus.
				return this.status;
			}

			return STATE_STOPPED;
		}

		return STATE_PAUSED;
	}

	/**
	 * Synchronized with the other session-building methods. When getErrorState reports 2 the
	 * existing connection starts the time-range playback directly; otherwise a full create and
	 * connect runs first.
	 */
	@Override
	public synchronized boolean startPlaybackByTime(TDateTime startTime, TDateTime endTime, int recordtype,
			int nEventType, int nEvent, byte[] Data) {
		try {
			long req = 0L;
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			// getErrorState returns any nonzero errorCode before asking the protocol, so a
			// leftover error sends this call down the reconnect branch, which clears it at the
			// next step.
			if (getErrorState() == STATE_CONNECTED) {
				req = this.protocol.startPlaybackByTimeSectEventType(startTime, endTime, recordtype, nEventType, nEvent, Data);

				// The start call must return a positive value; 0 or a negative code is stored as
				// errorCode and status becomes 3.
				if (req <= 0L) {
					setErrorCode((int) req);
					setStatus(STATE_STOPPED);
					return false;
				}
			} else {
				this.errorCode = 0;
				reportProgress(0);
				req = this.protocol.createCameraByData(this.deviceUid);
				// A failed create sets status 3 but leaves errorCode at 0.
				if (req == 0L) {
					setStatus(STATE_STOPPED);
					return false;
				}
				reportProgress(30);
				req = this.protocol.connectCamera();
				if (req <= 0L) {
					setErrorCode((int) req);
					return false;
				}
				if (this.callback.playerObserver != null) {
					this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
				}

				reportProgress(60);

				req = this.protocol.startPlaybackByTimeSectEventType(startTime, endTime, recordtype, nEventType, nEvent, Data);
				if (req <= 0L) {
					setErrorCode((int) req);
					setStatus(STATE_STOPPED);
					return false;
				}

				reportProgress(90);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Opens the record type list for path and rewinds it so getRecordType starts at the first
	 * entry. Returns 1 with no protocol, 2 when the query returns no handle, and 0 on success.
	 */
	@Override
	public int openRecordFile(String path) {
		if (this.protocol == null)
			return 1;
		// Only one list handle is kept, so the previous one is released before it is overwritten.
		if (this.sessionHandle != 0L) {
			this.protocol.releaseList(this.sessionHandle);
			this.sessionHandle = 0L;
		}
		this.sessionHandle = this.protocol.queryDevRecordType(path);
		if (this.sessionHandle == 0L)
			return 2;
		if (this.protocol == null)
			return 1;
		this.protocol.listMoveFirst(this.sessionHandle);

		return 0;
	}

	/**
	 * pData must have at least eight characters, because the parsing runs before the try block and
	 * a shorter string throws to the caller. It returns 1 as soon as the worker thread starts, not
	 * the ptzControl result.
	 */
	@Override
	public int sendDevCommand(String pData) {
		this.paramA = parseSerialA(pData);
		this.paramB = parseSerialB(pData);
		try {
			if (this.protocol != null) {

				new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						
						// Sends PTZ code 9 with the two packed values. The thread reads paramA and
						// paramB when it runs, so a second call made before then can change them.
						CameraController.getProtocol(CameraController.this).ptzControl(9, 0, CameraController.this.paramA, CameraController.this.paramB);
					}
				}).start();
				return 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return 0;
	}

	@Override
	public void forceIFrame() {
		if (this.protocol == null)
			return;
		this.protocol.requestIFrame();
	}

	@Override
	public int setAlarmProbe(TAlarmProbe pProbeInfo) {
		long ID = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			ID = this.protocol.createCameraByData(this.deviceUid);
			if (ID != 0) {
				ID = this.protocol.connectCamera();
				if (ID > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}
					ID = this.protocol.setAlarmProbe(pProbeInfo);
					
					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (int) ID;
	}

	/**
	 * Delegates to ctrlTalkEx; without a protocol it returns 0.
	 */
	@Override
	public int getChannelValue(int cmd, int value) {
		if (this.protocol != null)
			return this.protocol.ctrlTalkEx(cmd, value);
		return 0;
	}

	/**
	 * Connects with the setDeviceInfo fields and starts play. It returns true whenever no
	 * exception occurs, so callers learn of failure only through getStatus or getErrorState. A
	 * failed create stores getLastErrorEx in status, a failed connect stores its code in
	 * errorCode, and a failed play sets status 3.
	 */
	@Override
	public boolean isPlaying() {
		this.errorCode = 0;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			long hMonClient = this.protocol.createCameraOfConnParam(this.devType, this.devChannel, this.devUser,
					this.devPassword, this.devHost, this.devPort);
			long req = 0L;
			if (hMonClient != 0L) {
				// The session flag is set before connectCamera on every path that starts live
				// play.
				this.protocol.setSessionFlag(true);
				long ret = this.protocol.connectCamera();
				if (ret > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}
					
					req = this.protocol.play(this.streamType, this.playMode);
					if (req <= 0L)
						setStatus(STATE_STOPPED);
				} else {
					setErrorCode((int) ret);
				}
			} else {
				int nErrID = this.protocol.getLastErrorEx();
				setStatus(nErrID);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Forwards to comSendData; returns 140 when no protocol exists.
	 */
	@Override
	public int sendData(int transmitchannel, int InPCOM, byte[] pData, int len) {
		if (this.protocol == null)
			return 140;
		return this.protocol.comSendData(transmitchannel, InPCOM, pData, len);
	}

	/**
	 * Forwards to controlMediaStream; returns -99 when no protocol exists.
	 */
	@Override
	public int readParam(int dwType, int dwChannel) {
		if (this.protocol != null)
			return this.protocol.controlMediaStream(dwType, dwChannel);
		return -99;
	}

	/**
	 * Connects with the setupLive fields only to read getDevChannelNum, then disconnects and
	 * stops. The result is the channel count, or the create or connect result if either fails.
	 */
	@Override
	public int startMonitor() {
		long result = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();

			result = this.protocol.createCameraOfAddr(this.deviceId, this.devSerial, this.channelNo, this.devPwd,
					this.devCode, this.devSlot, this.streamIndex);
			if (result != 0) {
				result = this.protocol.connectCamera();
				if (result > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}
					result = this.protocol.getDevChannelNum();
					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (int) result;
	}

	/**
	 * Forwards to callCustomFunc, creating a protocol first if needed.
	 */
	@Override
	public byte[] transact(int dwCmd, byte[] data) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.callCustomFunc(dwCmd, data);
	}

	@Override
	public int snapShot(TDevSnapShot pSnapShot) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.snapShot(pSnapShot);
	}

	/**
	 * Returns the next channel from the list opened by openSource, or null when no list is open.
	 */
	@Override
	public TDevChannelInfo getChannelInfo() {
		if (this.protocol != null && this.sessionHandle != 0L)
			return this.protocol.listQueryNextChannel(this.sessionHandle);
		return null;
	}

	/**
	 * Connects through deviceUid and plays pFileInfo over the time range. It returns true unless
	 * an exception occurs; a failed create or play sets status 3, and a failed connect changes no
	 * state.
	 */
	@Override
	public boolean playRecord(TRecFileInfo pFileInfo, TDateTime starttime, TDateTime endtime) {
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			if (this.protocol.createCameraByData(this.deviceUid) != 0L) {
				if (this.protocol.connectCamera() > 0L) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}
					if (this.protocol.playTimeFile(pFileInfo, starttime, endtime, 0) <= 0L)
						setStatus(STATE_STOPPED);
				}
			} else {
				setStatus(STATE_STOPPED);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Reads one audio frame into the shared 204800-byte buffer and copies frame.iLen bytes into a
	 * new frame.iData array. It returns null when the buffer cannot be allocated, when there is no
	 * protocol or frame, or when the copy fails.
	 */
	@Override
	public TSourceFrame readFrame3() {
		TSourceFrame frame = null;
		try {
			if (this.smallBuffer != null) {
				// The position is reset because the earlier get() advanced it; the protocol fills
				// the backing array directly, regardless of position.
				this.smallBuffer.position(0);
			} else {
				this.smallBuffer = ByteBuffer.allocate(204800);
			}
		} catch (OutOfMemoryError e) {
			return null;
		}

		if (this.protocol != null) {
			frame = this.protocol.getNextAudioFrame(this.smallBuffer.array());
		}
		if (frame == null)
			return null;
		this.frameFlag = 0;
		if (this.smallBuffer != null) {
			// Rewound again so get() copies from index 0. An iLen above the buffer capacity makes
			// get() throw BufferUnderflowException, which the catch turns into null.
			this.smallBuffer.position(0);
		} else
			return null;
		if (this.smallBuffer != null) {
			try {
				frame.iData = new byte[frame.iLen];

				this.smallBuffer.get(frame.iData, 0, frame.iLen);
			} catch (OutOfMemoryError e) {
				return null;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		return frame;
	}

	/**
	 * Forwards to startGetAlarmInfo; -1 when no protocol exists.
	 */
	@Override
	public int getNetState() {
		if (this.protocol != null)
			return this.protocol.startGetAlarmInfo();
		return -1;
	}

	/**
	 * Forwards to startTalkEx with -1 as the second argument; 0 when no protocol exists.
	 */
	@Override
	public int startTalk(MediaTalkInfo talkInfo) {
		int ret = 0;
		if (this.protocol != null)
			ret = this.protocol.startTalkEx(talkInfo, -1);
		return ret;
	}

	/**
	 * Connects through deviceUid and plays pVideoFile, reporting progress at each step. A failed
	 * connect or play returns false with errorCode set, but a failed create only sets status 3 and
	 * still returns true.
	 */
	@Override
	public synchronized boolean playFile(TVideoFile pVideoFile) {
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			reportProgress(0);
			long ret = this.protocol.createCameraByData(this.deviceUid);
			if (ret != 0L) {
				reportProgress(30);
				ret = this.protocol.connectCamera();
				if (ret <= 0L) {
					setErrorCode((int) ret);
					return false;
				}
				if (this.callback.playerObserver != null) {
					this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
				}
				reportProgress(60);
				ret = this.protocol.playFile(pVideoFile, this.playMode);
				String log = "Play(TVideoFile myVideoFile) myVideoFile.FileName:" + pVideoFile.FileName + ",ret" + ret;
				if (ret <= 0L) {
					setStatus(STATE_STOPPED);
					setErrorCode((int) ret);
					return false;
				}

				reportProgress(90);
			} else {
				setStatus(STATE_STOPPED);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Forwards to playBackSpeedControl; -1 when no protocol exists.
	 */
	@Override
	public int setParam(int dwType, int dwParam) {
		if (this.protocol != null)
			return this.protocol.playBackSpeedControl(dwType, dwParam);
		return -1;
	}

	@Override
	public void stopPlayback() {
		if (this.protocol != null)
			this.protocol.playControl(CMD_STOP_PLAY, 0);
	}

	/**
	 * Only stores the connection fields read later by isPlaying and createCamera; nothing connects
	 * here.
	 */
	@Override
	public boolean setDeviceInfo(String host, int port, String user, int channel, int type, String password) {
		this.devHost = host;
		this.devPort = port;
		this.devUser = user;
		this.devChannel = channel;
		this.devType = type;
		this.devPassword = password;

		return true;
	}

	/**
	 * Same sequence as queryCameraParam but writes pParamInfo with setCameraParam.
	 */
	@Override
	public int setCameraParam(TCameraParam pParamInfo) {
		long ID = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			ID = this.protocol.createCameraByData(this.deviceUid);
			if (ID == 0) {
				return (int) ID;
			}
			ID = this.protocol.connectCamera();
			if (ID > 0) {
				if (this.callback.playerObserver != null) {
					this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
				}
				ID = this.protocol.setCameraParam(pParamInfo);
				this.protocol.disconnectCamera();
			} else {
				return (int) ID;
			}
			this.protocol.stopCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) ID;
	}

	@Override
	public int setCodec(TDevCodec msg) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.setDevCodec(msg);
	}

	/**
	 * Returns getRecFilePercent for the channel, or 222 when no protocol exists.
	 */
	@Override
	public int queryPtz(int dwChannel) {
		if (this.protocol == null)
			return 222;
		return this.protocol.getRecFilePercent(dwChannel);
	}

	/**
	 * Stores the cloud fields used by createCameraOfCloud paths such as login, playVideoOld and
	 * queryMotionDetect, and sets the callback they read.
	 */
	@Override
	public boolean setupPlayer(int devID, String ip, String pwd, String devCode, int devSlot, int streamIndex,
			int streamType, VideoPlayer videoView) {
		this.deviceId = devID;
		this.devIp = ip;
		this.devPwd = pwd;
		this.devCode = devCode;
		this.devSlot = devSlot;
		this.streamIndex = streamIndex;
		this.streamType = streamType;
		this.callback = videoView;

		return true;
	}

	/**
	 * Returns 0 when no protocol exists, otherwise the protocol's camera handle.
	 */
	@Override
	public long getSessionId() {
		return this.protocol == null ? 0L : this.protocol.cameraHandle;
	}

	@Override
	public void stopStream() {
		if (this.protocol != null)
			this.protocol.playControl(CMD_STOP_STREAM, 0);
	}

	/**
	 * Forwards to setP2pPortCallback, creating a protocol first if needed.
	 */
	@Override
	public int getRecordState() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.setP2pPortCallback();
	}
	//停止报警
	@Override
	public int stopAlarm() {
		if (this.protocol != null)
			return this.protocol.stopGetAlarmInfo();
		return -1;
	}

	/**
	 * Stores the address fields used by createCameraOfAddr paths such as startMonitor,
	 * startMonitorClient, startPlayback and playVideoFile, and sets the callback they read.
	 */
	@Override
	public boolean setupLive(int devID, String serial, int channel, String pwd, String devCode, int devSlot,
			int streamIndex, int streamType, VideoPlayer videoView) {
		this.deviceId = devID;
		this.devSerial = serial;
		this.channelNo = channel;
		this.devPwd = pwd;
		this.devCode = devCode;
		this.devSlot = devSlot;
		this.streamIndex = streamIndex;
		this.streamType = streamType;
		this.callback = videoView;
		return true;
	}

	/**
	 * Connects with the setupLive fields but passes nEventType in the stream index position of
	 * createCameraOfAddr. It returns true unless an exception occurs.
	 */
	@Override
	public boolean playBackRange(TDateTime starttime, TDateTime endtime, int recordtype, int nEventType, int nEvent,
			byte[] Data) {
		try {
			long req = 0L;
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();

			if (this.protocol.createCameraOfAddr(this.deviceId, this.devSerial, this.channelNo, this.devPwd,
					this.devCode, this.devSlot, nEventType) != 0L) {
				if (this.protocol.connectCamera() > 0L) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}
					req = this.protocol.startPlaybackByTimeSectEventType(starttime, endtime, recordtype, nEventType, nEvent,
							Data);
					if (req != 0L) {
						setStatus(STATE_STOPPED);
					}
				}
			} else
				setStatus(STATE_STOPPED);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Forwards to startTalk with a fixed 16 as the second argument and the callback's
	 * audioFrameSize as the third, so callback must be set.
	 */
	@Override
	public int setZoom(int nZoom, int nDirection) {
		if (this.protocol != null)
			return this.protocol.startTalk(nZoom, 16, this.callback.audioFrameSize, nDirection);
		return 0;
	}

	/**
	 * Translates a caller command number into a protocol code and sends it with value on a new
	 * thread. For example, 5 becomes 12 and 13 becomes 15. A number with no case, such as 1,
	 * leaves mappedCommand at 0.
	 */
	@Override
	public void sendCommand(int cmd, int value) {
		try {
			this.mappedCommand = 0;
			switch (cmd) {
			case 0:
				this.mappedCommand = DEFAULT_COMMAND;
				break;
			case 5:
				this.mappedCommand = CMD_PTZ_DOWN;
				break;
			case 6:
				this.mappedCommand = CMD_PTZ_UP;
				break;
			case 7:
				this.mappedCommand = CMD_PTZ_LEFT;
				break;
			case 8:
				this.mappedCommand = CMD_PTZ_RIGHT;
				break;
			case 9:
				this.mappedCommand = CMD_SET_BRIGHTNESS;
				break;
			case 10:
				this.mappedCommand = CMD_SET_CONTRAST;
				break;
			case 11:
				this.mappedCommand = CMD_SET_SATURATION;
				break;
			case 12:
				this.mappedCommand = CMD_SET_HUE;
				break;
			case 13:
				this.mappedCommand = CMD_ZOOM_IN;
				break;
			case 14:
				this.mappedCommand = CMD_ZOOM_OUT;
				break;
			// Inputs 15 and 16 map to 8 and 9, the same numbers as CMD_FOCUS_NEAR and
			// CMD_FOCUS_FAR.
			case 15:
				this.mappedCommand = 8;
				break;
			case 16:
				this.mappedCommand = 9;
				break;
				
			case 35:
				this.mappedCommand = CMD_ALARM_IO;
				break;
			case 36:
				this.mappedCommand = CMD_ALARM_LIGHT;
				break;
			case 37:
				this.mappedCommand = CMD_ALARM_PTZ;
				break;
			case 38:
				this.mappedCommand = CMD_ALARM_RECORD;
				break;
			case 39:
				this.mappedCommand = 39;
				break;
				
			case 102:
				this.mappedCommand = 102;
			}

			if (this.protocol != null)
				new Thread(new Runnable() {
					@Override
					public void run() {
						CameraController.getProtocol(CameraController.this).ptzControl(CameraController.this.mappedCommand, value, 0, 0);
					}
				}).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void setStatus(int s) {
		this.status = s;
	}

	/**
	 * Forwards to syncTime, creating a protocol first if needed.
	 */
	@Override
	public int setDeviceTime(TDateTime pDateTime) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.syncTime(pDateTime);
	}

	/**
	 * Forwards to getAudioFrameLeft; 0 when no protocol exists.
	 */
	@Override
	public int getSoundLevel() {
		if (this.protocol != null)
			return this.protocol.getAudioFrameLeft();
		return 0;
	}

	/**
	 * buffer must be array-backed, because array() throws for direct buffers. Data is sent from
	 * index 0 regardless of the buffer's position, with 0 as the last argument.
	 */
	@Override
	public int sendAudioFrame(int audioType, int samplingRate, ByteBuffer buffer, int len) {
		if (this.protocol != null)
			return this.protocol.sendMedia(audioType, samplingRate, buffer.array(), len, 0);
		return 0;
	}

	/**
	 * Forwards to getRecFileFrame; null when no protocol exists.
	 */
	@Override
	public byte[] getMediaFrame(int mediaType, int invokeType, TMediaFrameInfo pFrameInfo) {
		if (this.protocol == null)
			return null;
		return this.protocol.getRecFileFrame(mediaType, invokeType, pFrameInfo);
	}

	/**
	 * When the shared session reports state 2, the setting is applied on it and it stays open.
	 * Otherwise the session is stopped, rebuilt from deviceUid, used once, then disconnected and
	 * stopped.
	 */
	@Override
	public int setAlarmMotion(TAlarmMotionDetect pAlarmInfo) {
		long result = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			// The camera state is logged before the branch is chosen.
			int ret = this.protocol.getCameraState();

			FileLogger.logBlue("CameraSetAlarmMotion", "CameraSetAlarmMotion camera state:" + ret);
			if (ret == STATE_CONNECTED) {
				TDevNodeInfor pinfo = TDevNodeInfor.changeToTDevNodeInfor(this.deviceUid, 2);

				if (TextUtils.isEmpty(pinfo.pAddress) && TextUtils.isEmpty(pinfo.pDevId))
					result = this.protocol.setAlarmMotion(pAlarmInfo);
				else {
					result = this.protocol.setAlarmMotion(pAlarmInfo);
				}
			} else {
				this.protocol.stopCamera();
				result = this.protocol.createCameraByData(this.deviceUid);
				if (result != 0) {
					result = this.protocol.connectCamera();
					if (result > 0) {
						if (this.callback.playerObserver != null) {
							this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
						}

						result = this.protocol.setAlarmMotion(pAlarmInfo);
						this.protocol.disconnectCamera();
					}
				}
				this.protocol.stopCamera();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) result;
	}

	/**
	 * Acts only when getErrorState reports 2. It stops the current camera, then plays pVideoFile
	 * on the same protocol, and returns true only when playFile returns a positive value.
	 */
	@Override
	public boolean resumePlay(TVideoFile pVideoFile) {
		if (getErrorState() == STATE_CONNECTED) {
			this.protocol.stopCamera();
			if (this.protocol.playFile(pVideoFile, this.playMode) > 0L) {
				return true;
			}

			setStatus(STATE_STOPPED);
		}
		return false;
	}

	/**
	 * Returns the result of powerOn, creating a protocol first if needed.
	 */
	@Override
	public int getCameraState() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.powerOn();
	}

	/**
	 * Returns the result of controlDirection, creating a protocol first if needed.
	 */
	@Override
	public int setDeviceMode(int mode) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.controlDirection(mode);
	}

	/**
	 * Always replaces the protocol with a new instance before connecting. A previous instance that
	 * still holds a camera handle is closed first.
	 */
	@Override
	public synchronized boolean reconnect(int playMode) {
		this.errorCode = 0;
		try {
			// close() sets errorCode to 4, so it is reset again before the new attempt.
			if (this.protocol != null && this.protocol.cameraHandle != 0L) {
				close();
				this.errorCode = 0;
			}
			this.protocol = new HaiqLibProtocol();
			reportProgress(0);

			long hMonClient = this.protocol.createCameraByData(this.deviceUid);
			if (hMonClient == 0L) {
				int nErrID = this.protocol.getLastErrorEx();
				setStatus(nErrID);
				this.protocol.stopCamera();
				return false;
			}
			reportProgress(30);

			// The P2P port callback and session flag are set on the new instance before
			// connecting.
			this.protocol.setP2pPortCallback();
			this.protocol.setSessionFlag(true);
			long ret = this.protocol.connectCamera();
			if (ret <= 0L) {
				setErrorCode((int) ret);
				return false;
			}
			if (this.callback.playerObserver != null) {
				this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
			}
			reportProgress(60);

			// The argument goes to the protocol's playMode field, while play() below still
			// receives this.playMode.
			this.protocol.playMode = playMode;
			ret = this.protocol.play(this.streamType, this.playMode);
			if (ret <= 0L) {
				setStatus(STATE_STOPPED);
				setErrorCode((int) ret);
				return false;
			}

			reportProgress(90);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Only stores the uid, stream type and callback used by the createCameraByData paths, and
	 * returns false regardless.
	 */
	@Override
	public boolean initialize(String deviceUid, int streamType, VideoPlayer videoView) {
		this.deviceUid = deviceUid;
		this.streamType = streamType;
		this.callback = videoView;
		return false;
	}

	/**
	 * Connects with the setupLive fields and starts play. It returns true once connect succeeds,
	 * even if play then fails and sets status 3. A failed create stores getLastErrorEx in status,
	 * and a failed connect stores its code in errorCode.
	 */
	@Override
	public synchronized boolean startMonitorClient() {
		this.errorCode = 0;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			long hMonClient = this.protocol.createCameraOfAddr(this.deviceId, this.devSerial, this.channelNo,
					this.devPwd, this.devCode, this.devSlot, this.streamIndex);
			long req = 0L;
			if (hMonClient != 0L) {
				this.protocol.setSessionFlag(true);
				long ret = this.protocol.connectCamera();
				if (ret > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					req = this.protocol.play(this.streamType, this.playMode);

					if (req <= 0L) {
						setStatus(STATE_STOPPED);
					}
					return true;
				}

				setErrorCode((int) ret);

			} else {
				int nErrID = this.protocol.getLastErrorEx();

				setStatus(nErrID);
			}return false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Trace: a nonzero errorCode is returned first. Without a protocol the result is -201. While
	 * the protocol is searching it is 1. Camera state 3 becomes -10 when the disconnect cause is 6
	 * and otherwise stays 3. Camera state -201 becomes 3, and other states are returned as they
	 * are.
	 */
	@Override
	public int getErrorState() {
		int errID = -201;
		if (this.errorCode != 0) {
			return this.errorCode;
		}

		if (this.protocol != null) {
			if (this.protocol.searching)
				return 1;
			int errState = this.protocol.getCameraState();
			if (errState == STATE_STOPPED) {
				errID = this.protocol.getDisconnectCause();

				if (errID == STATE_OFFLINE)
					errState = -10;
			} else if (errState == -201)
				errState = STATE_STOPPED;
			return errState;
		}

		return -201;
	}

	/**
	 * Opens the channel name list read by getChannelInfo, with the same return codes as
	 * openRecordFile: 1 with no protocol, 2 when the query fails, 0 on success.
	 */
	@Override
	public int openSource(String pPath) {
		if (this.protocol == null)
			return 1;
		if (this.sessionHandle != 0L) {
			this.protocol.releaseList(this.sessionHandle);
			this.sessionHandle = 0L;
		}
		this.sessionHandle = this.protocol.queryDevChName(pPath);
		if (this.sessionHandle == 0L)
			return 2;
		if (this.protocol == null)
			return 1;
		this.protocol.listMoveFirst(this.sessionHandle);

		return 0;
	}

	/**
	 * Updated only by readFrame.
	 */
	@Override
	public int getPlayPos() {
		return this.playPos;
	}

	/**
	 * Forwards to getAlarmInfo; null when no protocol exists.
	 */
	@Override
	public TAlarmFrame getAlarmFrame() {
		if (this.protocol != null)
			return this.protocol.getAlarmInfo();
		return null;
	}

	/**
	 * Tears down any existing session and always builds a fresh protocol from the setupLive fields
	 * before playing pVideoFile. Returns true unless an exception occurs, and sets status 3 when
	 * create or play fails.
	 */
	@Override
	public boolean playVideoFile(TVideoFile pVideoFile) {
		try {
			if (this.protocol != null) {
				this.protocol.stopCamera();
				this.protocol.disconnectCamera();
				this.protocol.stopCamera();
			}
			this.protocol = new HaiqLibProtocol();
			if (this.protocol.createCameraOfAddr(this.deviceId, this.devSerial, this.channelNo, this.devPwd,
					this.devCode, this.devSlot, this.streamIndex) != 0L) {
				if (this.protocol.connectCamera() > 0L) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					if (this.protocol.playFile(pVideoFile, this.playMode) <= 0L)
						setStatus(STATE_STOPPED);
				}
			} else
				setStatus(STATE_STOPPED);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Connects through deviceUid and fills pParamInfo with getCameraParamEx for dwChannel, then
	 * disconnects and stops after a successful connect.
	 */
	@Override
	public int setCameraParamEx(int dwChannel, TCameraParam pParamInfo) {
		long ID = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			ID = this.protocol.createCameraByData(this.deviceUid);
			if (ID != 0) {
				ID = this.protocol.connectCamera();
				if (ID > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					ID = this.protocol.getCameraParamEx(dwChannel, pParamInfo);

					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) ID;
	}

	/**
	 * Forwards to comClose; returns 140 when no protocol exists.
	 */
	@Override
	public int ctrlCommand(int serialPort, int value) {
		if (this.protocol == null)
			return 140;
		return this.protocol.comClose(serialPort, value);
	}

	/**
	 * Same flow as startPlaybackByTime, but uses startPlaybackByTimeSect, which takes no event
	 * filter.
	 */
	@Override
	public synchronized boolean playbackRange(TDateTime starttime, TDateTime endtime, int recordtype) {
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			long req = 0L;

			if (getErrorState() == STATE_CONNECTED) {
				req = this.protocol.startPlaybackByTimeSect(starttime, endtime, recordtype);
				if (req <= 0L) {
					setErrorCode((int) req);
					setStatus(STATE_STOPPED);
					return false;
				}
			} else {
				this.errorCode = 0;
				reportProgress(0);

				req = this.protocol.createCameraByData(this.deviceUid);
				if (req == 0L) {
					setStatus(STATE_STOPPED);
					return false;
				}
				reportProgress(30);

				req = this.protocol.connectCamera();
				if (req <= 0L) {
					setErrorCode((int) req);

					return false;
				}
				if (this.callback.playerObserver != null) {
					this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
				}

				reportProgress(60);

				req = this.protocol.startPlaybackByTimeSect(starttime, endtime, recordtype);
				if (req <= 0L) {
					setErrorCode((int) req);
					setStatus(STATE_STOPPED);
					return false;
				}

				reportProgress(90);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Returns getDevCodec, creating a protocol first if needed.
	 */
	@Override
	public TDevCodec getCodec() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.getDevCodec();
	}

	/**
	 * Returns callCustomFuncExEx, creating a protocol first if needed.
	 */
	@Override
	public DevResponse getDevResponse(int cmd, byte[] data) {
		if (this.protocol == null) {
			this.protocol = new HaiqLibProtocol();
		}
		return this.protocol.callCustomFuncExEx(cmd, data);
	}

	/**
	 * Connects through deviceUid and starts a download of pRecordFileName with 1 as the second
	 * argument. It returns 0 on any failure and the startRecFileDown result otherwise. No
	 * disconnect happens here, so the connection stays up for the download.
	 */
	@Override
	public int downloadRecord(String pRecordFileName, TDateTime starttime, TDateTime endtime) {
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			long ret = this.protocol.createCameraByData(this.deviceUid);
			if (ret == 0L) {
				return 0;
			}
			ret = this.protocol.connectCamera();
			if (ret <= 0L) {
				setStatus(STATE_STOPPED);
				return 0;
			}
			if (this.callback.playerObserver != null) {
				this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
			}
			int nRet = this.protocol.startRecFileDown(pRecordFileName, 1,

					starttime, endtime);
			if (nRet == 0) {
				setStatus(STATE_STOPPED);
				return 0;
			}
			return nRet;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return 0;
	}

	/**
	 * Same temporary-session pattern as queryMotionDetect, but calls setAlarmMotion.
	 */
	@Override
	public int queryMotionAlarm(TAlarmMotionDetect pAlarmInfo) {
		long ID = -1L;
		try {
			HaiqLibProtocol tPcameraAlarm = new HaiqLibProtocol();
			ID = tPcameraAlarm.createCameraOfCloud(this.deviceId, this.devIp, this.devPwd, this.devCode,
					this.devSlot, this.streamIndex);
			if (ID != 0) {
				ID = tPcameraAlarm.connectCamera();
				if (ID > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(tPcameraAlarm.devVersion);
					}
					ID = tPcameraAlarm.setAlarmMotion(pAlarmInfo);

					tPcameraAlarm.disconnectCamera();
				}
			}
			tPcameraAlarm.stopCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) ID;
	}

	/**
	 * Forwards to playControl; -1 when no protocol exists.
	 */
	public int sendControl(int serialPort, int value) {
		if (this.protocol != null)
			return this.protocol.playControl(serialPort, value);
		return -1;
	}

	/**
	 * Converts the current file's start and end fields to milliseconds. Only day, hour, minute and
	 * second count, so months are ignored. For example, day 1 23:59:30 to day 2 00:00:30 gives
	 * 86400 - 82800 - 3540 + 0 = 60 s, returned as 60000. Spans above 2147483 s overflow the int
	 * result.
	 */
	@Override
	public int getPlaybackDuration() {
		TVideoFile videoFile = this.callback.currentFile;
		if (videoFile != null) {
			int timeLen = (videoFile.eday - videoFile.sday) * 86400 + (videoFile.ehour - videoFile.shour) * 3600
					+ (videoFile.eminute - videoFile.sminute) * 60 + (videoFile.esecond - videoFile.ssecond);

			return timeLen * 1000;
		}
		return 0;
	}

	/**
	 * Returns getRecFileState for the channel, or 222 when no protocol exists.
	 */
	@Override
	public int getPtzStatus(int dwChannel) {
		if (this.protocol == null)
			return 222;
		return this.protocol.getRecFileState(dwChannel);
	}

	public void setErrorCode(int error) {
		this.errorCode = error;
	}

	/**
	 * Returns the result of ledOn, creating a protocol first if needed.
	 */
	@Override
	public int getVersion3() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.ledOn();
	}

	/**
	 * Connects with the setupLive fields and starts time-range playback. Returns true unless an
	 * exception occurs, and sets status 3 when create fails.
	 */
	@Override
	public boolean startPlayback(TDateTime starttime, TDateTime endtime, int recordtype) {
		try {
			long req = 0L;
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();

			if (this.protocol.createCameraOfAddr(this.deviceId, this.devSerial, this.channelNo, this.devPwd,
					this.devCode, this.devSlot, this.streamIndex) != 0L) {
				if (this.protocol.connectCamera() > 0L) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					req = this.protocol.startPlaybackByTimeSect(starttime, endtime, recordtype);
					if (req != 0L) {
						setStatus(STATE_STOPPED);
					}
				}
			} else
				setStatus(STATE_STOPPED);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	public void setMediaHandle(int handle) {

		this.mediaHandle = handle;
	}

	/**
	 * action and speed are captured as final values, so each thread sends its own pair even if
	 * later calls overwrite commandArg1 and commandArg2.
	 */
	@Override
	public void sendCommandArgs(final int action, final int speed) {
		this.commandArg1 = action;
		this.commandArg2 = speed;
		try {
			if (this.protocol != null)
				new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						CameraController.getProtocol(CameraController.this).ptzControl(action, speed, 0, 0);
					}
				}).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Like setAlarmMotion, but calls setFaceDetectAlarm. The stopCamera after the branch runs on
	 * both paths, so an already connected shared session is also stopped once the setting is
	 * applied.
	 */
	@Override
	public int setFaceDetect(TAlarmMotionDetect pAlarmInfo) {
		long result = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();

			int ret = this.protocol.getCameraState();
			FileLogger.logBlue("CameraSetFaceDetectAlarm", "CameraSetFaceDetectAlarm camera state:" + ret);

			if (ret == STATE_CONNECTED) {
				TDevNodeInfor pinfo = TDevNodeInfor.changeToTDevNodeInfor(this.deviceUid, 2);

				if (TextUtils.isEmpty(pinfo.pAddress) && TextUtils.isEmpty(pinfo.pDevId))
					result = this.protocol.setFaceDetectAlarm(pAlarmInfo);
				else {
					result = this.protocol.setFaceDetectAlarm(pAlarmInfo);
				}
			} else {
				this.protocol.stopCamera();
				result = this.protocol.createCameraByData(this.deviceUid);
				if (result != 0) {
					result = this.protocol.connectCamera();
					if (result > 0) {
						if (this.callback.playerObserver != null) {
							this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
						}

						result = this.protocol.setFaceDetectAlarm(pAlarmInfo);
						this.protocol.disconnectCamera();
					}
				}
			}
			this.protocol.stopCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) result;
	}

	/**
	 * Returns the result of powerOff, creating a protocol first if needed.
	 */
	@Override
	public int getChannelCount() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.powerOff();
	}

	/**
	 * Returns queryChInfo, creating a protocol first if needed.
	 */
	@Override
	public TDevNodeInfor getNodeInfo() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.queryChInfo();
	}

	@Override
	public int lockControl(int nType, TLockControl loginfo) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.setLock(nType, loginfo);
	}

	/**
	 * Returns the result of getVideoImageColor for ImageColor, creating a protocol first if
	 * needed.
	 */
	@Override
	public int setImageColor(TImageColor ImageColor) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.getVideoImageColor(ImageColor);
	}

	/**
	 * Same as playVideoFile, but reuses any existing protocol and builds the session from the
	 * setupPlayer cloud fields.
	 */
	@Override
	public boolean playVideoOld(TVideoFile pVideoFile) {
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			if (this.protocol.createCameraOfCloud(this.deviceId, this.devIp, this.devPwd, this.devCode, this.devSlot,

					this.streamIndex) != 0L) {
				if (this.protocol.connectCamera() > 0L) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					if (this.protocol.playFile(pVideoFile, this.playMode) <= 0L)
						setStatus(STATE_STOPPED);
				}
			} else
				setStatus(STATE_STOPPED);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Packs characters 0 to 3 into an int, one byte each, keeping only the low 8 bits of each
	 * character code. For example, "1234" gives 0x31323334, or 825373492. The string needs at
	 * least four characters, and parseSerialB needs eight.
	 */
	public int parseSerialA(String password) {
		return bytesToInt(new byte[] { (byte) Integer.valueOf(password.charAt(0)).intValue(),
				(byte) Integer.valueOf(password.charAt(1)).intValue(),
				(byte) Integer.valueOf(password.charAt(2)).intValue(),
				(byte) Integer.valueOf(password.charAt(3)).intValue() });
	}

	public int parseSerialB(String password) {
		return bytesToInt(new byte[] { (byte) Integer.valueOf(password.charAt(4)).intValue(),
				(byte) Integer.valueOf(password.charAt(5)).intValue(),
				(byte) Integer.valueOf(password.charAt(6)).intValue(),
				(byte) Integer.valueOf(password.charAt(7)).intValue() });
	}

	/**
	 * Returns getConnectedType, or an empty string when no protocol exists.
	 */
	@Override
	public String getVersion() {
		if (this.protocol != null)
			return this.protocol.getConnectedType();
		return "";
	}

	/**
	 * Same sequence as setCameraParamEx, but fills pProbeInfo through getAlarmProbeEx for
	 * dwChannel.
	 */
	@Override
	public int setAlarmProbeEx(int dwChannel, TAlarmProbe pProbeInfo) {
		long ID = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			ID = this.protocol.createCameraByData(this.deviceUid);
			if (ID != 0) {
				ID = this.protocol.connectCamera();
				if (ID > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					ID = this.protocol.getAlarmProbeEx(dwChannel, pProbeInfo);

					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) ID;
	}

	// Big-endian bytes of num, only as many low bytes as its value needs
	public byte[] intToBytes(int num) {
		byte[] bt = new byte[4];
		// XOR with all ones turns a negative value into its complement, so -1 counts like 0.
		// Examples: 0x1234 has 19 leading zeros, so 21 / 8 writes 2 bytes, giving {0, 0, 0x12,
		// 0x34}. 0 and -1 each write one byte, and 0xFF writes two, giving {0, 0, 0, 0xFF}.
		int num1 = 40 - Integer.numberOfLeadingZeros(num < 0 ? (num ^ 0xFFFFFFFF) : num);
		int offset = num1 / 8;
		for (int i = 0; i < offset; i++) {
			// Bytes fill from the end of the array, and unwritten leading entries stay 0.
			bt[(bt.length - 1 - i)] = ((byte) (num >>> 8 * i));
		}
		return bt;
	}

	/**
	 * Connects with the setupPlayer cloud fields and returns true only when play returns a
	 * positive value. Failures store their code in errorCode, or for a failed create, the
	 * getLastErrorEx value in status.
	 */
	@Override
	public synchronized boolean login() {
		this.errorCode = 0;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			long hMonClient = this.protocol.createCameraOfCloud(this.deviceId, this.devIp, this.devPwd, this.devCode,
					this.devSlot, this.streamIndex);
			long req = 0L;
			if (hMonClient != 0L) {
				this.protocol.setSessionFlag(true);
				long ret = this.protocol.connectCamera();
				if (ret > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}
					req = this.protocol.play(this.streamIndex, this.playMode);
					if (req > 0L)
						return true;

					setErrorCode((int) req);
					setStatus(STATE_STOPPED);
					
					return false;
				}
				setErrorCode((int) ret);
				
			} else {
				int nErrID = this.protocol.getLastErrorEx();
				setStatus(nErrID);
			}return false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	@Override
	public TDevRecordType getRecordType() {
		if (this.protocol != null && this.sessionHandle != 0L)
			return this.protocol.listQueryNextRecordType(this.sessionHandle);
		return null;
	}

	/**
	 * Does nothing while no callback is set, so progress calls are harmless before setup.
	 */
	public void reportProgress(int pecent) {
		if (this.callback != null)
			this.callback.setProgress(pecent);
	}

	/**
	 * Builds the session from the cloud fields with dwChannel in the slot position, then reads
	 * motion settings with getAlarmMotionEx and closes the session after a successful connect.
	 */
	@Override
	public int setMotionDetectEx(int dwChannel, TAlarmMotionDetect pAlarmInfo) {
		long result = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			result = this.protocol.createCameraOfCloud(this.deviceId, this.devIp, this.devPwd, this.devCode,
					dwChannel, this.streamIndex);
			if (result != 0) {
				result = this.protocol.connectCamera();
				if (result > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					result = this.protocol.getAlarmMotionEx(dwChannel, pAlarmInfo);
					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) result;
	}

	/**
	 * Connects with the setDeviceInfo fields through createDemoCamera and plays. Returns true
	 * unless an exception occurs, and sets status 3 only when play returns exactly 0.
	 */
	@Override
	public synchronized boolean createCamera() {
		this.errorCode = 0;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			long hMonClient = this.protocol.createDemoCamera(this.devHost, this.devPort, this.devUser, this.devChannel,
					this.devType, this.devPassword);
			long req = 0L;
			if (hMonClient != 0L) {
				long ret = this.protocol.connectCamera();
				if (ret > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}
					req = this.protocol.play(this.streamType, this.playMode);

					if (req == 0L)
						setStatus(STATE_STOPPED);
				} else {
					setErrorCode((int) ret);
				}
			} else {
				int nErrID = this.protocol.getLastErrorEx();

				setStatus(nErrID);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}return false;
	}

	/**
	 * Forwards to getVideoFrameLeft; 0 when no protocol exists.
	 */
	@Override
	public int getState() {
		if (this.protocol != null)
			return this.protocol.getVideoFrameLeft();
		return 0;
	}

	/**
	 * Sends playControl with CMD_VOLUME and index, and returns true whenever a protocol exists.
	 */
	@Override
	public boolean setMute(int index, int muteType) {
		if (this.protocol != null) {
			this.protocol.playControl(CMD_VOLUME, index);
			return true;
		}return false;
	}

	@Override
	public int getFlags() {
		return this.flags;
	}

	/**
	 * Connects through deviceUid, fills pProbeInfo with getAlarmProbe, then disconnects and stops
	 * after a successful connect.
	 */
	@Override
	public int setProbe(TAlarmProbe pProbeInfo) {
		long result = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			result = this.protocol.createCameraByData(this.deviceUid);
			if (result != 0) {
				result = this.protocol.connectCamera();
				if (result > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					result = this.protocol.getAlarmProbe(pProbeInfo);
					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) result;
	}

	/**
	 * Uses a temporary protocol built from deviceUid and reads motion settings with
	 * getAlarmMotion. Disconnect runs whenever create succeeded, and stopCamera runs in every case
	 * that throws no exception.
	 */
	@Override
	public int setMotionDetectLocal(TAlarmMotionDetect pAlarmInfo) {
		long ID = -1L;
		try {
			HaiqLibProtocol tPcameraAlarm = new HaiqLibProtocol();
			ID = tPcameraAlarm.createCameraByData(this.deviceUid);
			if (ID != 0) {
				ID = tPcameraAlarm.connectCamera();
				if (ID > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(tPcameraAlarm.devVersion);
					}
					
					ID = tPcameraAlarm.getAlarmMotion(pAlarmInfo);
					
				}
				tPcameraAlarm.disconnectCamera();
			}
			
			tPcameraAlarm.stopCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (int) ID;
	}

	/**
	 * Returns the result of ledOff, creating a protocol first if needed.
	 */
	@Override
	public int getRecordCount() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.ledOff();
	}

	/**
	 * Returns the result of setVideoImageColor for ImageColor, creating a protocol first if
	 * needed.
	 */
	@Override
	public int getImageColor(TImageColor ImageColor) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.setVideoImageColor(ImageColor);
	}

	/**
	 * Returns the next entry of the list opened by openPlaybackFile, or null when no list is open.
	 */
	@Override
	public TDevAlarmEvent getAlarmEvent() {
		if (this.protocol != null && this.sessionHandle != 0L)
			return this.protocol.listQueryNextAlarmType(this.sessionHandle);
		return null;
	}

	/**
	 * Returns stopRecFileDown for the channel, or 222 when no protocol exists.
	 */
	@Override
	public int getPtz(int dwChannel) {
		if (this.protocol == null)
			return 222;
		return this.protocol.stopRecFileDown(dwChannel);
	}

	/**
	 * Calls switchChannel, turns result 19 into 151, and stores the negated result as errorCode.
	 * For example, 19 returns 151 and leaves errorCode at -151, while 0 clears errorCode.
	 */
	@Override
	public int setError(int serialPort, int recodingtime) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		int result = this.protocol.switchChannel(serialPort, recodingtime);
		if (result == 19)
			result = 151;
		setErrorCode(-result);
		return result;
	}

	/**
	 * Reads motion settings for a channel. When the node info from deviceUid has an address or a
	 * device id, its iChNo replaces alarmChannelID. The shared session is reused when in state 2;
	 * otherwise it is rebuilt and left connected afterwards.
	 */
	@Override
	public int getAlarmMotion(int alarmChannelID, TAlarmMotionDetect pAlarmInfo) {
		long ID = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			int ret = this.protocol.getCameraState();
			FileLogger.logBlue("CameraGetAlarmMotionEx", "CameraGetAlarmMotionEx camera state:" + ret);

			if (ret == STATE_CONNECTED) {
				TDevNodeInfor pinfo = TDevNodeInfor.changeToTDevNodeInfor(this.deviceUid, 2);

				if (TextUtils.isEmpty(pinfo.pAddress) && TextUtils.isEmpty(pinfo.pDevId))
					ID = this.protocol.getAlarmMotionEx(alarmChannelID, pAlarmInfo);
				else {
					ID = this.protocol.getAlarmMotionEx(pinfo.iChNo, pAlarmInfo);
				}
			} else {
				this.protocol.stopCamera();
				ID = this.protocol.createCameraByData(this.deviceUid);
				if (ID != 0) {
					ID = this.protocol.connectCamera();
					if (ID > 0) {
						if (this.callback.playerObserver != null) {
							this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
						}

						TDevNodeInfor pinfo = TDevNodeInfor.changeToTDevNodeInfor(this.deviceUid, 2);

						if (TextUtils.isEmpty(pinfo.pAddress) && TextUtils.isEmpty(pinfo.pDevId))
							ID = this.protocol.getAlarmMotionEx(alarmChannelID, pAlarmInfo);
						else {
							ID = this.protocol.getAlarmMotionEx(pinfo.iChNo, pAlarmInfo);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) ID;
	}

	/**
	 * Forwards to comOpen; returns 140 when no protocol exists.
	 */
	@Override
	public int setEncodeParams(int encoderType, int handle, int inputSize, int dwCode1, int dwCode2, int dwCode3) {
		if (this.protocol == null)
			return 140;
		return this.protocol.comOpen(encoderType, handle, inputSize, dwCode1, dwCode2, dwCode3);
	}

	/**
	 * Returns getWorkState, creating a protocol first if needed.
	 */
	@Override
	public int getBufferSize() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.getWorkState();
	}

	/**
	 * Returns the result of stopTalk; 0 when no protocol exists.
	 */
	@Override
	public int getFrameRate() {
		if (this.protocol != null)
			return this.protocol.stopTalk();
		return 0;
	}

	/**
	 * Opens the alarm type list read by getAlarmEvent, with the same return codes as
	 * openRecordFile.
	 */
	@Override
	public int openPlaybackFile(String pPath) {
		if (this.protocol == null)
			return 1;
		if (this.sessionHandle != 0L) {
			this.protocol.releaseList(this.sessionHandle);
			this.sessionHandle = 0L;
		}
		this.sessionHandle = this.protocol.queryDevAlarmType(pPath);
		if (this.sessionHandle == 0L)
			return 2;
		if (this.protocol == null)
			return 1;
		this.protocol.listMoveFirst(this.sessionHandle);

		return 0;
	}

	/**
	 * Returns the result of setMonitorMode, creating a protocol first if needed.
	 */
	@Override
	public int setRecordMode(int dwMode) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.setMonitorMode(dwMode);
	}

	/**
	 * Returns getPowerState, creating a protocol first if needed.
	 */
	@Override
	public int getAudioMode() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.getPowerState();
	}

	/**
	 * Video counterpart of readFrame3, using the 1024000-byte buffer. It also records
	 * frame.dwPlayPos for getPlayPos, and returns null on allocation, frame or copy failure.
	 */
	@Override
	public TSourceFrame readFrame() {
		TSourceFrame frame = null;
		try {
			if (this.largeBuffer != null) {
				this.largeBuffer.position(0);
			} else {
				// Only the first allocation is preceded by a garbage collection request and a 50
				// ms sleep; later calls reuse the buffer.
				System.gc();
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				this.largeBuffer = ByteBuffer.allocate(1024000);
			}
		} catch (OutOfMemoryError e) {
			return null;
		}

		if (this.protocol != null) {
			frame = this.protocol.getNextVideoFrame(this.largeBuffer.array());
		}

		if (frame == null) {
			return null;
		}
		this.playPos = frame.dwPlayPos;
		this.frameFlag = 0;
		if (this.largeBuffer != null) {
			this.largeBuffer.position(0);
		} else
			return null;
		if (this.largeBuffer != null) {
			try {
				frame.iData = new byte[frame.iLen];

				this.largeBuffer.get(frame.iData, 0, frame.iLen);
			} catch (OutOfMemoryError e) {
				return null;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		return frame;
	}

	/**
	 * Returns getBatteryState, creating a protocol first if needed.
	 */
	@Override
	public int getDecodeState() {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.getBatteryState();
	}

	/**
	 * len is sent as the data length (sendVocData takes no offset), offset is ignored, and 100 is
	 * always sent as the last argument.
	 */
	@Override
	public int sendTalkBuffer(ByteBuffer buffer, int offset, int len) {
		// buffer must be array-backed, and its data is read from index 0.
		if (this.protocol != null)
			return this.protocol.sendVocData(buffer.array(), len, 100);
		return 0;
	}

	/**
	 * Builds the session from the cloud fields with dwChannel in the slot position, fills
	 * pProbeInfo through getAlarmProbeEx, and closes the session after a successful connect.
	 */
	@Override
	public int getAlarmProbe(int dwChannel, TAlarmProbe pProbeInfo) {
		long result = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			result = this.protocol.createCameraOfCloud(this.deviceId, this.devIp, this.devPwd, this.devCode,
					dwChannel, this.streamIndex);
			if (result != 0) {
				result = this.protocol.connectCamera();
				if (result > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					result = this.protocol.getAlarmProbeEx(dwChannel, pProbeInfo);
					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}return (int) result;
	}

	/**
	 * Returns setWorkState for the channel, creating a protocol first if needed.
	 */
	@Override
	public int getAlarmStatus(int dwChannel) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.setWorkState(dwChannel);
	}

	/**
	 * Same cloud sequence as getAlarmProbe, but writes pProbeInfo with setAlarmProbe.
	 */
	@Override
	public int getProbeStatus(int dwChannel, TAlarmProbe pProbeInfo) {
		long ID = -1L;
		try {
			if (this.protocol == null)
				this.protocol = new HaiqLibProtocol();
			ID = this.protocol.createCameraOfCloud(this.deviceId, this.devIp, this.devPwd, this.devCode, dwChannel,

					this.streamIndex);
			if (ID != 0) {
				ID = this.protocol.connectCamera();
				if (ID > 0) {
					if (this.callback.playerObserver != null) {
						this.callback.playerObserver.onDeviceVersion(this.protocol.devVersion);
					}

					ID = this.protocol.setAlarmProbe(pProbeInfo);
					this.protocol.disconnectCamera();
					this.protocol.stopCamera();
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (int) ID;
	}

	/**
	 * Forwards pKeyboardInfo to sendKeyboard, creating a protocol first if needed.
	 */
	@Override
	public int sendKeyboard(TKeyboardCmd pKeyboardInfo) {
		if (this.protocol == null)
			this.protocol = new HaiqLibProtocol();
		return this.protocol.sendKeyboard(pKeyboardInfo);
	}

	@Override
	public synchronized void close() {
		try {
			this.frameFlag = 0;

			// After close, getErrorState reports 4 until a connecting method resets errorCode, and
			// status holds 2.
			this.errorCode = 4;
			setStatus(STATE_CONNECTED);
			if (this.protocol != null) {
				this.protocol.stopCamera();
				this.protocol.disconnectCamera();
				this.protocol.stopCamera();
				// Dropping the protocol makes the null-checking methods return their fallback
				// codes until a method creates a new one.
				this.protocol = null;
			}
			// Both frame buffers are released, so the next readFrame or readFrame3 allocates them
			// again.
			this.largeBuffer = null;
			this.smallBuffer = null;
			this.frameFlag = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Forwards any command and value to playControl; -1 when no protocol exists.
	 */
	@Override
	public int ctrlCommandBare(int ctrlcmd, int ctrlvalue) {
		if (this.protocol != null)
			return this.protocol.playControl(ctrlcmd, ctrlvalue);
		return -1;
	}

	/**
	 * Returns null for every path.
	 */
	@Override
	public TMp4FileInfo getFileInfo(String path) {
		return null;
	}

	@Override
	public boolean setPlaybackSource(String pMp4Flie, VideoPlayer videoView) {

		return false;
	}

	@Override
	public int getCode(int cmd) {
		return 0;
	}

	
	
	/**
	 * Splits "host[:port][/path]" into parts; there is no scheme handling, and useTls stays false.
	 * For example, "cam:8080/live" gives host cam, port 8080 and path /live, while "cam" gives
	 * port 80 and path /.
	 */
	public static class ServerAddress {
		public boolean useTls;
		public String host;
		public int port;
		public String path;

		public ServerAddress(String url) {
			this.useTls = false;

			// 58 and 47 are the character codes of ':' and '/'.
			int i = url.indexOf(58);
			int j = url.indexOf(47);
			if (i == -1) {
				this.port = 80;

				if (j == -1) {
					this.path = "/";
					this.host = url;
				} else {
					this.path = url.substring(j);
					this.host = url.substring(0, j);
				}
			} else {
				this.host = url.substring(0, i);

				if (j == -1) {
					this.port = Integer.parseInt(url.substring(i + 1));
					this.path = "/";
				} else {
					this.port = Integer.parseInt(url.substring(i + 1, j));

					this.path = url.substring(j);
				}
			}
		}

		public String getHost() {
			return this.host;
		}

		public int getPort() {
			return this.port;
		}

		public String getPath() {
			return this.path;
		}
	}
}
