/*
 * Short settings menu for one camera node. It receives a HaiqoraPlayNode through the intent, shows
 * its name as the title, and turns each menu tap into an intent for the matching settings screen.
 * Each intent carries the node's connection parameters and whichever ids that screen reads.
 * Renaming is the only entry that launches through a helper instead of a plain intent.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraAcAlertSettings;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraAcDevAdvanceSettings;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraAcDevImageControl;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraModifyDeviceActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraVideoPlanActivity;

/**
 * Short settings menu of one camera node ("node"): image control, advanced settings, connection
 * parameters, alarm and recording plan, each opened with the extras the full settings hub
 * (HaiqoraDvrSetActivity) gives the same screen.
 */
public class HaiqoraCameraSetActivity extends HaiqoraWithBackActivity {
    /**
     * No binding for these appears in this class; initData writes the title, so haiqoratitle must
     * be assigned before initData runs.
     */
    public TextView haiqoratitle;
    public LinearLayout haiqorall_video_image_control;
    public LinearLayout id__ll_video_advance_setting;

    /**
     * Set only in parseIntent and never null afterwards, since a missing extra rejects the intent.
     */
    private HaiqoraPlayNode node;

    public static void start(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, HaiqoraCameraSetActivity.class);
        intent.putExtra("node", node);
        context.startActivity(intent);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The node travels as a Serializable extra, so this is a deserialized copy; changes made
        // here do not reach the caller's node.
        node = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        // Short-circuit: with no node, super.parseIntent is not called and false is returned.
        return node != null && super.parseIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_camera_set;
    }

    @Override
    public void initData() {
        super.initData();
        haiqoratitle.setText(node.getName());
    }

    /**
     * Each branch fills its own extras. Screens differ in keys: the alarm screen gets sDevId and
     * the node id, while the plan screen gets a channel number under iChNo.
     */
    public void onViewClicked(View view) {
        Intent intent = null;
        int id = view.getId();
        if (id == R.id.id__ll_video_image_control) {
            intent = new Intent(this, HaiqoraAcDevImageControl.class);
            // Image control and advanced settings read the same three extras: connection
            // parameters, channel number and display name.
            intent.putExtra("currentId", node.getConnParams());
            intent.putExtra("dev_ch_no", node.dev_ch_no);
            intent.putExtra("deviceName", node.getName());
        } else if (id == R.id.id__ll_video_advance_setting) {
            intent = new Intent(this, HaiqoraAcDevAdvanceSettings.class);
            intent.putExtra("currentId", node.getConnParams());
            intent.putExtra("dev_ch_no", node.dev_ch_no);
            intent.putExtra("deviceName", node.getName());
        } else if (id == R.id.id__ll_modify_name) {
            // Starts its own screen, so intent stays null and the shared start below is skipped.
            HaiqoraModifyDeviceActivity.startModifyDevice(this, node);
        } else if (id == R.id.id__ll_common_alarm) {
            intent = new Intent(this, HaiqoraAcAlertSettings.class);
            intent.putExtra("currentId", node.getConnParams());
            // Reads the nested node's device id and node id, not the wrapper's fields.
            intent.putExtra("sDevId", node.node.sDevId);
            intent.putExtra("dwNodeId", node.node.dwNodeId);
            intent.putExtra("deviceName", node.getName());
        } else if (id == R.id.id__ll_video_plan) {
            intent = new Intent(this, HaiqoraVideoPlanActivity.class);
            intent.putExtra("currentId", node.getConnParams());
            // The plan screen gets the node's parent id, under the key "dwNodeId".
            intent.putExtra("dwNodeId", node.node.dwParentNodeId);
            intent.putExtra("iChNo", node.getDev_ch_no());
        }
        // Null when renaming was chosen or the id matched no branch, so such taps do nothing here.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
