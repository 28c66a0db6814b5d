/*
 * Shows a device's firewall rules, a list of MAC addresses and a list of IP filter rules, and lets
 * the user add or remove entries through the cloud property API. The launcher passes the play node
 * and the current PropertyData as extras, and isIntentValid reads them back before the views are
 * built. Every add or remove first changes the list held in propertyData, sends that whole list to
 * the cloud, and then updates the adapter on success or undoes the list change on failure. Each
 * list is shown and editable only when its section exists in propertyData.
 */
package com.belmero.yuzhiconnect.view.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.Callbacks.SimpleCallback;
import app.account.ThingCloudApi;

import com.NorteNo.Beans.thing.PropertyData;
import com.NorteNo.Beans.thing.ThingProperty;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import java.util.ArrayList;

/**
 * Holds the node and property snapshot for one screen; all cloud writes are keyed by the node's
 * uid.
 */
public class FireWallManagerActivity extends HaiqoraWithBackActivity {


    /**
     * Source of the uid that every setThingProperty request is sent with.
     */
    private HaiqoraPlayNode playNode;
    /**
     * Working copy of the firewall property; the add and remove methods change its lists before
     * the request is sent and restore them if the request fails.
     */
    public PropertyData propertyData;

    /**
     * The extra keys "node" and "propertyData" must match what isIntentValid reads; the result
     * comes back to the caller under the given request code.
     */
    public static void startFirewallManager(Activity activity,
                                                 HaiqoraPlayNode node,
                                                 PropertyData propertyData,int code) {

        Intent intent = new Intent(activity, FireWallManagerActivity.class);
        intent.putExtra("node", node);
        intent.putExtra("propertyData",propertyData);
        activity.startActivityForResult(intent,code);
    }

    /**
     * Fills playNode and propertyData before delegating the validity decision to the base class.
     */
    @Override
    public boolean isIntentValid(Intent intent) {

        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        propertyData = (PropertyData) intent.getSerializableExtra("propertyData");
        return super.isIntentValid(intent);
    }

    @BindView(R.id.rc_mac)public RecyclerView rc_mac;

    /**
     * One row per MAC string; the row button with id btn_add_to_firewall triggers removal.
     */
    public static class MacRuleAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public MacRuleAdapter() {
            super(R.layout.layout_item_firewall_mac);
        }

        /**
         * Registering the button as a child click target is what routes its taps to the listener
         * set in bindViews.
         */
        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_mac,item)
                    .addOnClickListener(R.id.btn_add_to_firewall);
        }
    }

    /**
     * Stays null unless firewall_mac was present when bindViews ran.
     */
    public MacRuleAdapter macAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_firewall_manager;
    }

    @BindView(R.id.rc_ip)public RecyclerView rc_ip;

    @Override
    @SuppressLint("SetTextI18n")
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);

        // The MAC adapter is created only when the property is non-null.
        // Otherwise macAdapter stays null and rc_mac has no adapter.
        if(propertyData.firewall_mac != null) {

            rc_mac.setLayoutManager(new LinearLayoutManager(this));
            macAdapter = new MacRuleAdapter();
            rc_mac.setAdapter(macAdapter);
            // When the list itself is null the adapter starts empty; adding a rule later creates
            // the list on demand.
            if(propertyData.firewall_mac.value != null)
                macAdapter.replaceData(propertyData.firewall_mac.value);

            macAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int pos) -> {
                onMacItemClick(adapter,view,pos);
            });
        }

        // Same rule as the MAC list: ipAdapter exists only when firewall_ip is
        // non-null.
        if(propertyData.firewall_ip != null) {


            rc_ip.setLayoutManager(new LinearLayoutManager(this));
            ipAdapter = new IpRuleAdapter();
            rc_ip.setAdapter(ipAdapter);
            if(propertyData.firewall_ip.value != null)
                ipAdapter.replaceData(propertyData.firewall_ip.value);
            ipAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int pos) -> {
                onIpItemClick(adapter,view,pos);
            });
        }

    }

    /**
     * pos indexes macAdapter's data; the adapter argument is not used.
     */
    private void onMacItemClick(BaseQuickAdapter adapter, View v, int pos){

        if(v.getId() == R.id.btn_add_to_firewall){
            removeMacRule(macAdapter.getData().get(pos));
        }
    }

    private void onIpItemClick(BaseQuickAdapter adapter, View v, int pos){
        if(v.getId() == R.id.btn_add_to_firewall){
            removeIpRule(ipAdapter.getData().get(pos));

        }
    }

    /**
     * Returns silently when the matching section is missing, so an add dialog only opens for a
     * list that bindViews set up with an adapter.
     */
    @OnClick({R.id.btn_add_mac,R.id.btn_add_ip})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.btn_add_mac){
            if(propertyData == null)
                return;
            if(propertyData.firewall_mac == null)
                return;
            showAddMacDialog();
        }else if(view.getId() == R.id.btn_add_ip){
            if(propertyData == null)
                return;
            if(propertyData.firewall_ip == null)
                return;

            showAddIpDialog();
        }
    }




    /**
     * Removes the rule from the local list, sends the remaining list, and touches the adapter only
     * on success. Example: list [A, B], remove A, request carries [B]; on failure A is added back
     * at the end, giving [B, A].
     */
    public void removeIpRule(PropertyData.FirewallIp.Value rule){

        if(propertyData.firewall_ip.value == null)
            propertyData.firewall_ip.value = new ArrayList<>();

        propertyData.firewall_ip.value.remove(rule);
        showLoading();
        // 提交到云端
        ThingProperty thingProperty = new ThingProperty();
        thingProperty.setUid(playNode.getUmid());

        ThingProperty.Params params = new ThingProperty.Params();
        // The request carries the whole firewall_ip list, not just the deleted rule.
        params.firewall_ip = propertyData.firewall_ip;

        thingProperty.params = params;
        ThingCloudApi.setThingProperty(thingProperty,
                new SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {

                        // 刷新UI
                        dismissLoading();
                        // The adapter changes only after the cloud confirms, so a failed request
                        // leaves the visible row in place.
                        ipAdapter.getData().remove(rule);
                        ipAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Integer errorCode) {

                        dismissLoading();
                        // Error codes other than 4001 and 500 only hide the loading indicator,
                        // with no message.
                        propertyData.firewall_ip.value.add(rule);
                        // 显示错误信息
                        if(errorCode == 4001){
                            // 提示离线
                            showToastRes(R.string.offlines_);
                        }else if(errorCode == 500){
                            // 提示超时
                            showToastRes(R.string.time_out);
                        }
                    }
                });


    }





    /**
     * Same remove-then-restore flow as removeIpRule, applied to firewall_mac; unlike IP removal it
     * also shows a success toast.
     */
    public void removeMacRule(String mac){

        if(propertyData.firewall_mac.value == null)
            propertyData.firewall_mac.value = new ArrayList<>();

        propertyData.firewall_mac.value.remove(mac);
        showLoading();
        // 提交到云端
        ThingProperty thingProperty = new ThingProperty();
        thingProperty.setUid(playNode.getUmid());

        ThingProperty.Params params = new ThingProperty.Params();
        params.firewall_mac = propertyData.firewall_mac;

        thingProperty.params = params;
        ThingCloudApi.setThingProperty(thingProperty,
                new SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        dismissLoading();
                        showToast(getString(R.string.operation_successful));
                        // 刷新UI
                        macAdapter.getData().remove(mac);
                        macAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Integer errorCode) {
                        dismissLoading();
                        propertyData.firewall_mac.value.add(mac);
                        // 显示错误信息
                        if(errorCode == 4001){
                            // 提示离线
                            showToastRes(R.string.offlines_);
                        }else if(errorCode == 500){
                            // 提示超时
                            showToastRes(R.string.time_out);
                        }
                    }
                });

    }

    /**
     * Blocks the dialog once the list holds exactly five rules; a null section or null list lets
     * it open.
     */
    public void showAddIpDialog(){
        // 最多设置五条规则
        if(propertyData.firewall_ip != null && propertyData.firewall_ip.value != null
                && propertyData.firewall_ip.value.size() == 5){
            showToast(getString(R.string.num_limit));
            return;
        }
        View addIpView = LayoutInflater.from(this).inflate(R.layout.layout_add_ip, null);
        EditText tv_src_ip = addIpView.findViewById(R.id.tv_src_ip);
        EditText tv_dest_ip = addIpView.findViewById(R.id.tv_dest_ip);

        EditText tv_src_start_port = addIpView.findViewById(R.id.tv_src_start_port);
        EditText tv_src_end_port = addIpView.findViewById(R.id.tv_src_end_port);
        EditText tv_dest_start_port = addIpView.findViewById(R.id.tv_dest_start_port);
        EditText tv_dest_end_port = addIpView.findViewById(R.id.tv_dest_end_port);
        RadioGroup rg_protocol = addIpView.findViewById(R.id.rg_protocol);
        // Preselects the first protocol button, which addIpRule maps to protocol 1.
        rg_protocol.check(R.id.rb_protocol0);

        final AlertDialog dialog = new AlertDialog.Builder(FireWallManagerActivity.this)
                .setTitle(R.string.firewall_ip_filter)
                .setView(addIpView)
                .setPositiveButton(R.string.confirms_, null)
                .setNegativeButton(R.string.strings__cancel, null).show();
        // 手动重写确定事件监听，防止点击后退出对话框
        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // getButton returns the button only after show(), so the listener is replaced here;
        // because of that, the dialog closes only when addIpRule reaches its dismiss call.
        btn.setOnClickListener((View v) -> {
            addIpRule(tv_src_ip, tv_dest_ip, tv_src_start_port, tv_src_end_port, tv_dest_start_port, tv_dest_end_port, rg_protocol, dialog, v);
        });
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns, leaving the
     * dialog open so the user can correct the input.
     */
    private void addIpRule(EditText tv_src_ip,
                           EditText tv_dest_ip,
                           EditText tv_src_start_port,
                           EditText tv_src_end_port,
                           EditText tv_dest_start_port,
                           EditText tv_dest_end_port,
                           RadioGroup rg_protocol,
                           AlertDialog dialog,
                           View v) {
        // 获取文本
        String src_ip = tv_src_ip.getText().toString();
        String dest_ip = tv_dest_ip.getText().toString();
        String src_start_port = tv_src_start_port.getText().toString();
        String src_end_port = tv_src_end_port.getText().toString();
        String dest_start_port = tv_dest_start_port.getText().toString();
        String dest_end_port = tv_dest_end_port.getText().toString();
        // 验证
        if(TextUtils.isEmpty(src_ip)) {
            showToast(getString(R.string.enter_correct_src_ip));
            return;
        }
        if(!ThingCloudApi.isValidIpv4(src_ip)) {
            showToast(getString(R.string.enter_correct_src_ip));
            return;
        }
        if(!ThingCloudApi.isValidIpv4(dest_ip)) {
            showToast(getString(R.string.enter_correct_dest_ip));
            return;
        }
        if(TextUtils.isEmpty(dest_ip)){
            showToast(getString(R.string.enter_correct_dest_ip));
            return;
        }
        if(TextUtils.isEmpty(src_start_port)){
            showToast(getString(R.string.port_error));
            return;
        }
        if(TextUtils.isEmpty(src_end_port)){
            showToast("源结束端口不能为空");
            return;
        }

        if(TextUtils.isEmpty(dest_start_port)){
            showToast("目标开始端口不能为空");
            return;
        }

        if(TextUtils.isEmpty(dest_end_port)){
            showToast("目标结束端口不能为空");
            return;
        }

        // Text that does not parse as an int throws NumberFormatException, which is caught at the
        // end: no request is sent, no toast appears and the dialog stays open.
        try {
            // 验证大小关系
            int intsrc_start_port = Integer.parseInt(src_start_port);
            int intsrc_end_port = Integer.parseInt(src_end_port);
            int intdest_start_port = Integer.parseInt(dest_start_port);
            int intdest_end_port = Integer.parseInt(dest_end_port);

            // Equal bounds pass, so 80 to 80 is a one-port range; 90 to 80 is rejected.
            if(intsrc_start_port > intsrc_end_port) {
                showToast("开始端口不能大于结束端口");
                return;
            }

            if(intdest_start_port > intdest_end_port) {
                showToast("开始端口不能大于结束端口");
                return;
            }

            // Creates the list on first use so the add below cannot hit a null list.
            if(propertyData.firewall_ip.value == null)
                propertyData.firewall_ip.value = new ArrayList<>();
            // 判断协议
            int protocol = 1;
            if(rg_protocol.getCheckedRadioButtonId() == R.id.rb_protocol0){
                protocol = 1;
            }else if(rg_protocol.getCheckedRadioButtonId() == R.id.rb_protocol1){
                protocol = 2;
            }else if(rg_protocol.getCheckedRadioButtonId() == R.id.rb_protocol2){
                protocol = 3;
            }
            // 构造一条属性
            PropertyData.FirewallIp.Value ruleItem = new PropertyData.FirewallIp.Value();
            ruleItem.src_ip = src_ip;
            ruleItem.src_start_port = intsrc_start_port;
            ruleItem.src_end_port = intsrc_end_port;
            ruleItem.dest_ip = dest_ip;
            ruleItem.dest_start_port = intdest_start_port;
            ruleItem.dest_end_port = intdest_end_port;
            ruleItem.protocol = protocol;
            // 添加到属性
            propertyData.firewall_ip.value.add(ruleItem);
            showLoading();
            // 提交到云端
            ThingProperty thingProperty = new ThingProperty();
            thingProperty.setUid(playNode.getUmid());

            ThingProperty.Params params = new ThingProperty.Params();
            params.firewall_ip = propertyData.firewall_ip;

            thingProperty.params = params;
            // The request runs in the background while the dialog is dismissed right after
            // sending, before either callback runs.
            ThingCloudApi.setThingProperty(thingProperty,
                    new SimpleCallback<Integer, Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            dismissLoading();
                            showToast(getString(R.string.operation_successful));
                            // 刷新UI
                            ipAdapter.getData().add(ruleItem);
                            ipAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onFailure(Integer errorCode) {

                            dismissLoading();
                            propertyData.firewall_ip.value.remove(ruleItem);
                            // 显示错误信息
                            if(errorCode == 4001){
                                // 提示离线
                                showToastRes(R.string.offlines_);
                            }else if(errorCode == 500){
                                // 提示超时
                                showToastRes(R.string.time_out);
                            }
                        }
                    });
            // 关闭对话框
            dialog.dismiss();
        } catch (NumberFormatException e) {
            // Only logs the parse failure; the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * Same five-rule limit as the IP dialog, applied to the MAC list.
     */
    public void showAddMacDialog(){

        if(propertyData.firewall_mac != null
                && propertyData.firewall_mac.value != null
                && propertyData.firewall_mac.value.size() == 5){
            showToast(getString(R.string.num_limit));
            return;
        }

        View addMacView = LayoutInflater.from(this).inflate(R.layout.layout_add_mac, null);
        EditText tv_mac = addMacView.findViewById(R.id.tv_mac);

        final AlertDialog dialog = new AlertDialog.Builder(FireWallManagerActivity.this)
                .setTitle(R.string.firewall_mac_filter)
                .setView(addMacView)
                .setPositiveButton(R.string.confirms_, null)
                .setNegativeButton(R.string.strings__cancel, null).show();
        // 手动重写确定事件监听，防止点击后退出对话框
        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn.setOnClickListener((View v) -> {
            addMacRule(tv_mac,dialog,v);
        });
    }

    /**
     * Empty input returns with no toast. The duplicate check compares strings exactly, so the same
     * address typed in different letter case counts as a new entry.
     */
    private void addMacRule(EditText tv_mac, AlertDialog dialog, View v) {
        String mac = tv_mac.getText().toString();
        if(TextUtils.isEmpty(mac))
            return;
        if(!ThingCloudApi.isValidMac(mac)) {
            showToast(getString(R.string.enter_correct_mac));
            return;
        }
        // 判断是否有已经存在的mac
        if(propertyData.firewall_mac != null
                && propertyData.firewall_mac.value != null
                && propertyData.firewall_mac.value.contains(mac)){
            showToast(getString(R.string.mac_exists));
            return;
        }

        // firewall_mac is non-null here because onViewClicked opens this dialog only when it
        // exists; only its list may still be null.
        if(propertyData.firewall_mac.value == null)
            propertyData.firewall_mac.value = new ArrayList<>();

        // Same optimistic step as addIpRule: the list sent includes the new MAC, and onFailure
        // removes it.
        propertyData.firewall_mac.value.add(mac);
        showLoading();
        // 提交到云端
        ThingProperty thingProperty = new ThingProperty();
        thingProperty.setUid(playNode.getUmid());

        ThingProperty.Params params = new ThingProperty.Params();
        params.firewall_mac = propertyData.firewall_mac;

        thingProperty.params = params;
        ThingCloudApi.setThingProperty(thingProperty,
                new SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        dismissLoading();
                        showToast(getString(R.string.operation_successful));
                        // 刷新UI
                        macAdapter.getData().add(mac);
                        macAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Integer errorCode) {
                        dismissLoading();
                        propertyData.firewall_mac.value.remove(mac);
                        // 显示错误信息
                        if(errorCode == 4001){
                            // 提示离线
                            showToastRes(R.string.offlines_);
                        }else if(errorCode == 500){
                            // 提示超时
                            showToastRes(R.string.time_out);
                        }
                    }
                });
        // 关闭对话框
        dialog.dismiss();



    }

    /**
     * One row per IP rule showing protocol, both addresses and both port ranges; the row button
     * triggers removal.
     */
    public static class IpRuleAdapter extends BaseQuickAdapter<PropertyData.FirewallIp.Value,BaseViewHolder>{

        public IpRuleAdapter() {
            super(R.layout.layout_item_firewall_ip);
        }

        @Override
        public void convert(BaseViewHolder helper, PropertyData.FirewallIp.Value item) {
            helper.setText(R.id.tv_protocol,  protocolName(item.protocol))
                    .addOnClickListener(R.id.btn_add_to_firewall)
            ;

            helper.setText(R.id.tv_ip_source, item.src_ip);
            helper.setText(R.id.tv_ip_dest,   item.dest_ip);
            // Ranges are shown as start~end, for example 1000~2000.
            helper.setText(R.id.tv_ip_source_port, item.src_start_port+"~"+item.src_end_port);
            helper.setText(R.id.tv_ip_dest_port,   item.dest_start_port+"~"+item.dest_end_port);
        }
        /**
         * Any code other than 2 or 3 is labelled "TCP/UDP", so unknown values display like
         * protocol 1.
         */
        public String protocolName(int protocol){
            if(protocol == 1)
                return "TCP/UDP";
            else if(protocol == 2)
                return "TCP";
            else if(protocol == 3)
                return "UDP";
            return "TCP/UDP";
        }
    }

    /**
     * Stays null unless firewall_ip was present when bindViews ran.
     */
    public IpRuleAdapter ipAdapter;
}
