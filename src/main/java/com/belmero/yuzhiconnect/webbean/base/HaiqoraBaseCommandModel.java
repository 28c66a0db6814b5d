/*
 * Base for command objects that serialize themselves to JSON with Gson, and toBytes encodes that
 * JSON text with the platform default charset.
 */
package com.belmero.yuzhiconnect.webbean.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class HaiqoraBaseCommandModel implements Serializable {


    public HaiqoraBaseCommandModel() {
    }

    public byte[] toBytes() {
        return toString().getBytes();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
