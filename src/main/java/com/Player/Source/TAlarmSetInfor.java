/*
 * Turns the cloud's per-device alarm entry into the setting form that callers read, deriving the
 * on flag from the push target list rather than from a field of its own.
 */
package com.Player.Source;

import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.NotifyStateInfo;

/**
 * Alarm push setting of one device: bIfSetAlarm 1 when alarms are pushed, and the push targets.
 */
public class TAlarmSetInfor {
	public String dev_id;
	public int bIfSetAlarm;
	public NotifyStateInfo[] notifies;

	/**
	 * Builds the setting from the cloud's entry for one device. A device counts as alarm-set when
	 * the entry lists at least one push target.
	 */
	public static TAlarmSetInfor toTAlarmSetInfor(DevAlarmInfo devAlarmInfo) {
		TAlarmSetInfor infor = new TAlarmSetInfor();
		infor.dev_id = devAlarmInfo.dev_id;
		// Shares the array itself, not a copy, so changes to it show in both objects.
		infor.notifies = devAlarmInfo.notifies;
		infor.bIfSetAlarm = infor.notifies != null && infor.notifies.length > 0 ? 1 : 0;
		return infor;
	}
}
