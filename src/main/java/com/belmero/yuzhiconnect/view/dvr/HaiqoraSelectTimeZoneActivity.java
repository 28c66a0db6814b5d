/*
 * Lists the time zones from a string array resource as a single-choice list and returns the one
 * the user taps. Each entry's full text is shown, and its first nine characters are kept as the
 * bean's stringValue. A tap returns that bean under "SelectTimeZone" with RESULT_OK and closes the
 * screen. The caller passes nothing but a request code.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraSingleSelectBean;
import com.belmero.yuzhiconnect.listadapter.HaiqoraSingleSelectAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import java.util.ArrayList;

/**
 * 选择时区
 */

public class HaiqoraSelectTimeZoneActivity extends HaiqoraWithBackActivity {
    private HaiqoraSingleSelectAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HaiqoraSelectTimeZoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HaiqoraSingleSelectAdapter(R.layout.nordl0429_item_single_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                // The returned bean holds the nine-character prefix in stringValue and the full
                // entry in text.
                data.putExtra("SelectTimeZone", getAdapter().getData().get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        String[] zone_names = getResources().getStringArray(R.array.haiqoralocal_time_zone_name);
        ArrayList<HaiqoraSingleSelectBean> tzData = new ArrayList<>();
        for (int i = 0; i < zone_names.length; i++) {
            HaiqoraSingleSelectBean bean = new HaiqoraSingleSelectBean();
            // Every entry in the array must be at least nine characters long, or substring throws
            // StringIndexOutOfBoundsException and the screen fails to open.
            bean.setStringValue(zone_names[i].substring(0, 9));
            bean.setText(zone_names[i]);
            tzData.add(bean);
        }

        // This replaces any earlier rows, so the list holds one row per array entry, in resource
        // order.
        adapter.replaceData(tzData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_time_zone;
    }

    public HaiqoraSingleSelectAdapter getAdapter() {
        return adapter;
    }
}
