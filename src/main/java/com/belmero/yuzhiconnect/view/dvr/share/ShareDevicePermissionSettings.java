/*
 * Lets the user pick which device permissions to share, then opens sharing by account or by QR
 * code with that selection. Five checkboxes, bound in a fixed order, map by index to five
 * DevicePermission types. They all start checked, and the master switch sets every box to its own
 * state. Each click rebuilds the permission list: it always starts with the value 1, then takes
 * the type of each checked box in order, and passes the list to HaiqoraAccountShareActivity or
 * QrCodeShareDeviceActivity.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.NorteNo.Realview.DevicePermission;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import java.util.ArrayList;

/**
 * 共享设备权限配置页面
 */
public class ShareDevicePermissionSettings extends HaiqoraWithBackActivity {
    private static final int PERMISSION_ON = 1;
    private static final int PERMISSION_OFF = 0;

    @BindView(R.id.swShareAll)
    public SwitchCompat swShareAll;
    /**
     * The order must match the permissions array in onViewClicked: talk, audio, replay as
     * sdcard_playback, message as alarm_push, then settings.
     */
    @BindViews({R.id.ckTalk, R.id.ckAudio, R.id.ckReplay, R.id.ckMessage, R.id.ckSettings})
    public CheckBox[] ckPermissions;

    public HaiqoraPlayNode node;
    private ArrayList<String> nodeIds = new ArrayList<>();
    private int permissionMode = PERMISSION_OFF;

    public static void start(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, ShareDevicePermissionSettings.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // Every permission starts selected.
        for (CheckBox ckb : ckPermissions) {
            ckb.setChecked(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_device_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btnShareAccount, R.id.btnShareCode, R.id.swShareAll})
    public void onViewClicked(View view) {
        // Index i here is the type of ckPermissions[i], so the two orders must stay aligned.
        int[] permissions = new int[]{
                DevicePermission.talk.type,
                DevicePermission.audio.type,
                DevicePermission.sdcard_playback.type,
                DevicePermission.alarm_push.type,
                DevicePermission.settings.type};
        ArrayList<Integer> validPermissions = new ArrayList<>();
        // The value 1 is always first, whatever the checkboxes say.
        validPermissions.add(1);

        // With only talk and settings checked the list becomes [1, talk.type, settings.type]; with
        // none checked it is just [1].
        for (int iSelectedIndex = 0; iSelectedIndex < ckPermissions.length; iSelectedIndex++) {
            if (ckPermissions[iSelectedIndex].isChecked()) {
                validPermissions.add(permissions[iSelectedIndex]);
            }
        }

        switch (view.getId()) {
            case R.id.btnShareAccount:
                HaiqoraAccountShareActivity.start(this, node, validPermissions);
                break;
            case R.id.btnShareCode:
                QrCodeShareDeviceActivity.startWithPermissions(this, node, validPermissions);
                break;
            // The switch's new state is copied to every box; the list built above is still
            // computed on this click but is not used in this case.
            case R.id.swShareAll:
                for (CheckBox ckb : ckPermissions) {
                    ckb.setChecked(swShareAll.isChecked());
                }
                break;
        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // The node extra is read and its id is added to nodeIds on each call.
        node = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        nodeIds.add(node.getNodeId());
        return super.isIntentValid(intent);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    private void initListeners() {

    }


}
