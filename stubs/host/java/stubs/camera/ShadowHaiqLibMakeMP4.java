// Stand-in for the vendor's ffmpeg library libHaiqLibMakeMP4.so / libWjaffmpeg.so behind
// com.video.h264.HaiqLibMakeMP4: ffmpegExecute runs a "-i <input> -c copy ... <output>" command by copying
// the input (a path or an http(s) URL) to the output on a thread, then reports through the class's own
// ffmpeg_progress/ffmpeg_callback as the native library does (0 done, -1 failed). HaiqLibMakeMP4 runs as written.
package stubs.camera;

import com.video.h264.HaiqLibMakeMP4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@Implements(HaiqLibMakeMP4.class)
public class ShadowHaiqLibMakeMP4 {
	/** The log level last set. */
	public static volatile int logLevel;

	@Implementation
	protected static void ffmpegExecuteLog(int level) {
		logLevel = level;
	}

	/** 0 when the command is taken (its result comes through ffmpeg_callback), -1 when it is no copy
	 *  command with an input and an output. */
	@Implementation
	protected static int ffmpegExecute(int argc, String[] argv) {
		if (argv == null || argc < 4 || argc > argv.length) return -1;
		int i = Arrays.asList(argv).indexOf("-i");
		if (i < 0 || i + 1 >= argc - 1 || !Arrays.asList(argv).contains("copy")) return -1;
		String input = argv[i + 1];
		String output = argv[argc - 1];
		Thread t = new Thread(() -> {
			// Writes the input's bytes unchanged and ignores every other option; ffmpeg with -c
			// copy instead re-muxes the streams into the output's container.
			byte[] data = MediaFiles.read(input);
			int ret = -1;
			if (data != null) {
				File out = new File(output);
				if (out.getParentFile() != null) out.getParentFile().mkdirs();
				try (FileOutputStream fo = new FileOutputStream(out)) {
					fo.write(data);
					ret = 0;
				} catch (IOException e) {
					ret = -1;
				}
			}
			if (ret == 0) HaiqLibMakeMP4.ffmpeg_progress(1f);
			HaiqLibMakeMP4.ffmpeg_callback(ret);
		}, "ffmpeg-standin");
		t.setDaemon(true);
		t.start();
		return 0;
	}
}
