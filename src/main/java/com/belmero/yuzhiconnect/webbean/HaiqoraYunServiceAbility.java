/*
 * Holds a reply of three public integer header fields and a HaiqoraYunServiceAbilityValue.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

public class HaiqoraYunServiceAbility implements Serializable {

    public int Operation;
    public int Request_Type;
    public int Result;
    public HaiqoraYunServiceAbilityValue Value;
}
