// Stand-in for the vendor's native HLS/media demuxer libHaiqLibHlsDecode.so behind com.video.hls.HlsDecode
// (cloud recordings and alarm clips): a() fetches the clip at the decoder's url, b() tells what it holds,
// e() hands out its JPEG pictures at the clip's rate, c() its sound (the app reads it as audio; these clips have none), f() its length in ms, h() seeks (seconds, as VideoLayout's seek bar gives).
// HlsDecode itself runs as written.
package stubs.camera;

import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Collections;
import java.util.List;

@Implements(className = "com.video.hls.HlsDecode")
public class ShadowHlsDecode {
	@RealObject
	private Object realDecode;

	private byte[] clip;
	private List<int[]> pictures = Collections.emptyList();
	private int fps = ShadowHaiqLibProtocol.FPS, durationMs;
	private long startedAt;
	private int sent, first;
	private boolean opened;

	private String url() {
		try {
			return (String) realDecode.getClass().getField("url").get(realDecode);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** Opens the clip; 0 when it can't be fetched or holds no picture. */
	@Implementation
	protected long a() {
		clip = MediaFiles.read(url());
		pictures = MediaFiles.jpegs(clip);
		if (clip == null || pictures.isEmpty()) {
			opened = false;
			return 0;
		}
		int[] info = MediaFiles.mp4Info(clip);
		if (info != null && info[2] > 0) fps = info[2];
		durationMs = info != null && info[0] > 0 ? info[0] : pictures.size() * 1000 / fps;
		opened = true;
		startedAt = 0;
		sent = 0;
		first = 0;
		return 1;
	}

	@Implementation
	protected HlsMediaInfo b() {
		HlsMediaInfo info = new HlsMediaInfo();
		info.bHaveVideo = opened;
		info.bHaveAudio = false;
		info.iMediaTime = opened ? (first + sent) * 1000 / fps : 0;
		info.iRet = opened ? 0 : 1;
		return info;
	}

	@Implementation
	protected TSourceFrame c() {
		return null;
	}

	@Implementation
	protected TSourceFrame e() {
		TSourceFrame f = next();
		if (f == null && opened && first + sent < pictures.size()) {
			f = new TSourceFrame();
			f.iLen = 0;
		}
		return f;
	}

	/** The next picture when due at the clip's rate; null when none is due or the clip has ended. */
	private TSourceFrame next() {
		if (!opened || first + sent >= pictures.size()) return null;
		long now = System.currentTimeMillis();
		if (startedAt == 0) startedAt = now;
		if (now < startedAt + sent * 1000L / fps) return null;
		int[] p = pictures.get(first + sent);
		TSourceFrame f = new TSourceFrame();
		f.iData = new byte[p[1]];
		System.arraycopy(clip, p[0], f.iData, 0, p[1]);
		f.iLen = p[1];
		f.EncodeType = 0;
		f.Framekind = 1;
		f.iPTS = (first + sent) * 1000 / fps;
		f.iVideoFrameRate = fps;
		f.dwPlayPos = f.iPTS / 1000;
		sent++;
		return f;
	}

	@Implementation
	protected int f() {
		return opened ? durationMs : 0;
	}

	@Implementation
	protected int h(int position) {
		if (!opened) return -1;
		first = Math.max(0, Math.min(pictures.size(), position * fps));
		sent = 0;
		startedAt = 0;
		return 0;
	}
}
