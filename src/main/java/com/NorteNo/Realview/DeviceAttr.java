/*
 * Serializable holder with the same shape as Capacity: an int array s_alarms and an int
 * modify_pwd.
 */
package com.NorteNo.Realview;

import java.io.Serializable;

public class DeviceAttr implements Serializable {
    public int[] s_alarms;
    public int modify_pwd;
}
