/*
 * Lists the user's devices so one can be picked and returned to the caller. initView filters nodes
 * by the mode from the "selectDev" extra and shows them right away. It also sends the UIDs to
 * AccountManager.getDevicePlan; when the reply arrives, phone_endtime and phone_states are written
 * onto the same node objects and the adapter data is replaced on the UI thread. Tapping a row's
 * rl_bg child returns that node as the Serializable "node" extra with RESULT_OK and finishes.
 * SingleCameraAdapter renders the name, the online state, a network-type icon and a thumbnail,
 * plus the plan state label in phone mode.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.web.response.UserInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.client.WebSdkApi;
import app.account.Callbacks;
import app.account.AccountManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SelectCameraActivity extends HaiqoraWithBackActivity {
    /**
     * Mode values read from the "selectDev" extra, which defaults to MODE_SINGLE.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_PHONE = 3;
    private int deviceMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_camera;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        deviceMode = getIntent().getIntExtra("selectDev", MODE_SINGLE);
        HaiqoraApplication application = (HaiqoraApplication) getApplication();
        List<HaiqoraPlayNode> nodes = application.collectUnsharedNodes(this);
        List<HaiqoraPlayNode> filtered = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            HaiqoraPlayNode node = nodes.get(i);
            // Single and phone modes keep only nodes where both isTopCamera() and
            // isSelfNotByShared are true; multi mode keeps every node returned by
            // collectUnsharedNodes.
            if (deviceMode == MODE_SINGLE || deviceMode == MODE_PHONE) {
                if (node.isTopCamera() && node.isSelfNotByShared) {
                    filtered.add(node);
                }
            } else {
                filtered.add(node);
            }
        }

        // 提取所有设备的UID（用于批量接口）
        List<String> deviceUids = new ArrayList<String>();
        // Empty UIDs are skipped and repeats are dropped, so two nodes with the same umid add one
        // entry to the request.
        for (int i = 0; i < filtered.size(); i++) {
            HaiqoraPlayNode haiqoraPlayNode = filtered.get(i);
            String uid = haiqoraPlayNode.umid;
            if (!deviceUids.contains(uid) && !TextUtils.isEmpty(uid)) {
                deviceUids.add(uid);
            }
        }
        
        // 构建请求JSON
        JSONObject requestJson = new JSONObject();
        JSONObject states = new JSONObject();
        states.put("uids", deviceUids);
        UserInfo userInfo = WebSdkApi.getInstance().getUserInfo();
        String appid = "";
        if (userInfo.getUserName() != null) {
            appid = userInfo.getFullName();
            states.put("user_id", appid);
        }
        states.put("oss", 2);
        states.put("iotid", 2);
        states.put("voice", 1);


        requestJson.put("states", states);

        // updateAdapter reads the adapter field assigned further down in initView.
        AccountManager.getDevicePlan(requestJson.toJSONString(), new Callbacks.SimpleCallback<String, Integer>() {
            private void updateAdapter(List<HaiqoraPlayNode> devices) {
                adapter.replaceData(devices);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // A null parsed body throws to the outer catch. A missing data, states or oss
                    // element returns early, so the list keeps showing the nodes without plan
                    // fields.
                    JSONObject jsonObject = JSON.parseObject(s);
                    if (jsonObject == null) {
                        throw new IllegalArgumentException("响应数据为空");
                    }
                    jsonObject = jsonObject.getJSONObject("data");
                    if (jsonObject == null) {
                        return;
                    }
                    jsonObject = jsonObject.getJSONObject("states");
                    if (jsonObject == null) {
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("oss");
                    if (jsonArray == null) {
                        return;
                    }
                    Map<String, Integer> stateMap = new HashMap<>();
                    Map<String, Long> endTimeMap = new HashMap<>();

                    // Builds uid-to-state and uid-to-gmt_end maps; if a uid appears twice, the
                    // later entry wins. A JSONException on one entry skips only that entry.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);

                        try {
                            String uid = json.getString("uid");
                            int state = json.getIntValue("state");
                            long gmtEnd = json.getLong("gmt_end");
                            stateMap.put(uid, state);
                            endTimeMap.put(uid, gmtEnd);
                        } catch (JSONException e) {
                            // 单条数据解析失败时跳过该条
                            String errorMsg = "第" + i + "条数据解析失败: " + e.getMessage();
                        }
                    }
                    // 初始化日期格式化工具
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai")); // 设置时区为东八区
                    // 更新设备状态
                    for (HaiqoraPlayNode device : filtered) {
                        String deviceUid = device.getUmid();
                        Integer state = stateMap.get(deviceUid);
                        Long endTimestamp = endTimeMap.get(deviceUid);
                        // State 1 shows the is_orderd text, or unknown_date when no end time
                        // exists. States 2 and 3 show over_date and not_orderd. Each of these sets
                        // phone_states to the same number. Any other state shows state_error and
                        // leaves phone_states unchanged. A device missing from the reply gets
                        // not_orderd with phone_states 0.
                        if (state != null && stateMap.containsKey(deviceUid)) {

                            switch (state) {
                                case 1:
                                    if (endTimestamp != null) {
                                        // gmt_end is treated as seconds; Date needs milliseconds,
                                        // so 1700 becomes 1700000.
                                        Date date = new Date(endTimestamp * 1000);
                                        sdf.format(date);
                                        device.setPhone_endtime(getString(R.string.is_orderd));
                                    } else {
                                        device.setPhone_endtime(getString(R.string.unknown_date));
                                    }
                                    device.setPhone_states(1);
                                    break;
                                case 2:
                                    device.setPhone_endtime(getString(R.string.over_date));
                                    device.setPhone_states(2);
                                    break;
                                case 3:
                                    device.setPhone_endtime(getString(R.string.not_orderd));
                                    device.setPhone_states(3);
                                    break;
                                default:
                                    device.setPhone_endtime(getString(R.string.state_error));
                            }
                        } else {
                            // 默认值（数据缺失时）
                            device.setPhone_endtime(getString(R.string.not_orderd));
                            device.setPhone_states(0);
                        }
                    }

                    // 更新UI
                    runOnUiThread(() -> {
                        updateAdapter(filtered);
                    });


                } catch (Exception e) {
                    String errorMsg = "解析失败: " + e.getMessage();
                }
            }

            // On failure the list stays as first shown, with no plan state filled in.
            @Override
            public void onFailure(Integer integer) {
            }
        });

        RecyclerView recyclerView = findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives deviceMode so that convert can decide whether to show the
        // phone-mode label.
        adapter = new SingleCameraAdapter(deviceMode);
        adapter.bindToRecyclerView(recyclerView);
        // Fires for any child view registered through addOnClickListener, which is rl_bg here.
        // position indexes the adapter's current data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                SingleCameraAdapter singleCameraAdapter = SelectCameraActivity.this.adapter;
                HaiqoraPlayNode node = singleCameraAdapter.getData().get(position);
                // The cast requires HaiqoraPlayNode to be Serializable, or putExtra would fail at
                // runtime.
                intent.putExtra("node", (Serializable) node);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Shows the filtered nodes at once; the plan reply later replaces the data with the same
        // list after updating its fields.
        adapter.replaceData(filtered);

    }

    private SingleCameraAdapter adapter;

    public static class SingleCameraAdapter extends BaseQuickAdapter<HaiqoraPlayNode, BaseViewHolder> {

        public SingleCameraAdapter(int deviceMode) {
            super(R.layout.item_device_list_small_img1);
            this.mode = deviceMode;
        }

        private final int mode; // 模式标识：MODE_PHONE 为手机模式，其他为普通模式
        /**
         * A single default options instance is shared by every thumbnail load in this adapter.
         */
        public RequestOptions requestOptions = new RequestOptions();

        @SuppressLint("ResourceAsColor")
        @Override
        public void convert(BaseViewHolder helper, HaiqoraPlayNode item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.addOnClickListener(R.id.rl_bg);
            ImageView imgView = helper.getView(R.id.img_icon);
            ImageView netTypeView = helper.getView(R.id.nettype_state);
            TextView tvState = helper.getView(R.id.tv_state);

            TextView phoneRing = helper.getView(R.id.phone_ring);
            TextView phoneAlerts = helper.getView(R.id.phone_alerts);

            // 处理手机模式下的特殊布局
            if (mode == MODE_PHONE) {
                phoneAlerts.setVisibility(View.VISIBLE);
                if (item.getPhone_states() == 1) {
                    phoneAlerts.setText(item.getPhone_endtime());
                    phoneAlerts.setTextColor(phoneAlerts.getContext().getResources().getColor(R.color.haiqora_color_green1));
                } else if (item.getPhone_states() == 2) {
                    phoneAlerts.setText(item.getPhone_endtime());
                    phoneAlerts.setTextColor(phoneAlerts.getContext().getResources().getColor(R.color.haiqora_color_red));
                } else {
                    phoneAlerts.setText(R.string.not_orderd);
                    phoneAlerts.setTextColor(phoneAlerts.getContext().getResources().getColor(R.color.haiqora_color_red));
                }
            } else {
                // Outside phone mode, both phone labels are hidden, because rows may be reused
                // from a layout where they were visible.
                phoneAlerts.setVisibility(View.GONE);
                phoneRing.setVisibility(View.GONE);
            }

            // Net type 1 shows the wire icon, 3 shows the 4G icon, and anything else shows the
            // Wi-Fi icon. The online/offline indicator is set the same way in all three branches.
            if (item.getDevNetType() == 1) {
                // 有线设备
                if (item.isOnline()) {
                    tvState.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(mContext, R.drawable.img_state_online), null, null, null
                    );
                    tvState.setText(R.string.online);
                } else {
                    tvState.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(mContext, R.drawable.img_state_offline), null, null, null
                    );
                    tvState.setText(R.string.offline);
                }
                netTypeView.setImageResource(R.drawable.wire);
            } else if(item.getDevNetType() == 3) {
                if (item.isOnline()) {
                    tvState.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(mContext, R.drawable.img_state_online), null, null, null
                    );
                    tvState.setText(R.string.online);
                } else {
                    tvState.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(mContext, R.drawable.img_state_offline), null, null, null
                    );
                    tvState.setText(R.string.offline);
                }
                netTypeView.setImageResource(R.drawable.online_4g);
            }else {
                // 其他设备
                if (item.isOnline()) {
                    tvState.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(mContext, R.drawable.img_state_online), null, null, null
                    );
                    tvState.setText(R.string.online);
                } else {
                    tvState.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(mContext, R.drawable.img_state_offline), null, null, null
                    );
                    tvState.setText(R.string.offline);
                }
                netTypeView.setImageResource(R.drawable.wifi_online);
            }

            // An imgTime of 0 means no thumbnail, so the placeholder is shown instead.
            if (item.getImgTime() != 0) {
                // 以 imgTime 作为签名，imgTime 变化时重新加载图片
                Glide.with(mContext)
                        .load(item.getImgThumbPath())
                        .apply(requestOptions)
                        .signature(new ObjectKey(item.getImgTime()))
                        .into(imgView);
            } else {
                // 占位图
                imgView.setImageResource(R.drawable.device_list_no_pic);
            }
        }
    }
}
