/*
 * Groups device property readings, each wrapped in its own small serializable class with a value
 * field, and most of them also a time field. Single readings carry a String or int, while version,
 * connection count and net control nest a Value class, and the firewall and connection entries are
 * lists. Each time field defaults to System.currentTimeMillis() when the object is constructed, so
 * it records creation time unless it is overwritten. ThingProperty.Params reuses these nested
 * classes for its own fields.
 */
package com.NorteNo.Beans.thing;

import java.io.Serializable;
import java.util.List;

public class PropertyData implements Serializable {


    public SN sn;

    public MAC mac;

    public Version version;

    public FirewallIp firewall_ip;

    public FirewallMac firewall_mac;

    public ConnList conn_list;

    public ConnCount conn_conut;

    public ICCID iccid;

    public NetPower net_power;

    public WifiSsid wifi_ssid;// 获取设备ssid
    public WifiPwd wifi_pwd;// 获取设备wifi password
    public Signal signal;// 信号强度
    public Model model;// 型号
    public WifiPower wifi_power;
    public WifiHide wifi_hide;
    public DevicePassword dev_pwd;
    public DeviceUser dev_user;
    public NetControl net_control;

    public static class NetControl implements Serializable {
        public Value value;


        public static class Value implements Serializable {
            public int up_limit;
            public int down_limit;
        }

        /**
         * Set from the clock at construction; Java deserialization does not run field initializers
         * here and restores the streamed value instead.
         */
        public long time = System.currentTimeMillis();


    }

    public static class DeviceUser implements Serializable {
        public String value;


    }

    public static class DevicePassword implements Serializable {
        public String value;

    }

    public static class Model implements Serializable {
        public String value;

        public long time = System.currentTimeMillis();


    }

    public static class Signal implements Serializable {
        public int value;

        public long time = System.currentTimeMillis();


    }

    public static class WifiHide implements Serializable {
        public int value;

        public long time = System.currentTimeMillis();


    }

    public static class WifiPower implements Serializable {
        public int value;

        public long time = System.currentTimeMillis();


    }

    public static class WifiPwd implements Serializable {
        public String value;

        public long time = System.currentTimeMillis();


    }

    public static class WifiSsid implements Serializable {
        public String value;

        public long time = System.currentTimeMillis();


    }

    /**
     * Unlike most wrappers, SN, MAC, DeviceUser and DevicePassword carry no time field.
     */
    public static class SN implements Serializable {
        public String value;
    }

    public static class MAC implements Serializable {

        public String value;

    }

    public static class Version implements Serializable {
        public Value value;

        public long time = System.currentTimeMillis();


        public static class Value implements Serializable {

            public String title;

            public String value;
        }
    }

    public static class FirewallIp implements Serializable {

        public List<Value> value;

        public long time = System.currentTimeMillis();


        public static class Value implements Serializable {
            public String dest_ip;

            /**
             * Port bounds default to the full range 1 to 65535, so a rule that sets only dest_ip
             * and src_ip still spans every port on both sides.
             */
            public int dest_end_port = 65535;

            public int dest_start_port = 1;

            public int src_end_port = 65535;

            public int src_start_port = 1;

            public String src_ip;

            public int protocol;
        }
    }

    public static class FirewallMac implements Serializable {

        /**
         * Holds plain strings rather than Value objects, unlike the IP firewall list.
         */
        public List<String> value;

        public long time = System.currentTimeMillis();


    }

    public static class ConnList implements Serializable {

        public List<Value> value;

        public long time = System.currentTimeMillis();


        public static class Value implements Serializable {
            public String ip;

            public String mac;

            public int type;

            /**
             * Defaults to 168, not to the current clock like the outer time fields.
             */
            public long time=168;
        }
    }

    public static class ConnCount implements Serializable {

        public Value value;

        public long time = System.currentTimeMillis();


        /**
         * Three separate ints; nothing here keeps count equal to lan plus wlan.
         */
        public static class Value implements Serializable {
            public int lan;

            public int wlan;

            public int count;
        }
    }


    public static class ICCID implements Serializable {

        public String value;

        public long time = System.currentTimeMillis();


    }

    public static class NetPower implements Serializable {

        public int value;

        public long time = System.currentTimeMillis();


    }
}
