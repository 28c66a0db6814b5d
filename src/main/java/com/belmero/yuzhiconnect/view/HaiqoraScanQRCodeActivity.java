/*
 * start sets up the ZXing IntentIntegrator to use this capture activity, scan only QR codes, show
 * an empty prompt and beep on a hit. initiateScan then starts the scan for result on the given
 * activity.
 */
package com.belmero.yuzhiconnect.view;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * The device list's scan icon: the QR capture screen, started for result from the home screen,
 * whose onActivityResult takes the scanned text (a shared device's QR or a device id).
 */
public class HaiqoraScanQRCodeActivity extends HaiqoraCustomCaptureActivity {

    public static void start(Activity activity) {
        new IntentIntegrator(activity)
                .setCaptureActivity(HaiqoraScanQRCodeActivity.class)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setPrompt("")
                .setBeepEnabled(true)
                .initiateScan();
    }
}
