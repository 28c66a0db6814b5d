/*
 * Formats a byte count as text in binary units, with 1024 per step. It picks the largest unit the
 * value reaches and shows one decimal place for every unit above plain bytes.
 */
package app.core;

import android.annotation.SuppressLint;

public class FileSizeFormatter {

    private static final long BYTES_PER_KB = 1024L;

    private static final long BYTES_PER_MB = 1024L * 1024L;

    private static final long BYTES_PER_GB = 1024L * 1024L * 1024L;

    private static final long BYTES_PER_TB = 1024L * 1024L * 1024L * 1024L;

    /**
     * 将字节大小转换为人类可读的文件大小格式（B/KB/MB/GB/TB）
     * @param size 文件大小（字节）
     * @return 格式化后的文件大小字符串
     */
    @SuppressLint("DefaultLocale")
    public static String formatSize(long size) {
        if (size < BYTES_PER_KB) {
            return size + " B";
        } else if (size < BYTES_PER_MB) {
            // 1536 bytes gives 1.5 KB. The default locale decides the decimal separator, and
            // negative sizes fall into the plain-bytes branch.
            return String.format("%.1f KB", (double) size / BYTES_PER_KB);
        } else if (size < BYTES_PER_GB) {
            return String.format("%.1f MB", (double) size / BYTES_PER_MB);
        } else if (size < BYTES_PER_TB) {
            return String.format("%.1f GB", (double) size / BYTES_PER_GB);
        } else {
            return String.format("%.1f TB", (double) size / BYTES_PER_TB);
        }
    }

    /**
     * 示例用法
     */
    public static void printExample(String[] args) {
        // 1610612736 is 1.5 × 1024³, so this prints 1.5 GB.
        System.out.println("文件大小: " + formatSize(1610612736L)); // 1.5GB
    }
}
