/*
 * Screen where the user picks how to add a device: each option button opens a separate setup flow,
 * and the share option scans a QR code to add a device shared from elsewhere. The share path runs
 * from onViewClicked through a camera permission check to startQrScan, then to onActivityResult.
 * That method parses the scanned JSON into ShareDeviceQr and checks its key and age, after which
 * startQrPairing calls DeviceApi.addSharedDevice. On success the activity posts a SessionStub
 * event, opens the home screen and finishes; on failure it dismisses the progress and shows the
 * message for the result code. A RecyclerView of Bluetooth LE devices has a pair button on each
 * row that opens Wi-Fi input for that device.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraCustomCaptureActivity;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.LTE.LteDevPrepareActivity;
import com.belmero.yuzhiconnect.view.dvr.add.online.OnlineDevPrepareActivity;
import com.belmero.yuzhiconnect.view.dvr.add.wifi.WirelessDevPrepareActivity;
import com.belmero.yuzhiconnect.view.dvr.ble.BleSetInputWifiActivity;
import com.belmero.yuzhiconnect.webbean.ShareDeviceQr;
import com.vise.baseble.model.BluetoothLeDevice;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.base.callback.PermissionCallback;
import ui.dialog.MessageDialog;
import app.camera.control.FileLogger;
import app.model4.SessionStub;
import app.push.util.PushUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HaiqoraChooseAddDevActivity extends HaiqoraWithBackActivity {



    /**
     * Request code passed to checkAndRequestPermissions for the camera permission that is asked
     * before QR scanning.
     */
    public static final int PERMISSION_REQUEST_CODE =  0x02;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in initViews; the child-click handler reads rows from it by position, so it must be
     * the adapter bound to recyclerView.
     */
    public DevNameAdapter adapter;



    /**
     * Lists Bluetooth LE devices by the value of getName(); only the pair button on each row reports a
     * click.
     */
    public static class DevNameAdapter extends BaseQuickAdapter<BluetoothLeDevice, BaseViewHolder> {

        public DevNameAdapter() {
            super(R.layout.item_blue_dev);
        }

        @Override
        public void convert(BaseViewHolder helper, BluetoothLeDevice item) {
            helper.setText(R.id.tv_dev_name, item.getName());

            helper.addOnClickListener(R.id.btn_pair);

        }
    }





    /**
     * Reads the row from this.adapter's data rather than the callback's adapter argument; both are
     * the same instance because initViews registers the listener on the adapter it created.
     */
    private void onDevItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BluetoothLeDevice item = this.adapter.getData().get(position);

        BleSetInputWifiActivity.start(getActivity(), item);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DevNameAdapter();
        adapter.bindToRecyclerView(recyclerView);

        // Child clicks arrive only from views registered in convert, so only btn_pair taps reach
        // the handler.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            HaiqoraChooseAddDevActivity.this.onDevItemChildClick(adapter1, view, position);
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_choose_add_dev;
    }


    @SuppressLint("HandlerLeak")
    private void startQrPairing(String uuid) {
        // The progress indicator stays visible until the callback dismisses it on either outcome.
        showProgress();
        // The shared key is sent together with PushUtils.alarmTypes; the callback's Integer is a
        // result code, and showResultMessage turns it into user text on both success and failure.
        DeviceApi.addSharedDevice(uuid, PushUtils.alarmTypes, new Callbacks.SimpleCallback<Integer, Integer>() {

            @Override
            public void onFailure(Integer integer) {
                hideProgressOnError(HaiqoraChooseAddDevActivity.this);
                reportPairFailure(HaiqoraChooseAddDevActivity.this, integer);
            }

            @Override
            public void onSuccess(Integer integer) {
                reportPairSuccess(HaiqoraChooseAddDevActivity.this, integer);
                hideProgressAfterSuccess(HaiqoraChooseAddDevActivity.this);

                //刷新列表
                EventBus.getDefault().post(new SessionStub());

                // SessionStub is posted before navigating so subscribers can refresh the device
                // list; finishing afterwards removes this screen, so Back does not return to the
                // add flow.
                Intent intent = new Intent(getCurrentActivity(HaiqoraChooseAddDevActivity.this), HaiqoraMainHomeActivity.class);

                HaiqoraChooseAddDevActivity.this.startActivity(intent);
                HaiqoraChooseAddDevActivity.this.finish();

            }
        });

    }

    /**
     * These static helpers take the activity explicitly, and each only forwards to a single
     * instance method.
     */
    public static void hideProgressOnError(HaiqoraChooseAddDevActivity haiqoraChooseAddDevActivity) {
        haiqoraChooseAddDevActivity.dismissProgress();
    }

    public static void reportPairFailure(HaiqoraChooseAddDevActivity haiqoraChooseAddDevActivity, int code) {
        haiqoraChooseAddDevActivity.showResultMessage(code);
    }

    public static void hideProgressAfterSuccess(HaiqoraChooseAddDevActivity haiqoraChooseAddDevActivity) {
        haiqoraChooseAddDevActivity.dismissProgress();
    }

    public static Activity getCurrentActivity(HaiqoraChooseAddDevActivity haiqoraChooseAddDevActivity) {
        return haiqoraChooseAddDevActivity.getActivity();
    }

    public static void reportPairSuccess(HaiqoraChooseAddDevActivity haiqoraChooseAddDevActivity, int code) {
        haiqoraChooseAddDevActivity.showResultMessage(code);

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HaiqoraChooseAddDevActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every id here must also be bound in the generated binding.
     */
    @OnClick({R.id.id__add_line_dev, R.id.id__add_unline_dev, R.id.id__add_4G_dev, R.id.id__add_net_config, R.id.id__manual_connect, R.id.id__share, R.id.btn_research})
    public void onViewClicked(View view) {
        // Every branch except btn_research opens another screen and leaves this one open, while
        // btn_research finishes this screen; manual entry passes device type 1.
        switch (view.getId()) {
            case R.id.id__add_line_dev:
                //在线设备添加
                OnlineDevPrepareActivity.open(this);
                break;
            case R.id.id__add_unline_dev:
                WirelessDevPrepareActivity.launch(this);
                break;
            case R.id.id__add_4G_dev:

                LteDevPrepareActivity.start(this);

                break;
            case R.id.id__add_net_config:
                HaiqoraChooseAddUnLineDevActivity.launch(this);
                break;
            case R.id.id__manual_connect:
                //手动添加
                HaiqoraAddDeviceActivity.startWithDevType(getActivity(), 1);
                break;
            case R.id.id__share:
                //需要申请动态权限
                if (checkAndRequestPermissions(R.string.permissionss__camera, PERMISSION_REQUEST_CODE, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, List<String> granted) {
                        startQrScan();
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, List<String> denied) {

                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode, List<String> denied) {

                    }

                    @Override
                    public void onSettingsReturned() {

                    }
                }, Manifest.permission.CAMERA)) {
                    startQrScan();
                }
                break;
            case R.id.btn_research:
                finish();

                break;
            default:
                break;
        }
    }

    public void startQrScan() {
        // Opens the custom capture screen, restricted to QR codes; the result returns through
        // onActivityResult under IntentIntegrator.REQUEST_CODE. isShared and hideOtherWay travel
        // to that screen as intent extras.
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity())
                .setCaptureActivity(HaiqoraCustomCaptureActivity.class) //自定义扫描界面
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);

        //intentIntegrate 其他参数内容
        intentIntegrator.addExtra("isShared", true)
                .addExtra("hideOtherWay", true)
                .setPrompt("")
                .setCameraId(0)//前后摄像头id
                .setBeepEnabled(true)//扫描成功时是否播放声音
                .setBarcodeImageEnabled(true)//扫描成功后是否返回二维码照片
                .initiateScan();
    }

    /**
     * One-button dialog titled with messageRes, used for every scan that is rejected or cannot be
     * read.
     */
    public void showMessageDialog(int messageRes) {
        // MessageDialog.Builder.create() also shows the dialog; the button cancels it.
        new MessageDialog.Builder(getActivity())
                .setTitleRes(messageRes)
                .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }

                }).create();
    }



    //异步扫描回调返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results under the scanner's request code are handled; a cancelled scan
        // or any other result is ignored without a message.
        super.onActivityResult(requestCode, resultCode, data);
        //获取扫描到的内容，返回的是JSON数据
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                // A null result or null contents skips all handling, so nothing is shown.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                //IntentResult对象，可以直接调用getContents，获取到内容
                if (result != null && result.getContents() != null) {
                    //contents扫描得到的内容，json格式
                    String contents = result.getContents();
                    try {
                        // The raw scanned text is logged before parsing, so malformed codes still
                        // leave a trace.
                        FileLogger.logBlue("ScanQR", "解析成功------contents: " + contents);

                        // A parse error, or any exception while the fields are read (for example
                        // on a null object), falls to the catch and shows the same no-info dialog.
                        ShareDeviceQr shareDeviceQr = JSON.parseObject(contents, ShareDeviceQr.class);
                        // The key must be non-empty and the timestamp non-zero; otherwise the scan
                        // is treated as carrying no device info.
                        if (!TextUtils.isEmpty(shareDeviceQr.key) && shareDeviceQr.timestamp != 0L) {
                            // The timestamp is in seconds and is compared with the current
                            // milliseconds divided by 1000; a code is accepted only if it is
                            // strictly younger than 30 minutes and strictly in the past. For
                            // example, at now = 1,000,000 s a timestamp of 999,000 gives 1,000,800
                            // > now, so it is accepted; 998,000 gives 999,800, so it is rejected;
                            // a timestamp equal to now or later is also rejected.
                            if (shareDeviceQr.timestamp + 30 * 60 > System.currentTimeMillis() / 1000 && shareDeviceQr.timestamp < System.currentTimeMillis() / 1000) {
                                startQrPairing(shareDeviceQr.key);
                                return;
                            }

                            // Expired codes, and codes with a timestamp that is not in the past,
                            // show qr_device_info_valid instead of pairing.
                            showMessageDialog(R.string.qr_device_info_valid);
                            return;
                        }

                        showMessageDialog(R.string.no_qr_device_info);

                    } catch (Exception e) {
                        showMessageDialog(R.string.no_qr_device_info);
                    }


                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
