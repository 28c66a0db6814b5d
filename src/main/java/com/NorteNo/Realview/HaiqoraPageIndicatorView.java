/*
 * Draws a page indicator as a LinearLayout whose children are rebuilt on each updateIndicator
 * call. More than four pages show one text label such as "3/7"; four or fewer show one dot per
 * page with the current page lit. pageTotal and currentPage keep the values from the last call.
 * Their setters only store new values and do not redraw, so the view changes only through
 * updateIndicator.
 */
package com.NorteNo.Realview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

public class HaiqoraPageIndicatorView extends LinearLayout {

    /**
     * These defaults describe a single page with page 0 current, before anything is drawn.
     */
    public int pageTotal = 1, currentPage = 0;

    public HaiqoraPageIndicatorView(Context view) {
        super(view);
    }

    public HaiqoraPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor draws at creation, showing four dots with the first lit; the one- and
     * two-argument constructors (the latter used for layout inflation) start empty until
     * updateIndicator runs.
     */
    public HaiqoraPageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateIndicator(0, 4);
    }

    // More than four pages are shown as "current/total" text, otherwise as one dot per page
    public void updateIndicator(int api, int type) {
        pageTotal = type;
        currentPage = api;
        // Clears the previous indicator so repeated calls replace it instead of appending to it.
        removeAllViews();
        if (type > 4) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(15);
            // api is zero-based, so api 2 with type 7 reads "3/7".
            textView.setText((api + 1) + "/" + type);
            textView.setTextColor(getResources().getColor(R.color.haiqora_front_black));
            addView(textView);
        } else {
            // For type 3 and api 1, three dots are added and the middle one is bright; an api
            // outside 0 to type-1 leaves every dot dark, and a type of 0 or less adds nothing.
            for (int i = 0; i < type; i++) {
                ImageView imageView = new ImageView(getContext());
                // Dimensions come back in pixels and are truncated to int; the margin is applied
                // on all four sides.
                int size = (int) getResources().getDimension(R.dimen.size_indicator_width);
                int margin = (int) getResources().getDimension(R.dimen.size_gallery_spacing);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                layoutParams.topMargin = margin;
                layoutParams.bottomMargin = margin;
                imageView.setLayoutParams(layoutParams);
                if (api == i) {
                    imageView.setImageResource(R.drawable.haiqora_liveview_skate_bright);
                } else {
                    imageView.setImageResource(R.drawable.haiqora_liveview_skate_dark);
                }
                addView(imageView);
            }

        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
