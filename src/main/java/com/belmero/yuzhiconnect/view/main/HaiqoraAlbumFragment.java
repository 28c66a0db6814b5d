/*
 * An album screen with two tabs, photos and recordings, where the tab strip and the view pager
 * follow each other in both directions. Tapping the edit button swaps the tab bar for an edit menu
 * and posts ValueHolder(1) on EventBus. Cancel or any page change restores the tab bar and posts
 * ValueHolder(0). The select, delete and share buttons each post an event carrying the current
 * page index (FastMode, DefaultMode and SlowMode), so that the child fragment for that tab can act
 * on it. TabPagerAdapter builds the photo and local media child fragments.
 */
package com.belmero.yuzhiconnect.view.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.CommonTabLayout;
import com.belmero.yuzhiconnect.R;

import app.base.BaseFragment;
import app.model4.DefaultMode;
import app.model4.FastMode;
import app.model4.SlowMode;
import app.model4.ValueHolder;
import app.ui.list.ItemEntry;
import app.ui.list.LocalMediaFragment;
import app.ui.list.PhotosFragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;


public class HaiqoraAlbumFragment extends BaseFragment {

    @BindView(R.id.id__tabLayout)
    public CommonTabLayout haiqoramTabLayout;

    @BindView(R.id.id__viewPager)
    public ViewPager haiqoramViewPager;

    @BindView(R.id.id__fl_tab)
    public View haiqorafl_tab;

    @BindView(R.id.id__ib_edit)
    public View haiqoraib_edit;

    @BindView(R.id.id__rl_menu_local_media)
    public View haiqorarl_menu_local_media;

    /**
     * These values are tab indexes. They must match the order in which the tab entries are added
     * and the positions returned by TabPagerAdapter.getItem.
     */
    public static final int TAB_PHOTOS = 0;
    public static final int TAB_RECORD = 1;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_album;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);



        // The order of these entries must match TAB_PHOTOS and TAB_RECORD and the cases in
        // getItem.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new ItemEntry(getString(R.string.photos_), 0, 0));
        mTabEntities.add(new ItemEntry(getString(R.string.s_record), 0, 0));

        haiqoramTabLayout.setTabData(mTabEntities);
        // The titles are copied from the entries, so the adapter's page count always equals the
        // number of tabs.
        String[] pagers = new String[mTabEntities.size()];

        for (int i = 0; i < mTabEntities.size(); i++) {
            pagers[i] = mTabEntities.get(i).getTabTitle();
        }

        haiqoramViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pagers));
        // A tab tap moves the pager. The pager listener below then updates the tab and resets the
        // bar.
        haiqoramTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                haiqoramViewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        // Selecting a page, whether by swipe or by tab tap, always leaves edit mode through
        // showNormalBar.
        haiqoramViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                haiqoramTabLayout.setCurrentTab(i);
                showNormalBar();
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        haiqoramTabLayout.setCurrentTab(TAB_PHOTOS);

        // With 2 pages the limit is 1, so both child fragments stay alive while the other page is
        // shown.
        haiqoramViewPager.setOffscreenPageLimit(haiqoramViewPager.getAdapter().getCount() - 1);




        haiqoramTabLayout.setIndicatorAnimEnable(true);
        haiqoramTabLayout.setIndicatorBounceEnable(true);


    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The screen starts in normal mode, and subscribers receive ValueHolder(0) once the
        // listeners are set up.
        showNormalBar();
    }

    /**
     * Hides the tab bar, shows the edit menu, and announces edit mode with ValueHolder(1).
     */
    public void showEditBar() {
        haiqorafl_tab.setVisibility(View.GONE);
        haiqorarl_menu_local_media.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new ValueHolder(1));
    }

    public void showNormalBar() {
        haiqorafl_tab.setVisibility(View.VISIBLE);
        haiqorarl_menu_local_media.setVisibility(View.GONE);
        EventBus.getDefault().post(new ValueHolder(0));
    }


    @OnClick({R.id.id__ib_edit, R.id.id__edit_delete, R.id.id__edit_share, R.id.id__edit_select, R.id.id__edit_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.id__ib_edit:
                showEditBar();
                break;

            case R.id.id__edit_cancle:
                showNormalBar();
                break;

            case R.id.id__edit_select:
                // The event carries the current pager index. An index outside the two tab
                // constants posts nothing.
                int currentTab = haiqoramViewPager.getCurrentItem();
                switch (currentTab) {
                    case TAB_PHOTOS:
                        EventBus.getDefault().post(new FastMode(TAB_PHOTOS));
                        break;
                    case TAB_RECORD:
                        EventBus.getDefault().post(new FastMode(TAB_RECORD));
                        break;
                }
                break;

            case R.id.id__edit_delete:
                int currentTabItem = haiqoramViewPager.getCurrentItem();
                switch (currentTabItem) {
                    case TAB_PHOTOS:
                        EventBus.getDefault().post(new DefaultMode(TAB_PHOTOS));
                        break;
                    case TAB_RECORD:
                        EventBus.getDefault().post(new DefaultMode(TAB_RECORD));
                        break;
                }
                break;

            case R.id.id__edit_share:
                int currentShareTabItem = haiqoramViewPager.getCurrentItem();
                switch (currentShareTabItem) {
                    case TAB_PHOTOS:
                        EventBus.getDefault().post(new SlowMode(TAB_PHOTOS));
                        break;
                    case TAB_RECORD:
                        EventBus.getDefault().post(new SlowMode(TAB_RECORD));
                        break;
                }
                break;
        }
    }

    /**
     * The pager calls getItem to create a page's fragment. Positions other than the two tab
     * constants return null.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_PHOTOS:
                    return new PhotosFragment();
                case TAB_RECORD:
                    return new LocalMediaFragment();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are the tab titles passed in by initViews, indexed by position.
            return titles[position];
        }

        private CharSequence[] titles;
    }
}
