/*
 * Lets the user edit a polygon of up to eight vertices by touch, handing geometry and drawing to a
 * DrawAreaShape and keeping a list of vertex snapshots for undo. A press on an existing vertex
 * selects it for dragging. A press inside the polygon drags all vertices together. A press
 * elsewhere appends a new vertex while fewer than eight exist. Gestures that select, add or drag
 * vertices, as well as reset and setVertex, push a copy of the vertices onto records, and undo
 * drops the newest snapshot and restores the one beneath it.
 */
package com.belmero.yuzhiconnect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawAreaView extends View {
    /**
     * This constructor does not call initContext, so shape stays null until initShape is called;
     * until then onDraw draws only the fallback circle and onTouchEvent defers to View.
     */
    public DrawAreaView(Context context) {
        super(context);
    }

    public DrawAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }


    public DrawAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }



    public Context context;
    private DrawAreaShape shape;
    private int lastWidth, lastHeight;

    /**
     * Drops all undo history, asks the shape for default vertices sized to the current view, and
     * saves them as the single base snapshot, so undo cannot go back past this state; with a null
     * shape only the history is cleared.
     */
    public void reset(){
        records.clear();
        records = null;
        records = new ArrayList<>();
        if(shape != null){
            shape.setDefaultVertex(getWidth(),getHeight());
            saveRecord();
            invalidate();
        }
    }

    public void initShape(){
        shape = new DrawAreaShape();
    }

    public void initContext(Context context){
        this.context = context;
        initShape();
    }



    /**
     * The last entry holds the vertices as of the latest saved state, and the first is the base
     * that undo never removes.
     */
    private List<List<PointF>> records = new ArrayList<>(); //按先后顺序保存编辑状态,用于撤销
    /**
     * Copies each PointF instead of storing the shape's list, because drags change those PointF
     * objects in place and would otherwise rewrite saved history.
     */
    private void saveRecord(){
        logRecords();
        //保存编辑状态
        List<PointF> pointFS = new ArrayList<>();
        for(int i=0;i<shape.vertices.size();i++) {
            PointF p = new PointF();
            p.set(shape.vertices.get(i).x,shape.vertices.get(i).y);
            pointFS.add(p);
            String debugVertexInfo = "addRecord  PointF " + p.toString();
        }
        records.add(pointFS);
        logRecords();
    }

    public void logRecords(){

        String debugRecordSize = "============================records size=" + records.size();
        for(List<PointF> list : records){
            for(PointF p : list) {
                String debug = "PointF " + p.toString();
            }
        }
    }

    /**
     * Returns the shape's own list rather than a copy, so a caller's changes alter what is drawn
     * and edited.
     */
    public List<PointF> getVertices(){
        if(shape != null){
            return shape.vertices;
        }
        else return null;
    }

    //撤销
    public void undo(){
        logRecords();
        // Requires at least two snapshots so the base survives; with three entries, the third is
        // dropped and the vertices are rebuilt from the second.
        if(shape != null && records.size() > 1){
            records.remove(records.size()-1);
            shape.vertices.clear();
            shape.setVertex(records.get(records.size()-1));
            shape.setIllegal(shape.hasSelfIntersection(shape.vertices));
            invalidate();
        }
        logRecords();
    }




    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(shape != null && shape.vertices != null) {
            shape.drawArea(canvas);
            shape.drawDataVertices(canvas);
        }
        else {
            Paint fallbackPaint;
            fallbackPaint = new Paint();
            fallbackPaint.setAntiAlias(true);
            fallbackPaint.setColor(0xff0000);
            fallbackPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(50,50,20,fallbackPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        lastWidth = measuredWidth;
        lastHeight = measuredHeight;
    }


    /**
     * Refers to the same PointF object held in shape.vertices, so writing its x and y moves the
     * polygon's vertex directly.
     */
    public PointF activePoint;
    public boolean pointSelected = false;         //是否选中当前点，为true时 若有拖动则改变点位置。

    public boolean shapeDragging = false;          //是否拖动当前所有点
    public float downX = 0;
    public float downY = 0;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(shape == null){
            return super.onTouchEvent(event);
        }
        else if (shape.vertices == null){
            return super.onTouchEvent(event);
        }
        else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){        //第一个手指按下
            downX = event.getX();
            downY = event.getY();
            activePoint = shape.findVertexAt(event);
            pointSelected = (activePoint != null);
            if(!pointSelected){
                PointF newVertex = new PointF(downX,downY);
                shapeDragging = shape.isPointInside(shape.vertices,new PointF(downX, downY));          //如果按在当前点之外，则判断是否拖动所有点 或 创建新点
                if(!shapeDragging && shape.vertices.size()<8 ){
                    shape.vertices.add(newVertex);
                    activePoint = newVertex;
                    pointSelected = true;
                    shape.setIllegal(shape.hasSelfIntersection(shape.vertices));
                    invalidate();
                }
            }
            else{
                shapeDragging = false;
            }
        }else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){       //移动
            boolean moveAccept = true;
            // Keeps a parent container from taking over the gesture while the finger moves;
            // ACTION_UP and ACTION_CANCEL release this again.
            getParent().requestDisallowInterceptTouchEvent(true);
            if(pointSelected && activePoint != null){           //移动选中的点
                // The vertex follows the finger only while it stays within the view's bounds;
                // outside them it keeps its last position.
                if(event.getX()>=0 &&  event.getX()<= getWidth() && event.getY()>=0 &&  event.getY()<= getHeight()) {
                    shape.setIllegal(shape.hasSelfIntersection(shape.vertices));
                    activePoint.x = event.getX();
                    activePoint.y = event.getY();
                    invalidate();
                }
            }
            else if(shapeDragging){             //移动所有点。

                // Offsets are measured from the previous accepted event, because downX and downY
                // are moved after each applied step; every vertex is checked first, so the polygon
                // moves whole or not at all.
                float offsetX = event.getX() - downX;
                float offsetY = event.getY() - downY;

                for (PointF vertex : shape.vertices) {
                    if(vertex.x+offsetX<0 ||  vertex.x+offsetX> getWidth() || vertex.y+offsetY<0 ||  vertex.y+offsetY> getHeight()) {
                        moveAccept = false;
                        break;
                    }
                }
                // On rejection downX and downY stay put, so the next move measures from the old
                // anchor; e.g. a vertex at x=5 with offset -10 would land at -5 and the step is
                // refused.
                if(!moveAccept) return true;
                for (PointF vertex : shape.vertices) {
                    vertex.x += offsetX;
                    vertex.y += offsetY;
                }
                downX = event.getX();
                downY = event.getY();
                logRecords();
                invalidate();
            }
        }
        else if((event.getAction()&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){          //抬起
            getParent().requestDisallowInterceptTouchEvent(false);
            // One snapshot per gesture that selected, added or dragged vertices, taken after the
            // last move so undo restores the shape as it was before the gesture.
            if(shapeDragging || pointSelected) {
                String debugPointFSize = "ACTION_UP getX=" + event.getX();
                saveRecord();
            }
            activePoint = null;
            pointSelected = false;
            shapeDragging = false;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            activePoint = null;
            pointSelected = false;
            shapeDragging = false;
        }
        return true;
    }


    /**
     * Replaces all history with the given vertices as the new base state.
     */
    public void setVertex(List<PointF> vertices){
        records.clear();
        records = null;
        records = new ArrayList<>();
        if(shape != null){
            shape.setVertex(vertices);
            saveRecord();
            invalidate();
        }
    }


    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));

    }

}
