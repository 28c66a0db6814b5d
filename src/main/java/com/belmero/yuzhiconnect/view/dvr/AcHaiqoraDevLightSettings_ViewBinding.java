/*
 * Connects the light settings activity's annotated fields and confirm button to views in its
 * layout. Construction looks up each required view by id, checks its type, and stores it in the
 * activity's public fields. It also gives the confirm button a debouncing click listener that
 * forwards to onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;

public class AcHaiqoraDevLightSettings_ViewBinding
        implements Unbinder {
    /**
     * Becomes null in unbind, and unbind uses that null to detect that it has already been called.
     */
    private AcHaiqoraDevLightSettings target;
    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View btnSureView;

    @UiThread
    public AcHaiqoraDevLightSettings_ViewBinding(AcHaiqoraDevLightSettings target) {
        // Searches the window's decor view, so the activity's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcHaiqoraDevLightSettings_ViewBinding(final AcHaiqoraDevLightSettings target, View source) {
        this.target = target;
        // Throws if the id is missing or the view has another type. The quoted text names the
        // field in that error message.
        target.sp_light_panel = Utils.findRequiredViewAsType(source, R.id.sp_light_panel, "field 'sp_light_panel'", Spinner.class);

        target.sp_light_photosensitive = Utils.findRequiredViewAsType(source, R.id.sp_light_photosensitive, "field 'sp_light_photosensitive'", Spinner.class);
        target.sp_flash_light = Utils.findRequiredViewAsType(source, R.id.sp_flash_light, "field 'sp_flash_light'", Spinner.class);
        target.sp_light_enable = Utils.findRequiredViewAsType(source, R.id.sp_light_enable, "field 'sp_light_enable'", Spinner.class);
        target.fl_light_type = Utils.findRequiredViewAsType(source, R.id.fl_light_type, "field 'fl_light_type'", LinearLayout.class);
        target.fl_photosensitive = Utils.findRequiredViewAsType(source, R.id.fl_photosensitive, "field 'fl_photosensitive'", LinearLayout.class);
        target.fl_flash_light_model = Utils.findRequiredViewAsType(source, R.id.fl_flash_light_model, "field 'fl_flash_light_model'", LinearLayout.class);
        target.fl_light_enable = Utils.findRequiredViewAsType(source, R.id.fl_light_enable, "field 'fl_light_enable'", LinearLayout.class);
        target.fl_light_brightness = Utils.findRequiredViewAsType(source, R.id.fl_light_brightness, "field 'fl_light_brightness'", LinearLayout.class);
        target.fl_open_time = Utils.findRequiredViewAsType(source, R.id.fl_open_time, "field 'fl_open_time'", LinearLayout.class);
        target.id__seekbar_light = Utils.findRequiredViewAsType(source, R.id.id__seekbar_light, "field 'id__seekbar_light'", SeekBar.class);
        target.id__seekbar_light_brightness = Utils.findRequiredViewAsType(source, R.id.id__seekbar_light_brightness, "field 'id__seekbar_light_brightness'", SeekBar.class);
        target.tv_light_time = Utils.findRequiredViewAsType(source, R.id.id__tv_light_time, "field 'tv_light_time'", TextView.class);
        target.tv_light_brightness = Utils.findRequiredViewAsType(source, R.id.id__tv_light_brightness, "field 'tv_light_brightness'", TextView.class);
        // source is reused here to hold the confirm button.
        source = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        this.btnSureView = source;
        // Debouncing drops rapid repeat taps, so a burst of taps does not start several saves.
        source.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        AcHaiqoraDevLightSettings target = this.target;
        // A second unbind fails at once instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.sp_light_panel = null;
        target.sp_light_photosensitive = null;
        target.sp_flash_light = null;
        target.sp_light_enable = null;
        target.fl_light_type = null;
        target.fl_photosensitive = null;
        target.fl_flash_light_model = null;
        target.fl_light_enable = null;
        target.fl_light_brightness = null;
        target.fl_open_time = null;
        target.id__seekbar_light = null;
        target.id__seekbar_light_brightness = null;
        target.tv_light_time = null;
        target.tv_light_brightness = null;
        // Detaching the listener stops a late tap from calling into an activity whose views are
        // already cleared.
        this.btnSureView.setOnClickListener(null);
        this.btnSureView = null;
    }
}
