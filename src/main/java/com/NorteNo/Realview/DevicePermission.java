/*
 * Enumerates eight device permissions, each tied to a numeric type from 1 to 8 in declaration
 * order.
 */
package com.NorteNo.Realview;

public enum DevicePermission {
    /**
     * 预览
     */
    preview(1),
    /**
     * 音频
     */
    audio(2),
    /**
     * 对讲
     */
    talk(3),
    /**
     * sd卡回放
     */
    sdcard_playback(4),
    /**
     * 推送
     */
    alarm_push(5),
    /**
     * 设置
     */
    settings(6),
    /**
     * 云存储
     */
    cloud_playback(7),
    /**
     * 留守回放
     */
    phone_ring_playback(8),
    ;

    /**
     * Public and not final, so code elsewhere can reassign it after the constructor sets it.
     */
    public int type = 0;

    private DevicePermission(int type) {
        this.type = type;
    }

}
