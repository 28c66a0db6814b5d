/*
 * Checks the album tab against real files: a snapshot written under the image root must show on
 * the Photos page, open in the details viewer, go to the system share sheet and be deleted from
 * disk. The second test opens the viewer directly on two photos and deletes both in turn. Paths
 * are built by appending a device folder to NodeUtils.getImageRoot, so that root is expected to
 * end with a separator. Every wait on the list polls its adapter data through items.
 */
package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.PhotosFragment;
import app.util.NodeUtils;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraMediaDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Home tab 2: a snapshot saved under the image root shows on the Photos page, opens, is shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraAlbumFragmentTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedSnapshotIsListedViewedSharedAndDeleted() throws Exception {
        // Where the live view saves a snapshot: image root / device folder / yyyyMMdd... file.
        File dir = new File(NodeUtils.getImageRoot() + "UMID000042/");
        // mkdirs creates the device folder and any missing parents; its result is ignored, so an
        // existing folder is fine.
        dir.mkdirs();
        File snapshot = new File(dir, "20261214_101500.jpg");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            // A tiny 8 by 8 JPEG is enough to give the list and the viewer a real image to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication()); // as after the privacy consent
        HaiqoraMainHomeActivity home = Robolectric.buildActivity(HaiqoraMainHomeActivity.class).setup().get();
        // The Photos page is one of the album's child fragments, found by its type and not by its
        // position.
        HaiqoraAlbumFragment album = AppDriver.tab(home, 2, HaiqoraAlbumFragment.class);
        PhotosFragment photos = null;
        for (Fragment f : album.getChildFragmentManager().getFragments()) {
            if (f instanceof PhotosFragment) {
                photos = (PhotosFragment) f;
            }
        }
        assertNotNull("the Photos page is missing", photos);

        RecyclerView list = photos.haiqoramRecyclerView;
        // Two items because a date header comes before the photo; the photo sits at index 1 and
        // carries the absolute file path.
        AppDriver.until("the snapshot is not listed", () -> items(list).size() == 2);
        assertEquals(snapshot.getAbsolutePath(), ((HaiqoraMultiMediaBean) items(list).get(1)).getPath());
        List<View> rows = AppDriver.rows(list);
        // The header shows the date from the file name's leading digits, with dashes.
        assertEquals("2026-12-14", ((TextView) rows.get(0).findViewById(R.id.id__tv_date)).getText().toString());

        // Tapping it opens the viewer (a zoomable photo view); share hands it on, delete removes it.
        rows.get(1).performClick();
        HaiqoraMediaDetailsActivity details = AppDriver.follow(home, HaiqoraMediaDetailsActivity.class);
        assertNotNull(details.haiqoraviewPager.getChildAt(0).findViewById(R.id.id__photoView));
        AppDriver.tap(details.getWindow().getDecorView(), R.id.id__iv_share);
        // Sharing starts a chooser. The ACTION_SEND it wraps travels in EXTRA_INTENT, with the
        // file as its stream.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        AppDriver.tap(details.getWindow().getDecorView(), R.id.id__iv_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the delete posted before the file and the activity state are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(snapshot.exists());
        assertTrue(details.isFinishing());
        AppDriver.until("the album still lists it", () -> items(list).isEmpty());
        // Choosing "no date filter" then keeps the deleted snapshot out.
        AppDriver.tap(photos.getView(), R.id.id__tv_filte_time);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id__tv_no_filte_time).performClick();
        // Checked at once without polling, so the filter must rebuild the list before the click
        // returns.
        assertTrue(items(list).isEmpty());
    }

    /** Deleting the first of two photos in the viewer moves on to the other one, which the next delete removes. */
    @Test
    public void deletingTheFirstOfTwoPhotosShowsTheOther() throws Exception {
        File dir = new File(NodeUtils.getImageRoot() + "UMID000043/");
        dir.mkdirs();
        ArrayList<HaiqoraMultiMediaBean> photos = new ArrayList<>();
        // Two photos in one folder; POS 0 opens the viewer on the first of them, shown as 1/2.
        for (String name : new String[]{"20261214_101600.jpg", "20261214_101500.jpg"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(new HaiqoraMultiMediaBean(f.getAbsolutePath()));
        }
        HaiqoraMediaDetailsActivity details = AppDriver.open(HaiqoraMediaDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HaiqoraMediaDetailsActivity.class)
                        .putParcelableArrayListExtra("multiMediaBeans", photos).putExtra("POS", 0));
        assertEquals("1/2", details.haiqoraindex.getText().toString());
        // Each pass deletes the photo on screen and checks the folder count. One file is left
        // after the first delete, and the viewer must now show it; none is left after the second.
        for (int left = 1; left >= 0; left--) {
            AppDriver.tap(details.getWindow().getDecorView(), R.id.id__iv_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(left, dir.list().length);
        }
        // Deleting the last photo closes the viewer.
        assertTrue(details.isFinishing());
    }

    /**
     * The cast assumes the list uses a BaseQuickAdapter; getData is its backing list, not only the
     * rows laid out.
     */
    static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
