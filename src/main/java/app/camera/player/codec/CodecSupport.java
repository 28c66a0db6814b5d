/*
 * Scans the phone's regular codec list for a decoder that handles the chosen MIME type and is not
 * one of Google's software codecs, and answers true at the first match.
 */
package app.camera.player.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether the phone has a hardware decoder the native decoder can hand frames to:
 * H.264 when h264 is true, H.265 otherwise.
 */
public class CodecSupport {
    public static boolean isAvailable(boolean h264) {
        String mime = h264 ? "video/avc" : "video/hevc";
        try {
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (info.isEncoder()) {
                    continue;
                }
                // Lowercased so the prefix checks match whatever case the codec name uses.
                String name = info.getName().toLowerCase();
                // Google's software codecs don't count as hardware.
                if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    // equalsIgnoreCase matches the MIME type even when a codec reports it in
                    // another case.
                    if (type.equalsIgnoreCase(mime)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException while listing codecs is logged and answered with false, the same
            // as finding no match.
            e.printStackTrace();
        }
        return false;
    }
}
