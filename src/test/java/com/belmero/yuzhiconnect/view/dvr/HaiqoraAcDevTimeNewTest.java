/*
 * Checks that the time settings screen saves a time zone, a sync type and an NTP server together.
 * Each value is chosen on a picker screen through SettingsDriver.pick with a row index. One save
 * tap closes the screen, and the screen is then opened again from the same hub to read the three
 * values back.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/** Time settings: a time zone, sync type and NTP server picked and saved read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraAcDevTimeNewTest {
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
    public void pickedZoneTypeAndServerReadBack() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_time_set);
        HaiqoraAcDevTimeNew time = AppDriver.follow(hub, HaiqoraAcDevTimeNew.class);
        // These are the values shown before any change: the first server in the list and the NTP
        // sync type.
        assertEquals("pool.ntp.org:123", SettingsDriver.awaitText(time, R.id.id__tv_NTP_server));
        assertEquals("NTP server", SettingsDriver.awaitText(time, R.id.id__tv_check_time_type));

        AppDriver.tap(time.getWindow().getDecorView(), R.id.id__ll_time_zone);
        // The picks are only sent by the save tap below, so all three must be made before it.
        SettingsDriver.pick(time, HaiqoraSelectTimeZoneActivity.class, 3);
        AppDriver.tap(time.getWindow().getDecorView(), R.id.id__ll_check_time_type);
        SettingsDriver.pick(time, HaiqoraSelectCheckTimeTypesActivity.class, 0);
        AppDriver.tap(time.getWindow().getDecorView(), R.id.id__ll_NTP_server);
        SettingsDriver.pick(time, HaiqoraSelectNTPServerActivity.class, 1);
        AppDriver.tap(time.getWindow().getDecorView(), R.id.id__menu_btn2);
        AppDriver.until("saving closes the screen", time::isFinishing);

        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_time_set);
        time = AppDriver.follow(hub, HaiqoraAcDevTimeNew.class);
        assertEquals("time.nist.gov:123", SettingsDriver.awaitText(time, R.id.id__tv_NTP_server));
        // The zone is compared by its first 9 characters of entry 3 in the zone name array, the
        // same index that was picked.
        String zone = time.getResources().getStringArray(R.array.haiqoralocal_time_zone_name)[3].substring(0, 9);
        assertEquals(zone, SettingsDriver.awaitText(time, R.id.id__tv_time_zone));
        // Row 0 of the sync type picker reads back as "Manual", and row 1 of the server picker
        // reads back as time.nist.gov on port 123.
        assertEquals("Manual", SettingsDriver.awaitText(time, R.id.id__tv_check_time_type));
    }
}
