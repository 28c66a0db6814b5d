/*
 * Shows the call and alarm notification log for one device and lets the user filter it by typed
 * text. The device id arrives in the "devID" extra; initData reads it and calls loadRecords, which
 * fetches the log through AccountManager, parses it with fastjson, fills the display strings
 * event_str and gmt_alarm_str on each record, and hands the list to the adapter on the UI thread.
 * The search box's watcher filters the shared callRecords list by substring and restores the full
 * list when the box is cleared.
 */
package com.belmero.yuzhiconnect.view.dvr.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.NorteNo.Beans.RespCallRecord;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.listadapter.CallRecordAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.AccountManager;
import app.account.Callbacks;
import app.push.util.PushUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallRecordActivity extends HaiqoraWithBackActivity {
    public String devId;
    /**
     * Full, unfiltered list from the last load. The adapter may be showing a filtered subset, so
     * each search starts from this list rather than from the adapter's data.
     */
    public List<RespCallRecord.CallRecord> callRecords;
    private CallRecordAdapter adapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.et_search)
    public EditText etSearch;
    public boolean searchActive = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_record;
    }

    /**
     * Stores the id under "devID", the key initData reads with getStringExtra; a String put with
     * putSerializable still reads back as a string extra. Request code 1 is fixed for every
     * caller.
     */
    public static void start(Activity context, String devId) {
        Intent intent = new Intent(context, CallRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("devID", devId);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void initData() {
        super.initData();
        // devId has to be set before loadRecords runs, because the request is built from it.
        devId = getIntent().getStringExtra("devID");
        loadRecords();
    }

    private void onRecordItemClick(BaseQuickAdapter adapter, View view, int position) {
        RespCallRecord.CallRecord checkItem = this.adapter.getItem(position);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CallRecordAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onRecordItemClick(adapter, view, position);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // The filter runs again over the whole list on every change, so deleting
                // characters widens the result instead of narrowing an earlier result.
                if (!TextUtils.isEmpty(input)) {
                    List<RespCallRecord.CallRecord> newCallRecord = new ArrayList<>();
                    // Before the first successful load, or after a null server payload, this list
                    // is empty; either way the filter then shows an empty list.
                    if (callRecords != null) {
                        for (RespCallRecord.CallRecord callRecord : callRecords) {
                            // The four fields are checked in order, and a record is added at most
                            // once, on the first field that contains the input. Matching is
                            // case-sensitive: "Door" matches an event_str of "Door open" but not
                            // "door open".
                            if (!TextUtils.isEmpty(callRecord.event_str) && callRecord.event_str.contains(input)) {
                                newCallRecord.add(callRecord);
                            } else if (!TextUtils.isEmpty(callRecord.gmt_alarm_str) && callRecord.gmt_alarm_str.contains(input)) {
                                newCallRecord.add(callRecord);
                            } else if (!TextUtils.isEmpty(callRecord.link_name) && callRecord.link_name.contains(input)) {
                                newCallRecord.add(callRecord);
                            } else if (!TextUtils.isEmpty(callRecord.link_id) && callRecord.link_id.contains(input)) {
                                newCallRecord.add(callRecord);
                            }
                        }
                    }
                    adapter.replaceData(newCallRecord);
                } else {
                    // A cleared box shows the full list again.
                    adapter.replaceData(callRecords);
                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    public void loadRecords() {
        // Reset before the request, so a search typed while the request is pending filters an
        // empty list rather than records from a previous load.
        callRecords = new ArrayList<>();
        AccountManager.getAlarmNotifyLog(devId, new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String s) {
                try {
                    RespCallRecord respCallRecord = JSON.parseObject(s, RespCallRecord.class);
                    // A non-200 code or an unparsable body leaves callRecords as the empty list
                    // set above and leaves the adapter's contents unchanged.
                    if (respCallRecord != null && respCallRecord.code == 200) {
                        // A missing data list is treated as an empty one.
                        callRecords = respCallRecord.data != null ? respCallRecord.data : new ArrayList<>();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The derived strings are stored on the records themselves so the search
                        // filter can match them. One formatter serves the whole loop and uses the
                        // device's default time zone. The long literal makes the product a long,
                        // so a large seconds value such as 2000000000 cannot overflow int when
                        // scaled to milliseconds.
                        for (RespCallRecord.CallRecord record : callRecords) {
                            record.event_str = PushUtils.getAlarmTypeText(CallRecordActivity.this.getActivity(), record.event);
                            // gmt_alarm is in seconds
                            record.gmt_alarm_str = format.format(new Date(record.gmt_alarm * 1000L));
                        }
                        // The callback may run off the UI thread, so the adapter is updated
                        // through runOnUiThread.
                        runOnUiThread(() -> {
                            adapter.replaceData(callRecords);
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Integer integer) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
