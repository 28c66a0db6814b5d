/*
 * Lets the user edit a device's upload and download speed limits and block connected devices by
 * MAC, sending each change through ThingCloudApi.setThingProperty. The caller passes a play node
 * and a PropertyData snapshot through start. isIntentValid reads both back from the intent, and
 * bindViews fills the two limit fields and the device list from that snapshot. The save and
 * firewall handlers change the same PropertyData in place before sending it. Each handler undoes
 * its change in onFailure, so after a failed request the snapshot holds its earlier values again.
 */
package com.belmero.yuzhiconnect.view.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Beans.thing.PropertyData;
import com.NorteNo.Beans.thing.ThingProperty;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.ThingCloudApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetManagerActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.tv_down_limit)
    public EditText tv_down_limit;
    @BindView(R.id.tv_up_limit)
    public EditText tv_up_limit;
    @BindView(R.id.rc_connected_device)
    public RecyclerView rc_connected_device;
    /**
     * Device whose umid is set as the uid of every property request; read from the intent's "node"
     * extra.
     */
    private HaiqoraPlayNode playNode;
    /**
     * Snapshot of device properties from the intent; bindViews reads it and both handlers edit its
     * fields in place before sending them.
     */
    public PropertyData propertyData;
    private HaiqoraApplication app;
    /**
     * Created only when conn_list has a value; its row positions are the ones the item-child
     * listener hands to addToFirewall.
     */
    public ConnectedDeviceAdapter connectedAdapter;


    /**
     * Opens this screen for a result under requestCode, passing the node and snapshot as the
     * "node" and "propertyData" extras that isIntentValid reads back.
     */
    public static void start(Activity activity, HaiqoraPlayNode node, PropertyData propertyData, int requestCode){
        Intent intent = new Intent(activity,NetManagerActivity.class);
        intent.putExtra("node", node);
        intent.putExtra("propertyData", propertyData);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        app = (HaiqoraApplication) getApplicationContext();
        // propertyData is dereferenced without a null check, so it must already hold the intent's
        // snapshot when this runs.
        PropertyData.NetControl net_control = propertyData.net_control;
        if (net_control != null && net_control.value != null) {
            tv_up_limit.setText(net_control.value.up_limit  + "");
            tv_down_limit.setText(net_control.value.down_limit + "");
        } else{
            // Without a stored value both fields show 0, but saving is still refused later because
            // onViewClicked returns when net_control or its value is null.
            tv_up_limit.setText(0 + "");
            tv_down_limit.setText(0 + "");
        }

        PropertyData.ConnList conn_list = propertyData.conn_list;
        // The layout manager, adapter and firewall listener are set up only when there is a device
        // list; otherwise connectedAdapter stays null.
        if (conn_list != null && conn_list.value != null) {
            rc_connected_device.setLayoutManager(new LinearLayoutManager(this));
            connectedAdapter = new ConnectedDeviceAdapter();
            rc_connected_device.setAdapter(connectedAdapter);
            connectedAdapter.replaceData(propertyData.conn_list.value);
            // Only clicks on the row's firewall button arrive here, since convert registers that
            // child view alone.
            connectedAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                if(view.getId() ==R.id.btn_add_to_firewall){
                    addToFirewall(position);
                }
            });
        }
    }

    /**
     * Binds each connected device's IP, link type, MAC and connect time into
     * layout_item_connected_device rows.
     */
    public static class ConnectedDeviceAdapter extends BaseQuickAdapter<PropertyData.ConnList.Value,BaseViewHolder> {
        public ConnectedDeviceAdapter() {
            super(R.layout.layout_item_connected_device);
        }

        @Override
        public void convert(BaseViewHolder holder, PropertyData.ConnList.Value item) {
            holder.setText(R.id.tv_ip,"IP: " + item.ip);
            // type 1 shows LAN; any other value, including 0, shows WIFI.
            holder.setText(R.id.tv_type,mContext.getString(R.string.connect_type) + (item.type == 1?" LAN": " WIFI"));
            holder.setText(R.id.tv_mac,"Mac: " + item.mac);
            holder.setText(R.id.tv_time,mContext.getString(R.string.connect_time) + " " + formatTime(item.time));
            // Registers the firewall button so its clicks go to the activity's item-child listener
            // along with the row position.
            holder.addOnClickListener(R.id.btn_add_to_firewall);
        }

        // time is given in seconds
        @SuppressLint("SimpleDateFormat")
        public String formatTime(long time) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Seconds become milliseconds for Date: time 90 gives 90000 ms, formatted in the
            // device's default time zone.
            return format.format(new Date(time*1000L));
        }
    }

    /**
     * Blocks the device at position by appending its MAC to firewall_mac and sending the whole
     * list. Returns silently when propertyData, conn_list, its value or firewall_mac is null, or
     * when position is past the end of conn_list.value.
     */
    public void addToFirewall(int position) {
        if (propertyData == null) {
            return;
        }

        PropertyData.ConnList connList = propertyData.conn_list;
        if (connList == null) {
            return;
        }

        List<PropertyData.ConnList.Value> value = connList.value;
        if (value == null) {
            return;
        }
        // Example: with 3 devices, any position of 3 or more returns here.
        if (value.size() <= position) {
            return;
        }
        // The item comes from the adapter's data, the list that the click positions index.
        PropertyData.ConnList.Value itemData = connectedAdapter.getData().get(position);
        PropertyData.FirewallMac firewallMac = propertyData.firewall_mac;
        // When firewall_mac is absent nothing is sent; an absent value list is created so the
        // first MAC can be added.
        if (firewallMac != null) {
            if(firewallMac.value == null){
                firewallMac.value = new ArrayList<>();
            }
            // The MAC goes into propertyData before the request is made, and leaves it again if
            // the request fails.
            propertyData.firewall_mac.value.add(itemData.mac);
        } else{
            return;
        }
        showLoading();
        ThingProperty thingProperty = new ThingProperty();
        thingProperty.setUid(playNode.getUmid());
        ThingProperty.Params params = new ThingProperty.Params();
        // The request carries the full firewall_mac list, not just the new MAC.
        params.firewall_mac = propertyData.firewall_mac;
        thingProperty.params = params;
        ThingCloudApi.setThingProperty(thingProperty, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer errorCode) {
                dismissLoading();
                // Undoes the earlier add; List.remove(Object) drops the first equal MAC string.
                propertyData.firewall_mac.value.remove(itemData.mac);
                // 4001 shows the offline message and 500 the timeout message; any other code shows
                // nothing.
                if (errorCode == 4001) {
                    showToastRes(R.string.offlines_);

                } else if (errorCode == 500) {
                    showToastRes(R.string.time_out);
                }
            }

            @Override
            public void onSuccess(Integer data) {
                dismissLoading();
                showToast(getString(R.string.operation_successful));
                // Removes the row at the position captured when the button was clicked.
                connectedAdapter.remove(position);
            }
        });
    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_save) {
            if (propertyData == null) {
                return;
            }

            PropertyData.NetControl netControl = propertyData.net_control;
            if (netControl == null) {
                return;
            }
            if (netControl.value == null) {
                return;
            }
            // Captured before the fields change so onFailure can put them back.
            final int oldDownLimit = netControl.value.down_limit;
            final int oldUpLimit = netControl.value.up_limit;

            try {
                // An empty or non-numeric field throws NumberFormatException. That exception is
                // caught below and ends the save with no message and no change.
                int downSpeedLimit = Integer.parseInt(tv_down_limit.getText().toString());
                int upSpeedLimit = Integer.parseInt(tv_up_limit.getText().toString());

                PropertyData.NetControl.Value limitValue = propertyData.net_control.value;
                // Example: stored 100/50 with fields 100/50 shows no_modify_data and sends
                // nothing.
                if (limitValue.down_limit == downSpeedLimit && limitValue.up_limit == upSpeedLimit) {
                    showToast(getString(R.string.no_modify_data));
                    return;
                }

                // a limit must be 0 or at least 10
                if (downSpeedLimit != 0) {
                    // Example: 5 or -3 is refused with speed_limit; 0 and 10 pass.
                    if (downSpeedLimit < 10) {
                        showToast(getString(R.string.speed_limit));
                        return;
                    }
                }
                if (upSpeedLimit != 0) {
                    if (upSpeedLimit < 10) {
                        showToast(getString(R.string.speed_limit));
                        return;
                    }
                }

                // The new limits are written into propertyData only after validation passes.
                limitValue.down_limit = Integer.parseInt(tv_down_limit.getText().toString());
                // limitValue and net_control.value are the same object, so both lines edit the
                // snapshot that is sent.
                propertyData.net_control.value.up_limit = Integer.parseInt(tv_up_limit.getText().toString());

            } catch (NumberFormatException e) {
                // Reached only before any limit was written, so the snapshot is unchanged.
                return;
            }

            showLoading();

            ThingProperty thingProperty = new ThingProperty();
            thingProperty.setUid(playNode.getUmid());
            ThingProperty.Params params = new ThingProperty.Params();
            params.net_control = propertyData.net_control;
            thingProperty.params = params;
            ThingCloudApi.setThingProperty(thingProperty, new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer errorCode) {
                        dismissLoading();
                        // netControl is the same object as propertyData.net_control, so this
                        // restores the snapshot.
                        netControl.value.down_limit = oldDownLimit;
                        netControl.value.up_limit = oldUpLimit;
                        if (errorCode == 4001) {
                            showToastRes(R.string.offlines_);

                        } else if (errorCode == 500) {
                            showToastRes(R.string.time_out);
                        }
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        dismissLoading();
                        showToast(getString(R.string.operation_successful));
                    }
                }
            );

        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // Fills playNode and propertyData from the extras set by start; bindViews and both
        // handlers rely on them.
        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        propertyData = (PropertyData) intent.getSerializableExtra("propertyData");
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_net_manager;
    }
}
