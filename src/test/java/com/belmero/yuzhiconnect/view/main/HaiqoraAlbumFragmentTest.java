package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.PhotosFragment;
import app.util.NodeUtils;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Home tab 2: a snapshot saved under the image root shows on the album's Photos page. */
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
    public void savedSnapshotIsListedUnderItsDate() throws Exception {
        // Where the live view saves a snapshot: image root / device folder / yyyyMMdd... file.
        File dir = new File(NodeUtils.getImageRoot() + "UMID000042/");
        dir.mkdirs();
        File snapshot = new File(dir, "20261214_101500.jpg");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication()); // as after the privacy consent
        HaiqoraMainHomeActivity home = Robolectric.buildActivity(HaiqoraMainHomeActivity.class).setup().get();
        home.haiqoramMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(2);
        ShadowLooper.idleMainLooper();

        Fragment album = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HaiqoraAlbumFragment) {
                album = f;
            }
        }
        assertNotNull("the album tab did not open", album);
        PhotosFragment photos = null;
        for (Fragment f : album.getChildFragmentManager().getFragments()) {
            if (f instanceof PhotosFragment) {
                photos = (PhotosFragment) f;
            }
        }
        assertNotNull("the Photos page is missing", photos);

        RecyclerView list = photos.haiqoramRecyclerView;
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < 300 && items.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("a date header and the snapshot", 2, items.size());
        assertEquals(snapshot.getAbsolutePath(), ((HaiqoraMultiMediaBean) items.get(1)).getPath());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("2026-12-14", ((TextView) list.getChildAt(0).findViewById(R.id.id__tv_date)).getText().toString());
    }
}
