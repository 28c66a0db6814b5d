/*
 * Shows the account's devices as an expandable list of channels and hands the user's choice back
 * to the calling activity through setResult. The node list comes from the web SDK on
 * pull-to-refresh and is rebuilt by NodeRefreshTask. While the activity is resumed, device online
 * state is polled: statusRunnable runs, its callback sends a message to delayHandler, and
 * delayHandler queues the next run 30 seconds later. Without the isPlayBack extra, the chosen
 * channel or channels are returned at once. With it, recordings between the static startTime and
 * endTime are searched first, either for one camera on one thread or for up to four cameras on one
 * thread each. The multi-camera threads share searchResults and finishedCount under the activity
 * lock, and the last thread to finish builds the result.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.UserInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraVideoListResult;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.HaiqoraSimpleSwipeRefreshLayout;
import com.belmero.yuzhiconnect.custom.HaiqoraTimePickerView;

import app.player.VideoFileSearcher;
import app.client.WebSdkApi;
import ui.dialog.ProgressDialog;
import app.model2.ToastUtil;
import app.common.util.NodeType;
import app.util.NodeUtils;
import app.util.FileUtil;
import app.util.SdCardUtil;
import app.player.adapter.ChannelListAdapter2;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设备列表界面,包含录像文件搜索listview，时间选择框
 */
public class HaiqoraAcAddToPlay extends Activity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener{
    /**
     * Compared with the state a per-camera search returns in deliverResults to pick that camera's
     * error text; ERROR_NO_DATA is also sent as a message code to messageHandler.
     */
    private static final int ERROR_NO_DATA = -139;
    private static final int ERROR_PASSWORD = -102;
    private static final int ERROR_REJECT_ACCESS = -111;
    private static final int ERROR_OFFLINE = -112;
    private static final int ERROR_NOT_SUPPORT = -144;

    private HaiqoraSimpleSwipeRefreshLayout swipeLayout;
    private HaiqoraApplication app;
    /**
     * Set true by scheduleRefresh and false in onPause and onDestroy; delayHandler queues the next
     * status poll only while this is true.
     */
    public boolean resumed = false;
    /**
     * Read from the isSingleSelect extra; when true the start button is hidden and tapping a
     * camera row returns that camera directly.
     */
    public boolean singleSelect = false;
    /**
     * Read from the isPlayBack extra; when true the time-range controls are set up and selections
     * go through a recording search before returning.
     */
    public boolean playBack = false;
    /**
     * Message codes for messageHandler; of these, MSG_NO_DATA shows a toast there, and so does
     * ERROR_NO_DATA.
     */
    private static final int MSG_SEARCH_OK = 2;
    private static final int MSG_NO_DATA = 3;
    private static final int MSG_RETRY = 4;

    private ChannelListAdapter2 adapter;
    private ListView listView;

    /**
     * Rows currently shown, replaced as a whole in NodeRefreshTask.onPostExecute; onItemClick
     * positions index into it, so it must stay in step with the adapter.
     */
    public List<HaiqoraPlayNode> nodes = new ArrayList<HaiqoraPlayNode>();

    private TextView startButton;
    public CheckBox startTimeCheck;
    public CheckBox endTimeCheck;
    public HaiqoraTimePickerView timePicker;
    /**
     * Static, so these are shared by all instances and outlive the activity; the picker callback
     * edits them in place, initTimeRange replaces them, and both kinds of search and the result
     * intents read them.
     */
    public static TDateTime startTime;
    public static TDateTime endTime;
    /**
     * Reused by queryVideoFiles, which clears it at the start of each call.
     */
    private ArrayList<TVideoFile> videoFiles;
    /**
     * Epoch milliseconds of startTime in the default time zone, set by initTimeRange.
     */
    public static long startMillis;

    public RadioGroup streamTypeGroup;
    public HaiqoraPlayNode selectedNode;
    public ProgressDialog progressDialog;
    /**
     * 0 or 1, chosen from the radio group in searchMultipleNodes and passed to searchByStream and
     * the result intent.
     */
    public int streamType = 0;
    /**
     * One slot per camera of a multi-camera search; slot i belongs to the thread with index i and
     * to position i of the list that thread received.
     */
    private HaiqoraVideoListResult[] searchResults;

    @SuppressLint("HandlerLeak")
    private Handler deviceListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HaiqoraAcAddToPlay.this.handleDeviceList(msg);
        }
    };
    /**
     * Number of search threads that have stored a result; reset before threads start and only
     * changed under the activity lock.
     */
    public int finishedCount = 0;
    /**
     * Stops searchMultipleNodes from starting a second batch while threads run; cleared by the
     * last thread and in onDestroy.
     */
    public boolean searching = false;
    /**
     * Lets worker threads post toasts and dialog dismissal onto the thread that built the
     * activity.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR_NO_DATA:
                    ToastUtil.show(HaiqoraAcAddToPlay.this, R.string.s_no_data);
                    break;
                case MSG_NO_DATA:
                    ToastUtil.show(HaiqoraAcAddToPlay.this, R.string.s_no_data);
                    break;
            }
        }
    };
    /**
     * The task in flight; refreshNodes cancels it before starting another, and a cancelled
     * AsyncTask skips onPostExecute, so an older result cannot overwrite a newer one.
     */
    private NodeRefreshTask refreshTask;
    public DeviceStatusRunnable statusRunnable = new DeviceStatusRunnable();
    /**
     * statusRunnable is posted on this handler, so removeCallbacks here stops a pending poll; each
     * message it receives queues the next poll in 30 seconds, but only while resumed.
     */
    public Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (resumed) {
                scheduleRefresh(30000);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Collects the distinct, non-empty umid values of the shown rows and asks the web SDK for
     * their state; for umids A, A and "" it sends just [A].
     */
    public class DeviceStatusRunnable implements Runnable {
        @Override
        public void run() {
            WebSdkApi webSdk = WebSdkApi.getInstance();
            if (nodes != null) {
                List<String> devs = new ArrayList<String>();
                for (int i = 0; i < nodes.size(); i++) {
                    String dev = nodes.get(i).umid;
                    String sdkId = nodes.get(i).node.sDevId;
                    if (!devs.contains(dev) && !TextUtils.isEmpty(dev)) {
                        devs.add(dev);
                    }
                }
                if (devs.size() > 0) {
                    // On code 200 with a device list, copies each returned state onto every node
                    // whose umid equals its dev_id, then rebuilds the rows with flags kept.
                    webSdk.checkDevices(devs, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            //更新设备状态
                            ResponseDevState rst = (ResponseDevState) msg.obj;
                            if (
                                    rst !=null
                                            && rst.h!=null
                                            && rst.h.e ==200
                                            && rst.b != null
                                            && rst.b.devs != null){

                                List<DevState> devStates = rst.b.devs;
                                // This local list shadows the field: it is the list from
                                // getAllNodes, not the shown rows, so nodes that are not visible
                                // are updated too.
                                List<HaiqoraPlayNode> nodes = getApp(HaiqoraAcAddToPlay.this).getAllNodes();

                                for (int i=0; i<devStates.size();i++){
                                    DevState state = devStates.get(i);
                                    for (int j=0; j<nodes.size(); j++){
                                        HaiqoraPlayNode node = nodes.get(j);
                                        if (state.dev_id.equals(nodes.get(j).umid)){
                                            node.node.ucDevState = state.state;
                                        }
                                    }
                                }
                                // true keeps the expand and selection flags, so a poll does not
                                // collapse the tree or drop checked channels.
                                refreshNodes(true);
                            }

                            // Sent whether or not the response was usable, so a failed check still
                            // queues the next poll.
                            delayHandler.sendEmptyMessage(0);
                            super.handleMessage(msg);
                        }
                    });
                } else {
                    // With no IDs to check, the next poll is still queued so the loop keeps
                    // running.
                    delayHandler.sendEmptyMessage(0);
                }
            }
        }

    }

    /**
     * Static accessors that hand private fields to the inner classes and to callers holding an
     * instance.
     */
    public static HaiqoraApplication getApp(HaiqoraAcAddToPlay act){
        return act.app;
    }

    public static HaiqoraSimpleSwipeRefreshLayout getSwipeLayout(HaiqoraAcAddToPlay act){
        return act.swipeLayout;
    }

    public static ChannelListAdapter2 getAdapter(HaiqoraAcAddToPlay act){
        return act.adapter;
    }

    public static HaiqoraVideoListResult[] getSearchResults(HaiqoraAcAddToPlay act){
        return act.searchResults;
    }

    /**
     * Single-camera playback path: shows a dialog, runs queryVideoFiles on a new thread, then
     * dismisses the dialog on messageHandler's thread unless the activity is already finishing, as
     * it is after a successful search.
     */
    private void searchInBackground(final String connParams){
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        Thread mthread = new Thread(){
            @Override
            public void run() {
                queryVideoFiles(connParams);
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()){
                            if (progressDialog != null){
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            }
        };
        mthread.start();
    }

    /**
     * Searches one camera of a multi-camera playback request; index is both its position in nodes
     * and its slot in searchResults.
     */
    public class VideoSearchThread extends Thread {
        public List<HaiqoraPlayNode> nodes;
        public int index;

        public VideoSearchThread(int index, List<HaiqoraPlayNode> nodes) {
            this.nodes = nodes;
            this.index = index;
        }

        /**
         * Runs on the last search thread to finish, not on the UI thread. Cameras that returned
         * files go into two parallel lists, and each empty camera adds one line of error text. For
         * three cameras with 5, 0 and 2 files, where the second has state ERROR_OFFLINE, it
         * returns [n0, n2] with [r0, r2] and toasts one offline line for n1.
         */
        public void deliverResults() {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
            ArrayList<HaiqoraVideoListResult> resultList = new ArrayList<HaiqoraVideoListResult>(searchResults.length);
            ArrayList<HaiqoraPlayNode> playNodes = new ArrayList<HaiqoraPlayNode>();
            String errorText = "";
            for (int i = 0; i < searchResults.length; i++) {
                HaiqoraVideoListResult result = searchResults[i];
                // playNodes and resultList are appended together, so entry k of one always matches
                // entry k of the other in the intent.
                if (result.multiData.size() > 0) {
                    resultList.add(searchResults[i]);
                    playNodes.add(nodes.get(i));
                } else {
                    if (!errorText.equals("")) {
                        errorText += "\n";
                    }
                    // state holds searchByStream's return value; a positive value with no files
                    // falls through to the final not-found branch.
                    long errorCode = result.state;
                    if (errorCode == ERROR_OFFLINE) {
                        if (!errorText.equals("")) {
                            errorText += "\n";
                        }
                        errorText += String.format(getString(R.string.message_s_title), nodes.get(i).node.sNodeName) + getString(R.string.offlines_);
                    } else if (errorCode == ERROR_PASSWORD) {
                        if (!errorText.equals("")) {
                            errorText += "\n";
                        }
                        errorText += String.format(getString(R.string.message_s_title), nodes.get(i).node.sNodeName) + getString(R.string.password_s_error);
                    } else if (errorCode == ERROR_REJECT_ACCESS) {
                        errorText += String.format(getString(R.string.message_s_title), nodes.get(i).node.sNodeName) + getString(R.string.raiview0707NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
                    } else if (errorCode == ERROR_NOT_SUPPORT) {
                        errorText += String.format(getString(R.string.message_s_title), nodes.get(i).node.sNodeName) + getString(R.string.not_support_subraiview0707);
                    } else {
                        errorText += String.format(getString(R.string.message_s_title), nodes.get(i).node.sNodeName) + getString(R.string.not_raiview0707found_record);
                    }
                }
            }
            if (!TextUtils.isEmpty(errorText)) {
                final String text = errorText;
                // Posted because a Toast must be shown from a thread with a looper, and this runs
                // on a worker.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(
                                HaiqoraAcAddToPlay.this, text);
                    }
                });
            }
            // If no camera had files, only the toast appears and the activity stays open;
            // searching is already false, so the user can search again.
            if (resultList.size() > 0) {
                Intent intent = new Intent();
                // The caller reads these extra keys by name, so they must stay as spelled.
                setResult(RESULT_OK, intent.putExtra("playNodes", playNodes).putExtra("startDateTime", startTime)
                        .putExtra("endTDateTime", endTime).putExtra("tmpStreamType", streamType)
                        .putExtra("vedioList", resultList));
                finish();
            }
        }

        @Override
        public void run() {
            VideoFileSearcher video = new VideoFileSearcher(HaiqoraAcAddToPlay.this);
            List<TVideoFile> videoFiles = new ArrayList<TVideoFile>();
            // Local names shadow the static fields; toDateTime narrows the static TDateTime values
            // into the searcher's Date_Time form.
            Date_Time starTime = toDateTime(startTime);
            Date_Time endTime = toDateTime(HaiqoraAcAddToPlay.endTime);
            long ret = video.searchByStream(nodes.get(index).getConnParams(), starTime,
                    endTime, streamType,0,0,0);
            System.out.println("查找设备号：" + nodes.get(index).getConnParams() + "(" + starTime.hour + ":"
                    + starTime.minute + "--" + endTime.hour + ":" + endTime.minute + "),StreamType=" + streamType + ",ret=" + ret);
            // next() is read only when the search call reports a positive result; otherwise the
            // slot gets an empty list and the code.
            if (ret > 0){
                while (true) {
                    TVideoFile file = video.next();
                    if (file == null) {
                        System.out.println("查找结点结束:" + videoFiles.size());
                        break;
                    } else {
                        videoFiles.add(file);
                        System.out.println(
                                file.shour + ":" + file.sminute + ":"
                                        + file.ssecond + "--" + file.ehour + ":" + file.eminute
                                        + ":" + file.esecond + "  时长：" + getDuration(file) + ";文件类型:" + file.iCreateMode + ";报警类型:"
                                        + file.iAlarmEvent);
                    }
                }
            }
            // Closed on every path, including a failed search, before the result is stored.
            video.close();
            HaiqoraVideoListResult result = new HaiqoraVideoListResult();
            result.multiData = videoFiles;
            result.state = ret;

            // Result slot is written before the counter is bumped, both under the activity lock;
            // the completing thread reads every slot in deliverResults.
            boolean last;
            synchronized (HaiqoraAcAddToPlay.this) {
                searchResults[index] = result;
                finishedCount++;
                last = finishedCount == searchResults.length;
            }
            // Exactly one thread sees the count reach the array length, so deliverResults runs
            // once per batch; it is called outside the lock so other threads are not held up.
            if (last) {
                searching = false;
                deliverResults();
            }
            super.run();
        }
    }

    /**
     * Seconds between start and end, built from signed field differences that borrow on their own:
     * day 1 23:59:50 to day 2 00:00:10 gives 86400 - 82800 - 3540 - 40 = 20. Month and year are
     * not used.
     */
    public int getDuration(TVideoFile vfile) {
        return (vfile.eday - vfile.sday) * 24 * 3600 + (vfile.ehour - vfile.shour) * 3600
                + (vfile.eminute - vfile.sminute) * 60 + (vfile.esecond - vfile.ssecond);
    }

    /**
     * Pull-to-refresh resets the start button text and requests the device list; the reply reaches
     * handleDeviceList through deviceListHandler.
     */
    @Override
    public void onRefresh() {

        this.startButton.setText(getResources().getString(R.string.play_s_s_back));
        WebSdkApi.getInstance().queryDeviceList("", 0, 0, deviceListHandler);
    }

    /**
     * In the background it optionally clears isExanble3 and selectState3 on every node from
     * getAllNodes, then fetches the visible rows; onPostExecute, on the UI thread, installs them
     * in the field and the adapter.
     */
    public class NodeRefreshTask extends AsyncTask<Void, Void, Void> {
        public boolean preserveSelection = false;
        public List<HaiqoraPlayNode> nodes;

        @Override
        public Void doInBackground(Void... params) {
            if (app.getAllNodes() != null && !preserveSelection) {
                for (HaiqoraPlayNode n : app.getAllNodes()) {
                    n.isExanble3 = false;
                    n.selectState3 = 0;
                }
            }
            nodes = app.getVisibleNodes(2);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Stops the spinner left running by a pull-to-refresh.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            HaiqoraAcAddToPlay.this.nodes = nodes;
            // The adapter gets both the shown rows and the total count from getAllNodes.
            adapter.setNodes(nodes, app.getAllNodes().size());
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public NodeRefreshTask(boolean preserveSelection) {
            this.preserveSelection = preserveSelection;
        }

        public NodeRefreshTask() {
        }
    }

    /**
     * For each device row, merges the snapshot files in its thumbnail folder into one bitmap; for
     * each camera row, loads the first file in sorted order whose path contains DevChNo= followed
     * by its channel number. Each cached bitmap calls publishProgress so the list redraws as
     * images arrive.
     */
    public class LoadThumbnailsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            if (nodes == null) {
                return null;
            }
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i).IsDvr()) {
                    // A device's snapshots live in a folder named by its dwNodeId, and the merged
                    // image is written under the same id.
                    String dir = NodeUtils.getThumbnailDir() + nodes.get(i).node.dwNodeId + "/";
                    String fileName = dir + nodes.get(i).node.dwNodeId + ".jpg";
                    int chCount = nodes.get(i).getChildrenCount();

                    File d = new File(dir);
                    if (d.exists()) {
                        File[] files = d.listFiles();
                        // listFiles returns null when the path is not a readable directory; such a
                        // row is skipped.
                        if (files == null) {
                            continue;
                        }
                        Bitmap bm = null;
                        File[] sortedFiles = FileUtil.sortFiles(files);
                        if (sortedFiles.length > 0) {
                            bm = SdCardUtil.combineBitmaps(sortedFiles, fileName, chCount);
                        }
                        if (bm != null) {
                            // The cache key i is the row's position in nodes, so these bitmaps
                            // follow the current row order.
                            getAdapter(HaiqoraAcAddToPlay.this).cacheBitmap(i, bm);
                            publishProgress();
                        }
                    }
                } else if (nodes.get(i).isCamera()) {
                    // A camera uses its parent device's folder and picks its own snapshot from
                    // there by channel number.
                    String dir = NodeUtils.getThumbnailDir() + nodes.get(i).node.dwParentNodeId + "/";
                    File d = new File(dir);
                    if (d.exists()) {
                        File[] files = d.listFiles();
                        if (files == null) {
                            continue;
                        }

                        String jpgName = "";
                        File[] sortedFiles = FileUtil.sortFiles(files);
                        if (sortedFiles.length > 0) {
                            for (int k = 0; k < sortedFiles.length; k++) {
                                String fileName = sortedFiles[k].toString();
                                if (fileName.contains("DevChNo=" + TDevNodeInfor.changeToTDevNodeInfor(nodes.get(i).getConnParams(), nodes.get(i).node.iConnMode).iChNo)) {
                                    jpgName = fileName;
                                    break;
                                }
                            }
                        }

                        if (TextUtils.isEmpty(jpgName)) {
                            continue;
                        }
                        Bitmap bm = SdCardUtil.decodeBitmap(jpgName);
                        if(bm == null){
                            continue;
                        }
                        getAdapter(HaiqoraAcAddToPlay.this).cacheBitmap(i, bm);
                        publishProgress();
                    }
                }
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Void... pro) {
            adapter.notifyDataSetChanged();
            super.onProgressUpdate(pro);
        }
    }

    /**
     * Single-camera search, run on the thread started by searchInBackground. With no files it
     * sends ERROR_NO_DATA; with files it returns the list with playNode and both times, then
     * finishes. If the search call does not report a positive result, it sends MSG_NO_DATA.
     */
    public void queryVideoFiles(String connParams) {
        // Cleared so that a second search does not append to the files from the first.
        if (videoFiles == null) {
            videoFiles = new ArrayList<TVideoFile>();
        } else {
            videoFiles.clear();
        }

        VideoFileSearcher video = new VideoFileSearcher(this);
        Date_Time starTime = toDateTime(startTime);
        Date_Time endTime = toDateTime(HaiqoraAcAddToPlay.endTime);
        int ret = video.search(connParams, starTime,
                endTime, 255);
        System.out.println(
                "查找设备号：" + connParams + "(" + starTime.hour + ":" + starTime.minute
                        + "--" + endTime.hour + ":" + endTime.minute + "),ret=" + ret);
        if (ret > 0){
            while (true) {
                TVideoFile file = video.next();
                if (file == null) {
                    System.out.println("查找结点结束:" + videoFiles.size());
                    break;
                } else {
                    videoFiles.add(file);
                    String startText = file.syear + "-" + file.smonth + "-" + file.sday + "  "
                            + file.shour + ":" + file.sminute + ":" + file.ssecond;
                    String endText = file.eyear + "-" + file.emonth + "-" + file.eday + "  "
                            + file.ehour + ":" + file.eminute + ":" + file.esecond;
                    System.out.println(
                            startText + "--" + endText + "  时长：" + getDuration(file)
                                    + ";文件类型:" + file.iCreateMode + ";报警类型:" + file.iAlarmEvent);
                }
            }
            if(videoFiles.size() == 0){
                messageHandler.sendEmptyMessage(ERROR_NO_DATA);
            }else{
                HaiqoraVideoListResult result = new HaiqoraVideoListResult();
                result.multiData = videoFiles;
                messageHandler.sendEmptyMessage(MSG_SEARCH_OK);
                setResult(RESULT_OK, new Intent().putExtra("playNode", selectedNode)
                        .putExtra("startDateTime", startTime).putExtra("endTDateTime", HaiqoraAcAddToPlay.endTime)
                        .putExtra("vedioList", result));
                finish();
            }
            // Returns here whenever the search started, so the searcher is closed before returning;
            // video.close() below covers the case where it did not.
            video.close();
            return;
        }else {
            messageHandler.sendEmptyMessage(MSG_NO_DATA);
        }

        video.close();
    }

    /**
     * Copies a TDateTime into the searcher's Date_Time, narrowing year and month to short and the
     * other fields to byte; normal calendar values fit.
     */
    public Date_Time toDateTime(TDateTime tdt) {
        Date_Time dt = new Date_Time();
        dt.year = (short) tdt.iYear;
        dt.month = (short) tdt.iMonth;
        dt.day = (byte) tdt.iDay;
        dt.hour = (byte) tdt.iHour;
        dt.minute = (byte) tdt.iMinute;
        dt.second = (byte) tdt.iSecond;
        return dt;
    }

    /**
     * Zero-padded year-month-day hour:minute with seconds left out; hour 9 and minute 5 end in
     * 09:05.
     */
    public String formatTime(TDateTime tdt) {
        String ret = tdt.iYear + "-" + String.format("%02d", tdt.iMonth) + "-"
                + String.format("%02d", tdt.iDay) + " " + String.format("%02d", tdt.iHour) + ":"
                + String.format("%02d", tdt.iMinute);
        return ret;
    }

    /**
     * Synchronized on the activity, the same lock the search threads use for their counter. It
     * does nothing before onCreate sets app, and it cancels the previous task so only the newest
     * one delivers.
     */
    public synchronized void refreshNodes(boolean preserveSelection) {
        if (app != null) {
            if (refreshTask != null) {
                refreshTask.cancel(true);
                refreshTask = null;
            }
            refreshTask = new NodeRefreshTask(preserveSelection);
            refreshTask.execute();
        }
    }

    /**
     * On code 200 it converts each non-null item, sorts the list, stores it in app, rebuilds with
     * flags cleared and restarts polling. Any other code, or a missing response, stops the spinner
     * and toasts either the code or msg.what.
     */
    public void handleDeviceList(Message msg) {
        UserInfo userInfo = WebSdkApi.getInstance().getUserInfo();

        ResponseDevList rst =
                (ResponseDevList) msg.obj;
        if (rst != null
                && rst.h != null) {
            if (rst.h.e == 200) {
                List<DevItemInfo>devItems = rst.b.nodes;

                List<HaiqoraPlayNode>list = new ArrayList<HaiqoraPlayNode>();
                for (int i=0; i<devItems.size(); i++){
                    DevItemInfo item = devItems.get(i);


                    if (item != null){
                        HaiqoraPlayNode node = HaiqoraPlayNode.ChangeData(item);
                        if (userInfo != null && !TextUtils.isEmpty(node.share_sou))
                        {
                            node.share_sou.equals(userInfo.getFullName());
                        }

                        list.add(node);
                    }
                }
                NodeUtils.sortNodes(list);

                app.setNodes(list);
                refreshNodes(false);

                // A pending poll is removed before a new one is queued, so two poll chains cannot
                // run at once.
                delayHandler.removeCallbacks(statusRunnable);
                scheduleRefresh(100);
                return;
            }
            String err = "获取设备列表失败!code=" + rst.h.e;
            swipeLayout.setRefreshing(false);
            ToastUtil.show(this, err);
            return;
        }
        String err = "获取设备列表失败! error=" + msg.what;
        swipeLayout.setRefreshing(false);
        ToastUtil.show(this, err);
    }

    /**
     * Sets the end to the current time, to the second, and the start to midnight of the date one
     * hour earlier. At 14:20 the start is 00:00 today; at 00:30 it is 00:00 yesterday. It then
     * derives startMillis and updates both checkbox labels, so the checkboxes must already be
     * found.
     */
    public void initTimeRange() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        startTime = new TDateTime();
        endTime = new TDateTime();

        endTime.iYear = (short) year;
        endTime.iMonth = (short) month;
        endTime.iDay = (byte) day;
        endTime.iHour = (byte) hour;
        endTime.iMinute = (byte) minute;
        endTime.iSecond = (byte) calendar.get(Calendar.SECOND);

        // Subtracting an hour before reading the date makes a range opened between 00:00 and 00:59
        // start on the previous day.
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        startTime.iYear = calendar.get(Calendar.YEAR);
        startTime.iMonth = calendar.get(Calendar.MONTH) + 1;
        startTime.iDay = calendar.get(Calendar.DATE);
        startTime.iHour = 0;
        startTime.iMinute = 0;
        startTime.iSecond = 0;

        try {
            Calendar startCalendar = Calendar.getInstance();
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = startTime.iYear + String.format("%02d", startTime.iMonth)
                    + String.format("%02d", startTime.iDay) + String.format("%02d", startTime.iHour)
                    + String.format("%02d", startTime.iMinute) + "00";
            // Parsed with the default time zone; on ParseException the trace is printed and
            // startMillis keeps its previous value.
            startCalendar.setTime(format.parse(time));
            startMillis = startCalendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endTimeCheck.setText(getString(R.string.end_s_time) + "  " + formatTime(endTime));
        startTimeCheck.setText(getString(R.string.start_s_time) + "  " + formatTime(startTime));
    }

    /**
     * Ignored while a batch runs. It sizes searchResults to the list and resets finishedCount
     * before any thread starts, because the threads write both; then it starts one thread per
     * camera.
     */
    public void searchMultipleNodes(List<HaiqoraPlayNode> nodes) {
        if (searching) {
            return;
        }
        searching = true;
        searchResults = new HaiqoraVideoListResult[nodes.size()];
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        finishedCount = 0;
        // The first radio button selects stream 0; any other checked state, including none,
        // selects 1.
        if (streamTypeGroup.getCheckedRadioButtonId() == R.id.btnid__pb_stram_type_0) {
            streamType = 0;
        } else {
            streamType = 1;
        }

        for (int i = 0; i < nodes.size(); i++) {
            VideoSearchThread mThread = new VideoSearchThread(i, nodes);
            mThread.start();
        }

    }

    /**
     * Reads the mode extras, wires the list, adapter and swipe layout, and in playback mode sets
     * up the time checkboxes, picker and initial range; otherwise it hides the time panel. It ends
     * by building rows from the nodes app already holds.
     */
    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NodeType.setStatusBarTransparent(this);
        NodeType.setStatusBarDarkText(this, false);

        setContentView(R.layout.nordl0429_ac_add_to_play);
        singleSelect = getIntent().getBooleanExtra("isSingleSelect", false);
        playBack = getIntent().getBooleanExtra("isPlayBack", false);
        app = (HaiqoraApplication) getApplication();
        startButton = (TextView) findViewById(R.id.id__start_liveview);
        startButton.setOnClickListener(this);

        // Single-select returns on a tap, so the multi-select start button is hidden.
        if (singleSelect) {
            startButton.setVisibility(View.GONE);
        }

        listView = (ListView) findViewById(R.id.id__lvLive);

        adapter = new ChannelListAdapter2(this, singleSelect);
        adapter.setBackText(startButton);
        listView.setOnItemClickListener(this);

        listView.setAdapter(adapter);
        swipeLayout = (HaiqoraSimpleSwipeRefreshLayout) findViewById(R.id.id__swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        streamTypeGroup = (RadioGroup) findViewById(R.id.rgid__pb_steam_no);
        findViewById(R.id.id__back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HaiqoraAcAddToPlay.this.finish();
            }
        });
        if (playBack) {
            startTimeCheck = (CheckBox) findViewById(R.id.id__cbox_time_start);
            endTimeCheck = (CheckBox) findViewById(R.id.id__cbox_time_end);
            startTimeCheck.setOnCheckedChangeListener(this);
            endTimeCheck.setOnCheckedChangeListener(this);

            timePicker = (HaiqoraTimePickerView) findViewById(R.id.id__time_picker);
            // Writes the picked time into endTime when the end checkbox is checked and into
            // startTime otherwise, setting seconds to 0 and updating that label.
            timePicker.setmCallBack(new HaiqoraTimePickerView.Callback() {
                @Override
                public void onTimeChanged(int year, int month, int day, int hour, int minute,
                                          int second) {
                    String tmp = year + "-" + String.format("%02d", month) + "-"
                            + String.format("%02d", day) + " " + String.format("%02d", hour) + ":"
                            + String.format("%02d", minute);
                    if (endTimeCheck.isChecked()) {
                        endTimeCheck.setText(getString(R.string.end_s_time) + "  " + tmp);
                        endTime.iYear = (short) year;
                        endTime.iMonth = (short) month;
                        endTime.iDay = (byte) day;
                        endTime.iHour = (byte) hour;
                        endTime.iMinute = (byte) minute;
                        endTime.iSecond = 0;
                    } else {
                        startTimeCheck.setText(getString(R.string.start_s_time) + "  " + tmp);
                        startTime.iYear = (short) year;
                        startTime.iMonth = (short) month;
                        startTime.iDay = (byte) day;
                        startTime.iHour = (byte) hour;
                        startTime.iMinute = (byte) minute;
                        startTime.iSecond = 0;
                    }
                }
            });

            swipeLayout.setViewGroup(listView);
            initTimeRange();
        } else {
            findViewById(R.id.id__selectTime).setVisibility(View.GONE);
        }

        refreshNodes(false);
    }

    /**
     * Clears the flags so no new poll is queued and cancels the refresh task before the activity
     * goes away.
     */
    @Override
    public void onDestroy() {
        this.searching = false;
        resumed = false;
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
        super.onDestroy();
    }

    /**
     * Marks the activity resumed and queues a status poll; it is called with 100 from onResume and
     * handleDeviceList and with 30000 from delayHandler.
     */
    public void scheduleRefresh(int millis) {
        resumed = true;
        delayHandler.postDelayed(statusRunnable, millis);
    }

    /**
     * A device row toggles its expand flag and rebuilds with flags kept. A camera row in
     * single-select mode starts a search in playback mode and otherwise returns at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HaiqoraPlayNode node = nodes.get(position);

        if (node.IsDvr()) { //点击的是一个设备点
            node.isExanble3 = !node.isExanble3;
            for (int i = 0; i < app.getAllNodes().size(); i++) {
                // The rebuild takes its rows from app, so the flag is copied onto the entry with
                // the same dwNodeId in the full list.
                if (node.getNode().dwNodeId.equals(app.getAllNodes().get(i).getNode().dwNodeId)) {
                    app.getAllNodes().get(i).isExanble3 = node.isExanble3;
                    break;
                }
            }
            refreshNodes(true);
        } else if (singleSelect && node.isCamera()) {
            if (playBack) {
                selectedNode = node;
                searchInBackground(node.getConnParams());
            } else {
                setResult(RESULT_OK, new Intent().putExtra("playNode", node));
                finish();
            }
        }

    }

    /**
     * Keeps the two time checkboxes mutually exclusive and shows the picker while either is
     * checked; pull-to-refresh is off while the picker is shown.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.id__cbox_time_end) {
            if (isChecked) {
                // Unchecking the other box calls this listener again with isChecked false; the
                // current box is still checked, so the picker stays open.
                startTimeCheck.setChecked(false);
            }
        } else if (buttonView.getId() == R.id.id__cbox_time_start) {
            if (isChecked) {
                endTimeCheck.setChecked(false);
            }
        }

        if (isChecked) {
            if (timePicker.getVisibility() == View.GONE) {
                timePicker.setVisibility(View.VISIBLE);
                swipeLayout.setEnabled(false);
            }
        } else if (!startTimeCheck.isChecked() && !endTimeCheck.isChecked()) {
            timePicker.setVisibility(View.GONE);
            swipeLayout.setEnabled(true);
        }

    }

    /**
     * Stops the poll chain: resumed is false, so delayHandler will not queue more, and any pending
     * run is removed.
     */
    @Override
    public void onPause() {
        resumed = false;
        delayHandler.removeCallbacks(statusRunnable);
        super.onPause();
    }

    /**
     * First status poll 100 ms after the activity resumes.
     */
    @Override
    public void onResume() {
        scheduleRefresh(100);
        super.onResume();
    }

    /**
     * Gathers cameras with selectState3 equal to 1 from the full list. In live mode they are
     * returned at once; in playback mode more than four shows a toast and up to four start a
     * search. With none selected nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id__start_liveview: {
                List<HaiqoraPlayNode> nodes = app.getAllNodes();
                ArrayList<HaiqoraPlayNode> channels = new ArrayList<HaiqoraPlayNode>();
                for (int i = 0; i < nodes.size(); i++) {
                    HaiqoraPlayNode node = nodes.get(i);
                    if (node.isCamera() && node.selectState3 == 1) {
                        channels.add(node);
                    }
                }
                if (channels.size() > 0) {
                    Intent intent = new Intent();
                    if (!playBack) {
                        setResult(RESULT_OK, intent.putExtra("playList", channels));
                        finish();
                    } else {
                        if(channels.size()>4){
                            ToastUtil.show(this,R.string.Maximum_Support);
                        }else{
                            searchMultipleNodes(channels);
                        }
                    }
                }
            }
            break;
        }
    }
}
