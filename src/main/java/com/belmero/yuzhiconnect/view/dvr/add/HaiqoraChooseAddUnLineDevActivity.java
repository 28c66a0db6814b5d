/*
 * Menu of ways to put a device on a network: QR code, access point, manual entry and Bluetooth.
 * Each click opens the matching setup screen without closing this one.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.wifi.HaiqoraQRSetInputWifiActivity;
import com.belmero.yuzhiconnect.view.dvr.ble.HaiqoraBLESet1Activity;

public class HaiqoraChooseAddUnLineDevActivity extends HaiqoraWithBackActivity {


    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_choose_add_unline_dev;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HaiqoraChooseAddUnLineDevActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.id__qr_set_net, R.id.id__AP_connect, R.id.id__manual_connect, R.id.id__ble_set_net})
    public void onViewClicked(View view) {
        // Ids not listed in @OnClick never reach this switch, so the default branch is only a
        // guard.
        switch (view.getId()) {
            case R.id.id__qr_set_net:
                //二维码配网
                HaiqoraQRSetInputWifiActivity.launch(getActivity());
                break;
            case R.id.id__AP_connect:
                //AP配网
                HaiqoraAPSet1Activity.start(getActivity());
                break;
            case R.id.id__manual_connect:
                //手动连接
                HaiqoraAddDeviceActivity.startWithDevType(getActivity(), 1);
                break;
            case R.id.id__ble_set_net:
                //蓝牙配网
                HaiqoraBLESet1Activity.start(getActivity());
                break;
            default:
                break;

        }
    }

}
