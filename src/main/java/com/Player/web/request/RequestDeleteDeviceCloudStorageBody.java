/*
 * Holds the cloud storage file numbers to delete behind a getter and setter.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestDeleteDeviceCloudStorageBody implements Serializable {
    private List<Integer> cs_files;

    /**
     * fastjson writes cs_files through this getter.
     */
    public List<Integer> getCs_files() {
        return this.cs_files;
    }

    /**
     * Stores the caller's list itself, so later edits to it reach the request.
     */
    public void setCs_files(List<Integer> cs_files) {
        this.cs_files = cs_files;
    }
}
