/*
 * Robolectric tests of the home screen against a stub cloud started for each test. The app-version
 * check runs when home opens and writes its result into the static flags Constants.forceUpdate and
 * Constants.hasNewVersion, which the Mine tab and the About screen read. These statics outlive a
 * test, so each test first sets the flag to the opposite of the result it expects and waits for
 * the check to flip it. Tab 3 is the Mine tab throughout, and tab 0 holds the device list.
 */
package com.belmero.yuzhiconnect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.main.HaiqoraFgDevListManager;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import app.core.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/**
 * Job 6, home: on opening, the app-version check finds a compulsory update published on the server, which Mine's mark
 * and About's tip show (and clears the mark when there is none); its tab buttons switch tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraMainHomeActivityTest {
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
    public void homeFindsACompulsoryUpdateThatMineAndAboutShow() throws Exception {
        // Published before login, so the check made when home opens finds it.
        server.publishAppRelease("99.0", 1, "New version", "Fixes", "http://127.0.0.1/app.apk");
        // Cleared first, so the wait below can only succeed through this run's check and not
        // through a value left by an earlier test.
        Constants.forceUpdate = false;
        HaiqoraUserLoginActivity login = AppDriver.registerByEmail(AppDriver.launchToLogin(),
                "bob@example.com", "secret123", server);
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_pwd, "secret123");
        AppDriver.tap(root, R.id.id__btn_login);
        HaiqoraMainHomeActivity home = AppDriver.follow(login, HaiqoraMainHomeActivity.class);
        AppDriver.until("no compulsory update found", () -> Constants.forceUpdate);
        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        assertEquals(View.VISIBLE, mine.img_new.getVisibility());
        AppDriver.tap(mine.getView(), R.id.id__ll_about);
        HaiqoraAboutVersionActivity about = AppDriver.follow(home, HaiqoraAboutVersionActivity.class);
        assertEquals(View.VISIBLE, about.tv_update_tip.getVisibility());
    }

    @Test
    public void tappingATabButtonSwitchesTheTab() throws Exception {
        Constants.hasNewVersion = true; // as a check that found a release left it
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "bob@example.com", "secret123");
        AppDriver.until("the check found no release", () -> !Constants.hasNewVersion);
        View tabs = home.haiqoramMyFragmentTabLayout;
        // Finds the Mine button among the tab layout's touchable views by its title text and
        // clicks it, as a user tap would, instead of setting the tab directly.
        for (View v : tabs.getTouchables()) {
            TextView title = v.findViewById(R.id.id__tab_text);
            if (title != null && title.getText().toString().equals(home.getString(R.string.tab_s_mine))) {
                v.performClick();
            }
        }
        // Runs the click's posted work, so the tab switch has taken place before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(3, home.haiqoramMyFragmentTabLayout.getFragmentTabHost().getCurrentTab());
        // With no release found, the mark on Mine is hidden.
        assertEquals(View.GONE, AppDriver.tab(home, 3, HaiqoraMineFragment.class).img_new.getVisibility());
    }

    /** A configuration change the home handles itself rebuilds the tabs; the pages made before still show. */
    @Test
    public void tabsStillShowTheirPagesAfterAConfigurationChange() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "bob@example.com", "secret123");
        // Visits Mine first, so the configuration change happens while a tab other than the first
        // is current.
        AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        home.onConfigurationChanged(home.getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
        assertEquals(3, home.haiqoramMyFragmentTabLayout.getFragmentTabHost().getCurrentTab());
        // A non-null parent shows that the device-list page made before the change is still
        // attached to the view tree.
        assertNotNull(AppDriver.tab(home, 0, HaiqoraFgDevListManager.class).getView().getParent());
    }
}
