/*
 * Builds the app's main screen: a four-tab bar whose tabs are the fragment classes listed in
 * initTabs, plus startup work run from bindViews, namely an app-version query and a
 * notification-permission prompt. When the activity is being recreated from saved state, bindViews
 * also starts the launch screen and finishes this instance. Results from other screens come back
 * through onActivityResult. A scanned QR code is parsed as a shared-device payload and bound
 * through DeviceApi, or passed raw to the add-device screen. Returning from playback switches to
 * the second tab. The update query writes its outcome only into static flags on Constants.
 */
package com.belmero.yuzhiconnect.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.BaseClass.HaiqoraCommonActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.tab.HaiqoraMyFragmentTabLayout;
import com.belmero.yuzhiconnect.view.dvr.add.NewAddDeviceActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraAlbumFragment;
import com.belmero.yuzhiconnect.view.main.HaiqoraCloudEventFragment;
import com.belmero.yuzhiconnect.view.main.HaiqoraFgDevListManager;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayActivity;
import com.belmero.yuzhiconnect.webbean.ShareDeviceQr;

import app.client.PrefsUtil;
import app.client.WebSdkApi;
import app.camera.control.FileLogger;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.dialog.MessageDialog;
import app.util.AppUtils;
import app.tab.FragmentTabAdapter;
import app.core.Constants;
import app.model4.SessionStub;
import app.push.util.PushUtils;

import java.util.Arrays;
import org.greenrobot.eventbus.EventBus;

public class HaiqoraMainHomeActivity extends HaiqoraCommonActivity {


    /**
     * Kept as fields because getTabView reads them by index; the arrays built in initTabs must
     * stay the same length and order, since index i of each describes tab i.
     */
    private String[] tabTitles;
    private Integer[] tabIcons;

    /**
     * Filled by the generated view binding, which fails if the id is missing, and set back to null
     * by its unbind.
     */
    @BindView(R.id.id__tab_layout)
    public HaiqoraMyFragmentTabLayout haiqoramMyFragmentTabLayout;


    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);

        // A non-null bundle means the system is recreating this activity, so the launch screen is
        // started and this instance finished; there is no return, so the tab setup, update query
        // and permission prompt below still run on this instance.
        if (savedInstanceState != null) {
            FileLogger.logRed("savedInstanceState", "APP 被回收后重启~~~~~~~~~~~~~~~~");
            Intent intent = new Intent(this, HaiqoraLaunchActivity.class);
            startActivity(intent);
            this.finish();
        }
        initTabs();
        checkForUpdate();

        requestNotificationPermission(this);
    }


    /**
     * Called from bindViews and again on every configuration change, so each call re-reads titles
     * from the current resources and builds a new adapter for the tab layout.
     */
    public void initTabs() {
        Class<?>[] tabClasses = new Class<?>[]{HaiqoraFgDevListManager.class,
                HaiqoraCloudEventFragment.class, HaiqoraAlbumFragment.class,
                HaiqoraMineFragment.class};
        tabTitles = new String[]{getString(R.string.tab_s_dev), getString(R.string.tab_message),
                getString(R.string.tab_s_album), getString(R.string.tab_s_mine)};
        tabIcons = new Integer[]{R.drawable.haiqora_selector_tab_dev, R.drawable.haiqora_selector_tab_cloud,
                R.drawable.haiqora_selector_tab_album,
                R.drawable.haiqora_selector_tab_mine};


        // The adapter gets the classes, titles and icons as parallel lists; getTabView rebuilds a
        // tab's view from the same index into the field arrays.
        FragmentTabAdapter myFragmentTabAdapter = new FragmentTabAdapter(
                Arrays.asList(tabClasses), Arrays.asList(tabTitles), Arrays.asList(tabIcons)) {
            @Override
            public void onTabSelected(int index) {
                super.onTabSelected(index);
            }

            @Override
            public View getTabView(int index) {
                // Inflated with a null parent, so the tab layout decides how the returned view is
                // attached and sized.
                View view = LayoutInflater.from(HaiqoraMainHomeActivity.this).inflate(R.layout.nordl0429_tab_item, null);
                ImageView tab_img = (ImageView) view.findViewById(R.id.id__img);
                tab_img.setImageResource(tabIcons[index]);
                TextView tab_text = (TextView) view.findViewById(R.id.id__tab_text);
                tab_text.setText(tabTitles[index]);
                return view;
            }
        };
        // Requires the tab layout to be bound already; this runs from bindViews after
        // super.bindViews.
        haiqoramMyFragmentTabLayout.setFragmentManager(getSupportFragmentManager()).setAdapter(myFragmentTabAdapter).create();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        setDoubleBackToExit(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_main;
    }


    /**
     * Same text as the platform's notification permission name; it is only checked or requested on
     * API 33 and above.
     */
    public static final String PERMISSION_POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /**
     * On API 33+, a denied permission is requested at runtime unless it was requested before and
     * the system no longer offers a rationale, in which case the settings screen opens. Below 33
     * there is no runtime permission, so only the enabled state is checked, and settings open only
     * on API 26+ because openNotificationSettings needs it. On API 24 or 25 with notifications
     * off, nothing happens.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permission = androidx.core.content.ContextCompat.checkSelfPermission(activity,
                    PERMISSION_POST_NOTIFICATIONS);
            if (permission == PackageManager.PERMISSION_DENIED) {
                // The stored flag records that the runtime prompt has been shown once; together
                // with a false rationale result it marks the case where asking again would show no
                // prompt.
                if (PrefsUtil.getBoolean(activity, "notification_permission_requested", false)
                        && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION_POST_NOTIFICATIONS)) {
                    openNotificationSettings(activity);
                } else {
                    // The flag is written before requesting, so the next call after a denial can
                    // tell a first request from a repeat.
                    PrefsUtil.putBoolean(activity, "notification_permission_requested", true);
                    androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{PERMISSION_POST_NOTIFICATIONS}, 100);
                }
            }
        } else {
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openNotificationSettings(activity);
                }
            }
        }
    }

    /**
     * The standard settings extras and the "app_package"/"app_uid" extras are all put on one
     * intent. If starting it throws, the stack trace is printed and the app-details settings
     * screen is opened. That fallback start is not inside a try, so a failure there propagates to
     * the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);

            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 如果上述方法无效，退回到应用详情设置
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }


    /**
     * Shows the loading indicator and asks DeviceApi to bind the key with PushUtils.alarmTypes.
     * Both callbacks dismiss the loading indicator. Failure shows the returned string resource in
     * a dialog. Success shows it as a toast and posts a SessionStub on the default EventBus for
     * any subscriber.
     */
    @SuppressLint("HandlerLeak")
    private void bindDeviceKey(String dev_key) {
        showLoading();
        DeviceApi.bindDevice(dev_key, PushUtils.alarmTypes,
                new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer resId) {
                        HaiqoraMainHomeActivity.this.dismissLoading();
                        showMessage(resId);
                    }

                    @Override
                    public void onSuccess(Integer resId) {
                        HaiqoraMainHomeActivity.this.showToastRes(resId);
                        HaiqoraMainHomeActivity.this.dismissLoading();
                        EventBus.getDefault().post(new SessionStub());
                    }
                }
        );
    }

    /**
     * Builds a dialog titled with the given string resource and a single "got it" button that
     * cancels the dialog.
     */
    public void showMessage(int msgId) {
        new ui.dialog.MessageDialog.Builder(getActivity()).setTitleRes(msgId).setPositiveButton(getString(R.string.got_it), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).create();
    }

    /**
     * Tapping outside never dismisses this dialog, and the cancel button appears only when
     * showCancel is true. Confirm opens url; cancel does nothing. The class simple name is
     * used as the fragment tag.
     */
    public void showConfirmDialog(String title, String info, final String url,
                                  boolean showCancel) {
        MessageDialog messageDialog = new MessageDialog.Builder()
                .setTitle(title).setMessage(info).setShowCancel(showCancel).setCancelable(false).build();
        messageDialog.setListener(new MessageDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                openUri(url);
            }
        });
        messageDialog.show(getSupportFragmentManager(), HaiqoraMainHomeActivity.class.getSimpleName());
    }

    /**
     * Uri.parse does no validation; if no activity handles the VIEW intent, startActivity throws
     * ActivityNotFoundException here.
     */
    private void openUri(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled scan or a playback screen closed
        // without OK changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,
                        data);
                // A null result or a scan with no contents is ignored without a message.
                if (result == null || result.getContents() == null) {
                    return;
                }
                try {
                    String contents = result.getContents();
                    FileLogger.logBlue("ScanQR", "解析成功------contents: " + contents);
                    // The scanned text is expected to be JSON with a key and a timestamp in
                    // seconds; text that fastjson cannot parse throws and is handled by the catch
                    // below.
                    ShareDeviceQr deviceInfo = JSON.parseObject(contents, ShareDeviceQr.class);
                    // A missing or empty key, or a zero timestamp, is treated as a QR code without
                    // device data.
                    if (TextUtils.isEmpty(deviceInfo.key) || deviceInfo.timestamp == 0) {
                        showMessage(R.string.no_qr_device_info);
                    } else if (deviceInfo != null && deviceInfo.timestamp + 30 * 60 >
                            System.currentTimeMillis() / 1000 && deviceInfo.timestamp <
                            System.currentTimeMillis() / 1000) {
                        // Only reached when the timestamp is in the past and less than 30 minutes
                        // old. For example, timestamp 1000 and current time 2000 gives 2800 > 2000
                        // and 1000 < 2000, so the device binds. At current time 3000, 2800 > 3000
                        // fails and the expired message shows instead.
                        bindDeviceKey(deviceInfo.key);
                    } else {
                        showMessage(R.string.qr_device_info_valid);
                    }
                } catch (Exception e) {
                    // Any exception in the try block lands here, and the raw scanned text is
                    // passed to the add-device screen as-is with the fixed arguments "admin" and
                    // 1.
                    String contents = result.getContents();
                    NewAddDeviceActivity.startWithUmid(this, 1, contents,
                            "admin", 1);
                }
            } else if (requestCode == HaiqoraPlayActivity.REQUEST_CODE_PLAY) {
                // Guards against the layout or its tab host not being ready; tab 1 is the second
                // class in tabClasses.
                if (haiqoramMyFragmentTabLayout != null && haiqoramMyFragmentTabLayout.getFragmentTabHost() != null) {
                    haiqoramMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(1);
                }
            }
        }
    }

    @SuppressLint({"SimpleDateFormat", "HandlerLeak"})
    private void checkForUpdate() {
        JSONObject data = new JSONObject();
        data.put("version", AppUtils.getVersionName(this));
        String sendCloudJsonStr = data.toJSONString();
        FileLogger.logBlue("sendCloudJsonStr", "" + sendCloudJsonStr);
        // A Handler built with no arguments attaches to the calling thread's Looper, here the
        // thread running bindViews, so handleMessage runs on that thread.
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/ota/app/ver/query", sendCloudJsonStr, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseNewBaseDictionary response = (ResponseNewBaseDictionary) msg.obj;
                if (response != null) {
                    if (response.code == 200) {
                        // A 200 reply without data returns early and leaves both flags unchanged.
                        if (response.data == null) {
                            return;
                        }
                        String dataStr = response.data.toString();
                        JSONArray jsonArray = JSON.parseArray(dataStr);
                        // Set on every parsed reply, so an empty array also clears a previous true
                        // value.
                        Constants.hasNewVersion = !jsonArray.isEmpty();
                        if (!jsonArray.isEmpty()) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int force = jsonObject.getInteger("force");
                            JSONArray propsArray = jsonObject.getJSONArray("details");
                            JSONObject propertyObject = propsArray.getJSONObject(0);
                            String title = propertyObject.getString("title");
                            String info = propertyObject.getString("content");
                            String url = propertyObject.getString("url");

                            // Only force values 1 and 2 set the flag; any other value, such as 0,
                            // leaves forceUpdate at whatever it was before.
                            if (force == 2 || force == 1) {
                                Constants.forceUpdate = true;
                            }
                        } else
                            Constants.forceUpdate = false;
                    } else {
                        Constants.forceUpdate = false;
                    }
                } else {
                    Constants.forceUpdate = false;
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the tabs so titles and icons are read again from the resources for the new
        // configuration.
        initTabs();
    }


}
