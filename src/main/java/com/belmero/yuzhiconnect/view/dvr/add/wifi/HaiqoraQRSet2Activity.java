/*
 * Shows a QR code that carries the Wi-Fi name, the password and a random four-digit code for a
 * camera to read, then moves on to find the device by a token built from the same three values.
 * initEvents builds the JSON payload. After layout, generateQrCode renders it into the image view
 * as a square bitmap trimmed to the code itself. The confirm button hashes the stored credentials
 * with randomCode into a token, so initEvents must have set randomCode before that click.
 */
package com.belmero.yuzhiconnect.view.dvr.add.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.QueryDeviceInfoByTokenActivity;

import app.core.HashUtils;

import java.util.Hashtable;
import java.util.Random;

public class HaiqoraQRSet2Activity extends HaiqoraWithBackActivity {
    /**
     * Set once in initEvents and reused by onViewClicked, so the number in the QR payload matches
     * the one in the token.
     */
    public int randomCode;


    /**
     * getEnclosingRectangle gives the left, top, width and height of the set modules, and the copy
     * shifts each bit by that offset. The writer pads when the requested size is not a whole
     * multiple of the module count: 25 modules asked into 610 pixels scale by 24 to 600, leaving 5
     * padding pixels on each side, which this trim removes.
     */
    private static BitMatrix cropToContent(BitMatrix original) {
        int[] rect = original.getEnclosingRectangle();
        int leftPadding = rect[0];
        int topPadding = rect[1];
        int newWidth = rect[2];
        int newHeight = rect[3];

        BitMatrix cropped = new BitMatrix(newWidth, newHeight);
        cropped.clear();

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                if (original.get(leftPadding + x, topPadding + y)) {
                    cropped.set(x, y);
                }
            }
        }

        return cropped;
    }

    public static void startWithCredentials(Context context, String umid, String wifiSsid, String wifiPassword) {
        Intent i = new Intent(context, HaiqoraQRSet2Activity.class);
        i.putExtra("wifiSSid", wifiSsid);
        i.putExtra("wifiPwd", wifiPassword);
        i.putExtra("umid", umid);
        context.startActivity(i);
    }

    private String wifiSsid;
    private String wifiPassword;
    private String umid;

    @BindView(R.id.id__iv_qrcode)
    public ImageView haiqoraiv_qr_code;

    @Override
    public boolean isIntentValid(Intent intent) {
        wifiSsid = getIntent().getStringExtra("wifiSSid");
        wifiPassword = getIntent().getStringExtra("wifiPwd");
        umid = getIntent().getStringExtra("umid");
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_qrset2;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        randomCode = new Random().nextInt(8999) + 1000; //生成 1000 - 9998 的随机数
        // Builds the JSON by hand: v is 1, s and p hold the escaped SSID and password, and r holds
        // the random code unquoted as a number. For a null SSID or password, escapeJson returns
        // null, which string concatenation writes as the text null inside the quotes.
        String qrContent = "{\"v\": 1," +
                "\"s\": \"" + escapeJson(wifiSsid) + "\"," +
                "\"p\": \"" + escapeJson(wifiPassword) + "\"," +
                "\"r\": " + randomCode + "}";
        // 等待控件完成布局后按其宽度生成二维码
        haiqoraiv_qr_code.post(new Runnable() {
            @Override
            public void run() {
                // Using the width for both sides keeps the bitmap square whatever the view's
                // height is.
                int w = haiqoraiv_qr_code.getWidth();
                generateQrCode(qrContent, haiqoraiv_qr_code, w, w);
            }
        });
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added in front of a
     * quote is not doubled again. In the reverse order, a"b would become a\\"b and end the JSON
     * string early; this order gives a\"b. Other control characters pass through unchanged.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void generateQrCode(String content, ImageView imageView, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // UTF-8 lets non-ASCII SSIDs encode; margin 0 drops the quiet zone, and cropToContent
            // then trims any padding that remains.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);

            QRCodeWriter writer = new QRCodeWriter();

            // The matrix is at least width by height; a width of 0 still yields the code's own
            // minimum size.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            matrix = cropToContent(matrix);

            int m_width = matrix.getWidth();
            int m_height = matrix.getHeight();
            // Row-major pixel array: module (x, y) maps to index y * m_width + x, so in a 600-wide
            // matrix (3, 2) is index 1203. Set modules become opaque black and clear ones opaque
            // white.
            int[] pixels = new int[m_width * m_height];
            for (int y = 0; y < m_height; y++) {
                for (int x = 0; x < m_width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * m_width + x] = 0xff000000;
                    } else {
                        pixels[y * m_width + x] = 0xffffffff;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(m_width, m_height, Bitmap.Config.ARGB_8888);
            // The stride equals m_width because rows are packed with no gap between them.
            bitmap.setPixels(pixels, 0, m_width, 0, 0, m_width, m_height);

            imageView.setImageBitmap(bitmap);

        } catch (Exception e) {
            // Any encoding or bitmap failure is only logged, and the image view keeps whatever it
            // showed before.
            e.printStackTrace();
        }


    }


    @OnClick(R.id.id__heard_bi_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id__heard_bi_btn) {
            // The token is derived from the same SSID, password and randomCode that the QR code
            // carried.
            String token = HashUtils.generateToken(wifiSsid, wifiPassword, String.valueOf(randomCode));
            QueryDeviceInfoByTokenActivity.startWithToken(getActivity(), token);
            // Finishing after starting the lookup removes the QR screen from the back stack.
            finish();
        }
    }
}
