/*
 * Serializable command model with an operation code preset to 117, a request type, a result and a
 * ValueBean. The ValueBean holds a channel and an enable value. Both are zero unless set through
 * the two-argument constructor or directly on the public fields.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class DevPrivacy   extends HaiqoraBaseCommandModel implements Serializable {
    /**
     * Starts at 117; setOperation replaces it.
     */
    private int Operation = 117;
    private int Request_Type;
    private int Result;
    /**
     * Stays null until setValue is called, so getValue returns null on a fresh instance.
     */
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

    public static class ValueBean implements Serializable {
        public ValueBean(int channel, int enable){
            Channel = channel;
            Enable = enable;
        }

        public ValueBean() {
        }

        public int Channel=0;
        public int Enable=0;
    }
}
