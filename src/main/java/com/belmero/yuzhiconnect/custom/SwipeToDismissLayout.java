/*
 * A LinearLayout that moves sideways under the finger and hides itself when released far enough,
 * reporting the swipe direction to an optional listener. The touch listener is set on the view
 * itself in every constructor, and the DOWN, MOVE and UP events share downX and moved to measure
 * one gesture.
 */
package com.belmero.yuzhiconnect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeToDismissLayout extends LinearLayout {
    public DismissListener dismissListener;
    private float downX;
    private boolean moved;

    public interface DismissListener {
        void onDismiss(boolean leftSwipe);
    }

    public SwipeToDismissLayout(Context context) {
        super(context);
        setupTouchListener();
    }

    public SwipeToDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public SwipeToDismissLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        // Handling touches through a listener on the view itself means the returned value decides
        // whether the layout consumes each event.
        setOnTouchListener((v, event) -> handleTouch(v,event));
    }

    private boolean handleTouch(View v, MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used because the view moves under the finger; a view-relative X
                // would change as the translation grows.
                downX = event.getRawX();
                moved = false;
                // Consuming DOWN makes the view receive the MOVE and UP events that follow.
                return true;

            case MotionEvent.ACTION_MOVE:
                moved = true;
                float deltaX = event.getRawX() - downX;
                // Only allow horizontal movement
                if (Math.abs(deltaX) > 5) {
                    v.setTranslationX(deltaX);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
            // CANCEL is treated the same as UP, so a cancelled drag past the threshold also
            // dismisses.
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    float finalDeltaX = event.getRawX() - downX;
                    // With a width of 400, the threshold is 120; a release at -150 hides the view
                    // and calls onDismiss(true).
                    float swipeThreshold = v.getWidth() * 0.3f; // 30% of width

                    if (Math.abs(finalDeltaX) > swipeThreshold) {
                        // Swiped far enough - dismiss
                        v.setVisibility(View.GONE);
                        if (dismissListener != null) {
                            // A negative final distance means the finger moved left.
                            dismissListener.onDismiss(finalDeltaX < 0);

                        }
                    } else {
                        // Return to original position
                        v.setTranslationX(0);
                        // A short swipe snaps the view back and keeps it shown.
                        v.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                // A touch with no MOVE returns false here.
                return false;
        }
        return false;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }
}
