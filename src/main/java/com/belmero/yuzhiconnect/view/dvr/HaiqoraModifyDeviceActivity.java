/*
 * Lets the user edit a saved device node's name, login, password and stream type, then sends the
 * change to the server. A caller starts it through startModifyDevice, which puts the node into the
 * intent; parseIntent reads it back together with the application object. populateViews then fills
 * the form from the node and highlights the channel-count cell that matches how many camera nodes
 * sit under this device. The stream row opens a two-choice dialog that sets streamType, and the
 * save button writes the form into the node, rebuilds its connection parameters and calls
 * DeviceApi.modifyDevice; on success the edited node is posted on the EventBus and the screen
 * closes.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.DevItemInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.dialog.RadioDialog;
import app.model2.AddDeviceRequest;
import app.model4.PlayNodeRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HaiqoraModifyDeviceActivity extends HaiqoraWithBackActivity {

    /**
     * Assigned in parseIntent; populateViews reads its full node list to count this device's
     * cameras, so it has to be set before populateViews runs.
     */
    public HaiqoraApplication application;
    /**
     * Clears the activated state of all nine channel cells, then activates only the cell whose
     * number equals the given count. A count with no matching cell, such as 0 or 5, leaves every
     * cell inactive and selectedChannel unchanged. For example, a device with four camera children
     * arrives here as 4, so only the 4 cell is activated and selectedChannel becomes 4.
     */
    private void updateChannelSelection(int haiqoraDeviceintValue){

        // Resetting every cell first means a repeated call never leaves two cells highlighted.
        haiqorachannel1.setActivated(false);
        haiqorachannel4.setActivated(false);
        haiqorachannel8.setActivated(false);
        haiqorachannel9.setActivated(false);
        haiqorachannel16.setActivated(false);
        haiqorachannel25.setActivated(false);
        haiqorachannel36.setActivated(false);
        haiqorachannel64.setActivated(false);
        haiqorachannel128.setActivated(false);

        switch (haiqoraDeviceintValue)
        {
            case 1:
                haiqorachannel1.setActivated(true);
                selectedChannel = 1;
                break;
            case 4:
                haiqorachannel4.setActivated(true);
                selectedChannel = 4;
                break;
            case 8:
                haiqorachannel8.setActivated(true);
                selectedChannel = 8;
                break;
            case 9:
                haiqorachannel9.setActivated(true);
                break;
            case 16:
                haiqorachannel16.setActivated(true);
                break;
            case 25:
                haiqorachannel25.setActivated(true);
                selectedChannel = 25;
                break;
            case 36:
                haiqorachannel36.setActivated(true);
                selectedChannel = 36;
                break;
            case 64:
                haiqorachannel64.setActivated(true);
                selectedChannel = 64;
                break;
            case 128:
                haiqorachannel128.setActivated(true);
                selectedChannel = 128;
                break;
            default:

                break;
        }
    }

    @BindView(R.id.id__et_dev_name)
    public EditText haiqoraetDevName;
    @BindView(R.id.id__et_umid)
    public EditText haiqoraetUmid;
    @BindView(R.id.id__ll_umid)
    public LinearLayout haiqorallUmid;
    @BindView(R.id.id__et_uname)
    public EditText haiqoraetUname;
    @BindView(R.id.id__et_pwd)
    public EditText haiqoraetPwd;

    //camera connection parameters
    @BindView(R.id.id__et_ip_address)
    public EditText haiqoraetIp;
    @BindView(R.id.id__et_port)
    public EditText haiqoraetPort;

    /**
     * Both the stream row and the save button reach this method through the binding's debounced
     * click listeners; the clicked view's id picks the branch.
     */
    @OnClick({R.id.id__tv_stream, R.id.id__bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__tv_stream:
                // The dialog is built only on the first tap and reused afterwards, so its title,
                // items and listener are fixed at that first creation.
                if (streamDialog == null) {
                    streamDialog = new RadioDialog.Builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.s_streamtype1))
                            .setItems(new String[]{getString(R.string.s_maintype), getString(R.string.s_subtype)})
                            .build();
                    streamDialog.setListener(new RadioDialog.Listener() {
                        @Override
                        public void onConfirm(int i, String text) {
                            haiqoratvStream.setText(text);
                            // The chosen label is mapped back to a stream number by comparing it
                            // with the same string resources the items were built from: the main
                            // label gives 0 and the sub label gives 1, while any other text leaves
                            // streamType unchanged.
                            if (getString(R.string.s_maintype). equals(text)){
                                streamType = mainStream;
                            }else if (getString(R.string.s_subtype). equals(text)){
                                streamType = subStream;
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                // Preselects the item whose label matches the row's current text, so reopening the
                // dialog shows the last choice.
                streamDialog.setSelected(haiqoratvStream.getText().toString());
                streamDialog.show(getSupportFragmentManager(), tag);
                break;

            case R.id.id__bt_save:
                // The progress indicator shown here is dismissed in both callbacks below.
                showProgress();
                AddDeviceRequest request = new AddDeviceRequest();
                // Form values are written straight into playNode, the same object later posted on
                // the EventBus, so subscribers receive the edited node.
                playNode.setName(haiqoraetDevName.getText().toString());
                playNode.setDev_user(haiqoraetUname.getText().toString());
                playNode.setDev_passaword(haiqoraetPwd.getText().toString());
                playNode.setDev_stream_no(streamType);

                // Connection parameters are rebuilt from the node after the four fields above were
                // updated; vendor id, UMID, IP, port and the channel fields come from the node as
                // it was loaded.
                playNode.setConnParams(DevItemInfo.toConnectParams(
                        playNode.getVendorId(),
                        playNode.getUmid(),
                        playNode.getIp(),
                        playNode.getPort(),
                        playNode.getDev_user(),
                        playNode.getDev_passaword(),
                        playNode.getDev_ch_num(),
                        playNode.getDev_ch_no(),
                        playNode.getDev_stream_no()
                ));
                request.setNode(playNode);
                // Both callbacks pass the result code to handleResultCode; only the success path
                // also posts the node and closes the screen.
                DeviceApi.modifyDevice(request, new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer integer) {
                        dismissProgress();
                        handleResultCode(integer);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        dismissProgress();
                        handleResultCode(integer);
                        // Subscribers to PlayNodeRequest get the edited node before this activity
                        // finishes.
                        EventBus.getDefault().post(new PlayNodeRequest(playNode));
                        finish();

                    }
                });

                break;
            default:
                break;
        }
    }

    @BindView(R.id.id__ll_channel)
    public LinearLayout haiqorallChannel;

    @BindView(R.id.id__channel_1)
    public TextView haiqorachannel1;
    @BindView(R.id.id__channel_4)
    public TextView haiqorachannel4;
    @BindView(R.id.id__channel_8)
    public TextView haiqorachannel8;
    @BindView(R.id.id__channel_9)
    public TextView haiqorachannel9;
    @BindView(R.id.id__channel_16)
    public TextView haiqorachannel16;
    @BindView(R.id.id__channel_25)
    public TextView haiqorachannel25;
    @BindView(R.id.id__channel_36)
    public TextView haiqorachannel36;
    @BindView(R.id.id__channel_64)
    public TextView haiqorachannel64;
    @BindView(R.id.id__channel_128)
    public TextView haiqorachannel128;

    private int selectedChannel;

    private RadioDialog streamDialog;

    /**
     * Stores the node under the key "node", the same key parseIntent reads it back with.
     */
    public static void startModifyDevice(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, HaiqoraModifyDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node",node);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @BindView(R.id.id__bt_save)
    public Button haiqorabtSave;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_modify_device;
    }

    /**
     * Reads playNode and application, which parseIntent sets, so parseIntent must have run first.
     */
    @Override
    public void populateViews(Bundle state) {

        super.populateViews(state);
        haiqoraetDevName.setText(playNode.getName());
        haiqoraetPwd.setText(playNode.getDev_passaword());
        // A changeDevicePwd value of 2 hides the username and password rows, any other value shows
        // them; the fields are filled and saved either way.
        if(playNode.changeDevicePwd == 2){
            haiqorarlPwd.setVisibility(View.GONE);
            haiqorarlUname.setVisibility(View.GONE);
        } else{
            haiqorarlPwd.setVisibility(View.VISIBLE);
            haiqorarlUname.setVisibility(View.VISIBLE);
        }
        haiqoraetUname.setText(playNode.getDev_user());
        streamType = playNode.getDev_stream_no();
        // Only stream numbers 0 and 1 get a label; any other value leaves the row's text as the
        // layout set it.
        if (playNode.getDev_stream_no() ==0){
            haiqoratvStream.setText(R.string.s_maintype);
        }
        else if (playNode.getDev_stream_no()==1){
            haiqoratvStream.setText(R.string.s_subtype);
        }

        // Camera nodes hide the channel-count row, but the count below still runs and updates its
        // cells.
        if(playNode.isCamera()){
            haiqorallChannel.setVisibility(View.GONE);
        }

        int point = 0;
        // Connection mode 0 fills and shows the IP and port fields and hides the UMID row; mode 2
        // fills the UMID field; other modes leave these views as the layout defines them.
        if (playNode.getConnMode() ==0){
            haiqoraetIp.setText(playNode.getIp());
            haiqoraetPort.setText(String.valueOf(playNode.getPort()));
            haiqorallIpPort.setVisibility(View.VISIBLE);
            haiqorallUmid.setVisibility(View.GONE);
        }else if (playNode.getConnMode() ==2){
            haiqoraetUmid.setText(playNode.getUmid());
        }

        // count the cameras that belong to this device
        List<HaiqoraPlayNode> hqrtList = application.getAllNodes();
        // A node counts when it is a camera whose parent node id equals this device's node id. For
        // example, three matching cameras give point 3, which no channel cell matches, so no cell
        // is activated.
        for (int k = 0;k<hqrtList.size();k++){
            HaiqoraPlayNode node = hqrtList.get(k);
            if (node.isCamera()) {
                if (playNode.node.dwNodeId.equals(node.node.dwParentNodeId)) {
                    point++;
                }
            }
        }
        updateChannelSelection(point);
    }

    @Override
    public boolean parseIntent(Intent intent) {

        // Both fields are assigned here because populateViews reads them; a missing "node" extra
        // leaves playNode null, and populateViews then fails on its first access.
        application = (HaiqoraApplication) getApplication();
        playNode = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        return super.parseIntent(intent);
        
    }


    private HaiqoraPlayNode playNode;

    @BindView(R.id.id__rl_uname)
    public RelativeLayout haiqorarlUname;
    @BindView(R.id.id__rl_pwd)
    public RelativeLayout haiqorarlPwd;
    @BindView(R.id.id__rl_stream)
    public RelativeLayout haiqorarlStream;
    @BindView(R.id.id__ll_ip_port)
    public LinearLayout haiqorallIpPort;
    @BindView(R.id.id__tv_stream)
    public TextView haiqoratvStream;
    /**
     * Set by populateViews from the node's stream number; saving without opening the dialog
     * therefore keeps the node's stream number.
     */
    private int streamType;
    /**
     * Stream numbers used throughout: 0 is the main stream and 1 the sub stream, matching the
     * values populateViews checks on the loaded node.
     */
    private final int mainStream = 0;
    private final int subStream = 1;
}
