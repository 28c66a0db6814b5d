package app.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Implementations receive the pager's page-change callbacks directly, as a listener.
 */
public interface PagerIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 设置当前选中项
     * @param item 指示器项位置
     */
    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

    /**
     *
     * @param view ViewPager绑定的View对象
     * @param initialPosition 初始化显示的选项Position
     */
    void bindPager(ViewPager view, int initialPosition);

    /**
     *
     * @param view ViewPager绑定的View对象
     */
    void setViewPager(ViewPager view);
}
