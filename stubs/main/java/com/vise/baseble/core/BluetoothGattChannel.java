// Stand-in for ViseBle 2.0.x (com.vise.baseble.core.BluetoothGattChannel); that library is not served by any registry.
package com.vise.baseble.core;

import com.vise.baseble.common.PropertyType;

import java.util.UUID;

/**
 * One GATT characteristic of a connected device and what it is used for (write, notify, ...).
 */
public class BluetoothGattChannel {

    private final PropertyType propertyType;
    private final UUID serviceUUID;
    private final UUID characteristicUUID;

    private BluetoothGattChannel(Builder builder) {
        this.propertyType = builder.propertyType;
        this.serviceUUID = builder.serviceUUID;
        this.characteristicUUID = builder.characteristicUUID;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    /** Key of the channel: service, characteristic and use. */
    public String getGattInfoKey() {
        return serviceUUID + "+" + characteristicUUID + "+" + propertyType;
    }

    public static class Builder {
        private PropertyType propertyType;
        private UUID serviceUUID;
        private UUID characteristicUUID;

        public Builder setPropertyType(PropertyType propertyType) {
            this.propertyType = propertyType;
            return this;
        }

        public Builder setServiceUUID(UUID serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setCharacteristicUUID(UUID characteristicUUID) {
            this.characteristicUUID = characteristicUUID;
            return this;
        }

        public BluetoothGattChannel builder() {
            return new BluetoothGattChannel(this);
        }
    }
}
