/*
 * Shows a device's recording and storage settings and writes the user's changes back to the
 * device. initData sets app and calls queryRecordStorage, which sends a Request_Type 0, Child 1
 * request and parses the reply into storageConfig to fill the switch, checkboxes, stream row and
 * storage section. Each click in onViewClicked ends in saveRecordSettings, which resends the same
 * storageConfig with Request_Type 1, a Child code and the current switch and checkbox state. A
 * Child 2 save starts a format, and queryFormatProgress then polls with Child 3 every second until
 * the device reports State 2. storageConfig is shared state: saves do nothing until a query has
 * filled it, and every parsed reply replaces it.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.DevStorageManage;
import com.NorteNo.Realview.HaiqoraDevAbilityLevel;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.camera.control.FileLogger;
import app.core.FileSizeFormatter;
import app.player.PlayerConfig;
import app.util.LogUtils;
import app.util.DeviceRequest;
import ui.dialog.ProgressDialog;

public class AcRecordStorageManage extends HaiqoraWithBackActivity {
    @BindView(R.id.id__title)
    public TextView tshaiqoratitle;

    @BindView(R.id.id__ll_record_mod)
    public LinearLayout tsid0723_ll_record_mod;

    @BindView(R.id.tsid0723_ll_record_storage_manage_stream)
    public LinearLayout tsid0723_ll_record_storage_manage_stream;

    @BindView(R.id.tsid0723_tv_stream)
    public TextView tsid0723_tv_stream;

    @BindView(R.id.rl_record_storage_remain)
    public LinearLayout rl_record_storage_remain;

    @BindView(R.id.switch_record)
    public SwitchCompat switch_record;

    @BindView(R.id.ck_record_all_day)
    public AppCompatCheckBox ck_record_all_day;

    @BindView(R.id.ck_record_event)
    public AppCompatCheckBox ck_record_event;

    @BindView(R.id.tv_storage_state)
    public TextView tv_storage_state;

    @BindView(R.id.tv_storage_volume_total)
    public TextView  tv_storage_volume_total;

    @BindView(R.id.tv_storage_volume_remain)
    public TextView tv_storage_volume_remain;

    @BindView(R.id.tv_format_tip)
    public TextView tv_format_tip;

    @BindView(R.id.btn_format)
    public Button btn_format;

    /**
     * Comes from the "currentId" extra and addresses every request this screen sends.
     */
    private String deviceId;
    public HaiqoraApplication app;
    /**
     * Holds the last parsed device reply and is edited and sent back by saveRecordSettings; it
     * stays null until a query reply parses.
     */
    public DevStorageManage storageConfig;
    /**
     * Read only by the stream picker: with Dev_Type 1 it limits the choices to the first two
     * entries, and when null the full array is used.
     */
    public HaiqoraDevAbilityLevel devAbilityLevel;
    public HaiqoraPlayNode playNode;


    private void queryRecordStorage() {
        final PlayerConfig mSdkClient = app.getSdkClient();
        DevStorageManage storageManage = new DevStorageManage();
        // Request_Type 0 is used for both queries in this class and 1 for saves; Child 1 picks the
        // record settings, while the format progress query uses Child 3.
        storageManage.setRequest_Type(0);
        DevStorageManage.ValueBean valueBean = new DevStorageManage.ValueBean();
        valueBean.Child = 1;
        storageManage.setValue(valueBean);
        LogUtils.log("getRecordStorage: " + storageManage.toString());
        DeviceRequest.send(mSdkClient,
                deviceId,
                storageManage.toBytes(),
                new Handler(),
                new Callbacks.SimpleCallback<DevResponse, Integer>() {
                    @Override
                    public void onFailure(Integer resId) {
                        onRequestError(resId);
                    }

                    @Override
                    public void onSuccess(DevResponse response) {
                        LogUtils.log("getRecordStorage:" + response.responseJson + "   " + response.ret);
                        try {
                            // The parsed object replaces storageConfig, so later saves send back
                            // exactly what the device reported plus the user's edits.
                            storageConfig = JSON.parseObject(response.responseJson, DevStorageManage.class);
                            DevStorageManage.ValueBean value = storageConfig.getValue();
                            // A reply with Result other than 1 or with no value leaves every view
                            // at its layout default.
                            if (storageConfig.getResult() == 1 && value != null) {
                                if (value.getEnable() == 1) {
                                    switch_record.setChecked(true);
                                } else {
                                    switch_record.setChecked(false);

                                }

                                // Stream_Type 0 hides the stream row. 1 shows the first array
                                // entry and 2 the second. Any other value shows the row but keeps
                                // its old text, as does an array whose length is not 2.
                                if (value.getStream_Type() != 0) {
                                    tsid0723_ll_record_storage_manage_stream.setVisibility(View.VISIBLE);
                                    final String[] res = getResources().getStringArray(R.array.record_stream_select);
                                    if (res.length == 2) {
                                        if (value.getStream_Type() == 1) {
                                            tsid0723_tv_stream.setText(res[0]);
                                        } else if (value.getStream_Type() == 2) {
                                            tsid0723_tv_stream.setText(res[1]);

                                        }
                                    }
                                } else {
                                    tsid0723_ll_record_storage_manage_stream.setVisibility(View.GONE);

                                }
                                // Storage_Type 0 means all-day and 1 means event; other values
                                // leave both checkboxes untouched.
                                if (value.getStorage_Type() == 0) {
                                    ck_record_all_day.setChecked(true);
                                    ck_record_event.setChecked(false);
                                } else if (value.getStorage_Type() == 1) {
                                    ck_record_all_day.setChecked(false);
                                    ck_record_event.setChecked(true);
                                }

                                // State 0 hides the capacity, the format button and the tip, state
                                // 1 shows the capacity, and state 2 hides only the capacity.
                                if (value.Storage_State == 0) {//no sdcard
                                    tv_storage_state.setText(R.string.record_storage_no_sdcard);
                                    rl_record_storage_remain.setVisibility(View.GONE);
                                    btn_format.setVisibility(View.GONE);
                                    tv_format_tip.setVisibility(View.GONE);
                                } else if (value.Storage_State == 1) {//normal
                                    rl_record_storage_remain.setVisibility(View.VISIBLE);
                                    tv_storage_state.setText(R.string.normal);
                                    // The device reports sizes in megabytes, and the long factors
                                    // keep the byte count from overflowing int: 30000 MB becomes
                                    // 31,457,280,000 bytes, above int's maximum of about 2.1
                                    // billion.
                                    tv_storage_volume_remain.setText(FileSizeFormatter.formatSize(value.Storage_Remain * 1024L * 1024L));
                                    tv_storage_volume_total.setText(FileSizeFormatter.formatSize(value.Storage_Size * 1024L * 1024L));
                                } else if (value.Storage_State == 2) {//sdcard error
                                    tv_storage_state.setText(R.string.record_storage_sdcard_error);
                                    rl_record_storage_remain.setVisibility(View.GONE);
                                }
                            }
                        } catch (JsonParseException | JSONException e) {
                            // A malformed reply is only printed, so the views keep whatever they
                            // showed before.
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }


    @OnClick({R.id.tsid0723_ll_record_storage_manage_stream,
            R.id.switch_record,
            R.id.ck_record_all_day,
            R.id.ck_record_event,
            R.id.btn_format,
    })
    public void onViewClicked(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.btn_format:
                // Formatting needs confirmation; the save with Child 2 also writes the current
                // switch and checkbox state.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.sd_format_tip)
                        .setPositiveButton(R.string.confirms_, (dialog, which) ->
                        {
                            saveRecordSettings(2);
                            dialog.cancel();
                        })
                        .setNegativeButton(R.string.s_cancel, null).show();
                break;
            case R.id.tsid0723_ll_record_storage_manage_stream:
                // The picker opens only after a reply has loaded and the device reports a non-zero
                // stream type, the same case in which the row is visible.
                if (storageConfig == null || storageConfig.getValue() == null || this.storageConfig.getValue().getStream_Type() == 0) {
                    return;
                }
                String[] dataArray;
                int selection;
                // Both branches pick the same preselection: stream type 2 selects row 1, and every
                // other value selects row 0.
                if (devAbilityLevel != null && this.devAbilityLevel.getValue().getDev_Type() == 1) {
                    final String[] res = getResources().getStringArray(R.array.record_stream_select);
                    dataArray = new String[]{res[0], res[1]};
                    if (this.storageConfig.getValue().getStream_Type() == 1) {
                        selection = 0;
                    } else {
                        selection = this.storageConfig.getValue().getStream_Type() == 2 ? 1 : 0;
                    }

                } else {
                    dataArray = getResources().getStringArray(R.array.record_stream_select);
                    if (this.storageConfig.getValue().getStream_Type() == 1) {
                        selection = 0;
                    } else {
                        selection = this.storageConfig.getValue().getStream_Type() == 2 ? 1 : 0;
                    }
                }
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(dataArray, selection, (dialog, which) ->
                        {
                            dialog.dismiss();
                            this.tsid0723_tv_stream.setText(dataArray[which]);
                            // Maps row index to the device value: row 0 sends 1, row 1 sends 2,
                            // and row 2 sends 0xFF. The value is stored in storageConfig before
                            // saving so that the request carries it.
                            int streamType[] = {1, 2, 0xFF};
                            this.storageConfig.getValue().setStream_Type(streamType[which]);
                            saveRecordSettings(1);

                        }).show();

                break;

            case R.id.switch_record:
                // The switch has already toggled when its click arrives, so the save reads the new
                // state through isChecked.
                saveRecordSettings(1);
                break;

            case R.id.ck_record_all_day:
                // Forcing both states keeps exactly one box checked, because a click on the
                // already-checked box would otherwise uncheck it and leave neither set.
                ck_record_all_day.setChecked(true);
                ck_record_event.setChecked(false);
                saveRecordSettings(1);
                break;
            case R.id.ck_record_event:
                ck_record_all_day.setChecked(false);
                ck_record_event.setChecked(true);
                saveRecordSettings(1);

                break;


            default:
                break;
        }
    }


    @SuppressLint("DefaultLocale")
    public String formatStorageText(int remain, int total) {
        return "";
    }

    /**
     * Polls format progress; it is started only by a successful Child 2 save and reschedules
     * itself until the device reports completion.
     */
    private void queryFormatProgress() {
        final PlayerConfig sdkClient = app.getSdkClient();
        DevStorageManage storageManage = new DevStorageManage();
        storageManage.setRequest_Type(0);
        DevStorageManage.ValueBean valueBean = new DevStorageManage.ValueBean();
        // Child 3 asks for format progress, and the reply carries State and Persentage.
        valueBean.setChild(3);
        storageManage.setValue(valueBean);
        DeviceRequest.send(sdkClient, deviceId, storageManage.toBytes(), new Handler(), new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer resId) {
                onRequestError(resId);
            }


            @Override
            public void onSuccess(DevResponse response) {
                FileLogger.logBlue("queryFormatProgress","queryFormatProgress:" + response.responseJson + "   " + response.ret);
                try {
                    // This reply also replaces storageConfig, so a save after formatting starts
                    // from the progress reply.
                    storageConfig = JSON.parseObject(response.responseJson, DevStorageManage.class);
                    DevStorageManage.ValueBean value = storageConfig.getValue();
                    if (storageConfig.getResult() == 1 && value != null) {
                        // State 1 means formatting is still running: the dialog shows the
                        // percentage, and polling continues.
                        if (value.State == 1) {
                            if (formatDialog != null) {
                                formatDialog.setMessage(getString(R.string.Formatting)+value.Persentage+"%");
                            }
                            // still formatting: poll again after a second
                            if (!isFinishing() && btn_format != null) {
                                // The delay is posted on the button, and isFinishing is checked
                                // both when scheduling and when the delay ends, so polling stops
                                // once the screen closes.
                                btn_format.postDelayed(()->{
                                    if (!isFinishing()) {
                                        queryFormatProgress();
                                    }
                                }, 1000);
                            }
                        } else if (value.State == 2) {
                            if (!isFinishing()) {
                                if (formatDialog != null) {
                                    formatDialog.dismiss();
                                }
                                new AlertDialog.Builder(AcRecordStorageManage.this)
                                        .setMessage(R.string.record_storage_success)
                                        .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                finish();
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                } catch (JsonParseException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Created only when a Child 2 save succeeds; queryFormatProgress updates it with the
     * percentage and dismisses it when formatting completes.
     */
    public ProgressDialog formatDialog;

    private void saveRecordSettings(int child) {
        // Nothing is sent until a query reply has filled storageConfig, so early clicks do
        // nothing.
        if (storageConfig == null || storageConfig.getValue() == null) {
            return;
        }
        final PlayerConfig sdkClient = app.getSdkClient();
        // The read reply object is reused as the write request: Request_Type switches to 1 and the
        // old Result is cleared to 0 before sending.
        this.storageConfig.setRequest_Type(1);
        this.storageConfig.setResult(0);
        this.storageConfig.getValue().setChild(child);

        // The all-day box decides Storage_Type and the switch decides Enable, so every save sends
        // the full current state whatever was clicked.
        if (ck_record_all_day.isChecked()) {
            storageConfig.getValue().setStorage_Type(0);
        } else {
            storageConfig.getValue().setStorage_Type(1);
        }
        storageConfig.getValue().setEnable(switch_record.isChecked() ? 1 : 0);
        FileLogger.logBlue("setRecordStorage","setRecordStorage: " + storageConfig.toString());
        DeviceRequest.send(sdkClient, deviceId, storageConfig.toBytes(), new Handler(), new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer resId) {
                onRequestError(resId);
            }

            @Override
            public void onSuccess(DevResponse response) {
                FileLogger.logBlue("setRecordStorage","setRecordStorage:" + response.responseJson + "   " + response.ret);
                // Only ret 1 counts as success, and only a format save opens the progress dialog
                // and starts polling; failures go to onRequestError.
                if(response.ret == 1) {
                    if(child == 2) {
                        formatDialog = new ProgressDialog(AcRecordStorageManage.this);
                        formatDialog.show();
                        queryFormatProgress();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean parseIntent(Intent intent) {
        // Reads the intent from getIntent() rather than the argument. start() puts only "node"
        // and "currentId" into the intent, so devAbilityLevel stays null on that path.
        this.deviceId = getIntent().getStringExtra("currentId");
        // devAbilityLevel can be null here, which the stream picker handles by showing the full
        // array.
        this.devAbilityLevel = (HaiqoraDevAbilityLevel)getIntent().getSerializableExtra("DevAbilityLevel");
        this.playNode = (HaiqoraPlayNode)getIntent().getSerializableExtra("node");
        
        return super.parseIntent(intent);
    }

    
    @Override
    public int getLayoutResId() {
        return R.layout.activity_record_storage_setting;
    }

    /**
     * Opens the screen with request code 1 and passes only the play node and its device id.
     */
    public static void start(Activity aty, HaiqoraPlayNode playNode) {
        // The result code 1 is the only way a caller can tell this screen's result apart from
        // others.
        final Intent intent = new Intent(aty, AcRecordStorageManage.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("node", playNode);
        bundle.putString("currentId", playNode.getConnParams());
        intent.putExtras(bundle);
        aty.startActivityForResult(intent, 1);
    }

    @Override
    public void initData() {
        super.initData();
        // app must be set before queryRecordStorage, since every request gets its client from
        // app.getSdkClient().
        app = (HaiqoraApplication) getApplicationContext();
        queryRecordStorage();
    }
}
