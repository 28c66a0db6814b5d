/*
 * A Parcelable option item with an int value, a string value and a display text: the
 * multiple-select item without the checked flag. writeToParcel writes the three fields in order,
 * and CREATOR calls the Parcel constructor, which reads them back in that same order when the
 * platform rebuilds an item.
 */
package com.belmero.yuzhiconnect.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HaiqoraSingleSelectBean implements Parcelable {

    public static final Parcelable.Creator<HaiqoraSingleSelectBean> CREATOR =
            new Parcelable.Creator<HaiqoraSingleSelectBean>() {
                @Override
                public HaiqoraSingleSelectBean createFromParcel(Parcel source) {
                    return new HaiqoraSingleSelectBean(source);
                }

                @Override
                public HaiqoraSingleSelectBean[] newArray(int size) {
                    return new HaiqoraSingleSelectBean[size];
                }
            };
    private int intValue;
    private String stringValue;
    private String text;

    /**
     * Must read in the order writeToParcel writes, the int and then the two strings; a mismatch
     * shifts every later field.
     */
    public HaiqoraSingleSelectBean(Parcel in) {
        this.intValue = in.readInt();
        this.stringValue = in.readString();
        this.text = in.readString();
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
        // Returns 0 because no field is a file descriptor, so no special contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.intValue);
        dest.writeString(this.stringValue);
        dest.writeString(this.text);
    }

    public HaiqoraSingleSelectBean() {
    }
}
