/*
 * Small file helpers: a directory check that creates the path when it is missing, a copy of a file
 * array sorted by name, and a PNG writer that runs the directory check before it opens its stream.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Local file helpers for snapshots, recordings and saved pictures.
 */
public class FileUtil {

    /** True when the directory exists or could be created. */
    public static boolean isDirReady(String dir) {
        File file = new File(dir);
        // isDirectory is tried first, so an existing folder needs no mkdirs call; mkdirs returns
        // false when it fails or when a plain file already sits at that path.
        return file.isDirectory() || file.mkdirs();
    }

    /** The files ordered by name, so channel pictures come in channel order. */
    public static File[] sortFiles(File[] files) {
        // Only the clone is sorted, so the caller's array keeps its order; names compare character
        // by character, so "ch10.png" sorts before "ch2.png".
        File[] sorted = files.clone();
        Arrays.sort(sorted, (a, b) -> a.getName().compareTo(b.getName()));
        return sorted;
    }

    /** Writes the bitmap as a PNG named name into dir. */
    public static void saveBitmap(Bitmap bitmap, String name, String dir) {
        if (!isDirReady(dir)) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
