/*
 * Lists the shares made from the current account for one node and lets the user revoke them or
 * open a row's permission editor. initData reads the node from the Intent and calls loadShareList,
 * which keeps only the rows whose node_id matches that node. Revoking goes through a confirm
 * dialog to deleteShare, which trims the adapter locally instead of reloading. Any EventStub
 * posted on the EventBus reloads the list on the main thread; the screen registers in initViews
 * and unregisters in onDestroy.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.annotation.NonNull;

import com.NorteNo.Beans.ShareDeviceBean1;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.listadapter.MyShareAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.model4.EventStub;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class HaiqoraMyShareActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private MyShareAdapter adapter;
    /**
     * Null when the screen is opened with start(), which puts no "node" extra; loadShareList then
     * keeps no rows.
     */
    public HaiqoraPlayNode playNode;

    /**
     * Revokes one share. On success it removes locally that account's rows for the node and for
     * the nodes whose parent it is, so there is no full reload.
     */
    private void deleteShare(final ShareDeviceBean1 item){
        showLoading();
        //api
        ArrayList<String> nodeId = new ArrayList<>();
        nodeId.add(item.node_id);
        DeviceApi.cancelShare(nodeId,item.share_to,new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer result) {
                dismissLoading();
                showToast(result);

                final List<ShareDeviceBean1> list = adapter.getData();
                List removeList = new ArrayList();
                // Example: revoking node N from account U removes U's rows for N and any row whose
                // parent_node_id is N, but keeps a row for N shared to account V.
                for(int i = 0; i < list.size(); i++) {
                    ShareDeviceBean1 tempItem = list.get(i);
                    // The revoked account's rows of that node (and of its channels) go; its
                    // shares to other accounts stay.
                    if(item.share_to.equals(tempItem.share_to) && (item.node_id.equals(tempItem.node_id) || item.node_id.equals(tempItem.parent_node_id))) {
                        removeList.add(tempItem);
                    }
                }
                // The adapter is updated only when at least one row matched.
                if(removeList.size() > 0) {
                    list.removeAll(removeList);
                    adapter.replaceData(list);
                }
            }

            @Override
            public void onFailure(Integer error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    private void loadShareList(){
        showLoading();
        //api
        DeviceApi.getShareList(3,new Callbacks.SimpleCallback<List<ShareDeviceBean1>, Integer>() {
            @Override
            public void onSuccess(List<ShareDeviceBean1> result) {
                dismissLoading();
                // The server result is filtered on the client. Given rows for nodes N and M and a
                // screen opened for N, only the N rows are shown.
                List<ShareDeviceBean1> list = new ArrayList<>();
                for(ShareDeviceBean1 item : result){
                    if(playNode != null && playNode.getNodeId().equals(item.node_id)){
                        list.add(item);
                    }
                }
                adapter.replaceData(list);
            }

            @Override
            public void onFailure(Integer error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    public static void start(Context context){
        Intent intent = new Intent(context,HaiqoraMyShareActivity.class);
        context.startActivity(intent);
    }

    public static void startWithNode(Context context, HaiqoraPlayNode playNode) {
        Intent intent = new Intent(context,HaiqoraMyShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node",playNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The isRegistered check avoids a second register call if initViews runs again for the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyShareAdapter(R.layout.item_my_share);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is read from this screen's own adapter field, not the callback
                // parameter.
                showDeleteDialog(HaiqoraMyShareActivity.this.adapter.getData().get(position));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the permission editor with this screen's node and the tapped row.
                SharePermissionEdit.launch(HaiqoraMyShareActivity.this.getActivity(), playNode, HaiqoraMyShareActivity.this.adapter.getData().get(position));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshList(EventStub event) {
        loadShareList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Read here rather than in readIntentExtras, just before the first load that depends on
        // it.
        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        loadShareList();
    }

    private void showDeleteDialog(final ShareDeviceBean1 item){
        new MaterialDialog.Builder(this)
                .content(R.string.delete_visitor_prompt)
                .cancelable(true)
                .positiveText(R.string.confirms_)
                .negativeText(R.string.s_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog hands the row captured when it was opened to the revoke
                        // request.
                        deleteShare(item);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }

                })
                .build()
                .show();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_share;
    }
}
