/*
 * Holds one public int Child, which toString prints in bracketed form.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

public class HaiqoraRestartValueChild implements Serializable {
    public int Child;

    @Override
    public String toString() {
        return "RestartValueChild [Child=" + Child + "]";
    }
}
