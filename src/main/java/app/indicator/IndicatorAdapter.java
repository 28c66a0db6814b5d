package app.indicator;

/**
 * Gives an indicator its item count and the icon resource for each index.
 */
public interface IndicatorAdapter {
    int getCount();
    int getIconResId(int index);
}
