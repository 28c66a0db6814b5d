/*
 * Holds a device node id paired with an ignore flag as a DBFlow model that can also be serialized.
 * The flag starts false unless the two-argument constructor or setIgnore changes it.
 */
package com.belmero.yuzhiconnect.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class IgnoreDevice extends BaseModel implements Serializable {
    public String dwNodeId;
    public boolean isIgnore = false;

    public String getDwNodeId() {
        return dwNodeId;
    }

    public boolean isIgnore() {
        return isIgnore;
    }

    public void setDwNodeId(String dwNodeId) {
        this.dwNodeId = dwNodeId;
    }

    public void setIgnore(boolean ignore) {
        isIgnore = ignore;
    }

    public IgnoreDevice(String dwNodeId, boolean isIgnore) {
        this.dwNodeId = dwNodeId;
        this.isIgnore = isIgnore;
    }

    public IgnoreDevice() {

    }
}
