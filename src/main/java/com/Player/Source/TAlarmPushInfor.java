/*
 * Plain public fields; the alarm time stays a string and is not parsed here.
 */
package com.Player.Source;

/**
 * An alarm pushed by the alarm server.
 */
public class TAlarmPushInfor {
	public int iAlarmType;
	public int iAlarmState;
	public String sDevName;
	public String sDevId;
	public String tAlarmTime;
	public String sAlarmRecordId;
}
