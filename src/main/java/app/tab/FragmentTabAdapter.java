/*
 * Supplies tabs to the tab layout from parallel lists indexed by position, with a title and a
 * fragment class for each tab. getCount comes from titles alone, so fragmentClasses needs at least
 * as many entries or getTabItem throws for the later positions.
 */
package app.tab;

import android.view.View;

import com.belmero.yuzhiconnect.custom.tab.HaiqoraMyFragmentTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter implements HaiqoraMyFragmentTabLayout.TabProvider {

    private List<Class> fragmentClasses = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    private List<Integer> icons = new ArrayList<>();

    public FragmentTabAdapter(List<Class> fragmentCls, List<String> titles, List<Integer> icons) {
        this.fragmentClasses = fragmentCls;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public TabItem getTabItem(int position) {
        // Builds a fresh TabItem on each call using whatever getTabView returns, which here is
        // null.
        return new TabItem.Builder(
                titles.get(position), getTabView(position), fragmentClasses.get(position)).build();
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public View getTabView(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
