/*
 * Runs a QR scanner screen built on the zxing embedded library's CaptureManager, with a torch
 * toggle, decoding from a gallery image, and a jump to another add-device screen. Intent extras
 * choose the title texts and whether that jump is offered. CaptureManager is created in initView
 * and then receives the pause, resume, destroy, permission and state-saving callbacks so it can
 * manage the camera. A successful gallery decode ends the activity with a SCAN_RESULT extra, the
 * same key the capture library uses for camera scans.
 */
package com.belmero.yuzhiconnect.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.dvr.add.HaiqoraAddDeviceActivity;

import app.util.LogUtils;
import app.main.base.config.SdkListener;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class HaiqoraCustomCaptureActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.id__decoratedBarcodeView)
    public DecoratedBarcodeView haiqorabarcodeScannerView;
    @BindView(R.id.id__zxing_viewfinder_view)
    public ViewfinderView haiqoraviewfinderView;
    @BindView(R.id.tsid0723_bt_other_add_way)
    public TextView tsid0723_bt_other_add_way;
    @BindView(R.id.id__title)
    public TextView id__title;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.tsid0723_way1)
    public TextView tsid0723_way1;
    private CaptureManager captureManager;
    /**
     * Holds the torch state locally, and only toggleFlash changes this flag.
     */
    private boolean flashOn;
    /**
     * Matches the pick request started in pickImage to its result in onActivityResult.
     */
    private static final  int REQUEST_CODE_PICK = 100;

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void pickImage(){
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent,REQUEST_CODE_PICK);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // isShared is checked after dev_type, so when both extras are set the shared texts win.
        // When neither is set, the layout's texts stay.
        if(getIntent().getIntExtra("dev_type",0) == 1){
            id__title.setText(R.string.scan_add);
            content.setText(R.string.scan_add1);
        }
        if(getIntent().getBooleanExtra("isShared",false)){
            id__title.setText(R.string.scan_qr);
            content.setText(R.string.scan_add_share);
            tsid0723_way1.setText(R.string.scan_tips);
        }
        captureManager = new CaptureManager(this, haiqorabarcodeScannerView);
        // initializeFromIntent reads scan options from the same intent and restores saved state.
        // decode then starts a single scan, and CaptureManager returns its result to the caller.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        LogUtils.debug("hasFlash: " + hasFlash());
        if(getIntent().getBooleanExtra("hideOtherWay",false)){
            tsid0723_bt_other_add_way.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.id__bt_flash,R.id.id__bt_select,R.id.tsid0723_bt_other_add_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__bt_select:
                pickImage();
                break;
            case R.id.id__bt_flash:
                toggleFlash();
                break;
            case R.id.tsid0723_bt_other_add_way:
                // The fallback here is 1, not the 0 used in initView. A launch without dev_type
                // therefore shows the default texts but opens the add screen with type 1. The
                // scanner finishes so that back does not return to it.
                HaiqoraAddDeviceActivity.startWithDevType(this,getIntent().getIntExtra("dev_type",1));
                finish();
                break;
        }
    }

    public void toggleFlash() {
        // A device without a camera flash gets only a toast, and flashOn is left unchanged.
        if (!hasFlash()) {
            Toast.makeText(this, R.string.offlines_, Toast.LENGTH_SHORT).show();
        } else {
            if (!flashOn) {
                flashOn = true;
                haiqorabarcodeScannerView.setTorchOn();
            } else {
                flashOn = false;
                haiqorabarcodeScannerView.setTorchOff();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is decoded. A cancelled pick, or a picture with
        // no readable text, leaves the scanner open.
        if(requestCode == REQUEST_CODE_PICK){
            if(resultCode == RESULT_OK){
                if(data != null){
                    try {
                        InputStream in = getContentResolver().openInputStream(data.getData());
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        Result result = SdkListener.decodeQrCode(bitmap);
                        // Empty decoded text counts as no result. Any other text is handed back
                        // like a camera scan, and the screen closes.
                        if(result != null && !TextUtils.isEmpty(result.getText())){
                            Intent intent = new Intent();
                            intent.putExtra("SCAN_RESULT", result.getText());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the capture resources. This and the other forwarded callbacks rely on initView
        // having set captureManager.
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first, and only keys it does not consume reach the default
        // handling.
        return haiqorabarcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so CaptureManager can act on permission answers, such as the camera permission
        // it needs.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_custom_capture;
    }
}
