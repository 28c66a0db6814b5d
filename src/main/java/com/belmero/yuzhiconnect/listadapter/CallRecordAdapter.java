/*
 * Binds each call record to a fixed row layout, putting its event text and a labelled name, phone
 * and alarm time into four text views.
 */
package com.belmero.yuzhiconnect.listadapter;

import com.NorteNo.Beans.RespCallRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;

/***
 * 通话记录
 */
public class CallRecordAdapter extends BaseQuickAdapter<RespCallRecord.CallRecord, BaseViewHolder> {

    public CallRecordAdapter() {
        super(R.layout.item_call_record);
    }

    @Override
    public void convert(BaseViewHolder helper, RespCallRecord.CallRecord item) {
        // Each labelled line is the localized label, two spaces, then the raw field, so a null
        // field is concatenated as the word null after its label.
        helper.setText(R.id.tv_alarm, item.event_str)
                .setText(R.id.tv_name, mContext.getString(R.string.phone_name) + "  " + item.link_name)
                .setText(R.id.tv_phone, mContext.getString(R.string.phones_) + "  " + item.link_id)
                .setText(R.id.tv_time, mContext.getString(R.string.alarm_time) + "  " + item.gmt_alarm_str);
    }
}
