/*
 * Adds a device to the user's account, either by a UMID typed in, scanned from a code or filled in
 * from a local network search, or by IP address and port. Intent extras choose the device type and
 * an optional preset UMID, and the type decides which controls are shown and which scan formats
 * are used. The channel buttons, the stream picker and the mode radio buttons store their choices
 * in fields that the submit path reads. Submitting shows a loading indicator and sends the request
 * through DeviceApi, after an optional credential check for one device type; each callback path
 * that ends the flow dismisses the indicator. A successful add posts a SessionStub event and
 * leaves the screen.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNodeBody;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Beans.thing.PropertyData;
import com.NorteNo.Beans.thing.ThingProperty;
import com.NorteNo.Realview.QueryUidInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraCustomCaptureActivity;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.add.deviceSetGuide.DeviceSettingGuide;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.account.ThingCloudApi;
import app.base.callback.PermissionCallback;
import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.core.AesCipher;
import app.core.ClientCallback;
import app.dialog.RadioDialog;
import org.greenrobot.eventbus.EventBus;
import app.model2.AddDeviceRequest;
import com.belmero.yuzhiconnect.webbean.DevConnParamBean;
import app.model4.SessionStub;
import app.util.DeviceRequest;
import ui.dialog.MessageDialog;

import java.util.Collections;
import java.util.List;

/**
 * Holds the form's views, bound by ButterKnife, along with the current input mode, channel count
 * and stream type that submitDevice and addDeviceByUmid read when building an AddDeviceRequest.
 */
public class HaiqoraAddDeviceActivity extends HaiqoraWithBackActivity {
    private final int defaultMode = 1;
    @BindView(R.id.id__bt_scan)
    public ImageView btScanhaiqora;
    @BindView(R.id.id__et_umid)
    public EditText etUmidhaiqora;
    @BindView(R.id.id__et_ip_address)
    public EditText etIpAddresshaiqora;
    @BindView(R.id.id__et_port)
    public EditText etPorthaiqora;
    @BindView(R.id.id__et_dev_name)
    public EditText etDevNamehaiqora;
    @BindView(R.id.id__et_pwd)
    public EditText etPwdhaiqora;
    @BindView(R.id.id__et_uname)
    public EditText etUnamehaiqora;
    @BindView(R.id.id__ll_ip_port)
    public LinearLayout llIpPorthaiqora;
    @BindView(R.id.id__ll_umid)
    public RelativeLayout llUmidhaiqora;
    @BindView(R.id.id__tv_stream)
    public TextView tvStreamhaiqora;
    @BindView(R.id.id__rb_p2p)
    public RadioButton haiqorarbP2p;
    @BindView(R.id.id__rb_ip_address)
    public RadioButton haiqorarbIpAddress;
    @BindView(R.id.id__channel_16)
    public TextView channel16haiqora;
    @BindView(R.id.id__channel_8)
    public TextView channel8haiqora;
    @BindView(R.id.id__channel_4)
    public TextView channel4haiqora;
    @BindView(R.id.id__channel_1)
    public TextView channel1haiqora;
    @BindView(R.id.id__channel_9)
    public TextView channel9haiqora;
    @BindView(R.id.id__channel_25)
    public TextView channel25haiqora;
    @BindView(R.id.id__channel_36)
    public TextView channel36haiqora;
    @BindView(R.id.id__channel_64)
    public TextView channel64haiqora;
    @BindView(R.id.id__channel_128)
    public TextView channel128haiqora;
    /**
     * Read from the "dev_type" extra, defaulting to 1. Types 2 and 10 hide the mode, stream and
     * local search controls, type 10 scans 1-D barcodes and checks credentials before adding,
     * types 1 and 2 open the setting guide after a successful add, and type 1 is sent in the
     * request as type 2 while every other type is sent as 1.
     */
    public int devType;
    /**
     * UMID from the "umid" extra, copied into the UMID field by initViews only when it is
     * non-empty.
     */
    private String presetUmid;
    /**
     * Holds MODE_UMID or MODE_IP, starting at MODE_UMID in setDefaultValues; only toggleInputMode
     * changes it, and submitDevice branches on it.
     */
    private int inputMode;
    public static final int MODE_UMID = 1;
    public static final int MODE_IP = 2;
    private final int altMode = 2;
    /**
     * Channel count sent twice in the request; it always matches the activated channel button,
     * because selectChannel re-parses it from that button's label.
     */
    private int selectedChannel; //通道数
    private final int zeroValue = 0;
    private final int oneValue = 1;
    /**
     * Built lazily on the first stream tap and reused afterwards, so its listener is registered
     * only once.
     */
    private RadioDialog streamPicker;
    /**
     * 0 for main stream and 1 for sub stream, set by the picker's onConfirm; it starts at 1 in
     * setDefaultValues.
     */
    private int streamType;//码流类型

    /**
     * Opens the screen with no extras, so readIntentExtras falls back to device type 1 and no
     * preset UMID.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HaiqoraAddDeviceActivity.class));
    }


    /**
     * Passes only the type; the UMID field stays empty until the user types, scans or searches.
     */
    public static void startWithDevType(Context context, int devType) {
        Intent intent = new Intent(context, HaiqoraAddDeviceActivity.class);
        intent.putExtra("dev_type", devType);
        context.startActivity(intent);
    }

    public static void startWithUmid(Context context, String umid) {
        Intent intent = new Intent(context, HaiqoraAddDeviceActivity.class);
        intent.putExtra("umid", umid);
        context.startActivity(intent);
    }

    /**
     * Combines both extras; a UMID-only type such as 2 or 10 then shows just the prefilled UMID
     * form.
     */
    public static void startWithUmidAndType(Context context, String umid, int devType) {
        Intent intent = new Intent(context, HaiqoraAddDeviceActivity.class);
        intent.putExtra("umid", umid);
        intent.putExtra("dev_type", devType);
        context.startActivity(intent);
    }

    /**
     * Launches the zxing scanner with the custom capture activity; the result comes back through
     * onActivityResult under IntentIntegrator.REQUEST_CODE. Type 10 accepts the 1-D barcode
     * formats and every other type accepts only QR codes. The extra "hideOtherWay" is handed to
     * the capture activity, and the prompt is left blank.
     */
    public void startQrScan() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setCaptureActivity(HaiqoraCustomCaptureActivity.class)
                .setDesiredBarcodeFormats(devType == 10 ?
                        IntentIntegrator.ONE_D_CODE_TYPES : Collections.singleton(IntentIntegrator.QR_CODE))
                .addExtra("hideOtherWay", Boolean.TRUE)
                .setPrompt("")
                .setCameraId(0)
                .setBeepEnabled(true)
                .setBarcodeImageEnabled(true)
                .initiateScan();
    }

    /**
     * Starts in UMID mode with one channel, whose button is activated so that the UI matches
     * selectedChannel, and with sub stream (1) chosen.
     */
    @Override
    public void setDefaultValues() {
        super.setDefaultValues();

        inputMode = MODE_UMID;
        selectedChannel = 1;
        channel1haiqora.setActivated(true);
        streamType = 1;
    }


    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_add_device;
    }

    /**
     * Runs before initViews, so presetUmid and devType are ready when the views are set up; a
     * missing "dev_type" extra becomes 1.
     */
    @Override
    public boolean readIntentExtras(Intent intent) {
        presetUmid = intent.getStringExtra("umid");
        devType = intent.getIntExtra("dev_type", 1);
        return super.readIntentExtras(intent);
    }

    /**
     * Types 2 and 10 can only be added by UMID, so the mode selector, the stream row and the local
     * search button are removed, and the form keeps its default UMID mode.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!TextUtils.isEmpty(presetUmid)) {
            etUmidhaiqora.setText(presetUmid);
        }
        if (devType == 2 || devType == 10) {//仅支持UMID
            findViewById(R.id.rg_select_mode).setVisibility(View.GONE);
            findViewById(R.id.rl_stream).setVisibility(View.GONE);
            findViewById(R.id.id__bt_local_search).setVisibility(View.GONE);
        }
    }

    //扫描UMID并将给定的值赋值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and searches leave the fields unchanged.
        if (resultCode == RESULT_OK) {
            // Two sources feed the form: the scanner under IntentIntegrator.REQUEST_CODE, and the
            // local search activity started with request code 1 from the search button.
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {//扫描了内容
                    String content = result.getContents();
                    try {
                        // Scanned text is first tried as a JSON connection object whose UMID,
                        // user, password and channel count fill the form; the device name is set
                        // to the UMID only when the user has not typed one, with the cursor moved
                        // to its end.
                        DevConnParamBean connParamBean = JSON.parseObject(content, DevConnParamBean.class);
                        String umid = connParamBean.getDev_umid();
                        String name = connParamBean.getDev_user();
                        String pwd = connParamBean.getDev_passwd();
                        int channal = connParamBean.getDev_ch_num();
                        if (TextUtils.isEmpty(etDevNamehaiqora.getText())) {
                            etDevNamehaiqora.setText(umid);
                            etDevNamehaiqora.setSelection(umid.length());
                        }
                        etUmidhaiqora.setText(umid);
                        etUnamehaiqora.setText(name);
                        etPwdhaiqora.setText(pwd);
                        selectChannelNumber(channal);
                    } catch (Exception e) {
                        // Any exception in the JSON path, such as plain non-JSON text, falls back
                        // to using the raw scanned text as the UMID and, when the field is empty,
                        // as the device name.
                        etUmidhaiqora.setText(content);
                        if (TextUtils.isEmpty(etDevNamehaiqora.getText())) {
                            etDevNamehaiqora.setText(content);
                        }
                    }
                }
            } else if (requestCode == 1) {
                //数据回填
                String umid = data.getStringExtra("UMID");
                String devName = data.getStringExtra("DEV_NAME");
                String ip = data.getStringExtra("DEV_IP");
                // Missing extras give port 0 and channel 0. The port field then shows "0", and
                // channel 0 matches no case in selectChannelNumber, so the current channel
                // selection stays.
                int port = data.getIntExtra("DEV_PORT", 0);
                int channel = data.getIntExtra("DEV_CH_NUM", 0);
                etUmidhaiqora.setText(umid);
                if (TextUtils.isEmpty(etDevNamehaiqora.getText())) {
                    etDevNamehaiqora.setText(devName);
                }
                etIpAddresshaiqora.setText(ip);
                etPorthaiqora.setText(String.valueOf(port));
                selectChannelNumber(channel);
            }
        }
    }


    /**
     * Routes every clickable control through one switch. Channel buttons set selectedChannel and
     * then activate their button, and the mode radio buttons flip the mode only when it differs
     * from the one already shown.
     */
    @OnClick({R.id.id__bt_scan, R.id.id__bt_finish, R.id.id__bt_add, R.id.id__tv_stream, R.id.id__rb_p2p,
            R.id.id__rb_ip_address, R.id.id__channel_16, R.id.id__channel_8, R.id.id__channel_4, R.id.id__channel_1,
            R.id.id__channel_9, R.id.id__channel_25, R.id.id__channel_36, R.id.id__channel_64, R.id.id__channel_128, R.id.id__bt_local_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__bt_scan:
                // Scanning needs the camera permission. When requestPermission returns true the
                // scan starts here at once; otherwise it starts from the granted callback, and
                // denial leaves the screen as it is.
                if (requestPermission(R.string.permissionss__camera, 2, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, List<String> allPermissions) {
                        startQrScan();
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {

                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode, List<String> deniedPermissions) {

                    }

                    @Override
                    public void onSettingsReturned() {

                    }
                }, Manifest.permission.CAMERA)) {
                    startQrScan();
                }
                break;
            // Request code 1 is the code that onActivityResult treats as a local search result,
            // filling the UMID, name, IP, port and channel.
            case R.id.id__bt_local_search:
                //开启局域网搜索
                HaiqoraSearchLocalDevActivity.startForResult(getActivity(), 1);
                break;
            case R.id.id__bt_finish:
                finish();
                break;
            case R.id.id__bt_add:
                submitDevice();
                break;
            case R.id.id__rb_ip_address:
                //已是IP模式时不切换
                if (inputMode == MODE_IP) {
                    // Tapping the radio button of the mode already shown must not call
                    // toggleInputMode, because that method flips to the other mode no matter which
                    // button was tapped.
                    return;
                }
                toggleInputMode();
                break;
            case R.id.id__rb_p2p:
                //已是UMID模式时不切换
                if (inputMode == MODE_UMID) {
                    return;
                }
                toggleInputMode();
                break;
            // Each case stores the count and then calls selectChannel, which re-reads the count
            // from the button label; for example, tapping the "16" button leaves selectedChannel
            // at 16.
            case R.id.id__channel_1:
                selectedChannel = 1;
                selectChannel(R.id.id__channel_1);
                break;
            case R.id.id__channel_4:
                selectedChannel = 4;
                selectChannel(R.id.id__channel_4);
                break;
            case R.id.id__channel_8:
                selectedChannel = 8;
                selectChannel(R.id.id__channel_8);
                break;
            case R.id.id__channel_9:
                selectedChannel = 9;
                selectChannel(R.id.id__channel_9);
                break;
            case R.id.id__channel_16:
                selectedChannel = 16;
                selectChannel(R.id.id__channel_16);
                break;
            case R.id.id__channel_25:
                selectedChannel = 25;
                selectChannel(R.id.id__channel_25);
                break;
            case R.id.id__channel_36:
                selectedChannel = 36;
                selectChannel(R.id.id__channel_36);
                break;
            case R.id.id__channel_64:
                selectedChannel = 64;
                selectChannel(R.id.id__channel_64);
                break;
            case R.id.id__channel_128:
                selectedChannel = 128;
                selectChannel(R.id.id__channel_128);
                break;
            case R.id.id__tv_stream:
                // The dialog's items are the main and sub stream labels, and setSelected marks
                // whichever label the stream text view shows now, so reopening the dialog shows
                // the last choice.
                if (streamPicker == null) {//弹出码流选择框
                    streamPicker = new RadioDialog.Builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.s_streamtype1))
                            .setItems(new String[]{
                                    getString(R.string.s_maintype),
                                    getString(R.string.s_subtype)
                            })
                            .build();
                    streamPicker.setListener(new RadioDialog.Listener() {
                        @Override
                        public void onConfirm(int position, String content) {//获得选择的主流和辅流
                            tvStreamhaiqora.setText(content);
                            // Maps the chosen label back to a stream code by comparing it with the
                            // same string resources used for the items: main gives 0, sub gives 1,
                            // and any other text keeps the old value.
                            if (getString(R.string.s_maintype).equals(content)) {
                                streamType = 0;
                            } else if (getString(R.string.s_subtype).equals(content)) {
                                streamType = 1;
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                streamPicker.setSelected(tvStreamhaiqora.getText().toString());
                streamPicker.show(getDialogFragmentManager(), dialogTag);
                break;
        }

    }

    /**
     * Switches between the UMID row with its scan button and the IP and port row, hiding the one
     * not in use; submitDevice reads only the fields of the current mode.
     */
    private void toggleInputMode() {
        if (inputMode == MODE_UMID) {
            inputMode = MODE_IP;
            llUmidhaiqora.setVisibility(View.GONE);
            llIpPorthaiqora.setVisibility(View.VISIBLE);
            btScanhaiqora.setVisibility(View.GONE);
        } else if (inputMode == MODE_IP) {
            inputMode = MODE_UMID;
            llUmidhaiqora.setVisibility(View.VISIBLE);
            llIpPorthaiqora.setVisibility(View.GONE);
            btScanhaiqora.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the web service whether the UID is registered. When the first record carries a dk value
     * that differs from ClientCallback.appDk, it shows an auth failure and stops. A matching or
     * empty dk, an empty list, a non-200 reply or empty data all go on to addDeviceByUmid. A JSON
     * parse error only dismisses the loading indicator.
     */
    @SuppressLint("HandlerLeak")
    private void checkUidRegistered(String uid) {
        WebSdkApi.getInstance().postRequest("1.0.1", "/iot/uid/reg/query", "{ \"uid\":" + JSON.toJSONString(uid) + "}",
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseNewBaseDictionary response = (ResponseNewBaseDictionary) msg.obj;
                        // The reply arrives as a Message whose obj is cast to
                        // ResponseNewBaseDictionary; a null reply takes the else branch and still
                        // adds the device.
                        if (response != null && response.code == 200 && !TextUtils.isEmpty(response.data.toString())) {
                            FileLogger.logBlue("/iot/uid/reg/query", response.data.toString());
                            try {
                                List<QueryUidInfo> devices = JSON.parseArray(response.data.toString(), QueryUidInfo.class);
                                if (!devices.isEmpty() && !TextUtils.isEmpty(devices.get(0).dk)) {
                                    if (!ClientCallback.appDk.equals(devices.get(0).dk)) {
                                        showMessage(getString(R.string.device_auth_failed));
                                        dismissLoading();
                                    } else {
                                        addDeviceByUmid(uid);
                                    }
                                } else {
                                    addDeviceByUmid(uid);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissLoading();
                            }
                        } else {
                            addDeviceByUmid(uid);
                        }
                    }
                });
    }

    /**
     * Shows the loading indicator first; each callback path below that ends the flow dismisses it
     * before showing its result.
     */
    private void submitDevice() {
        showLoading();

        AddDeviceRequest request = new AddDeviceRequest();
        String name = etDevNamehaiqora.getText().toString();
        String uname = etUnamehaiqora.getText().toString();
        String pwd = etPwdhaiqora.getText().toString();

        //添加设备
        if (inputMode == MODE_UMID) {//以UMID形式
            String uid = etUmidhaiqora.getText().toString();
            // Type 10 checks the typed user and password against the cloud before adding, and
            // verifyCredentials calls addDeviceByUmid only when they match or when the cloud
            // stores none.
            if (devType == 10) {//先认证一下
                verifyCredentials(uid, uname, pwd);
            } else {
                addDeviceByUmid(uid);
            }
        } else if (inputMode == MODE_IP) {//以IP形式
            String ip = etIpAddresshaiqora.getText().toString();
            // 5800 is used when the port text is not an integer; for example, an empty field or
            // "58a0" gives 5800, while "9000" gives 9000.
            int port = 5800;
            try {
                port = Integer.parseInt(etPorthaiqora.getText().toString());
            } catch (NumberFormatException e) {
                //保留默认端口
            }
            //添加IP
            int type = devType == 1 ? 2 : 1;
            // The selected channel count fills both channel arguments, and devType 1 becomes
            // request type 2 while every other type becomes 1.
            request.setIpParams(type, name, uname, pwd, selectedChannel, selectedChannel, streamType, ip, port);
            request.setDevType(devType);
            // On failure the callback gets a string resource id that is shown as a toast. On
            // success an event tells other listeners the device list changed, and the screen
            // closes.
            DeviceApi.addIpDevice(getActivity(), request, new Callbacks.SimpleCallback<ResponseAddNodeBody, Integer>() {
                @Override
                public void onFailure(Integer errorMessageResId) {
                    dismissLoading();
                    showToast(errorMessageResId);
                }

                @Override
                public void onSuccess(ResponseAddNodeBody data) {
                    dismissLoading();
                    showToast(R.string.s_add_success);
                    EventBus.getDefault().post(new SessionStub());
                    finish();
                }
            });
        }
    }

    /**
     * Builds and sends the P2P add request from the current form values and the given UID, with
     * the P2P flag set to 1. It is reached straight from submitDevice or after the type 10
     * credential check in verifyCredentials.
     */
    private void addDeviceByUmid(String uid) {
        //准备请求参数
        AddDeviceRequest request = new AddDeviceRequest();
        String name = etDevNamehaiqora.getText().toString();
        String uname = etUnamehaiqora.getText().toString();
        String pwd = etPwdhaiqora.getText().toString();
        //配置请求参数
        int type = devType == 1 ? 2 : 1;
        // Channel count is passed twice, as for IP devices, along with the stream type chosen in
        // the picker.
        request.setP2pParams(type, name, uname, pwd, uid, selectedChannel, selectedChannel, streamType);
        request.setDevType(devType);
        request.setP2pFlag(oneValue);

        //提交
        DeviceApi.addP2pDevice(getActivity(), request, new Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String>() {
            @Override
            public void onFailure(Integer errorMessageResId, String msg) {
                dismissLoading();
                if (errorMessageResId == R.string.add_failed409) {
                    if (msg.contains("@")) {
                        msg = msg.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1************$3$4");
                    } else {
                        // Without "@", the middle four digits of any run of thirteen digits are
                        // masked; for example, "1234567890123" becomes "12345****0123". Shorter
                        // runs do not match and stay as they are.
                        msg = msg.replaceAll("(\\d{5})\\d{4}(\\d{4})", "$1****$2");
                    }
                    // The masked text fills the placeholder of the conflict string resource,
                    // giving the dialog title.
                    String summary = getString(errorMessageResId, msg);
                    new MessageDialog.Builder(getActivity())
                            .setTitle(summary)
                            .setPositiveButtonRes(R.string.confirms_, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .create();
                } else {
                    new MessageDialog.Builder(getActivity())
                            .setTitle(getString(errorMessageResId))
                            .setPositiveButtonRes(R.string.confirms_, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .create();
                }
            }

            @Override
            public void onSuccess(ResponseAddNodeBody data) {
                dismissLoading();
                showToast(R.string.s_add_success);
                EventBus.getDefault().post(new SessionStub());
                // Types 1 and 2 go on to the setup guide with connection parameters built from the
                // UID and the typed credentials, plus the new node's dev_id from the response.
                // Every other type returns to the main home screen, and both paths close this
                // screen.
                if (devType == 1 || devType == 2) {//跳转到设备设置引导页面
                    String connParams = DevItemInfo.toConnectParams(0,
                            uid, "", 0, uname, pwd, 1, 0, 1);
                    DeviceSettingGuide.start(getActivity(), connParams, data.dev_id);
                    finish();
                } else {
                    startActivity(new Intent(getActivity(), HaiqoraMainHomeActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Checks the typed credentials against the device properties stored in the cloud for this UID
     * before a type 10 device is added. The credential check itself never adds the device; only
     * the paths that call addDeviceByUmid go on, and they leave the loading indicator for that
     * call to dismiss.
     */
    private void verifyCredentials(String uid, String uname, String pwd) {
        ThingProperty thingProperty = new ThingProperty();
        thingProperty.setUid(uid);
        ThingCloudApi.getThingProperty(thingProperty, new Callbacks.SimpleCallback<PropertyData, Integer>() {
            @Override
            public void onFailure(Integer failMsg) {
                dismissLoading();
                // Error code 4001 is shown as the offline toast; any other failure code only
                // dismisses the loading indicator.
                if (failMsg == 4001) {
                    showToast(R.string.offlines_);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(PropertyData data) {
                // When the cloud stores no user or no password, there is nothing to compare, so
                // the device is added directly.
                if (data.dev_pwd == null || TextUtils.isEmpty(data.dev_pwd.value)
                        || data.dev_user == null || TextUtils.isEmpty(data.dev_user.value)) {
                    addDeviceByUmid(uid);
                } else {
                    // The stored value is logged only as asterisks, so the encrypted password
                    // never reaches the log file.
                    FileLogger.logBlue("getThingProperty", "pass=: ***");
                    try {
                        // The stored password is encrypted; it is decrypted with AesCipher, and
                        // both the decrypted password and the stored user name must equal the
                        // typed values exactly, case included.
                        AesCipher aesCipher = new AesCipher();
                        String decrypt = aesCipher.decrypt(data.dev_pwd.value);
                        if (pwd.equals(decrypt) && uname.equals(data.dev_user.value)) {
                            addDeviceByUmid(uid);
                        } else {
                            dismissLoading();
                            showToast(R.string.s_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
                        }
                    } catch (Exception e) {
                        dismissLoading();
                        showToast(R.string.s_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
                        FileLogger.logRed("AesManager", "AesManager().decrypt error!!!");
                    }
                }
            }
        });
    }

    //用按钮显示不同的通道数
    private void selectChannel(int channel) {//不同通道选择
        // Clears all nine buttons first so that exactly one stays activated. The button's label
        // must be a plain integer, because it is parsed back into selectedChannel.
        channel1haiqora.setActivated(false);
        channel4haiqora.setActivated(false);
        channel8haiqora.setActivated(false);
        channel9haiqora.setActivated(false);
        channel16haiqora.setActivated(false);
        channel25haiqora.setActivated(false);
        channel36haiqora.setActivated(false);
        channel64haiqora.setActivated(false);
        channel128haiqora.setActivated(false);
        TextView channels = (TextView) findViewById(channel);
        channels.setActivated(true);
        selectedChannel = Integer.parseInt(channels.getText().toString());
    }

    /**
     * Maps a channel count from a scan or a search to its button. Counts other than 1, 4, 8, 9,
     * 16, 25, 36, 64 and 128, such as 0 or 32, change nothing.
     */
    private void selectChannelNumber(int number) {
        switch (number) {
            case 1:
                selectChannel(R.id.id__channel_1);
                break;
            case 4:
                selectChannel(R.id.id__channel_4);
                break;
            case 8:
                selectChannel(R.id.id__channel_8);
                break;
            case 9:
                selectChannel(R.id.id__channel_9);
                break;
            case 16:
                selectChannel(R.id.id__channel_16);
                break;
            case 25:
                selectChannel(R.id.id__channel_25);
                break;
            case 36:
                selectChannel(R.id.id__channel_36);
                break;
            case 64:
                selectChannel(R.id.id__channel_64);
                break;
            case 128:
                selectChannel(R.id.id__channel_128);
                break;
        }
    }
}
