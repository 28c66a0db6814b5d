/*
 * A ModeHolder subtype that only passes its int value up to ModeHolder.
 */
package app.model4;

public class DefaultMode extends ModeHolder {

    public DefaultMode(int value) {
        super(value);
    }
}
