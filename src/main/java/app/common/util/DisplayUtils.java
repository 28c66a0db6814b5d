/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package app.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and unit conversion.
 */
public class DisplayUtils {

    /** Pixels of dp density-independent pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        // For example 16 dp at density 2.0 gives 32 px, and 15 dp at density 1.5 gives 22.5, which
        // rounds to 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Width of the screen in pixels. */
    public static int screenWidth(Context context) {
        // Width in the current orientation, so it changes when the phone rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
