/*
 * Lists the days from the weeks array resource as a single-choice list and returns the day the
 * user taps. Each row's intValue is that entry's index in the array, so callers map the result
 * back through the same array order. A tap returns the row bean under "SelectWeek" with RESULT_OK
 * and closes the screen.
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
 * 选择周几
 */

public class HaiqoraSelectWeekActivity extends HaiqoraWithBackActivity {
    private HaiqoraSingleSelectAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HaiqoraSelectWeekActivity.class);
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
                // The returned bean carries both the index in intValue and the shown name in text.
                data.putExtra("SelectWeek", getAdapter().getData().get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        String[] weeks = getResources().getStringArray(R.array.weeks);
        ArrayList<HaiqoraSingleSelectBean> data = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            HaiqoraSingleSelectBean bean = new HaiqoraSingleSelectBean();
            // Indexes start at 0, so the third entry of the array gets 2; what each index means
            // depends on the order of the weeks array.
            bean.setIntValue(i);
            bean.setText(weeks[i]);
            data.add(bean);
        }

        // This replaces any earlier rows with exactly one row per array entry.
        adapter.replaceData(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_week;
    }

    public HaiqoraSingleSelectAdapter getAdapter() {
        return adapter;
    }
}
