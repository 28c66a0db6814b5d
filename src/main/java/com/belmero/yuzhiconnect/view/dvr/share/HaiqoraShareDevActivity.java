/*
 * Lists the accounts a single device is shared with and revokes a share after a confirm dialog.
 * readIntentExtras keeps the node, and onResume calls loadShares each time the screen comes to the
 * front, so the list is rebuilt from DeviceApi.getDeviceShares for that node's device id. A
 * child-view tap opens the dialog, and a confirm calls removeShare, which cancels that row's node
 * for its recipient and then removes one matching row from the adapter.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.Player.web.response.DevShareInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.listadapter.ShareAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.DeviceApi;

import java.util.ArrayList;
import java.util.List;

public class HaiqoraShareDevActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Set in readIntentExtras; loadShares calls getDevId on it, so the "node" extra must be
     * present before onResume.
     */
    private HaiqoraPlayNode playNode;
    private ShareAdapter adapter;

    private void showRemoveDialog(final DevShareInfo item){
        new MaterialDialog.Builder(this)
                .content(R.string.delete_visitor_prompt)
                .cancelable(true)
                .positiveText(R.string.confirms_)
                .negativeText(R.string.s_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //移除分享
                        removeShare(item);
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

    private void loadShares(){
        showLoading();
        //api
        DeviceApi.getDeviceShares(playNode.getDevId(),new Callbacks.SimpleCallback<List<DevShareInfo>, Integer>() {
            @Override
            public void onSuccess(List<DevShareInfo> result) {
                dismissLoading();
                // Replaces the whole list with the server's result.
                adapter.replaceData(result);
            }

            @Override
            public void onFailure(Integer error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    private void removeShare(final DevShareInfo item ){
        showLoading();
        //api
        ArrayList<String> nodeId = new ArrayList<>();
        // Only the row's node_id is sent, together with the recipient from to_userid.
        nodeId.add(item.node_id);
        DeviceApi.cancelShare(nodeId,item.to_userid ,new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer result) {
                dismissLoading();
                showToast(result);
                //移除该条分享记录
                int index = -1;
                // Matches on to_userid alone and stops at the first hit. Example: with rows for
                // accounts [A, B, A] and A's share revoked, index 0 is removed; node_id is not
                // compared. If nothing matches, the list is left unchanged.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (item.to_userid.equals(adapter.getData().get(i).to_userid)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    adapter.remove(index);
                }
            }

            @Override
            public void onFailure(Integer error) {
                dismissLoading();
                showToast(error);
            }
        });
    }


    public static void start(Context context, HaiqoraPlayNode node) {

        Intent intent = new Intent(context,HaiqoraShareDevActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node",node);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareAdapter(R.layout.item_share);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showRemoveDialog(HaiqoraShareDevActivity.this.adapter.getData().get(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than once at creation means the list is fetched again every
        // time the user returns to this screen.
        loadShares();
    }

    @Override
    public boolean readIntentExtras(Intent extras) {
        // Only the node is read; nothing else from the Intent is used.
        playNode = (HaiqoraPlayNode) extras.getSerializableExtra("node");
        return super.readIntentExtras(extras);
    }

    @OnClick({R.id.account_share_tv})
    public void onViewClicked() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_dev;
    }
}
