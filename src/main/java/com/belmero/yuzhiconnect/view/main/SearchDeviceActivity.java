/*
 * Filters the application's unshared device nodes by a typed keyword or a tapped history label.
 * Taps on a result's controls route to live video, events, playback, settings, cloud service,
 * sharing, traffic renewal or reboot. The text watcher and label clicks both feed searchDevices,
 * which stores the keyword that onItemChildClick later saves as history. History labels are read
 * from the SearchLabel table once in bindViews, and that loaded list is what onItemChildClick
 * checks before inserting. searchDevices relies on app, which is only set in initEvents.
 */
package com.belmero.yuzhiconnect.view.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Source.TDateTime;
import com.NorteNo.BaseClass.HaiqoraCommonActivity;
import com.NorteNo.Beans.thing.ThingProperty;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.database.SearchLabel;
import com.belmero.yuzhiconnect.listadapter.DeviceListAdapter;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraWebActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.belmero.yuzhiconnect.view.dvr.share.ShareDevicePermissionSettings;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivity;
import com.belmero.yuzhiconnect.view.realview.video.VideoActivity;
import com.belmero.yuzhiconnect.view.router.RouterManagerActivity;

import app.camera.control.FileLogger;
import app.account.Callbacks;
import app.account.ThingCloudApi;
import app.common.util.DisplayUtils;
import app.core.Constants;
import app.core.Throttle;
import app.database.SearchLabelTable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Search screen over the application's unshared device nodes. Every item action stores the current
 * keyword as a history label and then closes the screen, except reboot, which keeps it open.
 */
public class SearchDeviceActivity extends HaiqoraCommonActivity {

    public HaiqoraApplication app;

    /**
     * Replaced with a fresh collection from the application on every search; it holds all
     * candidate nodes, not only the matches.
     */
    public List<HaiqoraPlayNode> devices = new ArrayList<>();
    /**
     * Last keyword passed to searchDevices, from typing or from a history label; while it is null
     * or empty, no history label is stored.
     */
    private String keyword;

    @BindView(R.id.lv_search)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.img_search_delete)
    public ImageView img_search_delete;

    private DeviceListAdapter deviceAdapter ;
    public LabelsView labelsView;

    /**
     * History labels as loaded at startup, at most 8; inserts do not refresh it, and only clearing
     * history empties it.
     */
    public List<SearchLabel> haiqoraSearchLabels;

    @Override public int getLayoutId() {
        return R.layout.ac_search_device;
    }

    @Override public void bindViews(Bundle savedInstantState) {
        super.bindViews(savedInstantState);
        et_search.requestFocus();
        img_search_delete.setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of spaces passes this check but trims to empty, so the delete
                // icon shows while the previous results stay on screen.
                if (s != null && s.length() > 0) {
                    //关键字
                    String keyWord = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord)) {
                        searchDevices(keyWord);
                    }
                    img_search_delete.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the field clears the list instead of searching, since an empty
                    // keyword would match every node with a name or umid.
                    deviceAdapter.replaceData(new ArrayList<HaiqoraPlayNode>());
                    img_search_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();

        // Labels are sorted by their text in descending order, not by insertion order, so the 8
        // shown are the last ones by text.
        haiqoraSearchLabels = new Select()
            .from(SearchLabel.class)
            .orderBy(SearchLabelTable.LABEL, false)//降序排列
            .limit(8)//截取8个数据
            .queryList();
        // With no stored labels the whole history section is hidden, and labelsView is not
        // assigned.
        if (haiqoraSearchLabels.size() == 0) {
            findViewById(R.id.ll_history).setVisibility(View.GONE);
        } else {
            labelsView = findViewById(R.id.labels);
            labelsView.setLabels(haiqoraSearchLabels, new LabelsView.LabelTextProvider<SearchLabel>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, SearchLabel haiqoraSearchLabel) {
                    return haiqoraSearchLabel.getLabel();//对应展示label
                }
            });

            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object haiqoraSearchLabel, int position) {
                    // A tapped label is searched directly without being written into et_search, so
                    // the input box and its watcher are left unchanged.
                    SearchLabel search = (SearchLabel) haiqoraSearchLabel;
                    if (!TextUtils.isEmpty(search.getLabel())) {
                        searchDevices(search.getLabel());
                    }
                }
            });
        }

    }

    public void initAdapter() {
        // Item width is the screen width less this padding dimension, and height is 0.56 of that
        // width; for example, 1000 px wide gives 560 px tall.
        float padding = getResources().getDimension(R.dimen.size_dimen_size_40);
        float screenWidth = DisplayUtils.screenWidth(thisContext()) - padding;
        float itemHeight = screenWidth * 0.56f;
        deviceAdapter = new DeviceListAdapter(screenWidth,itemHeight);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceAdapter.setHasStableIds(true);
        deviceAdapter.bindToRecyclerView(mRecyclerView);
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter,view,position);
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HaiqoraPlayNode node = deviceAdapter.getData().get(position);
        // A repeated tap on the same view id within the 1000 window returns here, before any
        // action, history write or finish.
        if (Throttle.isRepeat(view.getId(), 1000L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.play_iv:
                // Video, event and playback actions need at least one child node; with none,
                // nothing launches and the use count is not raised.
                List<HaiqoraPlayNode> children = node.getChildren();
                if (children.size() > 0) {
                    VideoActivity.launch(thisContext(),(ArrayList<HaiqoraPlayNode>) children);
                    node.useCountInCrease(thisContext());
                }
                break;
            case R.id.rl_bg:
                //路由器设备
                if (node.dev_type == 10) {
                    // Type 10 opens the router manager instead of video and does not raise the
                    // node's use count.
                    RouterManagerActivity.start(thisContext(), node);
                } else {
                    List<HaiqoraPlayNode> children1 = node.getChildren();
                    if (children1.size() > 0) {
                        VideoActivity.launch(thisContext(),(ArrayList<HaiqoraPlayNode>) children1);
                        node.useCountInCrease(thisContext());
                    }
                }
                break;
            case R.id.ll_cloud_event:
                List<HaiqoraPlayNode> children1 = node.getChildren();
                if (children1.size() > 0) {
                    VideoActivity.launchMessage(thisContext(),(ArrayList<HaiqoraPlayNode>) children1, true);
                    node.useCountInCrease(thisContext());
                }
                break;
            case R.id.ll_4g_device:
                // The renewal page is addressed by the node's umid as the sn query value, which
                // follows the fixed keyTime parameter.
                String url = Constants.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + deviceAdapter.getData().get(position).getUmid();
                FileLogger.logBlue("trafficRechargeUrl","url:" + url);
                HaiqoraWebActivity.start(thisContext(), url);
                break;
            case R.id.btn_reboot:
                //重启设备
                new AlertDialog.Builder(thisContext())
                    .setMessage(R.string.restart_device)
                    .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoading();
                            // Reboot is sent as a thing-service call whose params.action is
                            // reboot, addressed by the node's umid.
                            ThingProperty.Params params = new ThingProperty.Params();
                            params.action = "reboot";
                            ThingProperty objectThingProperty =
                                new ThingProperty();
                            objectThingProperty.uid = node.getUmid();
                            objectThingProperty.params = params;

                            ThingCloudApi.invokeThingService(objectThingProperty,new Callbacks.SimpleCallback<Integer, Integer>() {
                                @Override
                                public void onFailure(Integer errorCode) {
                                    dismissLoading();
                                    // Only codes 4001 and 500 show a toast; any other failure code
                                    // just hides the loading indicator.
                                    if (errorCode == 4001) {
                                        // 说明不在线
                                        showToastRes(R.string.offlines_);
                                    } else if (errorCode == 500) {
                                        //请求超时
                                        showToastRes(R.string.time_out);
                                    }
                                }
                                @Override
                                public void onSuccess(Integer responseData) {
                                    FileLogger.logBlue("invokeThingProperty"," reboot onSucceed");
                                    dismissLoading();
                                    // On success a plain notice dialog is shown, and the screen
                                    // stays open because the reboot case is excluded from finish
                                    // below.
                                    new AlertDialog.Builder(thisContext())
                                        .setMessage(R.string.start_device_tips)
                                        .setPositiveButton(R.string.confirms_,null)
                                        .show();
                                }
                            });
                        }

                    })
                    .setNegativeButton(R.string.strings__cancel, null)
                    .show();
                break;
            case R.id.ll_settings:
                HaiqoraDvrSetActivity.startWithNode(thisContext(),deviceAdapter.getData().get(position));
                break;
            case R.id.ll_playback:
                List<HaiqoraPlayNode> children2 = node.getChildren();
                if (children2.size() > 0) {
                    // Playback covers today only, from 00:00:00 to 23:59:59, for the first child.
                    // Calendar.MONTH is zero-based, so 1 is added; for example, 5 March gives
                    // month 3, day 5.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    TDateTime endDateTime = new TDateTime();
                    // The casts match TDateTime's field widths; a day of at most 31 fits in a
                    // byte.
                    endDateTime.iYear = (short) year;
                    endDateTime.iMonth = (short) month;
                    endDateTime.iDay = (byte) day;
                    endDateTime.iHour = 23;
                    endDateTime.iMinute = 59;
                    endDateTime.iSecond = 59;

                    TDateTime startDateTime = new TDateTime();
                    startDateTime.iYear = (short) year;
                    startDateTime.iMonth = (short) month;
                    startDateTime.iDay = (byte) day;
                    startDateTime.iHour = 0;
                    startDateTime.iMinute = 0;
                    startDateTime.iSecond = 0;
                    HaiqoraPlayBackActivity.startPlayback(thisContext(), children2.get(0), startDateTime, endDateTime);
                    node.useCountInCrease(thisContext());
                }
                break;
            case R.id.ll_cloud_service:
                // The payment screen receives the umid, name and channel as extras under those
                // keys.
                Intent intent = new Intent(thisContext(), HaiqoraPayYunServiceActivity.class);
                intent.putExtra("umid", node.getUmid());
                intent.putExtra("name", node.getName());
                intent.putExtra("channel", node.getDev_ch_no());
                startActivity(intent);
                break;
            case R.id.ll_shared:
                ShareDevicePermissionSettings.start(thisContext(), deviceAdapter.getItem(position));
                break;
            default:
                break;
        }
        //避免多次插入
        if (!TextUtils.isEmpty(keyword) && haiqoraSearchLabels != null) {
            // Existence is checked against the loaded list, not the table, with an exact
            // case-sensitive match.
            boolean isExist = false;
            for (int i = 0; i < haiqoraSearchLabels.size(); i++) {
                if (keyword.equals(haiqoraSearchLabels.get(i).getLabel())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                SearchLabel tag = new SearchLabel();
                tag.setLabel(keyword);
                // Writes a new row to the SearchLabel table; haiqoraSearchLabels itself is left
                // unchanged.
                tag.insert();
            }
        }
        // The screen closes even when nothing was launched, e.g. a node with no children,
        // but stays open for the reboot confirmation dialog.
        if (view.getId() != R.id.btn_reboot) {
            finish();
        }
    }

    /**
     * Keeps nodes whose name or umid contains the keyword, case-sensitive; for example, keyword 12
     * matches umid A123 and name Cam12. A node with both fields empty never matches.
     */
    public void searchDevices(String keyWord) {
        // Stored so that onItemChildClick can save it as a history label after an action.
        this.keyword = keyWord;
        devices = app.collectUnsharedNodes(thisContext());
        List<HaiqoraPlayNode> results = new ArrayList<>();
        for (HaiqoraPlayNode node : devices) {
            if ((!TextUtils.isEmpty(node.getName()) && node.getName().contains(keyWord))
                || (!TextUtils.isEmpty(node.getUmid()) && node.getUmid().contains(keyWord))) {
                results.add(node);
            }
        }
        deviceAdapter.replaceData(results);
    }

    @Override public void initEvents() {
        super.initEvents();
        // searchDevices dereferences app, so it must run after this assignment.
        app = (HaiqoraApplication) getApplication();
    }

    private void onCancelClicked(final View view) {
        finish();
    }

    private Context thisContext() {
        return this;
    }

    @OnClick({R.id.btn_clear_history, R.id.img_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_history:
                //清除历史记录
                Delete.table(SearchLabel.class);
                // Emptying the loaded list as well means any later keyword finds no match in it
                // and is stored as new.
                if (haiqoraSearchLabels != null) {
                    haiqoraSearchLabels.clear();
                }
                labelsView.setLabels(null);
                break;
            case R.id.img_search_delete:
                // Setting empty text fires onTextChanged, which clears the results and hides this
                // icon.
                et_search.setText("");
                break;
            default:
                break;
        }
    }

}
