/*
 * Lets the user pick device channels and a time range, then finds recorded video and opens a
 * playback screen. The device list comes from the application's node store through an AsyncTask,
 * and pull-to-refresh first fetches the list from the web API through deviceListHandler. For local
 * playback, each selected channel is searched on its own thread, and the thread that finishes last
 * collects every result and starts HaiqoraAcRemotePlay2. In cloud mode, tapping a camera opens
 * cloud storage playback instead. The static startTime and endTime are written by the time picker
 * and read by every search path.
 */
package com.belmero.yuzhiconnect.view.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraVideoListResult;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.HaiqoraSimpleSwipeRefreshLayout;
import com.belmero.yuzhiconnect.custom.HaiqoraTimePickerView;
import com.belmero.yuzhiconnect.view.realview.HaiqoraAcRemotePlay2;
import com.belmero.yuzhiconnect.view.realview.HaiqoraCloudStoragePLayActivity;

import ui.dialog.ProgressDialog;
import app.base.BaseFragment;
import app.util.NodeUtils;
import app.model2.ToastUtil;
import app.client.WebSdkApi;
import app.player.VideoFileSearcher;
import app.player.adapter.ChannelListAdapter2;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Calendar;
import java.util.List;

public class HaiqoraSelectPlaybackFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Message codes for resultHandler; only MSG_NO_RECORD triggers any action there.
     */
    private static final int MSG_RECORDS_FOUND = 2;
    private static final int MSG_NO_RECORD = 3;
    private static final int MSG_ERROR = 4;

    /**
     * Negative codes compared against the search return value stored in each result's state.
     * ERR_NO_RECORD is also sent as a message code, and resultHandler handles it the same way as
     * MSG_NO_RECORD.
     */
    private static final int ERR_NO_RECORD = -139;
    private static final int ERR_PASSWORD = -102;
    private static final int ERR_ACCESS_REJECTED = -111;
    private static final int ERR_OFFLINE = -112;
    private static final int ERR_NOT_SUPPORTED = -144;



    @BindView(R.id.id__swipe_container) public HaiqoraSimpleSwipeRefreshLayout haiqoraswipeLayout;
    @BindView(R.id.id__lvLive) public ListView haiqoralistView;
    @BindView(R.id.id__start_liveview) public TextView haiqorabtnAdd;
    @BindView(R.id.laid__pb_stream_no_checker) public View haiqoraLayoutStream;
    @BindView(R.id.id__time_picker) public HaiqoraTimePickerView haiqoratimePickerView;
    @BindView(R.id.id__cbox_time_start) public CheckBox haiqoracbox_time_start;
    @BindView(R.id.id__cbox_time_end) public CheckBox haiqoracbox_time_end;
    @BindView(R.id.rgid__pb_steam_no) public RadioGroup haiqorarg_stream_no;
    @BindView(R.id.rgid__rg_playback) public RadioGroup haiqorarg_playback;

    /**
     * Static, so every instance of the fragment shares them. initTimeRange must create them before
     * the picker callback or a search writes or reads their fields.
     */
    public static TDateTime startTime;
    public static TDateTime endTime;
    public static long startMillis;  //开始时间对应的时间戳

    private
    ChannelListAdapter2 adapter;

    /**
     * false means device (local) recordings and true means cloud recordings. It decides whether
     * the adapter locks selection and what an item tap does.
     */
    public boolean cloudMode = false;

    public
    HaiqoraPlayNode selectNode;

    public
    ProgressDialog loadingDialog;

    private
    HaiqoraApplication app;

    private
    LoadDevicesTask loadTask;

    public List<HaiqoraPlayNode> nodes = new ArrayList<>();

    /**
     * 0 when the main-stream radio button is checked, otherwise 1. Set by startSearch and read by
     * every PlaybackSearchThread.
     */
    public int streamType = 0;
    /**
     * Reused between single-device searches: cleared rather than reallocated once it exists.
     */
    private ArrayList<TVideoFile> videoFiles;// 查找某一路回放视频时，使用;


    /**
     * Receives the web device-list response and passes it to handleDeviceList.
     */
    @SuppressLint("HandlerLeak")
    private Handler deviceListHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            handleDeviceList(msg);
        }
    };

    /**
     * Counts search threads that have completed. It is only changed while holding the fragment's
     * monitor, and it is compared with results.length.
     */
    public int finishedCount = 0;
    /**
     * Set by startSearch and cleared by the last search thread to finish, so a second search
     * cannot start while one is running.
     */
    public boolean searching = false;


    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_select_playback;
    }



    @Override
    public void initListeners() {
        super.initListeners();

    }



    @Override
    public void initViews(View view) {
        super.initViews(view);
        cloudMode = false;
        app = (HaiqoraApplication)getActivity().getApplication();

        haiqorabtnAdd.setOnClickListener(this);

        // cloudMode was just reset, so the adapter always starts in local-playback mode.
        adapter = new ChannelListAdapter2(getActivity(), (cloudMode));
        adapter.setBackText(haiqorabtnAdd);
        haiqoralistView.setOnItemClickListener(this);
        haiqoralistView.setAdapter(adapter);
        haiqoraswipeLayout.setOnRefreshListener(this);
        haiqoraswipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        haiqoracbox_time_start.setOnCheckedChangeListener(this);
        haiqoracbox_time_end.setOnCheckedChangeListener(this);

        haiqorarg_playback.setOnCheckedChangeListener((group, checkedId) ->
                onPlaybackTypeChanged(group,checkedId));



        // Each picker change goes to whichever checkbox is active: the end time if its box is
        // checked, otherwise the start time. The seconds are always stored as 0.
        haiqoratimePickerView.setmCallBack(new HaiqoraTimePickerView.Callback()
        {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTimeChanged(int year, int month, int date, int hour,int min,int second) {

                // Month, day, hour and minute are zero-padded to two digits, so month 3, day 7,
                // 9:05 renders as "-03-07 09:05".
                String time = year + "-" + String.format("%02d",month )+"-"+String.format("%02d",date)
                        +" "+ String.format("%02d",hour)+":"+String.format("%02d",min);
                if (haiqoracbox_time_end.isChecked()) {
                    haiqoracbox_time_end.setText(getString(R.string.end_s_time) + "  " + time);
                    endTime.iYear = (short)year;
                    endTime.iMonth = (short)month;
                    endTime.iDay = (byte)date;
                    endTime.iHour = (byte)hour;
                    endTime.iMinute = (byte)min;
                    endTime.iSecond=0;
                } else {
                    haiqoracbox_time_start.setText(getString(R.string.start_s_time) + "  " + time);
                    startTime.iYear = (short)year;
                    startTime.iMonth = (short)month;
                    startTime.iDay = (byte)date;
                    startTime.iHour = (byte)hour;
                    startTime.iMinute = (byte)min;
                    startTime.iSecond=0;
                }
            }
        });
        // initTimeRange must run before loadNodes and before any picker callback, since both the
        // picker and the searches dereference startTime and endTime.
        haiqoraswipeLayout.setViewGroup(haiqoralistView);
        initTimeRange();
        loadNodes(false);
    }



    @Override
    public void onRefresh() {
        // Resets the button label, then requests the full device list. The reply arrives in
        // handleDeviceList, which stores it and reloads the list.
        haiqorabtnAdd.setText(getResources().getString(R.string.play_s_s_back));
        WebSdkApi.getInstance().queryDeviceList("", 0, 0, deviceListHandler);
    }

    private void onPlaybackTypeChanged(RadioGroup group, int checkedId){
        // Local playback shows the start button and the stream chooser. Cloud playback hides both,
        // because in that mode a single tap on a camera starts playback.
        if (checkedId == R.id.btnid__rb_storage_playback) {// 本地录像回放
            cloudMode = false;
            haiqorabtnAdd.setVisibility(View.VISIBLE);
            haiqoraLayoutStream.setVisibility(View.VISIBLE);
        } else {// 云录像回放
            cloudMode = true;
            haiqorabtnAdd.setVisibility(View.GONE);
            haiqoraLayoutStream.setVisibility(View.GONE);
        }
        // In cloud mode the adapter is told to lock selection, since no multi-channel search is
        // made there.
        adapter.setSelectLocked(cloudMode);
    }

    // 后台查找某一路回放视频，结束后关闭等待框
    private void searchRecordsInBackground(String dev) {
        // Runs searchRecords off the main thread, then posts the dialog dismissal back to
        // resultHandler's looper. The dismissal is skipped if the activity is already finishing.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                searchRecords(dev);
                resultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!getActivity().isFinishing()) {
                            Dialog dialog = loadingDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    public int getDuration(TVideoFile vf)// 获取文件的回放时长;
    {
        // Only day, hour, minute and second differences are combined, and negative terms cancel
        // out. Example: start day 5 at 23:50:00 and end day 6 at 00:10:00 gives 86400 − 82800 −
        // 2400 = 1200 seconds.
        return (vf.eday - vf.sday) * 24 * 3600 + (vf.ehour - vf.shour) * 3600 + (vf.eminute - vf.sminute) * 60 + (vf.esecond - vf.ssecond);
    }

    public
    synchronized void loadNodes(boolean reload){
        if(app==null) return;
        if(loadTask!=null){
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadDevicesTask(reload);
        loadTask.execute();
    }

    public
    class LoadDevicesTask extends AsyncTask<Void,Void,Void> {
        public List<HaiqoraPlayNode> devices;
        public
        boolean refresh = false;

        public LoadDevicesTask(boolean reload){
            // true keeps the current expand and selection flags. It is used after a DVR row is
            // toggled.
            refresh = reload;
        }

        public LoadDevicesTask(){
        }

        @Override
        public Void doInBackground(Void... voids) {
            if(app.getAllNodes()!=null && !refresh) {
                for (HaiqoraPlayNode node : app.getAllNodes()) {
                    node.isExanble3 = false;
                    node.selectState3 = 0;
                }
            }

            // Runs on the background thread; only devices is handed to the UI thread.
            devices = app.getVisibleNodes(2);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (haiqoraswipeLayout.isRefreshing()) {
                haiqoraswipeLayout.setRefreshing(false);
            }
            // Replaces the fragment's nodes, so list positions in onItemClick index this new list.
            nodes = devices;
            adapter.setNodes(devices, app.getAllNodes().size());
            super.onPostExecute(aVoid);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Searches all record types (mask 0xff) for one device over the chosen range. If any files are
     * found, it opens playback for selectNode with them wrapped in a one-element result list. A
     * non-positive return value or an empty result posts a no-data toast.
     */
    public void searchRecords(String dev) {
        if (videoFiles == null) {
            videoFiles = new ArrayList<TVideoFile>();
        } else {
            videoFiles.clear();
        }
        VideoFileSearcher searcher = new VideoFileSearcher(getActivity());

        // The time fields are narrowed to short and byte by toDateTime, which holds for calendar
        // ranges (hour 0–23, minute 0–59).
        Date_Time sTime = toDateTime(startTime);
        Date_Time eTime = toDateTime(endTime);

        int ret = searcher.search(dev, sTime, eTime, 0xff);
        System.out.println("查找设备号：" + dev + "(" + sTime.hour+":"+sTime.minute + "--" +eTime.hour+":"+eTime.minute
                + "),ret=" + ret);
        if (ret > 0) {
            // next() returns files until it yields null. Each file is kept, and its span and
            // duration are logged.
            while (true) {
                //得到每一个文件的回放开始时间和回放时长
                TVideoFile vf =searcher.next();
                if(vf==null){
                    break;
                }
                videoFiles.add(vf);
                String sTimeStr=vf.syear+"-"+vf.smonth+"-"+vf.sday+"  "+vf.shour + ":" + vf.sminute + ":" + vf.ssecond;
                String eTimeStr=vf.eyear+"-"+vf.emonth+"-"+vf.eday+"  "+vf.ehour + ":" + vf.eminute + ":" + vf.esecond;

                System.out.println(sTimeStr+"--"+eTimeStr+"  时长："+getDuration(vf)+";文件类型:"+vf.iCreateMode+";报警类型:"+vf.iAlarmEvent);

            }
            System.out.println("查找结点结束:" + videoFiles.size());
            searcher.close();
            if (videoFiles.size() == 0) {
                resultHandler.sendEmptyMessage(ERR_NO_RECORD);
            } else {
                HaiqoraVideoListResult data = new HaiqoraVideoListResult();
                data.multiData = videoFiles;
                resultHandler.sendEmptyMessage(MSG_RECORDS_FOUND);
                // selectNode must be set before this point, because the intent passes it as the
                // "node" extra.
                Intent intent = new Intent(getActivity(), HaiqoraAcRemotePlay2.class);
                intent.putExtra("node", selectNode).putExtra("startDateTime", startTime)
                        .putExtra("endTDateTime", endTime).putExtra("vedioList", new ArrayList<>(Collections.singletonList(data)));
                startActivity(intent);
            }
        } else {
            resultHandler.sendEmptyMessage(MSG_NO_RECORD);
        }

    }



    /**
     * convert to date time
     * @param tDateTime time to convert
     * @return type Date_Time
     */
    public Date_Time toDateTime(TDateTime tDateTime){
        // Year and month are cast to short and the other fields to byte. These are field-for-field
        // copies with no range checks.
        Date_Time dateTime = new Date_Time();
        dateTime.year=(short)tDateTime.iYear;
        dateTime.month=(short)tDateTime.iMonth;
        dateTime.day=(byte)tDateTime.iDay;
        dateTime.hour=(byte)tDateTime.iHour;
        dateTime.minute=(byte)tDateTime.iMinute;
        dateTime.second=(byte)tDateTime.iSecond;
        return dateTime;
    }

    /**
     * format time
     * @param tDateTime time to format
     * @return type: string
     */
    public String formatTime(TDateTime tDateTime){
        // Same padded "yyyy-MM-dd HH:mm" layout the picker callback uses, without seconds.
        return  tDateTime.iYear + "-" + String.format("%02d",tDateTime.iMonth) +"-"+ String.format("%02d",tDateTime.iDay)
                +" "+ String.format("%02d",tDateTime.iHour) +":"+ String.format("%02d",tDateTime.iMinute);
    }

    /**
     * Holds one slot per selected node, at the node's index. startSearch allocates it before
     * starting any thread.
     */
    private HaiqoraVideoListResult[] results;

    /**
     * Searches one channel, nodes.get(index), by stream type. It stores the outcome in
     * results[index], and the thread that completes the set shows the combined result.
     */
    public class PlaybackSearchThread extends Thread {

        public int index;
        public List<HaiqoraPlayNode> nodes;

        public PlaybackSearchThread(int index, List<HaiqoraPlayNode> nodeList) {
            this.nodes = nodeList;
            this.index = index;
        }

        @Override
        public void run() {
            VideoFileSearcher searcher = new VideoFileSearcher(getActivity());
            List<TVideoFile> videoFiles = new ArrayList<>();

            Date_Time sTime = toDateTime(startTime);
            Date_Time eTime = toDateTime(endTime);

            // The return value doubles as the error state. A positive value means files can be
            // read with next(). The negative codes listed at the top of the class are matched in
            // showSearchResult.
            long ret = searcher.searchByStream(nodes.get(index).getConnParams(), sTime, eTime,
                    streamType, 0, 0, 0);
            System.out.println("查找设备号：" + nodes.get(index).getConnParams() + "(" + sTime.hour+":"+sTime.minute + "--" +eTime.hour+":"+eTime.minute
                    + "),StreamType="+streamType+",ret=" + ret);
            if (ret > 0) {
                while (true) {
                    //得到每一个文件的回放开始时间和回放时长
                    TVideoFile vf =searcher.next();
                    if(vf==null){
                        break;
                    }
                    videoFiles.add(vf);
                    String sTimeStr=vf.shour + ":" + vf.sminute + ":" + vf.ssecond;
                    String eTimeStr=vf.ehour + ":" + vf.eminute + ":" + vf.esecond;

                    System.out.println(sTimeStr+"--"+eTimeStr+"  时长："+getDuration(vf)+";文件类型:"+vf.iCreateMode+";报警类型:"+vf.iAlarmEvent);

                }
                System.out.println("查找结点结束:" + videoFiles.size());

            }
            // searcher.close is called on every path, including when ret is not positive.
            searcher.close();

            HaiqoraVideoListResult data = new HaiqoraVideoListResult();
            data.multiData = videoFiles;
            // The state is kept even when the list is empty, so showSearchResult can explain why
            // that channel has no files.
            data.state = ret;
            boolean allFinished;
            // Several threads increment the counter together. Doing the increment, the store and
            // the comparison under one lock means exactly one thread sees allFinished as true.
            synchronized (HaiqoraSelectPlaybackFragment.this) {
                finishedCount++;
                results[index] = data;
                allFinished = finishedCount == results.length;
            }
            if (allFinished) {
                // Cleared before the result screen opens, so a new search is accepted from then
                // on.
                searching = false;
                showSearchResult();
            }
            super.run();
        }

        @SuppressLint("StringFormatInvalid")
        public void showSearchResult() {
            //开启回放页面
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
            ArrayList<HaiqoraVideoListResult> mResults = new ArrayList(results.length);
            ArrayList<HaiqoraPlayNode> mSelectedNodes=new ArrayList<>();
            String  noDataMessage="";
            for(int i=0;i<results.length;i++){
                HaiqoraVideoListResult result = results[i];
                // A channel with files is added to both mResults and mSelectedNodes at the same
                // step, so the two lists stay index-aligned. Here nodes is the selected list
                // passed to the thread, not the fragment's list.
                if(result.multiData.size()>0){
                    mResults.add(results[i]);
                    mSelectedNodes.add(nodes.get(i));
                }
                else{
                    if (!noDataMessage.equals("")) {
                        noDataMessage += "\n";
                    }
                    // Picks a message per channel by its search return code. For example, a state
                    // of -112 yields the node's name plus the offline text. Any code not listed,
                    // including a positive one with zero files, falls through to "record not
                    // found".
                    long errorCode=result.state;
                    if(errorCode==ERR_OFFLINE){
                        if (!noDataMessage.equals("")){
                            noDataMessage+="\n";
                        }
                        noDataMessage+=String.format(getString(R.string.message_s_title),nodes.get(i).node.sNodeName)
                                +getString(R.string. offlines_);
                    }
                    else if(errorCode == ERR_PASSWORD) {
                        if (!noDataMessage.equals("")) {
                            noDataMessage += "\n";
                        }
                        noDataMessage+=String.format(getString(R.string.message_s_title),nodes.get(i).node.sNodeName)
                                +getString(R.string.password_s_error);
                    }
                    else if(errorCode == ERR_ACCESS_REJECTED) {
                        noDataMessage+=String.format(getString(R.string.message_s_title),nodes.get(i).node.sNodeName)
                                +getString(R.string.raiview0707NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
                    }
                    else if(errorCode == ERR_NOT_SUPPORTED){
                        noDataMessage+=String.format(getString(R.string.message_s_title),nodes.get(i).node.sNodeName)
                                +getString(R.string.not_support_subraiview0707);
                    }
                    else{
                        noDataMessage+=String.format(getString(R.string.message_s_title),nodes.get(i).node.sNodeName)
                                +getString(R.string.not_raiview0707found_record);
                    }
                }
            }

            // Failed channels are reported in one toast, and playback still opens for any channels
            // that did find files.
            if(!TextUtils.isEmpty(noDataMessage)) {
                String finalNoDataMessage = noDataMessage;
                resultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivity(), finalNoDataMessage);
                    }
                });
            }
            if(mResults.size()>0) {
                Intent intent = new Intent(getActivity(), HaiqoraAcRemotePlay2.class);
                // Passes the nodes, the time range, the chosen stream type and the matching result
                // list to the remote playback screen.
                intent.putExtra("playNodes", mSelectedNodes).putExtra("startDateTime", startTime)
                        .putExtra("endTDateTime", endTime).putExtra("tmpStreamType", streamType)
                        .putExtra("vedioList",mResults);
                startActivity(intent);
            }
        }


    }



    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ERR_NO_RECORD:
                case MSG_NO_RECORD:
                    ToastUtil.show(getActivity(), R.string.s_no_data);
                    break;
            }
        }
    };



    public void startSearch(List<HaiqoraPlayNode> selectedNodeList) {
        // Ignores a second request while threads from the first are still running.
        if (searching) {
            return;
        }
        searching = true;
        // results and finishedCount must be set before any thread starts, because each thread
        // writes into results and compares against its length.
        results = new HaiqoraVideoListResult[selectedNodeList.size()];
        loadingDialog=new ProgressDialog(getActivity());
        loadingDialog.show();
        finishedCount = 0;

        if (haiqorarg_stream_no.getCheckedRadioButtonId() == R.id.btnid__pb_stram_type_0) {//主码流
            streamType = 0;
        } else {
            streamType = 1;
        }
        // Every thread gets the same list and its own index, so each writes to a separate slot of
        // results.
        for (int i = 0; i <selectedNodeList.size(); i++) {
            PlaybackSearchThread thread = new PlaybackSearchThread(i, selectedNodeList);
            thread.start();
        }
    }




    /**
     * 获取设备列表结果
     */
    public
    void handleDeviceList(Message msg) {
        // 解析获取设备列表字段
        ResponseDevList resp = (ResponseDevList) msg.obj;

        // A missing response or header is treated as failure, and msg.what is shown as the error.
        // A header code other than HTTP 200 shows that code instead.
        if (resp != null && resp.h != null) {
            if (resp.h.e == HttpURLConnection.HTTP_OK) {
                List<DevItemInfo> devs = resp.b.nodes;
                List<HaiqoraPlayNode> nodes = new ArrayList<>();
                for (int i = 0, j = devs.size(); i < j; ++i) {
                    DevItemInfo devItem = devs.get(i);
                    // Null entries are skipped, so the stored list can be shorter than the
                    // response.
                    if(devItem==null) continue;
                    HaiqoraPlayNode node = HaiqoraPlayNode.ChangeData(devItem);
                    nodes.add(node);
                }
                NodeUtils.sortNodes(nodes);
                // Stores the sorted nodes in the application, then reloads with reload false. This
                // also clears the expand and selection flags.
                app.setNodes(nodes);

                loadNodes(false);
            } else {
                String message = "获取设备列表失败!code=" + resp.h.e;
                haiqoraswipeLayout.setRefreshing(false);
                ToastUtil.show(getActivity(), message);
            }
        } else {
            String message = "获取设备列表失败! error=" + msg.what;
            haiqoraswipeLayout.setRefreshing(false);
            ToastUtil.show(getActivity(), message);
        }
    }

    //init time range search record
    public void initTimeRange() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        startTime = new TDateTime();
        endTime = new TDateTime();

        endTime.iYear = (short)year;
        endTime.iMonth = (short)month;
        endTime.iDay = (byte)day;
        endTime.iHour = (byte)hour;
        endTime.iMinute = (byte)minute;
        endTime.iSecond = (byte)calendar.get(Calendar.SECOND);

        calendar.add(Calendar.HOUR_OF_DAY, -1);
        startTime.iYear = calendar.get(Calendar.YEAR);
        startTime.iMonth = calendar.get(Calendar.MONTH) + 1;
        startTime.iDay = calendar.get(Calendar.DATE);
        startTime.iHour = 0;
        startTime.iMinute = 0;
        startTime.iSecond = 0;

        try {
            Calendar startCalendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            // Builds a "yyyyMMddHHmmss" string from the padded start fields and parses it, so
            // startMillis is the local-time millisecond value of the start. If parsing fails,
            // startMillis keeps its old value.
            startCalendar.setTime(formatter.parse(startTime.iYear+ String.format("%02d",startTime.iMonth) + String.format("%02d",startTime.iDay)
                    +String.format("%02d",startTime.iHour) + String.format("%02d",startTime.iMinute) + "00"));//通过指定的时间得到时间戳
            startMillis =startCalendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        haiqoracbox_time_end.setText(getString(R.string.end_s_time) + "  " + formatTime(endTime));
        haiqoracbox_time_start.setText(getString(R.string.start_s_time) + "  " + formatTime(startTime));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other. That nested call arrives with isChecked false,
        // while the newly checked box is already set, so the picker is not hidden by it.
        if (buttonView.getId() == R.id.id__cbox_time_end) {
            if (isChecked)
                haiqoracbox_time_start.setChecked(false);
        } else if(buttonView.getId() == R.id.id__cbox_time_start){
            if(isChecked)
                haiqoracbox_time_end.setChecked(false);
        }

        // The picker is shown and pull-to-refresh disabled while either box is checked. Both are
        // restored only once neither box is checked.
        if (isChecked) {
            if (haiqoratimePickerView.getVisibility() == View.GONE) {
                haiqoratimePickerView.setVisibility(View.VISIBLE);
                haiqoraswipeLayout.setEnabled(false);
            }
        } else if (!haiqoracbox_time_start.isChecked() && !haiqoracbox_time_end.isChecked()) {
            haiqoratimePickerView.setVisibility(View.GONE);
            haiqoraswipeLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id__start_liveview) {
            // Collects cameras from the application's full node list whose selectState3 is 1,
            // whether or not their group is expanded in the list.
            List<HaiqoraPlayNode> allNodes = app.getAllNodes();
            List<HaiqoraPlayNode> selectedNodes=new ArrayList<>();
            for (int i = 0; i < allNodes.size(); i++) {
                HaiqoraPlayNode node = allNodes.get(i);
                if (node.isCamera())
                {
                    if(node.selectState3==1) {
                        selectedNodes.add(node);
                    }
                }
            }
            if(selectedNodes.size()>0) {
                Intent intent = new Intent();
                // More than four selected channels shows a message and returns before any search
                // starts.
                if(selectedNodes.size()>4) {// 回放时目前只支持四路回放
                    ToastUtil.show(getActivity(), R.string.Maximum_Support);
                    return;
                }
                startSearch(selectedNodes);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the fragment's nodes list as last set by LoadDevicesTask.
        HaiqoraPlayNode node = nodes.get(position);
        if (node.IsDvr()) {
            // A DVR row toggles expansion. The flag is copied to the first stored node with the
            // same dwNodeId, and the list is reloaded with reload true so selections survive.
            boolean expandFlag = !node.isExanble3;
            node.isExanble3 = expandFlag;
            for (int i = 0; i < app.getAllNodes().size(); i++) {
                if (node.getNode().dwNodeId.equals(app.getAllNodes().get(i).getNode().dwNodeId)) {
                    app.getAllNodes().get(i).isExanble3 = node.isExanble3;
                    break;
                }
            }

            loadNodes(true);
        }
        else if(cloudMode && node.isCamera()){
            // Cloud playback needs OSS support on the camera. It passes the current start and end
            // times and the camera's umid and channel number.
            if(node.isSupportOss()){
                HaiqoraCloudStoragePLayActivity.start(getActivity(), node, node.getUmid(), node.getDev_ch_no(), startTime, endTime);
            }
            else{
                showToastRes(R.string.dev_dose_not_support_cloud_s_service);
            }
        }
    }

}
