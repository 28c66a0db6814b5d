/*
 * Static helpers for a camera app. They pack ints and shorts into byte arrays and read them back
 * in little- or big-endian order, copy and index byte ranges, format a kbit/s rate and a
 * millisecond time for display, and check whether external storage is mounted. A nested dialog
 * click listener finishes a given Activity. AppUtils itself keeps no state, so each method depends
 * only on its arguments.
 */
package app.camera.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;

/*
 * APP的工具类，提供android用到的APP设计常用的控制语句的集合
 */
public class AppUtils {
    /*
     * 根据传入的字节数据，转以得到以小端模式表达的整型数值
     * bytes 传入的字节数据
     * return 转换后得到的int值
     */
    public static int readIntLE(byte[] bytes)
    {
        int temp = 0;
        // Walks from bytes[3] down to bytes[0], shifting the total left one byte each step, so
        // bytes[0] ends up lowest: {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513. The array needs at
        // least four bytes.
        for (int i = 3; i >= 0; --i) {
            temp = (temp << 8) | (((int)bytes[i]) & 0xff);
        }
        return temp;
    }

    /*
     * 提供格式化的时间，格式为 分:秒（分钟为总分钟数）
     */
    /** Formats a rate in kbit/s, e.g. 512 gives "512Kb/s" and 2048 gives "2.0Mb/s". */
    public static String formatSpeed(int kbps) {
        if (kbps >= 1024) {
            // Locale.US keeps '.' as the decimal separator whatever the device locale, so 1536
            // gives "1.5Mb/s".
            return String.format(java.util.Locale.US, "%.1fMb/s", kbps / 1024.0);
        }
        return kbps + "Kb/s";
    }

    public static String formatTime(int iTime) {
        String sTimeText = "";
        int hour = iTime / 3600000;
        int min = iTime / 60000;
        // Taking % 3600000 and then % 60000 leaves the milliseconds within the current minute, and
        // / 1000 drops the milliseconds.
        int sec = (iTime % 3600000 % 60000) / 1000;
        if (hour < 10)
            sTimeText = "0" + String.valueOf(hour);
        else
            sTimeText = String.valueOf(hour);

        // The hour text built above is replaced here, so the result is total minutes and seconds:
        // 3725000 ms gives hour 1, min 62 and sec 5, and the method returns "62:05".
        if (min < 10)
            sTimeText = "0" + String.valueOf(min);
        else
            sTimeText = String.valueOf(min);

        if (sec < 10)
            sTimeText += ":0" + String.valueOf(sec);
        else
            sTimeText += ":" + String.valueOf(sec);

        return sTimeText;
    }

    /*
     * 将传入的整型值，反转后得到一个新值
     */
    public static int reverseBytesInt(int v)
    {
	byte[] bTemp = new byte[4];
	bTemp[0] = (byte) (v & 0xff);
	bTemp[1] = (byte) ((v & 0xff00) >> 8);
	bTemp[2] = (byte) ((v & 0xff0000) >> 16);
	bTemp[3] = (byte) ((v & 0xff000000) >> 24);

	// Masking each byte with 0xff stops sign extension, and the four bytes sit in separate bit
	// lanes, so + acts like OR: 0x12345678 gives 0x78563412.
	return ((bTemp[0] & 0xff) << 24) + ((bTemp[1] & 0xff) << 16) + ((bTemp[2] & 0xff) << 8) + (bTemp[3] & 0xff);
    }

    /*
     * 将传入的整型值，放入一个新的字节数组中返回
     */
    public static byte[] intToBytes(int v) {
	byte[] bTemp = new byte[4];
	bTemp[3] = (byte) (v & 0xff);
	bTemp[2] = (byte) ((v & 0xff00) >> 8);
	bTemp[1] = (byte) ((v & 0xff0000) >> 16);
	bTemp[0] = (byte) ((v & 0xff000000) >> 24);
	// The bytes are laid out big-endian first and then reversed, so 0x01020304 gives {0x04, 0x03,
	// 0x02, 0x01}, the little-endian layout that readIntLE reads back.
	byte[] bTemp2 = { bTemp[3], bTemp[2], bTemp[1], bTemp[0] };
	return bTemp2;
    }

    /*
     * 将传入的短整型值，放入一个新的字节数组中返回
     */
    public static byte[] shortToBytes(short v) {
	byte[] bTemp = new byte[2];
	bTemp[1] = (byte) (v & 0xff);
	bTemp[0] = (byte) ((v & 0xff00) >> 8);
	// The result is little-endian: 0x1234 gives {0x34, 0x12}.
	byte[] bTemp2 = { bTemp[1], bTemp[0] };
	return bTemp2;
    }


    public static void finishActivity(Activity activity) {
	activity.finish();
    }

    /*
     * 点击时结束给定的Activity
     */
    public static class FinishOnClickListener implements
	    DialogInterface.OnClickListener {

	private Activity activity;

	public FinishOnClickListener(Activity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // The Activity finishes whichever button was pressed, and the dialog argument is not used.
	    finishActivity(activity);
	}
    }


    /*
     * 从给定的字节数组中，复制得到给定长度的新数组
     * sourceStr 给定的字节数组
     * start 开始的索引
     * len 给定的长度
     * return 新的字节数组
     */
    public static byte[] copyRange(byte[] sourceStr, int start, int len) {
	// A len of 0 gives an empty array, and a start + len past the end of sourceStr throws
	// ArrayIndexOutOfBoundsException.
	byte newTemp[] = new byte[len];
	int j = 0;
	for (int i = start; i < start + len; i++) {
	    newTemp[j] = sourceStr[i];
	    j++;
	}
	return newTemp;
    }

    /*
     * 从给定的字节数组中，得到指定索引处的值
     * sourceStr 给定的字节数组
     * index 给定的字节数组的索引
     * byteArrayLen 给定的字节数组的长度，此参数没有实际使用
     * return 指定索引处的值
     */
    public static byte byteAt(byte[] sourceStr, int index, int byteArrayLen) {
	return sourceStr[index];
    }


    /*
     * 从给定的字节数组中，得到指定索引处的值
     * sourceStr 给定的字节数组
     * index 给定的字节数组的索引
     * byteArrayLen 给定的字节数组的长度，此参数没有实际使用
     * return 指定索引处的值
     */
    public static char charAt(byte[] sourceStr, int index, int byteArrayLen) {
	// The byte is sign-extended, so the values 0x80 to 0xFF map to the chars U+FF80 to U+FFFF.
	return (char) sourceStr[index];
    }

    /*
     * 从给定的字节数组中，转以得到int值
     * source 给定的字节数组
     * start 开始的索引
     * bytes 要转以的字节个数
     * return 转换后得到的int值
     */
    public static int readIntAt(byte[] source, int start, int bytes)
    {
	int n = 0;
	for(int i=0, j=start; j<start+bytes; i++, j++) {
	    // Little-endian: byte i fills bits i*8 and up, so bytes 2 over {0x34, 0x12} gives 4660
	    // (0x1234).
	    n += (((int)source[j]) & 0xff) << (i*8);
    }
    return n;
    }

    /*
     * 从给定的字节数组中，转以得到short整型值
     * source 给定的字节数组
     * start 开始的索引
     * bytes 要转以的字节个数
     * return 转换后得到的short值
     */
    public static short readShortAt(byte[] source, int start, int bytes)
    {
	short n = 0;
	for(int i=0, j=start; j<start+bytes; i++, j++) {
	    // The compound += narrows back to short and keeps only the low 16 bits, so bytes 2 over
	    // {0xFF, 0xFF} gives -1.
	    n += (((int)source[j]) & 0xff) << (i*8);
    }
    return n;
    }

    /*
     * 判断手机的SD卡是否挂载
     * return 是否挂载了SD
     */
    public static boolean isSdCardMounted() {
        String stroageState = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and every other state return false.
        if (!stroageState.equals(Environment.MEDIA_MOUNTED)) {
                return false;
        } else {
                return true;
        }
    }

    /*
     * 将整型值按大端顺序放入字节数组
     */
    public static byte[] intToByteArray(int value)
    {
	// Big-endian, the reverse of intToBytes: 0x01020304 gives {0x01, 0x02, 0x03, 0x04}.
	byte[] byte_src = new byte[4];
	byte_src[3] =  (byte)  (value & 0x000000FF);
	byte_src[2] =  (byte) ((value & 0x0000FF00) >> 8);
	byte_src[1] =  (byte) ((value & 0x00FF0000) >> 16);
	byte_src[0] =  (byte) ((value & 0xFF000000) >> 24);
	return byte_src;
    }

}
