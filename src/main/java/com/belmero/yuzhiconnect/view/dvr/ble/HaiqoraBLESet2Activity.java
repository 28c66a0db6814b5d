/*
 * Scans for a Bluetooth LE device and connects to the first one found. It then sends that device
 * the Wi-Fi SSID and password passed in the intent and moves to the token query screen. onStart
 * runs a permission chain that depends on the Android version and ends in startScan. A found
 * device stops the scan and opens a bottom sheet while a connection starts. Connection and data
 * results arrive as EventBus events posted to the UI thread: a notify event writes the JSON
 * payload with a random code, and a data event disconnects and opens the query screen with a token
 * built from the same SSID, password and code.
 */
package com.belmero.yuzhiconnect.view.dvr.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.QueryDeviceInfoByTokenActivity;
import com.vise.baseble.model.BluetoothLeDevice;

import app.base.callback.PermissionCallback;
import app.ble.request.BleNotifyRequest;
import app.ble.request.BleRequest;
import app.core.HashUtils;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.utils.BleUtil;
import com.vise.log.ViseLog;
import app.client.core.module.device.ble.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.security.SecureRandom;
import java.util.List;

/**
 * @descripiton 蓝牙设备
 * <p/>
 */
@SuppressLint("MissingPermission")
public class HaiqoraBLESet2Activity extends HaiqoraWithBackActivity {
    /**
     * 申请蓝牙权限的请求码
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * Bound by HaiqoraBLESet2Activity_ViewBinding. It appears on scan timeout and when a device
     * sheet shows, and hides when a rescan starts. Event handlers also call its post method to
     * reach the UI thread.
     */
    @BindView(R.id.btn_research)
    public Button btn_research;

    /**
     * Set in initEvents to a value from 1000 to 9998; used both as r in the payload and as input
     * to the token.
     */
    public int randomCode;
    /**
     * The device most recently found by the scan; onDestroy and finishWithDeviceInfo disconnect it
     * if it is still connected.
     */
    public BluetoothLeDevice bleDevice;
    /**
     * Created on first use and reused for every later device, so only one sheet exists per screen.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * 扫描蓝牙
     */
    private ScanCallback scanner=new ScanCallback(new IScanCallback() {
        @Override
        public void onScanTimeout() {
            ViseLog.i("scan timeout");
            btn_research.setVisibility(View.VISIBLE);
        }

        @Override
        public void onScanFinish(BluetoothLeDeviceStore scanResult) {
            ViseLog.i("scan finish " + scanResult);
        }

        // The first device reported ends the scan, so at most one sheet opens per scan; a rescan
        // can replace bleDevice with a newer find.
        @Override
        public void onDeviceFound(final BluetoothLeDevice bluetoothLeDevice) {
            String name = ":" + bluetoothLeDevice.getDevice().getName();
            bleDevice = bluetoothLeDevice;
            showDeviceSheet(bluetoothLeDevice);
            ViseBle.getInstance().stopScan(scanner);
        }
    });

    private String wifiSsid;
    private String wifiPassword;
    private String umid;

    /**
     * These extra keys must match those read back in isIntentValid, including the capital S in
     * wifiSSid.
     */
    public static void start(Context context, String umid, String wifiSsid, String wifiPassword) {
        Intent starter = new Intent(context, HaiqoraBLESet2Activity.class);
        starter.putExtra("wifiSSid", wifiSsid);
        starter.putExtra("wifiPwd", wifiPassword);
        starter.putExtra("umid", umid);
        context.startActivity(starter);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // Guarded so a repeated call does not register twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Asks for BLUETOOTH_CONNECT. When it is already held, the check returns true and scanning
     * starts at once; otherwise startScan runs from onPermissionGranted. A denial leaves the
     * screen without a scan.
     */
    public void requestBlePermission() {
        if (checkAndRequestPermissions(R.string.permissionss__ble_scan, REQUEST_CODE, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, List<String> grantedPermissions) {
                startScan();
            }

            @Override
            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {

            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode, List<String> permanentlyDeniedPermissions) {

            }

            @Override
            public void onSettingsReturned() {

            }
        }, Manifest.permission.BLUETOOTH_CONNECT)) {
            startScan();
        }
    }

    @Override
    public void onPause() {
        // Stops scanning when the screen leaves the foreground; onStart runs the permission chain
        // again and restarts the scan.
        ViseBle.getInstance().stopScan(scanner);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示连接设备的抽屉
     */
    public void showDeviceSheet(final BluetoothLeDevice bluetoothLeDevice) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        }
        bottomSheetDialog.setDismissWithAnimation(true);
        // A new layout is inflated on each call, replacing the content of the reused dialog with
        // the current device.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet_layout, null);
        TextView devName = view.findViewById(R.id.dev_name);
        devName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        TextView cancel = view.findViewById(R.id.cancel);
        devName.setText(bluetoothLeDevice.getDevice().getName());
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Drops the connection started below before the sheet closes, so cancelling leaves
                // no link open.
                if (BleManager.getInstance().isConnected(bluetoothLeDevice)) {
                    BleManager.getInstance().disconnect(bluetoothLeDevice);
                }
                bottomSheetDialog.cancel();
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        btn_research.setVisibility(View.VISIBLE);

        // Connecting begins as soon as the sheet appears; the outcome comes back as a
        // BleNotifyRequest in showConnectedDevice.
        if (!BleManager.getInstance().isConnected(bluetoothLeDevice)) {
            BleManager.getInstance().connect(bluetoothLeDevice);
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters first so later events are no longer delivered while the screen is torn down,
        // then releases the link and the sheet.
        EventBus.getDefault().unregister(this);
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_ble_set2;
    }

    /**
     * 判断定位服务（GPS 或网络定位）是否可用
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        }
        // True when either provider is on; both stay false when the service is unavailable.
        return gpsEnabled || networkEnabled;
    }


    /**
     * Runs on every start, so returning from the location settings screen checks the chain again.
     * API 31 and up needs BLUETOOTH_SCAN and then BLUETOOTH_CONNECT through requestBlePermission.
     * API 23 to 30 needs location services on and a location permission. Older versions scan
     * directly.
     */
    @Override
    public void onStart() {
        // Android 12 (API 31) 及以上，检查和请求 BLUETOOTH_SCAN 权限
        if (Build.VERSION.SDK_INT >= 31) {
            if (checkAndRequestPermissions(R.string.permissionss__ble_scan, REQUEST_CODE, new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode, List<String> grantedPermissions) {
                    HaiqoraBLESet2Activity.this.requestBlePermission();
                }

                @Override
                public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {

                }

                @Override
                public void onPermissionPermanentlyDenied(int requestCode, List<String> permanentlyDeniedPermissions) {

                }

                @Override
                public void onSettingsReturned() {

                }
            }, Manifest.permission.BLUETOOTH_SCAN)) {
                // 如果已经获得扫描权限，继续申请连接权限
                requestBlePermission();
            }
        }

        // Android 6 (API 23) 及以上，检查和请求位置权限
        else if (Build.VERSION.SDK_INT >= 23) {
            // 检查位置服务是否打开
            if (isLocationEnabled(this)) {
                // 如果位置服务已打开，检查和请求位置权限
                if (checkAndRequestPermissions(R.string.permissionss__ble, REQUEST_CODE, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, List<String> grantedPermissions) {
                        startScan();
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {

                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode, List<String> permanentlyDeniedPermissions) {

                    }

                    @Override
                    public void onSettingsReturned() {

                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // 如果已经获得位置权限，直接开始扫描
                    startScan();
                }
            } else {
                // 如果位置服务未打开，弹窗提示并跳转到系统设置页面
                new AlertDialog.Builder(this)
                        .setMessage(R.string.open_location_tips)
                        .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The settings screen opens as a new task; when the user comes
                                // back, onStart checks the location service again.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.s_cancel, null).show();
            }
        }

        // 对于 Android 6 (API 23) 以下，直接开始扫描
        else {
            startScan();
        }

        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one startScan passes to BleUtil.enableBluetooth, so the scan
        // resumes once the user turns Bluetooth on.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startScan();
        }
    }

    private void startScan() {
        // With Bluetooth off, the scan waits for onActivityResult; otherwise BleManager is
        // initialised with this activity before scanning starts.
        if (!BleUtil.isBleEnable(this)) {
            BleUtil.enableBluetooth(this, 1);
        } else {
            BleUtil.isSupportBle(this);
            BleUtil.isBleEnable(this);
            BleManager.getInstance().init(this);
            ViseBle.getInstance().startScan(scanner);
        }
    }

    /**
     * 重新扫描
     */
    @OnClick(R.id.btn_research)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_research:
                // Hidden while scanning; the timeout or a found device shows it again.
                btn_research.setVisibility(View.GONE);
                ViseBle.getInstance().startScan(scanner);
                break;
        }
    }

    private void finishWithDeviceInfo() {
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        bottomSheetDialog.cancel();
        // Uses the same SSID, password and code that were written in showConnectedDevice; code
        // 4417 is passed as the string 4417.
        String token = HashUtils.generateToken(wifiSsid, wifiPassword, String.valueOf(randomCode));
        QueryDeviceInfoByTokenActivity.startWithToken(getActivity(), token);
        finish();
    }

    @Subscribe
    public void showCallbackDataEvent(final BleRequest bleRequest) {
        // Any callback with data from any device is taken as the reply; the finish is posted
        // through the button so it runs on the UI thread.
        if (bleRequest != null && bleRequest.getData() != null && bleRequest.getDevice() != null) {
            btn_research.post((new Runnable() {
                @Override
                public void run() {
                    finishWithDeviceInfo();
                }
            }));
        }
    }

    @Subscribe
    public void showConnectedDevice(final BleNotifyRequest bleNotifyRequest) {
        btn_research.post(new Runnable() {
            @Override
            public void run() {
                // A null event is ignored, and a notify event means the link is ready, so the
                // credentials are sent. Anything else closes the sheet and reports a disconnect
                // when isIndicate is set, or a failed connection otherwise.
                if (bleNotifyRequest == null) {
                } else if (bleNotifyRequest.isNotify()) {
                    showToast("Connect Success!");
                    // Example: SSID Home, password a"b and code 4417 give {"v": 1,"s": "Home","p":
                    // "a\"b","r": 4417}, with r written as a bare number.
                    String jsonStr = "{\"v\": 1,\"s\": \"" + escapeJson(wifiSsid) + "\",\"p\": \"" + escapeJson(wifiPassword) + "\",\"r\": " + randomCode + "}";
                    // Writes to the device carried by the event's callback, not to bleDevice.
                    BleManager.getInstance().write(bleNotifyRequest.getCallback().getBluetoothLeDevice(), jsonStr.getBytes());
                } else {
                    bottomSheetDialog.cancel();
                    if (bleNotifyRequest.isIndicate()) {
                        showToast("Disconnect!");
                    } else {
                        showToast("Connect Failure!");
                    }
                }
            }
        });
    }


    @Override
    public boolean isIntentValid(Intent intent) {
        // Reads from the activity's own intent rather than the parameter, before super validates
        // it.
        wifiSsid = getIntent().getStringExtra("wifiSSid");
        wifiPassword = getIntent().getStringExtra("wifiPwd");
        umid = getIntent().getStringExtra("umid");
        return super.isIntentValid(intent);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // nextInt(8999) yields 0 to 8998, so the code ranges from 1000 to 9998; a draw of 3417
        // gives 4417.
        randomCode = new SecureRandom().nextInt(8999) + 1000;
    }

    // Escapes backslashes and quotes so the value stays valid inside the JSON payload
    private static String escapeJson(String value) {
        // A null value returns null, which the concatenation writes as the text null inside the
        // quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
