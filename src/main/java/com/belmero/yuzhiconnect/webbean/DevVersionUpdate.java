/*
 * Reply-style holder with operation, request type and Result codes plus a nested value of four
 * ints: ota_type, pos, ugid and upgrade_state. Every field is filled only through setters, and no
 * value is range-checked or interpreted here.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

/*
* OTA 状态查询
* */
public class DevVersionUpdate extends HaiqoraBaseCommandModel {

    private int Operation;

    private int Request_Type;
    /**
     * This field is present here but not in DevVersionUpdateReq or the check classes, and it stays
     * 0 when never set.
     */
    private int Result;
    private DevVersionUpdate.ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public DevVersionUpdate.ValueBean getValue() {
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

    public void setValue(DevVersionUpdate.ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        private int ota_type;
        private int pos;
        private int ugid;
        /**
         * Public unlike its siblings, so code can read or write it directly as well as through
         * getUpgrade_state and setUpgrade_state. Both paths touch the same field.
         */
        public int upgrade_state;


        public int getOta_type() {
            return ota_type;
        }

        public int getPos() {
            return pos;
        }

        public int getUgid() {
            return ugid;
        }

        public int getUpgrade_state() {
            return upgrade_state;
        }

        public void setOta_type(int ota_type) {
            this.ota_type = ota_type;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setUgid(int ugid) {
            this.ugid = ugid;
        }

        public void setUpgrade_state(int upgrade_state) {
            this.upgrade_state = upgrade_state;
        }
    }
}
