/*
 * Plays an HLS source through an HlsDecode decoder behind the PlayerApi interface. The expected
 * order is setPlaybackSource to store url and listener, then reconnect to build and check the
 * decoder, then repeated readFrame or readFrame3 calls, then close. Only reconnect, the two frame
 * reads, getPlayPos, getPlaybackDuration, setMute and close use the decoder; the remaining methods
 * return fixed values. These calls share the int state field: 0 at start, 5 during reconnect, 1
 * after a successful reconnect or stopStream, 2 after close, 6 after stopPlayback, and 3, -11 or a
 * negated code when reconnect fails.
 */
package app.camera.control;

import app.player.VideoPlayer;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.HlsMediaInfo;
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
import com.video.hls.HlsDecode;

import java.nio.ByteBuffer;

public class HlsPlayer implements PlayerApi
{
  /**
   * Created only in reconnect and dropped by close. While it is null, both frame reads return null
   * and position and duration return 0.
   */
  private HlsDecode decoder;
  public VideoPlayer listener;
  private int state = 0;
  /**
   * reconnect reads this each time it builds a decoder, so a new value takes effect on the next
   * reconnect.
   */
  public String url;

  @Override
  public int getStatus()
  {
    return this.state;
  }

  @Override
  public boolean setPlaybackSource(String url, VideoPlayer listener)
  {
    // Only stores url and listener and always returns false; the decoder is created in reconnect().
    this.url = url;
    this.listener = listener;
    return false;
  }

  // 读取一帧，空帧返回 null
  @Override
  public TSourceFrame readFrame3()
  {
    TSourceFrame tSourceFrame = null;
    // With no decoder the frame stays null, and null is returned.
    if (this.decoder != null)
      tSourceFrame = this.decoder.c();
    if (tSourceFrame == null)
      return null;
    // A frame whose iLen is 0 is handled the same as no frame.
    if (tSourceFrame.iLen == 0)
      return null;
    return tSourceFrame;
  }

  @Override
  public synchronized boolean playFile(TVideoFile videoFile)
  {
    // Reports success without starting playback, and videoFile is ignored.
    return true;
  }

  @Override
  public void stopStream()
  {
    // Only the state changes; the decoder is kept, so frame reads still reach it.
    this.state = 1;
  }

  @Override
  public void stopPlayback()
  {
    // Only records state 6; unlike close, it keeps the decoder reference.
    this.state = 6;
  }

  @Override
  public void setStatus(int state)
  {
    // Accepts any value; reconnect also uses this method to store its failure codes.
    this.state = state;
  }

  @Override
  public synchronized boolean reconnect(int mode)
  {
    try
    {
      // Any existing decoder reference is dropped first, so each call builds a fresh decoder from
      // the url and listener that setPlaybackSource must already have stored.
      if (this.decoder != null)
        this.decoder = null;
      if (this.decoder == null)
      {
        // State 5 covers the attempt. If anything below throws, the state stays 5, because the
        // catch only prints the trace and returns false.
        this.state = 5;
        this.decoder = HlsDecode.g(this.listener,this.url);
      }
      // A zero result from a() ends the attempt with state 3.
      if (this.decoder.a() == 0L)
      {
        setStatus(3);
        return false;
      }
      HlsMediaInfo info = this.decoder.b();
      // Media with neither audio nor video is rejected with state -11. If b() returns null, this
      // line throws and the catch returns false.
      if (!info.bHaveAudio && !info.bHaveVideo)
      {
        setStatus(-11);
        return false;
      }
      // A positive iRet is stored negated, so iRet 4 leaves state -4. A zero or negative iRet
      // passes.
      int iRet = this.decoder.b().iRet;
      if (iRet > 0)
      {
        setStatus(-iRet);
        return false;
      }
      this.state = 1;
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public int getPlaybackDuration()
  {
    // Returns 0 when no decoder has been built or after close.
    if (this.decoder != null)
      return this.decoder.f();
    return 0;
  }

  /**
   * Always true, whether or not a decoder exists.
   */
  public synchronized boolean isReady()
  {
    return true;
  }

  @Override
  public int getPlayPos()
  {
    if (this.decoder != null)
    {
      // The position is iMediaTime from the decoder's media info. It is 0 when there is no decoder
      // or the info is null.
      HlsMediaInfo mediaInfo = this.decoder.b();
      if (mediaInfo != null)
        return mediaInfo.iMediaTime;
    }
    return 0;
  }

  @Override
  public boolean setMute(int position, int flags)
  {
    // Only position is passed to the decoder and flags is ignored. The result is false even when a
    // decoder exists.
    if (this.decoder != null)
      this.decoder.h(position);
    return false;
  }

  @Override
  public TSourceFrame readFrame()
  {
	    // Unlike readFrame3, frames with iLen 0 are returned here.
	    TSourceFrame tSourceFrame = null;
    if (this.decoder != null)
      tSourceFrame = this.decoder.e();
    if (tSourceFrame == null)
      return null;
    return tSourceFrame;
  }

@Override
public synchronized void close()
{
	try{
		setStatus(2);
		// State 2 is set first. Dropping the reference then makes both readFrame methods return
		// null until reconnect builds a new decoder.
		if(decoder != null)
		{
			decoder = null;
		}

	}catch(Exception e)
	{
		e.printStackTrace();
	}
}

@Override
public int queryCameraParam(TCameraParam cameraParam) {
    // do nothing
	return 0;
}

@Override
public int runCommand(int command, int arg1, int arg2, int arg3) {
    // do nothing
	return 0;
}

@Override
public int queryMotionDetect(TAlarmMotionDetect areaList) {
    // do nothing
	return 0;
}

@Override
public boolean startPlaybackByTime(TDateTime startTime, TDateTime endTime, int command, int volume, int userParam, byte[] buffer) {
    // do nothing
	return false;
}

@Override
public int openRecordFile(String request) {
    // do nothing
	return 0;
}

/**
 * Returns a fixed 1 without sending anything, unlike the int stubs around it, which return 0.
 */
@Override
public int sendDevCommand(String command) {
    // do nothing
	return 1;
}

@Override
public void forceIFrame() {
    // do nothing
    return;
}

@Override
public int setAlarmProbe(TAlarmProbe alarmProbe) {
    // do nothing
	return 0;
}

@Override
public int getChannelValue(int cmd, int value) {
    // do nothing
	return 0;
}

/**
 * Returns null, as the other object-returning stubs in this class do, so callers must check before
 * using the result.
 */
@Override
public TMp4FileInfo getFileInfo(String filePath) {
    // do nothing
	return null;
}

@Override
public boolean isPlaying() {
    // do nothing
	return false;
}

@Override
public int sendData(int dataType, int dataLen, byte[] data, int temp) {
    // do nothing
	return 0;
}

@Override
public int readParam(int category, int control) {
    // do nothing
	return 0;
}

@Override
public int startMonitor() {
    // do nothing
	return 0;
}

@Override
public byte[] transact(int category, byte[] data) {
    // do nothing
	return null;
}

@Override
public int snapShot(TDevSnapShot snapShot) {
    // do nothing
	return 0;
}

@Override
public TDevChannelInfo getChannelInfo() {
    // do nothing
	return null;
}

@Override
public boolean playRecord(TRecFileInfo recInfo, TDateTime startTime, TDateTime endTime) {
    // do nothing
	return false;
}

@Override
public int getNetState() {
    // do nothing
	return 0;
}

@Override
public int startTalk(MediaTalkInfo talkParam) {
    // do nothing
	return 0;
}

@Override
public int setParam(int category, int control) {
    // do nothing
	return 0;
}

/**
 * Reports true although nothing is stored.
 */
@Override
public boolean setDeviceInfo(String host, int port, String user, int channel, int type, String password) {
    // do nothing
	return true;
}

@Override
public int setCameraParam(TCameraParam para) {
    // do nothing
	return 0;
}

@Override
public int setCodec(TDevCodec codec) {
    // do nothing
	return 0;
}

@Override
public int queryPtz(int devHandle) {
    // do nothing
	return 0;
}

@Override
public boolean setupPlayer(int category, String url, String private_data, String private_data_size, int private_data1,
		int garbage, int category1, VideoPlayer listener) {
    // do nothing
	return false;
}

@Override
public long getSessionId() {
    // do nothing
	return 0;
}

@Override
public int getRecordState() {
    // do nothing
	return 0;
}

@Override
public int stopAlarm() {
    // do nothing
	return 0;
}

@Override
public boolean setupLive(int category, String url, int private_data, String private_data_size, String private_data1,
		int garbage, int caterory4, int caterory5, VideoPlayer listener) {
    // do nothing
	return false;
}

@Override
public boolean playBackRange(TDateTime startTime, TDateTime endTime, int command, int volume, int userParam, byte[] buffer) {
    // do nothing
	return false;
}

@Override
public int setZoom(int gap, int pos) {
    // do nothing
	return 0;
}

@Override
public void sendCommand(int category, int control) {
    // do nothing
}

@Override
public int setDeviceTime(TDateTime dateTime) {
    // do nothing
	return 0;
}

@Override
public int getSoundLevel() {
    // do nothing
	return 0;
}

@Override
public int sendAudioFrame(int category, int control, ByteBuffer player, int category1) {
    // do nothing
	return 0;
}

@Override
public byte[] getMediaFrame(int category, int control, TMediaFrameInfo mediaFrame) {
    // do nothing
	return null;
}

@Override
public int setAlarmMotion(TAlarmMotionDetect alarmInfo) {
    // do nothing
	return 0;
}

@Override
public boolean resumePlay(TVideoFile videoFile) {
    // do nothing
	return false;
}

@Override
public int getCameraState() {
    // do nothing
	return 0;
}

@Override
public int setDeviceMode(int category) {
    // do nothing
	return 0;
}

/**
 * Returns false and stores nothing; the listener that reaches the decoder comes only from
 * setPlaybackSource.
 */
@Override
public boolean initialize(String appid, int category, VideoPlayer listener) {
    // do nothing
	return false;
}

@Override
public boolean startMonitorClient() {
    // do nothing
	return false;
}

@Override
public int getErrorState() {
    // do nothing
	return 0;
}

@Override
public int openSource(String url) {
    // do nothing
	return 0;
}

@Override
public TAlarmFrame getAlarmFrame() {
    // do nothing
	return null;
}

@Override
public boolean playVideoFile(TVideoFile videoFile) {
    // do nothing
	return false;
}

@Override
public int setCameraParamEx(int command, TCameraParam para) {
    // do nothing
	return 0;
}

@Override
public int ctrlCommand(int command3, int command4) {
    // do nothing
	return 0;
}

@Override
public boolean playbackRange(TDateTime startTime, TDateTime endTime, int command3) {
    // do nothing
	return false;
}

@Override
public TDevCodec getCodec() {
    // do nothing
	return null;
}

@Override
public DevResponse getDevResponse(int dataLen, byte[] data) {
    // do nothing
	return null;
}

@Override
public int downloadRecord(String sResource, TDateTime startTime, TDateTime endTime) {
    // do nothing
	return 0;
}

@Override
public int queryMotionAlarm(TAlarmMotionDetect mdetect) {
    // do nothing
	return 0;
}

@Override
public int getPtzStatus(int command) {
    // do nothing
	return 0;
}

/**
 * Returns a fixed -1 without tracking any error.
 */
public int getLastError() {
    // do nothing
	return -1;
}

@Override
public int getVersion3() {
    // do nothing
	return 0;
}

public int setBufferSize(int cacheSize) {
    // do nothing
	return 0;
}

@Override
public boolean startPlayback(TDateTime startTime, TDateTime endTime, int command3) {
    // do nothing
	return false;
}

@Override
public void sendCommandArgs(int command, int args) {
    // do nothing
}

@Override
public int setFaceDetect(TAlarmMotionDetect detectInfo) {
    // do nothing
	return 0;
}

public void setSourceName(String para) {
    // do nothing
}

@Override
public int getCode(int isLive) {
    // do nothing
	return 0;
}
/**
 * Reports zero channels whatever the source.
 */
@Override
public int getChannelCount()
{
  return 0;
}

public int getBufferLevel()
{
  return 0;
}

@Override
public TDevNodeInfor getNodeInfo() {
    // do nothing
	return null;
}

@Override
public int lockControl(int controlType, TLockControl lockControl) {
    // do nothing
	return 0;
}

public int getAudioLevel() {
    // do nothing
	return 0;
}

@Override
public int setImageColor(TImageColor imageColor) {
    // do nothing
	return 0;
}

@Override
public boolean playVideoOld(TVideoFile videoFile) {
    // do nothing
	return false;
}

public int configureEncoder(int videoCodec, int height, int videoFps, int videoWidth, int videoGop, int audioCodec) {
    // do nothing
	return 0;
}

@Override
public String getVersion()
{
	// do nothing
	return null;
}

@Override
public int setAlarmProbeEx(int channel, TAlarmProbe probe) {
    // do nothing
	return 0;
}

@Override
public boolean login() {
    // do nothing
	return false;
}

@Override
public TDevRecordType getRecordType() {
    // do nothing
	return null;
}

@Override
public int setMotionDetectEx(int channelId, TAlarmMotionDetect realList) {
    // do nothing
	return 0;
}

/**
 * Reports true without creating anything.
 */
@Override
public boolean createCamera()
{
	// do nothing
	return true;
}

@Override
public int getState() {
    // do nothing
	return 0;
}

@Override
public int getFlags() {
    // do nothing
	return 0;
}

@Override
public int setProbe(TAlarmProbe probe) {
    // do nothing
	return 0;
}

@Override
public int setMotionDetectLocal(TAlarmMotionDetect realList) {
    // do nothing
	return 0;
}

@Override
public int getRecordCount() {
    // do nothing
	return 0;
}

@Override
public int getImageColor(TImageColor imageColor) {
    // do nothing
	return 0;
}

/**
 * Returns null, so callers need a null check before reading alarm data.
 */
@Override
public TDevAlarmEvent getAlarmEvent() {
    // do nothing
	return null;
}

@Override
public int getPtz(int protocol) {
    // do nothing
	return 0;
}

@Override
public int setError(int value, int line) {
    // do nothing
	return 0;
}

@Override
public int getAlarmMotion(int channelId, TAlarmMotionDetect realList) {
    // do nothing
	return 0;
}

@Override
public int setEncodeParams(int videoFps, int videoBitrate, int audioSampleRate, int audioBitrate, int samplePerFrame, int audioChannels) {
    // do nothing
	return 0;
}

@Override
public int getBufferSize() {
    // do nothing
	return 0;
}

@Override
public int getFrameRate() {
    // do nothing
	return 0;
}

@Override
public int openPlaybackFile(String fileId) {
    // do nothing
	return 0;
}

@Override
public int setRecordMode(int mode) {
    // do nothing
	return 0;
}

@Override
public int getAudioMode() {
    // do nothing
	return 0;
}

@Override
public int getDecodeState() {
    // do nothing
	return 0;
}

@Override
public int sendTalkBuffer(ByteBuffer wBuffer, int wSize, int wFlags) {
    // do nothing
	return 0;
}

@Override
public int getAlarmProbe(int channel, TAlarmProbe probe) {
    // do nothing
	return 0;
}

@Override
public int getAlarmStatus(int channelId) {
    // do nothing
	return 0;
}

@Override
public int getProbeStatus(int channel, TAlarmProbe probe) {
    // do nothing
	return 0;
}

@Override
public int sendKeyboard(TKeyboardCmd cmd) {
    // do nothing
	return 0;
}

/**
 * Sends nothing and returns 0, the same as ctrlCommand.
 */
@Override
public int ctrlCommandBare(int command1, int command2) {
    // do nothing
	return 0;
}

}
