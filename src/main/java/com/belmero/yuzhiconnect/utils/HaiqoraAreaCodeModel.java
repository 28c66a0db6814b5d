/*
 * Serializable holder for five string fields (name, en, shortName, tel, price) with plain getters
 * and setters.
 */
package com.belmero.yuzhiconnect.utils;

import java.io.Serializable;

public class HaiqoraAreaCodeModel implements Serializable {

    private String name;
    private String en;
    private String shortName;
    private String tel;
    private String price;

    /**
     * The getters and setters pass values through unchanged with no validation. A field stays null
     * until its setter is called, since nothing initialises it.
     */
    public String getEn() {
        return en;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTel() {
        return tel;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
