/*
 * Request holder pairing an operation code and request type with a small nested value made of an
 * nsv string and an ota_type int. No defaults are set, so both codes stay 0 and Value stays null
 * until the setters run, unlike DevSetWifiReq, whose codes have initial values.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class DevVersionCheckReq extends HaiqoraBaseCommandModel {

    private int Operation;
    private int Request_Type;
    private DevVersionCheckReq.ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public DevVersionCheckReq.ValueBean getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setValue(DevVersionCheckReq.ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        private String nsv;
        /**
         * This is 0 when never set, so a zero here cannot be told apart from an unset value.
         */
        private int ota_type;

        public String getNsv() {
            return nsv;
        }

        public int getOta_type() {
            return ota_type;
        }

        public void setNsv(String nsv) {
            this.nsv = nsv;
        }

        public void setOta_type(int ota_type) {
            this.ota_type = ota_type;
        }
    }
}
