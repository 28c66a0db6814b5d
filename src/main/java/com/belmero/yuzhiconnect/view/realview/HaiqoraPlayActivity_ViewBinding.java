/*
 * Connects HaiqoraPlayActivity to the views in its layout. The constructor looks up each required
 * view by resource id, stores typed references in the activity's fields, and attaches click or
 * touch listeners that forward to the activity's handlers: onViewClicked, onLandViewClick,
 * onPtzViewClicked, onMenuClick and onPtzTouch. Views that only need a listener are kept in this
 * object's own fields rather than in the activity. unbind() reverses all of this: it nulls the
 * activity fields, detaches every listener and drops its own references, so handler calls can only
 * arrive between construction and unbind. It may run only once per binding.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.CloudStateView;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bindings through the single
 * unbind() call. It is built on the UI thread and holds the activity only until unbind().
 */
public class HaiqoraPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers receive events. unbind() sets it to null,
   * and that null also marks the bindings as already cleared.
   */
  private HaiqoraPlayActivity target;

  /**
   * Each viewXxx field keeps the view a listener was attached to, so unbind() can detach it even
   * when the activity has no field for that view. The fields from here through viewMenuRecord
   * carry click listeners.
   */
  private View viewBtnTalk;

  private View viewBtnStream;

  private View viewBtnAudio;

  private View viewBtnRecord;

  private View viewBtnSnap;

  private View viewBtnSetting;

  private View viewExitFullScreen;

  private View viewRecordLand;

  private View viewCloudSound;

  private View viewCloudTalk;

  private View viewQualityHigh;

  private View viewQualityClear;

  private View viewPresetEdit;

  private View viewFullScreen;

  private View viewPresetDelete;

  private View viewPresetCancel;

  private View viewEvent;

  private View viewSnapLand;

  private View viewCloudPtz;

  private View viewCloudStream;

  private View viewClose;

  private View viewClose2;

  private View viewMenuSetting;

  private View viewMenuCloud;

  private View viewMenuTraffic;

  private View viewMenuCall;

  private View viewMenuRecord;

  /**
   * This field and the rest through viewTalkPressLand hold views with touch listeners instead of
   * click listeners, which is why unbind() clears them with setOnTouchListener(null).
   */
  private View viewPtzUpLand;

  private View viewPtzLeftLand;

  private View viewPtzRightLand;

  private View viewPtzDownLand;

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

  private View viewTalkPressLand;

  @UiThread
  public HaiqoraPlayActivity_ViewBinding(HaiqoraPlayActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window. The activity's content view must already be set, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the touch listeners further down, which forward raw MotionEvents
   * without calling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public HaiqoraPlayActivity_ViewBinding(final HaiqoraPlayActivity target, View source) {
    // Stored before any lookup so unbind() can later reach the activity. If any lookup below
    // throws, construction fails and no binding object exists to unbind.
    this.target = target;

    // Scratch reference reused for every view that gets a listener: each one is found, optionally
    // cast into an activity field, saved into its binding field, then wired.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not a TextView. The quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'title'", TextView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.id__playLayout, "field 'playLayout'", HaiqoraPlayLayout.class);
    // Found as a plain View first because one view serves two bindings, a field and a click
    // method. The description names both, so a missing id reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.id__btn_talk, "field 'btnTalk' and method 'onViewClicked'");
    // castView checks the view just found against ImageView and throws on a mismatch, naming
    // btnTalk, before the activity field is assigned.
    target.btnTalk = Utils.castView(view, R.id.id__btn_talk, "field 'btnTalk'", ImageView.class);
    viewBtnTalk = view;
    // DebouncingOnClickListener turns onClick into doClick and ignores clicks that arrive before
    // it re-enables itself on the main thread, so a fast double tap reaches the handler once. The
    // anonymous class captures the final target, which is why unbind() must remove it to stop the
    // view referencing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every view in this group shares onViewClicked, so the handler can only tell them apart
        // through v.
        target.onViewClicked(v);
      }
    });
    // Same find, cast, store and wire sequence as above. Here the field keeps the name
    // id__btn_stream and is cast to TextView rather than ImageView.
    view = Utils.findRequiredView(source, R.id.id__btn_stream, "field 'id__btn_stream' and method 'onViewClicked'");
    target.id__btn_stream = Utils.castView(view, R.id.id__btn_stream, "field 'id__btn_stream'", TextView.class);
    viewBtnStream = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_audio, "field 'btnAudio' and method 'onViewClicked'");
    target.btnAudio = Utils.castView(view, R.id.id__btn_audio, "field 'btnAudio'", ImageView.class);
    viewBtnAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookup and cast must name the same id, id__id__btn_record as it stands in R. castView uses
    // its id only to build its error message.
    view = Utils.findRequiredView(source, R.id.id__id__btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.id__id__btn_record, "field 'btnRecord'", ImageView.class);
    viewBtnRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__id__btn_snap, "field 'btnSnap' and method 'onViewClicked'");
    target.btnSnap = Utils.castView(view, R.id.id__id__btn_snap, "field 'btnSnap'", ImageView.class);
    viewBtnSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.id__btn_setting, "field 'btnSetting'", ImageView.class);
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views from here through ll_menu get no listener and are only stored. layoutPtz,
    // layoutPreset, title_layout and ll_menu come from findRequiredView without a type check, so
    // those activity fields are typed as View.
    target.layoutMenu2 = Utils.findRequiredViewAsType(source, R.id.id__layout_menu2, "field 'layoutMenu2'", RecyclerView.class);
    target.layoutPtz = Utils.findRequiredView(source, R.id.id__layout_ptz, "field 'layoutPtz'");
    target.layoutPreset = Utils.findRequiredView(source, R.id.id__layout_preset, "field 'layoutPreset'");
    target.title_layout = Utils.findRequiredView(source, R.id.id__title_layout, "field 'title_layout'");
    target.ll_menu = Utils.findRequiredView(source, R.id.id__ll_menu, "field 'll_menu'");
    view = Utils.findRequiredView(source, R.id.id__ib_exit_full_screen, "field 'ib_exit_full_screen' and method 'onViewClicked'");
    // Stored without castView, so no type check happens and the activity field holds the view as a
    // plain View.
    target.ib_exit_full_screen = view;
    viewExitFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This group routes to onLandViewClick, a separate handler from onViewClicked, and casts to
    // ImageButton. The id has no id__ prefix and must match R exactly as written.
    view = Utils.findRequiredView(source, R.id.btnid_record, "field 'btnRecordLand' and method 'onLandViewClick'");
    target.btnRecordLand = Utils.castView(view, R.id.btnid_record, "field 'btnRecordLand'", ImageButton.class);
    viewRecordLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playviewid_cloud_sound, "field 'btnAudioLand' and method 'onLandViewClick'");
    target.btnAudioLand = Utils.castView(view, R.id.playviewid_cloud_sound, "field 'btnAudioLand'", ImageButton.class);
    viewCloudSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playviewid_cloud_talk, "field 'btnTalkLand' and method 'onLandViewClick'");
    target.btnTalkLand = Utils.castView(view, R.id.playviewid_cloud_talk, "field 'btnTalkLand'", ImageButton.class);
    viewCloudTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    // RadioButton clicks still go through a click listener. CompoundButton toggles its checked
    // state inside performClick before the listener runs, so onLandViewClick sees the new state.
    view = Utils.findRequiredView(source, R.id.id_quality_high, "field 'haiqorarbMainStream' and method 'onLandViewClick'");
    target.haiqorarbMainStream = Utils.castView(view, R.id.id_quality_high, "field 'haiqorarbMainStream'", RadioButton.class);
    viewQualityHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_quality_clear, "field 'haiqorarbSubStream' and method 'onLandViewClick'");
    target.haiqorarbSubStream = Utils.castView(view, R.id.id_quality_clear, "field 'haiqorarbSubStream'", RadioButton.class);
    viewQualityClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    // Two more listener-free views are taken as plain View, followed by typed lookups for a
    // RecyclerView and the preset edit text.
    target.ll_land_control_layout1 = Utils.findRequiredView(source, R.id.ll_land_control_layout1, "field 'll_land_control_layout1'");
    target.ll_land_control_layout2 = Utils.findRequiredView(source, R.id.ll_land_control_layout2, "field 'll_land_control_layout2'");
    target.recycler_prepoint = Utils.findRequiredViewAsType(source, R.id.recycler_prepoint, "field 'recycler_prepoint'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_preset_edit, "field 'tv_preset_edit' and method 'onViewClicked'");
    target.tv_preset_edit = Utils.castView(view, R.id.tv_preset_edit, "field 'tv_preset_edit'", TextView.class);
    viewPresetEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These stored-only lookups also check type. A layout change that puts a different class under
    // one of these ids makes the constructor throw.
    target.rlPtzMain = Utils.findRequiredViewAsType(source, R.id.id__ptz_main, "field 'rlPtzMain'", RelativeLayout.class);
    target.tv_event_num = Utils.findRequiredViewAsType(source, R.id.tv_event_num, "field 'tv_event_num'", TextView.class);
    target.cloudStateView = Utils.findRequiredViewAsType(source, R.id.id__ll_cloud_state, "field 'cloudStateView'", CloudStateView.class);
    target.ll_talk_press_land = Utils.findRequiredViewAsType(source, R.id.ll_talk_press_land, "field 'll_talk_press_land'", LinearLayout.class);
    // From here the views are bound only for their listeners. The description names just the
    // method, nothing is written to the activity, and the binding field is the only reference used
    // to detach the listener later.
    view = Utils.findRequiredView(source, R.id.id__iv_full_screen, "method 'onViewClicked'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_delete, "method 'onViewClicked'");
    viewPresetDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preset_cancel, "method 'onViewClicked'");
    viewPresetCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_event, "method 'onViewClicked'");
    viewEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Also listener-only, and it forwards to onLandViewClick like the typed controls above, so
    // that handler receives both stored and unstored views.
    view = Utils.findRequiredView(source, R.id.btnid_snap, "method 'onLandViewClick'");
    viewSnapLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playviewid_cloud_ptz, "method 'onLandViewClick'");
    viewCloudPtz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playviewid_cloud_stream, "method 'onLandViewClick'");
    viewCloudStream = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    });
    // Both close views share onPtzViewClicked, and no other view in this binding uses that
    // handler.
    view = Utils.findRequiredView(source, R.id.id__iv_close, "method 'onPtzViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPtzViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__iv_close2, "method 'onPtzViewClicked'");
    viewClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPtzViewClicked(v);
      }
    });
    // The menu buttons form the last click group and go to onMenuClick. After them, the bindings
    // switch from click to touch listeners.
    view = Utils.findRequiredView(source, R.id.id__btn_menu_setting, "method 'onMenuClick'");
    viewMenuSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_menu_cloud, "method 'onMenuClick'");
    viewMenuCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_menu_traffic, "method 'onMenuClick'");
    viewMenuTraffic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_menu_call, "method 'onMenuClick'");
    viewMenuCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_menu_record, "method 'onMenuClick'");
    viewMenuRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // Touch listeners receive every MotionEvent, not just a completed tap, so onPtzTouch can react
    // to press and release separately. No debouncing applies to these.
    view = Utils.findRequiredView(source, R.id.tsid0723ptz_up_land, "method 'onPtzTouch'");
    viewPtzUpLand = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The handler's result decides consumption. True keeps the gesture's later MOVE and UP
        // events coming to this listener; false passes the event on to the view's own
        // onTouchEvent.
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723ptz_left_land, "method 'onPtzTouch'");
    viewPtzLeftLand = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723ptz_right_land, "method 'onPtzTouch'");
    viewPtzRightLand = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tsid0723ptz_down_land, "method 'onPtzTouch'");
    viewPtzDownLand = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    // These direction controls are bound the same way, and to the same handler, as the land ones
    // above, so onPtzTouch receives both sets and must separate them through v.
    view = Utils.findRequiredView(source, R.id.id__ptz_up, "method 'onPtzTouch'");
    viewPtzUp = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_right, "method 'onPtzTouch'");
    viewPtzRight = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_down, "method 'onPtzTouch'");
    viewPtzDown = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_left, "method 'onPtzTouch'");
    viewPtzLeft = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    // Zoom, focus and aperture each have an add and an addn view. Each is a distinct view that
    // onPtzTouch must tell apart by v.
    view = Utils.findRequiredView(source, R.id.id__ptz_add_zoom, "method 'onPtzTouch'");
    viewPtzAddZoom = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_addn_zoom, "method 'onPtzTouch'");
    viewPtzAddnZoom = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_add_focus, "method 'onPtzTouch'");
    viewPtzAddFocus = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_addn_focus, "method 'onPtzTouch'");
    viewPtzAddnFocus = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_add_aperture, "method 'onPtzTouch'");
    viewPtzAddAperture = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ptz_addn_aperture, "method 'onPtzTouch'");
    viewPtzAddnAperture = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
    // The talk press button is routed to onPtzTouch as well, so that handler covers it alongside
    // the ptz views. It is a different id from the ll_talk_press_land layout stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_talk_press_land, "method 'onPtzTouch'");
    viewTalkPressLand = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPtzTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiqoraPlayActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call fails the null check above.
    this.target = null;

    // Only the activity fields the constructor wrote are nulled, so the activity stops holding its
    // views. Listener-only views never had an activity field.
    target.title = null;
    target.playLayout = null;
    target.btnTalk = null;
    target.id__btn_stream = null;
    target.btnAudio = null;
    target.btnRecord = null;
    target.btnSnap = null;
    target.btnSetting = null;
    target.layoutMenu2 = null;
    target.layoutPtz = null;
    target.layoutPreset = null;
    target.title_layout = null;
    target.ll_menu = null;
    target.ib_exit_full_screen = null;
    target.btnRecordLand = null;
    target.btnAudioLand = null;
    target.btnTalkLand = null;
    target.haiqorarbMainStream = null;
    target.haiqorarbSubStream = null;
    target.ll_land_control_layout1 = null;
    target.ll_land_control_layout2 = null;
    target.recycler_prepoint = null;
    target.tv_preset_edit = null;
    target.rlPtzMain = null;
    target.tv_event_num = null;
    target.cloudStateView = null;
    target.ll_talk_press_land = null;

    // Detaching each listener drops the anonymous class that captured target, so the view no
    // longer reaches the activity through it. The binding field is then nulled as well.
    viewBtnTalk.setOnClickListener(null);
    viewBtnTalk = null;
    viewBtnStream.setOnClickListener(null);
    viewBtnStream = null;
    viewBtnAudio.setOnClickListener(null);
    viewBtnAudio = null;
    viewBtnRecord.setOnClickListener(null);
    viewBtnRecord = null;
    viewBtnSnap.setOnClickListener(null);
    viewBtnSnap = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewExitFullScreen.setOnClickListener(null);
    viewExitFullScreen = null;
    viewRecordLand.setOnClickListener(null);
    viewRecordLand = null;
    viewCloudSound.setOnClickListener(null);
    viewCloudSound = null;
    viewCloudTalk.setOnClickListener(null);
    viewCloudTalk = null;
    viewQualityHigh.setOnClickListener(null);
    viewQualityHigh = null;
    viewQualityClear.setOnClickListener(null);
    viewQualityClear = null;
    viewPresetEdit.setOnClickListener(null);
    viewPresetEdit = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewPresetDelete.setOnClickListener(null);
    viewPresetDelete = null;
    viewPresetCancel.setOnClickListener(null);
    viewPresetCancel = null;
    viewEvent.setOnClickListener(null);
    viewEvent = null;
    viewSnapLand.setOnClickListener(null);
    viewSnapLand = null;
    viewCloudPtz.setOnClickListener(null);
    viewCloudPtz = null;
    viewCloudStream.setOnClickListener(null);
    viewCloudStream = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewClose2.setOnClickListener(null);
    viewClose2 = null;
    viewMenuSetting.setOnClickListener(null);
    viewMenuSetting = null;
    viewMenuCloud.setOnClickListener(null);
    viewMenuCloud = null;
    viewMenuTraffic.setOnClickListener(null);
    viewMenuTraffic = null;
    viewMenuCall.setOnClickListener(null);
    viewMenuCall = null;
    viewMenuRecord.setOnClickListener(null);
    viewMenuRecord = null;
    // Touch-bound views are cleared with setOnTouchListener(null). Clearing the click listener
    // here would leave the touch listener, and its captured target, in place.
    viewPtzUpLand.setOnTouchListener(null);
    viewPtzUpLand = null;
    viewPtzLeftLand.setOnTouchListener(null);
    viewPtzLeftLand = null;
    viewPtzRightLand.setOnTouchListener(null);
    viewPtzRightLand = null;
    viewPtzDownLand.setOnTouchListener(null);
    viewPtzDownLand = null;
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
    // This is the last detach. After it the binding holds no view or activity reference, and the
    // only effect of calling unbind() again is the exception above.
    viewTalkPressLand.setOnTouchListener(null);
    viewTalkPressLand = null;
  }
}
