// Part of the stand-in for the vendor's native media libraries (libHaiqLibProtocol's mp4 parser,
// libHaiqLibHlsDecode, libHaiqLibMakeMP4): reads a media file from a path or an http(s) URL, finds the
// JPEG pictures in it (what the camera stand-in sends and the app's recorder muxes unchanged), and reads
// an MP4's duration and video sample count from its boxes (mvhd, mdhd, stsz).
package stubs.camera;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class MediaFiles {
	private MediaFiles() {
	}

	/** The bytes at a file path, file: or http(s): URL; null when it can't be read. */
	public static byte[] read(String where) {
		if (where == null || where.isEmpty()) return null;
		try (InputStream in = where.contains("://") ? new URL(where).openStream() : new FileInputStream(where)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[64 * 1024];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** {offset, length} of each whole JPEG picture (SOI ... EOI) in data. */
	public static List<int[]> jpegs(byte[] data) {
		List<int[]> out = new ArrayList<>();
		if (data == null) return out;
		int i = 0;
		while (i + 3 < data.length) {
			if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFF) == 0xD8 && (data[i + 2] & 0xFF) == 0xFF) {
				int end = endOfJpeg(data, i + 2);
				if (end < 0) break;
				out.add(new int[]{i, end - i});
				i = end;
			} else {
				i++;
			}
		}
		return out;
	}

	// walks the marker segments up to the scan, then looks for EOI
	private static int endOfJpeg(byte[] d, int p) {
		while (p + 3 < d.length) {
			if ((d[p] & 0xFF) != 0xFF) return -1;
			int m = d[p + 1] & 0xFF;
			if (m == 0xD9) return p + 2;
			int len = ((d[p + 2] & 0xFF) << 8) | (d[p + 3] & 0xFF);
			if (m == 0xDA) {
				int q = p + 2 + len;
				while (q + 1 < d.length) {
					if ((d[q] & 0xFF) == 0xFF) {
						int n = d[q + 1] & 0xFF;
						if (n == 0xD9) return q + 2;
						if (n != 0 && (n < 0xD0 || n > 0xD7)) return -1;
					}
					q++;
				}
				return -1;
			}
			p += 2 + len;
		}
		return -1;
	}

	/** {duration ms, video sample count, frames per second} of an MP4 from its boxes; null when
	 *  there is no moov box. */
	public static int[] mp4Info(byte[] data) {
		if (data == null) return null;
		int[] moov = box(data, 0, data.length, "moov");
		if (moov == null) return null;
		long durationMs = 0;
		int[] mvhd = box(data, moov[0], moov[1], "mvhd");
		if (mvhd != null) durationMs = duration(data, mvhd[0]);
		int samples = 0;
		long trackMs = 0;
		for (int[] trak : boxes(data, moov[0], moov[1], "trak")) {
			int[] mdia = box(data, trak[0], trak[1], "mdia");
			if (mdia == null) continue;
			int[] hdlr = box(data, mdia[0], mdia[1], "hdlr");
			if (hdlr == null || !"vide".equals(new String(data, hdlr[0] + 8, 4))) continue;
			int[] mdhd = box(data, mdia[0], mdia[1], "mdhd");
			if (mdhd != null) trackMs = duration(data, mdhd[0]);
			int[] minf = box(data, mdia[0], mdia[1], "minf");
			int[] stbl = minf == null ? null : box(data, minf[0], minf[1], "stbl");
			int[] stsz = stbl == null ? null : box(data, stbl[0], stbl[1], "stsz");
			if (stsz != null) samples = u32(data, stsz[0] + 8);
			break;
		}
		if (trackMs > 0) durationMs = trackMs;
		int fps = durationMs > 0 ? (int) Math.round(samples * 1000.0 / durationMs) : 0;
		return new int[]{(int) durationMs, samples, fps};
	}

	// duration of an mvhd/mdhd box body (version 0 or 1) in ms
	private static long duration(byte[] d, int body) {
		int version = d[body] & 0xFF;
		long scale, dur;
		if (version == 1) {
			scale = u32(d, body + 20) & 0xFFFFFFFFL;
			dur = ((u32(d, body + 24) & 0xFFFFFFFFL) << 32) | (u32(d, body + 28) & 0xFFFFFFFFL);
		} else {
			scale = u32(d, body + 12) & 0xFFFFFFFFL;
			dur = u32(d, body + 16) & 0xFFFFFFFFL;
		}
		return scale == 0 ? 0 : dur * 1000 / scale;
	}

	// {body start, body end} of the first child box of that type in [from, to)
	private static int[] box(byte[] d, int from, int to, String type) {
		List<int[]> all = boxes(d, from, to, type);
		return all.isEmpty() ? null : all.get(0);
	}

	private static List<int[]> boxes(byte[] d, int from, int to, String type) {
		List<int[]> out = new ArrayList<>();
		int p = from;
		while (p + 8 <= to) {
			long size = u32(d, p) & 0xFFFFFFFFL;
			int head = 8;
			if (size == 1 && p + 16 <= to) {
				size = ((u32(d, p + 8) & 0xFFFFFFFFL) << 32) | (u32(d, p + 12) & 0xFFFFFFFFL);
				head = 16;
			} else if (size == 0) {
				size = to - p;
			}
			if (size < head || p + size > to) break;
			if (type.equals(new String(d, p + 4, 4))) out.add(new int[]{p + head, (int) (p + size)});
			p += (int) size;
		}
		return out;
	}

	private static int u32(byte[] d, int p) {
		return ((d[p] & 0xFF) << 24) | ((d[p + 1] & 0xFF) << 16) | ((d[p + 2] & 0xFF) << 8) | (d[p + 3] & 0xFF);
	}
}
