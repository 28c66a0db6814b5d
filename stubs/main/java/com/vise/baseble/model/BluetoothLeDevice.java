// Stand-in for ViseBle 2.0.x (com.vise.baseble.model.BluetoothLeDevice); that library is not served by any registry.
package com.vise.baseble.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device seen by a scan: the Android BluetoothDevice, the name it advertised, its signal
 * strength and when it was seen.
 */
public class BluetoothLeDevice implements Parcelable {

    private final BluetoothDevice device;
    private final String name;
    private final int rssi;
    private final long timestamp;

    public BluetoothLeDevice(BluetoothDevice device, String name, int rssi, long timestamp) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    protected BluetoothLeDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        name = in.readString();
        rssi = in.readInt();
        timestamp = in.readLong();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The advertised name. */
    public String getName() {
        // Returns the name handed to the constructor, unlike ViseBle, whose getName reads the name
        // from the BluetoothDevice itself.
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothLeDevice && getAddress().equals(((BluetoothLeDevice) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "BluetoothLeDevice{name='" + name + "', address='" + getAddress() + "', rssi=" + rssi + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeLong(timestamp);
    }

    public static final Creator<BluetoothLeDevice> CREATOR = new Creator<BluetoothLeDevice>() {
        @Override
        public BluetoothLeDevice createFromParcel(Parcel in) {
            return new BluetoothLeDevice(in);
        }

        @Override
        public BluetoothLeDevice[] newArray(int size) {
            return new BluetoothLeDevice[size];
        }
    };
}
