/*
 * Request command with the same Operation and Request_Type ints as the reply plus a generic Value
 * payload. Gson serializes whatever object Value holds at runtime and by default leaves Value out
 * of the JSON when it is null.
 */
package com.belmero.yuzhiconnect.webbean.base;

public class HaiqoraBaseReqCommand<T>  extends HaiqoraBaseCommandModel {

    private int Operation;
    private int Request_Type;
    private T Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public T getValue() {
        return Value;
    }

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setValue(T value) {
        Value = value;
    }
}
