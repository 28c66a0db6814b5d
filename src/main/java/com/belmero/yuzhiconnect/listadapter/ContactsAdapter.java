/*
 * Shows each contact's name and phone in a row, with a verification label whose visibility depends
 * on the phone state.
 */
package com.belmero.yuzhiconnect.listadapter;

import com.NorteNo.Beans.UserContacts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;

/***
 * 联系人适配器
 */
public class ContactsAdapter extends BaseQuickAdapter<UserContacts, BaseViewHolder> {

    public ContactsAdapter() {
        super(R.layout.item_contacts);
    }

    @Override
    public void convert(BaseViewHolder helper, UserContacts item) {
        // setGone takes a visible flag here, so the label shows only when phone_state is 2 and is
        // gone for any other value.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_phone, item.phone)
                .setGone(R.id.tv_verification, item.phone_state == 2);
    }
}
