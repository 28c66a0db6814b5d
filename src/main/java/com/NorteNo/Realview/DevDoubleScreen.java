/*
 * Serializable command model that extends HaiqoraBaseCommandModel and carries an operation code
 * preset to 120, a request type, a result and a nested ValueBean payload. The payload holds a
 * channel, an enable value, a Seek array, a type and a state. Callers build a ValueBean, attach it
 * with setValue, and read Result and Value back through the getters.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class DevDoubleScreen extends HaiqoraBaseCommandModel implements Serializable {
    /**
     * Preset to 120, so a new instance already carries this code; setOperation can overwrite it.
     */
    private int Operation = 120;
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

    /**
     * Declared after the accessors but part of the same object; it stays null until setValue is
     * called.
     */
    private ValueBean Value;


    public static class ValueBean implements Serializable {
        public ValueBean(int channel, int enable){
            Channel = channel;
            Enable = enable;
        }

        public ValueBean() {
        }

        public int Channel=0;
        public int Enable=0;
        /**
         * Neither constructor sets Seek, so it stays null until it is assigned directly.
         */
        public int []Seek;
        public int Type;
        public int State;
        // type(类别) -1：表示关闭；0:四分屏，1:画中画；
        //state(状态) 0：关闭；1：启用；

    }
}
