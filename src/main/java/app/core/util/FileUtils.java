/*
 * Walks an album folder recursively to build media entries for dated snapshots and MP4 recordings.
 * It also deletes album files, one at a time or as a batch on a background thread. A batch reports
 * its outcome on the UI thread through a callback. listFiles appends to the caller's list and
 * returns that same list; deleteFiles calls deleteFile for each path.
 */
package app.core.util;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.belmero.yuzhiconnect.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account.Callbacks;
import app.util.DeviceRequest;
import async.runner.core.base.ui.UiHandler;
import async.runner.core.base.ui.callback.Action;

/**
 * The album's local files: listing the saved snapshots and recordings, and deleting them.
 */
public class FileUtils {

    /**
     * Adds every snapshot (.jpeg/.jpg/.png) and recording (.mp4) found under dir, its subfolders
     * included, to list and returns it. Only files named from their date (yyyyMMdd...) are taken;
     * a recording gets its thumbnail and is marked as a video.
     */
    public static ArrayList<HaiqoraMultiMediaBean> listFiles(ArrayList<HaiqoraMultiMediaBean> list, String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing, is not a folder, or cannot be read; the list
        // then comes back unchanged.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are walked depth first, so their files land in the list before the
                // rest of this folder's files, in the order the file system returns them.
                listFiles(list, file.getAbsolutePath());
                continue;
            }
            String name = file.getName().toLowerCase();
            // The lower-cased name must start with eight digits: "12345678_a.jpg" is kept and
            // "img_1.jpg" is skipped. Because of the lower-casing, the extension checks below
            // ignore case.
            if (name.length() < 8 || !name.substring(0, 8).matches("\\d{8}")) {
                continue;
            }
            if (name.endsWith(".mp4")) {
                list.add(new HaiqoraMultiMediaBean(file.getAbsolutePath(),
                        ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND)));
            } else if (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png")) {
                list.add(new HaiqoraMultiMediaBean(file.getAbsolutePath()));
            }
        }
        return list;
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A file that was already missing counts as deleted, so deleting the same path twice still
        // reports success.
        return file.delete() || !file.exists();
    }

    /**
     * Deletes the files off the main thread, then answers on the main thread: the "deleted" string
     * resource on success, or the failure text when any file stayed.
     */
    public static void deleteFiles(final Context context, final List<String> paths,
                                   final Callbacks.SimpleCallback<Integer, String> callback) {
        DeviceRequest.runAsync(new Runnable() {
            @Override
            public void run() {
                boolean allDeleted = true;
                for (String path : paths) {
                    // With &=, the loop keeps deleting the remaining paths after a failure, but
                    // one file that stays makes the whole batch report failure.
                    allDeleted &= deleteFile(path);
                }
                final boolean success = allDeleted;
                UiHandler.post(new Action() {
                    @Override
                    public void call() {
                        if (success) {
                            callback.onSuccess(R.string.delete_s_success);
                        } else {
                            callback.onFailure(context.getString(R.string.delete_s_failed));
                        }
                    }
                });
            }
        });
    }
}
