/*
 * Declares the contract a player backend implements; no behaviour lives here. Its signatures cover
 * device connection by host, port, user and password, and playback over TDateTime ranges. They
 * also cover pulling TSourceFrame objects, sending audio through ByteBuffers, and many get, set
 * and query calls that pass com.Player.Source structures and return int results. The setup methods
 * initialize, setupLive, setupPlayer and setPlaybackSource all take a VideoPlayer, which ties the
 * backend to the player it serves.
 */
package app.camera.control;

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

import app.player.VideoPlayer;

import java.nio.ByteBuffer;

/**
 * The abstract modifiers are redundant, because Java makes every interface method public and
 * abstract; a concrete implementer must supply each method here with public access.
 */
public abstract interface PlayerApi {

    public abstract int queryCameraParam(TCameraParam info);

    public abstract int runCommand(int command, int arg1, int arg2, int arg3);

    public abstract int queryMotionAlarm(TAlarmMotionDetect info);

    public abstract int getErrorState();

    /**
     * playBackRange and startPlaybackByTime take identical parameter lists, while playbackRange,
     * spelt with a lower-case b, is a separate three-parameter method; Java names are
     * case-sensitive, so an implementation must match each spelling exactly.
     */
    public abstract boolean playBackRange(TDateTime beginDate, TDateTime endDate, int endTimes, int linkId,
                                          int liveStreamId, byte[] hostNames);

    public abstract int openSource(String sourcename);

    public abstract int sendDevCommand(String command);

    public abstract void close();

    public abstract int setProbe(TAlarmProbe info);

    public abstract int getChannelValue(int cmd, int value);

    public abstract TMp4FileInfo getFileInfo(String szFileName);

    public abstract boolean createCamera();

    /**
     * No length accompanies the byte array here, unlike sendAudioFrame and sendTalkBuffer, which
     * each pass a size alongside their ByteBuffer.
     */
    public abstract int sendData(int data1, int data2, byte[] data, int cmd);

    public abstract int setZoom(int scaleRate, int degrees);

    public abstract boolean setPlaybackSource(String filename, VideoPlayer vp);

    public abstract int getStatus();

    /**
     * transact returns raw bytes for a command and message, whereas getDevResponse takes a similar
     * code and body but returns a DevResponse object.
     */
    public abstract byte[] transact(int cmd, byte[] msg);

    public abstract int snapShot(TDevSnapShot info);

    public abstract TDevChannelInfo getChannelInfo();

    public abstract boolean playRecord(TRecFileInfo info, TDateTime bTime, TDateTime eTime);

    /**
     * Pulls one frame from the source; readFrame3 is a separate entry point.
     */
    public abstract TSourceFrame readFrame();

    public abstract int getCameraState();

    public abstract int startTalk(MediaTalkInfo param);

    /**
     * playFile, playVideoFile, playVideoOld and resumePlay share one shape, a TVideoFile in and a
     * boolean out, so only their names tell them apart to callers.
     */
    public abstract boolean playFile(TVideoFile filename);

    public abstract int setParam(int command, int params);

    public abstract void stopPlayback();

    public abstract boolean setDeviceInfo(String host, int port, String user, int channel, int type, String password);

    public abstract int setCameraParam(TCameraParam params);

    public abstract int setCodec(TDevCodec devCodec_info);

    public abstract int getCode(int argument);

    /**
     * Unlike setupLive, this takes two host-name strings and no password, while setupLive adds a
     * password and a flag; both take a handle, channel, stream id and VideoPlayer.
     */
    public abstract boolean setupPlayer(int handle, String hostName, String hostName2, String userName, int port, int channel, int streamId, VideoPlayer vp);

    public abstract long getSessionId();

    public abstract void stopStream();

    public abstract int getNetState();

    public abstract int getDecodeState();

    public abstract boolean setupLive(int handle,
                                      String hostname, int mediaPort, String username, String password,
                                      int channel, int streamId,
                                      int flag, VideoPlayer vp);

    public abstract boolean startPlaybackByTime(TDateTime beginDate, TDateTime endDate, int endTimes, int linkId,
                                               int liveStreamId, byte[] hostNames);

    public abstract int readParam(int command, int params);

    public abstract void sendCommand(int command, int params);

    public abstract void setStatus(int status);

    public abstract int setDeviceTime(TDateTime timeInfo);

    public abstract int stopAlarm();

    public abstract int sendAudioFrame(int param1, int param2, ByteBuffer data, int size);

    public abstract byte[] getMediaFrame(int param1, int param2, TMediaFrameInfo pInfo);

    /**
     * Motion-detection calls come in two shapes: single-argument ones such as setAlarmMotion,
     * queryMotionDetect and setFaceDetect, and flag-taking ones such as setMotionDetectEx and
     * getAlarmMotion. The probe calls split the same way, for example setAlarmProbe versus
     * setAlarmProbeEx.
     */
    public abstract int setAlarmMotion(TAlarmMotionDetect info);

    public abstract boolean playVideoFile(TVideoFile filename);

    public abstract int getRecordState();

    public abstract int setDeviceMode(int mediaType);

    public abstract boolean reconnect(int streamId);

    public abstract boolean initialize(String hostname, int hPlayer, VideoPlayer vp);

    public abstract boolean login();

    public abstract int getState();

    public abstract int openPlaybackFile(String filename);

    /**
     * Returns an int, unlike getVersion, which returns a String.
     */
    public abstract int getVersion3();

    public abstract TAlarmFrame getAlarmFrame();

    public abstract boolean resumePlay(TVideoFile filename);

    public abstract int setCameraParamEx(int index, TCameraParam info);

    /**
     * ctrlCommand and ctrlCommandBare share the signature int(int, int), as do readParam,
     * setParam, getChannelValue and setError.
     */
    public abstract int ctrlCommand(int command, int flags);

    public abstract boolean startPlayback(TDateTime recStartTime, TDateTime recEndTime, int source);

    public abstract TDevCodec getCodec();

    public abstract DevResponse getDevResponse(int requestCode, byte[] body);

    public abstract int downloadRecord(String filename, TDateTime startTIme, TDateTime endTime);

    public abstract int setFaceDetect(TAlarmMotionDetect info);

    public abstract int getBufferSize();

    /**
     * getPtz, queryPtz and getPtzStatus each map one int to another int and differ only by name.
     */
    public abstract int getPtz(int command);

    public abstract int getPlayPos();

    public abstract boolean playbackRange(TDateTime beginDate, TDateTime endDate, int endTimes);

    public abstract void sendCommandArgs(int command, int params);

    public abstract int setMotionDetectLocal(TAlarmMotionDetect info);

    public abstract int queryPtz(int command);

    public abstract int getChannelCount();

    public abstract TDevNodeInfor getNodeInfo();

    public abstract int lockControl(int flags, TLockControl info);

    public abstract int getImageColor(TImageColor info);

    public abstract boolean playVideoOld(TVideoFile filename);

    public abstract String getVersion();

    public abstract int getProbeStatus(int command, TAlarmProbe parameters);

    public abstract boolean isPlaying();

    public abstract TDevRecordType getRecordType();

    public abstract int getAlarmMotion(int flags, TAlarmMotionDetect info);

    public abstract boolean startMonitorClient();

    public abstract int getSoundLevel();

    public abstract boolean setMute(int mode, int value);

    public abstract int getPlaybackDuration();

    public abstract int setAlarmProbe(TAlarmProbe info);

    public abstract int queryMotionDetect(TAlarmMotionDetect info);

    public abstract int getAudioMode();

    public abstract int setImageColor(TImageColor info);

    public abstract TDevAlarmEvent getAlarmEvent();

    public abstract int getPtzStatus(int command);

    public abstract int ctrlCommandBare(int command, int flags);

    public abstract int setMotionDetectEx(int flags, TAlarmMotionDetect info);

    public abstract int setEncodeParams(int encodeType,
                                        int resolution,
                                        int frameRate, int quality,
                                        int bitRate,int lengthTime);

    public abstract int getFrameRate();

    public abstract int getRecordCount();

    public abstract int openRecordFile(String command);

    public abstract int getAlarmStatus(int parameters);

    public abstract int getFlags();

    public abstract TSourceFrame readFrame3();

    public abstract int startMonitor();

    public abstract int sendTalkBuffer(ByteBuffer buffer , int size, int params);

    public abstract int setAlarmProbeEx(int flags, TAlarmProbe info);

    public abstract int setRecordMode(int streamId);

    public abstract int getAlarmProbe(int flags, TAlarmProbe info);

    public abstract int sendKeyboard(TKeyboardCmd cmd);

    public abstract void forceIFrame();

    public abstract int setError(int command, int params);
}
