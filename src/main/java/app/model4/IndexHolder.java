/*
 * A mutable box for one int index, read and replaced through its getter and setter.
 */
package app.model4;

public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
