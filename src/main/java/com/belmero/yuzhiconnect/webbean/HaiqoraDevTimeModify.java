/*
 * Holds operation and request type codes with a nested value of time settings. These are a time
 * zone and time stamp as strings, a time_type int, and a server address, port and update cycle.
 * Nothing here sets defaults, formats the time or checks the server fields. Getters return exactly
 * what the setters stored.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class HaiqoraDevTimeModify extends HaiqoraBaseCommandModel {
    private int Operation;
    private int Request_Type;
    private HaiqoraDevTimeModify.ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public HaiqoraDevTimeModify.ValueBean getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setValue(HaiqoraDevTimeModify.ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        private String time_zone;
        /**
         * A String rather than a numeric type, so its format is whatever the caller supplies. No
         * parsing or time-zone conversion happens in this class.
         */
        private String time_stamp;
        private int time_type;
        private String srv_addr;
        /**
         * A plain int with no range check, so values outside 0 to 65535 are stored unchanged.
         */
        private int srv_port;
        /**
         * This is 0 when never set, and no unit is recorded.
         */
        private int srv_UpdateCycle;

        public int getSrv_UpdateCycle() {
            return srv_UpdateCycle;
        }

        public String getSrv_addr() {
            return srv_addr;
        }

        public int getSrv_port() {
            return srv_port;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public int getTime_type() {
            return time_type;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public void setSrv_UpdateCycle(int srv_UpdateCycle) {
            this.srv_UpdateCycle = srv_UpdateCycle;
        }

        public void setSrv_addr(String srv_addr) {
            this.srv_addr = srv_addr;
        }

        public void setSrv_port(int srv_port) {
            this.srv_port = srv_port;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public void setTime_type(int time_type) {
            this.time_type = time_type;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }
    }
}
