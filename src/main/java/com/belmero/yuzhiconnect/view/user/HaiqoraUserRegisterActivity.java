/*
 * Shows a registration screen with a two-page ViewPager: page 0 registers by phone and page 1 by
 * account. Swiping is disabled, so the page changes only when the user taps the phone or email
 * label. Only the label that leads to the other page is visible. The nested adapter builds a
 * fragment for each position.
 */
package com.belmero.yuzhiconnect.view.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.common.util.NodeType;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.FragmentPagerAdapter;

import com.NorteNo.Realview.HaiqoraCustomViewPager;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

public class HaiqoraUserRegisterActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.id__viewPager)
    public HaiqoraCustomViewPager haiqoramViewPager;
    @BindView(R.id.id__tv_phone)
    public TextView haiqoratv_phone;
    @BindView(R.id.id__tv_email)
    public TextView haiqoratv_email;

    
    public static void startScreen(Context context) {
        Intent intent = new Intent(context, HaiqoraUserRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setupStatusBar() {
    	// Makes the status bar transparent with dark icons and text.
    	NodeType.setStatusBarTransparent(getActivity());
    	NodeType.setStatusBarDarkText(getActivity(), true);
    }
    
    

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_register;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);


        // Two titles make two pages; getCount() returns this length and getItem() builds fragments only for
        // positions 0 and 1, so these must change together.
        CharSequence[] titles = new CharSequence[]{"Phone", "Account"};
        RegisterPagerAdapter pagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), titles);
        // With scrolling off, setCurrentItem in onViewClicked is the only path that changes pages.
        haiqoramViewPager.setCanScroll(false);
        haiqoramViewPager.setAdapter(pagerAdapter);
        // Each page shows the label for the other page: page 0 shows the email label, whose tap
        // passes 1 to setCurrentItem, and page 1 shows the phone label.
        haiqoramViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    haiqoratv_email.setVisibility(View.VISIBLE);
                    haiqoratv_phone.setVisibility(View.GONE);
                } else if (position == 1) {
                    haiqoratv_email.setVisibility(View.GONE);
                    haiqoratv_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        
        // ViewPager does not call onPageSelected for the first page, so the email label is shown
        // here for page 0.
        haiqoratv_email.setVisibility(View.VISIBLE);
    }

    /**
     * Label visibility is set here as well as in onPageSelected, following the same rule as there.
     */
    @OnClick({R.id.id__tv_phone, R.id.id__tv_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__tv_phone:
                haiqoratv_email.setVisibility(View.VISIBLE);
                haiqoratv_phone.setVisibility(View.GONE);
                // Smooth scrolling then triggers onPageSelected, which sets the same visibility
                // again.
                haiqoramViewPager.setCurrentItem(0, true);
                break;
            case R.id.id__tv_email:
                haiqoratv_email.setVisibility(View.GONE);
                haiqoratv_phone.setVisibility(View.VISIBLE);
                haiqoramViewPager.setCurrentItem(1, true);
                break;
        }
    }

    
    @Override
    public void initEvents() {
        super.initEvents();

    }

    public static class RegisterPagerAdapter extends FragmentPagerAdapter {
        private CharSequence[] titles;

        public RegisterPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            // FragmentPagerAdapter keeps created fragments in the FragmentManager by position, so
            // getItem runs only for a position whose fragment is not already there.
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // Returns 2 for the two titles passed in bindViews.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HaiqoraRegisterByPhoneFragment();
                    break;
                case 1:
                    fragment = new HaiqoraRegisterByAccountFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so the position must lie within 0..getCount()-1.
            return titles[position];
        }
    }

}
