/*
 * Serializable item pairing a name with an alarm id and a selection flag that both constructors
 * leave false.
 */
package com.NorteNo.Beans;

import java.io.Serializable;

public class NotificationType implements Serializable {
    public String name;
    public boolean isSelected;
    public int alarm_id;

    public NotificationType(String name, int alarm_id) {
        this.name = name;
        this.alarm_id = alarm_id;
    }

    public NotificationType() {

    }
}
