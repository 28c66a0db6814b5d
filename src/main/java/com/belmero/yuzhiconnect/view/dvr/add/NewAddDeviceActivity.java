/*
 * Lets the user name a device, picking from unused room names or typing one, and then registers
 * the device with the account. isIntentValid fills the umid, the device type and the credentials,
 * either from a QrInfo extra or from separate umid and password extras. bindViews shows a
 * four-column grid of room names that existing nodes do not already use, and prefills the first
 * one. The add button calls onViewClicked, which runs addDevice through DeviceApi.addDevice. On
 * success the screen posts a SessionStub event and opens the setting guide for types 1 and 2, or
 * the main home for other types. On failure it shows a masked error, asks again for credentials,
 * or shows the error text.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNodeBody;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.deviceSetGuide.DeviceSettingGuide;
import com.belmero.yuzhiconnect.webbean.QrInfo;

import app.account.Callbacks;
import app.account.DeviceApi;
import ui.dialog.MessageDialog;
import app.model2.AddDeviceRequest;
import app.model4.SessionStub;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 添加设备：选择或输入设备名称后添加，成功后进入设置引导或主页。
 */
public class NewAddDeviceActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Shows roomNames as tappable labels. A tap only fills the name field and does not submit.
     */
    private RoomNameAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dev_new;
    }

    /**
     * These credentials go into the add request and the connect params. The password dialog
     * prefills and then overwrites them.
     */
    private String deviceUserName;
    private String devicePassword;
    private int channelNum = 1;
    public QrInfo qrInfo;
    /**
     * Defaults to 1. addDevice turns 0 into 1 and stores it back, so the success branch never sees
     * 0.
     */
    public int devType = 1;

    /**
     * QR path. isIntentValid takes the uid, the type and both credentials from the QrInfo, and
     * replaces the dev_type extra with qrInfo.dev_type.
     */
    public static void startWithQrInfo(Context context, int dev_type, QrInfo info) {
        Intent intent = new Intent(context, NewAddDeviceActivity.class);
        intent.putExtra("dev_type", dev_type);
        intent.putExtra("qrInfo", info);
        context.startActivity(intent);
    }

    /**
     * Umid path. The user name is always "admin", and an empty or missing password also becomes
     * "admin".
     */
    public static void startWithUmid(Context context, int dev_type, String umid, String password, int channelNum) {
        Intent intent = new Intent(context, NewAddDeviceActivity.class);
        intent.putExtra("umid", umid);
        intent.putExtra("password", password);
        intent.putExtra("channelNum", channelNum);
        intent.putExtra("dev_type", dev_type);
        context.startActivity(intent);
    }

    private String deviceUmid;
    private List<String> roomNames = new ArrayList<>();

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // Must fill roomNames before replaceData below, or the grid and the name prefill start
        // empty.
        loadRoomNames();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new RoomNameAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.replaceData(roomNames);
        // If every room name is already used by a node, the field stays empty and the add button
        // does nothing until the user types a name.
        if (!roomNames.isEmpty()) {
            etName.setText(roomNames.get(0));
        }
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            String name = mAdapter.getData().get(position);
            etName.setText(name);
        });
    }

    /**
     * Keeps each room name from the resource array that no existing node name equals exactly,
     * using a case-sensitive compare. For example, rooms {Living, Bedroom} with a node named
     * "Bedroom" give {Living}. A null or empty node list keeps all names. The method appends to
     * roomNames, so calling it twice would add duplicates.
     */
    private void loadRoomNames() {
        String[] strings = getResources().getStringArray(R.array.room);
        List<HaiqoraPlayNode> nodes = DeviceApi.getNodes();
        if (nodes != null && nodes.size() > 0) {
            for (String str : strings) {
                boolean isContain = false;
                for (HaiqoraPlayNode node : nodes) {
                    if (str.equals(node.getName())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    roomNames.add(str);
                }
            }
        } else {
            roomNames.addAll(Arrays.asList(strings));
        }
    }

    public void showPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View loginDialog = inflater.inflate(R.layout.layout_input_user_password, null);
        final EditText userEt = (EditText) loginDialog.findViewById(R.id.tv_user);
        userEt.setText("" + deviceUserName);
        final EditText pswEt = (EditText) loginDialog.findViewById(R.id.tv_password);
        pswEt.setText("" + devicePassword);
        // The positive button gets a null listener here and a real one after show(). Only in that
        // way can the dialog stay open when validation fails, because a listener passed to the
        // builder always dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.user_password_s_error)
                .setView(loginDialog)
                .setPositiveButton(R.string.confirms_, null)
                .setNegativeButton(R.string.strings__cancel, null).show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(view -> {
            // 保存用户名、密码
            deviceUserName = userEt.getText().toString();
            devicePassword = pswEt.getText().toString();
            // Only the user name is required. An empty password is accepted.
            if (TextUtils.isEmpty(deviceUserName)) {
                showToastRes(R.string.input_s_username);
                return;
            }
            // Retries with whatever name is in the main field. If that field is empty, nothing is
            // sent, but the dialog still closes.
            onViewClicked();
            dialog.dismiss();
        });
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        String str = etName.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        showLoading();
        addDevice(deviceUmid, str);
    }

    private void addDevice(String umid, String nickName) {
        final AddDeviceRequest request = new AddDeviceRequest();
        if (devType == 0) devType = 1;
        // The first argument is 2 when devType is 1 and 1 otherwise. For example, devType 2 gives
        // 1.
        request.init(devType == 1 ? 2 : 1,
                nickName, deviceUserName, devicePassword, umid, 1, 0, 1);
        request.setDevType(devType);
        request.setMode(1);
        DeviceApi.addDevice(getActivity(), request, new Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String>() {
            @Override
            public void onSuccess(ResponseAddNodeBody data) {
                dismissLoading();
                showToastRes(R.string.s_add_success);
                // Tells EventBus subscribers that the device set changed before this screen
                // leaves.
                EventBus.getDefault().post(new SessionStub());
                // 类型 1、2 进入设置引导，其余回到主页
                if (devType == 1
                        || devType == 2) {
                    // The guide gets connect params built from the umid and the current
                    // credentials, together with the dev_id returned by the server.
                    String connectParams = DevItemInfo.toConnectParams(0, umid, "",
                            0, deviceUserName, devicePassword, 1, 0, 1);
                    DeviceSettingGuide.start(NewAddDeviceActivity.this, connectParams, data.dev_id);
                    finish();
                } else {
                    startActivity(new Intent(getActivity(), HaiqoraMainHomeActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Integer nCode, String strMsg) {
                dismissLoading();
                // 提示中的账号打码后显示
                if (nCode == R.string.add_failed409) {
                    // 判断是否有 @ 符号：邮箱与号码分别打码
                    if (strMsg.contains("@")) {
                        strMsg = strMsg.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1************$3$4");
                    } else {
                        // Masks four digits only inside a run of at least 13 digits. For example,
                        // "8613812345678" becomes "86138****5678", and shorter numbers are left
                        // unchanged.
                        strMsg = strMsg.replaceAll("(\\d{5})\\d{4}(\\d{4})", "$1****$2");
                    }
                    new MessageDialog.Builder(getActivity())
                            // 标题文本
                            .setTitle(getString(nCode, strMsg))
                            .setPositiveButtonRes(R.string.confirms_, (dialog, which) -> dialog.cancel())
                            .create();
                } else if (nCode == R.string.s_usererro || nCode == R.string.s_passworderro) {
                    // 修改记录的用户名密码。重新添加
                    showPasswordDialog();
                } else {
                    new MessageDialog.Builder(getActivity())
                            // 标题文本
                            .setTitle(getString(nCode))
                            .setPositiveButtonRes(R.string.confirms_, (dialog, which) -> dialog.cancel())
                            .create();
                }
            }
        });
    }

    public static class RoomNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RoomNameAdapter() {
            super(R.layout.item_dev_name);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        devType = intent.getIntExtra("dev_type", 1);
        qrInfo = (QrInfo) intent.getSerializableExtra("qrInfo");
        if (qrInfo == null) {
            deviceUmid = intent.getStringExtra("umid");
            channelNum = intent.getIntExtra("channelNum", 1);
            // 默认 admin
            deviceUserName = "admin";
            devicePassword = intent.getStringExtra("password");
            if (TextUtils.isEmpty(devicePassword)) {
                devicePassword = "admin";
            }
        } else {
            deviceUmid = qrInfo.uid;
            // The QR value can be 0. addDevice maps 0 to 1 before building the request.
            devType = qrInfo.dev_type;
            channelNum = 1;
            deviceUserName = qrInfo.user_id;
            devicePassword = qrInfo.password;
        }
        return super.isIntentValid(intent);
    }
}
