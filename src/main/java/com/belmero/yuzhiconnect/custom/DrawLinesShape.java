/*
 * Draws a list of TouchState lines, each with a start point, an end point and a direction mode.
 * Each line is shown as a segment, a green start dot, an end dot, and at its midpoint a rotated
 * arrow bitmap and a label of pointerId + 1. The list comes from setLines and is kept by
 * reference, so setDefault and clearCurrentLine erase points in the caller's own objects. Separate
 * geometry helpers test segment intersection, polygon self-intersection and point-in-polygon, and
 * none of them use the lines.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.belmero.yuzhiconnect.R;

import app.ui.TouchState;

import java.io.Serializable;
import java.util.List;

public class DrawLinesShape implements Serializable {
    /**
     * Both arrow bitmaps are decoded once here, so drawArrow only has to make rotated copies of
     * them.
     */
    public DrawLinesShape(Context context) {
        arrow0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow0);
        arrow1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow1);
        mPotPaint = new Paint();
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(normalColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setTextSize(40);
        mLinePaint.setStrokeWidth(5);
        mPotPaint.setAntiAlias(true);
        mPotPaint.setColor(normalColor);
        mPotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Works with slopes, handling a vertical segment by evaluating the other line at its x; two
     * vertical segments or equal slopes within 1e-6 return false, so collinear overlaps are not
     * counted. For (0,0)-(2,2) against (0,2)-(2,0): k1=1, k2=-1, x=(2-0)/2=1, which lies in both x
     * ranges, so true.
     */
    public boolean segmentsIntersect(PointF p1, PointF p2, PointF p3, PointF p4) {
        if (Math.abs(p1.x - p2.x) < 1e-6 && Math.abs(p3.x - p4.x) < 1e-6) return false;
        if (Math.abs(p1.x - p2.x) < 1e-6) {
            if (isWithin(p1.x, p3.x, p4.x))
                if (isWithin( (p4.y - p3.y) / (p4.x - p3.x) * ((double) p1.x - p3.x) + p3.y, p1.y, p2.y))
                    return true;
            return false;
        }
        if (Math.abs(p3.x - p4.x) < 1e-6) {
            if (isWithin(p3.x, p1.x, p2.x))
                if (isWithin( (p2.y - p1.y) / (p2.x - p1.x) * ((double) p3.x - p2.x) + p2.y, p3.y, p4.y))
                    return true;
            return false;
        }

        double k1 = (p2.y - p1.y) / (p2.x - p1.x);
        double k2 = (p4.y - p3.y) / (p4.x - p3.x);
        if (Math.abs(k1 - k2) < 1e-6) return false;

        double x = ((p3.y - p1.y) - (k2 * p3.x - k1 * p1.x)) / (k1 - k2);
        return isWithin(x, p1.x, p2.x) && isWithin(x, p3.x, p4.x);
    }
    /**
     * True when x lies between a and b in either order, within small tolerances; isWithin(1, 2, 0)
     * passes the first clause because 1-2 < 1e-8 and 1-0 > -1e-8.
     */
    public boolean isWithin(double x, double a, double b) {
        return (x - a < 1e-8 && x - b > -1e-8) || (x - b < 1e-6 && x - a > -1e-8);
    }


    /**
     * Treats the points as a closed polygon and tests each edge against later edges that share no
     * vertex, then tests the closing edge against the edges not touching its ends; with four
     * points that is edge 0-1 against 2-3, then edge 3-0 against 1-2.
     */
    public boolean selfIntersects(List<PointF> points) {
        if (points.size() <= 3) return false;

        for (int i = 0; i < points.size() - 3; i++) {
            for (int j = i + 2; j < points.size() - 1; j++)
                if (segmentsIntersect(points.get(i), points.get(i + 1), points.get(j), points.get(j + 1)))
                    return true;
        }

        for (int j = 1; j < points.size() - 2; j++)
            if (segmentsIntersect(points.get(points.size() - 1), points.get(0), points.get(j), points.get(j + 1)))
                return true;

        return false;
    }

    /**
     * An index beyond the list is ignored; the TouchState and its mode stay, only its points are
     * erased.
     */
    public void clearCurrentLine(int selectedNum) {
        if(lines != null && lines.size()>selectedNum) {
            lines.get(selectedNum).endPoint = null;
            lines.get(selectedNum).startPoint = null;
        }
    }

    public TouchState getCurrentLine(int selectedNum) {
        if(lines != null && lines.size()>selectedNum) {
            return lines.get(selectedNum);
        }
        return null;
    }

    private final int normalColor = 0xeeff5540;
    private final int greenColor = 0x8800aa00;
    public static final int vertexRadius = 10;

    public List<TouchState> lines;
    public Paint mPotPaint, mLinePaint;
    public Bitmap arrow0, arrow1;

    /**
     * Ray casting: each edge that a rightward horizontal ray from testPoint crosses flips the
     * result, and j trails i so the closing edge from last to first is included; an odd count
     * means inside.
     */
    public boolean containsPoint(List<PointF> pts, PointF testPoint) {
        boolean result = false;
        for ( int i = 0, j = pts.size() - 1; i < pts.size(); j = i++ ) {
            if ((pts.get(i).y > testPoint.y ) != (pts.get(j).y > testPoint.y) && testPoint.x < (pts.get(j).x - pts.get(i).x ) * (testPoint.y - pts.get(i).y ) / (pts.get(j).y - pts.get(i).y) + pts.get(i).x ) {
                result = !result;
            }
        }
        return result;
    }

    /**
     * Modes 1 to 3 each pick a bitmap and an angle from the slope; any other mode draws no arrow
     * but still draws the label. Vertical and horizontal lines both give k = 0 and so both get 90
     * degrees.
     */
    public void drawArrow(Canvas canvas) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startPoint == null || lines.get(i).endPoint == null) continue;
            TouchState touchState = lines.get(i);
            PointF p1 = touchState.startPoint;
            PointF p2 = touchState.endPoint;
            PointF midP = new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
            Matrix matrix = new Matrix();
            Paint arrowPaint;
            arrowPaint = new Paint();
            Bitmap arrow = null;
            float k = (p2.x == p1.x) ? 0 :  (p2.y - p1.y) / (p2.x - p1.x);
            float degrees = 0;
            if(touchState.mode == 1) {
                degrees = ((k==0)?90:(float) (Math.atan(k) * 180 / Math.PI) + 90);
                matrix.setRotate(degrees);
                arrow = Bitmap.createBitmap(arrow0, 0, 0, arrow0.getWidth(), arrow0.getHeight(), matrix, true);
            }else if(touchState.mode == 2) {
                degrees = ((k==0)?90:(float) (Math.atan(k) * 180 / Math.PI) + 180);
                matrix.setRotate(degrees);
                arrow = Bitmap.createBitmap(arrow1, 0, 0, arrow1.getWidth(), arrow1.getHeight(), matrix, true);
            }else if(touchState.mode == 3){
                degrees = ((k==0)?90:(float) (Math.atan(k) * 180 / Math.PI));
                matrix.setRotate(degrees);
                arrow = Bitmap.createBitmap(arrow1, 0, 0, arrow1.getWidth(), arrow1.getHeight(), matrix, true);
            }

            String debugInfo = "编号： " + (touchState.pointerId);
            debugInfo = "k= " + k;
            debugInfo = "degrees= " + degrees;
            if(arrow!=null) canvas.drawBitmap(arrow, midP.x - arrow.getWidth() / 2f, midP.y - arrow.getHeight() / 2f, arrowPaint);
            // mLinePaint is shared with drawLines, which sets the width back to 5 before each
            // segment, so this 3 only affects the label text.
            mLinePaint.setStrokeWidth(3);
            canvas.drawText(String.valueOf(touchState.pointerId + 1), midP.x, midP.y , mLinePaint);
        }
    }

    public void drawLines(Canvas canvas) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startPoint == null || lines.get(i).endPoint == null)
                continue;
            mLinePaint.setStrokeWidth(5);
            canvas.drawLine(lines.get(i).startPoint.x, lines.get(i).startPoint.y, lines.get(i).endPoint.x, lines.get(i).endPoint.y, mLinePaint);
        }
    }

    /**
     * The colour is set before every dot because one paint serves both kinds: start points use
     * greenColor and end points use normalColor.
     */
    public void drawDataLineVertices(Canvas canvas) {
        for (int i = 0; i < lines.size(); i++) {
            if(lines.get(i).startPoint == null ) {
            }else{
                mPotPaint.setColor(greenColor);
                canvas.drawCircle(lines.get(i).startPoint.x, lines.get(i).startPoint.y, vertexRadius, mPotPaint);
            }
            if(lines.get(i).endPoint == null ) {
            }else{
                mPotPaint.setColor(normalColor);
                canvas.drawCircle(lines.get(i).endPoint.x, lines.get(i).endPoint.y, vertexRadius, mPotPaint);
            }
        }
    }

    /**
     * Keeps every TouchState and its mode and erases only their points.
     */
    public void setDefault() {
        if(lines == null) return;
        for (int i = 0; i < lines.size(); i++) {
            if(lines.get(i) != null){
                lines.get(i).startPoint = null;
                lines.get(i).endPoint = null;
            }
        }
    }

    public void setLines(List<TouchState> lines) {
        this.lines = lines;
    }
}
