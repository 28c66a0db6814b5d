/*
 * A mutable record of one pointer's touch: its id, start and end points, and a mode that starts at
 * 1.
 */
package app.ui;

import android.graphics.PointF;

public class TouchState {

    public int pointerId;

    public PointF startPoint;

    public PointF endPoint;

    public int mode = 1;

    /**
     * True only while neither point has been set.
     */
    public boolean isUnset() {
        return startPoint == null
                && endPoint == null;
    }

    public TouchState() {

    }
}
