/*
 * A ModeHolder subtype whose constructor just hands its value up.
 */
package app.model4;

public class SlowMode extends ModeHolder {

    public SlowMode(int value) {
        super(value);
    }
}
