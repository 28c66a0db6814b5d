/*
 * Holds one recording type name; copy makes a separate instance holding the same string.
 */
package com.Player.Source;

public class TDevRecordType {
	public String typeName;

	/**
	 * Returns a new instance with the same values, so that the SDK may reuse the one it filled.
	 */
	public static TDevRecordType copy(TDevRecordType src) {
		TDevRecordType dst = new TDevRecordType();
		dst.typeName = src.typeName;
		return dst;
	}
}
