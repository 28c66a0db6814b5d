/*
 * Response model holding a list of call records, each a serializable flat row of ids, device and
 * link fields, event, alarm, creation and update times, and read and state flags; the strings that
 * start empty stay non-null when the JSON omits them.
 */
package com.NorteNo.Beans;

import com.Player.web.response.ResponseNewCommon;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 访客记录
 */

public class RespCallRecord extends ResponseNewCommon {

    public List<CallRecord> data;

    public static class CallRecord implements Serializable {
        public int id;
        public int type;
        public String gmt_start = "";
        public String dev_id;//设备ID
        public String gmt_end = "";
        public String link_id;
        public String user_id;
        public int event;
        public String event_str = "";
        public long gmt_alarm;
        public String gmt_alarm_str = "";
        public int state;
        public int read;
        public String link_name;
        public long gmt_create;
        public long gmt_update;
        public String uid;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
