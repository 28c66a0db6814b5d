/*
 * Serializable record of a device id with its online state and network type as integers.
 */
package com.NorteNo.Beans;

import java.io.Serializable;

/**
 * 设备在线状态
 */
public class DevState1 implements Serializable {
    private static final long serialVersionUID = 6369474220799572860L;
    public int state;//在线状态
    public String dev_id;
    public int net_type;//网络类型
}
