/*
 * Response model for alarm settings that extends ResponseNewCommon with a data object split into a
 * message part and a voice part. Both parts carry an array of alarm event codes, an arm id and arm
 * and notify states; the message part adds a push type, and the voice part adds interval, renumber
 * and a contact list. Each class overrides toString to print its fields, arrays through
 * Arrays.toString and nested objects through their own toString.
 */
package com.NorteNo.Beans;

import com.Player.web.response.ResponseNewCommon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取告警状态配置响应信息
 */

public class RespAlarmSettings extends ResponseNewCommon{

    public RespAlarmData data;

    @Override
    public String toString() {
        // code, tag and count are inherited from ResponseNewCommon.
        return "RespAlarmSettings{" +
                "data=" + data +
                ", code=" + code +
                ", tag='" + tag + '\'' +
                ", count=" + count +
                '}';
    }

    public static class RespAlarmData implements Serializable {
        public RespAlarmMsg msg;
        public RespAlarmVoice voice;

        @Override
        public String toString() {
            return "RespAlarmData{" +
                    "msg=" + msg +
                    ", voice=" + voice +
                    '}';
        }
    }

    public static class RespAlarmMsg implements Serializable {
        public int[] alarm_events;
        public long arm_id;
        public int arm_state;
        public int notify_state;
        public int push_type;

        @Override
        public String toString() {
            return "RespAlarmMsg{" +
                    "alarm_events=" + Arrays.toString(alarm_events) +
                    ", arm_id=" + arm_id +
                    ", arm_state=" + arm_state +
                    ", notify_state=" + notify_state +
                    ", push_type=" + push_type +
                    '}';
        }
    }

    public static class RespAlarmVoice implements Serializable {
        public int[] alarm_events;
        public long arm_id;
        public int arm_state;
        public int notify_state;
        public int interval;
        public int renumber;
        /**
         * Starts as an empty list, so toString prints [] when nothing fills it.
         */
        public List<UserContacts> notifys = new ArrayList<>();

        @Override
        public String toString() {
            return "RespAlarmVoice{" +
                    "alarm_events=" + Arrays.toString(alarm_events) +
                    ", arm_id=" + arm_id +
                    ", arm_state=" + arm_state +
                    ", notify_state=" + notify_state +
                    ", interval=" + interval +
                    ", renumber=" + renumber +
                    ", notifys=" + notifys +
                    '}';
        }
    }
}
