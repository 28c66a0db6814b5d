/*
 * Extends RequestAddDeviceShareInfoBody with a share id, a type, the recipient's username and an
 * array of alarm event codes.
 */
package com.NorteNo.Beans;

import com.Player.web.request.RequestAddDeviceShareInfoBody;

import java.io.Serializable;

/**
 * 添加设备分享信息参数体
 */

public class RequestAddDeviceShareInfoBody1 extends RequestAddDeviceShareInfoBody implements Serializable {
    public String id;//分享ID
    public int type;//类型
    public String to_username;//被分享者的用户名
    public int[] alarm_events;
}
