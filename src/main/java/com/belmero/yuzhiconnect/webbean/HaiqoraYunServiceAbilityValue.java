/*
 * Holds three public int flags and a platform int array, null until set.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

public class HaiqoraYunServiceAbilityValue implements Serializable{
    public int enable;
    public int ena_file;
    public int ena_alarm;
    public int[] platform;
}
