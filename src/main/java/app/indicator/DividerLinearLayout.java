/*
 * LinearLayout that draws a styled divider drawable between visible children. The constructor
 * reads divider, showDividers and dividerPadding from the given style. measureChildWithMargins
 * sets the leading margin of each child that follows a visible one to the divider's size, and
 * onDraw paints the divider inside that reserved gap. Measuring and drawing must therefore agree
 * on which children get a divider. hasVisibleChildBefore is the shared rule: the middle flag must
 * be set and some earlier child must not be GONE.
 */
package app.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分割线LinearLayout
 */
public class DividerLinearLayout extends LinearLayout {

    /**
     * TypedArray indexes follow this array's order: 0 is divider, 1 is showDividers, 2 is
     * dividerPadding.
     */
    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding };

    private static final int SHOW_NONE = 0x00;
    private static final int SHOW_BEGINNING = 0x01;
    private static final int SHOW_MIDDLE = 0x02;

    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;
    private int showDividers;
    private int dividerPadding;

    public DividerLinearLayout(Context context, int themeIndicatorStyle) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, themeIndicatorStyle, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, SHOW_NONE);
        a.recycle();
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Setting the same drawable again returns early and avoids a needless relayout.
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;

        if (divider != null) {
            // A drawable with no intrinsic size, such as a plain ColorDrawable, reports -1 here.
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // ViewGroups skip onDraw while willNotDraw is set, so drawing is on only while a divider
        // exists; requestLayout lets the new size reach the reserved margins.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (divider != null) {
            // LinearLayout代表线性布局就其方向有两种HORIZONTAL或者VERTICAL。
            //默认的时候orientation是HORIZONTAL。当然也可以在编码的时候通过 setOrientation()来设置其方向
            //在绘制的需要做分别处理
            if (getOrientation() == VERTICAL) {
                // Vertical orientation stacks children in rows, so the dividers between them are
                // horizontal lines; otherwise they are vertical lines.
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }
        // Dividers are painted before super.onDraw, beneath anything the layout itself draws.
        super.onDraw(canvas);
    }

    private void drawVerticalDividers(Canvas canvas) {

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasVisibleChildBefore(i)) {
                    final android.widget.LinearLayout.LayoutParams
                            lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
                    // Subtracting the leading margin lands on the start of the reserved gap: with
                    // dividerWidth 2 and a child at left 50, the margin is 2, so the divider
                    // covers x 48 to 50.
                    final int position = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, position);
                }
            }
        }

        if (hasVisibleChildBefore(childCount)) {
            int position;
            final View child = getChildAt(childCount - 1);
            if (child == null) {
                position = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                position = child.getRight();
            }
            drawVerticalDivider(canvas, position);
        }
    }

    private void drawHorizontalDividers(Canvas canvas) {

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasVisibleChildBefore(i)) {
                    final android.widget.LinearLayout.LayoutParams
                            lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
                    final int position = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, position);
                }
            }
        }

        if (hasVisibleChildBefore(childCount)) {
            final int position;
            final View child = getChildAt(childCount - 1);
            if (child == null) {
                position = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                position = child.getBottom();
            }
            drawHorizontalDivider(canvas, position);
        }
    }


    private void drawHorizontalDivider(Canvas canvas, int top) {
        // The divider spans the content width, inset by dividerPadding on each side, and is
        // dividerHeight tall from top.
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {

        divider.setBounds(left, getPaddingTop() + dividerPadding,
                left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    private boolean hasVisibleChildBefore(int index) {
        // Index 0 never gets a divider, and neither does the end position index == childCount;
        // without the middle flag, no child gets one.
        if (index == 0 || index == getChildCount() || (showDividers & SHOW_MIDDLE) == 0) {
            return false;
        }
        // GONE children are skipped, so a divider precedes a child whenever any earlier sibling is
        // visible or INVISIBLE.
        for (int i = index - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() != GONE) {
                return true;
            }
        }

        return false;
    }

    /**
     * 测量子视图前，为分割线预留外边距
     */
    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int index = indexOfChild(child);
        final int orientation = getOrientation();
        final android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
        // This replaces any top or left margin the child's layout params already carried with the
        // divider size.
        if (hasVisibleChildBefore(index)) {
            // 前面有可见子视图时，用分割线的宽度（竖直方向为高度）作为左边距（竖直方向为顶部边距）
            if (orientation == android.widget.LinearLayout.VERTICAL) {
                lp.topMargin = dividerHeight;
            } else {
                lp.leftMargin = dividerWidth;
            }
        }

        int count = getChildCount();
        // 最后一个child之后需要分割线时，增加分割线的长度为间距
        if (index == count - 1 && hasVisibleChildBefore(count)) {
            if (orientation == android.widget.LinearLayout.VERTICAL) {
                lp.bottomMargin = dividerHeight;
            } else {
                lp.rightMargin = dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }
}
