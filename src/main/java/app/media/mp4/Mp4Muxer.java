/*
 * Call init first to open a cache file, then feed frames through writeFrame. writeFrame appends
 * the raw bytes, keeps the latest frame rate, and decides from the first frame whether the stream
 * is H.265. save flushes and copies the stream, so ffmpeg can build an MP4 from that snapshot
 * while writing goes on. finish closes the stream and converts it directly. After finish or a
 * failed init, writes and saves are ignored because out is null.
 */
package app.media.mp4;

import android.content.Context;

import com.video.h264.HaiqLibMakeMP4;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records a clip from the camera's encoded frames (no re-encoding): the frames are appended to a
 * raw H.264/H.265 stream in the cache, and save/finish have the app's ffmpeg copy that stream into
 * the .mp4 at the given frame rate.
 */
public class Mp4Muxer {
    private File streamFile;
    private OutputStream out;
    private int frameCount = 0;
    private int frameRate = 25;
    private boolean hevc = false;

    public void init(Context context) {
        // A null context falls back to the folder named by java.io.tmpdir.
        File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "record");
        dir.mkdirs();
        // The millisecond timestamp in the name gives each recording its own stream file.
        streamFile = new File(dir, "rec_" + System.currentTimeMillis() + ".es");
        try {
            out = new BufferedOutputStream(new FileOutputStream(streamFile));
        } catch (IOException e) {
            e.printStackTrace();
            out = null;
        }
    }

    public synchronized void writeFrame(byte[] data, int len, int fps, int encodeType) {
        if (out == null || data == null || len <= 0) {
            return;
        }
        if (frameCount == 0) {
            // Codec detection runs only on the first frame written, so that frame has to carry the
            // stream's header NAL units.
            hevc = isHevc(data, len);
        }
        if (fps > 0) {
            frameRate = fps;
        }
        try {
            // Math.min stops a len larger than the array from reading past its end.
            out.write(data, 0, Math.min(len, data.length));
            frameCount++;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stream carries no timestamps of its own; frames are written in the order they come. */
    public void writeFrameWithPts(byte[] data, int len, int fps, int encodeType, int pts) {
        writeFrame(data, len, fps, encodeType);
    }

    public synchronized int getFrameCount() {
        return frameCount;
    }

    public void setFrameRate(int fps) {
        if (fps > 0) {
            frameRate = fps;
        }
    }

    /** Writes what has been recorded so far to fileName; recording can go on. */
    public synchronized void save(String fileName) {
        if (out == null) {
            return;
        }
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The copy gives ffmpeg a fixed file while frames keep being appended to the live stream;
        // a failed copy is deleted and nothing is converted.
        File copy = new File(streamFile.getParentFile(), "save_" + System.currentTimeMillis() + ".es");
        if (copyFile(streamFile, copy)) {
            convert(copy, fileName, true);
        } else {
            copy.delete();
        }
    }

    /** Ends the recording and writes it to fileName. */
    public synchronized void finish(String fileName) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
        convert(streamFile, fileName, false);
    }

    /** A temporary stream is deleted once ffmpeg has run the command that reads it. */
    private void convert(File stream, String fileName, boolean temporary) {
        File target = new File(fileName);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // -c copy remuxes without re-encoding. The stream has no timestamps, so -r applies the
        // last positive frame rate to the whole clip. -y overwrites an existing target.
        HaiqLibMakeMP4.execute(new String[]{"ffmpeg", "-y", "-f", hevc ? "hevc" : "h264", "-r", String.valueOf(frameRate),
                "-i", stream.getAbsolutePath(), "-c", "copy", fileName}, temporary ? stream : null);
    }

    private static boolean copyFile(File from, File to) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(from); FileOutputStream o = new FileOutputStream(to)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                o.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** H.265 streams open with a VPS NAL unit (type 32) after the start code. */
    private static boolean isHevc(byte[] data, int len) {
        int i = 0;
        // Scans for the first 00 00 01 start code; a four-byte start code is found at its last
        // three bytes.
        while (i + 3 < len && !(data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1)) {
            i++;
        }
        if (i + 3 >= len) {
            return false;
        }
        int header = data[i + 3] & 0xFF;
        // The HEVC NAL type sits in bits 1 to 6 of the first header byte; for example, header 0x40
        // gives (0x40 >> 1) & 0x3F = 32.
        return ((header >> 1) & 0x3F) == 32;
    }
}
