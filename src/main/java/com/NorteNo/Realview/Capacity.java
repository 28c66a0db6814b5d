/*
 * Serializable holder for an int array named s_alarms and an int named modify_pwd.
 */
package com.NorteNo.Realview;

import java.io.Serializable;

public class Capacity implements Serializable {
    public int[] s_alarms;
    public int modify_pwd;
}
