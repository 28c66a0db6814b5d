/*
 * Zoom state for one video window's ImageView, driven by the window's touch events through
 * handleTouch. A second finger switches the view to matrix scaling, seeded by fitMatrix so the
 * picture does not jump. Pinches then scale about the starting midpoint, up to four times, and a
 * single finger pans while zoomed. When a gesture ends below scale 1, handleTouch returns true and
 * the caller is expected to call reset.
 */
package app.model2;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pinch-zoom and drag of one video window's picture. While zoomed the picture is drawn through a
 * matrix; reset puts it back to the window's normal scale type.
 */
public class NodeTypes {
    private static final float MAX_SCALE = 4.0f;

    /**
     * The total zoom relative to the fitted picture. It must stay in step with matrix, because
     * each pinch step divides by it.
     */
    public float scale = 1.0f;

    /**
     * Only reset uses this view; handleTouch acts on the view passed in, which should be the same
     * one.
     */
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private boolean fitCenter;
    private float startDistance;
    private float startScale;
    private float lastX, lastY;
    private float focusX, focusY;

    private NodeTypes(ImageView imageView) {
        this.imageView = imageView;
    }

    public static NodeTypes of(ImageView imageView) {
        return new NodeTypes(imageView);
    }

    public void setFitCenter(boolean fitCenter) {
        this.fitCenter = fitCenter;
    }

    public boolean isZoomed() {
        return scale > 1.0f;
    }

    /** Back to the unzoomed picture, fitted as fitCenter says. */
    public void reset(boolean fitCenter) {
        this.fitCenter = fitCenter;
        scale = 1.0f;
        matrix.reset();
        imageView.setImageMatrix(matrix);
        imageView.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
    }

    /**
     * Applies a pinch or, while zoomed, a drag to the picture in view. Returns true when the
     * pinch ended below the normal size, so the caller should reset.
     */
    public boolean handleTouch(ImageView view, MotionEvent event, View parent) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the second finger lands; a third finger starts nothing.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startScale = scale;
                    focusX = (event.getX(0) + event.getX(1)) / 2;
                    focusY = (event.getY(0) + event.getY(1)) / 2;
                    if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                        matrix.set(fitMatrix(view));
                        view.setScaleType(ImageView.ScaleType.MATRIX);
                        view.setImageMatrix(matrix);
                    }
                    // Stops a scrolling parent, such as the page pager, from taking over the
                    // gesture during a pinch.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2 && startDistance > 0) {
                    // Scale follows the finger spread since the pinch started and is capped at 4.
                    // For example, start scale 1 and a distance going from 100 to 250 give target
                    // 2.5. The matrix is scaled by target/scale, so repeated moves do not
                    // compound.
                    float target = Math.min(MAX_SCALE, startScale * distance(event) / startDistance);
                    float factor = target / scale;
                    matrix.postScale(factor, factor, focusX, focusY);
                    scale = target;
                    view.setImageMatrix(matrix);
                } else if (event.getPointerCount() == 1 && isZoomed()) {
                    // Pans by the finger's movement since the previous event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    view.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startDistance = 0;
                // The remaining finger continues the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                // True when the pinch left the picture smaller than normal, for example at scale
                // 0.8, so the caller resets it.
                return scale < 1.0f;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startDistance = 0;
                return scale < 1.0f;
            default:
                break;
        }
        return false;
    }

    /** The matrix that draws the current picture the way the non-matrix scale type did. */
    private Matrix fitMatrix(ImageView view) {
        Matrix fit = new Matrix();
        if (view.getDrawable() == null) {
            return fit;
        }
        float dw = view.getDrawable().getIntrinsicWidth();
        float dh = view.getDrawable().getIntrinsicHeight();
        float vw = view.getWidth();
        float vh = view.getHeight();
        if (dw <= 0 || dh <= 0) {
            return fit;
        }
        if (fitCenter) {
            // FIT_CENTER uses one uniform scale, the smaller fit, and centres the picture. For
            // example, a 1280x720 frame in a 1000x1000 view gives s = 0.78125 and a vertical
            // offset of (1000 - 562.5) / 2 = 218.75.
            float s = Math.min(vw / dw, vh / dh);
            fit.setScale(s, s);
            fit.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
        } else {
            // FIT_XY scales width and height separately to fill the view, which stretches the
            // picture.
            fit.setScale(vw / dw, vh / dh);
        }
        return fit;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
