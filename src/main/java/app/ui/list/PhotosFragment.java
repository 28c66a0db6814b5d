/*
 * Album page that points the shared media fragment at the image root, opens the detail viewer when
 * an item is tapped and shares checked items through an ACTION_SEND_MULTIPLE chooser.
 */
package app.ui.list;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraMediaDetailsActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraMediaFragment;

import app.model4.ModeHolder;
import app.util.NodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album's Photos page: the snapshots saved under the image root.
 */
public class PhotosFragment extends HaiqoraMediaFragment {
    @Override
    public String getMediaDirectory() {
        return NodeUtils.getImageRoot();
    }

    /**
     * Opens the viewer over the photos only (the date headers left out), at the tapped one.
     */
    @Override
    public void onMediaItemClick(List<HaiqoraMultiMediaBean> list, int pos) {
        ArrayList<HaiqoraMultiMediaBean> photos = new ArrayList<>();
        // Stays 0 if pos points at a skipped item, so the viewer then opens at the first photo.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            // Item type 1 marks a photo; items of any other type are skipped.
            if (list.get(i).getItemType() != 1) {
                continue;
            }
            // pos indexes the full list and is mapped into the filtered one: with the list
            // [header, photo, photo] and pos 2, index becomes 1.
            if (i == pos) {
                index = photos.size();
            }
            photos.add(list.get(i));
        }
        HaiqoraMediaDetailsActivity.launch(getActivity(), photos, index);
    }

    /** Shares the checked photos through the FileProvider. */
    @Override
    public void onShareMedia(List<HaiqoraMultiMediaBean> checkedBeanList) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (HaiqoraMultiMediaBean b : checkedBeanList) {
            if (b.isCheck()) {
                // Each path becomes a content URI under the authority packageName + .FileProvider;
                // getUriForFile throws if the file lies outside the provider's configured paths.
                uris.add(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", new File(b.getPath())));
            }
        }
        // With nothing checked, no chooser is shown.
        if (uris.size() == 0) return;

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Grants the receiving app read access to the content URIs in this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.shares_)));
    }

    @Override
    public boolean isEventForThisPage(ModeHolder mode) {
        // This fragment handles only mode value 0, the Photos tab.
        return mode.getValue() == 0;
    }
}
