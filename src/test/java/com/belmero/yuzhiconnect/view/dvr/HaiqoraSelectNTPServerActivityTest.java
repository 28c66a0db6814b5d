/*
 * Tests the NTP server picker on its own, without the cloud or the app's own application object. A
 * plain caller activity starts the picker with a list of servers. The test then builds the picker
 * from the captured intent, checks the list it shows, taps a row, and reads the result the picker
 * returns. This shows that the toolbar screen base class gives it an action bar.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraSingleSelectBean;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevTimeRep;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A screen built on HaiqoraWithBackActivity: the NTP server picker of the time settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HaiqoraSelectNTPServerActivityTest {

    /**
     * Builds a list entry with only an address and a port set; the picker shows these as
     * "address:port".
     */
    private static HaiqoraDevTimeRep.ValueBean.SrvListBean server(String addr, int port) {
        HaiqoraDevTimeRep.ValueBean.SrvListBean bean = new HaiqoraDevTimeRep.ValueBean.SrvListBean();
        bean.setSrv_addr(addr);
        bean.setSrv_port(port);
        return bean;
    }

    @Test
    public void listsTheServersAndReturnsTheOneTapped() {
        // A plain Activity serves as the caller; the picker is started from it for a result and
        // captured from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HaiqoraSelectNTPServerActivity.start(caller, 7,
                new ArrayList<>(Arrays.asList(server("pool.ntp.org", 123), null, server("time.example", 1123))));
        // The picker is not started automatically, so its intent is taken from the caller and used
        // to build it below.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;

        HaiqoraSelectNTPServerActivity screen =
                Robolectric.buildActivity(HaiqoraSelectNTPServerActivity.class, started).setup().get();
        assertNotNull("the toolbar is the action bar", screen.getSupportActionBar());
        RecyclerView list = screen.findViewById(R.id.id__recycler);
        // The RecyclerView creates its rows only during layout, so it is measured and laid out
        // before its children are counted.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Three entries go in with a null in the middle, and two rows come out; the third entry
        // ends up as row 1.
        assertEquals("the null entry is skipped", 2, list.getChildCount());
        assertEquals("time.example:1123", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The tapped row comes back under the key SelectNTPServer, with the address as the string
        // value and the port as the int value.
        HaiqoraSingleSelectBean picked = shadow.getResultIntent().getParcelableExtra("SelectNTPServer");
        assertEquals("time.example", picked.getStringValue());
        assertEquals(1123, picked.getIntValue());
    }
}
