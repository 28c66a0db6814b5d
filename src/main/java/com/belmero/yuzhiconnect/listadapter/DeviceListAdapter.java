/*
 * Renders a device list in two row styles, chosen by each node's item type. The small type gets a
 * compact row, and any other type gets a big row with a rounded thumbnail grid, three alarm
 * snapshots and action buttons. For big rows, convert sets the status and network icons, then
 * bindAlarmInfos fills the alarm slots, and bindThumbnailGrid picks a grid size from the node's
 * channels before fillThumbnailGrid builds the image cells. Cell sizes come from the constructor's
 * width and height and from itemSpacing, which onCreateViewHolder reads before any row is bound.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Player.web.response.AlarmInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器
 */
public class DeviceListAdapter extends BaseMultiItemQuickAdapter<HaiqoraPlayNode, BaseViewHolder> {
    /**
     * Values a node returns from getItemType. convert handles the small type on its own and
     * renders every other value as the big row.
     */
    public static final int ITEM_TYPE_BIG_IMG = 1;//大图缩略图
    public static final int ITEM_TYPE_SMALL_IMG = 3;//小图缩略图
    private boolean selectionMode;
    //图片之间的空隙
    public float itemSpacing = 0.0f;
    /**
     * Full thumbnail-grid size in pixels, set by the constructor. fillThumbnailGrid subtracts the
     * itemSpacing gaps from it and splits the rest among span cells per side.
     */
    public float viewWidth = 0.0f;
    public float viewHeight = 0.0f;
    /**
     * One default Glide options object that every image load in this adapter applies. The alarm
     * loads add their placeholders per call on top of it.
     */
    public RequestOptions requestOptions;

    /**
     * width and height are the full thumbnail area in pixels, later split into a span-by-span
     * grid. Data starts empty and is set later.
     */
    public DeviceListAdapter(float width, float height) {
        super(null);
        // Maps each item type to its layout, so a node's getItemType decides which layout its row
        // inflates.
        addItemType(ITEM_TYPE_BIG_IMG, R.layout.item_device_list_big_img);
        addItemType(ITEM_TYPE_SMALL_IMG, R.layout.item_device_list_small_img);
        this.viewWidth = width;
        this.viewHeight = height;
        requestOptions = new RequestOptions();
        String msg = "DeviceListAdapter,w=" + width + ",h=" + height;
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraPlayNode item) {
        // Only the small type takes this branch. Any other type value falls through to the big-row
        // path below.
        if (item.getItemType() == ITEM_TYPE_SMALL_IMG) {
            // The boolean is a visible flag: settings show only when isSupportSettings is true,
            // and the share control only when isSelfNotByShared is true.
            helper.setGone(R.id.ll_settings, item.isSupportSettings);
            helper.setGone(R.id.ll_shared, item.isSelfNotByShared);
            // These ids are reported through the list's child click listener, so taps on shared,
            // alarm, cloud event and settings arrive with their view id.
            helper.setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.ll_shared)
                    .addOnClickListener(R.id.ll_alarm)
                    .addOnClickListener(R.id.ll_cloud_event)
                    .addOnClickListener(R.id.ll_settings);
            TextView tvState = helper.getView(R.id.tv_state);
            ImageView ivNetType = helper.getView(R.id.nettype_state);
            // Network type 1 selects the wire drawable and 3 the online_4g drawable, and any other
            // value falls back to wifi_online. The online or offline text and dot are set the same
            // way in all three branches.
            if (item.getDevNetType() == 1) {
                if (item.isOnline()) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_online);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvState.setText(R.string.online);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_offline);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvState.setText(R.string.offline);
                }
                ivNetType.setImageResource(R.drawable.wire);
            } else if (item.getDevNetType() == 3) {//4G
                if (item.isOnline()) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_online);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvState.setText(R.string.online);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_offline);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvState.setText(R.string.offline);
                }
                ivNetType.setImageResource(R.drawable.online_4g);
            } else {
                if (item.isOnline()) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_online);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvState.setText(R.string.online);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_offline);
                    tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvState.setText(R.string.offline);
                }
                ivNetType.setImageResource(R.drawable.wifi_online);
            }
            // The row background is also a child click target, so a tap anywhere on the row
            // arrives as a child click with this id.
            helper.addOnClickListener(R.id.rl_bg);
            //图标信息
            ImageView imgIcon = helper.getView(R.id.img_icon);

            // A DVR row shows only its first channel's snapshot. A DVR with a null or empty child
            // list shows the no-picture image instead.
            if (item.isDvr()) {
                // DVR 显示第一个通道的缩略图
                List<HaiqoraPlayNode> children = item.getChildren();
                if (children != null && children.size() > 0) {
                    HaiqoraPlayNode camera = children.get(0);
                    // An image time of 0 takes the placeholder. Any other time becomes the Glide
                    // cache signature, so when the time changes the same path is fetched again
                    // instead of being served from the cache.
                    if (camera.getImgTime() != 0) {
                        Glide.with(mContext).load(camera.getImgThumbPath())
                                .apply(requestOptions).signature(new ObjectKey(camera.getImgTime()))
                                .into(imgIcon);
                    } else {
                        // Clearing cancels any pending load into this recycled view, so it cannot
                        // overwrite the placeholder set next.
                        Glide.with(mContext).clear(imgIcon);
                        imgIcon.setImageResource(R.drawable.device_list_no_pic);
                    }
                } else {
                    imgIcon.setImageResource(R.drawable.device_list_no_pic);
                }
            } else if (item.isTopCamera()) {
                //顶级摄像头
                if (item.getImgTime() != 0) {
                    Glide.with(mContext).load(item.getImgThumbPath())
                            .apply(requestOptions).signature(new ObjectKey(item.getImgTime()))
                            .into(imgIcon);
                } else {
                    imgIcon.setImageResource(R.drawable.device_list_no_pic);
                }
            }
        } else {
            // Uses the same visible-flag rule as the small row, but here the whole share container
            // is shown or hidden.
            helper.setGone(R.id.ll_settings, item.isSupportSettings);
            helper.setGone(R.id.ll_shared_parent, item.isSelfNotByShared);
            // Every action area of the big row is registered as a child click target, including
            // the 4G area that bindAlarmInfos later hides.
            helper.setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.play_iv)
                    .addOnClickListener(R.id.ll_playback)
                    .addOnClickListener(R.id.iv_alarm_state)
                    .addOnClickListener(R.id.ll_cloud_service)
                    .addOnClickListener(R.id.ll_cloud_event)
                    .addOnClickListener(R.id.ll_shared)
                    .addOnClickListener(R.id.ll_settings)
                    .addOnClickListener(R.id.ll_4g_device);

            View viewPlay = helper.getView(R.id.play_iv);
            View viewMenu = helper.getView(R.id.ll_menu);
            viewMenu.setVisibility(View.VISIBLE);
            ImageView imgType = helper.getView(R.id.img_type);
            ImageView viewAlarm = helper.getView(R.id.iv_alarm_state);
            TextView tvOnlineState = helper.getView(R.id.iv_online_state);
            ImageView imgNetTypeOnline = helper.getView(R.id.img_nettype_online);
            TextView viewName = helper.getView(R.id.tv_name);
            //添加圆角
            RelativeLayout gridLayout = helper.getView(R.id.grid_layout);
            /*---------------------------------begin-----------------------------------------------
             *   设置圆角
             */
            gridLayout.setClipToOutline(true);
            // The provider reads the view's size each time the outline is computed, so the
            // 20-pixel corner radius follows later size changes. With clipping to the outline
            // enabled, child thumbnails are cut to the rounded rectangle.
            gridLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20f);
                }
            });

            // Only an arm_msg of exactly 1 shows the alarm-on icon. Any other value shows the off
            // icon.
            if (item.arm_msg == 1) {
                viewAlarm.setImageResource(R.drawable.img_state_alarm);
            } else {
                viewAlarm.setImageResource(R.drawable.img_state_alarm_off);
            }

            // Same three-way network split as the small row. Each branch sets the play button
            // visible whether the node is online or offline, and only the text, dot and network
            // icon differ.
            if (item.getDevNetType() == 1) {//有线的wire,显示在线和离线
                if (item.isOnline()) {
                    viewPlay.setVisibility(View.VISIBLE);
                    tvOnlineState.setText(R.string.online);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_online);
                    tvOnlineState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                            null);
                } else {
                    if (item.dev_type == 10)//4g设备的离线显示播放
                        viewPlay.setVisibility(View.VISIBLE);
                    else
                        viewPlay.setVisibility(View.VISIBLE);
                    tvOnlineState.setText(R.string.offline);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_offline);
                    tvOnlineState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                            null);
                }
                imgNetTypeOnline.setImageResource(R.drawable.wire);
            } else if (item.getDevNetType() == 3) {//4G的
                if (item.isOnline()) {
                    viewPlay.setVisibility(View.VISIBLE);
                    tvOnlineState.setText(R.string.online);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_online);
                    tvOnlineState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                            null);
                } else {
                    if (item.dev_type == 10) viewPlay.setVisibility(View.VISIBLE);
                    else viewPlay.setVisibility(View.VISIBLE);
                    tvOnlineState.setText(R.string.offline);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_offline);
                    tvOnlineState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                            null);
                }
                imgNetTypeOnline.setImageResource(R.drawable.online_4g);
            } else {
                if (item.isOnline()) {
                    viewPlay.setVisibility(View.VISIBLE);
                    tvOnlineState.setText(R.string.online);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_online);
                    tvOnlineState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                            null);
                } else {
                    if (item.dev_type == 10)
                        viewPlay.setVisibility(View.VISIBLE);
                    else
                        viewPlay.setVisibility(View.VISIBLE);
                    tvOnlineState.setText(R.string.offline);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_state_offline);
                    tvOnlineState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                            null);
                }
                imgNetTypeOnline.setImageResource(R.drawable.wifi_online);
            }

            // Besides the three snapshots, this call shows the message strip and hides the 4G area
            // on every big row.
            bindAlarmInfos(helper, item);
            // The grid is rebuilt from scratch for this node on every bind.
            bindThumbnailGrid(gridLayout, item);
        }
    }

    //按 span x span 排列缩略图
    public void fillThumbnailGrid(RelativeLayout gridLayout, int span, List<HaiqoraPlayNode> children) {
        // Old cells are removed first because the grid is rebuilt on each bind, and the span may
        // differ from the previous node in a recycled row.
        gridLayout.removeAllViews();
        //图片宽度
        int cellWidth = (int) ((this.viewWidth - (span - 1) * itemSpacing) / span);
        // Height is split the same way. For example, height 200, spacing 2 and span 2 give
        // (200-2)/2 = 99 pixels.
        int cellHeight = (int) ((this.viewHeight - (span - 1) * itemSpacing) / span);
        // i walks rows and j walks columns, so child k goes to row k/span and column k%span. With
        // span 3, the fifth child (index 4) lands in row 1, column 1.
        for (int i = 0; i < span; i++) {
            for (int j = 0; j < span; j++) {
                ImageView imageView = new ImageView(mContext);
                // FIT_XY stretches each thumbnail to the exact cell size, ignoring its aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The default color is visible until an image loads, and it stays if a load fails.
                imageView.setBackgroundColor(mContext.getResources().getColor(R.color.dev_item_default_c));
                // WRAP_CONTENT is only a starting value; both dimensions are replaced by the
                // computed cell size right after.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = cellWidth;
                params.height = cellHeight;
                if (j != 0) {
                    // Cell j starts at j*(width+spacing), e.g. 98 and 3 give offsets 0, 101, 202.
                    params.setMarginStart((int) (j * (cellWidth + itemSpacing)));
                } else {
                    params.setMarginStart(0);
                }
                if (i != 0) {
                    // The row offset uses params.height, which equals cellHeight, plus the
                    // spacing. For example, height 60 and spacing 2 put rows at 0, 62 and 124.
                    params.topMargin = (int) (i * (params.height + itemSpacing));
                } else {
                    params.topMargin = 0;
                }
                gridLayout.addView(imageView, params);
                int index = i * span + j;
                // Cells beyond the child count get the placeholder background. For example, a
                // three-channel DVR in a 2x2 grid leaves the fourth cell empty.
                if (index < children.size()) {
                    HaiqoraPlayNode child = children.get(index);
                    String thumbnail = child.getImgThumbPath();
                    // Same image-time rule as convert: 0 gives the placeholder, and any other
                    // value keys the cache so a changed snapshot is reloaded.
                    if (child.getImgTime() != 0) {
                        Glide.with(mContext).load(thumbnail)
                                .apply(requestOptions).signature(new ObjectKey(child.getImgTime()))
                                .into(imageView);
                    } else {
                        imageView.setBackgroundResource(R.drawable.device_list_no_pic);
                    }
                } else {
                    imageView.setBackgroundResource(R.drawable.device_list_no_pic);
                }
            }
        }
    }

    //绑定缩略图
    public void bindThumbnailGrid(RelativeLayout gridLayout, HaiqoraPlayNode node) {
        // Chooses the smallest square grid for the channel count: 1 gives 1x1, 2 to 4 give 2x2, 5
        // to 9 give 3x3, and more than 9 give 4x4. In a 4x4 grid, channels after the sixteenth are
        // not shown. An empty child list falls into the 2x2 case and shows four placeholders.
        if (node.isDvr()) {
            List<HaiqoraPlayNode> nodeChildren = node.getChildren();

            if (nodeChildren.size() == 1) {
                fillThumbnailGrid(gridLayout, 1, nodeChildren);
            } else if (nodeChildren.size() <= 4) {
                fillThumbnailGrid(gridLayout, 2, nodeChildren);
            } else if (nodeChildren.size() <= 9) {
                fillThumbnailGrid(gridLayout, 3, nodeChildren);
            } else {
                fillThumbnailGrid(gridLayout, 4, nodeChildren);
            }
        } else if (node.isTopCamera()) {
            // A top-level camera is wrapped as its own single child so the same 1x1 fill path
            // loads its snapshot.
            List<HaiqoraPlayNode> nodeChildren = new ArrayList<HaiqoraPlayNode>(1);
            nodeChildren.add(node);
            fillThumbnailGrid(gridLayout, 1, nodeChildren);
        }
    }

    //绑定报警缩略图
    public void bindAlarmInfos(BaseViewHolder helper, HaiqoraPlayNode node) {

        // Registers the three snapshot views as child click targets, then fills one slot for each
        // of the first three alarm entries. Any entries after the third are not shown.
        ImageView img1 = helper.addOnClickListener(R.id.item_m_img1, R.id.item_m_img2, R.id.item_m_img3).getView(R.id.item_m_img1);
        ImageView img2 = helper.getView(R.id.item_m_img2);
        ImageView img3 = helper.getView(R.id.item_m_img3);
        TextView viewTime1 = helper.getView(R.id.item_m_tv1);
        TextView viewTime2 = helper.getView(R.id.item_m_tv2);
        TextView viewTime3 = helper.getView(R.id.item_m_tv3);

        List<AlarmInfo> alarmInfos = node.getAlarmInfos();
        if (alarmInfos == null || alarmInfos.isEmpty()) {
            img1.setImageResource(R.drawable.message_default_pic);
            viewTime1.setText("");
        } else {
            // An empty image URL skips Glide and shows the default picture directly. For a URL,
            // the URL itself is the cache signature, and the default picture shows while loading
            // and on failure.
            if (!TextUtils.isEmpty(alarmInfos.get(0).alarm_big_img)) {
                Glide.with(mContext).load(alarmInfos.get(0).alarm_big_img)
                        .apply(requestOptions).signature(new ObjectKey(alarmInfos.get(0).alarm_big_img))
                        .placeholder(R.drawable.message_default_pic)
                        .error(R.drawable.message_default_pic)
                        .into(img1);
            } else {
                img1.setImageResource(R.drawable.message_default_pic);
            }
            // The alarm time is shown even when the entry has no image.
            viewTime1.setText(alarmInfos.get(0).alarm_time);
        }

        //第二个
        if (alarmInfos == null || alarmInfos.size() <= 1) {
            // Reached for a null list or one with at most one entry. For example, a list of two
            // fills slots 1 and 2 and resets only slot 3.
            img2.setImageResource(R.drawable.message_default_pic);
            viewTime2.setText("");
        } else {
            if (!TextUtils.isEmpty(alarmInfos.get(1).alarm_big_img)) {
                Glide.with(mContext).load(alarmInfos.get(1).alarm_big_img)
                        .apply(requestOptions).signature(new ObjectKey(alarmInfos.get(1).alarm_big_img))
                        .placeholder(R.drawable.message_default_pic)
                        .error(R.drawable.message_default_pic)
                        .into(img2);
            } else {
                img2.setImageResource(R.drawable.message_default_pic);
            }
            viewTime2.setText(alarmInfos.get(1).alarm_time);
        }

        //第三个
        if (alarmInfos == null || alarmInfos.size() <= 2) {
            img3.setImageResource(R.drawable.message_default_pic);
            viewTime3.setText("");
        } else {
            if (!TextUtils.isEmpty(alarmInfos.get(2).alarm_big_img)) {
                Glide.with(mContext).load(alarmInfos.get(2).alarm_big_img)
                        .apply(requestOptions).signature(new ObjectKey(alarmInfos.get(2).alarm_big_img))
                        .placeholder(R.drawable.message_default_pic)
                        .error(R.drawable.message_default_pic)
                        .into(img3);
            } else {
                img3.setImageResource(R.drawable.message_default_pic);
            }
            viewTime3.setText(alarmInfos.get(2).alarm_time);
        }
        // These run on each bind regardless of alarm data, so the message strip is always shown
        // and the 4G area always hidden.
        helper.getView(R.id.ll_message).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_4g_device).setVisibility(View.GONE);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The size_1 dimension is read in pixels each time a holder is created. convert calls
        // fillThumbnailGrid only after this has run, so the spacing is set by then.
        itemSpacing = parent.getContext().getResources().getDimension(R.dimen.size_1);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it follows the slot rather than the node and changes when
        // items move.
        return position;
    }

}
