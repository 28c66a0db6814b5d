/*
 * Wires a HaiqoraCameraSetActivity's views to its fields and to its click handler. The constructor
 * looks up each required view by id in the source tree and stores three of them into the
 * activity's fields. It attaches a debouncing click listener to five views, and every listener
 * forwards to target.onViewClicked. The five clicked views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind may run only once: it clears the
 * activity's fields and each listener, and a second call throws.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class HaiqoraCameraSetActivity_ViewBinding implements Unbinder {
    private HaiqoraCameraSetActivity target;

    private View videoImageControlView;
    private View videoAdvanceSettingView;
    private View modifyNameView;
    private View commonAlarmView;
    private View videoPlanView;

    @UiThread
    public HaiqoraCameraSetActivity_ViewBinding(HaiqoraCameraSetActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content can be found; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaiqoraCameraSetActivity_ViewBinding(final HaiqoraCameraSetActivity target, View source) {
        this.target = target;

        View view;
        target.haiqoratitle = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'haiqoratitle'", TextView.class);
        // The same found view is both cast into the activity field and given the listener; the
        // description string only appears in the error raised when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.id__ll_video_image_control, "field 'haiqorall_video_image_control' and method 'onViewClicked'");
        target.haiqorall_video_image_control = Utils.castView(view, R.id.id__ll_video_image_control, "field 'haiqorall_video_image_control'", LinearLayout.class);
        videoImageControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting' and method 'onViewClicked'");
        target.id__ll_video_advance_setting = Utils.castView(view, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting'", LinearLayout.class);
        videoAdvanceSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three rows have no activity field; only the listener is bound, and the view is
        // kept here solely so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.id__ll_modify_name, "method 'onViewClicked'");
        modifyNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_common_alarm, "method 'onViewClicked'");
        commonAlarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_video_plan, "method 'onViewClicked'");
        videoPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local and nulls the field before clearing, so a repeat call hits
        // the null check and throws instead of clearing twice.
        HaiqoraCameraSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.haiqoratitle = null;
        target.haiqorall_video_image_control = null;
        target.id__ll_video_advance_setting = null;

        // Listeners are removed before the references are dropped; each view field is non-null
        // here because the constructor set all five, and the check above rules out an earlier
        // unbind.
        videoImageControlView.setOnClickListener(null);
        videoImageControlView = null;
        videoAdvanceSettingView.setOnClickListener(null);
        videoAdvanceSettingView = null;
        modifyNameView.setOnClickListener(null);
        modifyNameView = null;
        commonAlarmView.setOnClickListener(null);
        commonAlarmView = null;
        videoPlanView.setOnClickListener(null);
        videoPlanView = null;
    }
}
