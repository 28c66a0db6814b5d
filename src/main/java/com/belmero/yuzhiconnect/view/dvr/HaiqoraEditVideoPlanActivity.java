/*
 * An Android screen for editing a device's video recording plan, handed in by launch as a
 * parcelable value plus a device id. For each stream in the plan's switch list it shows a group of
 * record-mode radio buttons, and it lists the schedule of the chosen weekday. Picking a weekday,
 * copying that day's schedule to other days, and editing a time slot each go through a child
 * activity, whose result onActivityResult writes into videoPlanValue before redrawing. Tapping
 * submit copies the radio choices into the plan, sends the whole plan as JSON from a worker
 * thread, and posts the outcome to handler, which closes the screen on success.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraMultipleSelectBean;
import com.belmero.yuzhiconnect.bean.HaiqoraSingleSelectBean;
import com.belmero.yuzhiconnect.listadapter.HaiqoraVideoPlanAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraVideoPlanInfo;

import app.player.PlayerConfig;
import ui.dialog.ProgressDialog;
import app.model2.ToastUtil;
import app.util.DeviceRequest;

import java.util.ArrayList;
import java.util.List;

public class HaiqoraEditVideoPlanActivity extends HaiqoraWithBackActivity implements View.OnClickListener {

    /**
     * Shows the name of selectedWeek, taken from weekNames by index.
     */
    private TextView weekText;

    /**
     * Hidden until refreshViews finds a switch entry whose stream is 0.
     */
    private LinearLayout mainStreamLayout;

    /**
     * Hidden until refreshViews finds a switch entry whose stream is 1.
     */
    private LinearLayout subStreamLayout;

    /**
     * The order is close, manual, configure, and a button's index is the record_state value:
     * refreshViews checks button [record_state] and submitPlan writes the checked button's index
     * back.
     */
    private RadioButton[] mainRadioButtons;

    private RadioButton[] subRadioButtons;

    private HaiqoraVideoPlanAdapter planAdapter;

    private String[] weekNames;

    /**
     * Day index used both to pick the name from weekNames and to choose the schedule shown and
     * edited; it starts at 0.
     */
    private int selectedWeek;

    private ProgressDialog loadingDialog;

    /**
     * The plan being edited in place; every screen change is written into this object, and
     * submitPlan sends it as a whole.
     */
    private HaiqoraVideoPlanInfo.ValueBean videoPlanValue;

    private String currentId;

    private HaiqoraApplication app;

    private static final int MSG_SUCCESS = 0;

    private static final int MSG_FAILURE = 1;

    public static final int REQUEST_SELECT_WEEK = 101;

    public static final int REQUEST_COPY_WEEKS = 102;

    public static final int REQUEST_SELECT_TIME = 103;

    /**
     * Runs on the thread that created the activity, so the worker thread in submitPlan reports
     * back through it rather than touching views itself.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Either outcome ends the wait, so the loading dialog is dismissed before the message
            // type is checked.
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESS:
                    ToastUtil.show(HaiqoraEditVideoPlanActivity.this, R.string.modify_s_success);

                    // RESULT_OK tells the launching activity, which used startActivityForResult,
                    // that the plan changed on the device.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case MSG_FAILURE:
                    ToastUtil.show(HaiqoraEditVideoPlanActivity.this, R.string.modify_s_failed);
                    break;
            }
        }

        ;
    };

    /**
     * The extra keys written here must match the ones initView reads back; the result comes back
     * to context under requestCode.
     */
    public static void launch(Activity context, int requestCode, HaiqoraVideoPlanInfo.ValueBean value, String currentId) {
        Intent intent = new Intent(context, HaiqoraEditVideoPlanActivity.class);
        intent.putExtra("VIDEO_PLAN_VALUE", value);
        intent.putExtra("currentId", currentId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        app = (HaiqoraApplication) getApplicationContext();

        selectedWeek = 0;

        loadingDialog = new ProgressDialog(this);

        weekNames = getResources().getStringArray(R.array.weeks);

        videoPlanValue = getIntent().getParcelableExtra("VIDEO_PLAN_VALUE");

        currentId = getIntent().getStringExtra("currentId");

        initViews();
    }

    private void initViews() {
        weekText = findViewById(R.id.id__tv_week);

        mainStreamLayout = findViewById(R.id.id__ll_main_stream_configuration);

        subStreamLayout = findViewById(R.id.id__ll_sub_stream_configuration);

        RadioButton nvr_rb_close_main = findViewById(R.id.id__rb_close_main);

        RadioButton nvr_rb_close_sub = findViewById(R.id.id__rb_close_sub);

        RadioButton nvr_rb_manual_video_main = findViewById(R.id.id__rb_manual_video_main);

        RadioButton nvr_rb_manual_video_sub = findViewById(R.id.id__rb_manual_video_sub);

        RadioButton nvr_rb_configure_video_main = findViewById(R.id.id__rb_configure_video_main);

        RadioButton nvr_rb_configure_video_sub = findViewById(R.id.id__rb_configure_video_sub);

        // Built in the same close, manual, configure order for both streams so that an array index
        // equals a record_state value.
        mainRadioButtons = new RadioButton[]{nvr_rb_close_main, nvr_rb_manual_video_main, nvr_rb_configure_video_main};

        subRadioButtons = new RadioButton[]{nvr_rb_close_sub, nvr_rb_manual_video_sub, nvr_rb_configure_video_sub};

        RecyclerView recycler = findViewById(R.id.id__recycler);

        recycler.setLayoutManager(new LinearLayoutManager(this));

        planAdapter = new HaiqoraVideoPlanAdapter(R.layout.nordl0429_item_video_plan);

        planAdapter.bindToRecyclerView(recycler);

        planAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.id__ll_time:
                        // The row position goes to the time picker and comes back in the
                        // "position" extra, so the result can be written to the right schedule
                        // entry.
                        HaiqoraSelectPlanTimeActivity.start(HaiqoraEditVideoPlanActivity.this, REQUEST_SELECT_TIME,
                                position);
                        break;
                    case R.id.id__cb_general:
                        // Reads the checkbox after the click has toggled it and stores 1 or 0 in
                        // that row's schedule bean; since the adapter holds the day's own
                        // ScheduleBean objects, the change lands in videoPlanValue directly.
                        planAdapter.getData().get(position).setEna_general(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                    case R.id.id__cb_motion:
                        planAdapter.getData().get(position).setEna_motion(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                    case R.id.id__cb_alarm:
                        planAdapter.getData().get(position).setEna_inputalarm(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                    case R.id.id__cb_analy:
                        planAdapter.getData().get(position).setEna_analyalarm(((CheckBox) view).isChecked() ? 1 : 0);
                        break;
                }
            }
        });

        findViewById(R.id.id__menu_btn1).setOnClickListener(this);

        findViewById(R.id.id__ll_week).setOnClickListener(this);

        findViewById(R.id.id__ll_copy).setOnClickListener(this);
    }

    private void submitPlan() {

        // Shown before the worker starts; only a handler message dismisses it.
        loadingDialog.show();

        // The index of the checked button becomes record_state for every stream-0 entry, so
        // checking the configure button (index 2) sets record_state 2.
        for (int i = 0; i < mainRadioButtons.length; i++) {
            if (mainRadioButtons[i].isChecked()) {
                List<HaiqoraVideoPlanInfo.ValueBean.SwtichBean> swtichBeans = videoPlanValue.getSwtich();
                if (swtichBeans == null || swtichBeans.size() == 0) {
                    continue;
                }
                for (HaiqoraVideoPlanInfo.ValueBean.SwtichBean bean : swtichBeans) {
                    if (bean.getStream() == 0) {
                        bean.setRecord_state(i);
                    }
                }
            }
        }

        // Same mapping for the sub stream, applied to entries whose stream is 1.
        for (int i = 0; i < subRadioButtons.length; i++) {
            if (subRadioButtons[i].isChecked()) {
                List<HaiqoraVideoPlanInfo.ValueBean.SwtichBean> swtichBeans = videoPlanValue.getSwtich();
                if (swtichBeans == null || swtichBeans.size() == 0) {
                    continue;
                }
                for (HaiqoraVideoPlanInfo.ValueBean.SwtichBean bean : swtichBeans) {
                    if (bean.getStream() == 1) {
                        bean.setRecord_state(i);
                    }
                }
            }
        }

        // The device call runs off the UI thread and reports back only through handler messages.
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    PlayerConfig sdkClient = app.getSdkClient();

                    HaiqoraVideoPlanInfo planRequest = new HaiqoraVideoPlanInfo();  //重新定义一个自定义的信息结构体，用于请求和填充
                    planRequest.setOperation(106); //修改录像计划
                    planRequest.setRequest_Type(1);
                    planRequest.setValue(videoPlanValue);

                    com.google.gson.Gson objectJsonWriter = new com.google.gson.Gson();
                    String inputJson = objectJsonWriter.toJson(planRequest);
                    // The plan is serialised with Gson and sent as bytes to the device named by
                    // currentId.
                    DevResponse devResponse = sdkClient.callCustomFunc(currentId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    // A reply counts as success only when the call returned, its ret is not -1,
                    // and the parsed reply has result 1; any other case sends MSG_FAILURE.
                    if (null != devResponse && devResponse.ret != -1) {
                        HaiqoraVideoPlanInfo planReply = JSON.parseObject(devResponse.responseJson, HaiqoraVideoPlanInfo.class);
                        if (planReply != null && planReply.getResult() == 1) {
                            HaiqoraEditVideoPlanActivity.this.handler.sendEmptyMessage(MSG_SUCCESS);
                        } else {
                            HaiqoraEditVideoPlanActivity.this.handler.sendEmptyMessage(MSG_FAILURE);
                        }
                    } else {
                        HaiqoraEditVideoPlanActivity.this.handler.sendEmptyMessage(MSG_FAILURE);
                    }
                }
                super.run();
            }
        }.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_edit_video_plan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id__back_btn:
                finish();
                break;
            case R.id.id__ll_week:
                HaiqoraSelectWeekActivity.start(this, REQUEST_SELECT_WEEK);
                break;
            case R.id.id__ll_copy:
                HaiqoraSelectWeeksActivity.start(this, REQUEST_COPY_WEEKS);
                break;
            case R.id.id__menu_btn1:
                submitPlan();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is read only for RESULT_OK, so a cancelled child activity leaves the plan
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_WEEK) {
                HaiqoraSingleSelectBean selectWeek = data.getParcelableExtra("SelectWeek");
                // The picked day becomes the current one, and refreshViews then shows its name and
                // schedule.
                selectedWeek = selectWeek.getIntValue();
                refreshViews();
            } else if (requestCode == REQUEST_COPY_WEEKS) {
                ArrayList<HaiqoraMultipleSelectBean> selectWeeks = data.getParcelableArrayListExtra("SelectWeeks");
                // Each selected target day has its schedule replaced by the current day's
                // schedule.
                for (int weekIndex = 0; weekIndex < selectWeeks.size(); weekIndex++) {
                    HaiqoraMultipleSelectBean selectBean = selectWeeks.get(weekIndex);
                    // Turning the schedule into JSON and back gives each target day its own
                    // ScheduleBean objects, so a later edit to one day does not show up on the
                    // days it was copied to.
                    com.google.gson.Gson scheduleGson = new com.google.gson.Gson();
                    videoPlanValue.getPlan().getWeek_sect().get(selectBean.getIntValue())
                            .setSchedule(scheduleGson.fromJson(scheduleGson.toJson(videoPlanValue.getPlan().getWeek_sect().get(selectedWeek).getSchedule()),
                                    new com.google.gson.reflect.TypeToken<List<HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean>>() {
                                    }.getType()));
                }
                ToastUtil.show(this, R.string.cs_opy_succeed);
            } else if (requestCode == REQUEST_SELECT_TIME) {
                // Missing extras fall back to 0, so a reply without "position" edits the first
                // row.
                int selectedStartTime = data.getIntExtra("startTime", 0);
                int selectedEndTime = data.getIntExtra("endTime", 0);
                int position = data.getIntExtra("position", 0);
                HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean schedule = videoPlanValue.getPlan().getWeek_sect().get(selectedWeek)
                        .getSchedule().get(position);
                schedule.setStart_time(selectedStartTime);
                schedule.setEnd_time(selectedEndTime);
                // Redraws so the list shows the new start and end times.
                refreshViews();
            }
        }
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // Throws if selectedWeek is outside R.array.weeks, so day values must stay within that
        // array's length.
        weekText.setText(weekNames[selectedWeek]);

        List<HaiqoraVideoPlanInfo.ValueBean.SwtichBean> swtichBeans = videoPlanValue.getSwtich();
        if (swtichBeans != null && swtichBeans.size() != 0) {
            for (HaiqoraVideoPlanInfo.ValueBean.SwtichBean bean : swtichBeans) {
                if (bean.getStream() == 0) {
                    mainStreamLayout.setVisibility(View.VISIBLE);
                    // A record_state outside 0 to 2 throws on the array index; the catch logs it
                    // and leaves the buttons as they were.
                    try {
                        mainRadioButtons[bean.getRecord_state()].setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bean.getStream() == 1) {
                    subStreamLayout.setVisibility(View.VISIBLE);
                    try {
                        subRadioButtons[bean.getRecord_state()].setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        // Matches days by their week field rather than their list position, and hands the matching
        // day's schedule list to the adapter.
        for (HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean weekSectBean : videoPlanValue.getPlan().getWeek_sect()) {
            if (weekSectBean.getWeek() == selectedWeek) {
                planAdapter.replaceData(weekSectBean.getSchedule());
            }
        }
    }
}
