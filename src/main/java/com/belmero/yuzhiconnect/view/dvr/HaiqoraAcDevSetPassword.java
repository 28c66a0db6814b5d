/*
 * Changes the device user's password in two steps. First the SDK call on the device runs on a
 * worker thread. Then, on the main thread, an account request stores the new password in the
 * matching saved node with a rebuilt connection string. The loading indicator stays up across both
 * steps and is dismissed on every way out.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.Player.web.response.DevItemInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import org.greenrobot.eventbus.EventBus;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.model2.AddDeviceRequest;
import app.model4.PlayNodeRequest;

/**
 * Changes the password of the device user ("devuser") on the device itself, then saves the new
 * password into the account's node ("nodeId") so the app keeps connecting with it.
 */
public class HaiqoraAcDevSetPassword extends HaiqoraWithBackActivity {

    private String connParams;
    private String devUser;
    private String nodeId;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_dev_set_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        connParams = getIntent().getStringExtra("currentId");
        devUser = getIntent().getStringExtra("devuser");
        nodeId = getIntent().getStringExtra("nodeId");
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.id__bt_save).setOnClickListener(v -> save());
    }

    private void save() {
        final String oldPwd = etOldPwd.getText().toString();
        final String newPwd = etNewPwd.getText().toString();
        // Only the confirmation is checked. The old password, and an empty new password, are
        // passed to the device unchanged.
        if (!newPwd.equals(etConfirmPwd.getText().toString())) {
            showToast(R.string.pwd_not_same_s_error);
            return;
        }
        showLoading();
        final HaiqoraApplication app = (HaiqoraApplication) getApplication();
        new Thread(() -> {
            // Result 0 means changed, -1 is shown as the device being offline, and any other value
            // as a plain failure.
            int ret = app.getSdkClient().setDevPassword(connParams, devUser, oldPwd, newPwd);
            runOnUiThread(() -> {
                if (ret == 0) {
                    saveToNode(app, newPwd);
                } else {
                    dismissLoading();
                    showToast(ret == -1 ? R.string.offlines_ : R.string.modify_s_failed);
                }
            });
        }).start();
    }

    /** Stores the new password in the account's node, or just closes when the node is not listed. */
    private void saveToNode(HaiqoraApplication app, String newPwd) {
        // Matches by node id against the app's full node list, and the first match wins.
        HaiqoraPlayNode playNode = null;
        for (HaiqoraPlayNode node : app.getAllNodes()) {
            if (node.node.dwNodeId.equals(nodeId)) {
                playNode = node;
                break;
            }
        }
        // When no node matches, the device change has already succeeded, so success is still
        // reported and the screen closes.
        if (playNode == null) {
            dismissLoading();
            showToast(R.string.modify_s_success);
            finish();
            return;
        }
        final HaiqoraPlayNode edited = playNode;
        edited.setDev_passaword(newPwd);
        // The connection string is rebuilt from the node's fields with the new password, since the
        // stored one still carries the old password.
        edited.setConnParams(DevItemInfo.toConnectParams(edited.getVendorId(), edited.getUmid(), edited.getIp(),
                edited.getPort(), edited.getDev_user(), edited.getDev_passaword(), edited.getDev_ch_num(),
                edited.getDev_ch_no(), edited.getDev_stream_no()));
        AddDeviceRequest request = new AddDeviceRequest();
        request.setNode(edited);
        DeviceApi.modifyDevice(request, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer resId) {
                dismissLoading();
                showToast(R.string.modify_s_success);
                // Posts the edited node on the default EventBus so subscribers can pick up the new
                // connection data.
                EventBus.getDefault().post(new PlayNodeRequest(edited));
                finish();
            }

            @Override
            public void onFailure(Integer resId) {
                dismissLoading();
                // The error code goes to handleResultCode. The screen stays open, so the user can
                // retry.
                handleResultCode(resId);
            }
        });
    }
}
