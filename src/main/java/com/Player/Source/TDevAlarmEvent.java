/*
 * Holds one alarm event type name, with a copy helper that detaches it from the SDK's instance.
 */
package com.Player.Source;

public class TDevAlarmEvent {
	public String typeName;

	/**
	 * Returns a new instance with the same values, so that the SDK may reuse the one it filled.
	 */
	public static TDevAlarmEvent copy(TDevAlarmEvent src) {
		TDevAlarmEvent dst = new TDevAlarmEvent();
		dst.typeName = src.typeName;
		return dst;
	}
}
