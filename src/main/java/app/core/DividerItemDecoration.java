/*
 * Draws list dividers under and to the right of each visible RecyclerView child using the theme's
 * listDivider drawable, and reserves space for them in getItemOffsets. Row and column are worked
 * out only for a GridLayoutManager, from its span count. With any other layout manager, every item
 * counts as being in the last row and never in the last column, so only bottom space is reserved.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能：RecyclerView分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The drawable's intrinsic width and height set both the thickness of the lines and the
     * spacing reserved around items.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray must be recycled once read; the drawable taken from it stays usable
        // afterwards.
        styledAttributes.recycle();
    }

    // 这里或动态获取表格的列数,如果不是表格布局管理器则返回-1
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 判断当前条目是否是最后一列
     */
    private boolean isLastColumn(int itemPosition, RecyclerView parent) {
        // Positions are 0-based, so with 3 spans the positions 2, 5 and 8 end a row, because
        // (2+1)%3 == 0.
        return parent.getLayoutManager() instanceof GridLayoutManager &&
                (itemPosition + 1) % getSpanCount(parent) == 0;
    }

    /**
     * 判断当前条目是否是最后一行
     */
    private boolean isLastRow(int itemPosition, RecyclerView parent) {
        // 列数
        int spanCount = getSpanCount(parent);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // 得到item行列数
            double count = parent.getAdapter().getItemCount();
            // count is a double, so this is floating division: 7 items in 3 spans give ceil(2.33)
            // = 3 rows. Position 6 is in row ceil(7/3) = 3 and is last, while position 5 is in row
            // 2.
            double ceil = Math.ceil(count / spanCount);

            double curRow = Math.ceil((itemPosition + 1) / (double) (spanCount));
            if (curRow < ceil) {
                return false;
            }
        }
        return true;
    }


    // 绘制Item间的分隔线,要考虑Item的margin值和divider的宽高
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Both dividers are drawn for every visible child, whatever space getItemOffsets reserved.
        drawVertical(canvas, parent);
        drawHorizontal(canvas, parent);

    }

    // 绘制条目底部的分隔线
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i); // 子View
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();// 布局参数
            final int left = child.getLeft() - params.leftMargin;// 计算左侧分界线
            // The bottom line extends one divider width past the right margin so that it meets, at
            // the corner, the vertical line drawn by drawHorizontal.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();// 计算右侧分界线
            final int top = child.getBottom() + params.bottomMargin;// 计算顶部
            final int bottom = top + divider.getIntrinsicHeight();//计算底部
            divider.setBounds(left, top, right, bottom);//为drawable设置边框
            divider.draw(c);
        }
    }

    // 绘制条目右侧的分隔线,范围包含条目上下的margin
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The vertical line spans the child's full height including its vertical margins and
            // starts just past its right margin.
            final int top = child.getTop() - params.topMargin;//计算顶部
            final int bottom = child.getBottom() + params.bottomMargin;//计算底部
            final int left = child.getRight() + params.rightMargin;// 计算左侧
            final int right = left + divider.getIntrinsicWidth();// 右侧
            divider.setBounds(left, top, right, bottom);//为drawable设置边框
            divider.draw(c);
        }
    }


    // 目的是给RecyclerView组件的每个item资源周围设置偏移量,空出绘制分隔线的空间,通过outRect.set(0, 0, 0, divider.getIntrinsicHeight())的方式
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (isLastRow(parent.getChildLayoutPosition(view), parent)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight()); //为横向行分割线
        }
        if (isLastColumn(parent.getChildLayoutPosition(view), parent)) {
            // outRect.set replaces the earlier call, so a bottom-right item gets only right
            // spacing. Items in neither the last row nor the last column reserve both.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0); //为横向列分割线
        }
        if (!isLastRow(parent.getChildLayoutPosition(view), parent)
                && !isLastColumn(parent.getChildLayoutPosition(view), parent)) {
            // With 3 spans and 7 items, position 0 reserves right and bottom, position 2 reserves
            // only right, and position 6 reserves only bottom.
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }

    }
}
