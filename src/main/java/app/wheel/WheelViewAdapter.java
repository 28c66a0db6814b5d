/*
 * Source of wheel items: how many there are, each one's text, and the widest length.
 */
package app.wheel;

public interface WheelViewAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaxTextLength();
}
