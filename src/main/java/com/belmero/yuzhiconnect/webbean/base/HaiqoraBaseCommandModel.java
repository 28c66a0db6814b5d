package com.belmero.yuzhiconnect.webbean.base;

import f.k.b.e_2;

import java.io.Serializable;

public class HaiqoraBaseCommandModel implements Serializable {


    public HaiqoraBaseCommandModel() {
    }

    /**
     * Encodes with the platform default charset, so the byte form can differ between devices for
     * non-ASCII field values.
     */
    public byte[] toBytes() {
        return toString().getBytes();
    }

    @Override
    public String toString() {
        return new e_2().z(this);
    }
}
