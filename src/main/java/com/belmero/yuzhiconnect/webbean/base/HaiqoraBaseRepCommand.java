/*
 * Reply command holding Operation, Request_Type and Result as ints. Gson writes the field names as
 * they are spelled, so renaming a field changes its JSON key, and unset ints appear as 0.
 */
package com.belmero.yuzhiconnect.webbean.base;

public class HaiqoraBaseRepCommand extends HaiqoraBaseCommandModel {

    private int Operation;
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

    public void setOperation(int operation) {
        Operation = operation;
    }

    public void setRequest_Type(int request_Type) {
        Request_Type = request_Type;
    }

    public void setResult(int result) {
        Result = result;
    }


}
