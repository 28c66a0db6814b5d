/*
 * Carries a reply made of three integer header fields and a nested ValueBean, which holds an int
 * time_type, time zone and time stamp strings, an int srv_UpdateCycle and a list of server address
 * and port entries. Every getter and setter reads or writes one field directly, with no checks.
 * Only the server entry is Parcelable as well as Serializable, so it alone can also be passed
 * through an Android Parcel.
 */
package com.belmero.yuzhiconnect.webbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class HaiqoraDevTimeRep implements Serializable {
    private int Operation;
    private int Request_Type;
    private int Result;
    private ValueBean Value;

    public int getOperation() {
        return Operation;
    }

    public int getRequest_Type() {
        return Request_Type;
    }

    public int getResult() {
        return Result;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setOperation(int Operation) {
        this.Operation = Operation;
    }

    public void setRequest_Type(int Request_Type) {
        this.Request_Type = Request_Type;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Value is appended through its own toString; ValueBean overrides none, so it prints in the
     * default class-name-and-hash form, or as null when unset.
     */
    @Override
    public String toString() {
        return "DevTimeRep{" +
                "Operation=" + Operation +
                ", Request_Type=" + Request_Type +
                ", Result=" + Result +
                ", Value=" + Value +
                '}';
    }

    public static class ValueBean implements Serializable{
        private int time_type;
        private String time_zone;
        private String time_stamp;
        private int srv_UpdateCycle;
        private List<SrvListBean> srv_list;

        public int getSrv_UpdateCycle() {
            return srv_UpdateCycle;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller show up in
         * this bean; it is null until set.
         */
        public List<SrvListBean> getSrv_list() {
            return srv_list;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public int getTime_type() {
            return time_type;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public void setSrv_UpdateCycle(int srv_UpdateCycle) {
            this.srv_UpdateCycle = srv_UpdateCycle;
        }

        public void setSrv_list(List<SrvListBean> srv_list) {
            this.srv_list = srv_list;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public void setTime_type(int time_type) {
            this.time_type = time_type;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public static class SrvListBean implements Parcelable, Serializable {
            private String srv_addr;
            private int srv_port;

            public String getSrv_addr() {
                return srv_addr;
            }

            public int getSrv_port() {
                return srv_port;
            }

            public void setSrv_addr(String srv_addr) {
                this.srv_addr = srv_addr;
            }

            public void setSrv_port(int srv_port) {
                this.srv_port = srv_port;
            }

            /**
             * No-argument constructor for building an entry field by field; the Parcel constructor
             * below serves unmarshalling.
             */
            public SrvListBean() {
            }

            @Override
            public int describeContents() {
                // 0 means the flattened form holds no special objects such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Address first, port second; the Parcel constructor must read in this same order,
                // or the string and int would be taken from the wrong positions. A null address is
                // written as a null string and read back as null.
                dest.writeString(this.srv_addr);
                dest.writeInt(this.srv_port);
            }

            public SrvListBean(Parcel in) {
                this.srv_addr = in.readString();
                this.srv_port = in.readInt();
            }

            /**
             * Android looks up this public static CREATOR field by name to rebuild entries from a
             * Parcel; newArray only sizes arrays of this type.
             */
            public static final Creator<SrvListBean> CREATOR = new Creator<SrvListBean>() {
                @Override
                public SrvListBean createFromParcel(Parcel source) {
                    return new SrvListBean(source);
                }

                @Override
                public SrvListBean[] newArray(int size) {
                    return new SrvListBean[size];
                }
            };
        }
    }
}
