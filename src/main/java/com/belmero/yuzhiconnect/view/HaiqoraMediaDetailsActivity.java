/*
 * Full-screen viewer for a list of local media files passed in through launch, one ViewPager page
 * per item. Images load through Glide, and video items get a play button that opens the local
 * video player. isIntentValid reads the list and start index, which bindViews and initEvents then
 * rely on. A page listener keeps the index label, current path and folder-name label in step with
 * the selected page. Share and delete act on currentPath; a successful delete removes the item,
 * refreshes the pager and posts an IndexHolder with the removed index on EventBus.
 */
package com.belmero.yuzhiconnect.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Custom.HaiqoraMediaViewPager;
import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.github.chrisbanes.photoview.PhotoView;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.realview.HaiqoraLocalVideoPlayActivity;

import app.dialog.MessageDialog;
import app.core.util.FileUtils;
import app.util.LogUtils;
import app.model4.IndexHolder;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import androidx.viewpager.widget.PagerAdapter;

public class HaiqoraMediaDetailsActivity extends HaiqoraWithBackActivity {

    /**
     * Stays -1 until isIntentValid reads "POS". After that it holds the index of the shown page
     * and is updated by the page listener.
     */
    private int position = -1;
    /**
     * The same list object is handed to the adapter, so removals here change what the pager shows
     * once notifyDataSetChanged runs.
     */
    private ArrayList<HaiqoraMultiMediaBean> multiMediaList;

    @BindView(R.id.id__tv_index)
    public TextView haiqoraindex;

    @BindView(R.id.id__tv_name)
    public TextView haiqoratv_name;

    @BindView(R.id.id__viewPager)
    public HaiqoraMediaViewPager haiqoraviewPager;

    private MediaPagerAdapter pagerAdapter;

    /**
     * Path of the shown item; share and delete both read it, so it must be refreshed whenever the
     * page or the list changes.
     */
    private String currentPath;

    public class MediaPagerAdapter extends PagerAdapter {

        private List<HaiqoraMultiMediaBean> mediaBeans;

        public MediaPagerAdapter(List<HaiqoraMultiMediaBean> mediaBeans) {
            this.mediaBeans = mediaBeans;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            return mediaBeans == null || mediaBeans.size() == 0 ? 0 : mediaBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated page view itself, so that view is the key compared here and
            // removed in destroyItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout
                    .nordl0429_item_media_details, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.id__photoView);
            final ImageButton ib_play = (ImageButton) view.findViewById(R.id.id__ib_play);

            // Each page reads the bean at its own index. The play button shows only for videos and
            // passes the folder name and full path to the local player.
            final HaiqoraMultiMediaBean bean = mediaBeans.get(position);
            ib_play.setVisibility(bean.isVideo() ? View.VISIBLE : View.GONE);
            ib_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HaiqoraLocalVideoPlayActivity.launch(HaiqoraMediaDetailsActivity.this
                            .getActivity(), extractFolderName(bean.getPath()), bean.getPath());
                }
            });
            Glide.with(context).load(bean.getPath()).into(photoView);
            // The page view is added to the container before it is returned, as PagerAdapter
            // requires.
            container.addView(view);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and re-create
            // all pages, so after a deletion no page is left showing a removed item.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Returns the second-to-last path segment. For example, "/a/b/c.jpg" splits into "", "a", "b",
     * "c.jpg", so the result is parts[2] = "b". A path with no slash yields one part and index -1,
     * and a null path throws; both are caught and give "".
     */
    private String extractFolderName(String path) {
        String folderName = "";
        try {
            String[] parts = path.split("/");
            int length = parts.length;
            folderName = parts[length - 2];
        } catch (Exception e) {
            return "";
        }
        return folderName;
    }

    /**
     * Walks the pager's direct children and, for each that is a PhotoView, builds a new attacher
     * and resets its image matrix. An exception on one child is printed, and the loop moves on to
     * the next.
     */
    private void resetPhotoZoom() {
        int childCount = haiqoraviewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = haiqoraviewPager.getChildAt(i);
            if (view == null) {
                continue;
            }
            try {
                if (view instanceof PhotoView) {
                    PhotoView photoView = (PhotoView) view;
                    PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);
                    photoViewAttacher.getImageMatrix().reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mediaBeans must be an ArrayList at runtime, or the cast throws ClassCastException.
     */
    public static void launch(Context context, List<HaiqoraMultiMediaBean> mediaBeans, int position) {
        Intent intent = new Intent(context, HaiqoraMediaDetailsActivity.class);
        intent.putParcelableArrayListExtra("multiMediaBeans", (ArrayList<? extends
                Parcelable>) mediaBeans);
        // The extra keys "multiMediaBeans" and "POS" must match the ones read in isIntentValid.
        intent.putExtra("POS", position);
        context.startActivity(intent);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // Depends on isIntentValid having set multiMediaList and position; setCurrentItem opens
        // the pager on the requested item.
        pagerAdapter = new MediaPagerAdapter(multiMediaList);
        haiqoraviewPager.setAdapter(pagerAdapter);
        haiqoraviewPager.setCurrentItem(position);
        haiqoraviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                resetPhotoZoom();

                HaiqoraMediaDetailsActivity.this.position = position;
                // The label is 1-based, so page index 2 of 5 shows "3/5".
                haiqoraindex.setText((position + 1) + "/" + multiMediaList.size());
                currentPath = multiMediaList.get(position).getPath();
                haiqoratv_name.setText(extractFolderName(currentPath));
            }
        });
    }

    /**
     * Built on the first delete click and reused afterward; its listener is replaced on every
     * click so onConfirm sees the current state.
     */
    private MessageDialog deleteDialog;

    @OnClick({R.id.id__iv_share, R.id.id__iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__iv_share:
                File file = new File(currentPath);
                Uri uri = null;
                // On API 24+ the file is exposed through a FileProvider whose authority is the
                // package name plus ".FileProvider", which must match a provider declared for the
                // app; older versions pass a file URI. The MIME type is image/jpeg for every item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getActivity(), getPackageName() + ".FileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, getString(R.string.shares_)));
                break;
            case R.id.id__iv_delete:
                LogUtils.log(currentPath);
                if (deleteDialog == null) {
                    deleteDialog = new MessageDialog.Builder().setMessage(getString(R.string
                            .s_sure_delete)).setCancelable(false).setShowCancel(true).build();
                }
                deleteDialog.setListener(new MessageDialog.Listener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The list and pager change only when the file was actually deleted; a
                        // false result does nothing and shows no toast.
                        boolean result = FileUtils.deleteFile(currentPath);
                        if (result) {
                            // For a later page, the item is removed and the pager moves back one.
                            // For example, deleting index 3 of 5 leaves 4 items and shows index 2.
                            if (position > 0) {
                                int deleted = position;
                                multiMediaList.remove(deleted);
                                pagerAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new IndexHolder(deleted));
                                haiqoraviewPager.setCurrentItem(deleted - 1);
                            } else if (position == 0) {
                                // On the first page, deleting the only item finishes the screen.
                                // Otherwise item 0 is removed and the next item takes index 0. Its
                                // label and path are refreshed here directly rather than left to
                                // the page listener.
                                if (multiMediaList.size() <= 1) {
                                    EventBus.getDefault().post(new IndexHolder(position));
                                    HaiqoraMediaDetailsActivity.this.finish();
                                } else {
                                    multiMediaList.remove(position);
                                    pagerAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new IndexHolder(position));
                                    haiqoraviewPager.setCurrentItem(position);
                                    haiqoraindex.setText((position + 1) + "/" + multiMediaList.size());
                                    currentPath = multiMediaList.get(position).getPath();
                                    haiqoratv_name.setText(extractFolderName(currentPath));
                                }
                            }
                            HaiqoraMediaDetailsActivity.this.showToast(R.string.delete_s_success);
                        }
                    }
                });
                // tag comes from the base activity class.
                deleteDialog.show(getSupportFragmentManager(), tag);
                break;
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Sets the label, path and folder name for the starting page. POS 2 in a list of 5 shows
        // "3/5".
        haiqoraindex.setText((position + 1) + "/" + multiMediaList.size());
        currentPath = multiMediaList.get(position).getPath();
        haiqoratv_name.setText(extractFolderName(currentPath));
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // A missing "POS" extra defaults to 0. A missing list or a negative position makes the
        // intent invalid.
        multiMediaList = intent.getParcelableArrayListExtra("multiMediaBeans");
        position = intent.getIntExtra("POS", 0);
        return multiMediaList != null && position >= 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_media_details;
    }
}
