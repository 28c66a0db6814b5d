/*
 * Subclasses build their labels and values, call showRows, and implement isTicked and send. The
 * base class reads devId and alarmVoice from the launch extras, keeps the row values in order and
 * collects the ticked ones on save. SaveCallback ends the flow: it dismisses the loading view,
 * shows a toast, and on code 200 finishes with RESULT_OK.
 */
package com.belmero.yuzhiconnect.view.dvr.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Player.web.response.ResponseNewCommon;
import com.NorteNo.Beans.RespAlarmSettings;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * What the two pickers of the phone-call alarm reminder of one device share (SelectContactActivity,
 * SelectNotificationTypeActivity): a multiple-choice list with the current items ticked; saving
 * sends the ticked items with the reminder's current state, interval and repeat count, and returns
 * RESULT_OK so the caller reloads.
 */
abstract class SelectReminderItemsActivity extends HaiqoraWithBackActivity {

    /**
     * Both come from the launch extras in parseIntent and are read by the subclasses' isTicked and
     * send.
     */
    String devId;
    RespAlarmSettings.RespAlarmVoice alarmVoice;
    private ListView listView;
    /** What each row stands for (a friend id or an alarm type), row by row. */
    private final List<Integer> values = new ArrayList<>();
    /** Whether the rows have been shown, so the ticks reflect the reminder. */
    private boolean rowsShown;

    @Override
    public boolean parseIntent(Intent intent) {
        devId = intent.getStringExtra("devId");
        alarmVoice = (RespAlarmSettings.RespAlarmVoice) intent.getSerializableExtra("alarmVoice");
        // Parsing fails without the alarmVoice extra, since every subclass reads its fields.
        return alarmVoice != null && super.parseIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_multiple;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        listView = findViewById(R.id.id__list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.id__bt_save).setOnClickListener(this::save);
    }

    /** Shows the rows, each standing for the value at the same place, ticked where isTicked says. */
    void showRows(List<String> rows, List<Integer> rowValues) {
        // Replacing rather than appending keeps values aligned with the new adapter's rows, index
        // for index.
        values.clear();
        values.addAll(rowValues);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        // Ticks are set after the adapter so the checked positions apply to these rows.
        for (int i = 0; i < values.size(); i++) {
            listView.setItemChecked(i, isTicked(values.get(i)));
        }
        rowsShown = true;
    }

    /** Whether the reminder holds the value now. */
    abstract boolean isTicked(int value);

    /** Sends the ticked values (with SaveCallback); loading is shown already. */
    abstract void send(List<Integer> ticked);

    private void save(View view) {
        // Before any rows are shown, as after a failed contact load, there is nothing to send, so
        // saving fails with a toast.
        if (!rowsShown) {
            showToast(R.string.modify_s_failed);
            return;
        }
        List<Integer> ticked = new ArrayList<>();
        // Example: values [3, 5, 9] with rows 0 and 2 checked gives ticked [3, 9]; with none
        // checked, an empty list is sent.
        for (int i = 0; i < values.size(); i++) {
            if (listView.isItemChecked(i)) {
                ticked.add(values.get(i));
            }
        }
        showLoading();
        send(ticked);
    }

    /** Closes the picker with RESULT_OK when the server accepts the change. */
    static class SaveCallback implements Callbacks.SimpleCallback<String, Integer> {
        private final HaiqoraWithBackActivity activity;

        SaveCallback(HaiqoraWithBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String s) {
            activity.runOnUiThread(() -> {
                activity.dismissLoading();
                // Unparsable JSON leaves common null and falls through to the failure toast, the
                // same as any code other than 200.
                ResponseNewCommon common = null;
                try {
                    common = JSON.parseObject(s, ResponseNewCommon.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (common != null && common.code == 200) {
                    activity.showToast(R.string.modify_s_success);
                    // RESULT_OK is set only on code 200, so the caller reloads only after a saved
                    // change.
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else {
                    activity.showToast(R.string.modify_s_failed);
                }
            });
        }

        @Override
        public void onFailure(Integer integer) {
            activity.runOnUiThread(() -> {
                // A request failure keeps the picker open with its ticks, so the user can save
                // again.
                activity.dismissLoading();
                activity.showToast(R.string.modify_s_failed);
            });
        }
    }
}
