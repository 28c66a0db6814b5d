/*
 * Serializable set of three integer device options that all default to 0, with constructors that
 * fill oss first and then optionally the password-change and voice values, and a method that turns
 * the object into a fastjson string.
 */
package com.NorteNo.Beans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.Serializable;

/**
 * Custom parameters
 */

public class CustomParam implements Serializable {
    private int deviceChangePwd = 0;    // Device Modification Password
    private int oss = 0;        // Cloud storage type
    private int voice = 0;      // Voice Alarm

    public CustomParam() {
    }

    /**
     * Both getter pairs and both setter pairs use deviceChangePwd; fastjson serializes through
     * getters, so toJsonString writes the value under both names.
     */
    public int getChangeDevicePwd() {
        return deviceChangePwd;
    }

    public int getDeviceChangePwd() {
        return deviceChangePwd;
    }

    public int getOss() {
        return oss;
    }

    public int getVoice() {
        return voice;
    }

    public void setChangeDevicePwd(int changeDevicePwd) {
        this.deviceChangePwd = changeDevicePwd;
    }

    public void setDeviceChangePwd(int deviceChangePwd) {
        this.deviceChangePwd = deviceChangePwd;
    }

    public void setOss(int oss) {
        this.oss = oss;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public CustomParam(int oss) {
        this.oss = oss;
    }

    public CustomParam(int oss, int deviceChangePwd) {
        this.oss = oss;
        this.deviceChangePwd = deviceChangePwd;
    }

    public CustomParam(int oss, int deviceChangePwd, int voice) {
        this.oss = oss;
        this.deviceChangePwd = deviceChangePwd;
        this.voice = voice;
    }

    /**
     * Returns null when fastjson throws JSONException, so callers see null instead of an
     * exception.
     */
    public String toJsonString() {
        try {
            return JSON.toJSONString(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
