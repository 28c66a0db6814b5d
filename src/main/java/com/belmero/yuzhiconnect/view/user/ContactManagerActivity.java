/*
 * Lists the user's contacts and reloads them whenever a child screen reports success. initEvents
 * triggers the first load through AccountManager.getFriendList. The JSON reply is parsed and, on
 * success, pushed to the adapter on the UI thread. The add button opens ContactManagerAddActivity
 * for a result, and onActivityResult reloads on RESULT_OK. Tapping a row opens
 * ContactManagerSetActivity with that row's contact.
 */
package com.belmero.yuzhiconnect.view.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Beans.RespUserContacts;
import com.NorteNo.Beans.UserContacts;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.listadapter.ContactsAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.AccountManager;
import ui.dialog.MessageDialog;

import java.util.List;

//联系人
public class ContactManagerActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private ContactsAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsAdapter();
        adapter.bindToRecyclerView(recyclerView);

        // The lambda's adapter parameter shadows the field; onItemClick reads rows from the field.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }


    public void loadContacts() {
        AccountManager.getFriendList(new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Only a reply that parses and carries code 200 updates the list. A parsed
                    // reply with another code does nothing, while a parse error posts the failure
                    // dialog.
                    RespUserContacts list = JSON.parseObject(data, RespUserContacts.class);
                    if (list != null && list.code == 200) {//获取成功
                        runOnUiThread(() -> updateContacts(list));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showLoadFailed());
                }
            }

            private void updateContacts(RespUserContacts list) {
                List<UserContacts> data = list.data;
                // A null or empty list leaves the rows already shown in place rather than clearing
                // them.
                if (data != null && !data.isEmpty()) {
                    adapter.replaceData(data);
                }
            }

            private void showLoadFailed() {
                // The dialog's only button finishes this screen through finishOnOk.
                new MessageDialog.Builder(getActivity()).setTitleRes(R.string.s_get_failed)
                        .setPositiveButton(getString(R.string.got_it),
                                (dialog, which) -> finishOnOk(dialog, which))
                        .create();
            }

            private void finishOnOk(DialogInterface dialog, int which) {
                finish();
            }

            @Override
            public void onFailure(Integer errorCode) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request code that returns RESULT_OK, which ContactManagerAddActivity
        // sets after a successful add.
        if (resultCode == RESULT_OK) {
            loadContacts();
        }
    }

    @OnClick(R.id.id__btn_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__btn_add:
                ContactManagerAddActivity.start(this);
                break;
        }

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the field's data, the same list that replaceData filled.
        ContactManagerSetActivity.start(this, this.adapter.getItem(position));
    }

    @Override
    public void initEvents() {
        super.initEvents();
        loadContacts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_manager;
    }
}
