/*
 * Lists recorded videos from the record root and lets the user play or share them. A tap opens the
 * local player with the file's parent folder name and path. Sharing turns each checked file into a
 * content Uri, through MediaStore on Android 10 and up or FileProvider below. One Uri is sent
 * through a send chooser; with none nothing happens, and with more than one a toast is shown.
 */
package app.ui.list;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.main.HaiqoraMediaFragment;
import com.belmero.yuzhiconnect.view.realview.HaiqoraLocalVideoPlayActivity;

import app.model4.ModeHolder;
import app.util.NodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFragment extends HaiqoraMediaFragment {
    @Override
    public String getMediaDirectory() {
        return NodeUtils.getRecordRoot();
    }

    /**
     * Returns the second-to-last path segment: "/a/b/c.mp4" splits into "", "a", "b", "c.mp4",
     * giving "b". A path without a slash makes the index -1, which throws and is caught, so "" is
     * returned.
     */
    private String getFolderName(String path) {
        String folderName = "";
        try {
            String[] strings = path.split("/");
            folderName = strings[strings.length - 2];
        } catch (Exception ex) {

        }

        return folderName;
    }

    /**
     * On Android 10 and up, a new video row is inserted under Movies/Folder, the file's bytes are
     * copied into it, and IS_PENDING is then set to 0, so each call makes a new copy. Below that,
     * the Uri comes from a FileProvider whose authority is the package name plus ".FileProvider".
     */
    public static Uri getShareUri(Context context, File file) {
        Uri fileUri = null;
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, "Movies/Folder");
            values.put(MediaStore.Files.FileColumns.TITLE,       file.getName());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME,       file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE,          "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis()/1000);
            fileUri = context.getContentResolver()
                    .insert(MediaStore.Video.Media
                            .getContentUri(
                                    MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            try {
                ParcelFileDescriptor pfd = context.getContentResolver().
                        openFileDescriptor(fileUri, "w");
                FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                FileInputStream fin = new FileInputStream(file);

                // Copies the file in 8 KB chunks until read reports the end of the file.
                byte[] buf = new byte[8192];
                int len;
                while ((len = fin.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }

                fos.close();
                fin.close();
                pfd.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The values are cleared so that the update sets only IS_PENDING to 0.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(fileUri, values, null, null);

        } else {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        }

        return fileUri;
    }
    @Override
    public void onShareMedia(List<HaiqoraMultiMediaBean> checkedBeanList) {
        List<Uri> uris = new ArrayList<>();

        // Every checked file is converted before the count check below, so on Android 10 and up
        // each one is copied into MediaStore even when sharing is then refused.
        for (HaiqoraMultiMediaBean b : checkedBeanList) {
            if (b.isCheck()) {
                File file =  new File(b.getPath());
                // Below API 24 a file Uri is used, since FileProvider is not required there.
                Uri uri = Build.VERSION.SDK_INT >= 24 ? getShareUri(getContext(), file) : Uri.fromFile(file);
                uris.add(uri);
            }
        }

        if (uris.size() == 0) return;

        if (uris.size() > 1) {
            showToastRes(R.string.share_s_video_must_1);
            return;
        }

        Uri uri = uris.get(0);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.shares_)));
    }

    @Override
    public void onMediaItemClick(List<HaiqoraMultiMediaBean> list, int pos) {
        HaiqoraLocalVideoPlayActivity.launch(getActivity(), getFolderName(list.get(pos).getPath()), list.get(pos).getPath());
    }

    @Override
    public boolean isEventForThisPage(ModeHolder mode) {
        // This page handles only mode value 1.
        return mode.getValue() == 1;
    }
}
