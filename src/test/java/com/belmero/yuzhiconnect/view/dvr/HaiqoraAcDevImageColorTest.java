/*
 * Checks two picture screens reached from the hub: the colour sliders, which are saved with an
 * explicit button, and the control switches, which save on each tap. The EConfigPic ability is set
 * first so that the hub shows the adjustment row. Each screen is finished after editing and then
 * reopened from the same hub, so every assert reads values that went through the cloud. Every load
 * and save is awaited through the closing of its progress dialog.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/** Picture settings: colour sliders saved, and the OSD/inversion switches, read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraAcDevImageColorTest {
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
    public void colourAndControlSettingsReadBack() throws Exception {
        // With EConfigPic at 1 the hub shows the video adjustment row that the test taps; the
        // abilities test shows that 0 hides it.
        SettingsDriver.signIn(server).setting(109).put("EConfigPic", 1);
        HaiqoraDvrSetActivity hub = SettingsDriver.reopenHub();
        View root = hub.getWindow().getDecorView();
        AppDriver.tap(root, R.id.id__ll_video_adjustment);
        HaiqoraAcDevImageColor colour = AppDriver.follow(hub, HaiqoraAcDevImageColor.class);
        AppDriver.awaitDialogClosed("the colours are not loaded");
        ((SeekBar) colour.findViewById(R.id.seek_brightness)).setProgress(70);
        ((SeekBar) colour.findViewById(R.id.seek_contrast)).setProgress(30);
        // The slider values are only sent by this save tap; without it the second visit would show
        // the loaded defaults.
        AppDriver.tap(colour.getWindow().getDecorView(), R.id.id__save);
        AppDriver.awaitDialogClosed("the colours are not saved");
        colour.finish();

        AppDriver.tap(root, R.id.id__ll_video_image_control);
        HaiqoraAcDevImageControl control = AppDriver.follow(hub, HaiqoraAcDevImageControl.class);
        AppDriver.awaitDialogClosed("the picture controls are not loaded");
        // The time overlay starts off, so the later true value can only come from the tap being
        // saved.
        assertFalse(control.id__switch_show_time.isChecked());
        AppDriver.tap(control.getWindow().getDecorView(), R.id.id__switch_show_time);
        // Each switch saves on its own, so a separate dialog wait follows each tap before the next
        // one.
        AppDriver.awaitDialogClosed("the time overlay is not saved");
        AppDriver.tap(control.getWindow().getDecorView(), R.id.id__switch_inversion);
        AppDriver.awaitDialogClosed("the inversion is not saved");
        control.finish();

        AppDriver.tap(root, R.id.id__ll_video_adjustment);
        colour = AppDriver.follow(hub, HaiqoraAcDevImageColor.class);
        AppDriver.awaitDialogClosed("the colours are not loaded");
        // These are the values set before saving: brightness 70 and contrast 30.
        assertEquals(70, ((SeekBar) colour.findViewById(R.id.seek_brightness)).getProgress());
        assertEquals(30, ((SeekBar) colour.findViewById(R.id.seek_contrast)).getProgress());
        AppDriver.tap(root, R.id.id__ll_video_image_control);
        control = AppDriver.follow(hub, HaiqoraAcDevImageControl.class);
        AppDriver.awaitDialogClosed("the picture controls are not loaded");
        assertTrue(control.id__switch_show_time.isChecked());
        assertTrue(control.id__switch_inversion.isChecked());
        // The name overlay was never touched, so it must still read off; this shows the two saves
        // changed only their own switches.
        assertFalse(control.id__switch_show_name.isChecked());
    }
}
