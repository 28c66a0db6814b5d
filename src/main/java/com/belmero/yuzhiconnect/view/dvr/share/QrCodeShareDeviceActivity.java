/*
 * Displays a QR code for sharing one device and lets the user save it as an image. The device node
 * and an optional permission list arrive as intent extras read in isIntentValid, which also puts
 * the node's id into nodeIds. initEvents then calls loadQrCodes, which asks DeviceApi for a share
 * key for those ids and permissions. On success the key and a seconds timestamp are wrapped in a
 * short JSON text, which createQrBitmap encodes into a black-and-white bitmap as wide as the image
 * view. The save button draws the whole QR layout on a worker thread, writes it as a PNG and
 * registers it with the media store.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.DeviceApi;
import ui.dialog.MessageDialog;
import app.util.FileUtil;
import app.util.NodeUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Hashtable;

public class QrCodeShareDeviceActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.imgQrCode)
    public ImageView imgQrCode;
    @BindView(R.id.llQrCode)
    public LinearLayout llQrCode;

    public HaiqoraPlayNode node;
    /**
     * Permission type codes passed to the share-key request; getIntegerArrayListExtra gives null
     * here when the activity was opened through start, which puts no such extra.
     */
    public ArrayList<Integer> permissionList;
    /**
     * Filled with the node's single id in isIntentValid and passed as the id list to
     * requestShareKeys.
     */
    private ArrayList<String> nodeIds = new ArrayList<>();

    private void loadQrCodes() {
        showLoading();

        // Both callbacks dismiss the loading indicator shown just before, so it is cleared on
        // success and on failure alike.
        DeviceApi.requestShareKeys(nodeIds, permissionList, new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String key) {
                dismissLoading();
                // A null or empty key ends here quietly: the indicator is already gone and no QR
                // code is drawn.
                if (!TextUtils.isEmpty(key)) {
                    // QR payload: share key plus the current time in seconds
                    String value = " {\"key\":" + "\"" + key + "\",\"timestamp\":" + System.currentTimeMillis() / 1000 + "}";
                    // post queues the sizing and drawing on the view's message queue; the same
                    // width is passed as both width and height, so the code is square.
                    imgQrCode.post(() -> {
                        int width = imgQrCode.getWidth();
                        createQrBitmap(value, imgQrCode, width, width);
                    });
                }
            }

            @Override
            public void onFailure(Integer messageResId) {
                dismissLoading();
                new MessageDialog.Builder(getActivity())
                        .setTitleRes(messageResId)
                        .setPositiveButton(getString(R.string.got_it), (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
            }
        });
    }

    /**
     * Puts only the node extra, so permissionList reads as absent in isIntentValid.
     */
    public static void start(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, QrCodeShareDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, plus the permission codes collected by ShareDevicePermissionSettings.
     */
    public static void startWithPermissions(Context context, HaiqoraPlayNode node, ArrayList<Integer> permissionList) {
        Intent intent = new Intent(context, QrCodeShareDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        bundle.putIntegerArrayList("permissionList", permissionList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_qrcode;
    }

    /**
     * Encodes msg with ZXing using UTF-8 and a zero quiet-zone margin, then turns each set matrix
     * cell into opaque black and each unset cell into opaque white, stored row by row at index y *
     * width + x; for a 300-wide matrix, cell x=5, y=2 lands at index 605. Matrix dimensions are
     * used instead of QR_WIDTH because the writer can return a matrix larger than requested. Any
     * exception is printed and the view keeps its previous image.
     */
    public void createQrBitmap(String msg, ImageView view, int QR_WIDTH, int QR_HEIGHT) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(msg, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap downloadBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            downloadBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            view.setImageBitmap(downloadBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only btn_save is routed here, through the generated binding's debouncing listener.
     */
    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Render the QR layout into a PNG and register it in the gallery
                new Thread() {
                    @Override
                    public void run() {
                        // The layout's current on-screen size sets the bitmap size, and drawing it
                        // captures the QR image together with anything else inside llQrCode.
                        int width = llQrCode.getWidth();
                        int height = llQrCode.getHeight();
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(bitmap);
                        llQrCode.draw(canvas);
                        String savePath = NodeUtils.getSavePath();
                        // The name joins the node name and a millisecond time, so a node named Cam
                        // saved at time 1234 gives Cam_1234.png and repeated saves get different
                        // names.
                        String s = node.getName() + "_" + System.currentTimeMillis() + ".png";
                        FileUtil.saveBitmap(bitmap, s, savePath);

                        try {
                            // Registers the written file with the gallery under the title s; a
                            // FileNotFoundException is only printed.
                            MediaStore.Images.Media.insertImage(getContentResolver(), savePath + s, s, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // The dialog is built on the UI thread and reports savePath even when
                        // insertImage failed.
                        runOnUiThread(() -> {
                            new MessageDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.image_s_save_in) + "\n" + savePath)
                                    .setPositiveButton(getString(R.string.got_it), (dialog, which) -> dialog.dismiss())
                                    .create();
                        });
                    }
                }.start();
                break;
        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // loadQrCodes reads nodeIds and permissionList, so this must run before initEvents for the
        // request to carry the node id.
        node = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        permissionList = intent.getIntegerArrayListExtra("permissionList");
        nodeIds.add(node.getNodeId());

        return super.isIntentValid(intent);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Each initEvents call sends one share-key request.
        loadQrCodes();
    }
}
