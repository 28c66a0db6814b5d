/*
 * Groups static helpers around JPush push messaging and app state. initPush must run before
 * getRegistrationId, which caches the JPush registration ID in registrationId; registerUserPush
 * reads that cached ID, sends it to the web SDK and only logs whether the request succeeded. Other
 * helpers read the stored privacy consent flag, list the Activity classes declared in a package
 * manifest, test whether an activity or the app process is in the foreground, and map alarm type
 * codes to string resources through two index-aligned arrays.
 */
package app.push.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import cn.jpush.android.api.JPushInterface;

import com.Player.web.response.ResponseCommon;
import com.NorteNo.Realview.HaiqoraNativeConfig;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;

import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.util.LogUtils;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushUtils {
    /**
     * An empty value means no ID has been obtained yet, which makes getRegistrationId query JPush
     * again.
     */
    public static String registrationId = "";

    /**
     * 开启推送
     */
    public static void initPush(Context context) {
        LogUtils.log("\u5f00\u59cbinit \u6781\u5149push");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    /**
     * 获取极光token
     */
    public static String getRegistrationId() {
        // JPush is queried only while the cache is empty; if the query throws
        // IllegalArgumentException, the value stays empty and the next call tries again.
        if (TextUtils.isEmpty(registrationId)) {
            try {
                registrationId = JPushInterface.getRegistrationID(HaiqoraApplication.appContext);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        FileLogger.logRed("pushToken", "pushToken=" + registrationId);
        return registrationId;
    }

    /**
     * 注册推送
     */
    @SuppressLint("HandlerLeak")
    public static void registerUserPush(Context context) {
        getRegistrationId();
        // The network type argument is 2 on Wi-Fi and 1 otherwise, and the ID sent is whatever
        // getRegistrationId cached, which may be empty. The Handler binds to the calling thread's
        // Looper, so this must be called from a thread that has one, such as the main thread.
        WebSdkApi.getInstance().registerPush(1, NetworkUtils.isWifi(context) ? 2 : 1, registrationId, 1, 0, "jpush", 0,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Success is logged only when the response and its h field are non-null
                        // and h.e is 200; a null response or any other value logs failure.
                        ResponseCommon response = (ResponseCommon) msg.obj;
                        if (response != null
                                && response.h != null
                                && response.h.e == 200) {
                            FileLogger.logBlue("setUserPush", "\u8bbe\u7f6e\u7528\u6237\u63a8\u9001\u6210\u529f");

                        } else {

                            FileLogger.logBlue("setUserPush", "\u8bbe\u7f6e\u7528\u6237\u63a8\u9001\u5931\u8d25");

                        }

                    }
                });

    }

    public static boolean enabled = true;

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static boolean pushEnabled;

    public static boolean isPrivacyAgreed(Context context) {
        // Consent is read from the showPolicyPrivacy preferences file under the IS_AGREE key, and
        // is false when it was never stored.
        SharedPreferences section = context.getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE);
        return section.getBoolean("IS_AGREE", false);
    }

    public static void configure(Context context, HaiqoraNativeConfig nativeConfig) {
    }

    /**
     * 扫描清单中声明的所有activity
     */
    public static List<Class> findActivities(Context context, String pkg) {
        String msg = "";
        // Collects the class of each activity declared in the given package's manifest that loads
        // and extends Activity; an unknown package or a manifest with no activities yields an
        // empty list.
        List activities = new ArrayList();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().
                    getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            if (null != packageInfo.activities) {
                msg = "Found " + packageInfo.activities.length + " activity in the AndrodiManifest.xml";

                for (ActivityInfo activityInfo : packageInfo.activities) {
                    try {
                        // An entry whose class cannot be loaded is skipped instead of ending the
                        // scan.
                        Class clazz = Class.forName(activityInfo.name);
                        if (Activity.class.isAssignableFrom(clazz)) {
                            activities.add(clazz);
                            msg = activityInfo.name + "...OK";

                        }
                    } catch (ClassNotFoundException e) {
                        msg = "Class Not Found:" + activityInfo.name;
                    }
                }
                msg = "Filter out, left " + activities.size() + " activity," + Arrays.toString(activities.toArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return activities;
    }

    public static boolean isResumed(AppCompatActivity activity) {
        // True only when the lifecycle has reached RESUMED; the STARTED, CREATED and DESTROYED
        // states return false.
        return activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public static boolean isAppForeground(Context context) {

        ActivityManager mActivityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager
                .getRunningAppProcesses();
        // Only a process named exactly like the package counts, so processes with other names are
        // ignored; a null process list yields false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 告警类型
     */
    public static int[] alarmTypes = new int[]{
            2, 3, 11, 33, 50, 57, 58, 73
    };

    /**
     * Parallel to alarmTypes: the name at index i belongs to the code at alarmTypes[i], so both
     * arrays must keep the same order and length.
     */
    public static final int[] alarmTypeNames = new int[]{
            R.string.s_alarminfo_move,//2移动侦测
            R.string.s_alarminfo_video_cover,//3视频遮盖
            R.string.s_alarminfo_area_intrusion,//11区域入侵
            R.string.alarminfo_object_human,//33人体侦测
            R.string.message_type_50,
            R.string.message_type_57,
            R.string.message_type_58,
            R.string.message_type_73,
    };

    /**
     * Linear search through alarmTypes: type 11 sits at index 2 and returns
     * s_alarminfo_area_intrusion, while a code absent from the table, such as 99, returns
     * s_alarminfo_unkown.
     */
    public static int getAlarmTypeName(int type) {
        for (int i = 0; i < alarmTypes.length; i++) {
            if (alarmTypes[i] == type) {
                return alarmTypeNames[i];
            }
        }
        return R.string.s_alarminfo_unkown;
    }

    public static String getAlarmTypeText(Context context, int type) {
        // A null context returns an empty string instead of attempting a resource lookup.
        if (context == null) {
            return "";
        }
        int resId = getAlarmTypeName(type);
        return context.getString(resId);
    }
}
