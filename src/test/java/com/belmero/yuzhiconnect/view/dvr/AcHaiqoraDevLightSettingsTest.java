/*
 * Robolectric test of the camera's light settings screen, opened from the settings hub against a
 * stub cloud started for each test. It changes the photosensitivity spinner, the time-on bar and
 * the brightness bar, and saves. It then opens the screen again from the hub and checks that each
 * value came back from the camera.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.Spinner;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/** Light: photosensitivity, time on and brightness saved read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class AcHaiqoraDevLightSettingsTest {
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
    public void lightSettingsReadBack() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_video_light_setting);
        AcHaiqoraDevLightSettings light = AppDriver.follow(hub, AcHaiqoraDevLightSettings.class);
        // The starting time-on, 30s, is the value the screen loaded before any change.
        assertEquals("30s", SettingsDriver.awaitText(light, R.id.id__tv_light_time));
        ((Spinner) light.findViewById(R.id.sp_light_photosensitive)).setSelection(2);
        ((SeekBar) light.findViewById(R.id.id__seekbar_light)).setProgress(50);
        ((SeekBar) light.findViewById(R.id.id__seekbar_light_brightness)).setProgress(80);
        // Idles 200 ms, so work posted by the three changes has run before the save.
        AppDriver.idleFor(200);
        AppDriver.tap(light.getWindow().getDecorView(), R.id.btn_sure);
        AppDriver.until("saving closes the screen", light::isFinishing);

        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_video_light_setting);
        light = AppDriver.follow(hub, AcHaiqoraDevLightSettings.class);
        // Progress 50 on the time-on bar reads back as 60s.
        assertEquals("60s", SettingsDriver.awaitText(light, R.id.id__tv_light_time));
        assertEquals(80, ((SeekBar) light.findViewById(R.id.id__seekbar_light_brightness)).getProgress());
        assertEquals(2, ((Spinner) light.findViewById(R.id.sp_light_photosensitive)).getSelectedItemPosition());
    }
}
