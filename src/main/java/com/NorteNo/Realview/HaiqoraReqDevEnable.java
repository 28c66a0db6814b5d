/*
 * Holds Operation and Request_Type plus a nested ValueBean of three integer settings; callers fill
 * a ValueBean's public fields and attach it with setValue.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class HaiqoraReqDevEnable extends HaiqoraBaseCommandModel implements Serializable {

    private int Operation;
    private int Request_Type;
    /**
     * Stays null until setValue is called, so getValue returns null before then.
     */
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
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

    public void setValue(ValueBean value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        /**
         * All three fields start at 0 and are set directly, having no setters.
         */
        public int qr_code = 0;
        public int bluetooth = 0;
        public int channel = 0;
    }
}
