/*
 * Serializable pair of a uid string and an integer state.
 */
package com.NorteNo.Beans.thing;

import java.io.Serializable;

public class OnlineState implements Serializable {
    public String uid;

    public int state;
}
