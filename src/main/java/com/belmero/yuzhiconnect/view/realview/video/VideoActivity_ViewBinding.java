/*
 * Connects the video screen's layout views to fields of a VideoActivity, routes their clicks and
 * touches to the activity's handlers, and undoes all of it on request. The constructor looks up
 * each view by resource id under a root view. It writes the view into an activity field where one
 * exists and keeps its own reference to every view that gets a listener. Each listener is either a
 * debounced click listener or a plain touch listener, and each forwards to one of four activity
 * methods: onViewClicked, Onclick, onLandViewClick or onPtzTouch. unbind must run after
 * construction and at most once; it nulls the activity's view fields and detaches every listener
 * the constructor set, using the references held here.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.VideoLayout;

/**
 * Holds the bound activity and one View for each listener it installed, so that unbind can detach
 * exactly those listeners. The activity field also records whether unbind has already run.
 */
public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity activity;

    /**
     * Views that received a listener in the constructor. Each is set once there and cleared in
     * unbind, and several are also written into activity fields under other names.
     */
    private View streamButton;
    private View audioButton;
    private View talkButton;
    private View portraitAudioButton;
    private View portraitRecordButton;
    private View windowsButton;
    private View alarmButton;
    private View recordButton;
    private View snapButton;
    private View settingButton;
    private View exitFullScreenButton;
    private View landRecordButton;
    private View landAudioButton;
    private View landTalkButton;
    private View mainStreamRadioButton;
    private View subStreamRadioButton;
    /**
     * The views from here down get listeners but have no matching activity field, so this binding
     * holds the references unbind uses to detach them.
     */
    private View fullScreenIconView;
    private View snapOverlayView;
    private View downloadView;
    private View landSnapView;
    private View landPtzView;
    private View landStreamView;
    /**
     * The four direction views get touch listeners instead of click listeners, so their handler
     * sees each MotionEvent rather than a single click.
     */
    private View ptzUpLandView;
    private View ptzLeftLandView;
    private View ptzRightLandView;
    private View ptzDownLandView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's whole window
     * can be found. The content view must already be set, or the first required lookup throws
     * IllegalStateException.
     */
    @UiThread
    public VideoActivity_ViewBinding(VideoActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * ClickableViewAccessibility is suppressed because the direction views get touch listeners
     * with no matching performClick. Every lookup is required: a missing id throws
     * IllegalStateException whose message names the field or method from the description string,
     * and a view of the wrong class also throws during the cast.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity activity, View rootView) {
        this.activity = activity;
        // findRequiredViewAsType finds and casts in one step; it is used where a view needs only a
        // field and no listener.
        activity.title = Utils.findRequiredViewAsType(rootView, R.id.id__title, "field 'title'", TextView.class);
        activity.messagePlayerLayout = Utils.findRequiredViewAsType(rootView, R.id.id_layout_message_player, "field 'messagePlayerLayout'", LinearLayout.class);
        activity.livePreviewLayout = Utils.findRequiredViewAsType(rootView, R.id.id_layout_live_preview, "field 'livePreviewLayout'", LinearLayout.class);
        activity.playLayout = Utils.findRequiredViewAsType(rootView, R.id.id__playLayout, "field 'playLayout'", HaiqoraPlayLayout.class);
        activity.videoLayout = Utils.findRequiredViewAsType(rootView, R.id.id__player, "field 'videoLayout'", VideoLayout.class);
        // A view that needs both a field and a listener is found once as a plain View, cast
        // separately for the typed activity field, and kept untyped here for unbind. The
        // description names both uses, so a failure reports each of them.
        View streamButton = Utils.findRequiredView(rootView, R.id.id__btn_stream, "field 'id__btn_stream' and method 'onViewClicked'");
        activity.id__btn_stream = Utils.castView(streamButton, R.id.id__btn_stream, "field 'id__btn_stream'", TextView.class);
        this.streamButton = streamButton;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the
        // next main-thread pass. Its enabled flag is shared by all such listeners, so two fast
        // taps on different buttons of this screen deliver only the first.
        streamButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler receives the clicked view as its only clue to which button fired,
                // since every button wired to onViewClicked shares it.
                activity.onViewClicked(v);
            }
        });
        View audioButton = Utils.findRequiredView(rootView, R.id.id__btn_audio, "field 'btnAudio' and method 'onViewClicked'");
        activity.btnAudio = Utils.castView(audioButton, R.id.id__btn_audio, "field 'btnAudio'", TextView.class);
        this.audioButton = audioButton;
        audioButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View talkButton = Utils.findRequiredView(rootView, R.id.id__btn_talk, "field 'btnTalk' and method 'onViewClicked'");
        activity.btnTalk = Utils.castView(talkButton, R.id.id__btn_talk, "field 'btnTalk'", TextView.class);
        this.talkButton = talkButton;
        talkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The portrait audio and record buttons are typed ImageButton and route to Onclick, a
        // handler separate from onViewClicked, which the TextView buttons above use.
        View portraitAudioButton = Utils.findRequiredView(rootView, R.id.id__btn_audio1, "field 'btnAudio1' and method 'Onclick'");
        activity.btnAudio1 = Utils.castView(portraitAudioButton, R.id.id__btn_audio1, "field 'btnAudio1'", ImageButton.class);
        this.portraitAudioButton = portraitAudioButton;
        portraitAudioButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.Onclick(v);
            }
        });
        View portraitRecordButton = Utils.findRequiredView(rootView, R.id.id__id__btn_record1, "field 'btnRecord1' and method 'Onclick'");
        activity.btnRecord1 = Utils.castView(portraitRecordButton, R.id.id__id__btn_record1, "field 'btnRecord1'", ImageButton.class);
        this.portraitRecordButton = portraitRecordButton;
        portraitRecordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.Onclick(v);
            }
        });
        View windowsButton = Utils.findRequiredView(rootView, R.id.id__btn_windows, "field 'id__btn_windows' and method 'onViewClicked'");
        activity.id__btn_windows = Utils.castView(windowsButton, R.id.id__btn_windows, "field 'id__btn_windows'", TextView.class);
        this.windowsButton = windowsButton;
        windowsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View alarmButton = Utils.findRequiredView(rootView, R.id.id__btn_alarm, "field 'id__btn_alarm' and method 'onViewClicked'");
        activity.id__btn_alarm = Utils.castView(alarmButton, R.id.id__btn_alarm, "field 'id__btn_alarm'", TextView.class);
        this.alarmButton = alarmButton;
        alarmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View recordButton = Utils.findRequiredView(rootView, R.id.id__id__btn_record, "field 'btnRecord' and method 'onViewClicked'");
        activity.btnRecord = Utils.castView(recordButton, R.id.id__id__btn_record, "field 'btnRecord'", TextView.class);
        this.recordButton = recordButton;
        recordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View snapButton = Utils.findRequiredView(rootView, R.id.id__id__btn_snap, "field 'btnSnap' and method 'onViewClicked'");
        activity.btnSnap = Utils.castView(snapButton, R.id.id__id__btn_snap, "field 'btnSnap'", TextView.class);
        this.snapButton = snapButton;
        snapButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        View settingButton = Utils.findRequiredView(rootView, R.id.id__btn_setting, "field 'btnSetting' and method 'onViewClicked'");
        activity.btnSetting = Utils.castView(settingButton, R.id.id__btn_setting, "field 'btnSetting'", TextView.class);
        this.settingButton = settingButton;
        settingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // title_layout and ll_menu are stored as plain View with no cast and no listener, so any
        // layout class is accepted for these ids.
        activity.title_layout = Utils.findRequiredView(rootView, R.id.id__title_layout, "field 'title_layout'");
        activity.ll_menu = Utils.findRequiredView(rootView, R.id.id__ll_menu, "field 'll_menu'");
        // No cast is done here: the activity field takes the found View as is, so the
        // exit-full-screen id can be any View subclass.
        View exitFullScreenButton = Utils.findRequiredView(rootView, R.id.id__ib_exit_full_screen, "field 'ib_exit_full_screen' and method 'onViewClicked'");
        activity.ib_exit_full_screen = exitFullScreenButton;
        this.exitFullScreenButton = exitFullScreenButton;
        exitFullScreenButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The landscape controls route to onLandViewClick. The two quality RadioButtons further
        // down use the same handler, so a tap on either reaches it through a click listener, not a
        // checked-change listener.
        View landRecordButton = Utils.findRequiredView(rootView, R.id.btnid_record, "field 'btnRecordLand' and method 'onLandViewClick'");
        activity.btnRecordLand = Utils.castView(landRecordButton, R.id.btnid_record, "field 'btnRecordLand'", ImageButton.class);
        this.landRecordButton = landRecordButton;
        landRecordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        View landAudioButton = Utils.findRequiredView(rootView, R.id.playviewid_cloud_sound, "field 'btnAudioLand' and method 'onLandViewClick'");
        activity.btnAudioLand = Utils.castView(landAudioButton, R.id.playviewid_cloud_sound, "field 'btnAudioLand'", ImageButton.class);
        this.landAudioButton = landAudioButton;
        landAudioButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        View landTalkButton = Utils.findRequiredView(rootView, R.id.playviewid_cloud_talk, "field 'btnTalkLand' and method 'onLandViewClick'");
        activity.btnTalkLand = Utils.castView(landTalkButton, R.id.playviewid_cloud_talk, "field 'btnTalkLand'", ImageButton.class);
        this.landTalkButton = landTalkButton;
        landTalkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        // Each quality RadioButton is both forwarded to the activity's handler and exposed to the
        // activity as a typed RadioButton field.
        View mainStreamRadioButton = Utils.findRequiredView(rootView, R.id.id_quality_high, "field 'haiqorarbMainStream' and method 'onLandViewClick'");
        activity.haiqorarbMainStream = Utils.castView(mainStreamRadioButton, R.id.id_quality_high, "field 'haiqorarbMainStream'", RadioButton.class);
        this.mainStreamRadioButton = mainStreamRadioButton;
        mainStreamRadioButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        View subStreamRadioButton = Utils.findRequiredView(rootView, R.id.id_quality_clear, "field 'haiqorarbSubStream' and method 'onLandViewClick'");
        activity.haiqorarbSubStream = Utils.castView(subStreamRadioButton, R.id.id_quality_clear, "field 'haiqorarbSubStream'", RadioButton.class);
        this.subStreamRadioButton = subStreamRadioButton;
        subStreamRadioButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        // The two landscape control containers and the tab layout need only fields.
        // CommonTabLayout is cast here, so a different class under that id throws at bind time.
        activity.ll_land_control_layout1 = Utils.findRequiredView(rootView, R.id.ll_land_control_layout1, "field 'll_land_control_layout1'");
        activity.ll_land_control_layout2 = Utils.findRequiredView(rootView, R.id.ll_land_control_layout2, "field 'll_land_control_layout2'");
        activity.tabLayout = Utils.findRequiredViewAsType(rootView, R.id.id__tabLayout, "field 'tabLayout'", CommonTabLayout.class);
        // From here on the description names only a method, because these views get a listener and
        // no activity field.
        this.fullScreenIconView = Utils.findRequiredView(rootView, R.id.id__iv_full_screen, "method 'onViewClicked'");
        this.fullScreenIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The snap and download views share Onclick with the portrait ImageButtons, so that
        // handler also receives clicks from these ids.
        this.snapOverlayView = Utils.findRequiredView(rootView, R.id.id__id__btn_snap1, "method 'Onclick'");
        this.snapOverlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.Onclick(v);
            }
        });
        this.downloadView = Utils.findRequiredView(rootView, R.id.id__id__btn_download, "method 'Onclick'");
        this.downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.Onclick(v);
            }
        });
        this.landSnapView = Utils.findRequiredView(rootView, R.id.btnid_snap, "method 'onLandViewClick'");
        this.landSnapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        this.landPtzView = Utils.findRequiredView(rootView, R.id.playviewid_cloud_ptz, "method 'onLandViewClick'");
        this.landPtzView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        this.landStreamView = Utils.findRequiredView(rootView, R.id.playviewid_cloud_stream, "method 'onLandViewClick'");
        this.landStreamView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLandViewClick(v);
            }
        });
        // The direction views use a plain View.OnTouchListener with no debouncing, so every
        // MotionEvent of a press, from down through up or cancel, reaches onPtzTouch.
        this.ptzUpLandView = Utils.findRequiredView(rootView, R.id.tsid0723ptz_up_land, "method 'onPtzTouch'");
        this.ptzUpLandView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler's result goes back to the framework unchanged. True consumes the
                // event, skips the view's own onTouchEvent and keeps the rest of the gesture
                // coming here; false passes the event on to the view's default touch handling.
                return activity.onPtzTouch(v, event);
            }
        });
        this.ptzLeftLandView = Utils.findRequiredView(rootView, R.id.tsid0723ptz_left_land, "method 'onPtzTouch'");
        this.ptzLeftLandView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return activity.onPtzTouch(v, event);
            }
        });
        this.ptzRightLandView = Utils.findRequiredView(rootView, R.id.tsid0723ptz_right_land, "method 'onPtzTouch'");
        this.ptzRightLandView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return activity.onPtzTouch(v, event);
            }
        });
        this.ptzDownLandView = Utils.findRequiredView(rootView, R.id.tsid0723ptz_down_land, "method 'onPtzTouch'");
        this.ptzDownLandView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return activity.onPtzTouch(v, event);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity activity = this.activity;
        // A null activity means unbind already ran, so a second call throws here instead of
        // failing later on null views.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the guard above fires on any later call; the local copy is still used
        // for the field resets.
        this.activity = null;
        // Each activity field the constructor assigned is reset to null. After this, calling a
        // method on any of them from the activity throws NullPointerException.
        activity.title = null;
        activity.messagePlayerLayout = null;
        activity.livePreviewLayout = null;
        activity.playLayout = null;
        activity.videoLayout = null;
        activity.id__btn_stream = null;
        activity.btnAudio = null;
        activity.btnTalk = null;
        activity.btnAudio1 = null;
        activity.btnRecord1 = null;
        activity.id__btn_windows = null;
        activity.id__btn_alarm = null;
        activity.btnRecord = null;
        activity.btnSnap = null;
        activity.btnSetting = null;
        activity.title_layout = null;
        activity.ll_menu = null;
        activity.ib_exit_full_screen = null;
        activity.btnRecordLand = null;
        activity.btnAudioLand = null;
        activity.btnTalkLand = null;
        activity.haiqorarbMainStream = null;
        activity.haiqorarbSubStream = null;
        activity.ll_land_control_layout1 = null;
        activity.ll_land_control_layout2 = null;
        activity.tabLayout = null;

        // Each listener is detached before its reference is dropped. The anonymous listeners
        // capture the activity, so a view that outlives this call would otherwise keep the
        // activity reachable.
        this.streamButton.setOnClickListener(null);
        this.streamButton = null;

        this.audioButton.setOnClickListener(null);
        this.audioButton = null;

        this.talkButton.setOnClickListener(null);
        this.talkButton = null;

        this.portraitAudioButton.setOnClickListener(null);
        this.portraitAudioButton = null;

        this.portraitRecordButton.setOnClickListener(null);
        this.portraitRecordButton = null;

        this.windowsButton.setOnClickListener(null);
        this.windowsButton = null;

        this.alarmButton.setOnClickListener(null);
        this.alarmButton = null;

        this.recordButton.setOnClickListener(null);
        this.recordButton = null;

        this.snapButton.setOnClickListener(null);
        this.snapButton = null;

        this.settingButton.setOnClickListener(null);
        this.settingButton = null;

        this.exitFullScreenButton.setOnClickListener(null);
        this.exitFullScreenButton = null;

        this.landRecordButton.setOnClickListener(null);
        this.landRecordButton = null;

        this.landAudioButton.setOnClickListener(null);
        this.landAudioButton = null;

        this.landTalkButton.setOnClickListener(null);
        this.landTalkButton = null;

        this.mainStreamRadioButton.setOnClickListener(null);
        this.mainStreamRadioButton = null;

        this.subStreamRadioButton.setOnClickListener(null);
        this.subStreamRadioButton = null;

        // The views without activity fields are reachable here only through these references, so
        // this binding is what removes their listeners.
        this.fullScreenIconView.setOnClickListener(null);
        this.fullScreenIconView = null;

        this.snapOverlayView.setOnClickListener(null);
        this.snapOverlayView = null;

        this.downloadView.setOnClickListener(null);
        this.downloadView = null;

        this.landSnapView.setOnClickListener(null);
        this.landSnapView = null;

        this.landPtzView.setOnClickListener(null);
        this.landPtzView = null;

        this.landStreamView.setOnClickListener(null);
        this.landStreamView = null;

        // The direction views had touch listeners, not click listeners, so the touch listener is
        // the one cleared. Clearing a click listener instead would leave the captured activity
        // attached.
        this.ptzUpLandView.setOnTouchListener(null);
        this.ptzUpLandView = null;

        this.ptzLeftLandView.setOnTouchListener(null);
        this.ptzLeftLandView = null;

        this.ptzRightLandView.setOnTouchListener(null);
        this.ptzRightLandView = null;

        // This is the last view. Once it is cleared, every listener set in the constructor is gone
        // and every field of this binding is null.
        this.ptzDownLandView.setOnTouchListener(null);
        this.ptzDownLandView = null;
    }
}
