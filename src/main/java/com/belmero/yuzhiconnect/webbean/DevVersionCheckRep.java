/*
 * Holds an operation code, a request type and a nested value describing a version check: current
 * and new version strings, a reserved string, and int upgrade and ota_type codes. Unlike
 * DevVersionUpdate and the Haiqora info replies, it has no Result field. Every member starts as 0
 * or null and changes only through the setters, which do no checks.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class DevVersionCheckRep extends HaiqoraBaseCommandModel {

    private int Operation;
    private int Request_Type;
    /**
     * Each class here nests its own ValueBean, so code outside must write
     * DevVersionCheckRep.ValueBean to pick this one.
     */
    private DevVersionCheckRep.ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public DevVersionCheckRep.ValueBean getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setValue(DevVersionCheckRep.ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        private String cur_version;
        private String new_version;
        private String reserved;
        /**
         * A plain int flag with no enum or range check: whatever number is set is returned
         * unchanged.
         */
        private int upgrade;
        private int ota_type;

        public String getCur_version() {
            return cur_version;
        }

        public String getNew_version() {
            return new_version;
        }

        public int getOta_type() {
            return ota_type;
        }

        public String getReserved() {
            return reserved;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public void setCur_version(String cur_version) {
            this.cur_version = cur_version;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }

        public void setOta_type(int ota_type) {
            this.ota_type = ota_type;
        }

        public void setReserved(String reserved) {
            this.reserved = reserved;
        }

        public void setUpgrade(int upgrade) {
            this.upgrade = upgrade;
        }
    }
}
