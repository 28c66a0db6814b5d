/*
 * Drives the control menu shown under a live camera view. It builds a grid of menu items from the
 * current play node's capabilities, sends item clicks and touches on the PTZ, light and preset
 * panels to the shared HaiqoraPlayLayout, and switches which panel is visible: menu grid, PTZ pad,
 * light panel or preset grid. The play layout comes in through the constructor and holds the
 * device state and command channel, which the handlers here read and call. Menu items are added in
 * setupMenu, appended later by the traffic-card query, and added, updated or removed at runtime
 * through onMenuStateChanged and updateMenuItem. Record, snapshot and talk actions first go
 * through a runtime-permission request.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.Player.Source.TDateTime;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Realview.HaiqoraDevLight;
import com.NorteNo.Realview.HaiqoraMenuBean;
import com.NorteNo.Realview.HaiqoraMenuBean.MenuType;
import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.NorteNo.Realview.QueryUidInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.listadapter.HaiqoraMenuAdapter;
import com.belmero.yuzhiconnect.listadapter.PrePointAdapter;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivity;

import app.client.WebSdkApi;
import app.base.BaseFragment;
import app.base.LoadCallback;
import app.base.callback.PermissionCallback;
import app.model2.SnapCallback;
import app.model3.PrePoint;
import app.ui.PrePointHelper;
import app.camera.control.FileLogger;
import app.util.LogUtils;

import java.util.Calendar;
import java.util.List;

public class VideoLivePreviewMenuFragment extends BaseFragment {
    /**
     * Each permission flow below passes its own request code, so a result can be matched to the
     * record, snapshot or talk request that started it.
     */
    private static final int REQUEST_CODE_RECORD = 256;
    private static final int REQUEST_CODE_SNAP = 257;
    private static final int REQUEST_CODE_SPEAK = 258;
    /**
     * Passed as the duration argument of showSettingsDialog whenever a permission has been
     * permanently denied.
     */
    private static final int PERMISSION_DENIED_DURATION = 10000;

    /**
     * Shared player that every command and view-mode change goes through. It is set only by the
     * one-argument constructor. After the no-arg constructor it stays null, and setupMenu then
     * adds no device-specific items.
     */
    public HaiqoraPlayLayout playLayout;
    /**
     * Backs the main menu grid. It is created in setupMenu, so selectMenuType and updateMenuItem
     * return early while it is still null.
     */
    public HaiqoraMenuAdapter menuAdapter;
    @BindView(R.id.id__layout_menu2)
    public RecyclerView layoutMenu2;
    @BindView(R.id.id__ptz_main)
    public RelativeLayout rlPtzMain;
    @BindView(R.id.id__layout_ptz)
    public View layoutPtz;
    @BindView(R.id.id__layout_light_lamp)
    public View layout_light_lamp;
    @BindView(R.id.id__rg_light)
    public RadioGroup rg_light;
    @BindView(R.id.id__layout_preset)
    public View layoutPreset;
    @BindView(R.id.recycler_prepoint)
    public RecyclerView recycler_prepoint;
    //预置点
    private PrePointAdapter presetAdapter;
    @BindView(R.id.ll_edit_view)
    public View ll_edit_view;

    //编辑模式
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;
    /**
     * Selects how a preset tap is handled. In MODE_EDIT a tap on a filled slot toggles its
     * selection, and a tap on an empty slot is ignored.
     */
    private int editMode = MODE_NORMAL;

    /**
     * The index into this array is the device light type (0, 1 or 2), which is the inverse of the
     * mapping in getLightType2.
     */
    public int[] lightRadioIds = {R.id.id__rb_light1, R.id.id__rb_light2, R.id.id__rb_light3};
    @BindView(R.id.id__seekbar_light)
    public SeekBar seekBarLight;
    @BindView(R.id.id__tv_light_time)
    public TextView tv_light_time;
    /**
     * Empty until queryTrafficCard finds an iccid in the device's registration data. The Traffic
     * menu item is added, and its click acts, only when this is non-empty.
     */
    public String iccid = "";

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The menu grid is built first so that its items and the traffic query exist before any
        // user interaction.
        setupMenu();
        //灯光
        //设置Seekbar事件监听
        seekBarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The command is sent only when the user lets go of the thumb, not on each progress
            // change, so one drag produces a single adjustCurrent call.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //获取当前进度值
                playLayout.adjustCurrent(getLightType2(), seekBar.getProgress() + 10);
                // The label shows the same offset value as was sent, for example "30s" for
                // progress 20.
                tv_light_time.setText((seekBar.getProgress() + 10) + "s");
            }
        });

    }

    private void toggleSpeak() {
        // Talk is allowed only while the current channel is playing live. Otherwise a toast is
        // shown and no mode change happens.
        if (!playLayout.isCurrentLive()) {
            Toast.makeText(requireActivity(), R.string.only_play_s_speak, Toast.LENGTH_SHORT).show();
            return;
        }
        playLayout.updateAllMode();
    }

    /**
     * 显示预置点列表
     */
    private void showPresetList() {
        // The grid manager, adapter and click listener are created once, on first display. Later
        // calls only reload the data for whatever node is current at that moment.
        if (null == presetAdapter) {
            recycler_prepoint.setLayoutManager(new GridLayoutManager(requireActivity(),3));
            presetAdapter = new PrePointAdapter();
            recycler_prepoint.setAdapter(presetAdapter);
            presetAdapter.setOnItemClickListener((adapter, view, position) -> onPresetItemClick(adapter, view, position));
        }
        // The slot list is refreshed from the current node each time, so switching channels and
        // reopening the panel shows that node's presets.
        PrePointHelper.refreshAdapter(playLayout.getCurrentNode(), presetAdapter);
    }

    /**
     * 预置点跳转到指定点
     *
     * @param item
     */
    private void jumpToPreset(PrePoint item) {
        // Sends PTZ command code 39 with the slot's serial number as its argument. The same serial
        // number is shown in the toast.
        sendPtzCommand(39, item.getSerNum());
        showToast(getString(R.string.preset_jump) + item.getSerNum());
    }

    /**
     * Only the three light radios and the three preset edit, delete and cancel buttons are bound
     * to this handler.
     */
    @OnClick({R.id.id__rb_light1, R.id.id__rb_light2, R.id.id__rb_light3,
            R.id.tv_preset_edit, R.id.tv_preset_delete, R.id.tv_preset_cancel})
    public void onMenuViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_preset_edit://编辑按钮
                // Edit and cancel both call toggleEditMode, so each of them flips the mode rather
                // than setting one fixed mode.
                toggleEditMode();
                break;
            case R.id.id__id__btn_record://录像
                onRecordClick();
                break;
            case R.id.id__id__btn_snap://抓拍
                onSnapClick();
                break;
            case R.id.id__btn_audio:
                playLayout.updateAudioState();
                break;
            case R.id.tv_preset_cancel:
                toggleEditMode();
                break;
            case R.id.tv_preset_delete:
                //将选择的预置点删除掉
                for (PrePoint prePoint : presetAdapter.getData()) {
                    // In edit mode the enabled flag serves as the per-slot delete selection set by
                    // onPresetItemClick. Each selected slot has its image path emptied, which
                    // turns it back into an empty slot, and is saved before command 16 is sent for
                    // it.
                    if (prePoint.isEnabled()) {
                        prePoint.setEnabled(false);
                        prePoint.setImagePath("");
                        prePoint.save();
                        playLayout.sendPtzCommand(16, prePoint.getSerNum());
                    }
                }
                // Called once after the loop to leave edit mode, which unlocks all slots and hides
                // the edit bar.
                toggleEditMode();
                break;
            case R.id.id__rb_light1:
            case R.id.id__rb_light2:
            case R.id.id__rb_light3:
                // Uses the radio that is checked at this point plus the current slider value with
                // the same +10 offset, so changing the light type reapplies the current duration.
                playLayout.adjustCurrent(getLightType2(), seekBarLight.getProgress() + 10);
                break;

        }
    }

    /**
     * The position indexes presetAdapter's data directly, so it depends on the adapter list not
     * having changed between layout and click.
     */
    private void onPresetItemClick(BaseQuickAdapter adapter, View view, int position) {
        PrePoint prePoint = presetAdapter.getData().get(position);
        // An empty image path marks a slot that has no preset stored yet. A filled path marks a
        // saved preset.
        if (TextUtils.isEmpty(prePoint.getImagePath())) {
            if (editMode == MODE_EDIT) {
                return;
            }
            //添加预置点
            snapPrePointClick(presetAdapter.getData().get(position));
        } else {
            if (editMode == MODE_EDIT) {
                // Flips the delete selection and redraws the whole grid so the selection state
                // becomes visible.
                prePoint.setEnabled(!prePoint.isEnabled());
                presetAdapter.notifyDataSetChanged();
                return;
            }
            //跳转预置点
            jumpToPreset(prePoint);
        }
    }

    /**
     * 添加预置点
     *
     * @param item
     */
    private void snapPrePointClick(PrePoint item) {
        // Sends PTZ command 15 for the slot's serial number first, then captures a snapshot to
        // serve as the slot's thumbnail.
        sendPtzCommand(15, item.getSerNum());
        String devId = playLayout.getCurrentNode().getDevId();
        addPrePoint(devId, item);
    }

    /**
     * Shows a progress dialog, then asks playLayout for a snapshot. On success the slot is filled
     * in and saved. The dialog is hidden on both the success and the failure callback.
     */
    private void addPrePoint(String devId, PrePoint prePoint) {
        LogUtils.log("doSnapPrePoint serNum: " + prePoint.getSerNum());
        showProgressDialog();
        try {
            playLayout.captureSnapshotForResult(new SnapCallback() {
                @Override
                public void onSaved(String data) {
                    hideProgressDialog();
                    //判断状态
                    if (recycler_prepoint == null) {
                        return;
                    }
                    showToast(getString(R.string.preset_add) + prePoint.getSerNum());
                    // Writing the devId and a non-empty image path is what turns the slot from
                    // empty to filled for onPresetItemClick and PrePointHelper. The save() call
                    // persists it.
                    prePoint.setDevId(devId);
                    prePoint.setImagePath(data);
                    LogUtils.log("prePoint.setSerNum(serNum) serNum: " + prePoint.getSerNum());
                    prePoint.save();
                    presetAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(Integer error) {
                    hideProgressDialog();
                    // The error value is split three ways: -1 shows the generic add-failed text, 0
                    // shows nothing, and any other value is passed to showToastRes as a string
                    // resource.
                    if(error==-1){
                        showToast(getString(R.string.preset_add_failed));
                    }else if(error!=0){
                        showToastRes(error);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupMenu() {
        // The main menu is a three-column grid, so the order in which items are added decides the
        // rows. For example, 5 items fill one row of 3 and a second row of 2.
        layoutMenu2.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        menuAdapter = new HaiqoraMenuAdapter(R.layout.nordl0429_layout_menu_item);
        menuAdapter.bindToRecyclerView(layoutMenu2);
        // Device-specific items are added only when a play layout and a current node exist. The
        // click listener further down is registered in every case.
        if (playLayout != null) {
            HaiqoraPlayNode hpn = playLayout.getCurrentNode();
            if (hpn != null) {
                // Cloud requires a bound device (non-empty umid) while not in local mode, and in
                // addition a camera that the user owns and that is a top camera.
                if (!TextUtils.isEmpty(hpn.getUmid()) && !WebSdkApi.getInstance().isLocalMode()) {//绑定过设备
                    String nodeInfo = "item.getName=" + hpn.getName()+",item.dev_type="+hpn.dev_type+
                            ",item.isSelfNotByShared="+hpn.isSelfNotByShared;
                    if (hpn.isSelfNotByShared&&hpn.isTopCamera()) {
                        menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.Cloud,
                                R.drawable.haiqora_cloud_normal, getString(R.string.cloud_s_service)));
                    }
                }
                //多通道
                if (playLayout.getOnePageNums() > 1 && !playLayout.dualMode) {
                    List<HaiqoraPlayNode> nodes = playLayout.getCurrentNodeList();
                    // With more than four nodes, one, four and nine views are offered, and nine
                    // starts selected. For example, 6 nodes add three items. With 2 to 4 nodes
                    // only one and four are added, and four starts selected. With a single node
                    // none are added.
                    if (nodes.size()>4){
                        menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.OneScreen, R.drawable.haiqora_btn_one_s, getString(R.string.screen1s_)));
                        menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.FourScreen, R.drawable.haiqora_btn_four_new_s, getString(R.string.screen4s_)));
                        menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.NineScreen, R.drawable.haiqora_btn_nine_s, getString(R.string.screen9s_)).setEnabled(true));
                    }else if (nodes.size()>1){
                        menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.OneScreen, R.drawable.haiqora_btn_one_s, getString(R.string.screen1s_)));
                        menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.FourScreen, R.drawable.haiqora_btn_four_new_s, getString(R.string.screen4s_)).setEnabled(true));
                    }
                }
                // Playback and Setting are added only if the node reports support for them, and
                // they go after the layout buttons.
                if (hpn.isSupportSdcardPlayback) {
                    menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.Playback, R.drawable.haiqora_btn_playback, getString(R.string.play_s_s_back)));
                }
                if (hpn.isSupportSettings) {
                    menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.Setting, R.drawable.haiqora_btn_menu_settings, getString(R.string.settings_)));
                }
                // Runs asynchronously, so a Traffic item found by the query is appended after all
                // of the items above.
                queryTrafficCard(hpn.getUmid());
            }
        }
        // Item clicks are read from menuAdapter's current data by position. This covers items
        // added later by queryTrafficCard and updateMenuItem as well.
        menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HaiqoraMenuBean item = menuAdapter.getData().get(position);
                switch (item.type) {
                    case Talk://双向对讲
                        onSpeakClick();
                        break;
                    case OneScreen:
                        //切换一视图
                        playLayout.resetZoom();
                        // Zoom is reset before each page-size change so that the new grid does not
                        // inherit a zoomed view.
                        playLayout.setOnePageNum(1);
                        break;
                    case FourScreen:
                        //切换四视图
                        playLayout.resetZoom();
                        playLayout.setOnePageNum(4);
                        break;
                    case NineScreen:
                        //切换九视图
                        playLayout.resetZoom();
                        playLayout.setOnePageNum(9);
                        break;
                    case SixteenScreen:
                        //切换十六视图
                        playLayout.resetZoom();
                        playLayout.setOnePageNum(16);
                        break;
                    case LightLamp://灯光
                        // Fetches the light state from the device first. The panel opens only when
                        // a result arrives, and on failure the menu stays as it is.
                        playLayout.getVideoCanvas().getDevLight(new LoadCallback.LoadResultCallback<HaiqoraDevLight, Integer>() {
                            @Override
                            public void onResult(HaiqoraDevLight value) {
                                layoutPtz.setVisibility(View.GONE);
                                playLayout.setCanScroll(true);
                                layoutMenu2.setVisibility(View.GONE);
                                layout_light_lamp.setVisibility(View.VISIBLE);
                                // Expects a light type of 0, 1 or 2, because it indexes the
                                // three-entry lightRadioIds array to check the matching radio
                                // button.
                                rg_light.check(lightRadioIds[value.getValue().getLightType()]);
                            }

                            @Override
                            public void onFailure(Integer errorCode) {
                            }
                        });
                        break;
                    case PTZ:
                        layoutPtz.setVisibility(View.VISIBLE);
                        layoutMenu2.setVisibility(View.GONE);
                        layout_light_lamp.setVisibility(View.GONE);
                        // In single-view mode, PTZ locks page scrolling, resets zoom and shows
                        // only the current channel full size. In dual mode only the panels are
                        // switched.
                        if (!playLayout.dualMode) {
                            playLayout.setCanScroll(false);
                            playLayout.resetZoom();
                            playLayout.setOnePageOneNum(playLayout.currentIndex);
                        }
                        break;
                    case Preset://预置点 layoutMenu开关
                        layoutPreset.setVisibility(View.VISIBLE);
                        layoutMenu2.setVisibility(View.GONE);
                        layout_light_lamp.setVisibility(View.GONE);
                        // Scrolling is locked while presets are shown so that the preset taps
                        // target the channel the list was built for.
                        playLayout.setCanScroll(false);
                        showPresetList();
                        break;
                    case Guard:
                        // Sends PTZ step 41 with argument 3. Unlike PTZ and Preset, no panel is
                        // opened.
                        playLayout.sendPtzStep(41, 3);
                        break;
                    case Playback:
                        //跳转到回放页面
                        openPlayback(playLayout.getCurrentNode());
                        break;
                    case Setting:
                        // Opens the settings screen for the node that is current at click time.
                        HaiqoraDvrSetActivity.startWithNodeId(requireActivity(), playLayout.getCurrentNode().getNodeId());
                        break;
                    // The Cloud extras are umid, name and channel number. Traffic below sends umid
                    // and name with pt 105 and the iccid instead of the channel.
                    case Cloud:
                        HaiqoraPlayNode hm = playLayout.getCurrentNode();
                        if (hm != null) {
                            Intent it = new Intent(requireContext(), HaiqoraPayYunServiceActivity.class);
                            it.putExtra("umid", hm.getUmid());
                            it.putExtra("name", hm.getName());
                            it.putExtra("channel", hm.getDev_ch_no());
                            startActivity(it);
                        }
                        break;
                    case Traffic:
                        // Silent when no iccid has been found. In practice the Traffic item exists
                        // only once one has been found.
                        if (!TextUtils.isEmpty(iccid)) {
                            HaiqoraPlayNode currentNode = playLayout.getCurrentNode();
                            if (currentNode != null) {
                                Intent it = new Intent(requireActivity(), HaiqoraPayYunServiceActivity.class);
                                it.putExtra("name", currentNode.getName());
                                it.putExtra("umid", currentNode.getUmid());
                                it.putExtra("pt", 105);
                                it.putExtra("iccid", iccid);
                                startActivity(it);
                            }
                        }
                        break;
                    case Track:
                        // Track and Privacy act at once on the device. Their menu state is
                        // refreshed later through onMenuStateChanged.
                        playLayout.getVideoCanvas().toggleSmartTrack();
                        break;
                    case Privacy:
                        playLayout.releaseCurrent();
                        break;

                }
            }
        });
    }

    /**
     * Asks the device registry for the node's uid record and, if the record carries an iccid,
     * appends a Traffic item. The handler is a plain Handler bound to the calling thread, which is
     * the UI thread when setupMenu runs from initViews.
     */
    @SuppressLint("HandlerLeak")
    private void queryTrafficCard(String umid) {
        // The request body is built by string concatenation, so the umid is placed unescaped
        // inside the uid field.
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/uid/reg/query", "{ \"uid\":\"" + umid + "\"}", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseNewBaseDictionary rest = (ResponseNewBaseDictionary) msg.obj;
                // Only a response with code 200 and non-empty data is processed. Anything else, or
                // a null response, leaves the menu as it is.
                if (rest != null && rest.code == 200) {
                    if (!TextUtils.isEmpty(rest.data.toString())) {
                        FileLogger.logBlue("/iot/uid/reg/query", rest.data.toString());
                        try {
                            // The data is expected to be a JSON array of uid records. Only the
                            // first record is used.
                            List<QueryUidInfo> uidInfoList = JSON.parseArray(rest.data.toString(), QueryUidInfo.class);
                            if (uidInfoList != null && uidInfoList.size() > 0) {
                                QueryUidInfo info = uidInfoList.get(0);
                                // attr is itself a JSON string. It is parsed a second time, and
                                // iccid is read only if that key is present.
                                if (!TextUtils.isEmpty(info.attr)) {
                                    JSONObject obj = JSON.parseObject(info.attr);
                                    if (obj != null && obj.containsKey("iccid")) {
                                        iccid = obj.getString("iccid");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This check is outside the try, so a parse error simply leaves iccid
                        // empty and no item is added.
                        if (!TextUtils.isEmpty(iccid)) {
                            menuAdapter.addData(new HaiqoraMenuBean(HaiqoraMenuBean.MenuType.Traffic, R.drawable.btn_4g, getString(R.string.data_traffic)));
                        }
                    }
                }
            }
        });
    }


    /**
     * Opens playback for the node covering the whole current local day, from 00:00:00 to 23:59:59.
     * A null node is ignored.
     */
    public void openPlayback(HaiqoraPlayNode hm) {
        if (hm == null) {
            return;
        }
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份是从0开始的，所以要+1
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Both ends share the same date and differ only in time. For example, 5 March 2024 becomes
        // start 2024-03-05 00:00:00 and end 2024-03-05 23:59:59.
        TDateTime dt_end = new TDateTime();
        TDateTime dt_start = new TDateTime();
        dt_end.iYear = (short) year;
        dt_end.iMonth = (short) month;
        dt_end.iDay = (byte) day;
        dt_end.iHour = 23;
        dt_end.iMinute = 59;
        dt_end.iSecond = 59;
        dt_start.iYear = (short) year;
        dt_start.iMonth = (short) month;
        dt_start.iDay = (byte) day;
        dt_start.iHour = 0;
        dt_start.iMinute = 0;
        dt_start.iSecond = 0;
        HaiqoraPlayBackActivity.startPlayback(requireActivity(), hm, dt_start, dt_end);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_menu_layout;
    }

    /**
     * No-arg constructor. playLayout stays null here and must be provided by the other constructor
     * for commands to work.
     */
    public VideoLivePreviewMenuFragment() {
    }

    /**
     * Stores the shared player that all later commands are sent to.
     */
    public VideoLivePreviewMenuFragment(HaiqoraPlayLayout layout) {
        this.playLayout = layout;
    }

    /**
     * The name notwithstanding, takeSnapshot toggles recording. From Android 11 it runs without
     * asking for the storage permission.
     */
    public void onRecordClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上
            takeSnapshot();
            return;
        } else {
            // requestPermissions returning true means the action can run at once. Otherwise the
            // callback decides later.
            if (requestPermissions(R.string.permissions_s_desc_record, REQUEST_CODE_RECORD, new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode, List<String> perms) {
                    takeSnapshot();
                }

                @Override
                public void onPermissionDenied(int requestCode, List<String> perms) {
                    Toast.makeText(requireActivity(), R.string.record_s_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPermissionPermanentlyDenied(int requestCode, List<String> perms) {
                    showSettingsDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DENIED_DURATION);
                }

                // Back from system settings, recording starts only if write access has been
                // granted by then.
                @Override
                public void onSettingsReturned() {
                    if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        takeSnapshot();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                takeSnapshot();
            }
        }
    }

    /**
     * Catches and prints any exception from toggleRecording, so a failure leaves the UI as it was.
     */
    private void takeSnapshot() {
        try {
            playLayout.toggleRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single selection: the first item of the given type, and any other item of that type, become
     * enabled and every other item becomes disabled. Then the whole grid redraws.
     */
    public void selectMenuType(MenuType type) {
        if (null == menuAdapter) {
            return;
        }
        List<HaiqoraMenuBean> beans = menuAdapter.getData();
        for (int i = 0; i < beans.size(); i++) {
            HaiqoraMenuBean menuBean = beans.get(i);
            if (menuBean.type == type) {
                menuBean.setEnabled(true);
            } else {
                menuBean.setEnabled(false);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Only press and release matter. ACTION_MOVE and other actions send nothing, so holding a
     * button keeps the single command sent on press.
     */
    public void onPtzTouchEvent(MotionEvent event, int leftMove, int progress) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On press the button's command is sent with its speed argument, and the pad
                // background highlights the direction.
                sendPtzCommand(leftMove, progress);
                updatePtzBackground(leftMove);
                break;
            // On release or cancel, command 0 is sent with the same argument and the plain pad
            // background comes back.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendPtzCommand(0, progress);
                rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main);
                break;
        }
    }

    /**
     * Thin pass-through so that the panel handlers and preset code share a single call into
     * playLayout.
     */
    public void sendPtzCommand(int leftMove, int progress) {
        playLayout.sendPtzCommand(leftMove, progress);
    }

    /**
     * Hides the PTZ pad and re-enables paging. Callers decide which panel to show next.
     */
    public void resetPtzLayout() {
        layoutPtz.setVisibility(View.GONE);
        playLayout.setCanScroll(true);
    }

    /**
     * Only commands 9 to 12, the four direction buttons in onPtzTouch, have their own backgrounds.
     * The focus, zoom and aperture commands fall back to the plain pad.
     */
    public void updatePtzBackground(int command) {
        if (command == 9) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_up);
        } else if (command == 10) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_down);
        } else if (command == 11) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_left);
        } else if (command == 12) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_right);
        } else {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main);
        }
    }

    /**
     * Linear search that returns the first item of the type, or null if none is present.
     */
    public HaiqoraMenuBean findMenuBean(MenuType type) {
        List<HaiqoraMenuBean> data = menuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            HaiqoraMenuBean haiqoraMenuBean = data.get(i);
            // The position is written to each item visited up to the match, so the returned bean's
            // position equals its current index. Callers pass that index to notifyItemChanged.
            haiqoraMenuBean.setPosition(i);
            if (haiqoraMenuBean.type == type) {
                return haiqoraMenuBean;
            }

        }
        return null;
    }

    /**
     * 更新按钮选中状态
     */
    public void onMenuStateChanged(MenuType setType, int index, boolean enable) {
        // Updates are skipped when isAdded() is false, so late device callbacks do not touch the views.
        if (isAdded()) {
            // Light is added or removed according to enable, and always with checked false. If the
            // panel is open when light becomes unavailable, it closes and the menu grid is shown
            // again.
            if (setType == MenuType.LightLamp) {//灯光
                updateMenuItem(MenuType.LightLamp, getString(R.string.light_lamps_), R.drawable.haiqora_btn_light_s, enable, false);
                if (!enable && layout_light_lamp.getVisibility() == View.VISIBLE) {
                    resetPtzLayout();
                    layoutMenu2.setVisibility(View.VISIBLE);
                    layout_light_lamp.setVisibility(View.GONE);
                }
            } else if (setType == MenuType.Privacy) {//隐私
                // The privacy state of canvases[index] is read only when enable is true, because
                // the && short-circuits. Checked then means the device reports Enable == 1.
                boolean checked = enable && playLayout.canvases[index].getPrivacyState().getValue().Enable == 1;
                updateMenuItem(MenuType.Privacy, getString(R.string.privacy_mode), R.drawable.btn_privacy_s, enable, checked);
            } else if (setType == MenuType.Talk) {//对讲
                // Talk, One, Four and Nine are never added or removed here. Only the enabled flag
                // of an existing item changes, and the item redraws only when the flag actually
                // changes.
                HaiqoraMenuBean bean = findMenuBean(MenuType.Talk);
                if (bean != null) {
                    if (enable != bean.getEnabled()) {
                        bean.setEnabled(enable);
                        menuAdapter.notifyItemChanged(bean.getPosition());
                    }
                }
            } else if (setType == MenuType.Track) {//智能追踪
                boolean checked = false;
                if (enable) {
                    MultiChannelAlarm multiChannelAlarm = playLayout.canvases[index].getMultiChannelAlarm();
                    // Each level of the smart-track state is null-checked, so a missing value
                    // counts as unchecked instead of throwing.
                    checked = multiChannelAlarm.getValue() != null && multiChannelAlarm.getValue().getSmartTrack() != null && multiChannelAlarm.getValue().getSmartTrack().getEnable() == 1;
                }
                updateMenuItem(MenuType.Track, getString(R.string.alarm_smart_track), R.drawable.btn_track_s, enable, checked);
            } else if (setType == MenuType.OneScreen) {
                HaiqoraMenuBean bean = findMenuBean(setType);
                if (bean != null) {
                    if (enable != bean.getEnabled()) {
                        bean.setEnabled(enable);
                        menuAdapter.notifyItemChanged(bean.getPosition());
                    }
                }
            } else if (setType == MenuType.FourScreen) {
                HaiqoraMenuBean bean = findMenuBean(setType);
                if (bean != null) {
                    if (enable != bean.getEnabled()) {
                        bean.setEnabled(enable);
                        menuAdapter.notifyItemChanged(bean.getPosition());
                    }
                }
            } else if (setType == MenuType.NineScreen) {
                HaiqoraMenuBean bean = findMenuBean(setType);
                if (bean != null) {
                    if (enable != bean.getEnabled()) {
                        bean.setEnabled(enable);
                        menuAdapter.notifyItemChanged(bean.getPosition());
                    }
                }
            }
        }
    }

    /**
     * 添加 更新清空菜单项
     *
     * @param menuType
     * @param name
     * @param resId    图标
     * @param add      是否添加
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateMenuItem(MenuType menuType, String name, int resId, boolean add, boolean checked) {
        // Adds, updates or removes one menu item. Only LightLamp, Privacy and Track are handled,
        // and any other type passes through unchanged.
        if (null == menuAdapter) {
            return;
        }
        // Set when an existing item was found and updated, so that the branch does not also insert
        // a duplicate.
        boolean needUpdate = false;
        // When adding, an existing item of the type only gets its enabled flag set to checked. A
        // new item is created only if none exists yet.
        if (add) {
            //是否显示前和隐藏 灯光对应
            if (menuType == MenuType.LightLamp) {
                List<HaiqoraMenuBean> allData = menuAdapter.getData();
                for (int i = 0; i < allData.size(); i++) {
                    HaiqoraMenuBean item = allData.get(i);
                    if (item.type == menuType) {
                        item.setEnabled(checked);
                        menuAdapter.notifyItemChanged(i);
                        needUpdate = true;
                        break;
                    }
                }
                // Example: with the menu [Playback, Setting, Traffic], size - 1 is 2, so the new
                // item lands between Setting and Traffic.
                if (!needUpdate) {
                    HaiqoraMenuBean bean = new HaiqoraMenuBean(menuType, resId, name);
                    bean.setEnabled(checked);
                    // Inserting at size - 1 keeps whatever is last in the menu at the end. On an
                    // empty menu the bean goes at index 0.
                    menuAdapter.addData(Math.max(0, allData.size() - 1), bean);
                    menuAdapter.notifyDataSetChanged();
                }
            }
            //是否显示前和隐藏 privacy对应
            if (menuType == MenuType.Privacy) {
                List<HaiqoraMenuBean> allData = menuAdapter.getData();
                for (int i = 0; i < allData.size(); i++) {
                    HaiqoraMenuBean item = allData.get(i);
                    if (item.type == menuType) {
                        item.setEnabled(checked);
                        menuAdapter.notifyItemChanged(i);
                        needUpdate = true;
                        break;
                    }
                }
                if (!needUpdate) {
                    HaiqoraMenuBean bean = new HaiqoraMenuBean(menuType, resId, name);
                    bean.setEnabled(checked);
                    menuAdapter.addData(Math.max(0, allData.size() - 1), bean);
                    menuAdapter.notifyDataSetChanged();
                }
            }
            //是否显示前和隐藏 智能追踪
            if (menuType == MenuType.Track) {
                // Same pattern as the two branches above. Only one of the three branches runs per
                // call, because menuType holds a single value.
                List<HaiqoraMenuBean> allData = menuAdapter.getData();
                for (int i = 0; i < allData.size(); i++) {
                    HaiqoraMenuBean item = allData.get(i);
                    if (item.type == menuType) {
                        item.setEnabled(checked);
                        menuAdapter.notifyItemChanged(i);
                        needUpdate = true;
                        break;
                    }
                }
                if (!needUpdate) {
                    HaiqoraMenuBean bean = new HaiqoraMenuBean(menuType, resId, name);
                    bean.setEnabled(checked);
                    menuAdapter.addData(Math.max(0, allData.size() - 1), bean);
                    menuAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Removal drops only the first item of the type and stops. A missing item is a no-op.
            if (menuType == MenuType.LightLamp) {
                List<HaiqoraMenuBean> allData = menuAdapter.getData();
                for (int i = 0; i < allData.size(); i++) {
                    HaiqoraMenuBean item = allData.get(i);
                    if (item.type == menuType) {
                        menuAdapter.remove(i);
                        menuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (menuType == MenuType.Privacy) {
                List<HaiqoraMenuBean> allData = menuAdapter.getData();
                for (int i = 0; i < allData.size(); i++) {
                    HaiqoraMenuBean item = allData.get(i);
                    if (item.type == menuType) {
                        menuAdapter.remove(i);
                        menuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (menuType == MenuType.Track) {
                List<HaiqoraMenuBean> allData = menuAdapter.getData();
                for (int i = 0; i < allData.size(); i++) {
                    HaiqoraMenuBean item = allData.get(i);
                    if (item.type == menuType) {
                        menuAdapter.remove(i);
                        menuAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private void R3(Object o) {
    }


    /**
     * 抓拍
     */
    public void onSnapClick() {
        // Same permission flow as onRecordClick, but for saving a snapshot. From Android 11 no
        // storage permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上
            saveSnapshotToFile();
            return;
        } else {
            // true from requestPermissions means the snapshot can be taken at once. Otherwise it
            // is taken from onPermissionGranted or after returning from settings.
            if (requestPermissions(R.string.permissions_s_desc_screen_shot, REQUEST_CODE_SNAP, new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode, List<String> perms) {
                    saveSnapshotToFile();
                }

                @Override
                public void onPermissionDenied(int requestCode, List<String> perms) {
                    Toast.makeText(requireContext(), R.string.screen_s_shot_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPermissionPermanentlyDenied(int requestCode, List<String> perms) {
                    showSettingsDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DENIED_DURATION);
                }

                @Override
                public void onSettingsReturned() {
                    if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        saveSnapshotToFile();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveSnapshotToFile();
            }
        }
    }

    private void saveSnapshotToFile() {
        try {
            // Unlike addPrePoint, no progress dialog is shown and the failure code is not filtered
            // before being used as a string resource.
            playLayout.captureSnapshot(new SnapCallback() {
                @Override
                public void onSaved(String path) {

                    R3(path);
                    showToast(getString(R.string.image_s_save_in));
                }

                @Override
                public void onFailed(Integer error) {
                    showToastRes(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对讲
     */
    public void onSpeakClick() {
        // Only the immediate true result from requestPermissions leads to toggleSpeak. The granted
        // and settings-return callbacks do nothing, so talk starts only on a later tap.
        if (requestPermissions(R.string.permissions_s_desc_speak, REQUEST_CODE_SPEAK, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, List<String> perms) {

            }

            @Override
            public void onPermissionDenied(int requestCode, List<String> perms) {
                Toast.makeText(requireActivity(), R.string.speak_strings__failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode, List<String> perms) {
                showSettingsDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DENIED_DURATION);
            }

            @Override
            public void onSettingsReturned() {
            }
        }, Manifest.permission.RECORD_AUDIO)) {
            toggleSpeak();
        }
    }

    /**
     * Each pad button is bound to one PTZ command code and the same argument 6. The codes 9 to 12
     * are the directions that updatePtzBackground highlights.
     */
    @OnTouch({R.id.id__ptz_up, R.id.id__ptz_down, R.id.id__ptz_left, R.id.id__ptz_right,
            R.id.id__ptz_addn_focus, R.id.id__ptz_add_focus, R.id.id__ptz_addn_zoom, R.id.id__ptz_add_zoom,
            R.id.id__ptz_addn_aperture, R.id.id__ptz_add_aperture
    })
    public boolean onPtzTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id == R.id.id__ptz_up) {
            onPtzTouchEvent(event, 9, 6);
        } else if (id == R.id.id__ptz_down) {
            onPtzTouchEvent(event, 10, 6);
        } else if (id == R.id.id__ptz_left) {
            onPtzTouchEvent(event, 11, 6);
        } else if (id == R.id.id__ptz_right) {
            onPtzTouchEvent(event, 12, 6);
        } else if (id == R.id.id__ptz_addn_focus) {
            onPtzTouchEvent(event, 8, 6);
        } else if (id == R.id.id__ptz_add_focus) {
            onPtzTouchEvent(event, 7, 6);
        } else if (id == R.id.id__ptz_addn_zoom) {
            onPtzTouchEvent(event, 5, 6);
        } else if (id == R.id.id__ptz_add_zoom) {
            onPtzTouchEvent(event, 6, 6);
        } else if (id == R.id.id__ptz_addn_aperture) {
            onPtzTouchEvent(event, 14, 6);
        } else if (id == R.id.id__ptz_add_aperture) {
            onPtzTouchEvent(event, 13, 6);
        }
        // Returns false, so the touch is not reported as consumed to the touch dispatch.
        return false;
    }

    /**
     * Close buttons for the PTZ pad (close, close1) and the preset panel (close2). Each of them
     * returns to the menu grid.
     */
    @OnClick({R.id.id__iv_close, R.id.id__iv_close1, R.id.id__iv_close2})
    public void onPtzViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__iv_close:
                // No break follows, so after restoring the default page count this case falls
                // through to close1 and also closes the PTZ and light panels.
                playLayout.setOnePageNum(playLayout.defaultOnePageNum);
            case R.id.id__iv_close1:
                resetPtzLayout();
                layoutMenu2.setVisibility(View.VISIBLE);
                layout_light_lamp.setVisibility(View.GONE);

                break;
            case R.id.id__iv_close2:
                resetPtzLayout();
                layoutMenu2.setVisibility(View.VISIBLE);
                layoutPreset.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 灯光类型
     *
     * @return
     */
    public int getLightType2() {
        int lightType = 0;
        // Reads the checked radio in rg_light and turns it into the light type that is sent to the
        // device.
        switch (rg_light.getCheckedRadioButtonId()) {
            case R.id.id__rb_light3:
                lightType = 2;
                break;
            case R.id.id__rb_light2:
                lightType = 1;
                break;
            // The first radio and a group with nothing checked both give 0.
            default:
                lightType = 0;
                break;

        }
        return lightType;
    }

    /**
     * Switches between normal and edit mode. Every slot is locked on entry and unlocked on exit,
     * and the delete/cancel bar is shown only in edit mode. presetAdapter must already exist,
     * which showPresetList ensures.
     */
    public void toggleEditMode() {
        if (editMode == MODE_EDIT) {
            editMode = MODE_NORMAL;
            // On leaving edit mode only the lock is cleared. Any delete selections that were not
            // acted on keep their enabled flag.
            for (int i = 0; i < presetAdapter.getData().size(); i++) {
                presetAdapter.getData().get(i).setLocked(false);
            }
            presetAdapter.notifyDataSetChanged();
            ll_edit_view.setVisibility(View.GONE);
        } else {
            editMode = MODE_EDIT;
            for (int i = 0; i < presetAdapter.getData().size(); i++) {
                presetAdapter.getData().get(i).setLocked(true);
            }
            presetAdapter.notifyDataSetChanged();
            ll_edit_view.setVisibility(View.VISIBLE);
        }
    }
}
