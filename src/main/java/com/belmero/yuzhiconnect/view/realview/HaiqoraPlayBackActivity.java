/*
 * Plays back recordings of one device node under two tabs: the first for recordings on the device,
 * the second for cloud recordings. Each static starter puts the node and time range, plus an
 * optional seek time or alarm id, into the intent. initData reads these back into fields and picks
 * a tab, choosing the cloud tab when an alarm id is present. It then calls switchTab, which builds
 * that tab's fragment from the fields the first time it is shown. Orientation changes switch
 * full-screen mode and the title bar.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import androidx.fragment.app.FragmentTransaction;

import com.Player.Source.TDateTime;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import java.util.ArrayList;
import java.util.Locale;

public class HaiqoraPlayBackActivity extends HaiqoraWithBackActivity {
    public HaiqoraPlayNode playNode;
    public TDateTime startTime;
    public TDateTime endTime;
    public TDateTime seekTime;
    public String alarmId;
    public HaiqoraRemotePlayFragment remoteFragment;
    public HaiqoraCloudStoragePLayFragment cloudFragment;

    @BindView(R.id.id__title_layout)
    public View title_layout;
    @BindView(R.id.id__tabLayout)
    public CommonTabLayout tabLayout;

    /**
     * Passes no seek time and no alarm id, so initData opens the first tab.
     */
    public static void startPlayback(Context context, HaiqoraPlayNode playNode, TDateTime startTime, TDateTime endTime) {
        Intent intent = new Intent(context, HaiqoraPlayBackActivity.class);
        intent.putExtra("playNode", playNode);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    /**
     * The seek time is handed to the first-tab fragment by switchTab when that fragment is
     * created.
     */
    public static void startPlaybackAtSeek(Context context, HaiqoraPlayNode playNode, TDateTime startTime, TDateTime endTime, TDateTime seekTime) {
        Intent intent = new Intent(context, HaiqoraPlayBackActivity.class);
        intent.putExtra("playNode", playNode);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("seekTime", seekTime);
        context.startActivity(intent);
    }

    /**
     * A non-empty alarm id makes initData open the second tab, and switchTab passes the id on to
     * the cloud fragment.
     */
    public static void startPlaybackForAlarm(Context context, HaiqoraPlayNode playNode, TDateTime startTime, TDateTime endTime, String alarmId) {
        Intent intent = new Intent(context, HaiqoraPlayBackActivity.class);
        intent.putExtra("playNode", playNode);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("alarmId", alarmId);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        // Both tabs get 0 for their selected and unselected icon ids. Their order fixes positions
        // 0 and 1 as used by switchTab.
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabItem(getString(R.string.s_storage_playback), 0, 0));
        mTabEntities.add(new TabItem(getString(R.string.s_Cloud_playback), 0, 0));
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Landscape enters full screen and hides the title bar. Any other orientation leaves full
     * screen and shows the bar again.
     */
    public void updateLayoutForOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            enterFullScreen();
            title_layout.setVisibility(View.GONE);
        } else {
            isFullScreen = false;
            exitFullScreen();
            title_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 0 shows the on-device fragment and every other position shows the cloud fragment.
     * Each fragment is built only once and kept in its field, so switching back reuses the same
     * instance. Because the constructors take playNode, startTime and endTime, initData must fill
     * those fields before the first call.
     */
    public void switchTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            if (remoteFragment == null) {
                remoteFragment = new HaiqoraRemotePlayFragment(playNode, startTime, endTime);
                // seekTime is null here when the activity was started without a seek time.
                remoteFragment.setPendingSeekTime(seekTime);
            }
            transaction.replace(R.id.ll_content, remoteFragment, HaiqoraRemotePlayFragment.class.getName());
        } else {
            if (cloudFragment == null) {
                cloudFragment = new HaiqoraCloudStoragePLayFragment(playNode, startTime, endTime);
                cloudFragment.setAlarmId(alarmId);
            }
            transaction.replace(R.id.ll_content, cloudFragment, HaiqoraCloudStoragePLayFragment.class.getName());
        }
        transaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        playNode = (HaiqoraPlayNode) intent.getSerializableExtra("playNode");
        startTime = (TDateTime) intent.getSerializableExtra("startTime");
        endTime = (TDateTime) intent.getSerializableExtra("endTime");
        // seekTime and alarmId are null unless the activity was started through
        // startPlaybackAtSeek or startPlaybackForAlarm.
        seekTime = (TDateTime) intent.getSerializableExtra("seekTime");
        alarmId = intent.getStringExtra("alarmId");
        tabLayout.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty counts both null and "" as no alarm, which opens tab 0. An id passed
        // by startPlaybackForAlarm opens tab 1. The tab indicator and the shown fragment are set
        // separately.
        if (TextUtils.isEmpty(alarmId)) {
            tabLayout.setCurrentTab(0);
            switchTab(0);
        } else {
            tabLayout.setCurrentTab(1);
            switchTab(1);
        }
        // Applies the orientation the activity starts in, since onConfigurationChanged only
        // reports later changes.
        updateLayoutForOrientation(getResources().getConfiguration());
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_ac_video_playback;
    }

    /**
     * Tab entry for CommonTabLayout holding a title and two icon ids. date stays null unless
     * setDate is called.
     */
    public static class TabItem implements com.flyco.tablayout.listener.CustomTabEntity {
        private String title;
        private int selectedIcon;
        private int unselectedIcon;
        private TDateTime date;

        public TabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }

        public TDateTime getDate() {
            return date;
        }

        /**
         * Replaces the title with the month and day, each padded to two digits: iMonth 3 and iDay
         * 7 give "03/07". date must not be null.
         */
        public void setDate(TDateTime date) {
            this.date = date;
            title = String.format(Locale.getDefault(), "%02d/%02d", date.iMonth, date.iDay);
        }
    }
}
