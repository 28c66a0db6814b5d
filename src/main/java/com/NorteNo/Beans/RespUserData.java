/*
 * Response model for one user's profile, whose data object also holds MsgTime entries for the
 * do-not-disturb settings. toString and toJsonString both render through fastjson. MsgTime keeps a
 * start and end, 0 and 86399 by default, plus a weeks list, and its clone gives each copy its own
 * list.
 */
package com.NorteNo.Beans;

import com.Player.web.response.ResponseNewCommon;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户具体信息
 */

public class RespUserData extends ResponseNewCommon {
    public UserData data;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public static class UserData implements Serializable {
        public long gmt_update;//最后更新时间
        public int id;
        public int state;//状态
        public String user_id;//用户ID
        public String user_name;//用户名
        public String phone;//手机
        public int sex;//性别
        public String areacode = "";//国际电话区号
        public String app_id = "";//应用ID
        public String address;//居住地址
        public String reg_clientid;//注册时客户端ID
        public String reg_app_id;//注册时应用ID
        public String client_ipaddr;//客户端IP地址
        public String email;//邮箱地址
        public int dst;//夏时令
        public int bind_wechat;//是否绑定微信
        public int online_duration;//在线时间
        public List<MsgTime> msg_time_list;//免打扰时间列表
        public MsgTime msg_time_cfg;//免打扰配置信息

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static class MsgTime implements Serializable, Cloneable {
        public int id;
        public int state;
        public String user_id;
        public String app_id = "";
        public String areacode = "";
        public String address;
        public int start = 0;
        public int end = 86399;
        /**
         * Capacity 7 only sizes the backing array; the list starts empty.
         */
        public List<Integer> weeks = new ArrayList<>(7);

        @Override
        public MsgTime clone() {
            try {
                // super.clone copies fields shallowly, so without the next step the copy and the
                // original would share one weeks list; the strings need no copy because they are
                // immutable.
                MsgTime copy = (MsgTime) super.clone();
                if (weeks != null) {
                    copy.weeks = new ArrayList<>(weeks);
                }
                return copy;
            } catch (CloneNotSupportedException e) {
                // Cannot happen since MsgTime implements Cloneable; the AssertionError marks that.
                throw new AssertionError();
            }
        }
    }
}
