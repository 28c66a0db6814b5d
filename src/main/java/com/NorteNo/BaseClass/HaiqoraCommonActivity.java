/*
 * Base activity for the app's screens: onCreate resets the font scale, registers the activity with
 * ActivityStack, takes the decor view and styles the status bar, checks the intent, then, for a
 * non-zero layout id, sets the content view and calls bindViews, initData, initEvents and
 * initContent in that order for subclasses to override. It also wraps EasyPermissions: the
 * requested permissions and one PermissionCallback sit in fields shared by the request, grant,
 * denial and settings-return paths. Other helpers show toasts, message and loading dialogs, switch
 * orientation and the status bar, and onBackPressed handles landscape, fragment interception and
 * double-press exit.
 */
package com.NorteNo.BaseClass;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belmero.yuzhiconnect.R;
import app.base.ActivityStack;
import app.base.BaseFragment;
import app.base.callback.PermissionCallback;
import app.dialog.MessageDialog;
import ui.dialog.ProgressDialog;
import app.util.LogUtils;
import app.common.util.NodeType;

import java.lang.reflect.Method;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base Activity with a common creation flow.
 * Data initialization function is initData()
 */

public abstract class HaiqoraCommonActivity extends AppCompatActivity implements
        EasyPermissions.PermissionCallbacks
{
    /**
     * Tag labeled Activity
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Whether pressed twice exit
     */
    private boolean isDoubleBackExit;
    /**
     * The time of press Back
     */
    private long lastBackPressTime;

    /**
     * Whether the screen is currently in landscape mode
     */
    public boolean isLandscape;

    /**
     * loadingDialog
     */
    public ProgressDialog loadingDialog;

    public static final int REQUEST_CODE_BASE = 10000;

    public View decorView;//Window decor view
    /**
     * Hold the callback and permissions of the latest requestPermissionsWithCallback; each new
     * request replaces them, so only one request is tracked at a time.
     */
    private PermissionCallback        permissionCallback;
    private String[] permissions;


    /**
     * Get ButterKnife Binding parameter
     */
    private Unbinder unbinder;
    /**
     * Built with the activity on the main thread, so posted tasks run there; onDestroy clears
     * every pending one.
     */
    public Handler handler = new Handler();

    /**
     * Resets the display density to the device's stable density
     */
    public static void fixDensity(Context context) {
        // Only above API 23, since DENSITY_DEVICE_STABLE exists from API 24. If the current
        // densityDpi differs from the stable one, say 480 against 420, the configuration is
        // rewritten to 420 and pushed back into these resources.
        if (Build.VERSION.SDK_INT > 23) {
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            int densityDpi = displayMetrics.densityDpi;
            int device_stable = DisplayMetrics.DENSITY_DEVICE_STABLE;
            if (densityDpi != device_stable) {
                config.densityDpi = device_stable;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
    }

    /**
     * Forces fontScale to 1.0 so the system font size setting does not scale text, e.g. 1.3
     * becomes 1.0. Below API 23 the configuration is pushed only when the scale differed; from API
     * 23 on updateConfiguration runs every time. The same Resources object is returned.
     */
    public static Resources resetFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT < 17) {
            if (resources.getConfiguration().fontScale != 1.0F) {
                configuration.fontScale = 1.0F;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            if (resources.getConfiguration().fontScale != 1.0F) {
                configuration.fontScale = 1.0F;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        } else {
            if (resources.getConfiguration().fontScale != 1.0F) {
                configuration.fontScale = 1.0F;
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private static int getInitialDisplayDensity() {
        try {
            Class windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object windowManagerObj = getWindowManagerServiceMethod.invoke(windowManagerGlobalClass);
            Class windowManagerClass = windowManagerObj.getClass();
            Method getInitialDisplayDensityMethod = windowManagerClass.getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensityMethod.setAccessible(true);
            int initialDensityDpi = (Integer) getInitialDisplayDensityMethod.invoke(windowManagerObj, 0);
            return initialDensityDpi;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Set the status bar color
     */
    public void setupStatusBar() {
        // Called from initDecorView during onCreate and again from showStatusBar.
        NodeType.setStatusBarTransparent(getActivity());
        NodeType.setStatusBarDarkText(getActivity(), true);
    }

    /**
     * Binding operation for view (ButterKnife implementation)
     */
    public void bindViews(Bundle savedInstanceState) {
        //ButterKnife Binding
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Take the decor view of the window
     */
    public void initDecorView() {
        // Runs before the intent check and the layout, so the status bar is styled even when the
        // activity finishes at once or has layout id 0.
        decorView = getWindow().getDecorView();
        setupStatusBar();
    }

    /**
     * init data
     */
    public void initData() {
    }

    /**
     * init events
     */
    public void initEvents() {
    }

    public void initContent() {
    }

    /**
     * Whether the Intent data is validated
     */
    public boolean isIntentValid(Intent intent) {
        // The default accepts every intent; an override returning false makes onCreate finish the
        // activity before any layout is set.
        return true;
    }

    /**
     * Request PermissionCallback
     */
    public void requestPermissionsWithCallback(@StringRes int rationaleRes, int requestCode,
                                               PermissionCallback callback, String... permissions) {
        // Stored before the request so the EasyPermissions result callbacks report to this
        // callback and compare against this array.
        this.permissionCallback = callback;
        this.permissions = permissions;
        // The result arrives in onRequestPermissionsResult, which hands it to EasyPermissions,
        // which then calls onPermissionsGranted and onPermissionsDenied here.
        EasyPermissions.requestPermissions(this, getString
                (rationaleRes), requestCode, permissions);
    }

    /**
     * Permission request result callback
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Does nothing when no request has gone through requestPermissionsWithCallback.
        if (permissionCallback == null) {
            return;
        }
        // Both reports can fire for one result: a permanently denied permission is also not held,
        // so the check below then reports onPermissionDenied too.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            permissionCallback.onPermissionPermanentlyDenied(requestCode, perms);
        }

        // hasPermissions over the denied list is true only if every one of them is held by now;
        // otherwise the denial is reported.
        if (!hasPermissions(perms.toArray(new String[]{}))) {
            permissionCallback.onPermissionDenied(requestCode, perms);
        }
    }

    /**
     * Permissions granted callback
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (permissionCallback == null) {
            return;
        }

        // Grant is decided by count alone: every requested permission must appear in perms; a
        // partial grant is reported once, by onPermissionsDenied with the denied ones. Throws if
        // permissions is still null when a result arrives.
        if (permissions.length == perms.size()) {
            permissionCallback.onPermissionGranted(requestCode, perms);
        }
    }

    /**
     * supported toolbar back click event
     */
    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this activity before the default up handling runs, so the toolbar back
        // arrow always ends this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    public Activity getActivity() {
        return this;
    }

    public abstract int getLayoutId();

    /**
     * Turns on the two-press exit in onBackPressed; it is off by default.
     */
    public void setDoubleBackToExit(boolean doubleBackToExit) {
        isDoubleBackExit = doubleBackToExit;
    }

    /**
     * Displays a short text message
     */
    public void showToastRes(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both branches build a non-cancelable MessageDialog; the title is set only when non-empty and
     * showNegativeButton controls the cancel button. The dialog is shown with TAG as its fragment
     * tag and reports clicks to listener.
     */
    public void showInputDialog(String title, String message,
                                boolean showNegativeButton, MessageDialog.Listener listener) {
        MessageDialog dialog;
        if (TextUtils.isEmpty(title)) {
            dialog = new MessageDialog.Builder().setMessage(message).setCancelable(false).setShowCancel(showNegativeButton).build();
        } else {
            dialog = new MessageDialog.Builder().setTitle(title).setMessage(message).setCancelable(false).setShowCancel(showNegativeButton).build();
        }
        dialog.setListener(listener);
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Returns true at once if all perms are already held. Otherwise it returns false and builds a
     * rationale dialog; confirm starts the request and cancel reports denied with null perms. The
     * builder's create shows the dialog.
     */
    public boolean checkAndRequestPermissions(int give_this_permission,
                                              final int requestPermissionCode, final PermissionCallback permissionCallback, String... perms) {
        boolean result = EasyPermissions.hasPermissions(this, perms);
        if (result) {
            return true;
        }
        ui.dialog.MessageDialog.Builder builder = new ui.dialog.MessageDialog.Builder(getActivity());
        // The confirm lambda passes give_this_permission on as the EasyPermissions rationale, so
        // one string serves as both dialog title and rationale.
        builder.setTitleRes(give_this_permission).setPositiveButtonRes(R.string.confirms_,
                (dialog, which) ->
                        onPermissionDialogConfirm(give_this_permission, requestPermissionCode, permissionCallback,
                                perms, dialog, which))
                .setNegativeButtonRes(R.string.s_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Because perms is null here, onPermissionDenied implementations
                                // must accept a null list.
                                permissionCallback.onPermissionDenied(requestPermissionCode, null);
                                dialog.dismiss();
                            }
                        }).create();
        return false;
    }

    /**
     * Set request permission dialog OK callback method
     *
     * @param rationaleRes          提示文本String res id
     * @param requestCode           请求码
     * @param callback              回调
     * @param perms                 请求权限数组
     * @param dialog                对话框
     * @param which                 按钮id
     */
    private void onPermissionDialogConfirm(int rationaleRes, int requestCode, PermissionCallback
            callback, String[] perms, DialogInterface dialog, int which) {
        // Goes through requestPermissionsWithCallback so the callback and permissions are stored
        // for the result handlers, then dismisses the dialog.
        requestPermissionsWithCallback(rationaleRes, requestCode, callback, perms);
        dialog.dismiss();
    }

    public void showLoading() {
        showLoadingMessage(null);
    }

    public void showLoadingRes(int msgRes) {
        showLoadingMessage(getString(msgRes));
    }

    /**
     * Nothing is shown once the activity is finishing. One ProgressDialog is created lazily and
     * reused, each call only replacing its message, and touches outside it do not cancel it.
     */
    public void showLoadingMessage(String msg) {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never created, is already hidden or the activity is
        // finishing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showSettingsDialog(@StringRes int title, @StringRes int msg, int requestCode) {
        // Stored so onActivityResult can recognise the return from the settings screen by this
        // code; only the latest code is kept.
        settingsRequestCode = requestCode;
        new AppSettingsDialog.Builder(this)
                .setTitle(title)
                .setRationale(msg)
                .setRequestCode(requestCode)
                .build()
                .show();
    }

    /**
     * is landscape
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // isLandscape starts false and changes only here, so it reflects just the orientation
        // changes delivered to this method; onBackPressed and resetOrientationDelayed read it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Toggle the screen orientation, then return to sensor orientation after 3 seconds
     */
    public void resetOrientationDelayed() {
        // Forces the opposite orientation now, then hands control back to the sensor after 3000 ms
        // through handler; onDestroy drops the pending task if the activity dies first.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate so the reset is in place before setContentView inflates
        // any text.
        resetFontScale(getResources());
        //Adding to the manager
        ActivityStack.getInstance().addActivity(this);

        //Init decor view
        initDecorView();

        //Data validation
        if (!isIntentValid(getIntent())) {
            // finish alone does not stop onCreate, hence the return; the activity stays in
            // ActivityStack until onDestroy removes it.
            finish();
            return;
        }

        //Set the layout
        int layoutResId = getLayoutId();
        // A layout id of 0 skips setContentView, bindViews, initData, initEvents and initContent,
        // so the activity does its own setup.
        if (layoutResId == 0) {
            return;
        }
        // setContentView must come before bindViews, because ButterKnife looks up views in the
        // inflated layout.
        setContentView(layoutResId);
        //Binding view
        bindViews(savedInstanceState);
        //Initialization data
        initData();
        //Init events
        initEvents();
        initContent();
    }

    @Override
    public void onDestroy() {
        // Removes every pending task, such as the delayed orientation reset, so none runs after
        // destruction; then the activity leaves ActivityStack and ButterKnife bindings are
        // released before super.
        handler.removeCallbacksAndMessages(null);
        ActivityStack.getInstance().removeActivity(this);
        // Null when onCreate returned before bindViews, through an invalid intent or layout id 0.
        if (unbinder != null) {
            //ButterKnife Unbinding
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.debug(TAG + "---onRequestPermissionsResult");
        // Hands the raw result to EasyPermissions, which splits it into onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Landscape Press Back Returns to Portrait
     */
    @Override
    public void onBackPressed() {
        // In landscape, back only flips the orientation through resetOrientationDelayed and never
        // closes the screen.
        if (isLandscape) {
            resetOrientationDelayed();
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Any attached BaseFragment whose useEventBus returns true consumes the back press, so
            // neither the exit logic nor the default back runs.
            if(fragments!=null&&fragments.size()>0){
                for (Fragment fragment : fragments) {
                    if(fragment instanceof BaseFragment){
                        if(((BaseFragment)fragment).useEventBus()){
                            return;
                        }
                    }
                }
            }
            //Non Landscape Rollback
            if (isDoubleBackExit) {
                // Two presses exit when the second comes within 2000 ms of the first: a press at
                // 10000 shows the toast and records the time, one at 11500 gives 1500, not above
                // 2000, and finishes every activity in ActivityStack. lastBackPressTime starts at
                // 0, so the first press always shows the toast.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, R.string.exit_press_agains_, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ActivityStack.getInstance().finishAll();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionCallback == null) {
            return;
        }
        // Matches the code last given to showSettingsDialog; other results are ignored here.
        if (requestCode == settingsRequestCode) { //If you return from the settings interface
            permissionCallback.onSettingsReturned();
        }
    }

    private int settingsRequestCode;

    /**
     * Check that the permission array is authorized
     */
    public boolean hasPermissions(String... perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    /**
     * ## hideStatusBar Hide the status bar
     */
    public void hideStatusBar() {
        // LAYOUT_FULLSCREEN with IMMERSIVE_STICKY lets content draw under the status bar;
        // FLAG_FULLSCREEN is added on every API level to hide the bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                            .SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
    }

    /**
     * ## showStatusBar Display the status bar
     */
    public void showStatusBar() {
        // Keeps LAYOUT_FULLSCREEN, drops the immersive flag, reapplies the status bar style and
        // clears FLAG_FULLSCREEN, which undoes hideStatusBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setupStatusBar();
        getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
    }

    /**
     * ## setWindowAlpha Sets the window alpha
     */
    public void setWindowAlpha(float alpha) {
        // The attributes object is edited and then set back, since changes reach the window only
        // through setAttributes.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //0.0-Transparent 1.0-Opaque
        wl.alpha = alpha;
        getWindow().setAttributes(wl);
    }
}
