/*
 * A serializable holder that pairs an AlarmInfo from the web response package with display strings
 * and three boolean flags. Every member is a plain getter or setter with no checks, so values are
 * stored and returned exactly as given, null included.
 */
package com.belmero.yuzhiconnect.bean;

import com.Player.web.response.AlarmInfo;

import java.io.Serializable;

public class HaiqoraAlarmBean implements Serializable {
    /**
     * Fixed serial version, so objects written with Java serialization can be read back only while
     * this value stays the same; change it only when the stored form must become incompatible.
     */
    private static final long serialVersionUID = 633550967968406202L;
    /**
     * Like first and last, this defaults to false until a caller sets it; no member here derives
     * one flag from another.
     */
    private boolean select;
    private boolean first;
    private AlarmInfo alarmInfo;
    private boolean last;
    private String devIds;
    private String name;
    private String imgUrl;
    private String connParms;
    private String alarmType;

    public AlarmInfo getAlarmInfo() {
        return alarmInfo;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getConnParms() {
        return connParms;
    }

    public String getDevIds() {
        return devIds;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAlarmInfo(AlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setConnParms(String connParms) {
        this.connParms = connParms;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
