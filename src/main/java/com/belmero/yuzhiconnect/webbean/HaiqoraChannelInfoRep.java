/*
 * Carries operation, request type and Result codes with a list of per-channel entries, each
 * holding a channel number and an enable int. It implements Serializable itself instead of
 * extending the base command model.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;
import java.util.List;

/*
* 设备道数实际个数获取
* */
public class HaiqoraChannelInfoRep implements Serializable {

    private int Operation;
    private int Request_Type;
    private int Result;
    /**
     * Null until set. getValue and setValue hand over the list object itself, so changes made
     * through a returned list show up in this object. For Java serialization, the list actually
     * stored must itself be serializable, as java.util.ArrayList is.
     */
    private List<ValueBean> Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public List<ValueBean> getValue() {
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

    public void setValue(List<ValueBean> value) {
        Value = value;
    }

    public static class ValueBean implements Serializable {

        private int channel;
        private int enable;

        public int getChannel() {
            return channel;
        }

        public int getEnable() {
            return enable;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }
}
