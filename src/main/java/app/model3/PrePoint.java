/*
 * DBFlow row model whose public fields PrePointTable reads and writes directly; the getters and
 * setters here are plain accessors over the same fields.
 */
package app.model3;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * DBFlow model of one PTZ preset of a device (table PrePoint, see PrePointTable): slot serNum
 * (1 to 6) of device devId, with the snapshot taken when the preset was stored. enabled marks a
 * preset picked for deletion in edit mode; locked is screen state only and is not stored.
 */
public class PrePoint extends BaseModel {
    public String devId;
    public int serNum;
    public String imagePath;
    public boolean enabled;
    /**
     * Stored as 0 or 1 in the visible column; it has a setter here but no getter.
     */
    public boolean visible;
    /**
     * Marked transient and never bound by PrePointTable, so it is not written to the table and is
     * false again on every reload.
     */
    public transient boolean locked;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getSerNum() {
        return serNum;
    }

    public void setSerNum(int serNum) {
        this.serNum = serNum;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
