/*
 * Shows an alarm message for one device node: first a 16:9 snapshot, then live play once the
 * snapshot is tapped. loadIntent reads the node, alarm type and image URL from the intent. It then
 * sets the swipe listener and the release-time label and calls showPlayNode. onNewIntent runs
 * loadIntent again with the new intent. Swiping right sends a JSON command to the device through
 * WebSdkApi before closing, while swiping left just closes.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.Player.web.response.UserInfo;
import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.SwipeToDismissLayout;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.account.AccountManager;
import app.model2.ResultCallback;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class MessagePlayActivity extends HaiqoraWithBackActivity
{

    @BindView(R.id.tvDevice)
    public TextView tvTitle;


    @BindView(R.id.llSwipe)
    public SwipeToDismissLayout llSwipe;

    @BindView(R.id.id__playLayout)
    public HaiqoraPlayLayout playLayout;


    @BindView(R.id.imgThumb)
    public ImageView imgThumb;

    public String imageUrl;


    @BindView(R.id.tv_release_alarm_time)
    public TextView tv_release_alarm_time;

    /**
     * Starts at 2 and is replaced by the intent's AlarmEvent extra, which also falls back to 2. A
     * right swipe sends it as alarm_type.
     */
    public int alarmType = 2;

    public HaiqoraPlayNode playNode;

    public static Activity getHostActivity(MessagePlayActivity activity)
    {
        return activity.getActivity();
    }

    /**
     * Closes the activity after a swipe in either direction. Only a right swipe with a loaded node
     * sends the command first.
     */
    private void onSwipeDismiss(boolean isLeft) {

        FileLogger.logBlue("SwipeToDismissLayout", "SwipeToDismissLayout isLeft->"+isLeft);


        if (playNode != null && !isLeft) {

            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            // The user stays empty unless someone is logged in outside local mode and has a
            // non-empty full name.
            String user = "";
            if (userInfo != null && !userInfo.isLocalMode() && !TextUtils.isEmpty(userInfo.getFullName())) {
                user = userInfo.getFullName();
            }

            // 推送消息给设备
            String sData = "{\"cmd\":5,\"op\": 2,\"param\":{\"ch_no\":" + (playNode.getDev_ch_no()+1)
                    + ",\"user\":\"" + user.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
                    + ",\"alarm_type\":"+alarmType+""
                    + ",\"time\":"+(3600*(AccountManager.releaseAlarmTime +1))+""
                    + ",\"time_stamp\":\"" + System.currentTimeMillis() + "\"}}";
            // ch_no is sent as the channel plus one, so channel 0 goes out as 1. Backslashes in
            // the user name are escaped before quotes, so the added escapes are not doubled: a"b
            // becomes a\"b. time is 3600 times (releaseAlarmTime + 1), so index 2, shown as "3 H",
            // gives 10800.
            FileLogger.logBlue("SendTransDataToDevice", sData);
            WebSdkApi.getInstance().setProtocolHost(playNode.umid, 102, sData );

        }

        finish();
    }

    /**
     * Only the node is put in the intent. Unless the caller adds AlarmEvent and imgUrl extras,
     * alarmType falls back to 2 and imageUrl is null.
     */
    public static  void start(Context context,  HaiqoraPlayNode node) {
        Intent intent = new Intent(context, MessagePlayActivity.class);
        intent.putExtra("playNode", node);
        context.startActivity(intent);
    }


    @Override
    public void initViews(Bundle state) {
        super.initViews(state);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        loadIntent();
    }


    @SuppressLint("SetTextI18n")
    public void loadIntent()
    {
        Intent intent = getIntent();
        playNode = (HaiqoraPlayNode) intent.getSerializableExtra("playNode");
        alarmType = intent.getIntExtra("AlarmEvent", 2);
        imageUrl = intent.getStringExtra("imgUrl");


        // The listener reads playNode and alarmType when the swipe happens, so it uses the values
        // from the latest intent.
        llSwipe.setDismissListener((isLeft) -> onSwipeDismiss(isLeft));


        // releaseAlarmTime indexes hourOptions, so it has to lie in 0..23. Index 0 shows "1 H".
        tv_release_alarm_time.setText(getString(R.string.slide_right_close_alarm)+ " " + hourOptions[AccountManager.releaseAlarmTime]);

        // With no node in the intent, no title or snapshot is set and the snapshot tap is not
        // wired.
        if(playNode != null)
        {
            showPlayNode(playNode);
        }

    }


    /**
     * Entry i reads i + 1 hours, matching the time value that onSwipeDismiss sends.
     */
    public String[] hourOptions = { "1 H", "2 H", "3 H","4 H","5 H","6 H","7 H","8 H",
            "9 H","10 H","11 H","12 H","13 H","14 H","15 H","16 H","17 H","18 H",
            "19 H","20 H","21 H","22 H","23 H","24 H"};



    /**
     * Locks the screen to portrait, keeps it on, sizes and loads the snapshot, and wires the tap
     * that starts play. The list holds only this node.
     */
    public void showPlayNode(HaiqoraPlayNode node) {
        if (tvTitle != null) {
            tvTitle.setText(node.getName());
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        playLayout.setKeepScreenOn(true);

        List<HaiqoraPlayNode> nodes = new ArrayList<>();
        nodes.add(node);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imgThumb.getLayoutParams();

                params1.width = screenWidth;
                // The height is 9/16 of the screen width, truncated: a width of 1080 gives 607.
                params1.height =  (int)(9.0f*screenWidth/16);
                imgThumb.setLayoutParams(params1);

                // The bitmap becomes the background of imgThumb rather than its image. imageUrl is
                // null when the intent had no imgUrl.
                com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                                               @Nullable Transition<? super Bitmap> transition) {
                        imgThumb.setBackground(new BitmapDrawable(bitmap));
                    }

                });

            }
        });


        // A tap shows fl_play_view and hides the snapshot, then asks initAsync to play the single
        // node. The callback sets one node per page again when it finishes.
        findViewById(R.id.imgThumb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.fl_play_view).setVisibility(View.VISIBLE);
                imgThumb.setVisibility(View.GONE);

                Activity activity = getHostActivity(MessagePlayActivity.this);

                playLayout.initAsync(activity, nodes, 1, AccountManager.playScaleType, new ResultCallback() {
                        @Override
                        public void onResult(Object o) {
                            playLayout.setOnePageNum(1);
                            playLayout.updateAudioState();
                        }
                    });
            }
        });

    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first, so loadIntent reads the new extras rather than
        // those from the first launch.
        setIntent(intent);
        loadIntent();
    }

    @Override
    public void onPause()
    {
        // The play layout is told to refresh on pause and to reload its visible pages on resume,
        // each time before the base class call.
        playLayout.scheduleRefresh(true, 0);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        playLayout.reloadVisiblePages();

        super.onResume();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_message_play;
    }
}
