/*
 * Lists contacts with their name and phone beside a checkbox that mirrors each contact's selection
 * flag.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.widget.CheckBox;

import com.NorteNo.Beans.UserContacts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;

/***
 * 选择联系人
 */
public class ContactsSelectAdapter extends BaseQuickAdapter<UserContacts, BaseViewHolder> {

    public ContactsSelectAdapter() {
        super(R.layout.item_contacts1);
    }

    @Override
    public void convert(BaseViewHolder helper, UserContacts item) {
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_phone, item.phone);

        CheckBox ckVerification = helper.getView(R.id.ck_verification);
        // The box is set on every bind from the item's flag, so a recycled row never keeps a
        // previous contact's tick.
        ckVerification.setChecked(item.isSelected);
    }
}
