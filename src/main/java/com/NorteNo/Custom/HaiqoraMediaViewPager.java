/*
 * ViewPager subclass whose two touch entry points run the parent's handling inside a try block. An
 * IllegalArgumentException from it makes that one event count as unhandled, and the next event is
 * processed normally. Any other exception still propagates.
 */
package com.NorteNo.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager over zoomable media pages. A pinch on a PhotoView page can hand the pager a pointer index
 * that no longer exists; such a touch event is dropped instead of crashing the screen.
 */
public class HaiqoraMediaViewPager extends ViewPager {

    public HaiqoraMediaViewPager(Context context) {
        super(context);
    }

    public HaiqoraMediaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false means the pager does not intercept, so the child page keeps the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false reports the event as not consumed to the view above.
            return false;
        }
    }
}
