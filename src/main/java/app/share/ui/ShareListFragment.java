/*
 * Shows top-level cameras in a RecyclerView, filtered by ownership. initViews builds the adapter,
 * and initListeners then fills it with the application's unshared nodes, keeping only those whose
 * isSelfNotByShared matches ownOnly. Item child clicks open the share screen for the clicked node,
 * but only while ownOnly is true.
 */
package app.share.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.dvr.SelectCameraActivity;
import com.belmero.yuzhiconnect.view.dvr.share.HaiqoraMyShareActivity;

import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareListFragment extends BaseFragment {

    private SelectCameraActivity.SingleCameraAdapter cameraAdapter;

    /**
     * Read when the list is filled, so setOwnOnly must be called before initListeners runs to
     * change which cameras appear.
     */
    public boolean ownOnly = true;

    @Override
    public int getLayoutId() {
        return R.layout.layout_share_list;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // cameraAdapter is assigned only in initViews, so initViews must have run before this.
        List<HaiqoraPlayNode> nodes = ((HaiqoraApplication)requireActivity().getApplication()).collectUnsharedNodes(requireContext());
        List<HaiqoraPlayNode> nodesNew = new ArrayList<>();
        for (int  i = 0;i < nodes.size();i++){
            HaiqoraPlayNode n = nodes.get(i);
            // With ownOnly true, top cameras with isSelfNotByShared true are kept; with ownOnly
            // false, only those with it false are kept.
            if (n.isTopCamera() && ownOnly == n.isSelfNotByShared) {
                nodesNew.add(n);
            }
        }
        cameraAdapter.replaceData(nodesNew);
    }

    public boolean isOwnOnly() {
        return ownOnly;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);

        RecyclerView recyclerView = root.findViewById(R.id.id__recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        cameraAdapter = new SelectCameraActivity.SingleCameraAdapter(1);
        cameraAdapter.bindToRecyclerView(recyclerView);
        cameraAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onChildItemClick(adapter,view,position);
        });
    }

    public void setOwnOnly(boolean ownOnly) {
        this.ownOnly = ownOnly;
    }

    private void onChildItemClick(BaseQuickAdapter adapter, View view,int position) {
        if (ownOnly) {
            HaiqoraMyShareActivity.startWithNode(requireContext(), cameraAdapter.getData().get(position));
        }
    }
}
