/*
 * A mutable box for one int value, with a plain getter and setter and no checks.
 */
package app.model4;

public class ValueHolder {
    private int value;
    public ValueHolder(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }

    public void setValue(int value) { this.value = value; }
}
