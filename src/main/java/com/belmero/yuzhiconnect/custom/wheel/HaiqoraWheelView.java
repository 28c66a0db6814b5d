/*
 * The state is currentItem (which entry sits in the middle) plus offset (the pixel shift of all
 * rows from rest). Touch moves and fling steps all go through scrollBy. scrollBy turns offset into
 * whole-entry steps of currentItem via setCurrentItem, so listeners hear every entry passed, and
 * it keeps offset within half a row. A Scroller drives both the fling after release and the short
 * snap back to offset 0; computeScroll feeds its position deltas into scrollBy on each frame.
 * onDraw only reads currentItem and offset.
 */
package com.belmero.yuzhiconnect.custom.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import app.wheel.OnWheelChangedListener;
import app.wheel.WheelViewAdapter;

/**
 * A vertical wheel picker: shows five entries of its adapter, the current one in the middle
 * (followed by the label, if any). Dragging or flinging turns the wheel; when it stops, the
 * nearest entry snaps to the middle. A cyclic wheel runs on past its last entry to the first.
 * Every change of the current entry is reported to the changed listeners.
 */
public class HaiqoraWheelView extends View {
    /**
     * The number of rows that fit the height; getItemHeight divides the view height by it, so 250
     * px gives 50 px rows.
     */
    private static final int VISIBLE_ITEMS = 5;

    /** Text size of the entries in pixels. */
    public int textSize;

    private WheelViewAdapter adapter;
    /**
     * Index of the middle entry. setCurrentItem keeps it within 0..count-1, but leaves it
     * unchanged while the adapter is empty.
     */
    private int currentItem;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Non-null only while a finger is down; computeScroll takes null to mean the finger is lifted
     * before it snaps.
     */
    private VelocityTracker velocityTracker;
    /** How far the entries are moved from their rest position, in pixels (down is positive). */
    private float offset;
    /**
     * Y of the previous touch event, used to turn each move into a delta.
     */
    private float lastTouchY;
    /**
     * Scroller Y already applied. Scroller positions start at 0, so this is reset to 0 before each
     * fling or snap.
     */
    private int lastScrollerY;

    public HaiqoraWheelView(Context context) {
        this(context, null);
    }

    public HaiqoraWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HaiqoraWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16 sp in pixels, for example 32 px at a scaled density of 2.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        // A shorter adapter moves the middle entry to its last one and tells the listeners; an
        // empty adapter leaves currentItem unchanged.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps both ways: with 10 entries, -1 becomes 9 and 12 becomes 2. The double modulo
            // keeps negative results in range.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic indexes are clamped to the first or last entry.
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Listeners hear only of a real change, with the old and new index; the redraw happens
        // either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        // Affects only later wrapping and drawing; currentItem is not recomputed.
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Before layout the height is 0, so the row height falls back to twice the text size.
        if (getHeight() > 0) {
            return getHeight() / VISIBLE_ITEMS;
        }
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for six text sizes of width and two per row of height, plus padding: 192 x 320 px
        // for 32 px text. resolveSize lets an exact or at-most parent size win.
        int width = resolveSize(textSize * 6 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(textSize * 2 * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize);
        // Shift from a row's center line to the text baseline. Ascent is negative, so ascent -30
        // and descent 8 give 11, which centers the glyphs on y.
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        // Draws three rows on each side of the middle, one more than fit, so a row sliding in
        // during a scroll is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // A cyclic wheel wraps the index; past the ends of a non-cyclic one those rows stay
            // blank.
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // offset shifts every row alike; positive values push them down.
            float y = centerY + i * itemHeight + offset;
            // Distance from the middle as a fraction of 2.5 rows, capped at 1; one row away gives
            // 0.4.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Fades from 255 in the middle to 76 at the edge; one row away gives 183. setColor
            // replaces the alpha, so this call must follow it.
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            // The label follows only the middle entry.
            if (i == 0 && label != null) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        paint.setAlpha(255);
        // Two lines frame the middle row, half a row above and below the center.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries the touch is not consumed and passes on.
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger stops any fling or snap where it is.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down gives a positive delta, which brings earlier entries toward
                // the middle.
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // Recycling and nulling the tracker marks the finger as lifted, which
                // computeScroll requires before snapping.
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                // Flings from 0 with near-unbounded limits. computeScroll applies the Scroller's
                // progress as deltas, and when the fling ends the snap takes over.
                scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the entries by dy pixels, changing the current entry each time one passes the middle. */
    private void scrollBy(float dy) {
        int itemHeight = getItemHeight();
        offset += dy;
        // Each half row past the middle moves one entry. With 50 px rows, offset 60 becomes 10 and
        // currentItem drops by one; large deltas loop several times.
        while (offset > itemHeight / 2f) {
            if (!cyclic && currentItem == 0) {
                // The first entry of a non-cyclic wheel can be pulled at most half a row below the
                // middle.
                offset = Math.min(offset, itemHeight / 2f);
                break;
            }
            offset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentItem == getCount() - 1) {
                // Likewise, the last entry stops half a row above the middle.
                offset = Math.max(offset, -itemHeight / 2f);
                break;
            }
            offset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw. While the Scroller is running, its movement since the last frame goes
        // through scrollBy.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // A fling on a non-cyclic wheel stops once it pushes the first or last entry past the
            // middle, leaving the snap to bring it back.
            if (!cyclic && ((currentItem == 0 && offset > 0) || (currentItem == getCount() - 1 && offset < 0))) {
                scroller.forceFinished(true);
            }
            // Requests the next frame so this method runs again.
            postInvalidateOnAnimation();
        } else if (offset != 0 && velocityTracker == null) {
            // Snap the nearest entry back to the middle.
            lastScrollerY = 0;
            // scrollBy keeps offset within half a row, so scrolling back by -offset over 200 ms
            // rests the nearest entry in the middle; offset 12.4 scrolls -12 px.
            scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
            // The rounded scroll leaves a sub-pixel remainder (0.4 in that example). When rounding
            // gives 0, the remainder is zeroed here, which ends further snaps.
            offset = Math.round(-offset) == 0 ? 0 : offset;
            postInvalidateOnAnimation();
        }
    }
}
