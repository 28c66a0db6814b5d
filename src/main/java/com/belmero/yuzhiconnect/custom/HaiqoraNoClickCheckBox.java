/*
 * Check box that ignores touches, so its state changes only through code such as setChecked, and
 * the touch is left to parent views.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatCheckBox;

public class HaiqoraNoClickCheckBox extends AppCompatCheckBox {
    public HaiqoraNoClickCheckBox(Context context) {
        super(context);
    }

    public HaiqoraNoClickCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaiqoraNoClickCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false on ACTION_DOWN without calling super means this view gets no later events of
     * that gesture and never toggles on its own.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;//该控件不相应触摸事件
    }
}
