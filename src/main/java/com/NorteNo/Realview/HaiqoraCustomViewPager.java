/*
 * ViewPager whose swiping can be switched off. When canScroll is false, both touch hooks return
 * false without calling the superclass, so the pager neither intercepts nor handles touches.
 * Otherwise it behaves as a normal ViewPager.
 */
package com.NorteNo.Realview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HaiqoraCustomViewPager extends ViewPager {

    public HaiqoraCustomViewPager(Context context) {
        super(context);
    }

    public HaiqoraCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so the pager scrolls normally until setCanScroll(false) is called.
     */
    private boolean canScroll = true;

    public boolean getCanScroll() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {return false;}
        // Any exception from the superclass is printed and swallowed, and the event is then
        // reported as not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {return false;}
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
