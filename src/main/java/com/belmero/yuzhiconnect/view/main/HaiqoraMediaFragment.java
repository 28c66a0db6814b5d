/*
 * Shows stored media files in a three-column grid grouped under one date header per day, with
 * popup filters by device and by day and an edit mode for selecting, deleting and sharing.
 * loadMedia lists the directory from getMediaDirectory on a background thread, then posts back to
 * the UI thread. There, showMediaList sorts the files newest day first and builds header and
 * content items into mediaList. filterMediaList then copies mediaList into the adapter, minus the
 * items the current device and date choices exclude. EventBus events drive edit mode, select-all,
 * delete, share, reloading and device renames, and the subclass decides through isEventForThisPage
 * which events belong to its page. Registration happens in initViews and is undone in onDestroy.
 */
package com.belmero.yuzhiconnect.view.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.listadapter.HaiqoraMediaAdapter;
import com.belmero.yuzhiconnect.listadapter.HaiqoraSelectDevAdapter;

import app.account.Callbacks;
import app.base.BaseFragment;
import app.dialog.MessageDialog;
import app.util.DeviceRequest;
import app.core.util.FileUtils;
import app.util.LogUtils;
import app.common.util.DateUtils;
import app.model4.DefaultMode;
import app.model4.FastMode;
import app.model4.ModeHolder;
import app.model4.PlayNodeRequest;
import app.model4.SlowMode;
import app.model4.ValueHolder;
import app.model3.LoginInfo;

import async.runner.core.base.ui.UiHandler;
import async.runner.core.base.ui.callback.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.model4.IndexHolder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class HaiqoraMediaFragment extends BaseFragment {
    @BindView(R.id.id__recycler)
    public RecyclerView haiqoramRecyclerView;
    @BindView(R.id.id__ll_filte_area)
    public LinearLayout haiqorall_filte_area;
    @BindView(R.id.id__tv_filte_time)
    public TextView haiqoratv_filte_time;
    @BindView(R.id.id__tv_filte_device)
    public TextView haiqoratv_filte_device;
    public HaiqoraApplication application;
    /**
     * A ValueHolder event sets this value. Zero leaves edit mode and any other value enters it,
     * while the tap handler treats only 1 as edit mode, where taps toggle selection instead of
     * opening the item.
     */
    private int mediaMode;
    private HaiqoraMediaAdapter mediaAdapter;
    private PopupWindow timePopup;
    /**
     * Stays null until a device row is picked. The "all devices" row has no node id, and
     * filterMediaList recognises it by its display name.
     */
    private LoginInfo selectedDevice;
    public HaiqoraSelectDevAdapter deviceAdapter;
    private PopupWindow devicePopup;
    /**
     * Holds an eight-digit year-month-day string that is matched as a substring of file paths, or
     * the "no time filter" label. Null or that label means no date filtering.
     */
    private String selectedDate;
    /**
     * The full unfiltered list of header and content items, so that a filter change can rebuild
     * the adapter without reading the disk again. It is null when the directory held no files.
     */
    private List<HaiqoraMultiMediaBean> mediaList;
    /**
     * When this is non-empty, loadMediaFiles appends it to the root directory as one more path
     * segment.
     */
    private String subDirectory; // 子目录名称

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_media;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Each data load re-reads the directory, so files added or removed elsewhere appear.
        loadMedia();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // This must be set before initDeviceFilter, which reads the node list from the
        // application.
        application = (HaiqoraApplication) getActivity().getApplication();
        // EventBus throws if an object registers twice, so the check lets initViews run again on
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The adapter starts empty and receives its items through replaceData in showMediaList and
        // filterMediaList.
        mediaAdapter = new HaiqoraMediaAdapter(null);
        mediaAdapter.bindToRecyclerView(haiqoramRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no data, the empty view sits at position 0. A full-width span centres it,
                // and the check avoids indexing into an empty list.
                if (mediaAdapter.getData().size() == 0) {
                    return 3;
                }
                // 日期标题项占满一行
                if (mediaAdapter.getData().get(position).getItemType() == 2) {
                    return 3;
                }
                return 1;
            }
        });
        haiqoramRecyclerView.setLayoutManager(gridLayoutManager);

        mediaAdapter.setEmptyView(R.layout.nordl0429_layout_empty_view);
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Date header items have a non-empty date and ignore taps.
                if (!TextUtils.isEmpty(mediaAdapter.getData().get(position).getDate())) {
                    return;
                }
                // 编辑模式下切换选中状态
                if (mediaMode == 1) {
                    mediaAdapter.getData().get(position).setCheck(!mediaAdapter.getData().get(position).isCheck());
                    mediaAdapter.notifyDataSetChanged();
                } else {
                    onMediaItemClick(mediaAdapter.getData(), position);
                }
            }
        });
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view click toggles selection whatever mediaMode is.
                mediaAdapter.getData().get(position).setCheck(!mediaAdapter.getData().get(position).isCheck());
                mediaAdapter.notifyDataSetChanged();
            }
        });
        initDeviceFilter();
        initTimeFilter();
    }


    /**
     * Builds the device popup: an "all devices" row selected from the start, then one row for each
     * node that is a top camera or a DVR. Picking a row makes it the only selected one, shows its
     * name in the filter bar, refilters and closes the popup.
     */
    private void initDeviceFilter() {
        // popup数据
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View devicePop = layoutInflater.inflate(R.layout.nordl0429_layout_filte_dev, null);
        devicePopup = new PopupWindow(devicePop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        devicePopup.setOutsideTouchable(true);
        devicePopup.setFocusable(true);
        RecyclerView haiqoraRecyclerView = devicePop.findViewById(R.id.id__recycler);
        haiqoraRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceAdapter = new HaiqoraSelectDevAdapter(R.layout.nordl0429_item_select_dev);
        deviceAdapter.bindToRecyclerView(haiqoraRecyclerView);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other row, so exactly one row stays marked as selected.
                for (int i = 0; i < deviceAdapter.getData().size(); i++) {
                    if (i == position) {
                        deviceAdapter.getData().get(i).setSelected(true);
                        selectedDevice = deviceAdapter.getData().get(i);
                        haiqoratv_filte_device.setText(selectedDevice.getName());
                    } else {
                        deviceAdapter.getData().get(i).setSelected(false);
                    }
                }
                deviceAdapter.notifyDataSetChanged();
                filterMediaList();
                devicePopup.dismiss();
            }
        });
        List<LoginInfo> allDevices = new ArrayList<>();
        // This sentinel row carries only a name. filterMediaList compares selectedDevice's name
        // against the same string resource to skip device filtering.
        LoginInfo allDevice = new LoginInfo();
        allDevice.setName(getString(R.string.all_s_devices));
        allDevice.setSelected(true);
        allDevices.add(allDevice);
        // The node list is read once. Later renames arrive through RefreshNodeEvent.
        for (HaiqoraPlayNode node : application.getAllNodes()) {
            if (node.isTopCamera() || node.isDvr()) {
                LoginInfo dev = new LoginInfo();
                dev.setNodeId(node.getNodeId());
                dev.setName(node.getName());
                allDevices.add(dev);
            }
        }
        deviceAdapter.replaceData(allDevices);


    }

    /**
     * 时间筛选
     */
    private void initTimeFilter() {
        // Picking a calendar day or the "no time" label sets selectedDate, updates the bar label,
        // refilters and closes the popup.
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View timePop = layoutInflater.inflate(R.layout.nordl0429_layout_filte_time, null);
        timePopup = new PopupWindow(timePop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);
        MaterialCalendarView materialCalendarView = timePop.findViewById(R.id.id__calendarView);
        // 设置日历视图选中日期的监听器
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
                Date date = calendarDay.getDate();
                // File names begin with an eight-digit year-month-day stamp, so this form is what
                // filterMediaList finds inside a path. The label uses the separate display format.
                selectedDate = DateUtils.formatDate(date, new SimpleDateFormat("yyyyMMdd"));
                haiqoratv_filte_time.setText(DateUtils.formatDate(date, DateUtils.DATE_FORMAT));
                LogUtils.log("selectDate: " + selectedDate);
                filterMediaList();
                timePopup.dismiss();
            }
        });
        TextView noTime = timePop.findViewById(R.id.id__tv_no_filte_time);
        noTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself serves as the "no date filter" marker, which
                // filterMediaList compares against.
                selectedDate = getString(R.string.filter_time_s_no);
                haiqoratv_filte_time.setText(selectedDate);
                filterMediaList();
                timePopup.dismiss();
            }
        });


    }

    /**
     * 判断是否全部选中
     */
    private boolean isAllSelected() {
        // Date headers have a non-empty date and are skipped. An empty list therefore counts as
        // all selected.
        for (HaiqoraMultiMediaBean mediaItem : mediaAdapter.getData()) {
            if (TextUtils.isEmpty(mediaItem.getDate()) && !mediaItem.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether a select-all, delete or share event targets this subclass's page. The
     * handlers ignore the event when this is false.
     */
    public abstract boolean isEventForThisPage(ModeHolder event);

    /**
     * 获取当前媒体类型的目录路径
     * 子类需实现此方法，返回当前页面对应的媒体存储目录
     */
    public abstract String getMediaDirectory();

    /**
     * 加载媒体列表
     */
    private void loadMedia() {
        // The directory is resolved on the UI thread, before the background hop.
        String actualRoot = getMediaDirectory();
        // The progress dialog is hidden in the action posted back by loadMediaFiles.
        showProgressDialog();

        // Listing files runs off the main thread, and its result returns through UiHandler.post.
        DeviceRequest.runAsync(() -> loadMediaFiles(actualRoot));
    }

    /**
     * 加载媒体文件
     * @param rootPath 由 getMediaDirectory() 返回的根目录
     */
    private void loadMediaFiles(String rootPath) {
        // 如果有子目录，拼接出完整路径，否则直接使用 rootPath
        String actualPath = rootPath;
        if (subDirectory != null && !subDirectory.isEmpty()) {
            actualPath = rootPath + "/" + subDirectory;
        }
        LogUtils.log("getMedia dir: " + actualPath);
        ArrayList<HaiqoraMultiMediaBean> files = FileUtils.listFiles(new ArrayList<>(), actualPath);
        // The adapter and dialogs must be touched on the main thread, so the result is handed back
        // there.
        UiHandler.post(new Action() {
            @Override
            public void call() {
                LogUtils.log("getMedia onSucceed");
                hideProgressDialog();
                showMediaList(files);
            }
        });
    }

    public void showMediaList(List<HaiqoraMultiMediaBean> mediaBeans) {
        // unbind nulls the view fields, so a listing that finishes after the views are gone is
        // dropped here.
        if(haiqoramRecyclerView==null)return;
        if (mediaBeans == null || mediaBeans.size() == 0) {
            // A null mediaList makes filterMediaList return at once, so the adapter keeps this
            // empty list and shows the empty view.
            mediaList = null;
            mediaAdapter.replaceData(new ArrayList<>());
            return;
        }
        List<String> contentList = new ArrayList<>();
        mediaList = new ArrayList<>();
        mediaBeans = sortMediaByTime(mediaBeans);
        for (HaiqoraMultiMediaBean media : mediaBeans) {
            // The first eight characters of the file name are read as year, month and day.
            // Characters 1–4, 5–6 and 7–8 after the last slash are joined with dashes.
            int index = media.getPath().lastIndexOf("/");
            String time = media.getPath().substring(index + 1, index + 5) + "-" +
                    media.getPath().substring(index + 5, index + 7) + "-" +
                    media.getPath().substring(index + 7, index + 9);
            // Sorting keeps each day's files together, so a header is added only where a new day
            // first appears.
            if (!contentList.contains(time)) {
                contentList.add(time);
                // 日期标题项
                HaiqoraMultiMediaBean mediaTime = new HaiqoraMultiMediaBean();
                // The header takes the path of the day's first file, so the path-based filters
                // keep or drop it by that file's path.
                mediaTime.setPath(media.getPath());
                mediaTime.setItemType(2);
                mediaTime.setDate(time);
                // New items take the current edit state, so a reload during edit mode still shows
                // checkboxes.
                mediaTime.setEdit(mediaMode == 1);
                mediaList.add(mediaTime);
            }

            // 媒体内容项
            HaiqoraMultiMediaBean mediaContent = new HaiqoraMultiMediaBean();
            mediaContent.setItemType(1);

            mediaContent.setPath(media.getPath());
            LogUtils.log(" : " + mediaContent.getPath());
            mediaContent.setVideo(media.isVideo());
            mediaContent.setVideoBitmap(media.getVideoBitmap());
            mediaContent.setEdit(mediaMode == 1);
            mediaList.add(mediaContent);
        }

        // The current device and date choices apply to the freshly built list.
        filterMediaList();
    }

    /**
     * 根据条件筛读取媒体列表
     */
    private void filterMediaList() {
        if (mediaList == null || mediaList.size() == 0) {
            return;
        }
        // The adapter gets a copy, so mediaList keeps every item. Removing from the copy while
        // looping over mediaList avoids changing the list being iterated.
        List<HaiqoraMultiMediaBean> filteMediaList = new ArrayList<>(mediaList);
        // The device filter keeps items whose path contains the selected device's name.
        if (selectedDevice != null && !selectedDevice.getName().equals(getString(R.string.all_s_devices))) {
            for (HaiqoraMultiMediaBean media : mediaList) {
                if (!media.getPath().contains(selectedDevice.getName())) {
                    filteMediaList.remove(media);
                }
            }
        }

        // The date filter keeps items whose path contains the eight-digit day string.
        if (!TextUtils.isEmpty(selectedDate) && !selectedDate.equals(getString(R.string.filter_time_s_no))) {
            for (HaiqoraMultiMediaBean media : mediaList) {
                if (!media.getPath().contains(selectedDate)) {
                    filteMediaList.remove(media);
                }
            }
        }
        mediaAdapter.replaceData(filteMediaList);
    }

    /**
     * 根据文件名排序，时间按降序
     */
    private static List<HaiqoraMultiMediaBean> sortMediaByTime(List<HaiqoraMultiMediaBean> mediaBeans) {
        // Stores the file name's first eight characters, which are the year-month-day stamp, as
        // the sort key.
        for (HaiqoraMultiMediaBean media : mediaBeans) {
            int index = media.getPath().lastIndexOf("/");
            String time = media.getPath().substring(index + 1, index + 9);
            media.setDate1(time);
        }
        Collections.sort(mediaBeans, new Comparator<HaiqoraMultiMediaBean>() {
            @Override
            public int compare(HaiqoraMultiMediaBean o1, HaiqoraMultiMediaBean o2) {
                try {
                    // Subtracting o1's key from o2's sorts newest first. Eight-digit values fit in
                    // an int, so the subtraction cannot overflow. A key that does not parse makes
                    // the comparison return 1.
                    int time1 = Integer.parseInt(o2.getDate1());
                    int time2 = Integer.parseInt(o1.getDate1());
                    return time1 - time2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });
        return mediaBeans;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaPageStatusChangeEvent(ValueHolder event) {
        mediaMode = event.getValue();
        updateSelectionMode();
    }

    public void updateSelectionMode() {
        // Leaving edit mode keeps the check flags. Entering it clears them, so each edit session
        // starts with nothing selected.
        if (mediaMode == 0) {
            for (int i = 0; i < mediaAdapter.getData().size(); i++) {
                mediaAdapter.getData().get(i).setEdit(false);
            }
            mediaAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < mediaAdapter.getData().size(); i++) {
                mediaAdapter.getData().get(i).setEdit(true);
                mediaAdapter.getData().get(i).setCheck(false);
            }
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectAllPhotoEvent(FastMode event) {
        if (!isEventForThisPage(event)) {
            return;
        }
        // Acts as a toggle. If every content item is checked it unchecks them all, otherwise it
        // checks them all, and headers stay untouched either way.
        if (isAllSelected()) {
            for (HaiqoraMultiMediaBean mediaItem : mediaAdapter.getData()) {
                if (!TextUtils.isEmpty(mediaItem.getDate())) {
                    continue;
                }
                mediaItem.setCheck(false);
            }
            mediaAdapter.notifyDataSetChanged();
        } else {
            for (HaiqoraMultiMediaBean mediaItem : mediaAdapter.getData()) {
                if (!TextUtils.isEmpty(mediaItem.getDate())) {
                    continue;
                }
                mediaItem.setCheck(true);
            }
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeletePhotoEvent(DefaultMode event) {
        if (!isEventForThisPage(event)) return;
        deleteSelectedFiles();
    }

    private void deleteSelectedFiles() {
        final List<String> paths = new ArrayList<>();
        // Only the currently shown, filtered items are considered, so checked items hidden by a
        // filter are not deleted.
        for (HaiqoraMultiMediaBean mediaItem : mediaAdapter.getData()) {
            if (mediaItem.isCheck()) {
                paths.add(mediaItem.getPath());
            }
        }
        if (paths.size() == 0) {
            Toast.makeText(getActivity(), R.string.no_file_s_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog cannot be dismissed by tapping outside it, and files are deleted only from
        // onConfirm.
        MessageDialog messageDialog = new MessageDialog.Builder()
                .setMessage(getString(R.string.s_sure_delete))
                .setCancelable(false).setShowCancel(true)
                .build();
        messageDialog.setListener(new MessageDialog.Listener() {
            @Override
            public void onConfirm() {
                showProgressDialog();
                // On success, the Integer is shown as a string resource and the list is read again
                // from disk rather than patched in place.
                FileUtils.deleteFiles(getActivity(), paths, new Callbacks.SimpleCallback<Integer, String>() {
                    @Override
                    public void onFailure(String data) {
                        hideProgressDialog();
                        showToast(data);
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        hideProgressDialog();
                        showToastRes(data);
                        loadMedia();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        messageDialog.show(getChildFragmentManager(), tag);

    }

    /** The viewer (HaiqoraMediaDetailsActivity) deleted a file: the list is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaDeletedEvent(IndexHolder event) {
        // Reloading the whole directory keeps the grid and headers consistent with what is on
        // disk.
        loadMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(PlayNodeRequest event) {
        String s = "RefreshNodeEvent:" + event.getNode().getName();
        // Finds the row whose node id matches the renamed node and updates its name. The bar label
        // is updated too if that row is the current filter, and the search stops at the first
        // match.
        for (int index = 0; index < deviceAdapter.getData().size(); index++) {
            LoginInfo dev = deviceAdapter.getData().get(index);
            if (!event.getNode().getNodeId().equals(dev.getNodeId())) {
                continue;
            }
            dev.setName(event.getNode().getName());
            if (dev.isSelected()) {
                haiqoratv_filte_device.setText(dev.getName());
            }
            deviceAdapter.notifyItemChanged(index);
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SharePhotoEvent(SlowMode event) {
        if (!isEventForThisPage(event)) {
            return;
        }
        // Passes the adapter's current filtered items, headers included, and the subclass picks
        // what to share.
        onShareMedia(mediaAdapter.getData());
    }

    /**
     * 用于分享的媒体
     */
    public abstract void onShareMedia(List<HaiqoraMultiMediaBean> paths);

    /***
     * 媒体列表item点击
     */
    public abstract void onMediaItemClick(List<HaiqoraMultiMediaBean> medias, int position);


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initViews. The guard allows repeated calls.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.id__tv_filte_time, R.id.id__tv_filte_device})
    public void onViewClicked(View view) {
        // Both popups open anchored below the filter bar.
        switch (view.getId()) {
            case R.id.id__tv_filte_time:
                timePopup.showAsDropDown(haiqorall_filte_area);
                break;
            case R.id.id__tv_filte_device:
                devicePopup.showAsDropDown(haiqorall_filte_area);

                break;
        }
    }
}
