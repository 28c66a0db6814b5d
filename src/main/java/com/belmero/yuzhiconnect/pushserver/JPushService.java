/*
 * Subclasses the JPush JCommonService without overriding anything, so all behaviour is inherited.
 */
package com.belmero.yuzhiconnect.pushserver;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
