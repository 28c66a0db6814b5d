/*
 * Holds one alarm or system message as a serializable record. One of three constructors fills it:
 * from a push alarm (TAlarmPushInfor), from a web alarm response (AlarmInfo), or from a system
 * message (TSystemMsg). Which fields get values depends on the source: only the web alarm path
 * sets the image ids and the video link, and only the system message path sets title and message.
 * Callers can read and write the public fields directly as well as through the getters and
 * setters, which add no checks. The integer constants list alarm event codes.
 */
package com.NorteNo.Realview;

import android.content.Context;

import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TSystemMsg;
import com.Player.web.response.AlarmInfo;

import java.io.Serializable;

public class HaiqoraMessageInfo implements Serializable {
    /**
     * The event codes are not in numeric order (0x21 sits between 0x03 and 0x1A, and 0x26 comes
     * last), but every value is distinct, so check a new code against the whole list and not just
     * its neighbours.
     */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_MOTION = 0x02; /* 移动侦测 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_VIDEO_BLIND = 0x03; /* 视频遮蔽报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_HUMAN_DETECT = 0x21; /* 人体侦测报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_TEMPERATURE = 0x1A; /* 温感报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_PERSON_BLACKLIST = 0x16; /* 非法入侵 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_PERSON_WHITELIST = 0x17; /* 合法进入 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_PERSON_STRANGER = 0x1D; /* 人员陌生 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_VEHICLE_ALERT = 0x1F; /* 车牌逗留 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_CAR_WHITELIST = 0x27; /* 合法车辆进入报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_CAR_BLACKLIST = 0x28; /* 非法车辆进入报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_CAR_STRANGER = 0x29; /* 不识别的车辆进入 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_ELECTRIC_CAR = 0x2A; /* 电动车报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_BRIGHT_KITCHEN = 0x2B; /* 明厨亮灶报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_AREA_IN = 0x0C;
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_AREA_INTRUSION = 0x0B;
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_AREA_OUT = 0x0D; /* 智能分析(离开区域) */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_OBJECT_FORGET = 0x0E; /* 智能分析(物品遗留) */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_OBJECT_PICKUP = 0x0F; /* 智能分析(物品拿起) */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_CROSS_LINE = 0x0A; /* 智能侦测(绊线) */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_PERSON_ALERT = 0x1E; /* AI侦测(逗留侦测) */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMART_IPC_FACE_RECOGNITITION = 0x11; /* AI侦测(人脸抓拍) */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_HELMET_ALARM = 0x31; /* 头盔安全报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_FLAME_ALARM = 0x32; /* 明火报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_elevator_door_not_close = 0x33; /* 电梯门没关报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_elevator_overload = 0x34; /* 电梯超载报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_elevator_personnel_trapped = 0x35; /* 电梯人员滞留报警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_FLAMEAREA_UNATTEND = 0x36; /* 明火无人值守（多光谱摄像机） */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_TEMPERATURE_EWARNING = 0x37; /* 温度报警（多光谱摄像机） */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_TEMPERATURE_MUTATION = 0x38; /* 温度突变报警（多光谱摄像机） */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_TEMPERATURE_ESPARK = 0x39; /* 火星报警（多光谱摄像机） */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_FUMES_ALARM = 0x3A; /* 粉尘烟雾告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_REFLECTIVE_CLOTH_ALARM = 0x3B; /* 反光衣告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_GARBAGE_OVERFLOW_ALARM = 0x3C; /* 垃圾满溢告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_GARBAGE_ONGROUND_ALARM = 0x3D; /* 垃圾落地告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_BARREL_UNCOVERED_ALARM = 0x3E; /* 桶盖未盖告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_CHEF_SUIT_ALARM = 0x3F; /* 厨师服告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_CHEF_HAT_ALARM = 0x40; /* 厨师帽告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_MASKS_ALARM = 0x41; /* 面罩检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_CALLING_ALARM = 0x42; /* 打电话检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SMOKING_ALARM = 0x43; /* 吸烟检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_RAT_INFESTATION_ALARM = 0x44; /* 老鼠出没告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_SHIRTLESS_ALARM = 0x45; /* 赤膊检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_CAT_ALARM = 0x46; /* 猫检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_DOG_ALARM = 0x47; /* 狗检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_HIGH_ALARM = 0x48; /* 高空抛物 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_TRIPWIRES_ALARM = 0x49; /* 绊线检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_MOTOR_ALARM = 0x4A; /* 电瓶车入梯检测告警 */
    public static final int NPC_D_MON_CSD_ALARM_EVENT_UVLight = 0x26;
    /**
     * A fixed serialVersionUID lets Java serialization read back objects written before compatible
     * field changes; changing it makes records serialized earlier unreadable.
     */
    private static final long serialVersionUID = -4826959073341616431L;
    /**
     * Every constructor leaves this true; only setNew or a direct write to the field clears it.
     */
    public boolean isNew = true;
    /**
     * alarm_big_image：大图id
     * alarm_small_image：小图id
     */
    public String alarm_big_image,alarm_small_image;
    /**
     * No constructor or setter here touches these two fields, so they stay 0 and false until a
     * caller writes the public field.
     */
    public int newMessageNums;
    public boolean isRequestPic;
    /**
     * type is the alarm event code for both alarm sources and 1 for a system message; state is the
     * alarm state and stays 0 for system messages.
     */
    public int type, state;
    /**
     * title is filled only from a system message, and message only from a system message or
     * createMessageInfo; link_img_id is set only through setLink_img_id or a direct write, since
     * no constructor copies it.
     */
    public String title, message, name, time, deviceId, alarmId, link_video_id, link_img_id;

    /**
     * Leaves strings null and numbers 0, apart from isNew, so the caller fills the record field by
     * field.
     */
    public HaiqoraMessageInfo() {
    }

    /**
     * Builds a record whose only caller-given part is the message text; device name, device id,
     * alarm id and time are fixed strings, state is 1 and type is 2, while title and images stay
     * null.
     */
    public static HaiqoraMessageInfo createMessageInfo(String message) {
        HaiqoraMessageInfo haiqoraMessageInfo = new HaiqoraMessageInfo();
        haiqoraMessageInfo.state = 1;
        haiqoraMessageInfo.name = "device1";
        haiqoraMessageInfo.deviceId = "1023";
        haiqoraMessageInfo.message = message;
        haiqoraMessageInfo.type = 2;
        haiqoraMessageInfo.time = "2014-04-05 12:30";
        haiqoraMessageInfo.alarmId = "123";
        return haiqoraMessageInfo;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarm_big_image() {
        return alarm_big_image;
    }

    public String getAlarm_small_image() {
        return alarm_small_image;
    }

    /**
     * Returns the device id, not the alarm id; setId writes the same field.
     */
    public String getId() {
        return deviceId;
    }

    public String getLink_img_id() {
        return link_img_id;
    }

    public String getLink_video_id() {
        return link_video_id;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarm_big_image(String alarm_big_image) {
        this.alarm_big_image = alarm_big_image;
    }

    public void setAlarm_small_image(String alarm_small_image) {
        this.alarm_small_image = alarm_small_image;
    }

    public void setId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLink_img_id(String link_img_id) {
        this.link_img_id = link_img_id;
    }

    public void setLink_video_id(String link_video_id) {
        this.link_video_id = link_video_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Copies the event code, state, device name and id, time and alarm record id from the push
     * data; images, links, title and message stay null.
     */
    public HaiqoraMessageInfo(Context context, TAlarmPushInfor msg) {
        type = msg.iAlarmType;
        state = msg.iAlarmState;
        name = msg.sDevName;
        deviceId = msg.sDevId;
        type = type;
        time = msg.tAlarmTime;
        alarmId = msg.sAlarmRecordId;
    }

    /**
     * Besides the fields the push constructor copies, takes the small and big image ids and the
     * linked video id from the web response; link_img_id stays null.
     */
    public HaiqoraMessageInfo(Context context, AlarmInfo alarmInfo) {
        type = alarmInfo.alarm_event;
        state = alarmInfo.alarm_state;
        name = alarmInfo.dev_name;
        deviceId = alarmInfo.dev_id;
        time = alarmInfo.alarm_time;
        alarmId = alarmInfo.alarm_id;
        alarm_small_image = alarmInfo.alarm_small_img;
        alarm_big_image = alarmInfo.alarm_big_img;
        link_video_id = alarmInfo.link_video_id;

    }

    /**
     * Marks the record as a system message with type 1 and stores the message id in alarmId, so
     * alarmId holds a message id here; state stays 0 and device name and id stay null.
     */
    public HaiqoraMessageInfo(TSystemMsg systemMsg) {
        type = 1;
        message = systemMsg.content;
        alarmId = systemMsg.id;
        time = systemMsg.time;
        title = systemMsg.title;
    }

}
