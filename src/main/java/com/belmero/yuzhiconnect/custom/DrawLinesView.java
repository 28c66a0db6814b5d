/*
 * Lets the user draw one segment at a time into the TouchState chosen by selectedNum, while a
 * DrawLinesShape renders all the lines. A press on an empty selected line puts its start point at
 * the touch, and moves and the release set its end point while the finger is inside the view. A
 * line that already has points ignores new presses until clearSelectedLine or clearAll erases
 * them. getSelectedDirection and setSelectedDirection read and write the selected line's mode,
 * which decides its arrow.
 */
package com.belmero.yuzhiconnect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.TouchState;

import java.util.List;

public class DrawLinesView extends View {
    /**
     * Leaves shape null, so onDraw draws nothing and touches go to View until initShape runs.
     */
    public DrawLinesView(Context context) {
        super(context);
    }

    public DrawLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }


    public DrawLinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }



    public Context context;
    private DrawLinesShape shape;
    private int lastWidth, lastHeight;

    /**
     * Returns the selection to the first line and erases the points of every line.
     */
    public void clearAll() {
        selectedNum = 0;
        if(shape != null){
            shape.setDefault();
            invalidate();
        }
    }

    public void clearSelectedLine(){
        if(shape != null){
            shape.clearCurrentLine(selectedNum);
            invalidate();
        }
    }

    /**
     * context must be set first because DrawLinesShape decodes its bitmaps from the context's
     * resources; initContext keeps that order.
     */
    public void initShape(){
        shape = new DrawLinesShape(context);
    }



    public void initContext(Context context){
        this.context = context;
        initShape();
    }

    public List<TouchState> getLines(){
        if(shape != null){
            return shape.lines;
        }
        else return null;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Drawing order puts dots over segments and arrows and labels over both.
        if(shape != null && shape.lines != null) {
            shape.drawLines(canvas);
            shape.drawDataLineVertices(canvas);
            shape.drawArrow(canvas);
        }
    }

    public void prepare() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        lastWidth = measuredWidth;
        lastHeight = measuredHeight;
    }


    public boolean touchActive = false;         //是否拖动当前直线
    public float downX = 0;
    public float downY = 0;
    /**
     * Index into shape.lines; outside the list, getCurrentLine returns null and presses draw
     * nothing.
     */
    public int selectedNum = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(shape == null){
            return super.onTouchEvent(event);
        }
        else if (shape.lines == null){
            return super.onTouchEvent(event);
        }
        else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
            downX = event.getX();
            downY = event.getY();

            TouchState line = shape.getCurrentLine(selectedNum);
            // Only a line with neither point set may start, so a finished line cannot be redrawn
            // by a new press.
            if( line!=null && line.startPoint == null && line.endPoint == null ) {
                touchActive = true;
                line.startPoint = new PointF(downX,downY);

                postInvalidate();
            }
        }else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
            getParent().requestDisallowInterceptTouchEvent(true);
            if(touchActive){
                TouchState line = shape.getCurrentLine(selectedNum);
                // The end point tracks the finger only inside the view; if the finger never moves
                // inside, endPoint stays null until the release.
                if(line!=null && event.getX()>=0 &&  event.getX()<= getWidth() && event.getY()>=0 &&  event.getY()<= getHeight()) {
                    line.endPoint = new PointF(event.getX(),event.getY());
                    postInvalidate();
                }
            }
        }
        else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
            getParent().requestDisallowInterceptTouchEvent(false);
            if(touchActive){
                TouchState line = shape.getCurrentLine(selectedNum);
                // A tap with no move sets the end at the release point, giving a line whose start
                // and end are almost the same.
                if(line!=null && event.getX()>=0 &&  event.getX()<= getWidth() && event.getY()>=0 &&  event.getY()<= getHeight()) {
                    line.endPoint = new PointF(event.getX(),event.getY());
                    postInvalidate();
                }
            }
            touchActive = false;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            touchActive = false;
        }
        return true;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public int getSelectedDirection() {
        TouchState line = shape.getCurrentLine(selectedNum);
        // Falls back to mode 1 when selectedNum names no line.
        return line==null? 1 : line.mode;
    }

    public void setSelectedDirection(int mode) {
        TouchState line = shape.getCurrentLine(selectedNum);
        if(line != null) {
            line.mode = mode;
            postInvalidate();
        }
    }

    /**
     * Hands the caller's list to the shape by reference; later edits show up in the caller's
     * TouchState objects.
     */
    public void setLines(List<TouchState> lines) {
        if(shape != null){
            shape.setLines(lines);
            invalidate();
        }
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
