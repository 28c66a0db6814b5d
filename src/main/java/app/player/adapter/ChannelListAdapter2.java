/*
 * Shows a list of DVR nodes (IsDvr) and camera nodes, with a select button on each row, and keeps
 * a three-state selection in each node's selectState3 field. Cameras use 0 for unselected and 1
 * for selected. DVR nodes use 0 for none, 1 for partly selected and 2 for fully selected. Rows are
 * drawn by getView through bindView. SelectClickListener changes states across the application's
 * full node list, fixes the parent's state and refreshes the list. Both the click path and
 * hasSelectedChild rewrite the back label with the count of selected cameras, so setBackText must
 * run before any row is drawn or clicked, and setNodes must run before cacheBitmap because it
 * creates the bitmap cache.
 */
package app.player.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Source.TDevNodeInfor;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;

import app.util.NodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表adapter
 */
public class ChannelListAdapter2
        extends BaseAdapter {

    /**
     * Reused by getView: each call replaces it either with a new holder for a freshly inflated row
     * or with the tag of a recycled row, so it only ever holds the last bound row.
     */
    private ViewHolder holder = new ViewHolder();
    private LayoutInflater inflater;
    private Drawable noConnectionIcon, equipmentIcon, equipmentOfflineIcon;
    /**
     * Starts empty, so getCount is 0 until setNodes runs; setNodes keeps the caller's list
     * reference instead of copying it, so later changes to that list show after the next
     * notifyDataSetChanged.
     */
    private List<HaiqoraPlayNode> nodes;
    private Context context;
    /**
     * Label rewritten with the selected-camera count; it stays null until setBackText, while
     * hasSelectedChild and the click listener call setText on it.
     */
    private TextView backText;
    private List<Bitmap[]> bitmapList;
    /**
     * Thumbnail cache indexed by row position; null until the first setNodes call, which sizes it
     * to the channel count.
     */
    private Bitmap[] bitmaps;


    public static TDevNodeInfor deviceInfo;
    public HaiqoraApplication app;
    //为true时隐藏选择按钮
    public boolean selectLocked = false;

    public PlayNodeCallback listener;


    @SuppressLint("HandlerLeak")
    public ChannelListAdapter2(Context context, boolean selectLocked) {
        this.context = context;
        this.selectLocked = selectLocked;
        inflater = LayoutInflater.from(context);
        nodes = new ArrayList<HaiqoraPlayNode>();
        noConnectionIcon = context.getResources().getDrawable(R.drawable.haiqora_no_conencted);
        equipmentOfflineIcon = context.getResources().getDrawable(R.drawable.haiqora_list_equipment_dis);
        equipmentIcon = context.getResources().getDrawable(R.drawable.haiqora_list_equipment);
        app = ((HaiqoraApplication) context.getApplicationContext());

    }

    /**
     * These static accessors let the inner SelectClickListener read the outer adapter's context,
     * visible node list and back label.
     */
    public static Context getContext(ChannelListAdapter2 adapter) {
        return adapter.context;
    }

    public static List getNodes(ChannelListAdapter2 adapter) {
        return adapter.nodes;
    }

    public static TextView getBackText(ChannelListAdapter2 adapter) {
        return adapter.backText;
    }

    /**
     * Positions at or past the cache length are ignored, so a cache of 4 slots drops position 4;
     * the cache must already exist from setNodes.
     */
    public void cacheBitmap(int position, Bitmap bitmap) {
        if (bitmaps.length > position) {
            bitmaps[position] = bitmap;
        }
    }


    public TextView getBackTextView() {
        return backText;
    }

    public List<HaiqoraPlayNode> getNodeList() {
        return nodes;
    }

    /**
     * 判断当前节点下面是否有选中的子节点，并更新返回按钮上的选中数量
     */
    public boolean hasSelectedChild(HaiqoraPlayNode node) {
        // Counts over the application's full node list rather than only the rows shown, so
        // selected cameras whose rows are not in the visible list still count.
        List<HaiqoraPlayNode> allDevs = ((HaiqoraApplication) context.getApplicationContext()).getAllNodes();
        HaiqoraPlayNode n;
        int sel = 0;
        int childSel = 0;
        for (int i = 0; i < allDevs.size(); i++) {
            n = allDevs.get(i);
            // sel counts every selected camera, while childSel counts only those whose parent id
            // equals this node's id, and only when this node is a DVR, so for a camera row the
            // result is always false.
            if (n.isCamera() && n.selectState3 == 1) {
                sel++;
                if (node.IsDvr() && node.node.dwNodeId.equals(n.node.dwParentNodeId)) {
                    childSel++;
                }
            }
        }

        // Each call rewrites the back label: three selected cameras give the back string followed
        // by "(3)", and zero gives the bare string.
        if (sel != 0) {
            backText.setText(context.getText(R.string.play_s_s_back) + "(" + sel + ")");
        } else {
            backText.setText(context.getResources().getString(R.string.play_s_s_back));
        }

        return childSel > 0;

    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HaiqoraPlayNode node = nodes.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.nordl0429_item_channel_list2, null);
            holder.name = (TextView) convertView.findViewById(R.id.id__show_name);

            holder.selectButton = (Button) convertView.findViewById(R.id.id__item_select);
            holder.icon = (ImageView) convertView.findViewById(R.id.id__item_img);

            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.id__item_img1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All visual state is set again on every call because recycled rows still carry the
        // previous node's icons and button backgrounds.
        bindView(node, holder.name, holder.icon, holder.selectButton, holder.arrowButton, holder.arrowIcon, position);


        // A new listener per bind ties the click to this position's node and replaces the one left
        // on a recycled row.
        holder.selectButton.setOnClickListener(new SelectClickListener(node));
        // The button shows only when selection is unlocked and the row is a camera, has isExanble3
        // set, or is a DVR with at least one selected child camera; hasSelectedChild runs for each
        // row drawn and refreshes the back label each time.
        holder.selectButton.setVisibility((!selectLocked && (hasSelectedChild(node) || node.isExanble3 || node.isCamera())) ? View.VISIBLE : View.GONE);//selectLocked时隐藏选择按钮

        return convertView;
    }

    public void setBackText(TextView backText) {
        this.backText = backText;
    }

    /**
     * Copies cached thumbnails into a new array of channelCount slots, keeping indices below both
     * the old and new lengths: going from 4 to 2 keeps slots 0 and 1, and going from 2 to 4 keeps
     * 0 and 1 while slots 2 and 3 start null.
     */
    public void setNodes(List<HaiqoraPlayNode> nodes, int channelCount) {
        this.nodes = nodes;
        if (bitmaps == null) {
            bitmaps = new Bitmap[channelCount];
        }
        Bitmap[] bitmapTemp = new Bitmap[channelCount];
        for (int i = 0; i < channelCount; i++) {
            // Stops at the old length so that a larger new count never reads past the old array.
            if (i == bitmaps.length) {
                break;
            }
            if (bitmaps[i] != null) {
                bitmapTemp[i] = bitmaps[i];
            }
        }
        bitmaps = bitmapTemp.clone();
        notifyDataSetChanged();
    }

    public void setSelectLocked(boolean selectLocked) {
        this.selectLocked = selectLocked;
    }

    public void bindView(HaiqoraPlayNode node, TextView textView, ImageView imageView, Button buttonSelect, Button button, ImageView
            imageViewArrow, int pos) {
        textView.setText(node.getName() + "");
        // DVR rows use a different button image for each of states 0, 1 and 2; any other value
        // leaves the background from the previously bound row.
        if (node.IsDvr()) {
            switch (node.selectState3) {
                case 0:
                    buttonSelect.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn);
                    break;
                case 1:
                    buttonSelect.setBackgroundResource(R.drawable.haiqora_list_rabiobox_btn_sel);
                    break;
                case 2:
                    buttonSelect.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn_sel);
                    break;
            }
            if (node.isOnline()) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.haiqora_list_equipment));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.haiqora_list_equipment_dis));
            }
            // The arrow shows only on DVR rows, open or closed according to isExanble2, while
            // channel rows hide it with INVISIBLE so its space in the row is kept.
            imageViewArrow.setVisibility(View.VISIBLE);
            if (node.isExanble2) {
                imageViewArrow.setBackgroundResource(R.drawable.haiqora_list_arrow_open);//open
            } else {
                imageViewArrow.setBackgroundResource(R.drawable.haiqora_list_arrow_away);//off
            }

        } else {
            // Camera rows have two looks: state 1 is drawn checked and every other value
            // unchecked.
            if (node.selectState3 == 1) {
                buttonSelect.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn_sel);
            } else {
                buttonSelect.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn);
            }
            if (node.isOnline()) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.haiqora_list_channel));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.haiqora_list_channel_offline));
            }
            imageViewArrow.setVisibility(View.INVISIBLE);
        }


    }


    public class ViewHolder {
        public TextView name;
        public Button selectButton, arrowButton;
        public ImageView icon, arrowIcon;
    }


    /**
     * Handles one tap on a row's select button for the node captured when the row was bound.
     */
    public class SelectClickListener implements View.OnClickListener {

        public HaiqoraPlayNode node;

        public SelectClickListener(HaiqoraPlayNode node) {
            this.node = node;
        }

        @Override
        public void onClick(View v) {
            List<HaiqoraPlayNode> allDevs = ((HaiqoraApplication) getContext(ChannelListAdapter2.this).getApplicationContext()).getAllNodes();
            HaiqoraPlayNode n;
            // The parent is looked up in the adapter's visible list while siblings are scanned in
            // the application's full list; if the parent is not among the visible rows, its state
            // is left unchanged.
            HaiqoraPlayNode parentNode = NodeUtils.findNodeById(node.getNode().dwParentNodeId, getNodes(ChannelListAdapter2.this));


            if (node.isCamera()) {
                // Selecting a camera sets its parent to 2 when no child under that parent is still
                // 0, and to 1 otherwise; the scan includes this camera, already set to 1, so if
                // two of three children were selected, tapping the third sets the parent to 2.
                if (node.selectState3 == 0) {//当前是没有被选中的状态
                    node.selectState3 = 1;
                    boolean allSiblingsSelected = true;
                    if (parentNode != null) {

                        for (int i = 0; i < allDevs.size(); i++) {
                            n = allDevs.get(i);
                            if (n.getParentId().equals(parentNode.getNode().dwNodeId)) {
                                if (n.selectState3 == 0) {
                                    allSiblingsSelected = false;
                                    break;
                                }
                            }
                        }

                        if (allSiblingsSelected) {
                            parentNode.selectState3 = 2;
                        } else {
                            parentNode.selectState3 = 1;
                        }
                    }


                } else {//当前是选中状态，设置为未选中，并更新父节点状态
                    // Deselecting sets the parent to 0 only when no remaining child is at 1;
                    // otherwise the parent stays partly selected at 1.
                    node.selectState3 = 0;
                    boolean noSiblingSelected = true;
                    if (parentNode != null) {

                        for (int i = 0; i < allDevs.size(); i++) {
                            n = allDevs.get(i);
                            if (n.getParentId().equals(parentNode.getNode().dwNodeId)) {
                                if (n.selectState3 == 1) {
                                    noSiblingSelected = false;
                                }
                            }
                        }


                        if (noSiblingSelected) {
                            parentNode.selectState3 = 0;
                        } else {
                            parentNode.selectState3 = 1;
                        }

                    }
                }
            } else {
                // Tapping a DVR in state 0 or 1 marks it 2 and selects at most its first four
                // children in list order: with six children, the first four become 1 and the last
                // two keep their previous state. Tapping it in state 2 clears it and every child.
                if (node.selectState3 != 2) {//没有选中
                    node.selectState3 = 2;//当前设置为选中状态，子节点也设置为选中状态
                    int count = 0;
                    for (int i = 0; i < allDevs.size(); i++) {
                        n = allDevs.get(i);
                        if (n.getParentId().equals(node.getNode().dwNodeId)) {
                            if (count <= 3) {//最多选中4个
                                n.selectState3 = 1;
                            }
                            count++;
                        }
                    }

                } else {
                    node.selectState3 = 0;
                    for (int i = 0; i < allDevs.size(); i++) {
                        n = allDevs.get(i);
                        if (n.getParentId().equals(node.getNode().dwNodeId)) {
                            n.selectState3 = 0;
                        }
                    }
                }
            }

            // After any change, recounts the selected cameras in the full list and rewrites the
            // back label the same way hasSelectedChild does, then redraws so buttons and parent
            // rows show the new states.
            int sel = 0;
            for (int i = 0; i < allDevs.size(); i++) {
                n = allDevs.get(i);
                if (n.isCamera() && n.selectState3 == 1) {
                    sel++;
                }
            }

            if (sel != 0) {
                getBackText(ChannelListAdapter2.this).setText(getContext(ChannelListAdapter2.this).getText(R.string.play_s_s_back) + "(" + sel + ")");
            } else {
                getBackText(ChannelListAdapter2.this).setText(getContext(ChannelListAdapter2.this).getResources().getString(R.string.play_s_s_back));
            }
            notifyDataSetChanged();

        }
    }
}
