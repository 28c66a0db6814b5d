/*
 * Checks external storage and builds a grid thumbnail for a device with several channels: picture
 * files are decoded one at a time and drawn into the cells of one RGB565 bitmap whose cell size
 * comes from the first readable picture. The grid is then written back as a JPEG under the given
 * name and also returned.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * External storage state and the thumbnail pictures kept on it.
 */
public class SdCardUtil {

    /** True when external storage is mounted and writable. */
    public static boolean isMounted() {
        // MEDIA_MOUNTED is the read-write state; read-only storage reports another state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Decodes a picture file; null when it cannot be read. */
    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Draws the channel pictures of a DVR into one grid picture (as many cells as the DVR has
     * channels, at most chCount pictures) and stores it as fileName. fileName itself, which lies in
     * the same folder, is not taken as a channel picture. Returns null when no picture could be
     * read.
     */
    public static Bitmap combineBitmaps(File[] files, String fileName, int chCount) {
        // At least one cell, so a chCount of zero or less still gives a 1x1 grid.
        int cells = Math.max(chCount, 1);
        // The grid is kept as square as possible: chCount 6 gives ceil(sqrt 6) = 3 columns and
        // (6+2)/3 = 2 rows; chCount 5 also gives 3x2, leaving one cell black.
        int columns = (int) Math.ceil(Math.sqrt(cells));
        int rows = (cells + columns - 1) / columns;
        Bitmap combined = null;
        Canvas canvas = null;
        int cellWidth = 0;
        int cellHeight = 0;
        int index = 0;
        for (File file : files) {
            // Stops once every cell is filled; later files are not decoded.
            if (index >= cells) {
                break;
            }
            // Paths are compared in absolute form, so a relative fileName still matches its own
            // file in the folder.
            if (file.getAbsolutePath().equals(new File(fileName).getAbsolutePath())) {
                continue;
            }
            Bitmap bitmap = decodeBitmap(file.getAbsolutePath());
            // An unreadable file takes no cell, so the pictures after it move up one place.
            if (bitmap == null) {
                continue;
            }
            if (combined == null) {
                // The first picture gives the cell size.
                cellWidth = bitmap.getWidth();
                cellHeight = bitmap.getHeight();
                // Every later picture is scaled into this cell size, whatever its own size;
                // RGB_565 uses two bytes a pixel.
                combined = Bitmap.createBitmap(cellWidth * columns, cellHeight * rows, Bitmap.Config.RGB_565);
                canvas = new Canvas(combined);
            }
            // Cells fill row by row: index 4 in a 3-column grid is column 1 of row 1, so left is
            // cellWidth and top is cellHeight.
            int left = (index % columns) * cellWidth;
            int top = (index / columns) * cellHeight;
            canvas.drawBitmap(bitmap, null, new Rect(left, top, left + cellWidth, top + cellHeight), null);
            // Each source is recycled as soon as it is drawn, so only one decoded picture is held
            // beside the grid.
            bitmap.recycle();
            index++;
        }
        if (combined == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            // A write failure is only printed; the grid bitmap is returned anyway.
            combined.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return combined;
    }
}
