// Stand-in for ViseBle 2.0.x (com.vise.baseble.exception.BleException); that library is not served by any registry.
package com.vise.baseble.exception;

/**
 * Why a BLE operation failed.
 */
public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{description='" + description + "'}";
    }
}
