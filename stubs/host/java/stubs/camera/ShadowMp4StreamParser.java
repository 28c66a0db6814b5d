// Stand-in for the native stream and mp4 parser of libHaiqLibProtocol.so behind com.stream.Mp4StreamParser:
// prepare() opens either a media file (path or URL) whose JPEG pictures it then plays, or, when the
// source is no readable file, the camera stand-in at that address; frames come paced at their rate.
// parse()/getFileInfo() read an MP4's frame count, length and rate. Mp4StreamParser runs as written.
package stubs.camera;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;
import com.stream.Mp4StreamParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.List;

@Implements(Mp4StreamParser.class)
public class ShadowMp4StreamParser {
	private FakeCamera camera;
	private byte[] file;
	private List<int[]> pictures;
	private int fps = ShadowHaiqLibProtocol.FPS;
	private volatile boolean prepared, playing, paused;
	private volatile int speed = 1;
	private volatile long startedAt, sent, base, audioSamples;

	@Implementation
	protected int prepare(String url, int port, String user, String password, int channel, int mode) {
		file = MediaFiles.read(url);
		pictures = MediaFiles.jpegs(file);
		if (file != null && !pictures.isEmpty()) {
			int[] info = MediaFiles.mp4Info(file);
			if (info != null && info[2] > 0) fps = info[2];
			camera = null;
		} else if (url != null && !url.isEmpty()) {
			file = null;
			pictures = null;
			camera = FakeCamera.of(port > 0 ? url + ":" + port : url);
		} else {
			return -1;
		}
		prepared = true;
		return 1;
	}

	@Implementation
	protected int play() {
		if (!prepared) return -1;
		startedAt = System.currentTimeMillis();
		sent = 0;
		base = 0;
		audioSamples = 0;
		paused = false;
		playing = true;
		return 1;
	}

	@Implementation
	protected int setSpeed(int speed) {
		long now = System.currentTimeMillis();
		base = position(now);
		startedAt = now;
		sent = 0;
		this.speed = Math.max(1, speed);
		return 0;
	}

	/** Frames (of the file) or ms (live) played so far. */
	private long position(long now) {
		return base + (now - startedAt) * speed * fps / 1000;
	}

	/** 2 while playing, 6 paused, 7 stopped or at the end of the file, 0 before play. */
	@Implementation
	protected int getState() {
		if (!prepared) return 0;
		if (paused) return 6;
		return playing ? 2 : 7;
	}

	@Implementation
	protected int getStatus() {
		return getState();
	}

	@Implementation
	protected int getChannelNum() {
		return prepared ? 1 : 0;
	}

	/** Percent of the file played; 0 for a live source. */
	@Implementation
	protected int getProgress() {
		if (pictures == null || pictures.isEmpty()) return 0;
		long at = Math.min(pictures.size(), base + sent);
		return (int) (at * 100 / pictures.size());
	}

	@Implementation
	protected int seek(Date_Time time) {
		return prepared ? 0 : -1;
	}

	/** Mode 3 pauses, 4 resumes; other commands are accepted without effect. */
	@Implementation
	protected int sendCommand(int mode, int param, int channel) {
		if (!prepared) return -1;
		if (mode == 3 && !paused) {
			base += sent;
			sent = 0;
			paused = true;
		} else if (mode == 4 && paused) {
			startedAt = System.currentTimeMillis();
			paused = false;
		}
		return 0;
	}

	@Implementation
	protected int sendCommandArgs(int arg1, int arg2, int arg3) {
		return prepared ? 0 : -1;
	}

	@Implementation
	protected int stopStream() {
		playing = false;
		return 0;
	}

	@Implementation
	protected int stopPlayback() {
		playing = false;
		return 0;
	}

	@Implementation
	protected int stop() {
		playing = false;
		return 0;
	}

	@Implementation
	protected int release() {
		playing = false;
		prepared = false;
		file = null;
		pictures = null;
		camera = null;
		return 0;
	}

	/** The next picture into buffer from position 0 when due; iLen 0 otherwise. */
	@Implementation
	protected TSourceFrame readVideoFrame(ByteBuffer buffer) {
		TSourceFrame f = new TSourceFrame();
		if (!playing || paused || buffer == null || !buffer.hasArray()) return f;
		long now = System.currentTimeMillis();
		if (now < startedAt + sent * 1000 / ((long) fps * speed)) return f;
		byte[] out = buffer.array();
		int len, w, h;
		if (pictures != null) {
			int index = (int) (base + sent);
			if (index >= pictures.size()) {
				playing = false;
				return f;
			}
			int[] p = pictures.get(index);
			if (p[1] > out.length) return f;
			System.arraycopy(file, p[0], out, 0, p[1]);
			len = p[1];
			w = 0;
			h = 0;
		} else {
			// Live frames are always reported as 640x360 in this stub, whatever size the camera at
			// that address would really stream.
			w = 640;
			h = 360;
			byte[] jpeg = camera.frame(camera.framesSent, now, w, h);
			if (jpeg == null || jpeg.length > out.length) return f;
			System.arraycopy(jpeg, 0, out, 0, jpeg.length);
			len = jpeg.length;
		}
		f.iData = out;
		f.iLen = len;
		f.EncodeType = 0;
		f.Framekind = 1;
		f.iPTS = (int) ((base + sent) * 1000 / fps);
		f.iVideoWidth = w;
		f.iVideoHeight = h;
		f.iVideoFrameRate = fps;
		f.dwPlayPos = getProgress();
		sent++;
		return f;
	}

	/** 20 ms of 8 kHz PCM for a live source when due; iLen 0 otherwise (files carry no sound here). */
	@Implementation
	protected TSourceFrame readAudioFrame(ByteBuffer buffer) {
		TSourceFrame f = new TSourceFrame();
		if (!playing || paused || camera == null || buffer == null || !buffer.hasArray()) return f;
		if (System.currentTimeMillis() < startedAt + audioSamples / 8) return f;
		f.iLen = FakeCamera.tone(buffer.array(), audioSamples, 160);
		f.iData = buffer.array();
		f.iPTS = (int) (audioSamples / 8);
		audioSamples += f.iLen / 2;
		return f;
	}

	@Implementation
	protected TMp4FileInfo getFileInfo(String path) {
		return parse(path);
	}

	/** Frame count, length and rate of an mp4 (or of a file of pictures at 15 a second); null when
	 *  the file can't be read. */
	@Implementation
	protected TMp4FileInfo parse(String path) {
		byte[] data = MediaFiles.read(path);
		if (data == null) return null;
		TMp4FileInfo info = new TMp4FileInfo();
		int[] mp4 = MediaFiles.mp4Info(data);
		if (mp4 != null) {
			info.durationMs = mp4[0];
			info.frameCount = mp4[1];
			info.fps = mp4[2];
		} else {
			info.frameCount = MediaFiles.jpegs(data).size();
			if (info.frameCount == 0) return null;
			info.fps = ShadowHaiqLibProtocol.FPS;
			info.durationMs = info.frameCount * 1000 / info.fps;
		}
		return info;
	}
}
