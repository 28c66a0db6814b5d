/*
 * Serializable command model pairing an operation code, request type and result with a ValueBean
 * of channel and enable values. Unlike DevPrivacy and DevDoubleScreen, Operation has no preset and
 * starts at zero. The ValueBean setters return the bean itself, so a payload can be built in one
 * chained expression, for example new ValueBean().setChannel(2).setEnable(1), which yields channel
 * 2 and enable 1.
 */
package com.NorteNo.Realview;

import com.belmero.yuzhiconnect.webbean.base.HaiqoraBaseCommandModel;

import java.io.Serializable;

public class HaiqoraChannelInfoReq extends HaiqoraBaseCommandModel implements Serializable {


    /**
     * Operation : 0
     * Request_Type : 0
     * Result : 0
     * Value : {"Enable":0,"Channel":0}
     */

    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * Null until setValue is called.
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
        /**
         * Enable : 0
         * Channel : 0
         */

        private int channel;
        private int enable;

        public int getChannel() {
            return channel;
        }

        public int getEnable() {
            return enable;
        }

        /**
         * Returns this so calls chain; setEnable works the same way.
         */
        public ValueBean setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public ValueBean setEnable(int enable) {
            this.enable = enable;
            return this;
        }
    }
}
