/*
 * Serializable image record holding a state, an id, a master id, a key and an array of URL
 * entries, each with its own language, URL and type.
 */
package com.NorteNo.Realview;

import java.io.Serializable;

public class AppImage implements Serializable {
    public int state;
    public int id;
    public String master_id;
    public String key;
    public AppImageUrl[] urls;

    public static class AppImageUrl implements Serializable{
        public String lang;
        public String url;
        public int type;
    }
}
