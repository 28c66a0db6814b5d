/*
 * Shows one device share for editing and sends the changes to the server. launch packs the node
 * and the share record into the intent as serializable extras, and readIntentExtras reads them
 * back into the fields that initViews and the click handlers use. initViews fills the account and
 * nickname labels and ticks a checkbox for each right the share already holds. Save sends the
 * nickname and the ticked rights through DeviceApi.updateSharePermissions, and delete removes the
 * share through DeviceApi.deleteShares. After either call succeeds, the screen posts an EventStub
 * on the default EventBus and then finishes.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.NorteNo.Beans.ShareDeviceBean1;
import com.NorteNo.Realview.DevicePermission;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.model4.EventStub;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SharePermissionEdit extends HaiqoraWithBackActivity {


    @BindView(R.id.tv_account)
    public TextView tv_account;
    @BindView(R.id.tv_user_name)
    public EditText tvUserName;

    /**
     * The binding order sets the checkbox indexes: 0 talk, 1 audio, 2 replay, 3 message, 4
     * settings. Both rights arrays below depend on this same order, so a reorder here must be made
     * in all three places.
     */
    @BindViews({R.id.ckTalk, R.id.ckAudio, R.id.ckReplay, R.id.ckMessage, R.id.ckSettings})
    public CheckBox[] ckPermissions;

    public HaiqoraPlayNode node;

    public ShareDeviceBean1 shareDeviceBean;

    public SharePermissionEdit() {
    }

    public static void launch(Context context, HaiqoraPlayNode node, ShareDeviceBean1 shareDeviceBean) {
        Intent intent = new Intent(context, SharePermissionEdit.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        bundle.putSerializable("shareDeviceBean", shareDeviceBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The two labels are filled only when a node came with the intent.
        if (null != node) {
            tv_account.setText(shareDeviceBean.share_to);
            tvUserName.setText(shareDeviceBean.share_to_username);
        }
        if (null != shareDeviceBean && shareDeviceBean.dev_rights != null) {
            // Entry j of rights maps to checkbox j. A stored right that is not one of these five,
            // such as preview, matches no box and is skipped. For example, dev_rights {preview,
            // audio, settings} ticks boxes 1 and 4.
            int[] rights = new int[]{DevicePermission.talk.type, DevicePermission.audio.type, DevicePermission.sdcard_playback.type,
                    DevicePermission.alarm_push.type, DevicePermission.settings.type};
            for (int i = 0; i < shareDeviceBean.dev_rights.length; i++) {
                for (int j = 0; j < 5; j++) {
                    if (rights[j] == shareDeviceBean.dev_rights[i]) {
                        ckPermissions[j].setChecked(true);
                        break;
                    }
                }
            }

        }
    }

    public void savePermissions() {
        String username = tvUserName.getText().toString();
        // An empty nickname stops the save with a toast, and nothing is sent to the server.
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.nickname_not_null));
            return;
        }
        List<Integer> list = new ArrayList<>();
        int[] rights = new int[]{DevicePermission.talk.type, DevicePermission.audio.type, DevicePermission.sdcard_playback.type,
                DevicePermission.alarm_push.type, DevicePermission.settings.type};

        // preview is always granted
        list.add(DevicePermission.preview.type);

        // Checked rights are appended after preview in checkbox order. With talk and settings
        // ticked, the list becomes [preview, talk, settings].
        for (int i = 0; i < ckPermissions.length; i++) {
            if (ckPermissions[i].isChecked()) {
                list.add(rights[i]);
            }
        }
        // The loading indicator stays up until one of the callbacks below hides it.
        showLoading();
        DeviceApi.updateSharePermissions(shareDeviceBean.id, tvUserName.getText().toString(), list, new Callbacks.SimpleCallback<Boolean, Integer>() {
            @Override
            public void onFailure(Integer errorCode) {
                // On failure the spinner is hidden and the screen stays open with the user's edits
                // intact. No message is shown.
                hideLoading();
            }

            @Override
            public void onSuccess(Boolean updated) {
                // The event is posted before finish so that subscribers can reload the share list.
                EventBus.getDefault().post(new EventStub());
                hideLoading();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_share_share_permission_edit;
    }

    @Override
    public boolean readIntentExtras(Intent intent) {
        node = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        shareDeviceBean = (ShareDeviceBean1) intent.getSerializableExtra("shareDeviceBean");
        return super.readIntentExtras(intent);
    }

    @Override
    public void initContent() {
        super.initContent();
    }

    @OnClick({R.id.haiqora_btn_delete, R.id.haiqora_btn_save, R.id.tv_user_name})
    public void onViewClicked(View view) {
        // A click on the nickname field is bound here but falls through to default, so it does
        // nothing.
        switch (view.getId()) {
            case R.id.haiqora_btn_save:
                savePermissions();
                break;
            case R.id.haiqora_btn_delete:
                deleteShare(shareDeviceBean);
                break;
            default:
                break;
        }
    }

    /**
     * The share is removed by passing a one-element list holding the share's node_id, along with
     * the account it was shared to.
     */
    private void deleteShare(ShareDeviceBean1 shareDeviceBean) {
        showLoading();
        ArrayList<String> accounts = new ArrayList<>();
        accounts.add(shareDeviceBean.node_id);
        DeviceApi.deleteShares(accounts, shareDeviceBean.share_to, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer errorCode) {
                hideLoading();
                showResultMessage(errorCode);
            }

            @Override
            public void onSuccess(Integer errorCode) {
                hideLoading();
                EventBus.getDefault().post(new EventStub());
                showResultMessage(errorCode);
                finish();
            }
        });
    }
}
