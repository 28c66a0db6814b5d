/*
 * Holds one editable polygon region in view coordinates, with its vertices, paints for the filled
 * area and vertex handles, and geometry checks. setDefaultVertex or setVertex builds a fresh
 * vertex list and clears the illegal flag. drawArea and drawDataVertices then paint the region,
 * and the fill switches to the illegal color after setIllegal(true). findVertexAt returns the live
 * vertex under a touch so it can be moved in place. hasSelfIntersection and isPointInside test the
 * resulting shape.
 */
package com.belmero.yuzhiconnect.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawAreaShape implements Serializable {
    private final int illegalColor = 0xEEFF5540;
    private final int normalColor = 0x8800AA00;
    public List<PointF> vertices;
    public boolean isIllegal = false;
    private static final float VERTEX_INNER_RADIUS = 35;
    public static final int vertexRadius = 20;
    public Paint mFillPaint = new Paint();
    public Paint mGreenPaint = new Paint();

    public DrawAreaShape() {
        mGreenPaint.setAntiAlias(true);
        mGreenPaint.setColor(normalColor);
        mGreenPaint.setStyle(Paint.Style.STROKE);
        mGreenPaint.setStrokeWidth(5);
        mFillPaint.setAntiAlias(true);
        mFillPaint.setColor(normalColor);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Treats a segment whose x values differ by under 1e-6 as vertical. Two vertical segments are
     * reported as not intersecting even when they overlap.
     */
    public boolean segmentsIntersect(PointF v1, PointF v2, PointF v3, PointF v4) {
        // 两条线段都平行于y轴时视为不相交
        if (Math.abs(v1.x - v2.x) < 0.000001 && Math.abs(v3.x - v4.x) < 0.000001) {
            return false;
        } else {
            //判断第一条边是否平行于y轴
            if (Math.abs(v1.x - v2.x) < 0.000001) {
                // Evaluates the second line at x = v1.x, then checks that this x lies within the
                // second segment and the resulting y lies within the vertical one.
                if (isBetween(v1.x, v3.x, v4.x) && isBetween(((v4.y - v3.y) / (v4.x - v3.x)) * ((double) v1.x - v3.x) + v3.y, v1.y, v2.y))
                    return true;
                else
                    return false;
            }
            //判断第二条边是否平行于y轴
            if (Math.abs(v3.x - v4.x) < 0.000001) {
                if (isBetween(v3.x, v1.x, v2.x) && isBetween(((v2.y - v1.y) / (v2.x - v1.x)) * ((double) v3.x - v2.x) + v2.y, v3.y, v4.y))
                    return true;
                else
                    return false;
            }
            //计算斜率k
            double k1 = (v2.y - v1.y) / (v2.x - v1.x);
            double k2 = (v4.y - v3.y) / (v4.x - v3.x);

            if (Math.abs(k1 - k2) < 0.000001)
                return false;

            // Solves k1(x - x1) + y1 = k2(x - x3) + y3 for x. Since that point lies on both lines,
            // checking x against both segments' x ranges is enough.
            double x = ((v3.y - v1.y) - (k2 * v3.x - k1 * v1.x)) / (k1 - k2);

            return isBetween(x, v1.x, v2.x) && isBetween(x, v3.x, v4.x);
        }
    }

    /**
     * True when input lies between the two bounds in either order, inclusive, with a small
     * tolerance so that touching endpoints count.
     */
    public boolean isBetween(double input, double compare1, double compare2) {
        return ((input - compare1) < 0.00000001 && (input - compare2) > -0.00000001) || ((input - compare2) < 0.000001 && (input - compare1) > -0.00000001);
    }

    // 判断交点是否存在
    public boolean hasSelfIntersection(List<PointF> polygon) {

        // A triangle or smaller has no non-adjacent edges, so it cannot cross itself.
        if (polygon.size() <= 3)
            return false;
        // Tests each pair of non-adjacent edges once. For a quadrilateral 0-1-2-3, edge 0-1 is
        // compared with 2-3 here, and the closing edge 3-0 with 1-2 below.
        for (int i = 0; i < polygon.size() - 3; i++) {
            for (int j = i + 2; j < polygon.size() - 1; j++) {
                if (segmentsIntersect(polygon.get(i), polygon.get(i + 1), polygon.get(j), polygon.get(j + 1)))
                    return true;
            }
        }
        for (int i = 1; i < polygon.size() - 2; i++) {
            if (segmentsIntersect(polygon.get(polygon.size() - 1), polygon.get(0), polygon.get(i), polygon.get(i + 1)))
                return true;
        }
        return false;
    }

    public boolean isPointInside(List<PointF> polygon, PointF point) {

        boolean intersect = false;
        // Even-odd ray cast: each edge straddling the point's y whose crossing lies to the right
        // of the point flips the result. An empty list returns false.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            if ((polygon.get(i).y > point.y) != (polygon.get(j).y > point.y)) {
                if (point.x < (polygon.get(j).x - polygon.get(i).x) * (point.y - polygon.get(i).y) / (polygon.get(j).y - polygon.get(i).y) + polygon.get(i).x) {
                    intersect = !intersect;
                }
            }
        }
        return intersect;
    }

    public void drawArea(Canvas canvas) {
        // 绘制区域
        Path path = new Path();
        // vertices must be set before drawing. The path is left open, and the fill closes it
        // implicitly.
        for (int i = 0; i < vertices.size(); i++) {
            if (i == 0)
                path.moveTo(vertices.get(i).x, vertices.get(i).y);
            else
                path.lineTo(vertices.get(i).x, vertices.get(i).y);
        }
        mFillPaint.setColor(isIllegal ? illegalColor : normalColor);
        canvas.drawPath(path, mFillPaint);
    }

    public void drawDataVertices(Canvas canvas) {
        // Each vertex gets a white outer ring of radius 42 around an inner ring drawn with the
        // stroke paint.
        Paint whitePaint = new Paint(mGreenPaint);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(5);
        whitePaint.setColor(0xffffffff);
        for (int i = 0; i < vertices.size(); i++) {
            final float x = vertices.get(i).x;
            final float y = vertices.get(i).y;
            canvas.drawCircle(x, y, 42, whitePaint);
            canvas.drawCircle(x, y, VERTEX_INNER_RADIUS, mGreenPaint);
        }
    }

    public PointF findVertexAt(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // 检测点击区域是否在任何顶点的半径范围内
        if (vertices != null) {
            for (PointF vertex : vertices) {
                // The hit box is a square of half-width vertexRadius * 3.5 = 70 around each
                // vertex, larger than the drawn rings. The first match in list order wins.
                if (x >= vertex.x - vertexRadius * 3.5f && x <= vertex.x + vertexRadius * 3.5f && y >= vertex.y - vertexRadius * 3.5f && y <= vertex.y + vertexRadius * 3.5f) {
                    return vertex;
                }
            }
        }
        return null;
    }

    public void setDefaultVertex(int width, int height) {
        isIllegal = false;
        vertices = null;
        vertices = new ArrayList<PointF>();
        // Builds a centered rectangle a quarter of the width and height. For 800 x 600, w = 200
        // and h = 150, and the corners are (300,225), (300,375), (500,375), (500,225).
        float w = width / 4;
        float h = height / 4;

        PointF p1 = new PointF(width * 3f / 8, height * 3f / 8);
        PointF p2 = new PointF(p1.x, p1.y + h);
        PointF p3 = new PointF(p1.x + w, p1.y + h);
        PointF p4 = new PointF(p1.x + w, p1.y);
        vertices.add(p1);
        vertices.add(p2);
        vertices.add(p3);
        vertices.add(p4);
    }

    public void setIllegal(boolean illegal) {
        isIllegal = illegal;
    }

    public void setVertex(List<PointF> points) {
        isIllegal = false;
        vertices = null;
        vertices = new ArrayList<>();
        // Copies each point so that later edits to vertices do not change the caller's list.
        for (int i = 0; i < points.size(); i++) {
            PointF p = new PointF();
            p.set(points.get(i).x, points.get(i).y);
            vertices.add(p);
        }
    }
}
