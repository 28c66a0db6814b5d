/*
 * Holds a single public result code and no behavior.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

/**
 * The device's reply to a restart or factory-reset command (operation 11): Result 1 on success,
 * -1 on failure.
 */
public class HaiqoraRestartInfoRet implements Serializable {
    public int Result;
}
