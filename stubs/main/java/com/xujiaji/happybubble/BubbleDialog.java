// Stand-in for HappyBubble (com.xujiaji.happybubble.BubbleDialog); that library is not served by any registry.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog that shows a content view inside a rounded bubble, placed at the side of the window
 * given by setPosition (the first position given is used). setTransParentBackground removes the
 * dimmed backdrop. calBar (whether the status bar counts when placing the bubble) only records its
 * flag: with no anchor view to place the bubble against, the side given by setPosition is always used.
 */
public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final FrameLayout bubbleLayout;
    private Position[] positions = {Position.TOP};
    private boolean calBar;
    private boolean transparentBackground;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubbleLayout = new FrameLayout(context);
        int padding = dp(context, 8);
        bubbleLayout.setPadding(padding, padding, padding, padding);
        // The bubble is a plain white rounded box with no arrow, unlike HappyBubble, which draws
        // an arrow pointing at the view the dialog is shown against.
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(dp(context, 8));
        bubbleLayout.setBackground(bubble);
        super.setContentView(bubbleLayout);
        setCanceledOnTouchOutside(true);
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Puts the view in the bubble, in place of any earlier content. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T addContentView(View view) {
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position... positions) {
        if (positions != null && positions.length > 0) {
            this.positions = positions;
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setTransParentBackground() {
        this.transparentBackground = true;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T calBar(boolean calBar) {
        this.calBar = calBar;
        return (T) this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (transparentBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setGravity(gravityFor(positions[0]));
        }
        super.show();
    }

    private static int gravityFor(Position position) {
        switch (position) {
            case LEFT:
                return Gravity.START | Gravity.CENTER_VERTICAL;
            case RIGHT:
                return Gravity.END | Gravity.CENTER_VERTICAL;
            case BOTTOM:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            default:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }
}
