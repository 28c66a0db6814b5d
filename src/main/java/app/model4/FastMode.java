/*
 * A ModeHolder subtype whose constructor just hands its value up.
 */
package app.model4;

public class FastMode extends ModeHolder {
    public FastMode(int value) {
        super(value);
    }
}
