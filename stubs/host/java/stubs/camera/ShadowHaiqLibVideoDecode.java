// Stand-in for the vendor's native decoder libHaiqLibVideoDecode.so / libWjaffmpeg.so behind
// com.video.h264.HaiqLibVideoDecode: decodes the JPEG pictures the camera stand-in sends (javax.imageio)
// into YUV420 (I420) and RGB565, per decoder handle. Other payloads (H.264/H.265) are not decodable
// here and give the decoder's failure result. HaiqLibVideoDecode itself runs as written.
package stubs.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

@Implements(className = "com.video.h264.HaiqLibVideoDecode")
public class ShadowHaiqLibVideoDecode {
	private static final AtomicLong nextHandle = new AtomicLong(0x2000);
	private static final Map<Long, Picture> decoders = new ConcurrentHashMap<>();

	/** The last picture a decoder produced, as 0xRRGGBB pixels. */
	static final class Picture {
		int width, height, count;
		int[] rgb;
	}

	private static long newDecoder() {
		long h = nextHandle.incrementAndGet();
		decoders.put(h, new Picture());
		return h;
	}

	@Implementation
	protected static long L264Decode_Init() {
		return newDecoder();
	}

	@Implementation
	protected static long L264Decode_InitEx(int thread_count) {
		return newDecoder();
	}

	@Implementation
	protected static long L264Decode_InitExEx(int thread_count, int num) {
		return newDecoder();
	}

	@Implementation
	protected static int L264Decode_End(long decodeHandle) {
		return decoders.remove(decodeHandle) != null ? 0 : -1;
	}

	@Implementation
	protected static void openFFmpegLog(int loglevel) {
	}

	/** Decodes one picture; writes it as I420 into outYuvData when that is large enough; returns the
	 *  I420 length, or -1 when the data is no picture. */
	@Implementation
	protected static int L264Decode_DecodeFrame(long decodeHandle, byte[] inCodecData, int inCodecDataCount, byte[] outYuvData,
			int outYuvDataCount, int iDecodedType) {
		Picture p = decode(decodeHandle, inCodecData, inCodecDataCount);
		if (p == null) return -1;
		int len = p.width * p.height * 3 / 2;
		if (outYuvData != null && outYuvData.length >= len) toI420(p, outYuvData);
		return len;
	}

	@Implementation
	protected static int L264Decode_DecodeFrameEx(long decodeHandle, byte[] inData, int inCount) {
		Picture p = decode(decodeHandle, inData, inCount);
		return p == null ? -1 : p.width * p.height * 3 / 2;
	}

	private static Picture decode(long handle, byte[] data, int count) {
		Picture p = decoders.get(handle);
		if (p == null || data == null || count < 4 || count > data.length) return null;
		if ((data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) return null;
		BufferedImage img;
		try {
			img = ImageIO.read(new ByteArrayInputStream(data, 0, count));
		} catch (IOException e) {
			return null;
		}
		if (img == null) return null;
		synchronized (p) {
			p.width = img.getWidth();
			p.height = img.getHeight();
			p.rgb = img.getRGB(0, 0, p.width, p.height, null, 0, p.width);
			p.count++;
		}
		return p;
	}

	@Implementation
	protected static int GetPictureWidth(long decodeHandle) {
		Picture p = decoders.get(decodeHandle);
		return p == null ? 0 : p.width;
	}

	@Implementation
	protected static int GetPictureHeight(long decodeHandle) {
		Picture p = decoders.get(decodeHandle);
		return p == null ? 0 : p.height;
	}

	@Implementation
	protected static int GetPictureNum(long decodeHandle) {
		Picture p = decoders.get(decodeHandle);
		return p == null ? 0 : p.count;
	}

	/** The last picture as RGB565 (two bytes a pixel, little-endian, as Bitmap.Config.RGB_565 copies
	 *  from a buffer); returns its length. */
	@Implementation
	protected static int L264YUV2RGB(long decodeHandle, byte[] rgbBuffer, int rgbType) {
		Picture p = decoders.get(decodeHandle);
		if (p == null || p.rgb == null || rgbBuffer == null) return -1;
		synchronized (p) {
			int n = Math.min(p.rgb.length, rgbBuffer.length / 2);
			for (int i = 0; i < n; i++) {
				int c = p.rgb[i];
				int v = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
				rgbBuffer[2 * i] = (byte) v;
				rgbBuffer[2 * i + 1] = (byte) (v >> 8);
			}
			return n * 2;
		}
	}

	@Implementation
	protected static void YUV2RGB565(long decodeHandle, byte[] rgbBuffer) {
		L264YUV2RGB(decodeHandle, rgbBuffer, 0);
	}

	@Implementation
	protected static void L264GetYUV(long decodeHandle, byte[] yuvBuffer) {
		Picture p = decoders.get(decodeHandle);
		if (p == null || p.rgb == null || yuvBuffer == null || yuvBuffer.length < p.width * p.height * 3 / 2) return;
		toI420(p, yuvBuffer);
	}

	private static void toI420(Picture p, byte[] out) {
		synchronized (p) {
			int w = p.width, h = p.height, cw = (w + 1) / 2;
			int uBase = w * h, vBase = uBase + cw * ((h + 1) / 2);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int c = p.rgb[y * w + x];
					int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
					out[y * w + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
					if ((x & 1) == 0 && (y & 1) == 0) {
						int ci = (y / 2) * cw + x / 2;
						if (vBase + ci < out.length) {
							out[uBase + ci] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
							out[vBase + ci] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
						}
					}
				}
			}
		}
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : Math.min(255, v);
	}
}
