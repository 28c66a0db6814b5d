/*
 * Plain recording record with no logic; times are split into short and byte parts, and a byte
 * field holds values only up to 127.
 */
package com.Player.Source;

import java.io.Serializable;

/**
 * One recording on the device storage: start (s*) and end (e*) time, file data, and the day
 * (year, month, day) when it comes from a date search.
 */
@SuppressWarnings("serial")
public class TVideoFile implements Serializable {
	public short syear;
	public short smonth;
	public byte sday;
	public byte shour;
	public byte sminute;
	public byte ssecond;
	public short eyear;
	public short emonth;
	public byte eday;
	public byte ehour;
	public byte eminute;
	public byte esecond;
	public String FileName;
	public int nFileSize;
	public int nFileType;
	public int nParam1;
	public int nParam2;
	public int iCreateMode;
	public int iAlarmEvent;
	/**
	 * These three stay zero unless set, since Java zeroes the fields of a new object.
	 */
	public short year;
	public short month;
	public byte day;
}
