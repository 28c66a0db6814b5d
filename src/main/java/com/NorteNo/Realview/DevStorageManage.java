/*
 * Serializable command model for operation code 9 that carries a request type, a result and a
 * ValueBean of storage fields. Those fields are child, enable, state, storage type, size,
 * remaining space, storage state, time, a percentage and a stream type. ValueBean fields are
 * public and most are also wrapped in getters and setters. State and Persentage have no accessors,
 * so they are read and written only through the fields.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class DevStorageManage extends HaiqoraBaseCommandModel implements Serializable {

    /**
     * Defaults to 9; a caller may override it through setOperation.
     */
    private int Operation = 9;
    private int Request_Type;
    private int Result;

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

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Null until setValue is called, so getValue returns null on a fresh instance.
     */
    private ValueBean Value;

    public static class ValueBean implements Serializable {
        public int Child;
        /**
         * Enable and Stream_Type are initialized to zero explicitly, but every other int here also
         * starts at zero by Java default, so all fields begin at zero.
         */
        public int Enable = 0;
        public int State;
        public int Storage_Type;
        public int Storage_Size;
        public int Storage_Remain;
        public int Storage_State;
        public int Storage_Time;
        /**
         * Spelled as it stands; this field and State have no getter or setter, so read and write
         * them directly.
         */
        public int Persentage;
        public int Stream_Type=0;

        public int getChild() {
            return Child;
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

        public int getStorage_Time() {
            return Storage_Time;
        }

        public int getStorage_Type() {
            return Storage_Type;
        }

        public int getStream_Type() { return Stream_Type; }

        public void setChild(int child) {
            Child = child;
        }

        public void setEnable(int enable) {
            Enable = enable;
        }

        public void setStorage_Remain(int storage_Remain) {
            Storage_Remain = storage_Remain;
        }

        public void setStorage_Size(int storage_Size) {
            Storage_Size = storage_Size;
        }

        public void setStorage_State(int storage_State) {
            Storage_State = storage_State;
        }

        public void setStorage_Time(int storage_Time) {
            Storage_Time = storage_Time;
        }

        public void setStorage_Type(int storage_Type) {
            Storage_Type = storage_Type;
        }

        public void setStream_Type(int stream_Type) { Stream_Type = stream_Type; }


    }
}
