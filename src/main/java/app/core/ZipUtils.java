/*
 * Creates, extends and extracts zip archives with zip4j, using deflate (method 8) at level 5 and
 * optional password encryption for every added entry. When no destination is given, zipPathOf
 * names the archive after the source and places it beside it. Each static method opens or creates
 * that archive and adds entries, printing and swallowing any ZipException; unzip instead throws
 * it.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {

    /**
     * A null dstPath becomes parent/name.zip for a directory, or
     * parent/name-without-last-extension.zip for a file, so /a/b/log.txt gives /a/b/log.zip. A
     * given dstPath is returned unchanged.
     */
    public static String zipPathOf(File src, String dstPath) {
        if (dstPath == null) {
            if (src.isDirectory()) {
                dstPath = src.getParent() + File.separator + src.getName() +".zip";
            } else {
                // A file name without a dot is used whole.
                int dot = src.getName().lastIndexOf(".");
                String tarName = dot < 0 ? src.getName() : src.getName().substring(0, dot);
                dstPath = src.getParent() + File.separator + tarName +".zip";
            }
        }
        return dstPath;
    }

    /**
     * A path ending in the separator is taken as the directory itself; otherwise everything before
     * the last separator is created.
     */
    private static void ensureDirectory(String dstPath) {
        File dir = null;
        if (dstPath.endsWith(File.separator)) {
            dir = new File(dstPath);
        } else {
            dir = new File(dstPath.substring(0, dstPath.lastIndexOf(File.separator)));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void zipFile(String sourceFileName, String dstPath, boolean rootDir,String password) {
        File source = new File(sourceFileName);
        dstPath = zipPathOf(source, dstPath);

        ZipParameters parms = new ZipParameters();
        parms.setCompressionMethod(8);
        parms.setCompressionLevel(5);
        if (password != null) {
            parms.setEncryptFiles(true);
            // With a non-null password, every added entry is encrypted; method 0 is zip4j's
            // standard zip encryption.
            parms.setEncryptionMethod(0);
            parms.setPassword(password.toCharArray());
        }
        try {
            ZipFile zipFile = new ZipFile(dstPath);
            if (source.isDirectory()) {
                // When rootDir is false, only the children are added; otherwise the directory
                // itself is added.
                if (!rootDir) {
                    // Each top-level child is added on its own; listFiles gives no ordering
                    // guarantee, so the order of entries can vary.
                    File[] files = source.listFiles();
                    ArrayList<File> fs = new ArrayList<>();
                    Collections.addAll(fs,files);
                    zipFile.addFiles(fs, parms);
                } else {
                    zipFile.addFolder(source, parms);
                }
            } else {
                zipFile.addFile(source, parms);
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    public static void appendToZip(String sourceFileName, String resFileName, String dstPath, String password) {
        File source = new File(sourceFileName);
        // The default archive path comes from sourceFileName only, and resFileName is added to
        // that same archive.
        dstPath = zipPathOf(source, dstPath);

        ZipParameters parms = new ZipParameters();
        parms.setCompressionMethod(8);
        parms.setCompressionLevel(5);
        if (password != null) {
            parms.setEncryptFiles(true);
            parms.setEncryptionMethod(0);
            parms.setPassword(password.toCharArray());
        }
        try {
            ZipFile zipFile = new ZipFile(dstPath);
            if (source.isDirectory()) {
                zipFile.addFolder(source, parms);
            } else if (source.isFile()) {
                zipFile.addFile(source, parms);
            }
            if (!TextUtils.isEmpty(resFileName)) {
                File res = new File(resFileName);
                if (res.isDirectory()) {
                    zipFile.addFolder(res, parms);
                } else if (res.isFile()) {
                    zipFile.addFile(res, parms);
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the archive path on success, or null if zip4j throws; the default archive name is
     * derived from resName.
     */
    public static String zipPair(String resName, String csvName, String dstPath, String password) {
        File res = new File(resName);
        File csvFile = new File(csvName);
        dstPath = zipPathOf(res, dstPath);

        ZipParameters parms = new ZipParameters();
        parms.setCompressionMethod(8);
        parms.setCompressionLevel(5);
        if (password != null) {
            parms.setEncryptFiles(true);
            parms.setEncryptionMethod(0);
            parms.setPassword(password.toCharArray());
        }
        try {
            ZipFile zipFile = new ZipFile(dstPath);
            zipFile.addFile(res, parms);
            zipFile.addFile(csvFile,parms);
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
        return dstPath;
    }

    /**
     * Unlike the static methods, this is an instance method and lets ZipException propagate. The
     * destination directory is created if it is missing, and the password is applied only when the
     * archive reports that it is encrypted.
     */
    public void unzip(File source, String dstPath, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(source);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法，可能已经损坏！");
        }

        File dir = new File(dstPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(password.toCharArray());//设置密码
        }
        zipFile.extractAll(dstPath);
    }
}
