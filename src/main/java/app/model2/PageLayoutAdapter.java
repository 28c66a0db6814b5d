/*
 * Serves a fixed array of prebuilt views to a ViewPager, one per position, adding and removing
 * them from the pager's container as pages come and go. The page view itself is the key object.
 */
package app.model2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of the live-view pager: one prepared layout per page (each holding that page's video
 * windows), shown in order.
 */
public class PageLayoutAdapter extends PagerAdapter {
    private final View[] pages;

    public PageLayoutAdapter(View[] pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages[position];
        // A page may still sit in another parent, and addView throws for a view that already has
        // one, so the page is detached first.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
