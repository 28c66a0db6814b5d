// Stand-in for the IP camera that the vendor's native SDK (libHaiqLibProtocol) reaches over P2P or
// its address: one camera in memory per device id. It streams JPEG frames of a test pattern with a
// frame counter, reports its abilities (JSON operation 109), keeps the JSON settings a set command
// sends, records continuously to its "SD card" while it is powered (the process lifetime), accepts
// PTZ and talk, and keeps motion detection and other device settings. Its settings start as a camera's
// would (clock, SD card, light, recording plan, alarms, firmware, hardware information, network); it formats its
// card and upgrades its firmware with progress, and a factory reset restores its first settings.
package stubs.camera;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class FakeCamera {
	private static final Map<String, FakeCamera> CAMERAS = new ConcurrentHashMap<>();

	/** Length of one recording file the camera writes while it runs. */
	public static final long SEGMENT_MS = 5 * 60 * 1000L;

	public final String devId;
	public final long poweredOn = System.currentTimeMillis();
	/** Set values by JSON Operation number. */
	private final Map<Integer, JSONObject> settings = new ConcurrentHashMap<>();
	/** Recordings added besides the continuous ones: {start ms, end ms, type}. */
	private final List<long[]> extraRecordings = Collections.synchronizedList(new ArrayList<>());
	/** Every PTZ command received: {cmd, speed, param, value}. */
	public final List<int[]> ptzLog = Collections.synchronizedList(new ArrayList<>());
	private final Map<Integer, int[]> presets = new ConcurrentHashMap<>();
	public volatile int panX, panY, zoom, focus, iris;
	public volatile boolean talking;
	public volatile long talkBytes;
	/** Motion detection: off, at the middle sensitivity of the levels 1-6. */
	public volatile int motionEnable, motionLevel = 3;
	/** Total frames this camera has sent, over all sessions. */
	public volatile long framesSent;
	/** False while it is out of reach (off, or off the network): nothing connects to it and it answers nothing. */
	public volatile boolean reachable = true;

	/** JSON Operation of the ability query: what the camera supports. */
	public static final int ABILITIES = 109;
	/** JSON Operation of the clock settings: time zone, time, sync type and NTP server. */
	public static final int TIME = 12;
	/** JSON Operation of the SD card: Child 1 recording settings, 2 format, 3 format progress. */
	public static final int STORAGE = 9;
	/** JSON Operation of the light on its channel. */
	public static final int LIGHT = 110;
	/** JSON Operation of the weekly recording plan. */
	public static final int PLAN = 106;
	/** JSON Operation of the alarm settings of a channel (motion, human, cover, loss, intrusion, line, ...). */
	public static final int ALARMS = 112;
	/** JSON Operation of the firmware check; 22 starts an upgrade, 23 reports its progress. */
	public static final int FIRMWARE = 21;
	/** JSON Operation of the hardware information. */
	public static final int HARDWARE = 7;
	/** JSON Operation of its network: address, gateway, netmask, DNS, MAC and the Wi-Fi it is on. */
	public static final int NETWORK = 4;
	/** The settings it left the factory with (JSON text by Operation), which a factory reset restores. */
	private final Map<Integer, String> factory = new ConcurrentHashMap<>();

	private FakeCamera(String devId) {
		this.devId = devId;
		// What this camera supports, as the ability query (109) reports it: its SD recording, image
		// settings, privacy mode (117), multi-channel alarm, a light on its channel (110) and talk.
		try {
			JSONObject a = new JSONObject();
			a.put("Dev_Type", 0);
			a.put("Enable_Storage", 1);
			a.put("Picture_Ctrl", 1);
			a.put("EConfigPic", 0);
			a.put("Cloud_Storage", 1);
			a.put("Enable_Inversion", 1);
			a.put("Enable_Milti_Alarm", 1);
			a.put("Enable_Privacy", 1);
			a.put("Talk_Local", 1);
			a.put("Talk_Radio", 1);
			a.put("Talk_Front_End", 1);
			a.put("Light_Conf", new org.json.JSONArray().put(1));
			settings.put(ABILITIES, a);
			// Its clock (12): NTP sync from the servers in srv_list, the first being the one in use.
			JSONObject time = new JSONObject();
			time.put("time_zone", "GMT+00:00");
			time.put("time_type", 2);
			time.put("srv_list", new org.json.JSONArray()
					.put(new JSONObject().put("srv_addr", "pool.ntp.org").put("srv_port", 123))
					.put(new JSONObject().put("srv_addr", "time.nist.gov").put("srv_port", 123)));
			settings.put(TIME, time);
			// Its SD card (9): recording all day on the main stream, sizes in MB.
			settings.put(STORAGE, new JSONObject().put("Enable", 1).put("Storage_Type", 0).put("Stream_Type", 1)
					.put("Storage_State", 1).put("Storage_Size", 30000).put("Storage_Remain", 12000));
			// Its light (110): a white light that dims, lit 30 s at 60 % on motion.
			settings.put(LIGHT, new JSONObject().put("Version", 1).put("LightType", 2).put("LightModel", 1)
					.put("DimmingEnable", 0).put("PhotoSensitive", 1).put("OpenTime", 30).put("LightBrightness", 60));
			// Its recording plan (106): every day (week 0-6) one slot over the whole day (seconds of the day),
			// the main stream recording by the plan (record_state 2), the sub stream off.
			org.json.JSONArray week = new org.json.JSONArray();
			for (int d = 0; d < 7; d++) {
				week.put(new JSONObject().put("week", d).put("schedule", new org.json.JSONArray().put(new JSONObject()
						.put("start_time", 0).put("end_time", 86340).put("ena_general", 1).put("ena_motion", 0)
						.put("ena_inputalarm", 0).put("ena_analyalarm", 0))));
			}
			settings.put(PLAN, new JSONObject().put("plan", new JSONObject().put("week_sect", week))
					.put("swtich", new org.json.JSONArray().put(new JSONObject().put("stream", 0).put("record_state", 2))
							.put(new JSONObject().put("stream", 1).put("record_state", 0))));
			// Its alarms (112): each type off, with a schedule of every day (Week 0-6) all day long (seconds).
			JSONObject alarms = new JSONObject().put("Channel", 0);
			for (String type : new String[]{"Motion", "Human", "VideoBlind", "VideoLose", "SmartTrack", "espark",
					"zone_intr", "line_intr", "TripWire"}) {
				org.json.JSONArray days = new org.json.JSONArray();
				for (int d = 0; d < 7; d++) {
					days.put(new JSONObject().put("Enable", 1).put("Week", d).put("Time",
							new org.json.JSONArray().put(new JSONObject().put("Start", 0).put("End", 86399))));
				}
				alarms.put(type, new JSONObject().put("Enable", 0).put("Level", 3)
						.put("Timer", new JSONObject().put("TimePlan", days)));
			}
			alarms.getJSONObject("line_intr").put("MaxNumber", 4);
			settings.put(ALARMS, alarms);
			// Its firmware (21): a newer one is offered for download over the air.
			settings.put(FIRMWARE, new JSONObject().put("cur_version", "V1.0.0").put("new_version", "V1.1.0")
					.put("upgrade", 1).put("ota_type", 1).put("reserved", ""));
			// What it is (7): name, model, versions, channels, serials and its cloud link.
			settings.put(HARDWARE, new JSONObject().put("Dev_Name", "IPC").put("Dev_Model", "C1").put("Dev_Type", "IPC")
					.put("SYS_Version", "V1.0.0").put("Extern_Version", "E1.0").put("Publish_Date", "2026-01-01")
					.put("Channel_Num", 1).put("P2P_Version", "3.0").put("P2p_Serial", devId).put("Dev_Serial", devId)
					.put("Cloud_State", 0).put("Cloud_Fail", 0));
			// Its network (4): on the Wi-Fi HomeNet by DHCP, at this machine's address until a run puts it on a LAN.
			int h = devId.hashCode();
			settings.put(NETWORK, new JSONObject().put("Net_DHCP", 1).put("Wifi_SSID", "HomeNet").put("Wifi_RSSI", 80)
					.put("Net_Mac", String.format("02:00:%02X:%02X:%02X:%02X", h >>> 24, h >> 16 & 255, h >> 8 & 255, h & 255)));
			joinLan("127.0.0.1");
			for (Map.Entry<Integer, JSONObject> e : settings.entrySet()) {
				factory.put(e.getKey(), e.getValue().toString());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts it at this address of the network a LAN search finds it on: a /24 whose gateway (.1) is also its DNS. */
	public void joinLan(String ip) {
		String gateway = ip.substring(0, ip.lastIndexOf('.') + 1) + "1";
		JSONObject net = settings.get(NETWORK);
		synchronized (net) {
			try {
				net.put("Net_IPAddr", ip).put("Net_Gateway", gateway).put("Net_Netmask", "255.255.255.0").put("Net_DNS", gateway);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static FakeCamera of(String devId) {
		String key = devId == null ? "" : devId;
		return CAMERAS.computeIfAbsent(key, FakeCamera::new);
	}

	public static void resetAll() {
		CAMERAS.clear();
	}

	// ---------------------------------------------------------------- JSON custom commands

	/**
	 * Answers a device JSON command {Operation, Request_Type, Value}: Request_Type 1 (set) stores the
	 * sent Value fields, 0 (get) returns the stored ones over the request's own Value. The reply echoes
	 * Operation and Request_Type with Result 1; a body that is not JSON gets null.
	 */
	public String command(String json) {
		try {
			JSONObject req = new JSONObject(json);
			int op = req.optInt("Operation", -1);
			int type = req.optInt("Request_Type", 0);
			JSONObject sent = req.optJSONObject("Value");
			JSONObject stored = settings.computeIfAbsent(op, k -> new JSONObject());
			JSONObject value;
			synchronized (stored) {
				if (type == 1 && sent != null) {
					merge(stored, sent);
					if (op == TIME && sent.has("srv_addr")) {
						// the server set becomes the one in use, first in the list
						stored.getJSONArray("srv_list").put(0, new JSONObject()
								.put("srv_addr", sent.get("srv_addr")).put("srv_port", sent.optInt("srv_port")));
					}
					if (op == NETWORK && sent.has("Wifi_Ssid")) {
						stored.put("Wifi_SSID", sent.get("Wifi_Ssid")); // the Wi-Fi it was moved to
					}
					if (op == STORAGE && sent.optInt("Child") == 2) {
						stored.put("State", 1).put("Persentage", 0); // formatting starts
					}
				}
				if (op == 11 && type == 1 && sent != null && sent.optInt("Child") == 2) {
					// factory reset: the settings go back to what it left the factory with (its firmware stays)
					for (Map.Entry<Integer, String> e : factory.entrySet()) {
						if (e.getKey() != FIRMWARE) settings.put(e.getKey(), new JSONObject(e.getValue()));
					}
					settings.keySet().retainAll(factory.keySet());
				}
				if (op == FIRMWARE + 1 && type == 1) {
					// the upgrade starts (22); its progress (23) is asked by this upgrade id
					stored.put("ugid", 1);
					settings.computeIfAbsent(FIRMWARE + 2, k -> new JSONObject()).put("ugid", 1).put("upgrade_state", 1);
				} else if (op == FIRMWARE + 2 && stored.optInt("upgrade_state") == 1) {
					stored.put("upgrade_state", 3); // downloading and writing
				} else if (op == FIRMWARE + 2 && stored.optInt("upgrade_state") == 3) {
					stored.put("upgrade_state", 4); // done: the new firmware runs, none newer is offered
					JSONObject firmware = settings.get(FIRMWARE);
					firmware.put("cur_version", firmware.get("new_version")).put("upgrade", 0);
				}
				if (op == STORAGE && type == 0 && sent != null && sent.optInt("Child") == 3 && stored.optInt("State") == 1) {
					// each progress query finds the format half a card further on; a formatted card is empty
					int done = Math.min(100, stored.optInt("Persentage") + 50);
					stored.put("Persentage", done);
					if (done == 100) {
						stored.put("State", 2).put("Storage_Remain", stored.optInt("Storage_Size"));
					}
				}
				value = sent == null ? new JSONObject() : new JSONObject(sent.toString());
				merge(value, stored);
			}
			JSONObject reply = new JSONObject();
			reply.put("Operation", op);
			reply.put("Request_Type", type);
			reply.put("Result", 1);
			// the cover (107) and loss (108) alarms are read for all its channels, one entry each; a set of
			// these or of the alarm settings (112) is answered with the result alone
			boolean alarm = op == 107 || op == 108 || op == ALARMS;
			if (!alarm || type == 0) {
				reply.put("Value", op == 107 || op == 108 ? new org.json.JSONArray().put(value) : value);
			}
			return reply.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	/** Until when (epoch ms) the alarm of each channel (1-based) is silenced, as the app's release command set it. */
	public final Map<Integer, Long> alarmSilencedUntil = new ConcurrentHashMap<>();

	/**
	 * Data the app sends to the camera through the relay: cmd 102 {"cmd":5,"op":2,"param":{"ch_no",
	 * "time",...}} silences the channel's alarm for time seconds; other data is a JSON command
	 * (command). A body that is not JSON gets null.
	 */
	public String transData(int cmd, String json) {
		try {
			JSONObject req = new JSONObject(json);
			if (cmd == 102 && req.optInt("cmd") == 5 && req.optInt("op") == 2) {
				JSONObject param = req.getJSONObject("param");
				alarmSilencedUntil.put(param.getInt("ch_no"), System.currentTimeMillis() + param.getLong("time") * 1000);
				return req.toString();
			}
		} catch (JSONException e) {
			return null;
		}
		return command(json);
	}

	public JSONObject setting(int operation) {
		return settings.get(operation);
	}

	private static void merge(JSONObject into, JSONObject from) throws JSONException {
		for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
			String k = it.next();
			into.put(k, from.get(k));
		}
	}

	// ---------------------------------------------------------------- configuration structures

	/** Configuration structures (image colour, codec, camera parameters, alarm probe, ...) by kind:
	 *  the public fields the last set carried. */
	private final Map<String, Map<String, Object>> structs = new ConcurrentHashMap<>();

	/** Keeps the public fields of a configuration structure the app sets. */
	public void store(String kind, Object value) {
		if (value == null) return;
		Map<String, Object> fields = new ConcurrentHashMap<>();
		for (java.lang.reflect.Field f : value.getClass().getFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
			try {
				Object v = f.get(value);
				if (v != null) fields.put(f.getName(), v);
			} catch (IllegalAccessException ignored) {
			}
		}
		structs.put(kind, fields);
	}

	/** Fills a structure with what was last stored for its kind; false when nothing was. */
	public boolean load(String kind, Object into) {
		Map<String, Object> fields = structs.get(kind);
		if (fields == null || into == null) return false;
		for (java.lang.reflect.Field f : into.getClass().getFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || java.lang.reflect.Modifier.isFinal(f.getModifiers())) continue;
			Object v = fields.get(f.getName());
			if (v == null) continue;
			try {
				f.set(into, v);
			} catch (IllegalAccessException | IllegalArgumentException ignored) {
			}
		}
		return true;
	}

	/** Channel names of the camera (it has one channel unless a test gives it more). */
	public volatile int channels = 1;

	public List<String> channelNames() {
		List<String> names = new ArrayList<>();
		for (int i = 1; i <= channels; i++) names.add("CH" + i);
		return names;
	}

	/** Names of the recording types among the recordings it keeps (0 continuous, 1 alarm, 2 manual). */
	public List<String> recordTypes() {
		List<String> names = new ArrayList<>();
		for (long[] r : recordings(0, Long.MAX_VALUE)) {
			String n = r[2] == 1 ? "Alarm" : r[2] == 2 ? "Manual" : "Continuous";
			if (!names.contains(n)) names.add(n);
		}
		return names;
	}

	/** Alarm types the camera can raise: motion detection. */
	public List<String> alarmTypes() {
		List<String> names = new ArrayList<>();
		names.add("Motion");
		return names;
	}

	/** Pictures taken on the camera's own storage by a remote snapshot. */
	public volatile int remoteSnapshots;

	// ---------------------------------------------------------------- serial ports and the robot family

	/** Serial ports of the camera that are open, and what was sent through them. */
	public final Map<Integer, Boolean> serialOpen = new ConcurrentHashMap<>();
	public volatile long serialBytes;
	/** State of the robot devices of the same SDK (Kl... calls): work state, power, light, monitor
	 *  mode, last direction, and the clock difference a time sync set (ms). */
	public volatile int workState, monitorMode, lastDirection = -1;
	public volatile boolean poweredUp = true, ledOn;
	public volatile long clockOffsetMs;

	// ---------------------------------------------------------------- PTZ and talk

	/** PTZ codes of the app: 9 up, 10 down, 11 left, 12 right, 35-38 diagonals, 6/5 zoom in/out, 7/8 focus,
	 *  13/14 iris, 15 set preset, 16 clear preset, 39 go to preset (the preset's number in speed), 0 stop. */
	public int ptz(int cmd, int speed, int param, int value) {
		ptzLog.add(new int[]{cmd, speed, param, value});
		int step = Math.max(1, speed) * 4;
		switch (cmd) {
			case 9: panY -= step; break;
			case 10: panY += step; break;
			case 11: panX -= step; break;
			case 12: panX += step; break;
			case 35: panX -= step; panY -= step; break;
			case 36: panX += step; panY -= step; break;
			case 37: panX -= step; panY += step; break;
			case 38: panX += step; panY += step; break;
			case 6: zoom = Math.min(zoom + 1, 8); break;
			case 5: zoom = Math.max(zoom - 1, 0); break;
			case 7: focus++; break;
			case 8: focus--; break;
			case 13: iris++; break;
			case 14: iris--; break;
			case 15: presets.put(speed, new int[]{panX, panY, zoom}); break;
			case 16: presets.remove(speed); break;
			case 39: {
				int[] p = presets.get(speed);
				if (p == null) return -1;
				panX = p[0]; panY = p[1]; zoom = p[2];
				break;
			}
			default: break;
		}
		return 0;
	}

	public boolean hasPreset(int index) {
		return presets.containsKey(index);
	}

	// ---------------------------------------------------------------- recordings

	public void addRecording(long startMs, long endMs, int type) {
		extraRecordings.add(new long[]{startMs, endMs, type});
	}

	/** Recordings overlapping [fromMs, toMs], oldest first: {start ms, end ms, type}. The camera records
	 *  continuously in SEGMENT_MS files from power-on, plus any added ones. */
	public List<long[]> recordings(long fromMs, long toMs) {
		List<long[]> out = new ArrayList<>();
		long now = System.currentTimeMillis();
		for (long s = poweredOn; s < now; s += SEGMENT_MS) {
			long e = Math.min(s + SEGMENT_MS, now);
			if (e >= fromMs && s <= toMs) out.add(new long[]{s, e, 0});
		}
		synchronized (extraRecordings) {
			for (long[] r : extraRecordings) {
				if (r[1] >= fromMs && r[0] <= toMs) out.add(r);
			}
		}
		out.sort((a, b) -> Long.compare(a[0], b[0]));
		return out;
	}

	/** Start of each day (local time) in [fromMs, toMs] that has a recording. */
	public List<Long> recordingDays(long fromMs, long toMs) {
		List<Long> days = new ArrayList<>();
		for (long[] r : recordings(fromMs, toMs)) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(Math.max(r[0], fromMs));
			while (c.getTimeInMillis() <= Math.min(r[1], toMs)) {
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				if (!days.contains(c.getTimeInMillis())) days.add(c.getTimeInMillis());
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		Collections.sort(days);
		return days;
	}

	// ---------------------------------------------------------------- pictures and sound

	/** A JPEG of the test pattern: colour bars moved by the PTZ position and zoom, a bar that
	 *  travels with the frame number, and the frame number in large digits. */
	public byte[] frame(long number, long timeMs, int width, int height) {
		int[] px = pattern(number, timeMs, width, height);
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, width, height, px, 0, width);
		ByteArrayOutputStream out = new ByteArrayOutputStream(width * height / 4);
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			return null;
		}
		framesSent++;
		return out.toByteArray();
	}

	private static final int[] BARS = {0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF, 0x202020};

	int[] pattern(long number, long timeMs, int w, int h) {
		int[] px = new int[w * h];
		int scale = 1 + zoom;
		int barW = Math.max(1, w / BARS.length);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int sx = Math.floorMod((x - w / 2) / scale + w / 2 + panX, w);
				int sy = Math.floorMod((y - h / 2) / scale + h / 2 + panY, h);
				int c = BARS[Math.min(sx / barW, BARS.length - 1)];
				if (sy > h * 3 / 4) c = (sx * 255 / w) * 0x010101;
				px[y * w + x] = c;
			}
		}
		// a bar that moves one step per frame
		int bx = (int) (number * 4 % w);
		for (int y = h * 2 / 3; y < h * 3 / 4; y++)
			for (int x = bx; x < Math.min(w, bx + 8); x++) px[y * w + x] = 0x000000;
		drawNumber(px, w, h, number, 8, 8, Math.max(2, h / 40));
		// time of the picture as HHMMSS
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMs);
		long hms = c.get(Calendar.HOUR_OF_DAY) * 10000L + c.get(Calendar.MINUTE) * 100L + c.get(Calendar.SECOND);
		drawNumber(px, w, h, hms, 8, 8 + 9 * Math.max(2, h / 40), Math.max(1, h / 60));
		return px;
	}

	// 3x5 digit glyphs, one row per 3 bits
	private static final int[] DIGITS = {
			075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

	private static void drawNumber(int[] px, int w, int h, long n, int x0, int y0, int s) {
		String text = Long.toString(n);
		for (int i = 0; i < text.length(); i++) {
			int g = DIGITS[text.charAt(i) - '0'];
			for (int row = 0; row < 5; row++) {
				int bits = (g >> (3 * (4 - row))) & 7;
				for (int col = 0; col < 3; col++) {
					int c = (bits >> (2 - col) & 1) != 0 ? 0x000000 : 0xFFFFFF;
					for (int dy = -1; dy <= s; dy++)
						for (int dx = -1; dx <= s; dx++) {
							int x = x0 + i * 4 * s + col * s + dx, y = y0 + row * s + dy;
							if (x >= 0 && y >= 0 && x < w && y < h) px[y * w + x] = c;
						}
				}
			}
		}
	}

	/** 8 kHz 16-bit mono PCM, little-endian: a quiet 440 Hz tone, sample index from the start. */
	public static int tone(byte[] out, long firstSample, int samples) {
		int n = Math.min(samples, out.length / 2);
		for (int i = 0; i < n; i++) {
			short v = (short) (2000 * Math.sin(2 * Math.PI * 440 * (firstSample + i) / 8000.0));
			out[2 * i] = (byte) v;
			out[2 * i + 1] = (byte) (v >> 8);
		}
		return n * 2;
	}
}
