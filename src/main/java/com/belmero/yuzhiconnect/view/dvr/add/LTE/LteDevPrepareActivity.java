/*
 * Presents the preparation screen for adding a 4G (LTE) device and routes the user onward. While
 * step is 1, the next button opens the online-device preparation screen and closes this one. For
 * any other step value it opens a QR scanner instead. The scan result comes back through
 * onActivityResult and is parsed into a QrInfo, and checkUidRegistered then asks the server about
 * that UID. That check fills in the QrInfo and forwards it to the add-device screen only if the
 * device reports an ICCID.
 */
package com.belmero.yuzhiconnect.view.dvr.add.LTE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Realview.QueryUidInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraCustomCaptureActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.NewAddDeviceActivity;
import com.belmero.yuzhiconnect.view.dvr.add.online.OnlineDevPrepareActivity;
import com.belmero.yuzhiconnect.webbean.QrInfo;

import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.core.HashUtils;
import app.util.LogUtils;

import java.util.List;

public class LteDevPrepareActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.tv_power_state)
    public TextView tv_tips;
    @BindView(R.id.id__title)
    public TextView id__title;
    @BindView(R.id.img_prepare)
    public ImageView img_prepare;
    @BindView(R.id.llTips2)
    public LinearLayout llTips2;
    /**
     * Decides what the next button does: at 1 it leaves for the online preparation screen, and at
     * any other value it starts the QR scan. The field is public, so code outside this class can
     * change the branch.
     */
    public int step = 1;
    private int mode = 1;
    private String pendingUid;

    @SuppressLint("HandlerLeak")
    private void checkUidRegistered(String uid, QrInfo qrInfo) {
        showLoading();
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/uid/reg/query",
                "{ \"uid\":\"" + uid + "\"}", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        dismissLoading();
                        // A null response only dismisses the loading indicator, and the user gets
                        // no message.
                        ResponseNewBaseDictionary responseNewBase = (ResponseNewBaseDictionary) msg.obj;
                        if (responseNewBase != null) {
                            // Only code 200 with non-empty data goes further. Any other response
                            // ends silently after the loading indicator is dismissed.
                            if (responseNewBase.code == 200 && !TextUtils.isEmpty(responseNewBase.data.toString())) {
                                FileLogger.logBlue("/iot/uid/reg/query", responseNewBase.data.toString());
                                String iccid = null;
                                try {
                                    // The data is expected to be a JSON array, and only the first
                                    // element is used. An empty array leaves iccid null, which
                                    // leads to the dev_not_4G toast.
                                    List<QueryUidInfo> arry = JSON.parseArray(responseNewBase.data.toString(), QueryUidInfo.class);
                                    if (arry != null && !arry.isEmpty()) {
                                        QueryUidInfo info = arry.get(0);
                                        if (!TextUtils.isEmpty(info.attr)) {
                                            // attr is itself a JSON string, and the ICCID is read
                                            // from its "iccid" key.
                                            JSONObject object = JSON.parseObject(info.attr);
                                            if (object != null) {
                                                iccid = object.getString("iccid");
                                            }
                                        }

                                        // These fields are written before the ICCID check, so
                                        // qrInfo is changed even when it is later rejected.
                                        qrInfo.dev_type = 2;
                                        qrInfo.user_id = info.user_id;
                                        qrInfo.password = HashUtils.encryptPassword(info.user_password, info.pk);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Only a device that reports an ICCID is accepted as a 4G device
                                if (!TextUtils.isEmpty(iccid)) {
                                    // Passes 2, the same device type set on qrInfo.dev_type above.
                                    NewAddDeviceActivity.startWithQrInfo(getActivity(), 2, qrInfo);
                                    finish();
                                } else {
                                    LteDevPrepareActivity.this.showToastRes(R.string.dev_not_4G);
                                }

                            }
                        }
                    }
                });
    }


    /**
     * Starts the screen with a plain Intent and no extras. The Context must be able to start
     * activities.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LteDevPrepareActivity.class));
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lte_dev_prepare;
    }
    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);

    }

    /**
     * Only successful results with the scanner's request code are handled. A cancelled scan or a
     * result from another request is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scandResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scandResult != null && scandResult.getContents() != null) {
                String contents = scandResult.getContents();
                try {
                    LogUtils.debug("解析成功------contents: " + contents);
                    if (!TextUtils.isEmpty(contents)) {
                        // Any exception from parsing or from starting the query is caught below
                        // and only printed. A bad QR code therefore gives the user no feedback.
                        QrInfo qrInfo = QrInfo.parseQrCode(contents);
                        checkUidRegistered(qrInfo.uid, qrInfo);

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.id__tv_next, R.id.id__tv_listen_fail})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id__tv_next) {
            if (step == 1) {
                // Hides the second tip block and bumps step. The activity then finishes right
                // away, so neither change can be seen on this screen.
                llTips2.setVisibility(View.GONE);
                step += 1;
                OnlineDevPrepareActivity.open(this);
                finish();
            } else {
                // Only QR codes are accepted, and they are read by the custom capture screen with
                // dev_type 2 passed as an extra. The result returns to onActivityResult under
                // IntentIntegrator.REQUEST_CODE.
                new IntentIntegrator(getActivity())
                        .setCaptureActivity(HaiqoraCustomCaptureActivity.class)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .addExtra("dev_type", 2)
                        .addExtra("hideOtherWay", Boolean.FALSE)
                        .setPrompt("")
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .setBarcodeImageEnabled(true)
                        .initiateScan();
            }
        } else if (view.getId() == R.id.id__tv_listen_fail) {
            // The positive button has a null listener, so pressing it only dismisses the dialog.
            new AlertDialog.Builder(LteDevPrepareActivity.this)
                    .setTitle(getString(R.string.no_sound_or_wait_net))
                    .setMessage(R.string.reset_tips)
                    .setPositiveButton(R.string.confirms_, null)
                    .show();
        }
    }

}
