/*
 * Shows the user's message time windows in a list and opens the edit screen for a tapped entry. On
 * each resume the list is refilled from the user data held in a static field of
 * HaiqoraNativeSettingActivity, so changes made on the edit screen appear on return. A tapped item
 * is stored in the static selectedTime before the edit screen is launched with it. The nested
 * adapter turns each entry into a start~end label and a list of weekday names.
 */
package com.belmero.yuzhiconnect.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.NorteNo.Beans.RespUserData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;

import app.core.DividerItemDecoration;

import java.util.List;

public class MsgTimeManagerActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Static, so the chosen entry outlives this activity instance; it is overwritten on every tap
     * and not cleared here.
     */
    public static RespUserData.MsgTime selectedTime;

    private MsgTimeAdapter adapter;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter, which the adapter parameter shadows; both are the same list, since
        // the listener is set on this.adapter in initViews.
        selectedTime = this.adapter.getItem(position);
        MsgTimeEditActivity.launch(this, this.adapter.getItem(position));
    }

    public static class MsgTimeAdapter extends BaseQuickAdapter<RespUserData.MsgTime, BaseViewHolder> {

        public MsgTimeAdapter() {
            super(R.layout.item_msg_time);
        }

        @Override
        public void convert(BaseViewHolder helper, RespUserData.MsgTime item) {
            helper.setText(R.id.tv_name_label, formatRange(item));
            helper.setText(R.id.tv_week, formatWeeks(item));
        }

        @SuppressLint("DefaultLocale")
        public String formatTime(int time){
            // time is read as seconds: 30600 gives h = 8 and m = 1800 / 60 = 30, so "08:30";
            // leftover seconds are dropped.
            int h = time / 3600;
            int m = time % 3600 / 60;
            return String.format("%02d:%02d", h, m);
        }

        public String formatRange(RespUserData.MsgTime item){
            // Joins the two times with a tilde, e.g. "08:30~17:00".
            return formatTime(item.start)+"~"+formatTime(item.end);
        }

        public String formatWeeks(RespUserData.MsgTime item){
            List<Integer> weeks = item.weeks;
            // Entries whose state is not 1, or whose weeks list is empty, show the not_open text
            // instead of day names.
            if (item.state!=1){
                return mContext.getString(R.string.not_open);
            }
            if (weeks.isEmpty()){
                return mContext.getString(R.string.not_open);
            }
            StringBuilder text = new StringBuilder();
            String[] weekNames = mContext.getResources().getStringArray(R.array.weeks);
            for (Integer week : weeks) {
                // Values are 1-based into the weeks array, so 1 maps to weekNames[0] and values of
                // 0 or below are skipped; [1,3,5] yields names 0, 2 and 4 joined by commas.
                if (week>0){
                    text.append(weekNames[week-1]);
                    // The comma is left out only when this value equals the list's last value.
                    if (!week.equals(weeks.get(weeks.size()-1))){
                        text.append(",");
                    }
                }
            }
            return text.toString();
        }
    }



    public static void start(Context context, RespUserData.UserData userData) {
        // Passes the user data as the "userData" extra; onResume reads its list from
        // HaiqoraNativeSettingActivity.userData instead.
        context.startActivity(new Intent(context, MsgTimeManagerActivity.class).putExtra("userData", userData));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_time_manager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        adapter = new MsgTimeAdapter();
        // bindToRecyclerView attaches the adapter to the list, which stays empty until onResume
        // fills it.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        RespUserData.UserData userData = HaiqoraNativeSettingActivity.userData;
        if (userData!=null){
            // replaceData swaps the whole list; when userData is null the previous contents stay.
            adapter.replaceData(userData.msg_time_list);
        }
    }

    @Override
    public void onSetup() {
        super.onSetup();
    }
}
