/*
 * Rounded image view whose height follows its width: the spec width times the ratio attribute, or
 * two thirds of the width when ratio is unset or not positive. Only the two-argument constructor
 * reads ratio; the other constructors leave it at 0.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;

import com.belmero.yuzhiconnect.R;

public class HaiqoraAdapterImageView extends RoundedImageView {
    private float aspectRatio;

    public HaiqoraAdapterImageView(Context context) {
        super(context);
    }

    public HaiqoraAdapterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdapterImageView);
        aspectRatio = a.getFloat(R.styleable.AdapterImageView_ratio, 0);
        a.recycle();
    }

    public HaiqoraAdapterImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (aspectRatio > 0) {
            setMeasuredDimension(w, (int) (w * aspectRatio));
        } else {
            setMeasuredDimension(w, w * 2 / 3);
        }
    }
}
