/*
 * Lets the user tick any number of days from the weeks array and returns all the ticked ones
 * together. Each row is a HaiqoraMultipleSelectBean whose intValue is its index in the array.
 * Tapping a row's child view flips that row's check flag. The menu button collects the checked
 * beans in list order and returns them under "SelectWeeks" with RESULT_OK. With nothing checked it
 * shows a toast and the screen stays open, so that button never returns an empty selection.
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
import com.belmero.yuzhiconnect.bean.HaiqoraMultipleSelectBean;
import com.belmero.yuzhiconnect.listadapter.HaiqoraMultipleSelectAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.model2.ToastUtil;

import java.util.ArrayList;

/**
 * 选择星期
 */

public class HaiqoraSelectWeeksActivity extends HaiqoraWithBackActivity {
    private HaiqoraMultipleSelectAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HaiqoraSelectWeeksActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The listener is set before the adapter is created, which works because it reads the
        // adapter through getAdapter() only when tapped, after initView has finished.
        findViewById(R.id.id__menu_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<HaiqoraMultipleSelectBean> data = new ArrayList<>();
                for (HaiqoraMultipleSelectBean bean : getAdapter().getData()) {
                    // The result keeps array order, so ticking the fifth entry and then the second
                    // still returns the second first.
                    if (bean.isCheck()) {
                        data.add(bean);
                    }
                }
                // An empty selection is refused and no result is set, so the user must tick at
                // least one day or leave some other way.
                if (data.size() == 0) {
                    ToastUtil.show(HaiqoraSelectWeeksActivity.this, R.string.ns_o_date_selected);
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("SelectWeeks", data);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HaiqoraMultipleSelectAdapter(R.layout.nordl0429_item_multiple_select);
        adapter.bindToRecyclerView(recyclerView);
        // This reacts to clicks on child views that the adapter registers, not to whole-row
        // clicks, so which part of a row toggles it is decided by the adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the bean's flag changes here; the confirm handler above reads these flags
                // later.
                getAdapter().getData().get(position).setIsCheck(!getAdapter().getData().get(position).isCheck());
            }
        });

        String[] weeks = getResources().getStringArray(R.array.weeks);
        ArrayList<HaiqoraMultipleSelectBean> data = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            HaiqoraMultipleSelectBean bean = new HaiqoraMultipleSelectBean();
            // Indexes start at 0 in the weeks array, the same numbering as the single-day screen.
            bean.setIntValue(i);
            bean.setText(weeks[i]);
            data.add(bean);
        }

        adapter.replaceData(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_weeks;
    }

    public HaiqoraMultipleSelectAdapter getAdapter() {
        return adapter;
    }
}
