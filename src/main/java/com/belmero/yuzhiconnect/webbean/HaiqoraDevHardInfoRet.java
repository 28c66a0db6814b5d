/*
 * Serializable holder for the hardware info reply, holding a result code and the info object;
 * toString prints both.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

/**
 * The device's reply to the hardware info query (operation 7): Result 1 on success, and the
 * info in Value.
 */
public class HaiqoraDevHardInfoRet implements Serializable {
    public int Result;
    public HaiqoraDevHardInfo Value;

    @Override
    public String toString() {
        return "HaiqoraDevHardInfoRet [Result=" + Result + ", Value=" + Value + "]";
    }
}
