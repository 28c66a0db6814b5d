/*
 * Callback run when a wheel's selected value changes from oldValue to newValue.
 */
package app.wheel;

import com.belmero.yuzhiconnect.custom.wheel.HaiqoraWheelView;

public interface OnWheelChangedListener {
    void onChanged(HaiqoraWheelView wheel, int oldValue, int newValue);
}
