/*
 * A ScrollView that lets its first child be dragged past the top or bottom scroll edge and springs
 * it back on release. onTouchEvent hands each event to handleTouchEvent. On a move at an edge,
 * that method saves the child's bounds once in originalRect and shifts the child by half the
 * finger movement. On up or cancel, animateBack restores those bounds and clears the rect.
 */
package com.belmero.yuzhiconnect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    private float lastTouchY;
    private View contentView;

    // 保存子视图被拉动前的原始位置，用于回弹
    private Rect originalRect = new Rect();

    private boolean hasMoved = false;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateBack() {
        // 回缩动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                contentView.getTop(), originalRect.top);
        translateAnimation.setDuration(200);
        contentView.startAnimation(translateAnimation);
        // The animation only draws the child moving; this layout call puts its real bounds back,
        // and clearing the rect marks that no drag offset is pending.
        contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);
        originalRect.setEmpty();

    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up: last 300 and now 280 gives 20, and the child
                // moves up 10. The first move of a gesture is zeroed because lastTouchY still
                // holds a position from an earlier gesture.
                int deltaY = (int) (lastTouchY - event.getY());
                if (!hasMoved) {
                    deltaY = 0;
                }
                lastTouchY = event.getY();
                if (isAtScrollEdge()) {

                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(),
                                contentView.getTop(), contentView.getRight(),
                                contentView.getBottom());
                    }

                    contentView.layout(contentView.getLeft(),
                            contentView.getTop() - deltaY / 2,
                            contentView.getRight(),
                            contentView.getBottom() - deltaY / 2);
                }

                hasMoved = true;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isOriginalRectSaved()) {
                    animateBack();
                }
                hasMoved = false;

                break;
            }

        }

    }

    public boolean isOriginalRectSaved() {
        return !originalRect.isEmpty();
    }

    //是否在滑动Y边界位置
    public boolean isAtScrollEdge() {
        //滑动最大值位置
        int maxHeight = contentView.getMeasuredHeight() - this.getHeight();
        int scrollHeight = this.getScrollY();

        // maxHeight is the largest scroll offset: a 1500 px child in a 1000 px view is at an edge
        // at scroll 0 or 500.
        return scrollHeight == 0 ||
                scrollHeight == maxHeight;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

}
