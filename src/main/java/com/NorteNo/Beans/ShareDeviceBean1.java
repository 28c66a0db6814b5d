/*
 * Adds a share id, recipient username and device rights array to ShareDeviceBean.
 */
package com.NorteNo.Beans;

import com.Player.web.response.ShareDeviceBean;

/**
 * 分享设备信息响应信息体
 */
public class ShareDeviceBean1 extends ShareDeviceBean {
    public String id;
    public String share_to_username;
    public int[] dev_rights;
}
