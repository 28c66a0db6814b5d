/*
 * Holds one file entry of a query reply: ids, type, lifecycle, owner, time strings and a thumbnail
 * address, plus a select flag read and written through the accessors below.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

public class HaiqoraQueryFileResult implements  Serializable{
    public String alarmType;
    public String id;
    public int type;
    public int lifecycle;
    public String user_id;
    public String start_time; //开始时间
    public String end_time; //结束时间
    public String create_time; //创建时间
    public String thumb_url; //首帧图片地址
    public String thumb_id;
    public boolean select;
    /**
     * The is-prefix lets bean tooling treat select as a boolean property.
     */
    public boolean isSelect() {
        return select;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }

}
