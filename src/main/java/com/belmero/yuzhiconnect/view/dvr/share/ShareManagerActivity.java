/*
 * Shows two tabs of share lists, the user's own shares and the shares received, and keeps a
 * CommonTabLayout and a ViewPager in step. bindViews builds the tab entries, takes the pager
 * titles from them and installs ShareTabAdapter. Selecting a tab moves the pager, and selecting a
 * page moves the tab indicator, so either control drives the other. The offscreen limit keeps
 * every page loaded.
 */
package com.belmero.yuzhiconnect.view.dvr.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.ui.list.ItemEntry;
import app.share.ui.ShareListFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ShareManagerActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.id__tabLayout)
    public CommonTabLayout haiqoramTabLayout;
    @BindView(R.id.id__viewPager)
    public ViewPager haiqoramViewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * getCount follows the titles array, while getItem builds pages only for positions 0 and 1.
     */
    public static class ShareTabAdapter extends FragmentPagerAdapter {
        private CharSequence titles[];

        public ShareTabAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets a ShareListFragment set to own shares only, and position 1 one with
            // that flag off.
            switch (position) {
                case 0:
                    ShareListFragment fragment = new ShareListFragment();
                    fragment.setOwnOnly(true);
                    return fragment;
                case 1:
                    ShareListFragment fragment2 = new ShareListFragment();
                    fragment2.setOwnOnly(false);
                    return fragment2;
                default:
                    return null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_share_manger;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new ItemEntry(getString(R.string.my_shares), 0, 0));
        tabEntities.add(new ItemEntry(getString(R.string.from_share), 0, 0));

        haiqoramTabLayout.setTabData(tabEntities);
        // Titles are read back from the tab entries, so the strip and the adapter use the same
        // strings in the same order.
        String titles[] = new String[tabEntities.size()];
        for (int i = 0; i < tabEntities.size(); i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
        }
        haiqoramViewPager.setAdapter(new ShareTabAdapter(getSupportFragmentManager(), titles));
        // Tapping a tab turns the pager to the page with the same index; reselecting a tab does
        // nothing.
        haiqoramTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                haiqoramViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        haiqoramViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int value) {

            }

            // Swiping updates the tab indicator so it follows the visible page.
            @Override
            public void onPageSelected(int position) {
                haiqoramTabLayout.setCurrentTab(position);
            }
        });

        haiqoramTabLayout.setCurrentTab(0);
        // With two pages the limit is 1, so the page not shown stays loaded.
        haiqoramViewPager.setOffscreenPageLimit(haiqoramViewPager.getAdapter().getCount() - 1);
        haiqoramTabLayout.setIndicatorAnimEnable(true);
    }
}
