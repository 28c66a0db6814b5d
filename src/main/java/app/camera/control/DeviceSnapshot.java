/*
 * Groups three lists about a device: alarm events, record types and audio/video channels. Each
 * list is null until assigned.
 */
package app.camera.control;

import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevRecordType;

import java.util.List;

/*
 * 设备信息类
 */
public class DeviceSnapshot {
	public List<TDevAlarmEvent> alarmEvents; // 报警信息列表
	public List<TDevRecordType> recordTypes; // 录像类型信息
	public List<TDevChannelInfo> channels;  // 音视频通道信息
}
