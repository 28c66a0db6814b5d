/*
 * Runs a BLE scan that lists nearby devices and hands the picked one to the Wi-Fi setup screen. A
 * scan always starts through requestScan, which checks the version-dependent permissions (and
 * location on older releases), then goes to startScan, which turns Bluetooth on if needed and
 * clears the list before scanning. The shared scanner callback adds each device once and shows the
 * search-again button when the scan ends or times out. onPause and a row's pair button stop the
 * scan. The button's visibility tracks whether a scan is running: hidden while scanning, shown
 * otherwise.
 */
package com.belmero.yuzhiconnect.view.dvr.add.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.dvr.add.HaiqoraChooseAddDevActivity;
import com.belmero.yuzhiconnect.view.dvr.ble.BleSetInputWifiActivity;
import com.belmero.yuzhiconnect.view.dvr.ble.HaiqoraBLESet2Activity;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.utils.BleUtil;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.PermissionCallbackAdapter;
import app.client.core.module.device.ble.BleManager;

/**
 * The add-device entry screen, opened from the home add-popup and the empty device list, with the
 * BLE scan that fills its list: pairing a found device opens BleSetInputWifiActivity, which sends
 * it the Wi-Fi credentials; "search again" scans again.
 */
@SuppressLint("MissingPermission")
public class BleSearchActivity extends HaiqoraChooseAddDevActivity {
    /**
     * Request code for the permission check in requestScan; REQUEST_ENABLE_BT is the code
     * onActivityResult waits for after asking the user to turn Bluetooth on.
     */
    private static final int REQUEST_CODE = 1000;
    private static final int REQUEST_ENABLE_BT = 1;

    public Button btnResearch;

    /**
     * One callback object serves every scan, so the same instance passed to startScan is the one
     * stopScan can stop.
     */
    private final ScanCallback scanner = new ScanCallback(new IScanCallback() {
        @Override
        public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
            // A scan can report the same device more than once, so a device already in the list is
            // skipped; whether two reports match depends on BluetoothLeDevice's equals.
            if (!adapter.getData().contains(bluetoothLeDevice)) {
                adapter.addData(bluetoothLeDevice);
            }
        }

        @Override
        public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
            btnResearch.setVisibility(View.VISIBLE);
        }

        @Override
        public void onScanTimeout() {
            btnResearch.setVisibility(View.VISIBLE);
        }
    });

    public static void launchFrom(Activity activity) {
        activity.startActivity(new Intent(activity, BleSearchActivity.class));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        btnResearch = findViewById(R.id.btn_research);
        // Only the pair button of a row reports a click.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Stops the scan first so no more devices are added while the next screen opens; the
            // row's position indexes the adapter's data, which startScan resets on each scan.
            ViseBle.getInstance().stopScan(scanner);
            BleSetInputWifiActivity.start(getActivity(), adapter.getData().get(position));
        });
        btnResearch.setOnClickListener(v -> requestScan());
    }

    @Override
    public void initEvents() {
        super.initEvents();
        requestScan();
    }

    @Override
    public void onPause() {
        // Leaving the screen ends the scan, and the button is shown here rather than left to a
        // finish or timeout callback.
        ViseBle.getInstance().stopScan(scanner);
        btnResearch.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted Bluetooth-enable request resumes the scan; a refusal leaves nothing
        // scanning.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            startScan();
        }
    }

    /**
     * Scanning needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT on API 31+, and location (turned on and
     * permitted) on 23..30.
     */
    private void requestScan() {
        String[] perms;
        if (Build.VERSION.SDK_INT >= 31) {
            perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            // With location off on API 23..30 no scan is attempted, and the dialog can only open
            // the location settings; below 23 only this location check is skipped.
            if (Build.VERSION.SDK_INT >= 23 && !HaiqoraBLESet2Activity.isLocationEnabled(this)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.open_location_tips)
                        .setPositiveButton(R.string.confirms_, (dialogInterface, i) ->
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                        .setNegativeButton(R.string.s_cancel, null).show();
                return;
            }
            perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        // When checkAndRequestPermissions returns true the scan starts at once; otherwise
        // onPermissionGranted starts it once the user grants. Example: on API 33 it asks for
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and on API 29 with location on it asks for the two
        // location permissions.
        if (checkAndRequestPermissions(R.string.permissionss__ble_scan, REQUEST_CODE, new PermissionCallbackAdapter() {
            @Override
            public void onPermissionGranted(int requestCode, List<String> perms) {
                startScan();
            }
        }, perms)) {
            startScan();
        }
    }

    private void startScan() {
        // If Bluetooth is off, this asks the user to turn it on and returns; onActivityResult
        // calls startScan again on RESULT_OK.
        if (!BleUtil.isBleEnable(this)) {
            BleUtil.enableBluetooth(this, REQUEST_ENABLE_BT);
            return;
        }
        // BleManager is initialised on every scan, not once per screen.
        BleManager.getInstance().init(this);
        btnResearch.setVisibility(View.GONE);
        // Each scan starts from an empty list, so devices from an earlier scan that are no longer
        // found disappear.
        adapter.replaceData(new ArrayList<BluetoothLeDevice>());
        ViseBle.getInstance().startScan(scanner);
    }
}
