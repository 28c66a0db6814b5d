/*
 * Holds two integers, Operation and Request_Type, on top of whatever HaiqoraBaseCommandModel
 * carries, each read and written through a plain getter and setter.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class HaiqoraReqDevAbilityLevel extends HaiqoraBaseCommandModel implements Serializable {

    /**
     * Both ints hold 0 until their setter is called.
     */
    private int Operation;
    private int Request_Type;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }
}
