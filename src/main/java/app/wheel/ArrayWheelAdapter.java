/*
 * Shows an array's elements in a wheel, using each element's toString as its text and reporting
 * the fixed maximum length given at construction.
 */
package app.wheel;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    public static final int DEFAULT_LENGTH = -1;

    private T[] items;

    private int maxLength;

    public ArrayWheelAdapter(T[] items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        // Indexes outside 0..length-1 give null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    public int getMaxTextLength() {
        return maxLength;
    }
}
