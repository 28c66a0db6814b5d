/*
 * Checks and requests runtime permissions for camera, audio recording, storage and location, and
 * reads whether system location is switched on. Each check compares
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Each request method runs that check
 * first and calls ActivityCompat.requestPermissions only when the permission is missing. The
 * answer then arrives in the Activity's permission-result callback under the given request code.
 */
package app.client;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Silences the lint warning about newer API constants such as LOCATION_MODE, which
 * isLocationEnabled reads only behind an SDK version check.
 */
@SuppressLint("InlinedApi")
public class PermissionUtil {
    /**
     * 判断是否拥有相机权限
     */

    public static boolean hasCameraPermission(Context context) {
        int per= ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        return per == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断定位权限是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        // From KitKat on, the single LOCATION_MODE setting is read and any mode other than off
        // counts as enabled, while a missing setting gives false. Older systems keep allowed
        // providers in a comma-separated string, so any non-empty string means enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 判断是否有录音权限
     */
    public static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否有读写权限
     */
    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否有定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求相机权限
     */
    public static void requestCameraPermission(final Context context, final int mRequestCode) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (!(hasCameraPermission == PackageManager.PERMISSION_GRANTED)) {
            String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
            // The context must be an Activity or this cast throws ClassCastException; the same
            // holds for every request method here.
            ActivityCompat.requestPermissions((Activity) context, mPermissionList, mRequestCode);
        }
    }

    /**
     * 请求录音权限
     */
    public static void requestRecordAudioPermission(final Context context, final int mRequestCode) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            String[] mPermissionList = new String[]{Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions((Activity) context, mPermissionList, mRequestCode);
        }

    }

    /**
     * 请求读写存储权限
     */
    public static void requestStoragePermission(final Context context, final int mRequestCode) {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write permission is checked, but read and write are requested together.
        if (!(hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED)) {
            // 没有写文件权限，去申请读写文件权限
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions((Activity) context, mPermissionList, mRequestCode);
        }
    }

    /**
     * 请求位置权限
     */
    public static void requestLocationPermission(final Context context, final int mRequestCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Grant state is judged by fine location alone, while coarse location and Wi-Fi state are
        // requested alongside it.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
            ActivityCompat.requestPermissions((Activity) context, mPermissionList, mRequestCode);
        }
    }
}
