/*
 * Connects the device settings screen's views to the screen object. The constructor looks every id
 * up in the given root and stores the views the screen reads or changes as typed fields. It also
 * attaches a debounced click listener to each setting row and button. Each clicked view is kept in
 * a private field so unbind can later detach its listener. unbind may run only once, after which
 * the screen's view fields are null. Construction must happen on the main thread after the layout
 * is set, since any missing id throws.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import com.belmero.yuzhiconnect.R;

/**
 * Binds the device settings screen's views and routes its setting rows and buttons to the three
 * click handlers onViewClicked, onViewClicked1 and onViewClicked2, each getting the ids its switch
 * handles.
 */
public class HaiqoraDvrSetActivity_ViewBinding implements Unbinder {
    /**
     * The bound screen. unbind sets it to null, which is how a repeated unbind is caught.
     */
    private HaiqoraDvrSetActivity target;

    /**
     * There is one field per clickable view, including views the screen keeps no field for, so
     * unbind can remove every listener it set.
     */
    private View viewSwCloud;

    private View viewVideoImageControl;

    private View viewRecordStorage;

    private View viewDevBasicSettings;

    private View viewVideoAdjustment;

    private View viewVideoAdvanceSetting;

    private View viewPwdManager;

    private View viewDevInfo;

    private View viewTimeSet;

    private View viewUpdate;

    private View viewModifyName;

    private View viewChannel;

    private View viewVideoPlan;

    private View viewCommonAlarm;

    private View viewReboot;

    private View viewParam;

    private View viewDelete;

    private View viewVideoLightSetting;

    @UiThread
    public HaiqoraDvrSetActivity_ViewBinding(HaiqoraDvrSetActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * This constructor can also be used with another root, such as an inflated view, as long as
     * that root contains every id below.
     */
    @UiThread
    public HaiqoraDvrSetActivity_ViewBinding(HaiqoraDvrSetActivity target, View source) {
        this.target = target;

        View view;
        // Some field names differ from their ids, for example field haiqoratitle for id id__title.
        // The description text names the field, and it is what appears in the exception if the id
        // is missing.
        target.haiqoratitle = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'haiqoratitle'", TextView.class);
        target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
        target.tv_channel_name = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tv_channel_name'", TextView.class);
        // These views are stored for the screen's use without any listener.
        target.id__ll_channel_content = Utils.findRequiredViewAsType(source, R.id.id__ll_channel_content, "field 'id__ll_channel_content'", LinearLayout.class);
        // The cloud switch is both stored and clickable. Because a switch flips before its click
        // listener runs, onViewClicked1 sees the state after the tap.
        view = Utils.findRequiredView(source, R.id.sw_cloud, "field 'sw_cloud' and method 'onViewClicked1'");
        target.sw_cloud = Utils.castView(view, R.id.sw_cloud, "field 'sw_cloud'", SwitchCompat.class);
        viewSwCloud = view;
        // Every listener here is a DebouncingOnClickListener. Its shared flag drops any further
        // tap on any bound view until the next main-thread frame, so two taps in the same frame
        // reach a handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        // The image control, basic settings, video adjustment and advanced video rows are both
        // stored and clickable. The screen can therefore change them as well as receive their
        // clicks in onViewClicked1.
        view = Utils.findRequiredView(source, R.id.id__ll_video_image_control, "field 'haiqorall_video_image_control' and method 'onViewClicked1'");
        target.haiqorall_video_image_control = Utils.castView(view, R.id.id__ll_video_image_control, "field 'haiqorall_video_image_control'", LinearLayout.class);
        viewVideoImageControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        // Record storage and the password manager row go to onViewClicked, while most neighbouring
        // rows use onViewClicked1. Moving a row to another handler therefore means changing its
        // binding here too.
        view = Utils.findRequiredView(source, R.id.id__ll_record_storage, "field 'id__ll_record_storage' and method 'onViewClicked'");
        target.id__ll_record_storage = Utils.castView(view, R.id.id__ll_record_storage, "field 'id__ll_record_storage'", LinearLayout.class);
        viewRecordStorage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cloud row itself is stored only; its clicks come through sw_cloud.
        target.id__ll_cloud = Utils.findRequiredViewAsType(source, R.id.id__ll_cloud, "field 'id__ll_cloud'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id__ll_dev_basic_settings, "field 'haiqora_dev_basic_settings' and method 'onViewClicked1'");
        target.haiqora_dev_basic_settings = Utils.castView(view, R.id.id__ll_dev_basic_settings, "field 'haiqora_dev_basic_settings'", LinearLayout.class);
        viewDevBasicSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_video_adjustment, "field 'id__ll_video_adjustment' and method 'onViewClicked1'");
        target.id__ll_video_adjustment = Utils.castView(view, R.id.id__ll_video_adjustment, "field 'id__ll_video_adjustment'", LinearLayout.class);
        viewVideoAdjustment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting' and method 'onViewClicked1'");
        target.id__ll_video_advance_setting = Utils.castView(view, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting'", LinearLayout.class);
        viewVideoAdvanceSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_pwd_manager, "field 'id__ll_pwd_manager' and method 'onViewClicked'");
        target.id__ll_pwd_manager = Utils.castView(view, R.id.id__ll_pwd_manager, "field 'id__ll_pwd_manager'", LinearLayout.class);
        viewPwdManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, views are bound only for their clicks, so the screen has no fields for
        // them and the description string names just the handler.
        view = Utils.findRequiredView(source, R.id.id__ll_dev_info, "method 'onViewClicked'");
        viewDevInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_time_set, "method 'onViewClicked'");
        viewTimeSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_update, "method 'onViewClicked'");
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_modify_name, "method 'onViewClicked1'");
        viewModifyName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_channel, "method 'onViewClicked1'");
        viewChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_video_plan, "method 'onViewClicked1'");
        viewVideoPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_common_alarm, "method 'onViewClicked1'");
        viewCommonAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        // The reboot button shares onViewClicked1 with the navigation rows, so that handler must
        // tell it apart by id.
        view = Utils.findRequiredView(source, R.id.id__btn_reboot, "method 'onViewClicked1'");
        viewReboot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked1(v);
            }
        });
        // onViewClicked2 receives only three views: the parameter row, the delete button and the
        // video light row. Its id cases need to cover nothing else.
        view = Utils.findRequiredView(source, R.id.id__ll_param, "method 'onViewClicked2'");
        viewParam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked2'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_video_light_setting, "method 'onViewClicked2'");
        viewVideoLightSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked2(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HaiqoraDvrSetActivity target = this.target;
        // A second unbind throws here, rather than failing later on the already-null view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the twelve fields assigned in the constructor. Listener-only views have no field
        // to clear.
        target.haiqoratitle = null;
        target.tv_channel = null;
        target.tv_channel_name = null;
        target.id__ll_channel_content = null;
        target.sw_cloud = null;
        target.haiqorall_video_image_control = null;
        target.id__ll_record_storage = null;
        target.id__ll_cloud = null;
        target.haiqora_dev_basic_settings = null;
        target.id__ll_video_adjustment = null;
        target.id__ll_video_advance_setting = null;
        target.id__ll_pwd_manager = null;

        // Removing the listeners drops the anonymous classes' hold on the screen before the view
        // references are released.
        viewSwCloud.setOnClickListener(null);
        viewSwCloud = null;
        viewVideoImageControl.setOnClickListener(null);
        viewVideoImageControl = null;
        viewRecordStorage.setOnClickListener(null);
        viewRecordStorage = null;
        viewDevBasicSettings.setOnClickListener(null);
        viewDevBasicSettings = null;
        viewVideoAdjustment.setOnClickListener(null);
        viewVideoAdjustment = null;
        viewVideoAdvanceSetting.setOnClickListener(null);
        viewVideoAdvanceSetting = null;
        viewPwdManager.setOnClickListener(null);
        viewPwdManager = null;
        viewDevInfo.setOnClickListener(null);
        viewDevInfo = null;
        viewTimeSet.setOnClickListener(null);
        viewTimeSet = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
        viewModifyName.setOnClickListener(null);
        viewModifyName = null;
        viewChannel.setOnClickListener(null);
        viewChannel = null;
        viewVideoPlan.setOnClickListener(null);
        viewVideoPlan = null;
        viewCommonAlarm.setOnClickListener(null);
        viewCommonAlarm = null;
        viewReboot.setOnClickListener(null);
        viewReboot = null;
        viewParam.setOnClickListener(null);
        viewParam = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        // After this the binding holds no views and no target, and the screen must not touch its
        // cleared fields.
        viewVideoLightSetting.setOnClickListener(null);
        viewVideoLightSetting = null;
    }
}
