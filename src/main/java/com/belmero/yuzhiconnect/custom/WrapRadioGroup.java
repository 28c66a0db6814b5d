/*
 * Lays radio group children out left to right and starts a new row when the next child, with its
 * margins and the group's padding, would go past the available width. onMeasure applies this wrap
 * rule to size the group, and onLayout applies the same rule to place the children, so the row
 * breaks match. Each child's layout params are cast to MarginLayoutParams, which RadioGroup's own
 * layout params extend.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class WrapRadioGroup extends RadioGroup
{

    private static final String TAG = "RadioGroupEx";

    public WrapRadioGroup(Context context)
    {
        super(context);
    }

    public WrapRadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // curLeft starts at the left padding, so the wrap test below only has to add the right
        // padding.
        final int count = getChildCount();
        // 开始定位的 x、y坐标
        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();
        int maxHeight = 0;
        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            MarginLayoutParams marginParams = (MarginLayoutParams) child
                    .getLayoutParams();

            // For example, with width 300, no padding or margins and children 120 wide, the first
            // two end at 240. The third would end at 360, so it starts a new row at x 0, and the
            // row top moves down by the first row's tallest height.
            if (curLeft + marginParams.leftMargin + child.getMeasuredWidth()
                    + marginParams.rightMargin + getPaddingRight() > (r - l))
            {
                curLeft = getPaddingLeft();
                curTop += maxHeight;
                maxHeight = getChildAt(i).getMeasuredHeight()
                        + marginParams.topMargin + marginParams.bottomMargin;
            } else
            {
                // Row height tracks the tallest child seen so far in the row, including its
                // vertical margins.
                maxHeight = Math
                        .max(maxHeight,
                                child.getMeasuredHeight()
                                        + marginParams.topMargin
                                        + marginParams.bottomMargin);
            }
            int childLeft = curLeft + marginParams.leftMargin;
            int childTop = curTop + marginParams.topMargin;
            int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();
            child.layout(childLeft, childTop, childRight, childBottom);
            curLeft += marginParams.leftMargin + child.getMeasuredWidth()
                    + marginParams.rightMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Children are measured with the group's own specs before their sizes are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;

        int totalWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            MarginLayoutParams marginParams = (MarginLayoutParams) child
                    .getLayoutParams();

            int width = child.getMeasuredWidth() + marginParams.leftMargin
                    + marginParams.rightMargin;
            int height = child.getMeasuredHeight() + marginParams.topMargin
                    + marginParams.bottomMargin;
            // Same wrap test as onLayout, but against the spec size instead of the laid-out width.
            if (lineWidth + width + getPaddingLeft() + getPaddingRight() > selfWidth)
            {
                totalWidth = Math.max(lineWidth, totalWidth);
                lineWidth = width;

                totalHeight += lineHeight;
                lineHeight = height;
            } else
            {

                lineWidth += width;
                lineHeight = Math.max(lineHeight, height);
            }
            // The last row is added only at the last child; with no children both totals stay 0,
            // so the group's size is just its padding.
            if (i == count - 1)
            {
                totalHeight += lineHeight;
                totalWidth = Math.max(lineWidth, totalWidth);
            }

        }

        // 有绝对尺寸，这边就要用 if {...} else{....} 来精确处理
        selfWidth = widthMode == MeasureSpec.EXACTLY ? selfWidth : totalWidth
                + getPaddingLeft() + getPaddingRight();
        selfHeight = heightMode == MeasureSpec.EXACTLY ? selfHeight
                : totalHeight + getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec keeps its given size; in any other mode the size is the widest row, or
        // the sum of the row heights, plus padding, so an AT_MOST limit is treated like
        // UNSPECIFIED.
        setMeasuredDimension(selfWidth, selfHeight);

    }

}
