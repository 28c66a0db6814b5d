/*
 * Hosts two password-recovery pages in a pager: HaiqoraForgetPwdByPhoneFragment at index 0 and
 * HaiqoraForgetPwdByAccountFragment at index 1. Clicking either label view moves the pager and
 * swaps which label shows. onPageSelected applies the same swap whenever the page changes, so at
 * index 0 the email label shows and the phone label hides, and the reverse at index 1.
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

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.FragmentPagerAdapter;

import com.NorteNo.Realview.HaiqoraCustomViewPager;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

public class HaiqoraForgetPwdActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.id__viewPager)
    public HaiqoraCustomViewPager haiqoramViewPager;
    @BindView(R.id.id__tv_phone)
    public TextView haiqoratv_phone;
    @BindView(R.id.id__tv_email)
    public TextView haiqoratv_email;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // The length of the titles array sets the page count returned by getCount(), and its order must
        // match getItem().
        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), new CharSequence[]{"Phone", "Account"});
        haiqoramViewPager.setCanScroll(false);
        haiqoramViewPager.setAdapter(pagerAdapter);
        haiqoramViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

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
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.id__tv_phone, R.id.id__tv_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__tv_phone:
                haiqoratv_email.setVisibility(View.VISIBLE);
                haiqoratv_phone.setVisibility(View.GONE);
                // Uses the same visibility pair as index 0 in onPageSelected above, so the labels agree however
                // the page is reached.
                haiqoramViewPager.setCurrentItem(0, true);
                break;
            case R.id.id__tv_email:
                haiqoratv_email.setVisibility(View.GONE);
                haiqoratv_phone.setVisibility(View.VISIBLE);
                // Clicking the email label moves to index 1 and shows the phone label in its
                // place.
                haiqoramViewPager.setCurrentItem(1, true);
                break;
        }
    }

    private TitlePagerAdapter pagerAdapter;

    /**
     * Holds the titles that bindViews passes in; getCount comes from their length, and
     * getPageTitle indexes them directly.
     */
    public class TitlePagerAdapter extends FragmentPagerAdapter {
        private CharSequence[] titles;

        public TitlePagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // Always 2 here, so getItem is only given 0 or 1 while titles and its cases match.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment, but FragmentPagerAdapter asks only when the
            // fragment for a position is not already in the FragmentManager. The null default is
            // not reached while getCount returns 2.
            switch (position) {
                case 0:
                    return new HaiqoraForgetPwdByPhoneFragment();
                case 1:
                    return new HaiqoraForgetPwdByAccountFragment();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    /**
     * Starts the screen with a plain startActivity, so, unlike a result launch, nothing is
     * returned to the caller.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HaiqoraForgetPwdActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_forget_pwd;
    }
}
