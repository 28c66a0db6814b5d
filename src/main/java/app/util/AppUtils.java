/*
 * Static helpers for device and app identity, index letters for name lists, UTF-8 text-file
 * storage of the native config as JSON, alarm notify lookup and QR-code bitmaps. loadConfig and
 * saveConfig go through readTextFile and writeTextFile. Both file helpers require the parent
 * directory to pass FileUtil.isDirReady and create the file when it is missing. Most helpers
 * report failure by returning an empty string, false, null or a default object rather than
 * throwing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.Player.Source.TAlarmSetInfor;
import com.NorteNo.Realview.HaiqoraNativeConfig;
import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.player.PlayerConstants;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;

public class AppUtils {

    /**
     * Side length in pixels requested from the encoder and used for the pixel array and the
     * bitmap.
     */
    private static final int QR_WIDTH = 400, QR_HEIGHT = 400;


    /**
     * Returns Settings.Secure.ANDROID_ID; the TelephonyManager is fetched but never used, so no
     * phone permission is read here.
     */
    public static String getAndroidId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String secureId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return secureId;
    }

    /**
     * Maps a name to its index letter; empty or null input, or a first character that is neither
     * handled by Pinyin.isChinese nor a Latin letter, gives "#".
     */
    public static String getIndexLetter(String pinyin) {
        String index;
        if (TextUtils.isEmpty(pinyin) || pinyin.length() <= 0) {
            index = "#";
        } else if (Pinyin.isChinese(pinyin.charAt(0))) {
            // When Pinyin.isChinese accepts the first character, the letter is the first character of Pinyin.toPinyin's
            // result for it.
            index = Pinyin.toPinyin(pinyin.charAt(0)).substring(0, 1);
        } else {
            String temp = pinyin.substring(0, 1);
            // The one-character string matches only an ASCII letter, kept in its case: "apple"
            // gives "a", "Zoe" gives "Z", "3d" gives "#".
            if (temp.matches("^[a-zA-Z]*")) {
                index = temp;
            } else {
                index = "#";
            }
        }
        return index;
    }

    public static String getVersionWithPrefix(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves name as "" and the result is "v"; a null versionName becomes
        // "vnull" through string concatenation.
        return "v" + name;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" only when the lookup throws; otherwise it returns whatever versionName holds.
        return name;
    }

    public static HaiqoraNativeConfig loadConfig(String path) {
        HaiqoraNativeConfig config = null;
        String jsonStr = readTextFile(path);
        // Empty text, including the empty file readTextFile creates for a missing path, skips
        // parsing and falls through to a default config.
        if (!TextUtils.isEmpty(jsonStr)) {
            config = JSON.parseObject(jsonStr, HaiqoraNativeConfig.class);
            String logText = "readNodeList size:" + config.toString();
        }
        // Keeps the result non-null for callers: a null parse result or unreadable text both yield
        // a fresh HaiqoraNativeConfig.
        if (config == null) {
            config = new HaiqoraNativeConfig();
        }
        return config;
    }

    /**
     * 读文本文件
     */
    public static String readTextFile(String pathFilename) {
        StringBuilder sb = new StringBuilder();
        File file = new File(pathFilename);
        try {
            // The parent directory is everything before the last '/'; a path with no '/' makes
            // substring throw, and the catch below turns that into an empty result.
            String dir = pathFilename.substring(0, pathFilename.lastIndexOf('/'));
            if (!FileUtil.isDirReady(dir)) {
                return "";
            }
            // Reading a missing file creates it empty, so a first read leaves a zero-length file
            // behind and returns "".
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = "";
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators and none are added back, so lines "a" and "b"
                // come back as "ab".
                sb.append(line);
            }
        } catch (Exception e) {
            System.out.println("读取记录出错");
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean hasNotify(Context mContext, TAlarmSetInfor alarmSetInfor, String param) {
        if (alarmSetInfor != null && !TextUtils.isEmpty(param) && alarmSetInfor.notifies != null) {
            for (int i = 0; i < alarmSetInfor.notifies.length; i++) {
                // Matches only entries of type PlayerConstants.NOTIFY_TYPE whose notify_param
                // equals param exactly; the first match returns true.
                if (alarmSetInfor.notifies[i].notify_type == PlayerConstants.NOTIFY_TYPE && param.equals(alarmSetInfor.notifies[i].notify_param)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean saveConfig(HaiqoraNativeConfig config, String path) {
        String jsonStr = "";
        // A null config serializes to "", which writeTextFile treats as a request to delete the
        // file.
        if (config != null) {
            jsonStr = JSON.toJSONString(config);
        }
        boolean isSuccess = writeTextFile(path, jsonStr);
        return isSuccess;
    }

    /**
     * 写文本文件，内容为空时删除文件
     */
    public static boolean writeTextFile(String pathFilename, String content) {
        File file = new File(pathFilename);
        try {
            String dir = pathFilename.substring(0, pathFilename.lastIndexOf('/'));
            if (!FileUtil.isDirReady(dir)) {
                return false;
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Empty content removes the file just found or created, and the method still returns
            // true whether or not the delete succeeded.
            if (TextUtils.isEmpty(content)) {
                file.delete();
            } else {
                OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                BufferedWriter bw = new BufferedWriter(osw);
                bw.write(content);
                bw.close();
            }
        } catch (Exception e) {
            // Any exception, including one from a path without '/', makes the method report false.
            System.out.println("保存记录出错");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static Bitmap createQrCode(String val) {
        Bitmap mBitmap = null;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            // Null or empty input returns null before any encoding takes place.
            if (val == null || "".equals(val) || val.length() < 1) {
                return null;
            }
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            // This first encode, without hints, is used only for the size printed below; the
            // pixels come from the second encode.
            BitMatrix martix = writer.encode(val, format, QR_WIDTH, QR_HEIGHT);

            System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());

            //二维矩阵转为一维像素数组（一直横着排）
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");


            // The character-set hint makes the encoder take the text's bytes as UTF-8.
            BitMatrix bitMatrix = new QRCodeWriter().encode(val,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // Pixels are stored row by row: point x=5, y=2 lands at index 2 * 400 + 5 = 805. Set
            // modules become opaque black and all others opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }

            mBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);

            mBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            e.printStackTrace();
        }


        return mBitmap;
    }
}
