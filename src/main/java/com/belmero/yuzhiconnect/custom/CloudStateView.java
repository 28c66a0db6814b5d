/*
 * Shows a swipeable, auto-advancing strip of reminder cards for one device. The cards prompt the
 * user to buy or renew cloud storage, mobile data or phone-alert service. bind inflates the layout
 * and wires the pager. The load methods then query remote services, turn each result into zero or
 * more CardItem entries and call refreshIndicator. The cards list is shared by reference with the
 * adapter, and the indicator holds one dot per card, so both must change together. A card's button
 * opens a payment screen built from the device node, and its close button removes that card.
 */
package com.belmero.yuzhiconnect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Beans.CloudOrder;
import com.NorteNo.Beans.FlowInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryUidInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayPhoneRingServiceActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;

import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.account.Callbacks;
import app.account.DeviceApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudStateView extends LinearLayout {
    public ViewPager viewPager;
    public CardPagerAdapter adapter;
    public LinearLayout pageIndicator;
    /**
     * Card type codes read by onCardAction to pick which payment screen a card's button opens.
     */
    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_PHONE = 3;
    /**
     * 内部类，用于表示Item数据
     */
    public static class CardItem {
        public int type;
        public String title;
        public int backgroundRes;
        public int iconRes;
        public String description;
        public String buttonText;

        public CardItem(int type, String title, int backgroundRes, int iconRes, String description, String buttonText) {
            this.type = type;
            this.title = title;
            this.backgroundRes = backgroundRes;
            this.iconRes = iconRes;
            this.description = description;
            this.buttonText = buttonText;
        }

        /**
         * Leaves type at 0, so a card built this way matches no branch in onCardAction and its
         * button does nothing.
         */
        public CardItem(String title, int backgroundRes, int iconRes, String description, String buttonText) {
            this.title = title;
            this.backgroundRes = backgroundRes;
            this.iconRes = iconRes;
            this.description = description;
            this.buttonText = buttonText;
        }
    }

    /**
     * Cards in display order. setupPager hands this same list to the adapter, so adding here and
     * then calling refreshIndicator is how a card appears.
     */
    public List<CardItem> cards = new ArrayList<>(4);
    /**
     * Device whose umid, name and channel feed every query and payment intent. It must be set,
     * normally through bind, before any load or open method runs.
     */
    public HaiqoraPlayNode playNode;

    public HaiqoraPlayNode getPlayNode() {
        return playNode;
    }

    public void setPlayNode(HaiqoraPlayNode playNode) {
        this.playNode = playNode;
    }

    public CloudStateView(Context context) {
        super(context);
    }

    public CloudStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any card is added, since it creates the pager, indicator and adapter that
     * refreshIndicator and the callbacks use. Inflating into this view attaches the layout as its
     * children.
     */
    public void bind(HaiqoraPlayNode playNode){
        this.playNode = playNode;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cloud_state, this);
        viewPager = view.findViewById(R.id.vp_cloud_state);
        pageIndicator = view.findViewById(R.id.pageIndicator);
        setupPager(viewPager, pageIndicator);
    }

    public void setupPager(ViewPager viewPager, LinearLayout indicator) {
        // A one-element array lets the listener below refer to the same Runnable that is posted
        // and cancelled.
        final Runnable[] runnable = new Runnable[1];
        runnable[0] = new Runnable() {
            @Override
            public void run() {
                // Advances one page and wraps around: with 3 cards on page 2, (2 + 1) % 3 = 0
                // returns to the first card. The count check avoids a modulo by zero when the list
                // is empty.
                if (viewPager != null &&viewPager.getAdapter().getCount() != 0)
                    viewPager.setCurrentItem(
                            (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount()
                    );
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                if (indicator != null) {
                    FileLogger.logBlue("onPageSelected", "position:" + pos);
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        // Assumes every indicator child is an ImageView, as refreshIndicator
                        // creates them. The dot whose index equals the selected page gets the
                        // theme drawable.
                        ImageView child = (ImageView)  indicator.getChildAt(i);
                        if(pos == i) {
                            child.setImageResource(R.drawable.circle_theme);
                        }else{
                            child.setImageResource(R.drawable.circle_white);
                        }

                    }
                }
                // Posted again on each selection so the pager keeps cycling every 10 seconds. A
                // manual drag first cancels pending posts through the scroll state below.
                viewPager.postDelayed(runnable[0], 10000);
            }

            @Override
            public void onPageScrolled(int pos,float v, int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // removeCallbacks drops every pending post of this runnable, so an automatic page
                // change does not interrupt the user's drag.
                if (state == ViewPager.SCROLL_STATE_DRAGGING)//设置滑动时
                    viewPager.removeCallbacks(runnable[0]);
            }
        });
     adapter = new CardPagerAdapter();
        // Clearing here resets cards left from an earlier bind before the list is shared with the
        // new adapter.
        cards.clear();
        // 设置适配器
        viewPager.postDelayed(runnable[0], 10000);
        // Keeps the runnable on the pager's tag so it can be looked up from the pager itself.
        viewPager.setTag(runnable[0]);
        // Shares the list rather than copying it, so later cards.add calls are seen by the adapter
        // once notifyDataSetChanged runs.
        adapter.setCards(cards);
        adapter.setIndicator(pageIndicator);
        viewPager.setAdapter(adapter);

    }
    public static String getStringRes(CloudStateView cloudStateView, int resId) {
        return cloudStateView.getString2(resId);
    }
    /**
     * The second int is substituted into the string as a format argument rather than looked up as
     * a resource, for example a day count or a remaining flow amount.
     */
    public static String getStringFor(CloudStateView cloudStateView, int resId, int resId2) {
        return cloudStateView.getFormattedString(resId, resId2);
    }
    /**
     * These static wrappers let the query callbacks reach the private card builders.
     */
    public static void showPhoneBuy2Card(CloudStateView cloudStateView) {
       cloudStateView.addPhoneBuy2Card();
    }

    public static void showPhoneBuy1Card(CloudStateView cloudStateView) {
       cloudStateView.addPhoneBuy1Card();
    }

    public static void showPhoneExpiryCard(CloudStateView cloudStateView, long l, long d, int i) {
       cloudStateView.addPhoneExpiryCard(l, d, i);
    }
    private String getString2(int resId) {
        return getResources().getString(resId);
    }
    private String getFormattedString(int resId, int resId2) {
        return getResources().getString(resId, resId2);
    }
    // 添加电话提醒购买卡片
    private void addPhoneBuy1Card() {
        // The buy1 and buy2 cards differ only in their description text, and both open the
        // phone-ring payment screen.
        cards.add(new CardItem (TYPE_PHONE,getString2(R.string.call_reminder_settings), R.drawable.life_me_phone_reminder_bg, R.drawable.phone, getString2(R.string.phonealert_service_s_buy1), getString2(R.string.buy)));
        refreshIndicator();
    }
    private void addPhoneBuy2Card() {
        cards.add(new CardItem (TYPE_PHONE,getString2(R.string.call_reminder_settings), R.drawable.life_me_phone_reminder_bg, R.drawable.phone, getString2(R.string.phonealert_service_s_buy2), getString2(R.string.buy)));
        refreshIndicator();
    }

    private void addPhoneExpiryCard(long ldEnd, long currentTime, int times) {
        // Whole days left, truncated toward zero: 2.9 days gives 2. An end time already past gives
        // 0 or a negative count, which still passes the 3-day test.
        long daysDiff = (ldEnd - currentTime) / (24 * 60 * 60 * 1000);
        String message = "";
        boolean shouldShow = true;
        boolean enoughDays = daysDiff <= 3;
        boolean enoughTimes = times <= 10;
        // The message depends on which threshold is met. For example, daysDiff 2 with times 15
        // uses the days-only text with 2, while daysDiff 5 with times 15 shows no card.
        if (enoughDays && enoughTimes) {
            // 同时满足两个条件
            message = String.format(getContext().getString(R.string.day_count), (int) daysDiff, times);
        } else if (enoughDays) {
            // 仅满足天数条件
            message = getFormattedString(R.string.phonealert_service_s_buy4, (int) daysDiff);
        } else if (enoughTimes) {
            // 仅满足次数条件
            message = getFormattedString(R.string.phonealert_service_s_buy3, times);
        } else {
            // 不满足任何条件
            shouldShow = false;
        }
        // Adds at most one phone card per call, and only after a message was chosen.
        if (shouldShow && !message.isEmpty()) {
            cards.add(new CardItem (TYPE_PHONE,getString2(R.string.call_reminder_settings), R.drawable.life_me_phone_reminder_bg, R.drawable.phone, message, getString2(R.string.buy)));
            refreshIndicator();
        }
    }

    /**
     * Used for data cards: the ICCID found by queryIccidAndOpenData is sent to the cloud payment
     * screen together with a fixed pt value of 105.
     */
    public void openCloudPayWithIccid(String iccid){
        Intent intent = new Intent(getContext(), HaiqoraPayYunServiceActivity.class);
        intent.putExtra("name", playNode.getName());
        intent.putExtra("umid", playNode.getUmid());
        intent.putExtra("pt", 105);
        intent.putExtra("iccid", iccid);
        getContext().startActivity(intent);
    }
    /**
     * The cloud and phone-ring payment screens receive the same three extras. Each of these open
     * methods dereferences playNode, so it must be set.
     */
    public void openCloudPay(){
        Intent intent = new Intent(getContext(), HaiqoraPayYunServiceActivity.class);
        intent.putExtra("umid", playNode.getUmid());
        intent.putExtra("name", playNode.getName());
        intent.putExtra("channel", playNode.getDev_ch_no());
        getContext().startActivity(intent);
    }

    public void openPhoneRingPay(){
        Intent intent = new Intent(getContext(), HaiqoraPayPhoneRingServiceActivity.class);
        intent.putExtra("umid", playNode.getUmid());
        intent.putExtra("name", playNode.getName());
        intent.putExtra("channel", playNode.getDev_ch_no());
        getContext().startActivity(intent);
    }
    @SuppressLint("HandlerLeak")
    public void queryIccidAndOpenData(HaiqoraPlayNode playNode){
        // The Handler is created on the calling thread, so the response is handled on that
        // thread's looper. Callers reach this from a card click on the UI thread, where the Toast
        // below can be shown.
        WebSdkApi.getInstance().queryDeviceConfigNew("1.0.1", "/iot/uid/reg/query", "{ \"uid\":\"" + playNode.getUmid() + "\"}", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseNewBaseDictionary model = (ResponseNewBaseDictionary) msg.obj;
                // A null model, or any code other than 200, ends here with no message to the user.
                if (null != model) {
                    if (model.code == 200 && !TextUtils.isEmpty(model.data.toString())) {
                        FileLogger.logBlue("/iot/uid/reg/query", model.data.toString());
                        String iccid = "";
                        try {
                            // The response data is parsed as an array, and only the first entry's
                            // attr field, itself a JSON string, is searched for an iccid.
                            List<QueryUidInfo> mQueryUidInfo = JSON.parseArray(model.data.toString(), QueryUidInfo.class);
                            if (mQueryUidInfo != null && mQueryUidInfo.size() > 0) {
                                QueryUidInfo info = mQueryUidInfo.get(0);
                                if (!TextUtils.isEmpty(info.attr)) {
                                    JSONObject obj = JSON.parseObject(info.attr);
                                    if (obj != null && obj.containsKey("iccid")) {
                                        iccid = obj.getString("iccid");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves iccid empty, so the flow falls through to the
                            // not-4G message below.
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(iccid)) {
                            openCloudPayWithIccid(iccid);
                        } else {
                            Toast.makeText(getContext(), R.string.dev_not_4G, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
    }
    /**
     * 自定义PagerAdapter
     */
    public class CardPagerAdapter extends PagerAdapter {

        /**
         * This is the same list object as the outer cards field once setCards runs, and removeCard
         * mutates it directly.
         */
        private List<CardItem> cards;
         public LinearLayout indicator;

        public CardPagerAdapter(List<CardItem> cards) {
            this.cards = cards;
        }
        public CardPagerAdapter() {}
        public void setIndicator(LinearLayout indicator) {
            this.indicator = indicator;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (cards != null && !cards.isEmpty()) {
                return cards.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // position is captured by the close listener below. It stays current because
            // getItemPosition returns POSITION_NONE, so every data change recreates all pages with
            // fresh positions.
            CardItem item = cards.get(position);
            // Inflated with a null parent and added to the container by hand. The view itself is
            // returned as the page key that isViewFromObject compares.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_cloud_storage, null);
            View tvClose = view.findViewById(R.id.tv_close);
            tvClose.setOnClickListener((View) -> {removeCard(position, container, view,tvClose);});
            TextView textView = view.findViewById(R.id.tv_name);
            View viewBackground = view.findViewById(R.id.imgCloudBg);
            TextView description = view.findViewById(R.id.tvCloud);
            ImageView imgcloud = view.findViewById(R.id.imgcloud);
            TextView cardItem = view.findViewById(R.id.btnCloud);
            textView.setText(item.title);
            viewBackground.setBackgroundResource(item.backgroundRes);
            description.setText(item.description);
            imgcloud.setImageResource(item.iconRes);
            cardItem.setText(item.buttonText);
            cardItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardAction(item, v);
                }
            });
            container.addView(view);
            return view;
        }
        /**
         * Keeps the list, pages and dots in step by removing the card and the dot at the same
         * index. Index order in cards and in the indicator children must therefore match.
         */
        private void removeCard(int position, ViewGroup container, View itemView, View tvClose) {
            // 从数据列表中移除
            if (position < cards.size()) {
                cards.remove(position);
            }

            // 触发数据集刷新
            notifyDataSetChanged();

            // 从容器中移除该页
            container.removeView(itemView);

            // 同步移除对应的indicator
            if (indicator != null && indicator.getChildCount() > position) {
                indicator.removeViewAt(position);
                // 如果列表为空，隐藏整个视图
                if (cards.isEmpty()) {
                    // This setVisibility belongs to the enclosing CloudStateView and hides the
                    // whole strip once the last card is closed. It only runs when a dot existed at
                    // that position.
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * Cloud cards open the cloud payment screen directly, data cards first look up the ICCID,
         * and phone cards open phone-ring payment. Any other type does nothing.
         */
        private void onCardAction(CardItem cardItem, View view) {
            if (cardItem.type == TYPE_CLOUD) {
                openCloudPay();
            } else if (cardItem.type == TYPE_DATA) {
                queryIccidAndOpenData(playNode);
            }else if (cardItem.type == TYPE_PHONE) {
              openPhoneRingPay();
            }
        }
        public void setCards(List<CardItem> cards) {
            this.cards = cards;
            this.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
            // notifyDataSetChanged. That keeps captured positions and card content current after
            // adds and removals.
            return POSITION_NONE;
        }
    }

    /**
     * Rebuilds one dot per card with the first marked as selected, refreshes the pages, and shows
     * the strip only when at least one card exists. The failure callbacks call it so that an empty
     * strip is hidden.
     */
    public void refreshIndicator(){
        if (pageIndicator != null){
            pageIndicator.removeAllViews();
            for (int i = 0; i < cards.size(); i++) {
                ImageView img = new ImageView(getContext());
                if(i == 0) {
                    img.setImageResource(R.drawable.circle_theme);
                }else{
                    img.setImageResource(R.drawable.circle_white);
                }
                pageIndicator.addView(img,i);
            }
        }
        // adapter must already exist, so bind has to run before any card is added.
        adapter.notifyDataSetChanged();
        if(cards.isEmpty()){
            setVisibility(View.GONE);
        }else {
            setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void loadCloudOrders(){
        List<HaiqoraPlayNode> devices = new ArrayList<>();
        devices.add(playNode);
        // Sends only the bound device. Results are handled through post so that cards and views
        // change on the UI thread.
        DeviceApi.queryCloudOrders(devices, new Callbacks.SimpleCallback<List<CloudOrder>, Integer>() {
            @Override
            public void onSuccess(List<CloudOrder> orderList) {
                 post(()->{
                    // end_time is read with this pattern in the default time zone. A missing or
                    // unparsable value leaves endTime at 0, which fails the expiry test below.
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    for (CloudOrder order : orderList) {
                        long endTime = 0;
                        long time = System.currentTimeMillis();
                        Date date = null;
                        try {
                            if (!TextUtils.isEmpty(order.end_time)) {
                                date = format.parse(order.end_time);
                                String str = "date== " + date;
                                endTime = date != null ? date.getTime() : 0;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A state 2 order, or a state 1 order expiring within a week, adds one
                        // cloud card and stops the scan. Each state 4 order adds a card and the
                        // loop continues, so several state 4 orders can yield several cards.
                        if (order.state == 2) {
                            cards.add(new CardItem (TYPE_CLOUD,getStringRes(CloudStateView.this, R.string.cloud_s_storage), R.drawable.mine_cloud2, R.drawable.mine_cloud3, getStringRes(CloudStateView.this, R.string.cloud_service_s_buy3), getStringRes(CloudStateView.this, R.string.buy)));
                            refreshIndicator();
                            break;

                        } else if (order.state == 1 && endTime > time && endTime < time + 7 * 24 * 60 * 60 * 1000L) { // 一周内到期
                            // Whole days left, truncated: an order ending 3.5 days from now reads
                            // 3. The guard above keeps this between 0 and 6.
                            long days = (endTime - time) / (24 * 60 * 60 * 1000);
                            cards.add(new CardItem (TYPE_CLOUD,getStringRes(CloudStateView.this, R.string.cloud_s_storage), R.drawable.mine_cloud2, R.drawable.mine_cloud3, getStringFor(CloudStateView.this, R.string.cloud_service_s_buy4, (int) days), getStringRes(CloudStateView.this, R.string.buy)));
                            refreshIndicator();
                            break;


                        } else if (order.state == 4) {
                            cards.add(new CardItem (TYPE_CLOUD,getStringRes(CloudStateView.this, R.string.cloud_s_storage), R.drawable.mine_cloud2, R.drawable.mine_cloud3, getStringRes(CloudStateView.this, R.string.cloud_service_s_buy2), getStringRes(CloudStateView.this, R.string.buy)));
                            refreshIndicator();
                        }

                    }
                });

            }
            @Override
            public void onFailure(Integer errorCode) {
               // No card is added on failure, but refreshing still hides the view if nothing else
               // was added.
               refreshIndicator();
            }
        });
    }

    public void loadFlowInfo(){
        // Adds the data card, if any, and then chains loadCloudOrders on both success and failure,
        // so a data card comes before any cloud card from this chain.
        DeviceApi.queryFlowInfo(null, playNode.umid, new Callbacks.SimpleCallback<FlowInfo, Integer>() {


            @Override
            public void onSuccess(FlowInfo flowInfo) {
                post(()->{
                    // 剩余流量
                    double restFlow = !TextUtils.isEmpty(flowInfo.getSurplus_flow()) ? Double.parseDouble(flowInfo.getSurplus_flow()) : 0.00;

                    long lockTime = flowInfo.getGmt_expiry();
                    // gmt_expiry is compared against seconds since the epoch, so the clock is
                    // converted here from milliseconds to seconds.
                    long timeMils =System.currentTimeMillis() / 1000;
                   // Low flow such as 123.7 shows a remaining-flow card reading 123, and zero flow
                   // or a past expiry shows the recharge card. Flow above 600, or below 0, with a
                   // future expiry adds nothing.
                   if (restFlow > 0 && restFlow <= 600) {
                        cards.add(new CardItem (TYPE_DATA,getStringRes(CloudStateView.this, R.string.data_recharge), R.drawable.mine_4g2, R.drawable.mine_4g3, getStringFor(CloudStateView.this, R.string.data_recharge1, (int) restFlow), getStringRes(CloudStateView.this, R.string.recharge1)));
                       refreshIndicator();
                    } else if (restFlow == 0 || lockTime < timeMils) {
                        cards.add(new CardItem (TYPE_DATA,getStringRes(CloudStateView.this, R.string.data_recharge), R.drawable.mine_4g2, R.drawable.mine_4g3, getStringRes(CloudStateView.this, R.string.data_recharge2), getStringRes(CloudStateView.this, R.string.recharge1)));
                       refreshIndicator();
                    }
                    loadCloudOrders();

                });


            }

            @Override
            public void onFailure(Integer i) {
                loadCloudOrders();
            }
        });
    }


    public void loadVoiceInfo(){
        // Without a device id there is nothing to query, so no card is added and refreshIndicator
        // is not called.
        if(playNode.getUmid() == null){
            return;
        }
        DeviceApi.queryVoiceInfo(playNode.getUmid(), new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String s) {
                post(()-> {

                try {
                    // A response without a non-empty data object, or without a voice object, shows
                    // the buy2 card. So does any parsing exception, caught at the end.
                    JSONObject resObj = JSON.parseObject(s);
                    String raw = "\u539f\u59cb\u54cd\u5e94\uff1a" + s;
                    if (resObj == null || !resObj.containsKey("data") || resObj.getJSONObject("data").isEmpty()) {
                        showPhoneBuy2Card(CloudStateView.this);
                        return;
                    }
                    JSONObject data = resObj.getJSONObject("data");
                    JSONObject voice = data.getJSONObject("voice");
                    if (voice == null) {
                        showPhoneBuy2Card(CloudStateView.this);
                        return;
                    }
                    int state = voice.getIntValue("state");
                    // gmt_end arrives in seconds and is scaled to milliseconds to match
                    // System.currentTimeMillis.
                    long gmt_end = voice.getLongValue("gmt_end") * 1000;
                    int count = voice.getIntValue("count");
                    long currentTimeMillis = System.currentTimeMillis();
                    // State 2 shows the buy1 card. State 1 shows an expiry card only when the end
                    // is within 3 days (or already past) or 10 or fewer uses remain. Any other
                    // state shows buy2.
                    if (state == 2) {
                        // 提示购买
                        showPhoneBuy1Card(CloudStateView.this);
                    } else if (state == 1) {
                        // 检查到期时间和剩余次数
                        boolean expireSoon = (gmt_end - currentTimeMillis) <= 3 * 24 * 60 * 60 * 1000L;
                        boolean lowCount = count <= 10;
                        if (expireSoon || lowCount) {
                            // 组合提示
                            showPhoneExpiryCard(CloudStateView.this, gmt_end, currentTimeMillis, count);
                        }
                    } else {
                        // 其他情况默认提示购买
                        showPhoneBuy2Card(CloudStateView.this);
                    }
                } catch (Exception e) {
                    // 解析异常，默认提示购买
                    showPhoneBuy2Card(CloudStateView.this);

                }
                });
            }

            @Override
            public void onFailure(Integer errorInfo) {
                refreshIndicator();
            }
        });
    }

}
