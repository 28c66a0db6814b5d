/*
 * Mutable holder for one channel's alarm state. AlarmSettingsApi.queryAlarmSettings sets only
 * notifyEnabled. The other fields stay at 0, false or null until their setters are called.
 */
package app.model2;

import com.Player.Source.TAlarmMotionDetect;

/**
 * 存储某个通道的报警状态
 */

public class AlarmSettings {
    private long updateTime;
    private int interval;
    /**
     * Separate flag from notifyEnabled. The query in AlarmSettingsApi never sets it, so it reads
     * false there.
     */
    private boolean pushEnabled;//通道推送
    private boolean notifyEnabled;//通道通知
    /**
     * Null unless setMotionDetect is called, so getMotionDetect callers must handle null.
     */
    private TAlarmMotionDetect motionDetect;

    public long getUpdateTime() {
        return updateTime;
    }

    public int getInterval() {
        return interval;
    }

    public TAlarmMotionDetect getMotionDetect() {
        return motionDetect;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMotionDetect(TAlarmMotionDetect motionDetect) {
        this.motionDetect = motionDetect;
    }


}
