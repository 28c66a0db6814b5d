/*
 * Walks a logged-in account that holds one camera from the Mine tab into each paid-plan screen and
 * checks what each screen shows. A cloud stub starts before each test and stops after it. buy
 * chains the plan icon tap, the camera picker, handing the picker's result back, and following to
 * the pay screen, so every plan goes through the same camera list. The cloud plan screen is
 * checked before and after its buy button. The stub is then given an ICCID, so the 4G screen can
 * show it beside the name. Last, the phone-ring screen, a subclass of the pay screen, must also
 * show the unpaid state.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayPhoneRingServiceActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/** Mine → plans: pick the camera for a cloud, 4G or phone-ring plan; the pay screen shows it unpaid and stays so. */
@RunWith(RobolectricTestRunner.class)
public class SelectCameraActivityTest {
    /**
     * Fresh for each test, since setUp starts it and tearDown stops it; the login in the test
     * talks to this instance.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From Mine, taps a plan icon, picks the camera in the list and follows the pay screen. */
    static HaiqoraPayYunServiceActivity buy(HaiqoraMainHomeActivity home, HaiqoraMineFragment mine, int icon,
            Class<? extends HaiqoraPayYunServiceActivity> payScreen) throws InterruptedException {
        AppDriver.tap(mine.getView(), icon);
        SelectCameraActivity pick = AppDriver.follow(home, SelectCameraActivity.class);
        RecyclerView list = pick.findViewById(R.id.id__recycler);
        // The list fills after the picker opens, so this waits until it shows exactly the one
        // camera the account holds; index 0 below depends on that.
        AppDriver.until("the camera is not offered", () -> AppDriver.rows(list).size() == 1);
        View row = AppDriver.rows(list).get(0);
        assertEquals("Garden", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.rl_bg).performClick();
        // Robolectric does not pass a finished activity's result back by itself; home receives the
        // picker's code and intent here, and only then does it start the pay screen that follow
        // picks up.
        shadowOf(home).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return AppDriver.follow(home, payScreen);
    }

    @Test
    public void planIsBoughtForAPickedCameraAndStaysUnpaid() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "ola@example.com", "secret12", "Garden", "UMID000091");
        HaiqoraApplication app = (HaiqoraApplication) home.getApplication();
        // Waits until the application holds at least one unshared device before the Mine tab is
        // used, so the picker has the camera to offer.
        AppDriver.until("the devices are not loaded", () -> !app.collectUnsharedNodes(home).isEmpty());
        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);

        HaiqoraPayYunServiceActivity cloud = buy(home, mine, R.id.imgCloud, HaiqoraPayYunServiceActivity.class);
        TextView state = cloud.findViewById(R.id.ui_pay_state);
        assertEquals(cloud.getString(R.string.ui_service_unpaid), state.getText().toString());
        AppDriver.tap(cloud.getWindow().getDecorView(), R.id.ui_pay_buy);
        assertEquals(cloud.getString(R.string.ui_pay_unavailable), state.getText().toString());

        // Set only after the cloud plan checks, so only the 4G screen opened next is expected to
        // show it; the label below is the name, two spaces, then this ICCID.
        server.setDeviceIccid("UMID000091", "8986001234567890");
        HaiqoraPayYunServiceActivity data = buy(home, mine, R.id.img4G, HaiqoraPayYunServiceActivity.class);
        assertEquals(data.getString(R.string.ui_data_plan_service),
                ((TextView) data.findViewById(R.id.ui_pay_title)).getText().toString());
        assertEquals("Garden  8986001234567890", ((TextView) data.findViewById(R.id.ui_pay_device)).getText().toString());

        // The ring plan opens a subclass of the pay screen, which buy's bounded class parameter
        // accepts.
        HaiqoraPayYunServiceActivity ring = buy(home, mine, R.id.rl_phone_ring, HaiqoraPayPhoneRingServiceActivity.class);
        assertEquals(ring.getString(R.string.ui_service_unpaid),
                ((TextView) ring.findViewById(R.id.ui_pay_state)).getText().toString());
    }
}
