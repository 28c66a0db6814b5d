/*
 * Shows a list of channels handed in by the caller and returns the one the user taps.
 * startSelectChannel passes the channel numbers under CHANNEL_LIST and starts the screen for a
 * result. populateViews turns each number into a single-select bean whose label is one higher than
 * its value, and a tap puts that bean into the result under SelectChannel with RESULT_OK before
 * finishing.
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

public class HaiqoraSelectChannelActivity extends HaiqoraWithBackActivity {


    /**
     * The caller's requestCode comes back to its onActivityResult; this class sets a result only
     * when an item is tapped.
     */
    public static void startSelectChannel(Activity context,int requestCode,ArrayList<Integer> channels) {
        Intent intent = new Intent(context, HaiqoraSelectChannelActivity.class);

        intent.putIntegerArrayListExtra("CHANNEL_LIST",channels);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void populateViews(Bundle state) {
        super.populateViews(state);

        channels = getIntent().getIntegerArrayListExtra("CHANNEL_LIST");

        RecyclerView recycler = findViewById(R.id.id__recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HaiqoraSingleSelectAdapter(R.layout.nordl0429_item_single_select);
        adapter.bindToRecyclerView(recycler);
        // Returns the bean at the clicked position and closes the screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The whole bean is returned, carrying both the raw channel number and its label.
                intent.putExtra("SelectChannel",
                        HaiqoraSelectChannelActivity.this.adapter.getData().get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // A missing extra leaves the list empty, so there is nothing to tap.
        if (channels != null){
            ArrayList<HaiqoraSingleSelectBean> mHaiqoraList = new ArrayList<>();
            for (Integer channel:channels){
                HaiqoraSingleSelectBean bean = new HaiqoraSingleSelectBean();
                bean.setIntValue(channel);
                // Labels count from one while values stay as given: channel 0 is stored as 0 and
                // shown as the channels label followed by 1.
                bean.setText(getString(R.string.channels_)+(channel+1));
                mHaiqoraList.add(bean);
            }
            adapter.replaceData(mHaiqoraList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_channel;
    }
    private ArrayList<Integer> channels;
    private HaiqoraSingleSelectAdapter adapter;
}
