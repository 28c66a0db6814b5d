/*
 * Maps a day of 86400 seconds linearly onto the padded width of the view. setTimeArea turns each
 * record file into a start and end pair kept in areas. setCurrentTime moves the cursor as playback
 * runs, and onDraw paints the sections, an hour ruler and the cursor. A touch takes over the
 * cursor: while dragging, setCurrentTime is ignored so playback updates do not snap it back, and
 * only lifting the finger reports the chosen second to the listener.
 */
package com.NorteNo.Realview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Player.Source.TVideoFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Time line of one day for SD-card playback: the recorded sections (the record files of the day)
 * are drawn as bars, a cursor marks the playing position, and dragging the cursor seeks. Times
 * are seconds since midnight.
 */
public class HaiqoraSeekTimeBar extends View {
    private static final int DAY_SECONDS = 24 * 60 * 60;

    /**
     * Called once per gesture, on finger up, with a second from 0 to 86399.
     */
    public interface OnSeekListener {
        void onSeek(int secondOfDay);
    }

    /**
     * Each entry is start and end seconds with end greater than start.
     */
    private final List<int[]> areas = new ArrayList<>();
    /**
     * -1 means no position yet, and onDraw then draws no cursor or time label.
     */
    private int currentSecond = -1;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging;
    private OnSeekListener seekListener;

    private final Paint rulerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HaiqoraSeekTimeBar(Context context) {
        this(context, null);
    }

    public HaiqoraSeekTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rulerPaint.setColor(Color.GRAY);
        rulerPaint.setStrokeWidth(density);
        areaPaint.setColor(Color.rgb(0x3d, 0x9b, 0xf5));
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The recorded sections of the day; null clears them. */
    public void setTimeArea(List<TVideoFile> files) {
        areas.clear();
        if (files != null) {
            for (TVideoFile file : files) {
                // For example, 01:30:15 gives 3600 + 1800 + 15 = 5415.
                int start = file.shour * 3600 + file.sminute * 60 + file.ssecond;
                // A file running past midnight is drawn up to the end of the day.
                int end = file.eday != file.sday ? DAY_SECONDS
                        : file.ehour * 3600 + file.eminute * 60 + file.esecond;
                // Zero-length or reversed files are dropped, so no empty or inverted bar is drawn.
                if (end > start) {
                    areas.add(new int[]{start, end});
                }
            }
        }
        invalidate();
    }

    /** Moves the cursor to the playing position, unless the user is dragging it. */
    public void setCurrentTime(int secondOfDay) {
        if (!dragging) {
            currentSecond = secondOfDay;
            invalidate();
        }
    }

    public void setOnSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 dp of height; resolveSize lets an exact or smaller limit from the parent
        // win.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float xOf(int second) {
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: 1000 px usable with no padding puts 12:00 (43200 s) at x = 500.
        return getPaddingLeft() + usable * (float) second / DAY_SECONDS;
    }

    private int secondOf(float x) {
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width can be 0, and this guard keeps the division below from dividing
        // by zero.
        if (usable <= 0) {
            return 0;
        }
        int second = (int) ((x - getPaddingLeft()) * DAY_SECONDS / usable);
        // Clamped so a touch in the padding or past the edge still gives 0 to 86399, a second
        // inside the day.
        return Math.max(0, Math.min(DAY_SECONDS - 1, second));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recorded bars fill the band from 45% to 80% of the height.
        float top = getHeight() * 0.45f;
        float bottom = getHeight() * 0.8f;
        for (int[] area : areas) {
            canvas.drawRect(xOf(area[0]), top, xOf(area[1]), bottom, areaPaint);
        }
        for (int hour = 0; hour <= 24; hour++) {
            float x = xOf(hour * 3600);
            // Even hours get a tick taller by 10% of the height; labels 00:00 to 24:00 every four
            // hours sit at the top, baseline at the text size.
            float tickTop = hour % 2 == 0 ? top - getHeight() * 0.1f : top;
            canvas.drawLine(x, tickTop, x, bottom, rulerPaint);
            if (hour % 4 == 0) {
                canvas.drawText(String.format(Locale.US, "%02d:00", hour), x, textPaint.getTextSize(), textPaint);
            }
        }
        if (currentSecond >= 0) {
            float x = xOf(currentSecond);
            canvas.drawLine(x, top - getHeight() * 0.15f, x, getHeight(), cursorPaint);
            // For example, 5415 is labelled 01:30:15 at the bottom, centred on the cursor.
            canvas.drawText(String.format(Locale.US, "%02d:%02d:%02d", currentSecond / 3600,
                    currentSecond % 3600 / 60, currentSecond % 60), x, getHeight() - 1, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Keeps a scrolling parent from taking the horizontal drag as its own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                currentSecond = secondOf(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                currentSecond = secondOf(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The final position is set before dragging is cleared, and the listener then gets
                // that same clamped second.
                currentSecond = secondOf(event.getX());
                dragging = false;
                invalidate();
                if (seekListener != null) {
                    seekListener.onSeek(currentSecond);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without seeking; the cursor stays where the finger left
                // it until the next setCurrentTime.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
