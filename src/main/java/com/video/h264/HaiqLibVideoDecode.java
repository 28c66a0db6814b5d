/*
 * Implements VideoDecoder over a native decoder addressed by a long handle. createDecoder picks a
 * native decoder type from the requested type and the player's snapshot settings and calls
 * initWithType. decodeFrame or decodeFrameEx then feeds encoded bytes, and getYuv or convertToRgb
 * copies the current picture into a caller buffer, reporting its size through a reused
 * DecodedFrame. Instance methods that touch the handle are synchronized on the instance, so
 * decoding and readout from different threads do not interleave. isArmV6 and countCpuCores read
 * CPU details from /proc and /sys.
 */
package com.video.h264;

import android.os.Handler;

import app.player.VideoPlayer;
import app.camera.player.codec.CodecSupport;
import app.video.DecodedFrame;
import app.video.decoder.VideoDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.regex.Pattern;

public class HaiqLibVideoDecode implements VideoDecoder {
    public static boolean loaded = false;
    /**
     * Stays -1 until init or initWithType runs. getYuv and convertToRgb return an all-zero frame
     * while it is -1; the other methods pass it to native code unchecked.
     */
    private long handle = -1;

    /**
     * Reused by decodeFrame and convertToRgb, so each call overwrites the object that the previous
     * call returned; callers must read its fields before calling again.
     */
    private DecodedFrame decodedFrame = new DecodedFrame();
    /**
     * Kept apart from decodedFrame so that reading YUV does not overwrite the result of
     * decodeFrame or convertToRgb.
     */
    private DecodedFrame yuvFrame = new DecodedFrame();

    public static native int yuv420PDecodeToRGB565(byte[] dataIn, byte[] rgbBuffer, int width, int height);

    public static native void YUV2RGB565(long decodeHandle, byte[] rgbBuffer);

    public static native void YUV2RGB555(long decodeHandle, byte[] rgbBuffer);

    public static native void YUV2RGB444(long decodeHandle, byte[] rgbBuffer);

    public static native void YUV2RGB888(long decodeHandle, byte[] rgbBuffer);

    public static native void YUV2BGR888(long decodeHandle, byte[] rgbBuffer);

    public static native void YUV2RGB32(long decodeHandle, byte[] rgbBuffer);

    public static native void YUV2BGR32(long decodeHandle, byte[] rgbBuffer);

    public static native int L264YUV2RGB(long decodeHandle, byte[] rgbBuffer, int rgbType);

    public static native void L264GetYUV(long decodeHandle, byte[] yuvBuffer);

    public static native int GetPictureType(long decodeHandle);

    public static native int GetPictureWidth(long decodeHandle);

    public static native int GetPictureHeight(long decodeHandle);

    public static native int GetPictureNum(long decodeHandle);

    public static native long L264Decode_InitEx(int thread_count);

    public static native int L264Decode_End(long decodeHandle);

    public static native int L264Decode_DecodeFrameEx(long decodeHandle, byte[] inData, int inCount);

    public static native int L264Decode_DecodeFrame(long decodeHandle, byte[] inCodecData, int inCodecDataCount, byte[] outYuvData, int outYuvDataCount, int iDecodedType);

    public static native long L264Decode_Init();

    /**
     * Declared static synchronized, so native creation from any instance is serialized on the
     * class lock, which is separate from the instance locks.
     */
    public static synchronized native long L264Decode_InitExEx(int thread_count, int num);

    public static native void load_ffmpeg(String jarFilePath);

    public static native void openFFmpegLog(int loglevel);  //输入命令

    /**
     * Ends the native decoder; handle keeps its value afterwards, so later calls do not see -1.
     */
    @Override
    public synchronized void release() {
        L264Decode_End(this.handle);
    }

    @Override
    public void setLogEnabled(boolean openFfmpegLog) {
        // Maps the flag to native log level 1 or 0.
        openFFmpegLog(openFfmpegLog ? 1 : 0);
    }

    /**
     * A zero threadCount is first replaced by the counted cores. If the extended native init is
     * missing, the UnsatisfiedLinkError falls back to L264Decode_Init; both paths return 0.
     */
    @Override
    public synchronized int init() {
        try {
            if (threadCount == 0) {
                threadCount = countCpuCores();
            }
            String log = "CPU Count: " + threadCount;
            handle = L264Decode_InitEx(1);
            return 0;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            handle = L264Decode_Init();
            return 0;
        }
    }

    @Override
    public synchronized int getHeight() {
        return GetPictureHeight(handle);
    }

    /**
     * Defaults to 2; a value of 0 is replaced by the counted cores on the next init or
     * initWithType.
     */
    public int threadCount = 2;

    /**
     * Passes VideoPlayer.retryCount as the first native argument and the type as the second. Like
     * init, it falls back to L264Decode_Init on UnsatisfiedLinkError and returns 0 on both paths.
     */
    @Override
    public synchronized int initWithType(int type) {
        try {
            if (threadCount == 0) {
                threadCount = countCpuCores();
            }
            handle = L264Decode_InitExEx(VideoPlayer.retryCount, type);
            String s = "L264Decode_InitExEx finish:" + type;
            return 0;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            handle = L264Decode_Init();
            return 0;
        }
    }

    @Override
    public synchronized DecodedFrame getYuv(ByteBuffer yuvBuffer) {
        if (-1 == handle) {
            yuvFrame.width = 0;
            yuvFrame.height = 0;
            yuvFrame.length = 0;
            return yuvFrame;
        }
        // array() needs a heap-backed ByteBuffer; a direct buffer throws
        // UnsupportedOperationException. The array is handed over from index 0 whatever the
        // buffer's position.
        L264GetYUV(handle, yuvBuffer.array());
        yuvFrame.width = getWidth();
        yuvFrame.height = getHeight();
        // Planar 4:2:0 size: one luma byte per pixel plus two quarter-size chroma planes, so
        // 640x480 gives 460800 bytes.
        yuvFrame.length = yuvFrame.width * yuvFrame.height * 3 / 2;
        return yuvFrame;
    }

    @Override
    public void setThreadCount(int threads) {
        this.threadCount = threads;
    }

    @Override
    public synchronized DecodedFrame decodeFrame(ByteBuffer in, int inCount, ByteBuffer out, int outCount) {
        // A positive return is taken as the decoded byte count, and only then are width and height
        // queried. Zero or negative leaves the frame reporting all zeros. Decoded type 0 is always
        // requested.
        int type = L264Decode_DecodeFrame(handle, in.array(), inCount, out.array(), outCount, 0);
        if (type > 0) {
            decodedFrame.length = type;
            decodedFrame.width = GetPictureWidth(handle);
            decodedFrame.height = GetPictureHeight(handle);
        } else {
            decodedFrame.length = 0;
            decodedFrame.width = 0;
            decodedFrame.height = 0;

        }
        return decodedFrame;
    }

    @Override
    public synchronized int decodeFrameEx(ByteBuffer in, int inCount) {
        // Returns the native result as is and reads no picture info; getYuv or convertToRgb must
        // follow to obtain the picture.
        int type = L264Decode_DecodeFrameEx(handle, in.array(), inCount);
        return type;
    }

    @Override
    public synchronized DecodedFrame convertToRgb(ByteBuffer buffer, int iDecodedType) {
        if (-1 == handle) {
            decodedFrame.width = 0;
            decodedFrame.height = 0;
            decodedFrame.length = 0;
            return decodedFrame;
        }
        L264YUV2RGB(handle, buffer.array(), iDecodedType);
        // getWidth and getHeight take the same instance lock, which is reentrant, so calling them
        // here does not block.
        decodedFrame.width = getWidth();
        decodedFrame.height = getHeight();
        // 注意根据格式设置大小
        decodedFrame.length = decodedFrame.width * decodedFrame.height * 2;
        return decodedFrame;
    }

    @Override
    public synchronized int getWidth() {
        return GetPictureWidth(handle);
    }

    static {
        if (!(loaded)) {
            try {
                // Failures are caught and loaded is still set to true, so the flag records an
                // attempt; a missing library shows up later as UnsatisfiedLinkError at the first
                // native call.
                System.loadLibrary("Wjaffmpeg");
                System.loadLibrary("HaiqLibVideoDecode");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                loaded = true;
            }
        }
    }

    /**
     * Resets the player first and, in debug-log mode, turns native logging on. Types 0 and 4
     * consult the snapshot source: when it is enabled and CodecSupport.isAvailable passes (checked
     * with true for 0 and false for 4), native type 5 or 6 is used; otherwise the plain type is
     * used and the snapshot source is switched off. Each choice is posted to snapshotCallback on
     * the handler's thread.
     */
    public static HaiqLibVideoDecode createDecoder(VideoPlayer player, int decodeType, Handler handler) {
        // Type 2 is handled by the type-3 branch below.
        if (decodeType == 2) {
            decodeType = 3;
        }
        HaiqLibVideoDecode decoder = new HaiqLibVideoDecode();
        player.reset();
        // The debug-log check turns native ffmpeg logging on, but nothing here turns it off.
        if (player.isDebugLog()) {
            decoder.setLogEnabled(true);
        }
        if (decodeType == 0) {
            if (player.isSnapshotSourceEnabled()) {
                if (CodecSupport.isAvailable(true)) {
                    decoder.initWithType(5);
                    if (player.snapshotCallback != null) {
                        // Posted rather than called directly, so the callback runs later on the
                        // handler's thread, not inside this method.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.snapshotCallback.onDecoderSelected(5, true);
                            }
                        });
                    }
                } else {
                    decoder.initWithType(0);
                    if (player.snapshotCallback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.snapshotCallback.onDecoderSelected(5, false);
                            }
                        });
                    }
                    // Turned off only after the fallback init and the (5, false) report have been
                    // queued; the type-4 branch turns it off before both.
                    player.setSnapshotSource(false, null);
                }
            } else {
                decoder.initWithType(0);
            }
        } else if (decodeType == 4) {
            int ret;
            if (player.isSnapshotSourceEnabled()) {
                if (CodecSupport.isAvailable(false)) {
                    ret = decoder.initWithType(6);
                    if (player.snapshotCallback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.snapshotCallback.onDecoderSelected(6, true);
                            }
                        });
                    }
                } else {
                    player.setSnapshotSource(false, null);
                    if (player.snapshotCallback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                player.snapshotCallback.onDecoderSelected(6, false);
                            }
                        });
                    }
                    // Fallback for type 4: snapshot source off, (6, false) reported, plain type 4
                    // initialized.
                    ret = decoder.initWithType(4);
                }
            } else {
                ret = decoder.initWithType(4);
            }
            if (ret == -1) {
                decoder = null;
            }
        } else if (decodeType == 3) {
            decoder.initWithType(3);
        } else if (decodeType == 1) {
            decoder.initWithType(1);
        }

        // Types other than 0, 1, 3 and 4 (after 2 becomes 3) reach here without any init, so the
        // decoder's handle is still -1.
        return decoder;
    }


    /**
     * Scans /proc/cpuinfo as key:value lines, with later lines overwriting earlier values. Any
     * read or parse error is printed and stops the scan, keeping what was found so far. Only the
     * name ARM with version 6 returns true.
     */
    public static boolean isArmV6() {
        String cpuName = null;
        int cpuVersion = 0;
        try {
            InputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            try {
                String line = "";
                String[] result = null;
                while ((line = br.readLine()) != null) {
                    result = line.split(":");
                    // Lines that do not split into exactly two parts are skipped: blank lines,
                    // lines with an empty value, and values that themselves contain a colon.
                    if (result.length != 2) {
                        continue;
                    }
                    String key = result[0].trim();
                    String value = result[1].trim();
                    if (key.compareTo("Processor") == 0) {
                        // When "ARMv" is absent, indexOf returns -1, so scanning starts at index 3
                        // of the value, and any digits found there are taken as the version.
                        int pos = value.indexOf("ARMv") + 4;
                        String cpuVerStr = "";
                        // Collects consecutive digits after "ARMv", so "ARMv7 Processor rev 3"
                        // yields "7".
                        while (pos < value.length()) {
                            String c = value.charAt(pos) + "";
                            if (c.matches("\\d")) {
                                cpuVerStr += c;
                            } else {
                                break;
                            }
                            pos++;
                        }
                        String cpuInfo = "Cpu Name is " + value;
                        cpuName = "ARM";
                        // With no digits found, cpuVersion keeps its earlier value, but cpuName is
                        // still set to ARM.
                        if (cpuVerStr.length() != 0) {
                            cpuVersion = Integer.parseInt(cpuVerStr);
                        }
                    } else if (key.compareToIgnoreCase("Features") == 0) {
                        boolean isSurppotNeon = value.contains("neon");
                    } else if (key.compareToIgnoreCase("model name") == 0 && value.contains("Intel")) {
                        cpuName = "INTEL";
                    } else if (key.compareToIgnoreCase("cpu family") == 0) {
                        // A non-numeric value throws NumberFormatException, which the outer catch
                        // prints after the finally block closes the streams.
                        cpuVersion = Integer.parseInt(value);
                    }
                }
            } finally {
                br.close();
                isr.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A file with neither a Processor line nor an Intel model name leaves cpuName null and
        // gives false.
        if (cpuName != null) {
            String cpuInfo = "cpuname is " + cpuName + " NO. is " + cpuVersion;
            if ("ARM".equals(cpuName) && cpuVersion == 6) {
                return true;
            }
        }
        return false;
    }


    /**
     * Counts entries in /sys/devices/system/cpu whose whole name is "cpu" plus one digit, so only
     * cpu0 to cpu9 match; a device listing cpu0 to cpu11 gives 10. If listFiles returns null,
     * reading its length throws NullPointerException, which is caught so the method returns 1.
     */
    private int countCpuCores() {
        try {

            class CpuDirFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            String log = "CPU Count: " + files.length;
            int coreCount = files.length;
            return coreCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

}
