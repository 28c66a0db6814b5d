/*
 * Request holder whose nested value describes an update: new version, nsv, reserved and url
 * strings plus ota_type, size and type ints. The outer object adds only operation and request type
 * codes, both 0 until set, and Value stays null until setValue is called. No field is validated,
 * so an empty url or a negative size is stored as given.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class DevVersionUpdateReq extends HaiqoraBaseCommandModel {

    private int Operation;
    private int Request_Type;
    private DevVersionUpdateReq.ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public DevVersionUpdateReq.ValueBean getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setValue(DevVersionUpdateReq.ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        private String new_version;
        private String nsv;
        private int ota_type;
        private String reserved;
        /**
         * Stored as a 32-bit int, so it ranges from -2,147,483,648 to 2,147,483,647.
         */
        private int size;
        /**
         * This is separate from ota_type. Both are plain ints, and the class does not relate them.
         */
        private int type;
        /**
         * Kept as a plain String rather than java.net.URL, so no parsing or format check happens
         * when it is set.
         */
        private String url;

        public String getNew_version() {
            return new_version;
        }

        public String getNsv() {
            return nsv;
        }

        public int getOta_type() {
            return ota_type;
        }

        public String getReserved() {
            return reserved;
        }

        public int getSize() {
            return size;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }

        public void setNsv(String nsv) {
            this.nsv = nsv;
        }

        public void setOta_type(int ota_type) {
            this.ota_type = ota_type;
        }

        public void setReserved(String reserved) {
            this.reserved = reserved;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
