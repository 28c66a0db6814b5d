/*
 * Shows one alarm message. initData reads the message from the launching intent; when it carries a
 * linked video id, the event record is fetched from the cloud to fill the images and the
 * description text, and otherwise a default description is shown at once. Each onResume finds the
 * camera node whose device id matches the message and asks for its cloud order state, stored in
 * the node's isOpenCloud; when orders come back, it then queries the device's cloud switch, stored
 * in the static cloudEnabled flag that onPause clears. The playback button combines the fetched
 * event response, the node state and that flag to choose between event playback and a seek into
 * the same day's recording.
 */
package com.belmero.yuzhiconnect.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TDateTime;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Beans.CloudOrder;
import com.NorteNo.Realview.HaiqoraChannelInfoReq;
import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryVideoUrlRequest;
import com.NorteNo.Realview.QueryVideoUrlResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivity;
import com.belmero.yuzhiconnect.webbean.MessageDetailInfo;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.player.PlayerConfig;
import app.util.DeviceRequest;
import app.util.LogUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageDetailActivity extends HaiqoraWithBackActivity {
    /**
     * Description parsed from the event's param JSON, or a default instance when there is none;
     * its sex value is copied into sex.
     */
    public MessageDetailInfo detailInfo;
    @BindView(R.id.img_message)
    public ImageView img_message;
    @BindView(R.id.img_message_pir)
    public ImageView img_message_pir;
    @BindView(R.id.tv_message_content)
    public TextView tv_message_content;
    /**
     * Starts at 1 and is overwritten from detailInfo when a 200 reply is handled and a description
     * is available.
     */
    public int sex = 1;
    public HaiqoraMessageInfo messageInfo;
    /**
     * Set from any reply whose data parses, even if the code is not 200; onclick needs it non-null
     * to choose event playback.
     */
    public QueryVideoUrlResponse videoUrlResponse;
    public HaiqoraApplication application;
    /**
     * Used only by queryCloudSwitch to get the SDK client.
     */
    private HaiqoraApplication appContext;
    public String smallImageUrl = "";

    /**
     * Puts the message under the "messageInfo" key that initData reads back.
     */
    public static void launch(Activity activity, HaiqoraMessageInfo haiqoraMessageInfo) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("messageInfo", haiqoraMessageInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_message_detail;
    }

    @Override
    public void initApplication(Bundle savedInstanceState) {
        super.initApplication(savedInstanceState);
        application = (HaiqoraApplication) getApplication();
        appContext = ((HaiqoraApplication) this.getApplicationContext());
    }

    @SuppressLint("SimpleDateFormat")
    public void queryCloudOrder(final HaiqoraPlayNode haiqoraPlayNode) {
        final List<HaiqoraPlayNode> nodes = new ArrayList<HaiqoraPlayNode>();
        nodes.add(haiqoraPlayNode);
        DeviceApi.queryCloudOrders(nodes, new Callbacks.SimpleCallback<List<CloudOrder>, Integer>() {
            @Override
            public void onSuccess(List<CloudOrder> list) {
                if (list != null) {
                    // isOpenCloud always comes from the first order, and queryCloudSwitch runs
                    // once for each order returned.
                    for (CloudOrder oneKeyService : list) {
                        haiqoraPlayNode.isOpenCloud = list.get(0).state;
                        FileLogger.logBlue("queryCloudOrder:是否开通云存1:", String.valueOf(haiqoraPlayNode.isOpenCloud));
                        queryCloudSwitch(haiqoraPlayNode);
                    }
                } else {
                    haiqoraPlayNode.isOpenCloud = 0;
                    FileLogger.logBlue("queryCloudOrder:是否开通云存1:", "查询云存数据为空，设置为状态为 0 未开通");
                }
            }

            @Override
            public void onFailure(Integer integer) {
                FileLogger.logBlue("queryCloudOrder:是否开通云存:", "查询云存状态失败");
            }
        });
    }

    /**
     * Static, so it is shared by every instance. Only a successful switch reply writes it, onPause
     * clears it, and onclick reads it as one of the three conditions for event playback.
     */
    public static int cloudEnabled = 0;
    private void queryCloudSwitch(HaiqoraPlayNode haiqoraPlayNode) {
        PlayerConfig client = appContext.getSdkClient();
        // Operation and request type are fixed codes; the only per-device field is the node's
        // channel number.
        HaiqoraChannelInfoReq haiqoraChannelInfoReq = new HaiqoraChannelInfoReq();
        haiqoraChannelInfoReq.setOperation(119);
        haiqoraChannelInfoReq.setRequest_Type(0);
        haiqoraChannelInfoReq.setValue(new HaiqoraChannelInfoReq.ValueBean().setChannel(haiqoraPlayNode.getDev_ch_no()));
        // The Gson JSON is only logged; the request actually sent is the toBytes form.
        String input = new Gson().toJson(haiqoraChannelInfoReq);
        FileLogger.logBlue("CallCustomFunc", "inputJson:" + input);
        // The Handler is created on the calling thread: the main thread, where DeviceApi delivers
        // queryCloudOrder's success callback.
        DeviceRequest.callCustomFunc(client, haiqoraPlayNode.getConnParams(), haiqoraChannelInfoReq.toBytes(), new Handler(), new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue("getCloudSwitch", ":" + devResponse.responseJson + "   " + devResponse.ret);
                try {
                    HaiqoraChannelInfoReq haiqoraChannelInfoReq1;
                    // The reply is parsed back into the request class; a null parse, or a
                    // malformed reply caught below, leaves cloudEnabled unchanged.
                    haiqoraChannelInfoReq1 = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoReq.class);
                    if (haiqoraChannelInfoReq1 == null) {
                        return;
                    }
                    HaiqoraChannelInfoReq.ValueBean value = haiqoraChannelInfoReq1.getValue();
                    // Only a result of 1 with a value present updates the flag: enable 1 sets it
                    // to 1, and any other enable value sets it to 0.
                    if (haiqoraChannelInfoReq1.getResult() == 1 && value != null) {
                        if (value.getEnable() == 1) {
                            cloudEnabled = 1;
                            FileLogger.logBlue("queryCloudOrder:云存开关开启 :", String.valueOf(1));
                        } else {
                            cloudEnabled = 0;
                            FileLogger.logBlue("queryCloudOrder:云存开关关闭 :", String.valueOf(0));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Integer integer) {
                FileLogger.logBlue("queryCloudOrder:查询云存开关失败 :", String.valueOf(integer));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // No null check follows; the activity relies on being started through launch so that the
        // extra exists.
        messageInfo = (HaiqoraMessageInfo) getIntent().getSerializableExtra("messageInfo");
        //获取视频详情接口

        if (!TextUtils.isEmpty(messageInfo.getLink_video_id())) {
            // A message without a linked video id sends no request, shows no progress and leaves
            // both images as the layout defines them.
            loadCloudFileDetail(messageInfo.getLink_video_id());
        } else {
            FileLogger.logBlue("messageInfo", "messageInfo.getLink_video_id() is null");
            detailInfo = new MessageDetailInfo();
            tv_message_content.setText(detailInfo.showContent(this, messageInfo.getType(), messageInfo.getName(), messageInfo.getTime()));
        }
    }

    @SuppressLint("HandlerLeak")
    private void loadCloudFileDetail(String link_video_id) {
        // Progress is shown here and hidden first thing in the handler, so every exit path below
        // clears it.
        showProgress();
        QueryVideoUrlRequest videoUrlRequest = new QueryVideoUrlRequest();
        videoUrlRequest.event_id = link_video_id;
        videoUrlRequest.url_type = 2;
        String sendCloudJsonStr = JSON.toJSONString(videoUrlRequest);
        LogUtils.info("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);
        // The no-argument Handler binds to the looper of the thread calling this method, so the
        // reply is handled on that thread, where the views are touched directly.
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.2", "/oss/file/getevent",
                sendCloudJsonStr, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        hideProgress();
                        // msg.obj is expected to be the response dictionary; a null object or
                        // missing data ends handling with images and text untouched.
                        ResponseNewBaseDictionary responseNewBaseDictionary = (ResponseNewBaseDictionary) msg.obj;
                        if (responseNewBaseDictionary == null) {
                            LogUtils.info("ResponseNewBaseDictionary is null!!");
                            return;
                        }
                        if (responseNewBaseDictionary.data == null) {
                            LogUtils.info("ResponseNewBaseDictionary.data is null!!");
                            return;
                        }
                        try {
                            String resultContent = responseNewBaseDictionary.data.toString();
                            LogUtils.debug("ResponseNewBaseDictionary.data:" + resultContent);
                            // Parsed before the code is checked, so videoUrlResponse is also set
                            // for a 401 reply whose data parses.
                            videoUrlResponse = JSON.parseObject(resultContent, QueryVideoUrlResponse.class);
                            if (responseNewBaseDictionary.code == 200) {
                                smallImageUrl = messageInfo.getAlarm_small_image();
                                boolean hasPanorama = false;

                                //使用sub_files的图
                                if (videoUrlResponse.sub_files != null) {
                                    // Sub-files are matched by name: "pir" reveals and fills the
                                    // second image, "panorama" fills the main image, and other
                                    // names are ignored.
                                    for (QueryVideoUrlResponse.SubFile subFile : videoUrlResponse.sub_files) {
                                        if ("pir".equals(subFile.name)) {
                                            img_message_pir.setVisibility(View.VISIBLE);
                                            Glide.with(MessageDetailActivity.this).load(subFile.url)
                                                    .placeholder(R.drawable.device_list_no_pic)
                                                    .into(img_message_pir);
                                        } else if ("panorama".equals(subFile.name)) {
                                            Glide.with(MessageDetailActivity.this).load(subFile.url)
                                                    .placeholder(R.drawable.device_list_no_pic)
                                                    .into(img_message);
                                            hasPanorama = true;
                                        }
                                    }
                                }

                                // Without a panorama, the main image falls back to thumb_url, then
                                // to the placeholder drawable.
                                if (!hasPanorama) {
                                    if (!TextUtils.isEmpty(videoUrlResponse.thumb_url)) {
                                        Glide.with(MessageDetailActivity.this).load(videoUrlResponse.thumb_url)
                                                .placeholder(R.drawable.device_list_no_pic)
                                                .into(img_message);
                                    } else {
                                        img_message.setImageResource(R.drawable.device_list_no_pic);
                                    }
                                }

                                //显示消息时间和内容
                                if (!TextUtils.isEmpty(videoUrlResponse.param)) {
                                    // A param string that parses to null leaves the description
                                    // text unset.
                                    detailInfo = JSON.parseObject(videoUrlResponse.param, MessageDetailInfo.class);
                                    if (detailInfo != null) {
                                        sex = detailInfo.sex;
                                        tv_message_content.setText(detailInfo.showContent(MessageDetailActivity.this, messageInfo.getType(), messageInfo.getName(), messageInfo.getTime()));
                                    }
                                } else {
                                    // With no param, the default description builds the text from
                                    // the message's type, name and time, as initData does.
                                    detailInfo = new MessageDetailInfo();
                                    sex = detailInfo.sex;
                                    tv_message_content.setText(detailInfo.showContent(MessageDetailActivity.this, messageInfo.getType(), messageInfo.getName(), messageInfo.getTime()));
                                }
                            } else if (responseNewBaseDictionary.code == 401) {
                                // no access right
                                showError(getString(R.string.hava_no_right_read));

                                //保底行为，用消息内携带图片
                                if (!TextUtils.isEmpty(messageInfo.getAlarm_small_image())) {
                                    // On 401 an error is shown and the message's own small alarm
                                    // image, if any, goes into the main image; codes other than
                                    // 200 and 401 show nothing.
                                    Glide.with(MessageDetailActivity.this).load(messageInfo.getAlarm_small_image())
                                            .placeholder(R.drawable.device_list_no_pic)
                                            .into(img_message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @SuppressLint("SimpleDateFormat")
    @OnClick({R.id.btn_playback})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_playback:
                if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getTime())) {
                    try {
                        // The message time must match this pattern; an unparseable string throws
                        // ParseException, which is caught below, and nothing starts.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = simpleDateFormat.parse(messageInfo.getTime());
                        Calendar calendar = Calendar.getInstance();
                        if (date != null) {
                            calendar.setTime(date);
                            int year = calendar.get(Calendar.YEAR);
                            //get方法得到的月份需要+1，calendar类中的月份是从0开始的
                            int month = 1 + calendar.get(Calendar.MONTH);
                            // 获取日期
                            int day = calendar.get(Calendar.DATE);
                            // All three times share the message's day: for a message at 14:05:30,
                            // btime is 00:00:00, seekTime is 14:05:30 and etime is 23:59:59.
                            TDateTime seekTime = new TDateTime();
                            seekTime.iYear = (short) year;
                            seekTime.iMonth = (short) month;
                            seekTime.iDay = (byte) day;
                            seekTime.iHour = calendar.get(Calendar.HOUR_OF_DAY);
                            seekTime.iMinute = calendar.get(Calendar.MINUTE);
                            TDateTime etime = new TDateTime();
                            etime.iYear = (short) year;
                            etime.iMonth = (short) month;
                            etime.iDay = (byte) day;
                            etime.iHour = 23;
                            etime.iMinute = 59;
                            etime.iSecond = 59;
                            TDateTime btime = new TDateTime();
                            btime.iYear = (short) year;
                            btime.iMonth = (short) month;
                            btime.iDay = (byte) day;
                            btime.iHour = 0;
                            btime.iMinute = 0;
                            btime.iSecond = 0;
                            seekTime.iSecond = calendar.get(Calendar.SECOND);
                            // Only the first node whose device id equals the message id is used;
                            // with no match the tap does nothing.
                            List<HaiqoraPlayNode> nodes = application.getCameraNodes();
                            if (nodes != null && !nodes.isEmpty()) {
                                for (HaiqoraPlayNode node : nodes) {
                                    if (messageInfo.getId().equals(node.getDevId())) {
                                        FileLogger.logBlue("queryCloudOrder:是否开通云存2:", String.valueOf(node.isOpenCloud));
                                        // Event playback by event id needs a fetched event
                                        // response, a cloud order state of 1 or 5, and a switch
                                        // reply that set cloudEnabled to 1. Otherwise playback
                                        // opens the whole day and seeks to the message time.
                                        if (videoUrlResponse != null && (node.getIsOpenCloud() == 1 || node.getIsOpenCloud() == 5) && cloudEnabled == 1) {
                                            HaiqoraPlayBackActivity.startPlaybackForAlarm(this, node, btime, etime, videoUrlResponse.event_id);
                                        } else {
                                            HaiqoraPlayBackActivity.startPlaybackAtSeek(this, node, btime, etime, seekTime);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageInfo == null) {
            return;
        }
        // Rechecked on every resume because onPause clears cloudEnabled; until the asynchronous
        // replies arrive, a tap on playback takes the seek path.
        List<HaiqoraPlayNode> nodes = application.getCameraNodes();
        if (nodes != null && !nodes.isEmpty()) {
            for (HaiqoraPlayNode node : nodes) {
                if (messageInfo.getId().equals(node.getDevId())) {
                    queryCloudOrder(node);
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Because the flag is static, clearing it here makes any instance resumed later start from
        // 0 until its own switch reply arrives.
        cloudEnabled = 0;
        super.onPause();
    }
}
