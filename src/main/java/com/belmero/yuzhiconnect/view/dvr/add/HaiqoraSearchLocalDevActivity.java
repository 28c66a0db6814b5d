/*
 * Searches the local network for devices and lists them. A worker thread runs the blocking search,
 * collects every non-null result, stops the search, then posts the list to the UI thread, which
 * replaces the adapter data and hides the spinner. Pull-to-refresh starts another search unless
 * one is still running. Tapping a row returns that device's fields as RESULT_OK; the
 * manual-connect button finishes with no result set, so the caller sees a cancel.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Source.TSearchDev;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stream.HaiqLibProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * LAN device search for the manual add screen. Pull to search again; tapping a device returns
 * its UMID, DEV_NAME, DEV_IP, DEV_PORT and DEV_CH_NUM; "manual connect" goes back without one.
 */
public class HaiqoraSearchLocalDevActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.id__rv_dev)
    public RecyclerView haiqoramRecyclerView;
    @BindView(R.id.id__srl)
    public SwipeRefreshLayout haiqorasrl;

    private BaseQuickAdapter<TSearchDev, BaseViewHolder> adapter;
    /**
     * Checked in search() so only one search thread runs at a time.
     */
    private Thread searchThread;

    public static void startForResult(Activity activity, int requestCode) {
        // The caller receives the result in onActivityResult under the given requestCode.
        activity.startActivityForResult(new Intent(activity, HaiqoraSearchLocalDevActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_search_local_dev;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        haiqoramRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built-in two-line row: line one shows name and UMID, line two shows IP and port.
        adapter = new BaseQuickAdapter<TSearchDev, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder helper, TSearchDev item) {
                helper.setText(android.R.id.text1, item.sDevName + " (" + item.sDevId + ")");
                helper.setText(android.R.id.text2, item.sIpAddr + ":" + item.usPort);
            }
        };
        adapter.bindToRecyclerView(haiqoramRecyclerView);
        // Returns the raw device fields. DEV_PORT and DEV_CH_NUM carry the same types as usPort
        // and usChNum, so the caller must read them with matching getters.
        adapter.setOnItemClickListener((a, view, position) -> {
            TSearchDev dev = adapter.getItem(position);
            Intent data = new Intent();
            data.putExtra("UMID", dev.sDevId);
            data.putExtra("DEV_NAME", dev.sDevName);
            data.putExtra("DEV_IP", dev.sIpAddr);
            data.putExtra("DEV_PORT", dev.usPort);
            data.putExtra("DEV_CH_NUM", dev.usChNum);
            setResult(RESULT_OK, data);
            finish();
        });
        // The same search() serves pull-to-refresh and the first load.
        haiqorasrl.setOnRefreshListener(this::search);
        // Sets the spinner by hand because the first search is not started by a pull.
        haiqorasrl.setRefreshing(true);
        search();
    }

    /** Runs the blocking LAN search on a worker thread and shows what it found. */
    private void search() {
        // A refresh during a running search is ignored. The spinner stays on until that search
        // posts its results.
        if (searchThread != null && searchThread.isAlive()) {
            return;
        }
        searchThread = new Thread(() -> {
            HaiqLibProtocol protocol = new HaiqLibProtocol();
            List<TSearchDev> found = new ArrayList<>();
            // Blocking call on the worker thread; its return value is taken as the number of
            // entries to read.
            int count = protocol.searchDevices(10);
            // A count of zero or less skips the loop, so the list is cleared to empty.
            for (int i = 0; i < count; i++) {
                TSearchDev dev = protocol.searchDevByIndex(i);
                // Null entries are skipped, so the list can be shorter than count.
                if (dev != null) {
                    found.add(dev);
                }
            }
            // Stopped before results are posted, so a new search never overlaps this one.
            protocol.stopSearchDev();
            runOnUiThread(() -> {
                // The screen may have closed during the search; touching its views would then be
                // pointless, so the results are dropped.
                if (isFinishing()) {
                    return;
                }
                haiqorasrl.setRefreshing(false);
                // Replaces the whole list instead of appending, so devices gone since the last
                // search disappear.
                adapter.replaceData(found);
            });
        });
        searchThread.start();
    }

    @OnClick({R.id.id__manual_connect})
    public void onViewClicked(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED and no data.
        if (view.getId() == R.id.id__manual_connect) {
            finish();
        }
    }
}
