/*
 * Connects a live-preview menu fragment to the views of its inflated layout and tears that
 * connection down again. The constructor stores ten layout views into the fragment's fields. It
 * then attaches click listeners that forward to onMenuViewClicked or onPtzViewClicked, and touch
 * listeners that forward to onPtzTouch. Each listened-to view is also kept in a private field of
 * this binding. The binding is live from construction until unbind(), which must be called exactly
 * once; it clears the fragment's fields and detaches every listener so the views stop referring
 * back to the fragment.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmero.yuzhiconnect.R;

public class VideoLivePreviewMenuFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind(); unbind() treats null as "already cleared" and
     * refuses a second call.
     */
    private VideoLivePreviewMenuFragment target;

    /**
     * Kept only so unbind() can detach the listeners, because the fragment itself holds no field
     * for these views.
     */
    private View viewLight1;
    private View viewLight2;
    private View viewLight3;
    private View viewPresetEdit;
    private View viewPresetDelete;
    private View viewPresetCancel;
    private View viewClose;
    private View viewClose1;
    private View viewClose2;
    private View viewPtzUp;
    private View viewPtzRight;
    private View viewPtzDown;
    private View viewPtzLeft;
    private View viewPtzAddZoom;
    private View viewPtzAddnZoom;
    private View viewPtzAddFocus;
    private View viewPtzAddnFocus;
    private View viewPtzAddAperture;
    private View viewPtzAddnAperture;

    /**
     * Every lookup uses a findRequired call, so a layout missing any of these ids fails here with
     * the quoted description instead of leaving a null field; the lint suppression covers touch
     * listeners set on views that do not override performClick.
     */
    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public VideoLivePreviewMenuFragment_ViewBinding(final VideoLivePreviewMenuFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view, so an id that points at a view of
        // another class fails at bind time rather than at first use.
        target.layoutMenu2 = Utils.findRequiredViewAsType(source, R.id.id__layout_menu2, "field 'layoutMenu2'", RecyclerView.class);
        target.recycler_prepoint = Utils.findRequiredViewAsType(source, R.id.recycler_prepoint, "field 'recycler_prepoint'", RecyclerView.class);
        target.ll_edit_view = Utils.findRequiredView(source, R.id.ll_edit_view, "field 'll_edit_view'");
        target.layoutPtz = Utils.findRequiredView(source, R.id.id__layout_ptz, "field 'layoutPtz'");
        target.layoutPreset = Utils.findRequiredView(source, R.id.id__layout_preset, "field 'layoutPreset'");
        target.layout_light_lamp = Utils.findRequiredView(source, R.id.id__layout_light_lamp, "field 'layout_light_lamp'");
        target.rg_light = Utils.findRequiredViewAsType(source, R.id.id__rg_light, "field 'rg_light'", RadioGroup.class);
        target.seekBarLight = Utils.findRequiredViewAsType(source, R.id.id__seekbar_light, "field 'seekBarLight'", SeekBar.class);
        target.tv_light_time = Utils.findRequiredViewAsType(source, R.id.id__tv_light_time, "field 'tv_light_time'", TextView.class);
        target.rlPtzMain = Utils.findRequiredViewAsType(source, R.id.id__ptz_main, "field 'rlPtzMain'", RelativeLayout.class);
        // All three light buttons and the three preset edit/delete/cancel buttons share
        // onMenuViewClicked, so that handler must tell them apart by the clicked view's id.
        viewLight1 = Utils.findRequiredView(source, R.id.id__rb_light1, "method 'onMenuViewClicked'");
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been re-enabled, so quick double taps reach the fragment once.
        viewLight1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuViewClicked(view);
            }
        });
        viewLight2 = Utils.findRequiredView(source, R.id.id__rb_light2, "method 'onMenuViewClicked'");
        viewLight2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuViewClicked(view);
            }
        });
        viewLight3 = Utils.findRequiredView(source, R.id.id__rb_light3, "method 'onMenuViewClicked'");
        viewLight3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuViewClicked(view);
            }
        });
        viewPresetEdit = Utils.findRequiredView(source, R.id.tv_preset_edit, "method 'onMenuViewClicked'");
        viewPresetEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuViewClicked(view);
            }
        });
        viewPresetDelete = Utils.findRequiredView(source, R.id.tv_preset_delete, "method 'onMenuViewClicked'");
        viewPresetDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuViewClicked(view);
            }
        });
        viewPresetCancel = Utils.findRequiredView(source, R.id.tv_preset_cancel, "method 'onMenuViewClicked'");
        viewPresetCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuViewClicked(view);
            }
        });
        // The three close icons share onPtzViewClicked, which again has to branch on the view id.
        viewClose = Utils.findRequiredView(source, R.id.id__iv_close, "method 'onPtzViewClicked'");
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPtzViewClicked(view);
            }
        });
        viewClose1 = Utils.findRequiredView(source, R.id.id__iv_close1, "method 'onPtzViewClicked'");
        viewClose1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPtzViewClicked(view);
            }
        });
        viewClose2 = Utils.findRequiredView(source, R.id.id__iv_close2, "method 'onPtzViewClicked'");
        viewClose2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPtzViewClicked(view);
            }
        });
        // Touch rather than click is used for the pan/tilt pad, so the handler sees both press and
        // release; whatever onPtzTouch returns is passed back, and returning true for ACTION_DOWN
        // is what keeps ACTION_MOVE and ACTION_UP coming to this view.
        viewPtzUp = Utils.findRequiredView(source, R.id.id__ptz_up, "method 'onPtzTouch'");
        viewPtzUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzRight = Utils.findRequiredView(source, R.id.id__ptz_right, "method 'onPtzTouch'");
        viewPtzRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzDown = Utils.findRequiredView(source, R.id.id__ptz_down, "method 'onPtzTouch'");
        viewPtzDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzLeft = Utils.findRequiredView(source, R.id.id__ptz_left, "method 'onPtzTouch'");
        viewPtzLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        // Zoom, focus and aperture each have an add and an addn view, and all six go to the same
        // onPtzTouch as the four direction views, so that one method handles ten ids.
        viewPtzAddZoom = Utils.findRequiredView(source, R.id.id__ptz_add_zoom, "method 'onPtzTouch'");
        viewPtzAddZoom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzAddnZoom = Utils.findRequiredView(source, R.id.id__ptz_addn_zoom, "method 'onPtzTouch'");
        viewPtzAddnZoom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzAddFocus = Utils.findRequiredView(source, R.id.id__ptz_add_focus, "method 'onPtzTouch'");
        viewPtzAddFocus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzAddnFocus = Utils.findRequiredView(source, R.id.id__ptz_addn_focus, "method 'onPtzTouch'");
        viewPtzAddnFocus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzAddAperture = Utils.findRequiredView(source, R.id.id__ptz_add_aperture, "method 'onPtzTouch'");
        viewPtzAddAperture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });
        viewPtzAddnAperture = Utils.findRequiredView(source, R.id.id__ptz_addn_aperture, "method 'onPtzTouch'");
        viewPtzAddnAperture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.onPtzTouch(view, event);
            }
        });

    }

    /**
     * Marked CallSuper so a subclass overriding unbind() still has this run and clears the
     * fragment's references.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first because the field is nulled before the fragment's fields are
        // cleared.
        VideoLivePreviewMenuFragment target = this.target;
        // A second unbind() lands here, since the first one left the field null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the remaining work, so even if a later step throws, another unbind() call
        // still fails fast instead of clearing twice.
        this.target = null;

        // After this the fragment's view fields are null, so fragment code that runs after
        // unbind() must not use them.
        target.layoutMenu2 = null;
        target.recycler_prepoint = null;
        target.ll_edit_view = null;
        target.layoutPtz = null;
        target.layoutPreset = null;
        target.layout_light_lamp = null;
        target.rg_light = null;
        target.seekBarLight = null;
        target.tv_light_time = null;
        target.rlPtzMain = null;

        // The anonymous listeners capture the fragment, so removing them cuts the reference from
        // each view back to the fragment; each view is then dropped from this binding too.
        viewLight1.setOnClickListener(null);
        viewLight1 = null;
        viewLight2.setOnClickListener(null);
        viewLight2 = null;
        viewLight3.setOnClickListener(null);
        viewLight3 = null;
        viewPresetEdit.setOnClickListener(null);
        viewPresetEdit = null;
        viewPresetDelete.setOnClickListener(null);
        viewPresetDelete = null;
        viewPresetCancel.setOnClickListener(null);
        viewPresetCancel = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewClose1.setOnClickListener(null);
        viewClose1 = null;
        viewClose2.setOnClickListener(null);
        viewClose2 = null;
        // The pad and lens views were given touch listeners, not click listeners, so they are
        // cleared with setOnTouchListener(null).
        viewPtzUp.setOnTouchListener(null);
        viewPtzUp = null;
        viewPtzRight.setOnTouchListener(null);
        viewPtzRight = null;
        viewPtzDown.setOnTouchListener(null);
        viewPtzDown = null;
        viewPtzLeft.setOnTouchListener(null);
        viewPtzLeft = null;
        viewPtzAddZoom.setOnTouchListener(null);
        viewPtzAddZoom = null;
        viewPtzAddnZoom.setOnTouchListener(null);
        viewPtzAddnZoom = null;
        viewPtzAddFocus.setOnTouchListener(null);
        viewPtzAddFocus = null;
        viewPtzAddnFocus.setOnTouchListener(null);
        viewPtzAddnFocus = null;
        viewPtzAddAperture.setOnTouchListener(null);
        viewPtzAddAperture = null;
        viewPtzAddnAperture.setOnTouchListener(null);
        viewPtzAddnAperture = null;
    }
}
