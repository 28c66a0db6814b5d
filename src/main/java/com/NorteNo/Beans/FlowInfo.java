/*
 * Serializable record tied to a device uid, holding identifiers named icc_id, imsi and msisdn, a
 * supplier, status and active strings, total and surplus flow, and activation and expiry times.
 * Every field is public and also has a plain getter and setter that add no checks or conversion,
 * so it can be read or written either way.
 */
package com.NorteNo.Beans;

import java.io.Serializable;

public class FlowInfo implements Serializable {

    public String active;
    public String status;
    public String supplier;
    public String expiry_date;
    /**
     * Flow amounts are strings, so callers must parse them before any arithmetic.
     */
    public String surplus_flow;
    public String activate_time;
    public String icc_id;
    public String total_flow;
    public String msisdn;
    public String imsi;
    public String uid;
    /**
     * gmt_activate and gmt_expiry are longs beside the string activate_time and expiry_date;
     * nothing in this class keeps the two forms in step.
     */
    public long gmt_activate;
    public long gmt_expiry;

    /**
     * Getter and setter names keep the underscores of the fields, so bean tools map them to the
     * same snake_case names.
     */
    public String getActivate_time() {
        return activate_time;
    }

    public String getActive() {
        return active;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public long getGmt_activate() {
        return gmt_activate;
    }

    public long getGmt_expiry() {
        return gmt_expiry;
    }

    public String getIcc_id() {
        return icc_id;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getSurplus_flow() {
        return surplus_flow;
    }

    public String getTotal_flow() {
        return total_flow;
    }

    public String getUid() {
        return uid;
    }

    public void setActivate_time(String activate_time) {
        this.activate_time = activate_time;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setGmt_activate(long gmt_activate) {
        this.gmt_activate = gmt_activate;
    }

    public void setGmt_expiry(long gmt_expiry) {
        this.gmt_expiry = gmt_expiry;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSurplus_flow(String surplus_flow) {
        this.surplus_flow = surplus_flow;
    }

    public void setTotal_flow(String total_flow) {
        this.total_flow = total_flow;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
