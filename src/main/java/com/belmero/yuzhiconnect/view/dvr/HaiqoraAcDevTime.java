/*
 * Reads the device clock on a worker thread and shows it as text. The save button sends the
 * phone's current local time to the device and, on success, reads the clock back so the label
 * shows what the device now holds.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.os.Bundle;
import android.widget.TextView;

import com.Player.Source.TDateTime;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Device clock of older firmware (without the Operation 12 time settings): shows the device's
 * time and sets it to the phone's time.
 */
public class HaiqoraAcDevTime extends HaiqoraWithBackActivity {

    private String connParams;
    private TextView tvDevTime;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_dev_time;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        connParams = getIntent().getStringExtra("currentId");
        // The title extra is optional; without it the title is left unchanged.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        tvDevTime = findViewById(R.id.id__tv_dev_time);
        findViewById(R.id.id__bt_save).setOnClickListener(v -> syncWithPhone());
        loadTime();
    }

    private HaiqoraApplication app() {
        return (HaiqoraApplication) getApplication();
    }

    private void loadTime() {
        showLoading();
        new Thread(() -> {
            TDateTime time = app().getSdkClient().getDevTime(connParams);
            runOnUiThread(() -> {
                dismissLoading();
                if (time == null) {
                    showToast(R.string.s_get_failed);
                } else {
                    // Locale.US keeps ASCII digits whatever the phone's locale. Fields are
                    // zero-padded, so month 3 and minute 7 print as 03 and 07.
                    tvDevTime.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", time.iYear,
                            time.iMonth, time.iDay, time.iHour, time.iMinute, time.iSecond));
                }
            });
        }).start();
    }

    private void syncWithPhone() {
        // The time is taken when the button is pressed, before the worker thread starts.
        Calendar now = Calendar.getInstance();
        TDateTime time = new TDateTime();
        time.iYear = now.get(Calendar.YEAR);
        // Calendar months start at 0, so January (0) is sent as 1.
        time.iMonth = now.get(Calendar.MONTH) + 1;
        time.iDay = now.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY gives 0 to 23, so the device receives a 24-hour clock value.
        time.iHour = now.get(Calendar.HOUR_OF_DAY);
        time.iMinute = now.get(Calendar.MINUTE);
        time.iSecond = now.get(Calendar.SECOND);
        showLoading();
        new Thread(() -> {
            int ret = app().getSdkClient().syncTime(connParams, time);
            runOnUiThread(() -> {
                dismissLoading();
                // Result 0 means set, -1 is shown as offline, and anything else as failed. After
                // success the clock is read again to confirm.
                if (ret == 0) {
                    showToast(R.string.modify_s_success);
                    loadTime();
                } else {
                    showToast(ret == -1 ? R.string.offlines_ : R.string.modify_s_failed);
                }
            });
        }).start();
    }
}
