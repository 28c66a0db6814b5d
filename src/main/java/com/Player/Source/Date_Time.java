/*
 * Bare field holder with no logic; callers set and read each part directly.
 */
package com.Player.Source;

/**
 * The device's record-search time: short year and month, byte-sized day and time of day.
 */
public class Date_Time {
	public short year;
	public short month;
	public byte day;
	public byte hour;
	public byte minute;
	public byte second;
	public byte minsecond;
}
