/*
 * Serializable response model for device recharge status: an error code and message, a success
 * flag and an array of per-device records with status, service start and end times, sn, and combo
 * code, name and description.
 */
package com.NorteNo.Beans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.Serializable;

/**
 * Recharge status information of a device
 */

public class DevRechargeStatus implements Serializable{
    public String errorMessage;
    public int errorCode;
    public boolean success;
    public DevRechargeBody[] data ;

    public static class DevRechargeBody implements Serializable{
        public int status;
        public String serverEndTime;
        public String serverStartTime;
        public String sn;
        public String comboDesc;
        public String comboCode;
        public String comboName;
    }

    /**
     * Returns null instead of throwing when fastjson rejects the text.
     */
    public static DevRechargeStatus toJsonObject(String json){
        DevRechargeStatus bean = null;
        try {
             bean = JSON.parseObject(json, DevRechargeStatus.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
