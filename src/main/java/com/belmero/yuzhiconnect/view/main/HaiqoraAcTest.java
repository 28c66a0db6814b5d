/*
 * A screen whose title joins the about label and the app name, and whose body is a 4 by 4 grid of
 * blank colored image cells. initContent sets the title and builds the grid. startAboutActivity is
 * a static helper that opens the version screen rather than this one.
 */
package com.belmero.yuzhiconnect.view.main;

import android.content.Context;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraAboutVersionActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

public class HaiqoraAcTest extends HaiqoraWithBackActivity {

    @BindView(R.id.id__title)
    public TextView haiqoratitle;
    @BindView(R.id.grid_layout)
    public GridLayout gridLayout;


    @Override
    public int getLayoutId() {
        return R.layout.ac_test;
    }

    /**
     * Starts HaiqoraAboutVersionActivity, not this activity, and passes no extras.
     */
    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, HaiqoraAboutVersionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a size by size grid of placeholder images with equal weights. For example, size 4
     * gives 16 cells, each about a quarter of the width and height.
     */
    public void fillGrid(GridLayout gridLayout1, int size) {
        // Row and column counts are set before any child is added, so every spec index from 0 to
        // size-1 falls inside the grid.
        gridLayout1.setRowCount(size);
        gridLayout1.setColumnCount(size);
        for (int i = 0; i < size; i++) {
            // Every cell uses weight 1, so spare space is split evenly.
            float weight = 1.0F;
            for (int j = 0; j < size; j++) {
                ImageView addImageView = new ImageView(this);
                addImageView.setPadding(1, 1, 1, 1);
                addImageView.setScaleType(ImageView.ScaleType.CENTER);
                addImageView.setBackgroundColor(getResources().getColor(R.color.dev_item_default_c));

                // Cell (i, j) goes in row i and column j. Nothing clears existing children first,
                // so a second call would add another set of cells.
                GridLayout.Spec rowSpec = GridLayout.spec(i, weight);
                GridLayout.Spec columnSpec = GridLayout.spec(j, weight);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                layoutParams.setMargins(1, 1, 1, 1);
                gridLayout1.addView(addImageView, layoutParams);
            }
        }

    }


    @Override
    public void initContent() {
        super.initContent();
        // The two strings are joined with two spaces between them.
        String title = getString(R.string.about_ss_) + "  " + getString(R.string.app_names_);
        haiqoratitle.setText(title);

        fillGrid(gridLayout, 4);

    }
}
