/*
 * Callers chain setFragmentManager and setAdapter, then call create(). create() builds a
 * FragmentTabHost, the view layout the host needs, and one tab per adapter entry. create() may be
 * called again: each call discards the previous views and rebuilds them under the same content
 * container id. The adapter is read only during create() and, after that, through onTabSelected,
 * which the host's tab-change callback forwards with the new index.
 */
package com.belmero.yuzhiconnect.custom.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import app.tab.TabItem;

/**
 * The main screen's bottom tab bar: the fragment of the selected tab fills the space above the
 * bar. The tabs come from a TabProvider; create() builds them (again, after a configuration
 * change, keeping the selected tab and the fragments already made).
 */
public class HaiqoraMyFragmentTabLayout extends FrameLayout {

    /**
     * Positions run from 0 to getCount() - 1. create() reads getCount and getTabItem for each
     * position, and onTabSelected receives the index of the tab the host switched to.
     */
    public interface TabProvider {
        TabItem getTabItem(int position);

        void onTabSelected(int position);

        View getTabView(int position);

        int getCount();
    }

    /**
     * Must be set before create(), which passes it to the host's setup; the tabs' fragments are
     * added through it.
     */
    private FragmentManager fragmentManager;
    private TabProvider adapter;
    private FragmentTabHost fragmentTabHost;
    /**
     * Generated once and reused on every rebuild, so the content container keeps the same id
     * across create() calls.
     */
    private int contentId = View.NO_ID;

    public HaiqoraMyFragmentTabLayout(Context context) {
        super(context);
    }

    public HaiqoraMyFragmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this so the setters can be chained before create().
     */
    public HaiqoraMyFragmentTabLayout setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public HaiqoraMyFragmentTabLayout setAdapter(TabProvider adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * Null until create() has run; each create() replaces it with a new host.
     */
    public FragmentTabHost getFragmentTabHost() {
        return fragmentTabHost;
    }

    public void create() {
        // Read before the old host is removed, so a rebuild reopens the tab that was showing; the
        // first call starts at tab 0.
        int currentTab = fragmentTabHost != null ? fragmentTabHost.getCurrentTab() : 0;
        removeAllViews();

        Context context = getContext();
        fragmentTabHost = new FragmentTabHost(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(context);
        if (contentId == View.NO_ID) {
            contentId = View.generateViewId();
        }
        content.setId(contentId);
        // A height of 0 with weight 1 makes the fragment container take all the height left above
        // the tab bar.
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout tabContent = new FrameLayout(context);
        // TabHost setup looks up a FrameLayout with id tabcontent and a TabWidget with id tabs,
        // and fails without them. The tabcontent frame gets zero size because the fragments are
        // shown in the content frame instead.
        tabContent.setId(android.R.id.tabcontent);
        column.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
        TabWidget tabs = new TabWidget(context);
        tabs.setId(android.R.id.tabs);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setDividerDrawable(null);
        column.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fragmentTabHost.addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(fragmentTabHost, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Uses the content frame's id as the fragment container; this call must come before
        // addTab.
        fragmentTabHost.setup(context, fragmentManager, content.getId());
        for (int i = 0; i < adapter.getCount(); i++) {
            TabItem item = adapter.getTabItem(i);
            // The title is also the tab tag, which FragmentTabHost uses as the tag of the tab's
            // fragment, so each tab needs a different title.
            fragmentTabHost.addTab(fragmentTabHost.newTabSpec(item.getTitle()).setIndicator(item.getView()),
                    item.getFragmentClass(), item.getArguments());
        }
        // TabHost ignores an index outside the tabs, for example when a rebuild has fewer tabs
        // than before.
        fragmentTabHost.setCurrentTab(currentTab);
        // Attached after the tab is restored, so the restore does not call onTabSelected; from
        // then on every change reaches the adapter with the new index.
        fragmentTabHost.setOnTabChangedListener(tabId -> adapter.onTabSelected(fragmentTabHost.getCurrentTab()));
    }
}
