/*
 * Command object whose two int codes start at 4 and 1 and whose nested value carries an SSID, a
 * Wi-Fi password and a string named Random. The value is attached with setValue, and until then
 * getValue returns null. Its superclass is the base command model shared with several other
 * commands here.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class DevSetWifiReq extends HaiqoraBaseCommandModel {

    /**
     * The field initialisers give every new instance these codes, and setOperation and
     * setRequest_Type can overwrite them.
     */
    private int Operation=4;
    private int Request_Type=1;
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setValue(ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable  {
        /**
         * There is no no-argument constructor, so every value must be built with all three
         * strings. None of them are checked for null or length.
         */
        public ValueBean(String wifi_Ssid, String wifi_Pwd,String random) {
            Wifi_Ssid = wifi_Ssid;
            Wifi_Pwd = wifi_Pwd;
            Random = random;
        }

        private String Wifi_Ssid;
        private  String Wifi_Pwd;
        private String Random;

        public String getRandom() {
            return Random;
        }

        public String getWifi_Pwd() {
            return Wifi_Pwd;
        }

        public String getWifi_Ssid() {
            return Wifi_Ssid;
        }

        public void setRandom(String random) {
            Random = random;
        }

        public void setWifi_Pwd(String wifi_Pwd) {
            Wifi_Pwd = wifi_Pwd;
        }

        public void setWifi_Ssid(String wifi_Ssid) {
            Wifi_Ssid = wifi_Ssid;
        }
    }
}
