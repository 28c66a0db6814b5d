/*
 * Describes one media item for a list adapter that picks a layout per item through
 * MultiItemEntity: a file path, optionally a video with its thumbnail bitmap, plus selection and
 * edit flags and two date strings. It can travel between Android components as a Parcelable. The
 * parcel carries only isCheck, isEdit, path, videoBitmap and video, so a copy read back from a
 * parcel has date and date1 null and itemType 0.
 */
package com.NorteNo.Realview;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HaiqoraMultiMediaBean implements Parcelable, MultiItemEntity {
    /**
     * Parcelable requires this static CREATOR; it rebuilds an item through the Parcel constructor.
     */
    public static final Creator<HaiqoraMultiMediaBean> CREATOR = new Creator<HaiqoraMultiMediaBean>() {
        @Override
        public HaiqoraMultiMediaBean createFromParcel(Parcel in) {
            return new HaiqoraMultiMediaBean(in);
        }

        @Override
        public HaiqoraMultiMediaBean[] newArray(int size) {
            return new HaiqoraMultiMediaBean[size];
        }
    };
    private String date, date1;
    private int itemType;
    private boolean isCheck, isEdit;
    private String path;
    private Bitmap videoBitmap;
    private boolean video;

    public HaiqoraMultiMediaBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any byte other than 0
     * becomes true.
     */
    public HaiqoraMultiMediaBean(Parcel in) {
        isCheck = in.readByte() != 0;
        isEdit = in.readByte() != 0;
        path = in.readString();
        videoBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        video = in.readByte() != 0;
    }

    public String getDate() {
        return date;
    }

    public String getDate1() {
        return date1;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }

    /**
     * The multi-item adapter uses this value to choose the item's layout; it is 0 until
     * setItemType is called.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isVideo() {
        return video;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    /**
     * Returns this so the call can be chained with other calls on the same item.
     */
    public HaiqoraMultiMediaBean setEdit(boolean edit) {
        isEdit = edit;
        return this;
    }

    public void setItemType(int type) {
        itemType = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * date1 is left out of the text.
     */
    @Override
    public String toString() {
        return "MultiMediaBean{" +
                "isCheck=" + isCheck +
                ", isEdit=" + isEdit +
                ", path='" + path + '\'' +
                ", videoBitmap=" + videoBitmap +
                ", video=" + video +
                ", itemType=" + itemType +
                ", date='" + date + '\'' +
                '}';
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Returns 0 because no file descriptor is written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor, or the fields read back shifted
        // into the wrong places.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeString(path);
        dest.writeParcelable(videoBitmap, flags);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    public void setVideoBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    /**
     * Sets the path only, so video stays false and the thumbnail stays null.
     */
    public HaiqoraMultiMediaBean(String path) {
        this.path = path;
    }

    /**
     * Giving a thumbnail marks the item as a video.
     */
    public HaiqoraMultiMediaBean(String path, Bitmap videoBitmap) {
        this.path = path;
        video = true;
        this.videoBitmap = videoBitmap;
    }

}
