package app.core;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import i.a.a.a.c_2;
import i.a.a.e.p;
import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {

    public static String zipPathOf(File src, String dstPath) {
        // The default is a sibling archive: "dir" gives "dir.zip", "a.txt" gives "a.zip".
        if (dstPath == null) {
            if (src.isDirectory()) {
                dstPath = src.getParent() + File.separator + src.getName() +".zip";
            } else {
                // A file name without a dot makes lastIndexOf return -1, and substring then
                // throws.
                String tarName = src.getName().substring(0, src.getName().lastIndexOf("."));
                dstPath = src.getParent() + File.separator + tarName +".zip";
            }
        }
        return dstPath;
    }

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

        p parms = new p();
        parms.v(8);
        parms.u(5);
        // Only a non-null password enables encryption; an empty string still sets it.
        if (password != null) {
            parms.x(true);
            parms.y(0);
            parms.D(password.toCharArray());
        }
        try {
            c_2 zipFile = new c_2(dstPath);
            if (source.isDirectory()) {
                // When rootDir is false, the children are added first and then the directory
                // itself is added as well.
                if (!rootDir) {
                    File[] files = source.listFiles();
                    ArrayList<File> fs = new ArrayList<>();
                    Collections.addAll(fs,files);
                    zipFile.b(fs, parms);
                }
                zipFile.c(source, parms);
            } else {
                zipFile.a(source, parms);
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    public static void appendToZip(String sourceFileName, String resFileName, String dstPath, String password) {
        File source = new File(sourceFileName);
        dstPath = zipPathOf(source, dstPath);

        p parms = new p();
        parms.v(8);
        parms.u(5);
        if (password != null) {
            parms.x(true);
            parms.y(0);
            parms.D(password.toCharArray());
        }
        try {
            c_2 zipFile = new c_2(dstPath);
            if (source.isDirectory()) {
                zipFile.c(source, parms);
            }
            if (!TextUtils.isEmpty(resFileName)) {
                File res = new File(resFileName);
                if (res.isDirectory()) {
                    zipFile.c(res, parms);
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }


    public static String zipPair(String resName, String csvName, String dstPath, String password) {
        File res = new File(resName);
        File csvFile = new File(csvName);
        dstPath = zipPathOf(res, dstPath);

        p parms = new p();
        parms.v(8);
        parms.u(5);
        if (password != null) {
            parms.x(true);
            parms.y(0);
            parms.D(password.toCharArray());
        }
        try {
            c_2 zipFile = new c_2(dstPath);
            zipFile.a(res, parms);
            zipFile.a(csvFile,parms);
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
        return dstPath;
    }

    public void unzip(File source, String dstPath, String password) throws ZipException {
        c_2 zipFile = new c_2(source);
        // The archive is validated before any output directory is created.
        if (!zipFile.H()) {
            throw new ZipException("压缩文件不合法，可能已经损坏！");
        }

        File dir = new File(dstPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (zipFile.E()) {
            // A null password throws here when the archive is encrypted.
            zipFile.P(password.toCharArray());//设置密码
        }
        zipFile.o(dstPath);
    }
}
