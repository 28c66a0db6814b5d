/*
 * Implements PlayerApi on top of an Mp4StreamParser, which connects, demuxes and controls
 * playback. The expected order is setPlaybackSource to store the url and the VideoPlayer callback,
 * then reconnect to create the buffers and the parser and to prepare and play. After that,
 * readFrame and readFrame3 are called repeatedly to pull video and audio frames, and close or
 * release ends the session. Seeking, speed changes and commands reach the parser only while it
 * exists. Most of the remaining interface methods return fixed values without doing anything.
 */
package app.camera.control;

import app.player.VideoPlayer;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.Date_Time;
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
import com.stream.Mp4StreamParser;

import java.nio.ByteBuffer;

public class StreamPlayer implements PlayerApi {

    public VideoPlayer callback;

    /**
     * Set to 0 by close, release and each frame read that returns data; nothing else here changes
     * it.
     */
    public int readState = 0;

    public int channel = 0;

    /**
     * Passed to parser.prepare in reconnect; starts at 1.
     */
    public int mode = 1;

    /**
     * Cached channel count; getChannelCount refreshes it from the parser and returns the cached
     * value when no parser exists.
     */
    public int channelCount = 0;

    /**
     * Local status, starting at 104, set to 2 by close and release and to 3 by one failure path in
     * reconnect; getStatus reports it only when there is no parser or when it is -11.
     */
    private int state = 104;
    /**
     * 视频缓存
     */
    public ByteBuffer videoBuffer = null;

    /**
     * 音频缓存
     */
    public ByteBuffer audioBuffer = null;

    /**
     * Created lazily by reconnect and set to null by close and release.
     */
    private Mp4StreamParser parser = null;

    /**
     * Address and login passed to parser.prepare; setPlaybackSource sets url, and the other public
     * fields are assigned from outside or keep their defaults.
     */
    public String url = null;
    public int port = 0;
    public String user = null;
    public String password = null;
    public int parserType = 0;
    public String name = null;
    public boolean enabled = true;

    public StreamPlayer(int parserType){
        this.parserType = parserType;
    }

    /**
     * 解析 host[:port][/path] 形式的地址，默认端口80，默认路径"/"
     */
    public static class ServerAddress {
       public String host;
       public  int port;
        public boolean secure = false;
        public String path;

       /**
        * Examples: "cam.local:554/live" gives host cam.local, port 554 and path /live;
        * "cam.local/live" gives port 80. A colon is expected before the first slash, and a
        * non-numeric port makes Integer.parseInt throw NumberFormatException.
        */
       public ServerAddress(String url){
           int index = url.indexOf(':');
           int index2 = url.indexOf('/');
           if(index == -1){
               port = 80;
               if(index2 == -1){
                   path = "/";
                   host = url;
               }else {
                   path = url.substring(index2);
                   host = url.substring(0, index2);
               }
           }else {
               host = url.substring(0,index);
               if (index2 == -1) {
                   port = Integer.parseInt(url.substring(index + 1));
                   path = "/";
               } else {
                   port = Integer.parseInt(url.substring(index + 1, index2));
                   path = url.substring(index2);
               }
           }
       }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Returns null when no parser exists; otherwise returns the parser's answer for storeType.
     */
    @Override
    public TMp4FileInfo getFileInfo(String storeType) {
        if(parser != null){
            return parser.getFileInfo(storeType);
        }
        return null;
    }

    /**
     * -11 takes priority even over a live parser; otherwise the parser's status is returned when a
     * parser exists, and the locally stored state when it does not, for example 2 after close.
     */
    @Override
    public int getStatus() {
        int state = this.state;
        if(state == -11){
            return state;
        }else if(parser != null){
            state = parser.getStatus();
        }
        return state;
    }

    /**
     * Only records the url and the callback for the next reconnect; it returns false without
     * connecting.
     */
    @Override
    public boolean setPlaybackSource(String devRecordtype, VideoPlayer callback) {
        this.callback = callback;
        url = devRecordtype;
        return false;
    }

    /**
     * Ignores all its arguments and returns false; here the connection comes from the public
     * fields and reconnect.
     */
    @Override
    public boolean setupPlayer(int mode, String ip, String user, String pwd, int port, int channel, int recordType, VideoPlayer callback) {
        return false;
    }

    /**
     * Returns true even before reconnect or after close; because it is synchronized, it waits
     * while reconnect, close or release runs.
     */
    public synchronized boolean isReady(){
        return true;
    }

    /**
     * Always tears down first, so any previous parser is stopped and released before a new one is
     * created below.
     */
    @Override
    public synchronized boolean reconnect(int reconnectNum) {
        try {
            this.close();
            // New buffers are allocated for each connection: 1048576 bytes for video and 20480
            // bytes for audio.
            videoBuffer = ByteBuffer.allocate(1024 * 1024);
            audioBuffer = ByteBuffer.allocate(1024 * 20);
            if(parser == null){
                parser = new Mp4StreamParser();
            }
            if(parser == null) {
                this.setStatus(3);
                return false;
            }

            // prepare and play both report failure with a result of 0 or less; reconnect then
            // returns false and leaves the parser for close to release.
            int ret = parser.prepare(url, port, user, password, channel, mode);
            if (ret <= 0) {
                return false;
            }
            // Blocks 200 ms after prepare and again after play; since the method is synchronized,
            // close, release and isReady wait during these pauses.
            Thread.sleep(200);
            // A nonzero value read from the callback's lastError is applied as the play speed
            // before play. If callback is null, the resulting NullPointerException is caught and
            // reconnect returns false.
            int speed = callback.lastError;
            if(speed != 0){
                //重新设置上次播放速率
                playSpeed = speed;
                parser.setSpeed(playSpeed);
            }
            ret = parser.play();
            if (ret <= 0) {
                return false;
            }
            Thread.sleep(200);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the parser's state, or 0 when there is no parser.
     */
    @Override
    public int getState() {
        if(parser != null){
            return parser.getState();
        }
        return 0;
    }

    /**
     * Without a parser the speed is only stored and 0 is returned. reconnect does not resend this
     * stored value; it sends the callback's value when that value is nonzero.
     */
    public int setPlaySpeed(int speed) {
        playSpeed = speed;
        int ret = 0;
        if(parser != null){
            ret = parser.setSpeed(playSpeed);
        }
        return ret;
    }

    /**
     * Last requested speed, starting at 100; setPlaySpeed and reconnect both update it.
     */
    public int playSpeed = 100;

    @Override
    public int getChannelCount() {
        if(parser != null){
            channelCount = parser.getChannelNum();
        }
        return channelCount;
    }

    /**
     * Returns the parser's progress, or 0 when there is no parser.
     */
    public int getProgress() {
        if(parser != null){
            return parser.getProgress();
        }
        return 0;
    }

    /**
     * Returns 5, and getInvalidValue below returns -1; neither method consults the parser.
     */
    public int getVersion2() {
        return 5;
    }

    public int getInvalidValue() {
        return -1;
    }

    /**
     * 设置通道
     * @param channel 通道号
     */
    public void setChannel(int channel) {
        // Read by sendCommand and sendCommandArgs and by the next prepare in reconnect.
        this.channel = channel;
    }

    @Override
    public boolean startPlayback(TDateTime start, TDateTime end, int channel) {
        return false;
    }

    @Override
    public boolean playbackRange(TDateTime start, TDateTime end, int channel) {
        return false;
    }

    @Override
    public boolean startPlaybackByTime(TDateTime start, TDateTime end, int channel, int mode, int rec_type, byte[] url) {
        return false;
    }

    /**
     * 跳转到指定秒数对应的时分秒位置
     */
    @Override
    public boolean setMute(int startTime, int seekType){
        // Splits startTime seconds into hours, minutes and seconds, then seeks the parser there;
        // seekType is ignored. For example, 3725 s gives 1 h 2 min 5 s, and 90000 s gives 25 h,
        // which is stored as hour 1 after modulo 24.
        long allSecond = startTime;
        long allHour = allSecond / 3600;
        long allMinute = allSecond % 3600 / 60;
        allSecond = allSecond % 60;

        Date_Time time = new Date_Time();
        // The date fields stay zero, so the seek receives only a time of day.
        time.year = 0;
        time.month = 0;
        time.day = 0;
        time.hour = (byte) (allHour % 24);
        time.minute = (byte) allMinute;
        time.second = (byte) allSecond;
        time.minsecond = 0;

        if(parser != null){
            parser.seek(time);
            return true;
        }
        return false;
    }

    /**
     * Adds the current channel as the third argument; exceptions from the parser are printed and
     * not rethrown.
     */
    @Override
    public void sendCommand(int mode, int parm) {
        try {
            if(parser != null){
                parser.sendCommand(mode, parm, channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommandArgs(int mode, int parm){
        try {
            if(parser != null){
                parser.sendCommandArgs(mode, parm, channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStatus(int status){
        this.state = status;
    }

    /**
     * Like setupPlayer, ignores its arguments and returns false.
     */
    @Override
    public boolean setupLive(int mode, String ip, int port, String user, String pwd, int channel, int recordType, int encryType, VideoPlayer callback) {
        return false;
    }

    /**
     * Passes startTime, endTime and speed as the three arguments of parser.sendCommandArgs,
     * whereas sendCommandArgs above passes the channel third.
     */
    public void setPlayRange(int startTime, int endTime, int speed){
        try {
            if(parser != null){
                parser.sendCommandArgs(startTime, endTime, speed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean resumePlay(TVideoFile tFileInfo) {
        return false;
    }

    /**
     * Returns true without playing anything, while resumePlay above returns false.
     */
    @Override
    public synchronized boolean playFile(TVideoFile tFileInfo) {
        return true;
    }

    /**
     * stopStream and stopPlayback forward to the parser but, unlike close, keep the parser and the
     * buffers.
     */
    @Override
    public void stopStream(){
        if(parser != null){
            parser.stopStream();
        }
    }

    @Override
    public void stopPlayback(){
        if(parser != null){
            parser.stopPlayback();
        }
    }

    /**
     * Performs the same teardown as close: stops and releases the parser, sets status 2 and drops
     * both buffers; a later reconnect rebuilds them.
     */
    public synchronized void release() {
        try {
                readState = 0;
                if (parser != null) {
                    parser.stop();
                    parser.release();
                    parser = null;
                }
                setStatus(2);
                videoBuffer = null;
                audioBuffer = null;
                readState = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        // The parser is stopped before it is released, and both buffers become null, so readFrame
        // and readFrame3 return null until the next reconnect.
        try {
                readState = 0;
                if(parser != null){
                    parser.stop();
                    parser.release();
                    parser= null;
                }
                setStatus(2);
                videoBuffer = null;
                audioBuffer = null;
                readState = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRecordPath(String path){
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    public int getPlayMode() {
        return 0;
    }

    /**
     * The buffer is rewound and filled by readVideoFrame, then rewound again, and iLen bytes are
     * copied into a new array on the frame. The returned frame therefore owns its data, and the
     * buffer can be refilled on the next call. A zero length, or a missing buffer or parser, gives
     * null.
     */
    @Override
    public TSourceFrame readFrame() {
        ByteBuffer videoBuffer = this.videoBuffer;
        Mp4StreamParser parser = this.parser;
        if(videoBuffer !=null && parser != null) {
            videoBuffer.position(0);
            // Parser and buffer are read once above, so a concurrent close does not null them
            // during the read.
            TSourceFrame frame = parser.readVideoFrame(videoBuffer);
            if (frame.iLen == 0) {
                return null;
            }
            readState = 0;
            if (videoBuffer != null) {
                videoBuffer.position(0);
            if(videoBuffer != null) {
                frame.iData = new byte[frame.iLen];
                videoBuffer.get(frame.iData, 0, frame.iLen);
                return frame;
            }
        }
        }
        return null;
    }

    /**
     * Audio counterpart of readFrame, using audioBuffer. Any exception, including one caused by a
     * missing parser, is printed, and null is returned.
     */
    @Override
    public TSourceFrame readFrame3() {
        try {
            if(audioBuffer != null) {
                audioBuffer.position(0);
                TSourceFrame frameInfo = parser.readAudioFrame(audioBuffer);
                if (frameInfo.iLen == 0) {
                    return null;
                }
                readState = 0;
                if (audioBuffer != null) {
                    audioBuffer.position(0);
                    if(audioBuffer != null) {
                        // A frame longer than 10240 bytes whose EncodeType is not 10 is returned
                        // without the copy, so its iData keeps whatever readAudioFrame left there.
                        if (frameInfo.iLen > 10240 && frameInfo.EncodeType != 10) {
                            String message = "Error AudioFrame:" + frameInfo.iLen;
                        } else {
                            frameInfo.iData = new byte[frameInfo.iLen];
                            audioBuffer.get(frameInfo.iData, 0, frameInfo.iLen);
                        }
                        return frameInfo;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * From here on, most interface methods return a fixed 0, false or null, and they neither call
     * the parser nor change any state.
     */
    @Override
    public boolean initialize(String eseeId, int type, VideoPlayer VideoPlayer) {
        return false;
    }

    @Override
    public boolean playBackRange(TDateTime tStartTime, TDateTime tEndTime, int playSpeed, int index, int mode, byte[] fileName) {
        return false;
    }

    @Override
    public byte[] getMediaFrame(int index, int param, TMediaFrameInfo tmfi) {
        return null;
    }

    @Override
    public int ctrlCommand(int nCmd, int param) {
        return 0;
    }

    @Override
    public int ctrlCommandBare(int channel, int param) {
        return 0;
    }

    @Override
    public int getFlags(){
        return 0;
    }

    @Override
    public int queryMotionDetect(TAlarmMotionDetect tAlarmMotionDetect) {
        return 0;
    }

    @Override
    public int setAlarmMotion(TAlarmMotionDetect tAlarmMotionDetect) {
        return 0;
    }

    @Override
    public int getCode(int seekTime) {
        return 0;
    }

    @Override
    public int setAlarmProbe(TAlarmProbe tAlarmProbe) {
        return 0;
    }

    @Override
    public int getChannelValue(int cmd, int value) {
        return 0;
    }


    @Override
    public int sendData(int type, int argType, byte[] data, int dataLen) {
        return 0;
    }

    @Override
    public int readParam(int command, int type) {
        return 0;
    }

    @Override
    public int startMonitor() {
        return 0;
    }

    @Override
    public byte[] transact(int command, byte[] data) {
        return null;
    }

    @Override
    public int snapShot(TDevSnapShot tDevSnapShot) {
        return 0;
    }

    @Override
    public TDevChannelInfo getChannelInfo() {
        return null;
    }

    @Override
    public boolean playRecord(TRecFileInfo tRecFileInfo, TDateTime tStartTime, TDateTime tEndTime) {
        return false;
    }

    @Override
    public int getNetState() {
        return 0;
    }

    @Override
    public long getSessionId() {
        return 0;
    }

    @Override
    public int startTalk(MediaTalkInfo mediaTalkInfo) {
        return 0;
    }

    @Override
    public int setParam(int command, int param) {
        return 0;
    }

    @Override
    public int setCameraParam(TCameraParam tCameraParam) {
        return 0;
    }

    @Override
    public int setCodec(TDevCodec tDevCodec) {
        return 0;
    }

    @Override
    public TDevCodec getCodec() {
        return null;
    }

    @Override
    public int queryPtz(int command) {
        return 0;
    }

    @Override
    public int getRecordState() {
        return 0;
    }

    @Override
    public int openRecordFile(String fileName) {
        return 0;
    }

    /**
     * Returns 1, where the neighbouring methods return 0; the command string is not sent anywhere.
     */
    @Override
    public int sendDevCommand(String command) {
        return 1;
    }

    @Override
    public void forceIFrame() {

    }

    @Override
    public int setAlarmProbeEx(int channel, TAlarmProbe tAlarmProbe) {
        return 0;
    }

    @Override
    public int queryCameraParam(TCameraParam tCameraParam) {
        return 0;
    }

    @Override
    public int runCommand(int command, int arg1, int arg2, int arg3) {
        return 0;
    }

    @Override
    public int openPlaybackFile(String fileName) {
        return 0;
    }

    @Override
    public int getSoundLevel() {
        return 0;
    }

    @Override
    public int getPlayPos() {
        return 0;
    }

    @Override
    public int getFrameRate() {
        return 0;
    }

    @Override
    public int sendTalkBuffer(ByteBuffer buffer, int size, int mediaType) {
        return 0;
    }

    @Override
    public int getAudioMode() {
        return 0;
    }

    @Override
    public int openSource(String source) {
        return 0;
    }

    @Override
    public int getVersion3() {
        return 0;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public TDevNodeInfor getNodeInfo(){
        return null;
    }

    @Override
    public int getBufferSize() {
        return 0;
    }

    @Override
    public int getPtzStatus(int channel) {
        return 0;
    }

    @Override
    public int setDeviceMode(int showOSD) {
        return 0;
    }

    @Override
    public int setZoom(int channel, int cmd) {
        return 0;
    }

    @Override
    public int setMotionDetectLocal(TAlarmMotionDetect tAlarmMotionDetect) {
        return 0;
    }

    @Override
    public int getDecodeState() {
        return 0;
    }

    @Override
    public int getAlarmMotion(int channel, TAlarmMotionDetect tAlarmMotionDetect) {
        return 0;
    }

    @Override
    public int lockControl(int channel, TLockControl tLockControl) {
        return 0;
    }

    @Override
    public int sendKeyboard(TKeyboardCmd tKeyboardCmd) {
        return 0;
    }

    @Override
    public int getCameraState() {
        return 0;
    }

    @Override
    public int setEncodeParams(int channel, int encType, int encType2, int param, int param2, int param3) {
        return 0;
    }

    @Override
    public int setError(int errorType, int errorCode) {
        return 0;
    }

    @Override
    public int setImageColor(TImageColor tImageColor) {
        return 0;
    }

    @Override
    public boolean playVideoOld(TVideoFile tFileInfo) {
        return false;
    }

    @Override
    public TDevRecordType getRecordType() {
        return null;
    }

    @Override
    public int getPlaybackDuration() {
        return 0;
    }

    @Override
    public boolean playVideoFile(TVideoFile file) {
        return false;
    }

    @Override
    public int queryMotionAlarm(TAlarmMotionDetect tAlarmMotionDetect) {
        return 0;
    }

    @Override
    public int setMotionDetectEx(int channel, TAlarmMotionDetect tAlarmMotionDetect) {
        return 0;
    }

    @Override
    public int setProbe(TAlarmProbe tAlarmProbe) {
        return 0;
    }

    @Override
    public int getErrorState() {
        return 0;
    }

    @Override
    public int setCameraParamEx(int camerNo, TCameraParam camerParm) {
        return 0;
    }

    @Override
    public int downloadRecord(String fileName, TDateTime tStartTime, TDateTime tEndTime) {
        return 0;
    }

    /**
     * Returns true but stores none of the given values; the connection details come from the
     * public fields.
     */
    @Override
    public boolean setDeviceInfo(String host, int port, String user, int channel, int type, String password) {
        return true;
    }

    @Override
    public int stopAlarm(){return 0;}

    public int getAlarmStatus(int mode){return 0;}

    @Override
    public int setDeviceTime(TDateTime timeInfo){return 0;}

    @Override
    public int sendAudioFrame(int param1, int param2, ByteBuffer data, int size){return 0;}

    @Override
    public int getPtz(int command){return 0;}
    @Override
    public DevResponse getDevResponse(int command, byte[] strXmlCmd){return null;}
    @Override
    public int setRecordMode(int mode){return 0;}
    @Override
    public int getImageColor(TImageColor tImageColor){return 0;}
    public int configureStream(int mainSteamSize, int mainSubframe, int extraSteamSize, int extraSubframe, int xmlParamSize, int xmlParamCount){return 0;}

    @Override
    public TAlarmFrame getAlarmFrame(){return null;}

    @Override
    public TDevAlarmEvent getAlarmEvent(){return null;}

    @Override
    public int getProbeStatus(int channel, TAlarmProbe tAlarmProbe){return 0;}

    public int getRecordCount(){return 0;}

    @Override
    public int getAlarmProbe(int channel, TAlarmProbe tAlarmProbe){return 0;}

    @Override
    public int setFaceDetect(TAlarmMotionDetect tAlarmMotionDetect){return 0;}

    @Override
    public boolean login() {
        return false;
    }

    @Override
    public boolean startMonitorClient() {
        return false;
    }

    /**
     * Returns true without creating anything, while login and startMonitorClient above return
     * false.
     */
    @Override
    public boolean createCamera() {
        return true;
    }


}
