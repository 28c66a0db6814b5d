/*
 * Holds one channel name; copy gives callers their own object, sharing only the immutable string.
 */
package com.Player.Source;

public class TDevChannelInfo {
	public String channelName;

	/**
	 * Returns a new instance with the same values, so that the SDK may reuse the one it filled.
	 */
	public static TDevChannelInfo copy(TDevChannelInfo src) {
		TDevChannelInfo dst = new TDevChannelInfo();
		dst.channelName = src.channelName;
		return dst;
	}
}
