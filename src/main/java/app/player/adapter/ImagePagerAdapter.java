package app.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/*
 * 描述          ：圆角图片翻页适配器
 *
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Stays null after the no-argument constructor until setImages is called, and getCount then
     * reports 0.
     */
    private List<Object>   items;

    public                          ImagePagerAdapter(List<Object> items) {
        this.items = items;
    }

    public                          ImagePagerAdapter() {
    }

    public      RoundedImageView[]  imageViews;

    @Override
    public int getCount() {
        if (items!=null&&!items.isEmpty()){
            return items.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view comes from the array built in setImages and is not recreated here, so each page
        // reuses its own view and position must be below imageViews.length. An adapter given its
        // list in the constructor builds the array on its first page.
        if (imageViews == null) {
            setImages(container.getContext(), items);
        }
        container.addView(imageViews[position]);
        return imageViews[position];
    }

    /**
     * 加载图片
     * @param con 上下文
     * @param items 图片列表
     */
    public void setImages(final Context con, final List<Object> items) {

        this.items = items;

        if (items!=null&&!items.isEmpty()) {
            // A new array is built only for a non-empty list; for null or empty input the old
            // views stay but getCount reports 0.
            imageViews = new RoundedImageView[items.size()];
            for (int i = 0; i < items.size(); i++) {
                imageViews[i] = new RoundedImageView(con);
                imageViews[i].setCornerRadius(20.0F);
                // Loading at the original size skips scaling to the view bounds, so large images
                // are decoded at full size.
                Glide.with(con).load(items.get(i)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageViews[i]);
            }
        }

        notifyDataSetChanged();
    }
}
