/*
 * Plays back recordings stored on a remote device for one chosen day, picked from a strip of the
 * last 30 days or from a month calendar whose days with recordings are highlighted. Choosing a day
 * sets startTime and endTime to that day's 00:00:00 to 23:59:59 and calls searchRecordings. That
 * method closes current playback, then runs a VideoSearchThread, which lists the files and hands
 * them back through the fragment's handler to playVideoList. DateSearchThread fills markedDays and
 * searchedMonths off the UI thread and then repaints the calendar on it. The node and window must
 * come from the three-argument constructor before initViews; with node null, most setup is
 * skipped.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.NorteNo.Realview.HaiqoraPlayBackLayout;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraSeekTimeBar;
import com.NorteNo.Realview.HaiqoraVideoListResult;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraWebActivity;

import app.base.BaseFragment;
import app.model2.PlayerEventListener;
import app.model2.ToastUtil;
import ui.dialog.ProgressDialog;
import app.common.util.DateUtils;
import app.util.LogUtils;
import app.core.Constants;
import app.player.VideoFileSearcher;
import app.player.VideoPlayer;
import app.camera.control.FileLogger;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HaiqoraRemotePlayFragment extends BaseFragment implements View.OnClickListener {

    public ImageButton playButton;
    public ImageButton snapButton;
    private ImageButton recordButton;
    private ImageButton voiceButton;
    @BindView(R.id.id__btn_select_ch)
    public Button btn_select_ch;
    public Button menuButton;
    private HaiqoraPlayBackLayout playBackLayout;

    /**
     * Set once the user cancels the recharge dialog, so showTrafficRechargeDialog never builds it
     * again for this fragment instance.
     */
    public boolean permissionDeclined = false;
    /**
     * Non-null while a recharge dialog is showing; both of its buttons reset it to null, and
     * together with permissionDeclined it keeps two dialogs from stacking up.
     */
    public AlertDialog.Builder permissionDialog;

    /**
     * One-shot seek target: the next playVideoList seeks here instead of starting from the
     * beginning, then clears it.
     */
    public TDateTime pendingSeekTime;
    public HaiqoraSeekTimeBar seekBar;
    private ProgressDialog loadingDialog;

    /**
     * Created along with the fragment; search threads post their results through it so that view
     * and dialog calls run on this handler's thread, not on the worker.
     */
    private Handler handler = new Handler();

    /**
     * Number of day tabs, counted back from today; initDayTabs builds exactly this many, newest
     * first.
     */
    public int visibleDays = 30; // tab item
    public ArrayList<CustomTabEntity> dayList = new ArrayList<>(visibleDays);
    @BindView(R.id.tab_date)
    public CommonTabLayout tabDate;
    @BindView(R.id.tab_HorizontalScrollView)
    public HorizontalScrollView tab_HorizontalScrollView;
    @BindView(R.id.img_date_select)
    public ImageView tv_date_select;
    private PopupWindow calendarPopup;
    public MaterialCalendarView calendarView;
    public List<HaiqoraPlayNode> channelNodes;
    private HaiqoraApplication app;

    @BindView(R.id.id__title_layout)
    public RelativeLayout title_layout;
    @BindView(R.id.id__bottom_view)
    public LinearLayout bottom_view;
    private TextView playStatusText;
    private TextView titleText;
    /**
     * Days known to hold recordings, keyed by CalendarDay.toString() so a day reported twice is
     * stored once; written by DateSearchThread and read on the UI thread. volatile covers only the
     * map reference, not its contents.
     */
    private volatile HashMap<String, CalendarDay> markedDays = new HashMap<>();
    /**
     * Months already searched, keyed as year, dash, 1-based month with no padding; the value is 1
     * when the search ran and 0 when it failed. A failed month is still recorded, so
     * onMonthChanged does not search it again.
     */
    private volatile HashMap<String, Integer> searchedMonths = new HashMap<>();
    /**
     * True while a DateSearchThread runs; initViews checks it so the first month search is not
     * started twice.
     */
    public boolean searching = false;
    public HaiqoraPlayNode node;
    /**
     * The window of the current recording search; onChannelChosen reuses it when switching to
     * another channel.
     */
    public TDateTime startTime, endTime;

    /**
     * Leaves node null, so initViews sets up none of the search, calendar, tabs or channel list.
     */
    public HaiqoraRemotePlayFragment() {
    }


    /*******************************tab_date***************************************/

    /**
     * 初始化日期tab
     */
    private void initDayTabs() {
        // Steps back one day per pass: index 0 is today and index 29 is 29 days earlier. Each
        // tab's date ends at 23:59:59; only year, month and day are read back later.
        Calendar today = Calendar.getInstance();
        for(int i = 0;i<visibleDays ;i++){
            // 获取过去30天的日期
            HaiqoraPlayBackActivity.TabItem item = new HaiqoraPlayBackActivity.TabItem("sss", 0, 0);
            TDateTime tDateTime = new TDateTime();
            tDateTime.iYear = today.get(Calendar.YEAR);
            // Calendar months are 0-based, while TDateTime months are stored 1-based here.
            tDateTime.iMonth = today.get(Calendar.MONTH) + 1;
            tDateTime.iDay = today.get(Calendar.DAY_OF_MONTH);
            tDateTime.iHour = 23;
            tDateTime.iMinute = 59;
            tDateTime.iSecond = 59;
            item.setDate(tDateTime);
            dayList.add(item);
            today.add(Calendar.DATE, -1);
        }
        // Tabs are in place only after setTabData, so the listener below can read dayList by the
        // same position.
        tabDate.setTabData(dayList);
        tabDate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // A tab's position indexes dayList directly; the search window is rebuilt as the
                // whole day, from 00:00:00 to 23:59:59.
                HaiqoraPlayBackActivity.TabItem item = (HaiqoraPlayBackActivity.TabItem) dayList.get(position);
                TDateTime date = item.getDate();
                TDateTime endDate = new TDateTime();
                endDate.iYear = date.iYear;
                endDate.iMonth = date.iMonth;
                endDate.iDay = date.iDay;
                endDate.iHour = 23;
                endDate.iMinute = 59;
                endDate.iSecond = 59;
                TDateTime startDate = new TDateTime();
                startDate.iYear = date.iYear;
                startDate.iMonth = date.iMonth;
                startDate.iDay = date.iDay;
                startDate.iHour = 0;
                startDate.iMinute = 0;
                startDate.iSecond = 0;
                startTime = startDate;
                endTime = endDate;
                searchRecordings(startDate, endDate, node);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 初始化日历选择器
     */
    private void initCalendarPopup() {
        // Builds the calendar popup once; the image button only shows it, and when node is null it
        // is never built, so the click handler does nothing.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.nordl0429_layout_filte_time, null);
        calendarPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的属性
        calendarPopup.setOutsideTouchable(true);
        calendarPopup.setFocusable(true);
        calendarView = popupView.findViewById(R.id.id__calendarView);
        TextView clearDate = popupView.findViewById(R.id.id__tv_no_filte_time);
        // The "no time filter" option is hidden; a date must always be picked here.
        clearDate.setVisibility(View.GONE);
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(final MaterialCalendarView cv, final CalendarDay pDate) {
                System.out.println("onMonthChanged eTime: "+pDate.toString());
                // CalendarDay months are 0-based, as the +1 here and the -1 in DateSearchThread
                // show, so the key matches the one DateSearchThread writes.
                String key = pDate.getYear()+"-"+(pDate.getMonth()+1);
                if(!searchedMonths.containsKey(key))
                {
                    showProgressDialog();
                    // Asks for days 1 through 31 whatever the month's real length.
                    new DateSearchThread(node,pDate.getYear(),pDate.getMonth()+1,31).start();
                }

            }
        });

        // 设置日历和日期tab的联动
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            String selectDate = DateUtils.formatDate(date.getDate(), new SimpleDateFormat("yyyy-MM-dd"));
            // Clears the tapped date and re-selects every marked day, so selection keeps showing
            // which days hold recordings, not which day was tapped.
            calendarView.clearSelection();
            if(calendarView!=null && markedDays.size()>0){

                for (CalendarDay calendarDate : markedDays.values()) {
                    calendarView.setDateSelected(calendarDate, true);
                }
            }
            LogUtils.debug("selectDate: " + selectDate);
            // 找到对应的日期tab
            for (int i = 0; i < dayList.size(); i++) {
                TDateTime tabTime = ((HaiqoraPlayBackActivity.TabItem) dayList.get(i)).getDate();

                // Matches the tapped day to a tab; a date older than the tab strip finds none, yet
                // the search below still runs.
                if (tabTime.iDay == date.getDay() && tabTime.iYear == date.getYear() && tabTime.iMonth == (date.getMonth()+1)) {
                    // 找到对应的日期
                    tabDate.setCurrentTab(i);
                    // 获取tab长度，横向滚动
                    try {
                        // Reads the private tab container of CommonTabLayout by reflection to get
                        // each tab's view; if the field is missing or locked, the exception is
                        // swallowed and only the scroll is skipped.
                        Field mTabsContainerField = tabDate.getClass().getDeclaredField("mTabsContainer");
                        mTabsContainerField.setAccessible(true);
                        LinearLayout mTabsContainer = (LinearLayout) mTabsContainerField.get(tabDate);
                        // 获取当前滚动的tab
                        if (mTabsContainer != null && mTabsContainer.getChildCount() > i) {
                            // 获取当前滚动的tab
                            int sc;
                            // Scrolls so the tab just before the chosen one is at the left edge,
                            // with the first five tabs kept at the start: for i = 7 it scrolls to
                            // the left of child 6, and for i = 3 it scrolls to 0.
                            sc = (i > 4)?(i-1):0;
                            View currentTab = mTabsContainer.getChildAt(sc);
                            // 获取当前tab的位置
                            int tabLeft = currentTab.getLeft();
                            tab_HorizontalScrollView.scrollTo(tabLeft, 0);
                        }
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                    }
                    break;
                }
            }

            // 设置时间
            startTime = new TDateTime();
            startTime.iYear=date.getYear();
            startTime.iMonth=date.getMonth()+1;
            startTime.iDay=date.getDay();
            startTime.iHour=0;
            startTime.iMinute=0;
            startTime.iSecond=0;
            endTime = new TDateTime();
            endTime.iYear=date.getYear();
            endTime.iMonth=date.getMonth()+1;
            endTime.iDay=date.getDay();
            endTime.iHour=23;
            endTime.iMinute=59;
            endTime.iSecond=59;
            searchRecordings(startTime, endTime, node);
            // Dismissed only after the search is started, which shows the loading dialog.
            calendarPopup.dismiss();
        });

    }



    /****************
     *******同一个设备的通道选择活动*********************
     ***************/
    private void onChannelChosen(DialogInterface dialogInterface, int which) {
        // The chosen row indexes channelNodes, which is in the same order as the names shown in
        // the dialog; the current day window is searched again for the new channel.
        dialogInterface.dismiss();
        HaiqoraPlayNode node = channelNodes.get(which);
        this.node = node;
        searchRecordings(startTime, endTime, node);
    }

    /****************/
    //播放列表
    /****************/
    public void playVideoList(final HaiqoraPlayNode playNode, TDateTime start, TDateTime end, HaiqoraVideoListResult listResult) {
        // The callback runs once the list is loaded: it sets the title, then either starts from
        // the beginning or seeks to the pending time. Either way it turns audio off, so each new
        // list starts muted.
        playBackLayout.loadRecordList( playNode, start, end, seekBar, listResult, exception -> {
            titleText.setText(playNode.getName());
            if (pendingSeekTime == null) {
                playBackLayout.startPlay();
            } else {
                playBackLayout.seekTo(pendingSeekTime);
                pendingSeekTime = null;
            }
            playBackLayout.setIsAudio(false);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_ac_remote_play2;
    }

    @Override
    public void initViews(View view) {
        // The BindView fields are expected to be bound by the base class, since btn_select_ch,
        // tv_date_select and title_layout are used below without findViewById.
        super.initViews(view);
        app = (HaiqoraApplication) requireContext().getApplicationContext();
        seekBar = view.findViewById(R.id.id__seekbar);
        playButton = view.findViewById(R.id.id__btn_play);
        voiceButton = view.findViewById(R.id.id__btn_voice);
        recordButton = view.findViewById(R.id.id__id__btn_record);
        snapButton = view.findViewById(R.id.id__id__btn_snap);
        playStatusText = view.findViewById(R.id.id__tv_play_status);
        titleText = view.findViewById(R.id.id__tv_title);
        menuButton = view.findViewById(R.id.id__menu_btn1);
        menuButton.setVisibility(View.GONE);
        title_layout.setVisibility(View.GONE);
        playBackLayout = view.findViewById(R.id.id__play_layout);
        playBackLayout.setTitleView(titleText);
        playBackLayout.setStateChangeListener(new PlayStateListener());
        //为控件设置监听
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        btn_select_ch.setOnClickListener(this);
        tv_date_select.setOnClickListener(this);
        view.findViewById(R.id.id__back_btn).setOnClickListener(this);
        ArrayList<HaiqoraPlayNode> singleNodeList = new ArrayList<>(1);
        // Starts the layout with an empty node list; the node to play is passed later through
        // loadRecordList.
        playBackLayout.init(getActivity(), singleNodeList, false);

        if (node != null) {
            playBackLayout.setOnePageNum(1);
            // This is a static field, so the 8000 ms read timeout applies to every VideoPlayer,
            // not just this screen.
            VideoPlayer.readTimeoutMs = 8000;
            // Starts searching the window given to the constructor before the calendar and tabs
            // exist; neither is needed by the search path.
            searchRecordings(startTime, endTime, node);
            // 日历选择器
            initCalendarPopup();
            initDayTabs();
            List<HaiqoraPlayNode> list = ((HaiqoraApplication) requireActivity().getApplicationContext()).getAllNodes();
            channelNodes = new ArrayList<>();
            // Only a camera under a DVR gets a channel list: every node sharing its parent id,
            // itself included, so the picker can mark the current one. Any other node hides the
            // channel button.
            if (node.isCamera() && node.parentIsDvr) {
                for (int i = 0; i < list.size(); i++) {
                    HaiqoraPlayNode candidate = list.get(i);
                    if (candidate.getParentId().equals(node.getParentId())) {
                        channelNodes.add(candidate);
                    }
                }
            } else {
                btn_select_ch.setVisibility(View.GONE);
            }

            // Loads this month's highlighted days once, using the month's real length as the last
            // day, and only if no month search is running and no days are known yet.
            if(!searching && markedDays.isEmpty()){
                Calendar today = Calendar.getInstance();
                today.setTime(new Date());
                new DateSearchThread(node,today.get(Calendar.YEAR),today.get(Calendar.MONTH)+1,today.getActualMaximum(Calendar.DAY_OF_MONTH)).start();
            }
        }
    }

    /**
     * The only way to give the fragment a node and a search window; these must be set before
     * initViews runs.
     */
    public HaiqoraRemotePlayFragment(HaiqoraPlayNode node, TDateTime from, TDateTime to) {
        super();
        this.node = node;
        this.startTime = from;
        this.endTime = to;
    }

    @Override
    public void onPause() {
        if (playBackLayout != null) {
            // Stops playback whenever the fragment leaves the foreground.
            playBackLayout.stopPlay(true, 0);
        }
        super.onPause();
    }

    /**
     * @return 秒数
     */
    public int durationSeconds(TVideoFile file) {
        // Takes the difference of each field and sums them in seconds, with negative parts
        // borrowing from the larger ones. From day 5 at 23:59:30 to day 6 at 00:00:10 the sum is
        // 86400 − 82800 − 3540 − 20 = 40. Month and year are not read.
        final int endDay = file.eday;
        final int startDay = file.sday;
        final int endHour = file.ehour;
        final int startHour = file.shour;
        final int endMinute = file.eminute;
        final int startMinute = file.sminute;
        final int endSecond = file.esecond;
        final int startSecond = file.ssecond;

        int duration = (endDay-startDay)*24*60*60+(endHour - startHour)*60*60+(endMinute - startMinute)*60+(endSecond - startSecond);

        return duration;
    }


    @Override
    public void onResume() {
        if (playBackLayout != null) {
            // Playback is stopped and all streams closed again on return; nothing is restarted
            // here, so the user must pick a day or press play.
            playBackLayout.stopPlay(false, 0);
            playBackLayout.stopAll();
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id__btn_select_ch: {
                // 弹出通道选择对话框
                if (channelNodes == null || channelNodes.isEmpty()) {
                    break;
                }
                String[] names = new String[channelNodes.size()];
                // Stays 0 when the current node is not in the list, so the first channel is then
                // shown as checked.
                int checkedItem = 0;
                for (int i = 0; i < channelNodes.size(); i++) {
                    names[i] = channelNodes.get(i).getName();
                    if (node.getNodeId().equals(channelNodes.get(i).getNodeId())) {
                        checkedItem = i;
                    }
                }
                AlertDialog.Builder selectChannelDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_channel)
                        .setSingleChoiceItems(names, checkedItem, (dialog, which) -> onChannelChosen(dialog, which));
                selectChannelDialog.show();
                break;
            }

            case R.id.id__btn_voice:
                // Flips audio from the layout's own state; the icon changes later in
                // onAudioStateChanged.
                if (!playBackLayout.getAudio()) {
                    playBackLayout.setIsAudio(true);
                } else {
                    playBackLayout.setIsAudio(false);
                }
                break;
            case R.id.id__id__btn_record:
                try {
                    // Only a false result changes the icon here; any exception is printed and
                    // ignored, leaving the button as it was.
                    if (playBackLayout.toggleRecord()) {

                    } else {
                        recordButton.setImageResource(R.drawable.haiqora_btn_record);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.id__id__btn_snap:
                try {
                    playBackLayout.snapshot();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.id__btn_play:
                // The play icon and status text follow in onPlayStateChanged, not here.
                playBackLayout.togglePlay();
                break;
            case R.id.img_date_select:
                if (calendarPopup != null) {
                    // Drops the calendar 10 pixels below the date icon; the popup is null until
                    // initViews has built it for a non-null node.
                    calendarPopup.showAsDropDown(tv_date_select, 0, 10);
                }
                break;
        }
    }


    /**
     * Updates the play, voice and record buttons from player callbacks; stream, connection,
     * progress and raw event callbacks are ignored.
     */
    public class PlayStateListener implements PlayerEventListener {
        @Override
        public void onPlayerEvent(int channel, int event, String p2, String p3, int encoding) {

        }

        @Override
        public void onStreamStateChanged(int channel, boolean start) {

        }

        @Override
        public void onConnectionChanged(int channel, boolean connected) {

        }

        @Override
        public void onPlayStateChanged(int channel, boolean playState) {
            // A true state shows the play-normal icon and the pause text; a false state shows the
            // pause-selected icon and the play text.
            if (playState) {
                playButton.setImageResource(R.drawable.haiqora_playback_play_nor);
                playStatusText.setText(R.string.s_pause);
            } else {

                playButton.setImageResource(R.drawable.haiqora_playback_pause_sel);
                playStatusText.setText(R.string.plays_);
            }
        }

        @Override
        public void onAudioStateChanged(int channel, boolean audioState) {
            if (audioState) {
                voiceButton.setImageResource(R.drawable.haiqora_btn_voice_open_sel);

            } else {
                voiceButton.setImageResource(R.drawable.haiqora_btn_voice_close_nor);
            }
        }

        @Override
        public void onRecordStateChanged(int channel, boolean recordState) {

            if (recordState) {
                recordButton.setImageResource(R.drawable.haiqora_btn_recording);
            } else {
                recordButton.setImageResource(R.drawable.haiqora_btn_record_new);
            }
        }

        @Override
        public void onProgressChanged(int channel, int progress) {

        }
    }


    /**
     * Searches one node's recordings for a time window on a worker thread and passes the result
     * back through the fragment's handler. The loading dialog that searchRecordings showed is
     * dismissed on every path.
     */
    public class VideoSearchThread extends Thread {
        public HaiqoraPlayNode node;
        public TDateTime startTime, endTime;

        public VideoSearchThread(HaiqoraPlayNode node, TDateTime start, TDateTime end) {
            this.node = node;
            this.startTime = start;
            this.endTime = end;
        }

        @SuppressLint("SimpleDateFormat")
        public long getStartMillis(TVideoFile file) {
            // Builds the time in the device's default time zone from the file's start fields,
            // turning the 1-based month into Calendar's 0-based one.
            Calendar startCal = Calendar.getInstance();
            startCal.set(file.syear, file.smonth - 1, file.sday, file.shour, file.sminute, file.ssecond);
            long startMillis = startCal.getTime().getTime();
            return startMillis;
        }

        public long getEndMillis(TVideoFile file) {
            Calendar endcal = Calendar.getInstance();
            endcal.set(file.eyear, file.emonth - 1, file.eday, file.ehour, file.eminute, file.esecond);
            long endMillis = endcal.getTime().getTime();
            return endMillis;
        }

        public long toMillis(TDateTime dateTime) {
            Calendar endcal = Calendar.getInstance();
            endcal.set(dateTime.iYear, dateTime.iMonth-1, dateTime.iDay, dateTime.iHour, dateTime.iMinute, dateTime.iSecond);
            long endMillis = endcal.getTime().getTime();
            return endMillis;
        }

        public void run() {

            // VideoFileSearcher is used as a cursor: search, then next() until it returns null,
            // then close().
            VideoFileSearcher finder = new VideoFileSearcher(getActivity());
            List<TVideoFile> temp = new ArrayList<TVideoFile>();

            Date_Time startDateTime = toDateTimeStruct(startTime);
            Date_Time endDateTime = toDateTimeStruct(endTime);

            // A result above zero means files can be read with next(); zero or below means
            // failure, handled in the else branch.
            int ret = finder.search(node.getConnParams(), startDateTime, endDateTime, 255);
            System.out.println("查找设备号：" + node.getConnParams() + "(" + startDateTime.month + "-" + startDateTime.day + " " + startDateTime.hour
                    + ":" + startDateTime.minute + "--" + endDateTime.hour + ":" + endDateTime.minute + "),ret=" + ret);

            if (ret > 0) {

                // Gathers every file before touching the UI, so the list is handed over once and
                // in search order.
                while (true) {
                    TVideoFile file = finder.next();
                    if (null == file) {
                        System.out.println("查找结点结束:"+temp.size());
                        // Closed only on this path; the failure branch does not open the cursor
                        // for reading.
                        finder.close();
                        if (temp.isEmpty()) {
                            // 未查找到数据
                            handler.post(() -> showNoVideo());
                        } else {
                            // 查找到数据，刷新列表
                            HaiqoraVideoListResult result = new HaiqoraVideoListResult();
                            result.multiData = temp;
                            // result is built on the worker and only read on the handler's thread
                            // after the post.
                            handler.post(() -> showVideoList(result));
                        }
                        break;
                    } else {
                        temp.add(file);
                        String timeSpan = file.shour + ":" + file.sminute + ":" + file.ssecond + "--" + file.ehour + ":" + file.eminute + ":" + file.esecond;
                        int duration = durationSeconds(file);
                        System.out.println(timeSpan + "  时长：" + duration+";文件类型:"+file.iCreateMode+";报警类型:"+file.iAlarmEvent);
                    }
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (playBackLayout != null) {
                            playBackLayout.setNoVideo(true);
                        }
                        // Two result codes get their own messages: one shows the recharge dialog,
                        // the other a no-storage toast. Any other failure only marks the layout as
                        // having no video.
                        if (ret == -6151) {
                            //未购买流量卡
                            showTrafficRechargeDialog();
                        } else if (ret == -6152) {
                            //无存储卡
                            ToastUtil.show(getActivity(), R.string.check_no_sdcard);
                        }
                    }
                });
            }
        }

        private void showNoVideo() {
            loadingDialog.dismiss();
            if (playBackLayout != null) {
                playBackLayout.setNoVideo(true);
            }
        }

        private void showVideoList(HaiqoraVideoListResult result) {
            loadingDialog.dismiss();
            // Uses this thread's own node and window, not the fragment's, so a result that arrives
            // late still plays what it searched for.
            playVideoList(node, startTime, endTime, result);
        }

    }

    /**
     * Finds which days of one month hold recordings, adds them to markedDays, records the month in
     * searchedMonths, then repaints the calendar on the UI thread.
     */
    public class DateSearchThread extends Thread {

        public int year;
        public int month;
        public int lastDay;
        public HaiqoraPlayNode node;

        public DateSearchThread(HaiqoraPlayNode node, int year, int month,  int lastDay) {
            this.year = year;
            this.month = month;
            this.lastDay = lastDay;
            this.node = node;
        }

        public HaiqoraPlayNode getNode() {
            return node;
        }

        private void refreshMarkedDays() {
            // 刷新已经标记的日期
            hideProgressDialog();
            // Calendar selection marks the days with recordings; the popup may not exist yet,
            // hence the null check.
            if (calendarView != null && !markedDays.isEmpty()) {
                for (CalendarDay calendarDate : markedDays.values()) {
                    calendarView.setDateSelected(calendarDate, true);
                }
            }
        }

        public void run() {
            searching = true;
            VideoFileSearcher finder = new VideoFileSearcher(getActivity());
            List<TVideoFile> temp = new ArrayList<TVideoFile>();

            TDateTime sTime = new TDateTime();
            sTime.iYear = year;
            sTime.iMonth = month;
            // Only the date is set on the start; the end is pinned to lastDay at 23:59:59 so the
            // whole last day is covered.
            sTime.iDay = 1;

            TDateTime eTime = new TDateTime();
            eTime.iYear = year;
            eTime.iMonth = month;
            eTime.iDay = lastDay;
            eTime.iHour = 23;
            eTime.iMinute = 59;
            eTime.iSecond = 59;

            Date_Time startDateTime = toDateTimeStruct(sTime);
            Date_Time endDateTime = toDateTimeStruct(eTime);

            System.out.println("StartSearchRecoredDate sTime: "+startDateTime.toString());
            System.out.println("StartSearchRecoredDate eTime: "+endDateTime.toString());


            // Each file this cursor returns stands for one day with recordings; only its year,
            // month and day are read.
            long searchRecordResult = finder.startSearchRecordDate(node.getConnParams(), startDateTime, endDateTime, 0, 0, 0, 0);

            if (searchRecordResult>0) {

                while (true) {
                    TVideoFile file = finder.next();
                    if (null == file) {
                        System.out.println("查找结点结束");

                        if (temp.size() > 0) {
                            String status = getNode().getName() + "exsit markDate";
                        } else {
                            String status = getNode().getName() + "no markDate";
                            // 未查找到数据
                        }
                        String key = year+"-"+month;
                        if(!searchedMonths.containsKey(key))
                        {
                            searchedMonths.put(key,1);
                        }
                        break;
                    } else {
                        System.out.println("查找到有录像日期：" + file.year + "-" + file.month + "-" + file.day);
                        temp.add(file);
                        // Turns the 1-based month from the file into CalendarDay's 0-based month,
                        // so its key matches what the calendar produces.
                        CalendarDay day = CalendarDay.from(file.year, (file.month - 1), file.day);
                        if(!markedDays.containsKey(day.toString())){
                            markedDays.put(day.toString(),day);
                        }
                    }
                }
            } else {
                System.out.println(getNode().getName() + " StartSearchRecoredDate fail，ret=" + searchRecordResult);
                String key = year+"-"+month;
                if(!searchedMonths.containsKey(key))
                {
                    searchedMonths.put(key,0);
                }
            }
            // Closed on both the found and the failed path.
            finder.close();
            // Cleared before the UI refresh is posted, so initViews may start a new month search
            // once this one ends.
            searching = false;
            // Skips the refresh when the fragment is no longer attached, since there is then no
            // activity to post to.
            if (getActivity() != null) {
                getActivity().runOnUiThread(()->refreshMarkedDays());
            }
            super.run();
        }


    }


    @SuppressLint("HandlerLeak")
    public void searchRecordings(TDateTime start, TDateTime end, HaiqoraPlayNode... nodes) {
        // One progress dialog is created lazily and reused for every search.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setMessageRes(R.string.Searching2s_);
        }
        loadingDialog.show();

        // Searches start only after closeAll answers through this handler, so old playback is
        // closed before the seek bar is cleared and new results arrive. Each node gets its own
        // thread.
        playBackLayout.closeAll(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                seekBar.setTimeArea(null);
                for (int i = 0; i < nodes.length; i++) {
                    new VideoSearchThread(nodes[i], start, end).start();
                }
            }
        });
    }


    /****************横向竖向转换******************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the bottom controls and goes full screen; any other orientation restores
        // both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏设置为全屏
            bottom_view.setVisibility(View.GONE);
            setFullScreen(true);
            playBackLayout.setLand(true);
        } else {
            bottom_view.setVisibility(View.VISIBLE);
            setFullScreen(false);
            playBackLayout.setLand(false);
        }
        super.onConfigurationChanged(newConfig);
    }

    public Date_Time toDateTimeStruct(TDateTime t) {
        Date_Time d = new Date_Time();
        // Narrows each field; the casts keep the values unchanged for normal dates, since months,
        // days, hours, minutes and seconds all fit in a byte.
        d.year = (short) t.iYear;
        d.month = (short) t.iMonth;
        d.day = (byte) t.iDay;
        d.hour = (byte) t.iHour;
        d.minute = (byte) t.iMinute;
        d.second = (byte) t.iSecond;
        return d;
    }

    public void setFullScreen(boolean fullscreen) {
        WindowManager.LayoutParams attr;
        Window window = requireActivity().getWindow();
        attr = window.getAttributes();

        if (!fullscreen) {
            //取消全屏设置
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attr);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {//设置全屏
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attr);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    public void setPendingSeekTime(TDateTime start) {
        this.pendingSeekTime = start;
    }

    public void showTrafficRechargeDialog() {
        // Shows at most one dialog at a time and none after the user has declined; it cannot be
        // dismissed by tapping outside or pressing back.
        if (permissionDialog == null && !permissionDeclined) {
            permissionDialog = new AlertDialog.Builder(getContext());
            permissionDialog.setCancelable(false);
            permissionDialog.setTitle(R.string.permission_s_tip)
                    .setMessage(R.string.traffic_recharge1).setPositiveButton(R.string.traffic_recharge, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the renewal page with the device's umid as its serial
                            // parameter, then finishes the activity.
                            String sn = node.getUmid();
                            String url = Constants.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + sn;
                            FileLogger.logBlue("trafficRechargeUrl", "url:" + url);
                            HaiqoraWebActivity.start(getContext(), url);
                            dialog.cancel();
                            permissionDialog = null;
                            requireActivity().finish();
                        }
                    }).setNegativeButton(R.string.s_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining also finishes the activity; the flag keeps this fragment
                            // instance from asking again.
                            permissionDeclined = true;
                            dialog.cancel();
                            permissionDialog = null;
                            requireActivity().finish();
                        }
                    }).show();
        }
    }
}
