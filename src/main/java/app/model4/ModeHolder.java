/*
 * Holds one int mode value, which is public and also reachable through the getter and setter;
 * MODE_OFF and MODE_FAST name the values 0 and 1.
 */
package app.model4;

public class ModeHolder {
    public static final int MODE_OFF = 0;
    public static final int MODE_FAST = 1;

    public int value;

    public ModeHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
