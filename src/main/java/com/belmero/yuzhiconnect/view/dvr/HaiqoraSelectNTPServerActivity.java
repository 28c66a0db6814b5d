/*
 * Shows the NTP servers passed in by the caller as a single-choice list and returns the one the
 * user taps. start packs the server list into the Intent under "NTP_LIST", and initView reads it
 * back. initView turns each non-null server into a HaiqoraSingleSelectBean whose text is
 * "address:port" and hands that list to the adapter. A tap puts the tapped row's bean in the
 * result under "SelectNTPServer" with RESULT_OK and closes the screen, so the caller gets a row
 * bean rather than the server object it passed in.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraSingleSelectBean;
import com.belmero.yuzhiconnect.listadapter.HaiqoraSingleSelectAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevTimeRep;

import java.util.ArrayList;
import java.util.List;

/**
 * 校时:选择NTP服务器
 */

public class HaiqoraSelectNTPServerActivity extends HaiqoraWithBackActivity {

    private ArrayList<HaiqoraDevTimeRep.ValueBean.SrvListBean> ntpList;
    private HaiqoraSingleSelectAdapter adapter;

    public static void start(Activity activity, int requestCode, List<HaiqoraDevTimeRep.ValueBean.SrvListBean> ntpList) {
        Intent intent = new Intent(activity, HaiqoraSelectNTPServerActivity.class);
        // The cast needs the caller's list to really be an ArrayList; any other List
        // implementation fails here with ClassCastException.
        intent.putParcelableArrayListExtra("NTP_LIST", (ArrayList<? extends Parcelable>) ntpList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This is null when the extra is absent, and then the list below stays empty.
        ntpList = getIntent().getParcelableArrayListExtra("NTP_LIST");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HaiqoraSingleSelectAdapter(R.layout.nordl0429_item_single_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // This reads from the adapter handed to the callback, whose data is the bean list
                // built below, so the result carries the port in intValue and the address in
                // stringValue.
                data.putExtra("SelectNTPServer", (Parcelable) adapter.getData().get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        if (null != ntpList) {
            ArrayList<HaiqoraSingleSelectBean> ntpData = new ArrayList<>();
            for (HaiqoraDevTimeRep.ValueBean.SrvListBean ntp : ntpList) {
                // Null entries are skipped, so a row's position can differ from its server's
                // position in the incoming list.
                if (null == ntp) {
                    continue;
                }
                HaiqoraSingleSelectBean bean = new HaiqoraSingleSelectBean();
                bean.setIntValue(ntp.getSrv_port());
                bean.setStringValue(ntp.getSrv_addr());
                bean.setText(ntp.getSrv_addr() + ":" + ntp.getSrv_port());
                ntpData.add(bean);
            }
            adapter.replaceData(ntpData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_ntpserver;
    }

}
