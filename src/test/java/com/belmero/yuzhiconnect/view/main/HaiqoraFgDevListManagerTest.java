package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Home tab 0: an account with a device logs in on the login screen and sees that device in the list. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraFgDevListManagerTest {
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
    public void loggedInAccountSeesItsDeviceInTheList() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.signInWithDevice(server, "erin@example.com", "Garden", "UMID000042", 1);
        RecyclerView list = null;
        TextView name = null;
        for (int i = 0; i < 600 && name == null; i++) {
            ShadowLooper.idleMainLooper();
            list = home.findViewById(R.id.id__lvLive);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                for (int c = 0; c < list.getChildCount() && name == null; c++) {
                    name = list.getChildAt(c).findViewById(R.id.tv_name); // the banner row comes first
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("the device list shows no row", name);
        assertEquals("Garden", name.getText().toString());
    }
}
