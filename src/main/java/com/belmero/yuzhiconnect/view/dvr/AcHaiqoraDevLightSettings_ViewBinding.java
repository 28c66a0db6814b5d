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

/**
 * Binds the activity's annotated fields and the confirm button's click to views in the given root.
 */
public class AcHaiqoraDevLightSettings_ViewBinding
        implements Unbinder {
    private AcHaiqoraDevLightSettings target;
    private View btnSureView;

    @UiThread
    public AcHaiqoraDevLightSettings_ViewBinding(AcHaiqoraDevLightSettings paramAcHaiqoraDevLightSettings) {
        // Uses the window's decor view as the root, so every bound id must be in the activity's
        // layout.
        this(paramAcHaiqoraDevLightSettings, paramAcHaiqoraDevLightSettings.getWindow().getDecorView());
    }

    @UiThread
    public AcHaiqoraDevLightSettings_ViewBinding(final AcHaiqoraDevLightSettings paramAcHaiqoraDevLightSettings, View paramView) {
        this.target = paramAcHaiqoraDevLightSettings;
        // Each lookup throws if the id is missing or has another type. The description string
        // names the field in that error.
        paramAcHaiqoraDevLightSettings.sp_light_panel = ((Spinner) Utils.findRequiredViewAsType(paramView, R.id.sp_light_panel, "field 'sp_light_panel'", Spinner.class));

        paramAcHaiqoraDevLightSettings.sp_light_photosensitive = ((Spinner) Utils.findRequiredViewAsType(paramView, R.id.sp_light_photosensitive, "field 'sp_light_photosensitive'", Spinner.class));
        paramAcHaiqoraDevLightSettings.sp_flash_light = ((Spinner) Utils.findRequiredViewAsType(paramView, R.id.sp_flash_light, "field 'sp_flash_light'", Spinner.class));
        paramAcHaiqoraDevLightSettings.sp_light_enable = ((Spinner) Utils.findRequiredViewAsType(paramView, R.id.sp_light_enable, "field 'sp_light_enable'", Spinner.class));
        paramAcHaiqoraDevLightSettings.fl_light_type = ((LinearLayout) Utils.findRequiredViewAsType(paramView, R.id.fl_light_type, "field 'fl_light_type'", LinearLayout.class));
        paramAcHaiqoraDevLightSettings.fl_photosensitive = ((LinearLayout) Utils.findRequiredViewAsType(paramView, R.id.fl_photosensitive, "field 'fl_photosensitive'", LinearLayout.class));
        paramAcHaiqoraDevLightSettings.fl_flash_light_model = ((LinearLayout) Utils.findRequiredViewAsType(paramView, R.id.fl_flash_light_model, "field 'fl_flash_light_model'", LinearLayout.class));
        paramAcHaiqoraDevLightSettings.fl_light_enable = ((LinearLayout) Utils.findRequiredViewAsType(paramView, R.id.fl_light_enable, "field 'fl_light_enable'", LinearLayout.class));
        paramAcHaiqoraDevLightSettings.fl_light_brightness = ((LinearLayout) Utils.findRequiredViewAsType(paramView, R.id.fl_light_brightness, "field 'fl_light_brightness'", LinearLayout.class));
        paramAcHaiqoraDevLightSettings.fl_open_time = ((LinearLayout) Utils.findRequiredViewAsType(paramView, R.id.fl_open_time, "field 'fl_open_time'", LinearLayout.class));
        paramAcHaiqoraDevLightSettings.id__seekbar_light = ((SeekBar) Utils.findRequiredViewAsType(paramView, R.id.id__seekbar_light, "field 'id__seekbar_light'", SeekBar.class));
        paramAcHaiqoraDevLightSettings.id__seekbar_light_brightness = ((SeekBar) Utils.findRequiredViewAsType(paramView, R.id.id__seekbar_light_brightness, "field 'id__seekbar_light_brightness'", SeekBar.class));
        // The id is id__tv_light_time, while the field is tv_light_time. Renaming either one
        // breaks this lookup.
        paramAcHaiqoraDevLightSettings.tv_light_time = ((TextView) Utils.findRequiredViewAsType(paramView, R.id.id__tv_light_time, "field 'tv_light_time'", TextView.class));
        paramAcHaiqoraDevLightSettings.tv_light_brightness = ((TextView) Utils.findRequiredViewAsType(paramView, R.id.id__tv_light_brightness, "field 'tv_light_brightness'", TextView.class));
        // The button reference is kept so that unbind can detach its listener.
        paramView = Utils.findRequiredView(paramView, R.id.btn_sure, "method 'onViewClicked'");
        this.btnSureView = paramView;
        // The debouncing listener drops clicks that arrive in quick succession. This limits
        // repeated saves from a double tap.
        paramView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View paramAnonymousView) {
                paramAcHaiqoraDevLightSettings.onViewClicked(paramAnonymousView);
            }
        });
    }

    /**
     * Clears every bound field and the click listener so the views no longer hold the activity. A
     * second call throws because target is already null.
     */
    @CallSuper
    public void unbind() {
        AcHaiqoraDevLightSettings localAcHaiqoraDevLightSettings = this.target;
        if (localAcHaiqoraDevLightSettings == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated unbind fails on the check above instead of
        // touching fields that are already cleared.
        this.target = null;
        localAcHaiqoraDevLightSettings.sp_light_panel = null;
        localAcHaiqoraDevLightSettings.sp_light_photosensitive = null;
        localAcHaiqoraDevLightSettings.sp_flash_light = null;
        localAcHaiqoraDevLightSettings.sp_light_enable = null;
        localAcHaiqoraDevLightSettings.fl_light_type = null;
        localAcHaiqoraDevLightSettings.fl_photosensitive = null;
        localAcHaiqoraDevLightSettings.fl_flash_light_model = null;
        localAcHaiqoraDevLightSettings.fl_light_enable = null;
        localAcHaiqoraDevLightSettings.fl_light_brightness = null;
        localAcHaiqoraDevLightSettings.fl_open_time = null;
        localAcHaiqoraDevLightSettings.id__seekbar_light = null;
        localAcHaiqoraDevLightSettings.id__seekbar_light_brightness = null;
        localAcHaiqoraDevLightSettings.tv_light_time = null;
        localAcHaiqoraDevLightSettings.tv_light_brightness = null;
        this.btnSureView.setOnClickListener(null);
        this.btnSureView = null;
    }
}
