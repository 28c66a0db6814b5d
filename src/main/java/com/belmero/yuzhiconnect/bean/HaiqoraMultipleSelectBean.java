/*
 * A Parcelable option item that carries an int value, a string value, a display text and a checked
 * flag, so it can be passed between Android components in a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: int, string, text, then checked. The
 * platform uses CREATOR to rebuild instances from that stream.
 */
package com.belmero.yuzhiconnect.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HaiqoraMultipleSelectBean implements Parcelable {

    /**
     * The Parcelable contract requires this public static field, and the platform finds it by name
     * to unparcel single items and arrays.
     */
    public static final Parcelable.Creator<HaiqoraMultipleSelectBean> CREATOR =
            new Parcelable.Creator<HaiqoraMultipleSelectBean>() {
                @Override
                public HaiqoraMultipleSelectBean createFromParcel(Parcel source) {
                    return new HaiqoraMultipleSelectBean(source);
                }

                @Override
                public HaiqoraMultipleSelectBean[] newArray(int size) {
                    return new HaiqoraMultipleSelectBean[size];
                }
            };
    private int intValue;
    private String stringValue;
    private String text;
    private boolean isCheck;

    public HaiqoraMultipleSelectBean() {
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.intValue);
        dest.writeString(this.stringValue);
        dest.writeString(this.text);
        // The flag is written as one byte, 1 for true and 0 for false, and read back with a
        // non-zero test.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side makes later fields
     * read the wrong data.
     */
    public HaiqoraMultipleSelectBean(Parcel in) {
        this.intValue = in.readInt();
        this.stringValue = in.readString();
        this.text = in.readString();
        this.isCheck = in.readByte() != 0;
    }
}
