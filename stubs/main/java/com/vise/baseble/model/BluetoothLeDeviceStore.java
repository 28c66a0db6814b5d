// Stand-in for ViseBle 2.0.x (com.vise.baseble.model.BluetoothLeDeviceStore); that library is not served by any registry.
package com.vise.baseble.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices found by one scan, by address (a device seen again replaces its earlier entry).
 */
public class BluetoothLeDeviceStore {

    private final Map<String, BluetoothLeDevice> deviceMap = new LinkedHashMap<>();

    public void addDevice(BluetoothLeDevice device) {
        deviceMap.put(device.getAddress(), device);
    }

    public Map<String, BluetoothLeDevice> getDeviceMap() {
        return deviceMap;
    }

    public List<BluetoothLeDevice> getDeviceList() {
        return new ArrayList<>(deviceMap.values());
    }

    public void clear() {
        deviceMap.clear();
    }

    @Override
    public String toString() {
        return "BluetoothLeDeviceStore{" + deviceMap.values() + "}";
    }
}
