/*
 * Menu entry pairing a MenuType with an icon resource id and a title, plus a position and an
 * enabled flag. setEnabled returns the bean, so construction and enabling can chain in one
 * expression.
 */
package com.NorteNo.Realview;

public class HaiqoraMenuBean {
    public MenuType type;
    public String title;
    public int iconResId;
    public int position;
    /**
     * Starts false, so a new entry is disabled until setEnabled(true) is called.
     */
    public boolean enabled;
    public HaiqoraMenuBean(MenuType type, int iconResId, String title) {
        this.type = type;
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HaiqoraMenuBean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return  this;
    }

    /**
     * Eighteen plain constants with no attached values.
     */
    public enum MenuType {
        OneScreen,
        FourScreen,
        NineScreen,
        SixteenScreen,
        Talk,
        HD,
        Playback,
        PTZ,
        Preset,
        Cloud,
        LightLamp,
        Traffic,
        AlarmNotify,
        Guard,
        Track,
        Privacy,
        Setting,
        DoubleScreenLink,
    }

}
