/*
 * Holds operation, request type and Result codes plus one nested value with a device's network
 * settings. These are DHCP and mode ints; address, gateway, netmask and MAC strings; and Wi-Fi
 * signal, SSID, channel, authentication and encryption fields. Both the outer class and its
 * ValueBean extend the base command model instead of implementing Serializable directly. Values
 * are only stored and returned: nothing parses the address strings or checks the ints.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

/**
 * Network information reply.
 */
public class HaiqoraDevNetInfo extends HaiqoraBaseCommandModel {

    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * Null until setValue is called, so getValue().getNet_IPAddr() on a fresh object throws
     * NullPointerException.
     */
    private HaiqoraDevNetInfo.ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public HaiqoraDevNetInfo.ValueBean getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setResult(int result) {
        Result = result;
    }

    public void setValue(HaiqoraDevNetInfo.ValueBean value) {
        Value = value;
    }

    public static class ValueBean extends HaiqoraBaseCommandModel {

        /**
         * An int rather than a boolean, so whatever number arrives is kept, and more than two
         * states can be stored.
         */
        private int Net_DHCP;
        private String Net_IPAddr;
        private String Net_Gateway;
        private String Net_Netmask;
        private String Net_Mac;
        /**
         * A signed int, so negative values are stored unchanged.
         */
        private int Wifi_RSSI;
        private String Wifi_SSID;
        private int Net_Mode;
        private int Wifi_Channel;
        /**
         * AuthType and EncrypType are strings, unlike the int Net_Mode, so no numeric code applies
         * to them.
         */
        private String AuthType;
        private String EncrypType;

        public String getAuthType() {
            return AuthType;
        }

        public String getEncrypType() {
            return EncrypType;
        }

        public int getNet_DHCP() {
            return Net_DHCP;
        }

        public String getNet_Gateway() {
            return Net_Gateway;
        }

        public String getNet_IPAddr() {
            return Net_IPAddr;
        }

        public String getNet_Mac() {
            return Net_Mac;
        }

        public int getNet_Mode() {
            return Net_Mode;
        }

        public String getNet_Netmask() {
            return Net_Netmask;
        }

        public int getWifi_Channel() {
            return Wifi_Channel;
        }

        public int getWifi_RSSI() {
            return Wifi_RSSI;
        }

        public String getWifi_SSID() {
            return Wifi_SSID;
        }

        /**
         * The parameter names equal the field names, so the this. prefix is required. Without it,
         * each setter would assign the parameter to itself and leave the field unchanged.
         */
        public void setAuthType(String AuthType) {
            this.AuthType = AuthType;
        }

        public void setEncrypType(String EncrypType) {
            this.EncrypType = EncrypType;
        }

        public void setNet_DHCP(int Net_DHCP) {
            this.Net_DHCP = Net_DHCP;
        }

        public void setNet_Gateway(String Net_Gateway) {
            this.Net_Gateway = Net_Gateway;
        }

        public void setNet_IPAddr(String Net_IPAddr) {
            this.Net_IPAddr = Net_IPAddr;
        }

        public void setNet_Mac(String Net_Mac) {
            this.Net_Mac = Net_Mac;
        }

        public void setNet_Mode(int Net_Mode) {
            this.Net_Mode = Net_Mode;
        }

        public void setNet_Netmask(String Net_Netmask) {
            this.Net_Netmask = Net_Netmask;
        }

        public void setWifi_Channel(int Wifi_Channel) {
            this.Wifi_Channel = Wifi_Channel;
        }

        public void setWifi_RSSI(int Wifi_RSSI) {
            this.Wifi_RSSI = Wifi_RSSI;
        }

        public void setWifi_SSID(String Wifi_SSID) {
            this.Wifi_SSID = Wifi_SSID;
        }
    }
}
