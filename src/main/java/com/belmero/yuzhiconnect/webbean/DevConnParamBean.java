/*
 * Mutable serializable holder for a device user name, password, an identifier string (dev_umid)
 * and a channel count, filled by the four-argument constructor and changeable through setters.
 * Nothing is validated: nulls, empty strings and zero or negative counts are stored as given.
 */
package com.belmero.yuzhiconnect.webbean;

import java.io.Serializable;

public class DevConnParamBean implements Serializable {

    private String dev_user;
    private String dev_passwd;
    private String dev_umid;

    /**
     * This is the only constructor, so callers must supply all four values up front. Java
     * deserialization restores instances without calling it.
     */
    public DevConnParamBean(String dev_user, String dev_passwd, String dev_umid, int dev_ch_num) {
        this.dev_user = dev_user;
        this.dev_passwd = dev_passwd;
        this.dev_umid = dev_umid;
        this.dev_ch_num = dev_ch_num;
    }

    private int dev_ch_num;


    public int getDev_ch_num() {
        return dev_ch_num;
    }

    public String getDev_passwd() {
        return dev_passwd;
    }

    public String getDev_umid() {
        return dev_umid;
    }

    public String getDev_user() {
        return dev_user;
    }

    public void setDev_ch_num(int dev_ch_num) {
        this.dev_ch_num = dev_ch_num;
    }

    public void setDev_passwd(String dev_passwd) {
        this.dev_passwd = dev_passwd;
    }

    public void setDev_umid(String dev_umid) {
        this.dev_umid = dev_umid;
    }

    public void setDev_user(String dev_user) {
        this.dev_user = dev_user;
    }

    @Override
    public String toString() {
        return "DevConnParamBean{" +
                "dev_user='" + dev_user + '\'' +
                ", dev_passwd='" + dev_passwd + '\'' +
                ", dev_umid='" + dev_umid + '\'' +
                ", dev_ch_num=" + dev_ch_num +
                '}';
    }
}
