/*
 * Runs the account tab. It shows the user's name or the local-login label, hides the share row in
 * local mode and shows a badge when a newer version is flagged. The cloud, 4G and phone-ring
 * buttons each open SelectCameraActivity through one of three launchers registered in
 * onCreateView, and each launcher's result handler reads the picked HaiqoraPlayNode from the
 * "node" extra to open a payment screen. The 4G path first queries the device's registration
 * through WebSdkApi and goes on only if an ICCID comes back. Feedback zips the logs on a worker
 * thread, publishes the archive through getShareUri and hands it to an email chooser.
 */
package com.belmero.yuzhiconnect.view.main;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.UserInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryUidInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraAboutVersionActivity;
import com.belmero.yuzhiconnect.view.HaiqoraNativeSettingActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayPhoneRingServiceActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;
import com.belmero.yuzhiconnect.view.dvr.SelectCameraActivity;
import com.belmero.yuzhiconnect.view.dvr.share.ShareManagerActivity;
import com.belmero.yuzhiconnect.view.user.ContactManagerActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserManagerActivity;

import app.AppConfig;
import app.client.WebSdkApi;
import app.base.BaseFragment;
import app.util.AppUtils;
import app.util.NodeUtils;
import app.util.LogUtils;
import app.camera.control.FileLogger;
import app.core.ZipUtils;
import app.core.Constants;
import ui.dialog.MessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的
 */
public class HaiqoraMineFragment extends BaseFragment {
    /**
     * Set in initListeners to the account's full name, or to the local-login label when the user
     * info reports local mode; left unchanged when there is no user info.
     */
    @BindView(R.id.id__tv_personal_center)
    public TextView haiqoratvPersonalCenter;
    /**
     * Hidden in initListeners whenever WebSdkApi reports local mode; it is also a click target
     * routed to ShareManagerActivity.
     */
    @BindView(R.id.rl_my_share)
    public View rl_my_share;
    /**
     * Set in both branches below, so its visibility always matches Constants.hasNewVersion as of
     * the last initListeners call.
     */
    @BindView(R.id.img_new)
    public ImageView img_new;
    /**
     * Prefixed app version used in the feedback email subject; it keeps its previous value, null
     * at first, if reading it throws.
     */
    private String versionName;
    /**
     * Each launcher starts SelectCameraActivity with its own selectDev value (1 cloud, 2 4G, 3
     * phone ring) and sends the picked device to its own result handler.
     */
    public ActivityResultLauncher<Intent> cloudLauncher;
    public ActivityResultLauncher<Intent> fourGLauncher;
    public ActivityResultLauncher<Intent> phoneRingLauncher;

    /**
     * A null result Intent, a missing "node" extra or an empty UMID ends the flow with no message.
     * Otherwise the cloud payment screen opens with the UMID, name and channel number.
     */
    private void onCloudResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            HaiqoraPlayNode node = (HaiqoraPlayNode) data.getSerializableExtra("node");
            if (node != null) {
                if (TextUtils.isEmpty(node.getUmid())) {
                    return;
                }
                Intent intent = new Intent(requireContext(), HaiqoraPayYunServiceActivity.class);
                intent.putExtra("umid", node.getUmid());
                intent.putExtra("name", node.getName());
                intent.putExtra("channel", node.getDev_ch_no());
                startActivity(intent);
            }
        }
    }

    /**
     * Uses the same pick checks as onCloudResult, but a usable node goes through
     * checkSimAndOpenPay, which waits for a network reply before any screen opens.
     */
    private void onFourGResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            HaiqoraPlayNode node = (HaiqoraPlayNode) data.getSerializableExtra("node");
            if (node != null) {
                if (TextUtils.isEmpty(node.getUmid())) {
                    return;
                }
                checkSimAndOpenPay(node);
            }
        }
    }

    /**
     * Mirrors onCloudResult but opens the phone-ring payment screen with the same three extras.
     */
    private void onPhoneRingResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            HaiqoraPlayNode node = (HaiqoraPlayNode) data.getSerializableExtra("node");
            if (node != null) {
                if (TextUtils.isEmpty(node.getUmid())) {
                    return;
                }
                Intent intent = new Intent(requireContext(), HaiqoraPayPhoneRingServiceActivity.class);
                intent.putExtra("umid", node.getUmid());
                intent.putExtra("name", node.getName());
                intent.putExtra("channel", node.getDev_ch_no());
                startActivity(intent);
            }
        }
    }

    /**
     * The anonymous Handler is bound to the calling thread's looper, so the reply is handled on
     * the UI thread where hideProgressDialog and startActivity may run.
     */
    @SuppressLint("HandlerLeak")
    private void checkSimAndOpenPay(HaiqoraPlayNode node) {
        // The dialog stays up until the Handler gets a message, which hides it first for every
        // reply, failed ones included.
        showProgressDialog();
        String uid = node.getUmid();
        // The body is built by string concatenation, so a UMID of ABC gives { "uid":"ABC"}.
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/uid/reg/query", "{ \"uid\":\"" + uid + "\"}",
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgressDialog();
                        ResponseNewBaseDictionary result = (ResponseNewBaseDictionary) msg.obj;
                        // Non-200 or null replies, and replies after the user left, are ignored
                        // without a toast; only a successful reply with data reaches the ICCID check.
                        if (result != null && isAdded()
                                && result.code == 200
                                && !TextUtils.isEmpty(result.data.toString())) {
                            // Logs the raw payload under the query path before any parsing.
                            FileLogger.logBlue("/iot/uid/reg/query", result.data.toString());
                            List<QueryUidInfo> queryUidInfos = null;
                            String iccid = "";
                            // A JSONException from either parse leaves iccid empty, so malformed
                            // data ends in the not-4G toast rather than an exception.
                            try {
                                // Expects a JSON array of QueryUidInfo and reads only the first
                                // entry. Its attr field is itself a JSON string, so attr
                                // {"iccid":"X"} yields iccid X.
                                queryUidInfos = JSON.parseArray(result.data.toString(), QueryUidInfo.class);
                                if (queryUidInfos != null && queryUidInfos.size() > 0) {
                                    QueryUidInfo queryUidInfo = queryUidInfos.get(0);
                                    if (!TextUtils.isEmpty(queryUidInfo.attr)) {
                                        JSONObject jsonObject = JSON.parseObject(queryUidInfo.attr);
                                        if (jsonObject != null && jsonObject.containsKey("iccid")) {
                                            iccid = jsonObject.getString("iccid");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // An empty ICCID means a non-4G device; it comes from an empty list,
                            // an empty attr, a missing key or a parse failure. isAdded was checked
                            // above, so requireActivity and the toast run only while the fragment
                            // is attached.
                            if (!TextUtils.isEmpty(iccid)) {
                                Intent intent = new Intent(requireActivity(), HaiqoraPayYunServiceActivity.class);
                                intent.putExtra("name", node.getName());
                                intent.putExtra("umid", node.getUmid());
                                // Unlike the cloud path, this launch passes pt 105 and the iccid
                                // but no channel extra.
                                intent.putExtra("pt", 105);

                                intent.putExtra("iccid", iccid);
                                startActivity(intent);
                            } else {
                                showToastRes(R.string.dev_not_4G);
                            }

                        }
                    }
                });
    }

    /**
     * Only delegates; the picker results come back through the three ActivityResultLaunchers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A failure here is only printed, so the header and badge below are still set.
        try {
            versionName = AppUtils.getVersionWithPrefix(getActivity());
            LogUtils.log("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserInfo userInfo = WebSdkApi.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!userInfo.isLocalMode()) {
                haiqoratvPersonalCenter.setText(userInfo.getFullName());
            } else {
                haiqoratvPersonalCenter.setText(getString(R.string.local_s_login));
            }
        }

        //本地模式
        if (WebSdkApi.getInstance().isLocalMode()) {
            rl_my_share.setVisibility(View.GONE);
        }

        if(Constants.hasNewVersion)
        {
            img_new.setVisibility(View.VISIBLE);
        }else{
            img_new.setVisibility(View.GONE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the base class builds the view, so all three launchers exist before
        // any button can call launch.
        cloudLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onCloudResult(result));
        fourGLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onFourGResult(result));
        phoneRingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPhoneRingResult(result));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * With a null attachment it opens the chooser with subject and text only. Otherwise it
     * attaches the Uri from getShareUri under EXTRA_STREAM, and when that Uri is null no chooser
     * opens at all.
     */
    private void composeFeedbackEmail(File attachment) {
        String title = "FeedBacK from " + getString(R.string.app_names_) + " Android-" + versionName;

        String[] aEmailList = {"feedback@support.example"};

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        intent.setData(Uri.parse("mailto:"));

        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        intent.putExtra(Intent.EXTRA_TEXT, "feedback：");

        intent.putExtra(Intent.EXTRA_EMAIL, aEmailList);

        // The read grant lets the chosen mail app open the attached content or FileProvider Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (attachment == null) {
            getActivity().startActivity(Intent.createChooser(intent, ""));
            return;
        }

        ArrayList<Uri> uris = new ArrayList<>();

        Uri uri = getShareUri(attachment);

        if (uri != null)
            uris.add(uri);

        // Intent.setType clears the mailto: data set above, so the attachment Intent carries only
        // the wildcard type and the extras.
        intent.setType("*/*");

        if (uris.isEmpty()) {
            return;
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        getActivity().startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Returns a Uri other apps can read for the file, or null if the file does not exist. On
     * Android 10 and later it copies the file into a new MediaStore Downloads row under
     * Download/Log and returns that row. On 7 to 9 it uses the app's FileProvider, and below 7 it
     * returns a plain file Uri.
     */
    public Uri getShareUri(File file) {
        if (!file.exists()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String fileName = file.getName();

            ContentValues contentValues = new ContentValues();
            //设置保存的文件夹和子目录
            Uri external = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

            // Each call inserts a new row, so every feedback send adds its own copy under
            // Download/Log.
            contentValues.put(MediaStore.Downloads.RELATIVE_PATH, "Download/Log");
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Downloads.TITLE, fileName);
            contentValues.put(MediaStore.Downloads.MIME_TYPE, "application/zip");

            //插入到媒体库，从而在"下载"文件夹下面出现
            Uri item = getActivity().getContentResolver().insert(external, contentValues);

            // Copy errors are printed and not rethrown; the row is still updated and returned
            // below.
            try {
                ParcelFileDescriptor fileDescriptor = getActivity().getContentResolver().openFileDescriptor(item, "w");
                FileOutputStream out = new FileOutputStream(fileDescriptor.getFileDescriptor());
                FileInputStream in = new FileInputStream(file);
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                byte[] buff = new byte[1024];

                int len;
                while ((len = in.read(buff)) > 0)
                    out.write(buff, 0, len);

                out.close();
                in.close();
                fileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reuses the same ContentValues, cleared first so the update writes only IS_PENDING.
            contentValues.clear();
            //高版本关闭，解除对文件的占用
            contentValues.put(MediaStore.Files.FileColumns.IS_PENDING, 0);
            getActivity().getContentResolver().update(item, contentValues, null, null);

            return item;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .FileProvider and must match the provider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @OnClick({R.id.id__ll_feedback, R.id.id__rl_personal_center
            , R.id.id__ll_settings, R.id.id__ll_about
            , R.id.id__ll_contact, R.id.rl_my_share, R.id.imgCloud, R.id.img4G, R.id.rl_phone_ring})
    public void onViewClicked(View view) {
        // Handles every bound click by view id. The three purchase buttons share one pattern: with
        // no unshared devices a no-devices MessageDialog is built, otherwise the picker opens
        // through the matching launcher.
        switch (view.getId()) {
            case R.id.id__ll_feedback://反馈
                // Zipping touches the filesystem, so it runs on a new thread; the success path
                // returns to the UI thread through runOnUiThread.
                new Thread() {

                    private void dispatchFile(File zip) {
                        composeFeedbackEmail(zip);
                    }

                    @Override
                    public void run() {
                        // The timestamp, down to the second, gives each new archive a name
                        // distinct from earlier runs.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss");

                        String logDir = AppConfig.getLogRoot(getContext());

                        String destPath = logDir + "/LOG_" + dateFormat.format(new Date()) + ".zip";

                        File path = new File(logDir);

                        // Deletes every earlier .zip in the log root before building the new one.
                        // listFiles returns null when the directory is missing, which skips the
                        // loop.
                        File[] zips = path.listFiles();

                        if (zips != null) {
                            for (File zip : zips) {
                                if (zip.getName().endsWith(".zip")) {
                                    zip.delete();
                                }
                            }
                        }

                        String logPath = FileLogger.getLogPath();

                        File file = new File(logPath);

                        // Only the parent directory of the current log file is passed to
                        // appendToZip, with an empty path if that file does not exist.
                        String dirOfLogFile = "";
                        if (file.exists()) {
                            dirOfLogFile = file.getParent();
                        }

                        ZipUtils.appendToZip(NodeUtils.devLogDir, dirOfLogFile, destPath,
                                null);

                        File zipFile = new File(destPath);
                        // The archive counts only if it exists and is non-empty; otherwise the
                        // email is composed without an attachment.
                        if (zipFile.exists()
                                && zipFile.length() > 0) {
                            String status = "压缩成功。" + "destPath " + destPath;
                            // If the fragment is no longer visible when zipping ends, no email is
                            // composed.
                            if(isVisible())
                            {
                            getActivity().runOnUiThread(() -> dispatchFile(zipFile));
                            }
                        } else {
                            composeFeedbackEmail(null);
                            String status = "压缩失敗。" + "destPath " + destPath;
                        }
                    }
                }.start();

                break;
            case R.id.id__rl_personal_center://个人中心
                HaiqoraUserManagerActivity.startScreen(getActivity());
                break;
            case R.id.id__ll_settings://设置
                HaiqoraNativeSettingActivity.start(getActivity());
                break;
            case R.id.id__ll_about://关于
                HaiqoraAboutVersionActivity.start(getActivity());
                break;
            case R.id.id__ll_contact://联系人
                ContactManagerActivity.start(getActivity());
                break;
            case R.id.rl_my_share://我的分享
                ShareManagerActivity.start(getActivity());
                break;
            case R.id.imgCloud:

                // An empty list from collectUnsharedNodes builds the no-devices dialog. Otherwise
                // the picker opens with selectDev 1, and its result goes to onCloudResult.
                if (((HaiqoraApplication) requireActivity().getApplication()).collectUnsharedNodes(requireContext()).isEmpty()) {
                    new MessageDialog.Builder(requireContext()).setTitleRes(R.string.hava_no_devices)
                            .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                } else {
                    Intent intent = new Intent(requireActivity(), SelectCameraActivity.class);
                    intent.putExtra("selectDev", 1);
                    cloudLauncher.launch(intent);
                }
                break;

            case R.id.img4G: {
                // Same check as the cloud button; selectDev 2 sends the pick to onFourGResult.
                if (((HaiqoraApplication) requireActivity().getApplication()).collectUnsharedNodes(requireContext()).isEmpty()) {
                    new MessageDialog.Builder(requireContext()).setTitleRes(R.string.hava_no_devices)
                            .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                } else {
                    Intent intent = new Intent(requireActivity(), SelectCameraActivity.class);
                    intent.putExtra("selectDev", 2);
                    fourGLauncher.launch(intent);
                }
            }
            break;
            case R.id.rl_phone_ring: {
                // Same check again; selectDev 3 sends the pick to onPhoneRingResult.
                if (((HaiqoraApplication) requireActivity().getApplication()).collectUnsharedNodes(requireContext()).isEmpty()) {
                    new MessageDialog.Builder(requireContext()).setTitleRes(R.string.hava_no_devices)
                            .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                } else {
                    Intent intent = new Intent(requireActivity(), SelectCameraActivity.class);
                    intent.putExtra("selectDev", 3);
                    phoneRingLauncher.launch(intent);
                }
            }
            break;
            default:
        }
    }


    @Override
    public int getLayoutId() {
        // The base fragment inflates this layout, and it must contain every id that
        // HaiqoraMineFragment_ViewBinding looks up as required.
        return R.layout.nordl0429_fragment_mine;
    }
}
