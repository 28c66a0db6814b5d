/*
 * Command model for a property report, extending HaiqoraBaseCommandModel with a product key,
 * message id, ack flag, uid and a Params payload made of PropertyData wrappers. Calling setUid
 * fills both uid and id.
 */
package com.NorteNo.Beans.thing;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

/**
 * 属性上报
 */
public class ThingProperty extends HaiqoraBaseCommandModel {

    public String pk = "YOUR_PRODUCT_KEY";

    public String id;

    public int ack = 1;

    public Params params;

    public String uid;

    /**
     * Derives id by appending the current epoch milliseconds to uid, e.g. uid "u1" at 1000 ms
     * gives "u11000"; assigning the uid field directly leaves id unset.
     */
    public void setUid(String uid){
        this.uid=uid;
        id=uid+System.currentTimeMillis();
    }

    /**
     * Carries an action string plus the PropertyData wrappers, except dev_pwd and dev_user.
     */
    public static class Params implements Serializable {
        public String action;
        public PropertyData.SN sn;

        public PropertyData.MAC mac;

        public PropertyData.Version version;

        //防火墙ip
        public PropertyData.FirewallIp firewall_ip;

        //防火墙mac
        public PropertyData.FirewallMac firewall_mac;

        //设备列表
        public PropertyData.ConnList conn_list;

        //连接设备的数量
        public PropertyData.ConnCount conn_conut;

        public PropertyData.ICCID iccid;

        public PropertyData.NetPower net_power;

        public PropertyData.WifiSsid wifi_ssid;// 获取设备ssid
        public PropertyData.WifiPwd wifi_pwd;// 获取设备wifi password
        public PropertyData.Signal signal;// 信号强度
        public PropertyData.Model model;// 型号
        public PropertyData.WifiPower wifi_power;
        public PropertyData.WifiHide wifi_hide;
        public PropertyData.NetControl net_control;
    }


}
