/*
 * Callbacks run when a wheel starts scrolling and when it stops.
 */
package app.wheel;

import com.belmero.yuzhiconnect.custom.wheel.HaiqoraWheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(HaiqoraWheelView wheel);

    void onScrollingFinished(HaiqoraWheelView wheel);
}
