/*
 * Guides the user through preparing a wired device, then scans the device's QR code to add it. The
 * next button asks for camera permission. Once it is held, startQrScanner opens the QR capture
 * screen. The scan result comes back through onActivityResult, which treats the scanned text as a
 * UMID, passes it to NewAddDeviceActivity and closes this screen. onActivityResult also accepts a
 * result under requestCode that carries a UMID and channel count, and sends it to the same add
 * screen.
 */
package com.belmero.yuzhiconnect.view.dvr.add.online;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraCustomCaptureActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.NewAddDeviceActivity;

import app.base.callback.PermissionCallback;

import java.util.List;

public class OnlineDevPrepareActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.img_prepare)
    public ImageView img_prepare;
    @BindView(R.id.id__title)
    public TextView id__title;
    @BindView(R.id.tv_power_state)
    public TextView tv_power_state;
    @BindView(R.id.ll_net_state)
    public LinearLayout ll_net_state;
    public int step = 1;
    /**
     * Request code matched in onActivityResult against results that carry a UMID and channel
     * count; it differs from CAMERA_REQUEST_CODE and from the scanner's own request code, so each
     * result reaches its own branch.
     */
    private int requestCode = 1;
    private String deviceName;
    /**
     * Request code for the camera permission prompt, passed to checkAndRequestPermissions and
     * handed back to the callback.
     */
    public static final int CAMERA_REQUEST_CODE = 2;

    public static void open(Context context) {
        Intent intent = new Intent(context, OnlineDevPrepareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_dev_prepare;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);

        tv_power_state.setVisibility(View.VISIBLE);
        ll_net_state.setVisibility(View.VISIBLE);
        id__title.setText(R.string.start_connect_net);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from either source stops here, so the screen stays open and
        // nothing is added.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == this.requestCode) {
            String umid = data.getStringExtra("UMID");
            data.getStringExtra("DEV_NAME");
            data.getStringExtra("DEV_IP");
            data.getIntExtra("DEV_PORT", 0);
            // A missing channel count defaults to 0.
            int channelNum = data.getIntExtra("DEV_CH_NUM", 0);

            // The second argument is 3 when the device reports more than one channel and 1
            // otherwise: 4 channels give 3, while 1 channel or a missing count of 0 gives 1. The
            // user name is always admin.
            NewAddDeviceActivity.startWithUmid(this,
                    channelNum > 1 ? 3 : 1,
                    umid,
                    "admin",
                    channelNum);
            // Finishing after the hand-off keeps this preparation screen out of the back stack.
            finish();
        } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            // parseActivityResult unpacks the scanner's reply; a null result or null contents
            // means no code was read, and the screen stays open.
            IntentResult qrResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (qrResult != null && qrResult.getContents() != null) {
                String umid = qrResult.getContents();
                // The scanned text is used as the UMID itself and added with type 1 and one
                // channel.
                NewAddDeviceActivity.startWithUmid(this, 1, umid, "admin", 1);
                finish();
            }
        }
    }

    @OnClick({R.id.id__tv_next, R.id.id__tv_listen_fail})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id__tv_next) {
            // When checkAndRequestPermissions returns true, the camera permission is already held
            // and the scanner opens straight away below; otherwise the method returns and
            // onPermissionGranted opens the scanner once the user grants access.
            if (!checkAndRequestPermissions(R.string.permissionss__camera, CAMERA_REQUEST_CODE, new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode, List<String> permissions) {
                    //需要权限的操作
                    onCameraPermissionGranted(OnlineDevPrepareActivity.this);

                }

                @Override
                public void onPermissionDenied(int requestCode, List<String> permissions) {

                }

                @Override
                public void onPermissionPermanentlyDenied(int requestCode, List<String> permissions) {

                }

                @Override
                public void onSettingsReturned() {

                }
            }, Manifest.permission.CAMERA)) {
                return;
            }
            //需要权限的操作
            onCameraPermissionGranted(this);
        }
    }

    /**
     * 开启扫码页面
     */
    public static void onCameraPermissionGranted(OnlineDevPrepareActivity activity) {

        // Static, so the anonymous permission callback can reach the scanner through the activity
        // reference it passes in.
        activity.startQrScanner();

    }

    /**
     * 开启扫码页面
     */
    private void startQrScanner() {
        // Sets up the capture screen: QR codes only, camera id 0, beep and saved barcode image on,
        // empty prompt; dev_type and hideOtherWay are sent as extras to
        // HaiqoraCustomCaptureActivity.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setCaptureActivity(HaiqoraCustomCaptureActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.addExtra("dev_type", 1);
        integrator.addExtra("hideOtherWay", false);
        integrator.setPrompt("");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);

        // initiateScan starts the capture screen for a result under IntentIntegrator.REQUEST_CODE,
        // which onActivityResult handles in its second branch.
        integrator.initiateScan();
    }
}
