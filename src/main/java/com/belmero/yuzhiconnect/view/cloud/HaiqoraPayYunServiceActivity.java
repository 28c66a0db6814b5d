/*
 * initData fills a fixed purchase page from intent extras. The title comes from serviceTitle,
 * which subclasses may override. The device line joins the name with either the ICCID or the umid,
 * and the state line starts as unpaid. The buy button only changes the state text and shows a
 * toast.
 */
package com.belmero.yuzhiconnect.view.cloud;

import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

/**
 * Stands in for the cloud-storage / 4G data plan purchase screen. There is no payment provider in
 * this build, so no purchase can succeed: the service is shown as not purchased and a buy request
 * is answered as unpaid.
 * Extras: "umid", "name", "channel"; "pt" 105 with "iccid" selects the 4G data plan.
 */
public class HaiqoraPayYunServiceActivity extends HaiqoraWithBackActivity {
    /**
     * The "pt" value that switches both the title and the shown id to the data plan; any other
     * value, or no extra at all (read as 0), means cloud service.
     */
    public static final int PT_DATA_PLAN = 105;

    @Override
    public int getLayoutId() {
        return R.layout.ui_ac_pay_service;
    }

    /** Title of the service this screen sells. */
    public int serviceTitle() {
        return getIntent().getIntExtra("pt", 0) == PT_DATA_PLAN
                ? R.string.ui_data_plan_service : R.string.ui_cloud_service;
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) findViewById(R.id.ui_pay_title)).setText(serviceTitle());
        String name = getIntent().getStringExtra("name");
        // With pt 105 the id is read from "iccid", otherwise from "umid". For example, name "Door"
        // and umid "A1" give "Door  A1", and a missing name leaves "  A1".
        String id = getIntent().getIntExtra("pt", 0) == PT_DATA_PLAN
                ? getIntent().getStringExtra("iccid") : getIntent().getStringExtra("umid");
        ((TextView) findViewById(R.id.ui_pay_device)).setText(
                (name != null ? name : "") + (id != null ? "  " + id : ""));
        final TextView state = findViewById(R.id.ui_pay_state);
        state.setText(R.string.ui_service_unpaid);
        // The listener captures state, so every tap sets the same text again and shows the toast
        // again.
        findViewById(R.id.ui_pay_buy).setOnClickListener(v -> {
            // No payment provider: the order is never paid.
            state.setText(R.string.ui_pay_unavailable);
            showToastRes(R.string.ui_pay_unavailable);
        });
    }
}
