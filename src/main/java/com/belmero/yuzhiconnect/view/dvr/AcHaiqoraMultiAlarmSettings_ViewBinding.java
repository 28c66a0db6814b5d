/*
 * Connects an alarm settings screen's views to the screen object. The constructor looks each id up
 * in the given root, stores the typed view in the screen's field, and wires clicks to one of the
 * screen's two handlers. It must run after the screen's content view is set, because every lookup
 * is required and throws if the id is missing. unbind reverses this once, after which the screen's
 * view fields are null.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the alarm settings grid. The alarm entries and the call-push row go to onViewClicked,
 * the motion timer row goes to setTimer.
 */
public class AcHaiqoraMultiAlarmSettings_ViewBinding implements Unbinder {
    /**
     * The screen being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private AcHaiqoraMultiAlarmSettings target;

    /**
     * These views are kept only so unbind can remove the click listeners it installed, because
     * each listener holds a reference to target.
     */
    private View viewClFlame;
    private View viewClTripWire;
    private View viewClLine;
    private View viewClArea;
    private View viewLlCallPush;
    private View viewLlMotionTimer;

    @UiThread
    public AcHaiqoraMultiAlarmSettings_ViewBinding(AcHaiqoraMultiAlarmSettings target) {
        // Uses the window's decor view as the search root, so the ids may sit anywhere in the
        // screen's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcHaiqoraMultiAlarmSettings_ViewBinding(final AcHaiqoraMultiAlarmSettings target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cl_flame, "field 'cl_flame' and method 'onViewClicked'");
        target.cl_flame = Utils.castView(view, R.id.cl_flame, "field 'cl_flame'", TextView.class);
        viewClFlame = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and turns it
        // back on in the next main-thread frame. A second tap on any of these rows within the same
        // frame is therefore dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_TripWire, "field 'cl_TripWire' and method 'onViewClicked'");
        target.cl_TripWire = Utils.castView(view, R.id.cl_TripWire, "field 'cl_TripWire'", TextView.class);
        viewClTripWire = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This display-only view is bound for the screen's use but gets no click listener, so
        // unbind only nulls it.
        target.cl_Temp = Utils.findRequiredViewAsType(source, R.id.cl_Temp, "field 'cl_Temp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_line, "field 'cl_line' and method 'onViewClicked'");
        target.cl_line = Utils.castView(view, R.id.cl_line, "field 'cl_line'", TextView.class);
        viewClLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_area, "field 'cl_area' and method 'onViewClicked'");
        target.cl_area = Utils.castView(view, R.id.cl_area, "field 'cl_area'", TextView.class);
        viewClArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.gl_parent = Utils.findRequiredViewAsType(source, R.id.gl_parent, "field 'gl_parent'", GridLayout.class);
        view = Utils.findRequiredView(source, R.id.llCallPush, "method 'onViewClicked'");
        viewLlCallPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This row is bound only for its click, so the screen has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_motion_timer, "method 'setTimer'");
        viewLlMotionTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setTimer(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcHaiqoraMultiAlarmSettings target = this.target;
        // A second unbind throws here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cl_flame = null;
        target.cl_TripWire = null;
        target.cl_Temp = null;
        target.cl_line = null;
        target.cl_area = null;
        target.gl_parent = null;

        // Listeners are cleared so that the views, if still referenced elsewhere, no longer keep
        // the screen alive through the anonymous listener classes.
        viewClFlame.setOnClickListener(null);
        viewClFlame = null;
        viewClTripWire.setOnClickListener(null);
        viewClTripWire = null;
        viewClLine.setOnClickListener(null);
        viewClLine = null;
        viewClArea.setOnClickListener(null);
        viewClArea = null;
        viewLlCallPush.setOnClickListener(null);
        viewLlCallPush = null;
        viewLlMotionTimer.setOnClickListener(null);
        viewLlMotionTimer = null;
    }
}
