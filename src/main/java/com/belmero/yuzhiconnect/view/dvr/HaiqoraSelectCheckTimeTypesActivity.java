/*
 * Lists the check-time types from the check_time_types string array and returns the one the user
 * taps. startSelectCheckTimeTypes starts the screen for a result with no extras. populateViews
 * builds one bean per array entry, and a tap puts that bean into the result under
 * SelectCheckTimeType with RESULT_OK and closes the screen.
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

public class HaiqoraSelectCheckTimeTypesActivity extends HaiqoraWithBackActivity {


    public static void startSelectCheckTimeTypes(Activity context, int requestCode) {
        Intent intent = new Intent(context, HaiqoraSelectCheckTimeTypesActivity.class);

        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void populateViews(Bundle state) {
        super.populateViews(state);
        RecyclerView recycler = findViewById(R.id.id__recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HaiqoraSingleSelectAdapter(R.layout.nordl0429_item_single_select);
        adapter.bindToRecyclerView(recycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The bean is taken from the adapter's data by position, so it matches the order
                // the list is built in below.
                intent.putExtra("SelectCheckTimeType",
                        HaiqoraSelectCheckTimeTypesActivity.this.adapter.getData().get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // The array's order decides both the on-screen order and the numbers given to each entry.
        String[] checkTimeTypes = getResources().getStringArray(R.array.check_time_types);
        ArrayList<HaiqoraSingleSelectBean> mHaiqoraList = new ArrayList<>();
        // values start at 1
        for (int i = 0;i<checkTimeTypes.length;i++){
            HaiqoraSingleSelectBean bean = new HaiqoraSingleSelectBean();
            // For an array of three entries the values are 1, 2 and 3, each paired with the entry
            // at index value minus one.
            bean.setIntValue(i+1);
            bean.setText(checkTimeTypes[i]);
            mHaiqoraList.add(bean);
        }
        adapter.replaceData(mHaiqoraList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_check_time_types;
    }
    private HaiqoraSingleSelectAdapter adapter;
}
