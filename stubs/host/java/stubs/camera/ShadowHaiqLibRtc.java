// Stand-in for the vendor's echo-cancellation library libHaiqLibRtc.so behind com.stream.HaiqLibRtc:
// answers AcemInit, the one native the app calls (from getInstance), by keeping the settings it is given.
// HaiqLibRtc runs as written.
package stubs.camera;

import com.stream.HaiqLibRtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HaiqLibRtc.class)
public class ShadowHaiqLibRtc {
	public int sampleRate, frameSamples, echoDelayMs;

	/** 0 for the 8 kHz or 16 kHz rates the canceller works at, -1 otherwise. */
	@Implementation
	protected int AcemInit(int sampleRate, int channels, int echoDelayInms) {
		if (sampleRate != 8000 && sampleRate != 16000) return -1;
		this.sampleRate = sampleRate;
		this.frameSamples = channels;
		this.echoDelayMs = echoDelayInms;
		return 0;
	}
}
