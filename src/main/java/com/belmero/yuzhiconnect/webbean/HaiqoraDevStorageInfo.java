/*
 * Holds operation, request type and Result codes with one nested storage summary. The summary has
 * state, type, size, remaining, Child and Enable ints, plus a list of per-disk entries, each with
 * its own size, remaining space and serial number. All three classes extend the base command
 * model, and every field is filled only through setters. Outside code reaches the innermost type
 * as HaiqoraDevStorageInfo.ValueBean.DiskBean.
 */
package com.belmero.yuzhiconnect.webbean;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.util.List;

public class HaiqoraDevStorageInfo extends HaiqoraBaseCommandModel {

    private int Operation;
    private int Request_Type;
    private int Result;
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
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

    public void setResult(int result) {
        Result = result;
    }

    public void setValue(ValueBean value) {
        Value = value;
    }

    public static class ValueBean extends HaiqoraBaseCommandModel {

        private int Storage_State;
        private int Storage_Type;
        /**
         * Size and remaining values are 32-bit ints with no unit recorded, each reaching at most
         * 2,147,483,647. Nothing checks that Storage_Remain stays at or below Storage_Size.
         */
        private int Storage_Size;
        private int Storage_Remain;
        private int Child;
        private int Enable;
        /**
         * The name is lower-case, unlike the other fields, so the accessors are getDisk and
         * setDisk. It is null until set, and the list passed in is kept and handed back as the
         * same object.
         */
        private List<DiskBean> disk;

        public int getChild() {
            return Child;
        }

        public List<DiskBean> getDisk() {
            return disk;
        }

        public int getEnable() {
            return Enable;
        }

        public int getStorage_Remain() {
            return Storage_Remain;
        }

        public int getStorage_Size() {
            return Storage_Size;
        }

        public int getStorage_State() {
            return Storage_State;
        }

        public int getStorage_Type() {
            return Storage_Type;
        }

        /**
         * The parameter shadows the field, so this. is what makes the assignment reach the field.
         */
        public void setChild(int Child) {
            this.Child = Child;
        }

        public void setDisk(List<DiskBean> disk) {
            this.disk = disk;
        }

        public void setEnable(int Enable) {
            this.Enable = Enable;
        }

        public void setStorage_Remain(int Storage_Remain) {
            this.Storage_Remain = Storage_Remain;
        }

        public void setStorage_Size(int Storage_Size) {
            this.Storage_Size = Storage_Size;
        }

        public void setStorage_State(int Storage_State) {
            this.Storage_State = Storage_State;
        }

        public void setStorage_Type(int Storage_Type) {
            this.Storage_Type = Storage_Type;
        }

        public static class DiskBean extends HaiqoraBaseCommandModel {

            private int Storage_Size;
            private int Storage_Remain;
            /**
             * An int, so leading zeros are not kept: 007 is stored as 7.
             */
            private int Serial_No;

            public int getSerial_No() {
                return Serial_No;
            }

            public int getStorage_Remain() {
                return Storage_Remain;
            }

            public int getStorage_Size() {
                return Storage_Size;
            }

            public void setSerial_No(int Serial_No) {
                this.Serial_No = Serial_No;
            }

            public void setStorage_Remain(int Storage_Remain) {
                this.Storage_Remain = Storage_Remain;
            }

            public void setStorage_Size(int Storage_Size) {
                this.Storage_Size = Storage_Size;
            }
        }
    }
}
