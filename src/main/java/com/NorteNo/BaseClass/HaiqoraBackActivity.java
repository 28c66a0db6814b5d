/*
 * Base activity that, after its parent's view binding, installs the layout's back toolbar as the
 * support action bar, clears its title and gives it a white-tinted up arrow.
 */
package com.NorteNo.BaseClass;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.belmero.yuzhiconnect.R;

/**
 * 带返回本版的基本类
 */
public abstract class HaiqoraBackActivity extends HaiqoraCommonActivity {
    public Toolbar toolbar;

    /**
     * 绑定View
     *
     * @param savedInstanceState
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        //绑定返回键
        setupToolbar((Toolbar) findViewById(R.id.id__back_toolbar));
    }

    /**
     * The toolbar is stored first so clearToolbarTitle can reach it; the up arrow is set on
     * whatever support action bar exists afterwards, even when the toolbar passed in is null.
     */
    public void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar != null) {
            clearToolbarTitle();
            setSupportActionBar(this.toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            Drawable upArrow = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.haiqora_ic_back);
            // SRC_ATOP keeps the drawable's alpha and paints its visible pixels white.
            upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    public void clearToolbarTitle() {
        toolbar.setTitle("");
    }
}
