/*
 * Shows the recording schedule of one device channel as seven per-day time views, and lets the
 * user switch channel or open the plan editor. initialize reads currentId and dwNodeId from the
 * intent, resolves the play node, binds the views and calls loadPlan. loadPlan sends a
 * custom-function JSON request on a worker thread and posts the outcome to handler, which runs on
 * the main thread where it was created, dismisses the progress dialog and stores and draws the
 * plan. Results from the channel picker and from the editor both lead to another loadPlan; the
 * picker result first updates channel.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraChannelInfoReq;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraSingleSelectBean;
import com.belmero.yuzhiconnect.custom.HaiqoraVideoPlanTimeView;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraVideoPlanInfo;

import app.player.PlayerConfig;
import app.model2.ToastUtil;
import app.util.NodeUtils;
import app.util.DeviceRequest;
import ui.dialog.ProgressDialog;

import java.util.ArrayList;

/**
 * 多通道录像计划界面
 */
public class HaiqoraVideoPlanActivity extends HaiqoraWithBackActivity implements View.OnClickListener {
    /**
     * Request codes passed to the channel picker and the editor; onActivityResult compares against
     * them to tell which screen returned.
     */
    public static final int REQUEST_SELECT_CHANNEL = 0x65;
    public static final int REQUEST_EDIT_PLAN = 0x66;
    private HaiqoraApplication app;
    private String currentId;
    private HaiqoraPlayNode playNode;
    /**
     * Zero-based channel index sent in the request; the label shows channel + 1, so channel 0
     * appears as the first channel.
     */
    private int channel = 0;
    private TextView channelText;
    /**
     * Set only by a successful load; stays null until then, and a later failed load keeps the
     * previous plan. openEditPlan refuses to open the editor while it is null.
     */
    private HaiqoraVideoPlanInfo.ValueBean plan;

    /**
     * Message codes shared by the worker thread in loadPlan and the handler.
     */
    private final int successWhat = 1;
    private final int failWhat = 2;

    private ProgressDialog progressDialog;

    private void openEditPlan() {
        if (plan == null) {
            ToastUtil.show(this, R.string.s_get_failed);
            return;
        }
        HaiqoraEditVideoPlanActivity.launch(this, REQUEST_EDIT_PLAN, plan, currentId);
    }

    /**
     * The label and the progress dialog are updated on the calling thread before the worker
     * starts. A load counts as success only when the response is non-null, ret is not -1 and the
     * parsed result equals 1; every other outcome posts failWhat.
     */
    private void loadPlan() {
        channelText.setText(getString(R.string.channels_) + (channel + 1));
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    PlayerConfig playerConfig = app.getSdkClient();

                    HaiqoraChannelInfoReq req = new HaiqoraChannelInfoReq();
                    req.setOperation(106);
                    req.setRequest_Type(0);
                    HaiqoraChannelInfoReq.ValueBean valueBean = new HaiqoraChannelInfoReq.ValueBean();
                    valueBean.setChannel(channel);
                    req.setValue(valueBean);

                    String inputJson = new Gson().toJson(req);
                    DevResponse response = playerConfig.callCustomFunc(currentId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    if (response == null || response.ret == -1) {
                        handler.sendEmptyMessage(failWhat);
                    } else {
                        String jsonstr = response.responseJson;
                        HaiqoraVideoPlanInfo videoPlanInfo = JSON.parseObject(jsonstr, HaiqoraVideoPlanInfo.class);
                        if (videoPlanInfo != null && videoPlanInfo.getResult() == 1) {
                            String result = "" + videoPlanInfo.toString();
                            // The plan value travels in msg.obj and is cast back to ValueBean in
                            // handleMessage.
                            handler.sendMessage(Message.obtain(handler, successWhat, videoPlanInfo.getValue()));
                        } else {
                            handler.sendEmptyMessage(failWhat);
                        }
                    }
                }
                super.run();
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing before the switch closes the dialog on both success and failure.
            progressDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case successWhat:
                    plan = (HaiqoraVideoPlanInfo.ValueBean) msg.obj;
                    fillDayViews(plan);
                    break;
                case failWhat:
                    ToastUtil.show(HaiqoraVideoPlanActivity.this, R.string.s_get_failed);
                    break;
            }
        }

    };

    /**
     * Each week_sect entry's week value indexes dayViews directly, so week 0 fills the seventh
     * view and week 1 the first. Views whose day is absent from the list keep their earlier
     * schedules.
     */
    private void fillDayViews(HaiqoraVideoPlanInfo.ValueBean plan) {
        for (HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean s : plan.getPlan().getWeek_sect()) {
            dayViews[s.getWeek()].setSchedules(s.getSchedule());
        }
    }

    /**
     * Indexed by week value, not by display position; filled in initViews.
     */
    private HaiqoraVideoPlanTimeView[] dayViews = new HaiqoraVideoPlanTimeView[7];

    private void initViews() {
        findViewById(R.id.id__menu_btn1).setOnClickListener(this);
        findViewById(R.id.id__ll_channel).setOnClickListener(this);
        channelText = findViewById(R.id.id__tv_channel);

        // 索引 0 为第 7 个视图，与 week 值对应
        dayViews[1] = findViewById(R.id.id__videoPlanTimeView_1);
        dayViews[2] = findViewById(R.id.id__videoPlanTimeView_2);
        dayViews[3] = findViewById(R.id.id__videoPlanTimeView_3);
        dayViews[4] = findViewById(R.id.id__videoPlanTimeView_4);
        dayViews[5] = findViewById(R.id.id__videoPlanTimeView_5);
        dayViews[6] = findViewById(R.id.id__videoPlanTimeView_6);
        dayViews[0] = findViewById(R.id.id__videoPlanTimeView_7);
    }

    /**
     * Offers every channel index from 0 to dev_ch_num - 1; a device with 4 channels gives [0, 1,
     * 2, 3]. It does nothing when no play node was resolved.
     */
    private void selectChannel() {
        if (playNode != null) {
            ArrayList<Integer> list = new ArrayList();
            for (int i = 0; i < playNode.dev_ch_num; i++) {
                list.add(i);
            }
            HaiqoraSelectChannelActivity.startSelectChannel(this, REQUEST_SELECT_CHANNEL, list);
        }
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        app = (HaiqoraApplication) getApplicationContext();
        progressDialog = new ProgressDialog(this);
        currentId = getIntent().getStringExtra("currentId");
        String dwNodeId = getIntent().getStringExtra("dwNodeId");
        // playNode may be null when no node matches dwNodeId; only selectChannel reads it.
        playNode = NodeUtils.findNode(app.getAllNodes(), dwNodeId);
        initViews();
        loadPlan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results trigger a reload. After the editor returns, the plan is fetched
        // again from the device instead of being taken from the editor.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_CHANNEL) {
                // The picker returns the chosen index as the int value of the "SelectChannel"
                // extra, and it becomes the new channel.
                HaiqoraSingleSelectBean bean = data.getParcelableExtra("SelectChannel");
                channel = bean.getIntValue();
                loadPlan();
            } else if (requestCode == REQUEST_EDIT_PLAN) {
                loadPlan();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id__back_btn:
                finish();
                break;
            case R.id.id__menu_btn1: {
                openEditPlan();
                break;
            }
            case R.id.id__ll_channel:
                selectChannel();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_video_plan;
    }
}
