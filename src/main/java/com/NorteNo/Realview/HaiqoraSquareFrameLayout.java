/*
 * Forces a FrameLayout to be square by measuring it with its width constraint in both directions,
 * so the final height always equals the width that measurement produces.
 */
package com.NorteNo.Realview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HaiqoraSquareFrameLayout extends FrameLayout {

    public HaiqoraSquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public HaiqoraSquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HaiqoraSquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measures the height from the width so the layout stays square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice means the parent's height spec is discarded, so an exact
        // width of 300px measures as 300x300, and child views are measured against that same
        // square size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
