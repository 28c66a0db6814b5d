/*
 * Assigns nine views from HaiqoraSelectPlaybackFragment's layout to its fields and releases them
 * again. The constructor fills each field through a required lookup, which throws if the id is
 * absent, and unbind sets the same nine fields back to null. No listeners are attached here, so
 * clearing the fields is all unbind has to undo. target is null after unbind, and a second call
 * throws IllegalStateException.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.HaiqoraSimpleSwipeRefreshLayout;
import com.belmero.yuzhiconnect.custom.HaiqoraTimePickerView;

public class HaiqoraSelectPlaybackFragment_ViewBinding implements Unbinder {
    private HaiqoraSelectPlaybackFragment target;

    @UiThread
    public HaiqoraSelectPlaybackFragment_ViewBinding(HaiqoraSelectPlaybackFragment target,
                                                   View source) {
        this.target = target;

        target.haiqoratimePickerView = Utils.findRequiredViewAsType(source, R.id.id__time_picker, "field 'haiqoratimePickerView'", HaiqoraTimePickerView.class);
        target.haiqoracbox_time_start = Utils.findRequiredViewAsType(source, R.id.id__cbox_time_start, "field 'haiqoracbox_time_start'", CheckBox.class);
        target.haiqoracbox_time_end = Utils.findRequiredViewAsType(source, R.id.id__cbox_time_end, "field 'haiqoracbox_time_end'", CheckBox.class);
        target.haiqorarg_stream_no = Utils.findRequiredViewAsType(source, R.id.rgid__pb_steam_no, "field 'haiqorarg_stream_no'", RadioGroup.class);

        target.haiqoraswipeLayout = Utils.findRequiredViewAsType(source, R.id.id__swipe_container, "field 'haiqoraswipeLayout'", HaiqoraSimpleSwipeRefreshLayout.class);
        target.haiqoralistView = Utils.findRequiredViewAsType(source, R.id.id__lvLive, "field 'haiqoralistView'", ListView.class);
        target.haiqorabtnAdd = Utils.findRequiredViewAsType(source, R.id.id__start_liveview, "field 'haiqorabtnAdd'", TextView.class);

        target.haiqorarg_playback = Utils.findRequiredViewAsType(source, R.id.rgid__rg_playback, "field 'haiqorarg_playback'", RadioGroup.class);
        // Bound with the untyped lookup, so no view class is checked for this field.
        target.haiqoraLayoutStream = Utils.findRequiredView(source, R.id.laid__pb_stream_no_checker, "field 'haiqoraLayoutStream'");
    }

    @CallSuper
    @Override
    public void unbind() {
        HaiqoraSelectPlaybackFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so a repeated unbind hits the check above.
        this.target = null;

        target.haiqoratimePickerView = null;
        target.haiqoracbox_time_start = null;
        target.haiqoracbox_time_end = null;
        target.haiqorarg_stream_no = null;

        target.haiqoraswipeLayout = null;
        target.haiqoralistView = null;
        target.haiqorabtnAdd = null;
        target.haiqorarg_playback = null;
        target.haiqoraLayoutStream = null;
    }
}
