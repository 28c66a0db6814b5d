/*
 * Backs a device list that mixes recorders and their camera channels. Recorders show an online or
 * offline icon plus edit, settings, play and share buttons; cameras show a snapshot from the
 * bitmaps array, which is indexed by row position. setNodes sizes that array while keeping earlier
 * snapshots, and setBitmap fills single slots. Selection is stored in each node's selectState
 * across the application's full node list. For cameras, 1 means selected. For recorders, 0 means
 * none, 1 means some and 2 means all. The select listener keeps a recorder and its cameras in step
 * and writes the selected-camera count into the monitor label. That label must be set with
 * setMonitorLabel before any row is bound, because every bind rewrites it.
 */
package app.player.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Source.TDevNodeInfor;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraModifyDeviceActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraFgDevListManager;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayActivity;

import app.util.NodeUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述          ：设备通道列表适配器
 *
 */
public class        ChannelListAdapter extends BaseAdapter {

	/***********
	 * 变量定义 *
	 ***********/
	private Context 	context;

	// 上下文view机制
	private LayoutInflater				inflater;

	// 设备节点列表
	private List<HaiqoraPlayNode>		nodes;

	public static TDevNodeInfor		devNodeInfo;

	// 回调方法
	public	PlayNodeCallback			callback;

	// 是否可选择
	public boolean selectable = false;

	/**
	 * Written by updateSelectionState on every getView and by each select click, so it must be set
	 * before the list is shown or those calls throw NullPointerException.
	 */
	private TextView					monitorLabel;

	/**
	 * Reassigned on each getView, so it only refers to the last bound row.
	 */
	private ChannelViewHolder			holder = new ChannelViewHolder();

	public HaiqoraApplication					app;

	private List<Bitmap[]>				nodeList;

	private Drawable					disabledIcon, onlineIcon;
	/**
	 * Decoded once in the constructor and shown for camera rows whose snapshot slot is empty.
	 */
	private Bitmap						offlineBitmap;
	/**
	 * One snapshot per row index, in the same order as nodes. It is null until the first setNodes
	 * call, so setBitmap or binding a camera row before then throws.
	 */
	private Bitmap[]					bitmaps;

	public HaiqoraFgDevListManager				listManager;

	/**************
	 * 结构体定义 *
	 **************/
	public class ChannelViewHolder {
		/** 设备名称 */
		public TextView nameView;
		/** 快照图 */
		public ImageView imageView;
		/** 更改设备名称 */
		public Button editButton;
		/** 批量操作 */
		public Button selectButton;
		/** 录像机设置 */
		public ImageButton settingsButton;
		/** 播放 */
		public ImageButton playButton;
		/** 共享 */
		public ImageView shareButton;
	}

	/**
	 * Indexes past the array are ignored. The adapter is not notified, so the new image only shows
	 * the next time that row is bound.
	 */
	public void setBitmap(int i, Bitmap bitmap) {
		if (bitmaps.length > i)
			bitmaps[i] = bitmap;
	}

	/*************
	 * 接口方法 *
	 *************/

	/**
	 * 获取上下文
	 *
	 * @param adapter
	 *            适配器
	 * @return 上下文对象
	 */
	public static Context getContext(ChannelListAdapter adapter) {
		// The static accessors let the inner listener classes reach the adapter's private fields.
		return adapter.context;
	}

	/**
	 * 获取设备信息
	 * 
	 * @param adapter
	 *            适配器
	 * @return 获取列表的设备的信息
	 */
	public static List getNodesOf(ChannelListAdapter adapter) {
		return adapter.nodes;
	}

	/**
	 * 获取MonitorLabel
	 *
	 * @param adapter
	 *            适配器
	 * @return 批量操作UI
	 */
	public static TextView getMonitorLabelOf(ChannelListAdapter adapter) {
		return adapter.monitorLabel;
	}

	/*************
	 * 方法 *
	 *************/

	/*******************************************
	 * 方法描述：构造函数
	 * 
	 * @param context : 父窗口对象
	 * @param selectable : 是否可选择
	 * @param listManager : 对象列表管理
	 * @see
	 ****************************************/
	@SuppressLint("HandlerLeak")
	public ChannelListAdapter(Context context, boolean selectable,
			HaiqoraFgDevListManager listManager) {
		this.context=context;
		this.selectable = selectable;
		this.listManager = listManager;
		this.inflater = LayoutInflater.from(context);
		this.nodes = new ArrayList<HaiqoraPlayNode>();

		offlineBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.haiqora_no_conencted);

		disabledIcon = context.getResources().getDrawable(
				R.drawable.haiqora_list_equipment_dis);
		onlineIcon = context.getResources().getDrawable(
				R.drawable.haiqora_list_equipment);
		app = (HaiqoraApplication) context.getApplicationContext();
	}

	/*******************************************
	 * 方法描述：统计选中的摄像头并更新批量操作标题
	 * 
	 * @param node
	 *            : 设备信息
	 * @return : 录像机下是否有选中的摄像头
	 * @see
	 ****************************************/
	public boolean updateSelectionState(HaiqoraPlayNode node) {
		// Counts selected cameras across all the application's nodes, not just this adapter's
		// list. It counts children only when the given node is a recorder. Example: three cameras
		// selected anywhere, two of them under recorder R, gives the label "(3)" and returns true
		// for R.
		int count = 0, children = 0;
		List<HaiqoraPlayNode> nodes = ((HaiqoraApplication) context.getApplicationContext())
				.getAllNodes();
		for (int i = 0; i < nodes.size(); i++) {
			HaiqoraPlayNode n = nodes.get(i);
			if (n.isCamera() && n.selectState == 1) {
				count++;
				if (node.IsDvr()
						&& node.getNode().dwNodeId.equals(n.getNode().dwParentNodeId)) {
					children++;

				}
			}
		}
		// With no selected camera, the label shows the plain text with no count.
		if (count != 0)
			monitorLabel
					.setText(context.getText(R.string.help_s_monitor) + "("
							+ count + ")");
		else
			monitorLabel.setText(context.getResources().getString(
					R.string.help_s_monitor));
		return children > 0 ? true : false;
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

	/*******************************************
	 * 方法描述：获取适配器处理项
	 *
	 * @param position : 设备下标
	 * @param convertView : 复用的项视图
	 * @param parent : 父视图
	 * @return : View
	 * @see
	 ****************************************/
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Taken before the view is prepared; a position outside nodes throws here.
		HaiqoraPlayNode node = nodes.get(position);

		if (convertView == null) {
			holder = new ChannelViewHolder();
			convertView = inflater.inflate(
					R.layout.nordl0429_item_channel_list, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.id__show_name);
			holder.selectButton = (Button) convertView
					.findViewById(R.id.id__item_select);
			holder.editButton = (Button) convertView
					.findViewById(R.id.id__item_edit);
			holder.settingsButton = (ImageButton) convertView
					.findViewById(R.id.id__item_set);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id__item_img);
			holder.playButton = (ImageButton) convertView
					.findViewById(R.id.id__item_play);
			holder.shareButton = (ImageView) convertView
					.findViewById(R.id.id__share);
			// 连接ID,并换取适配对象项
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}
		bindView(node, holder.nameView, holder.imageView, holder.selectButton,
				holder.editButton, position);

		holder.playButton.setOnClickListener(new PlayClickListener(node));

		holder.shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		holder.selectButton.setOnClickListener(new SelectClickListener(node));
		// Visible for every camera, for any node with isExanble set, or for a recorder that has at
		// least one selected camera. Calling updateSelectionState here also refreshes the label on
		// every bind.
		holder.selectButton.setVisibility((updateSelectionState(node)
				|| node.isExanble || node.isCamera()) ? View.VISIBLE
				: View.GONE);

		// Camera rows hide the recorder-only buttons. Recorder rows show them again and attach
		// fresh listeners, which matters when a recycled row last showed a camera.
		if (!node.IsDvr()) {
			// 如果是摄像头不显示
			holder.editButton.setVisibility(View.GONE);
			holder.settingsButton.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
			holder.shareButton.setVisibility(View.GONE);
		} else {
			// 录像机显示
			holder.editButton.setVisibility(View.VISIBLE);
			holder.editButton.setOnClickListener(new ModifyClickListener(node));

			holder.settingsButton.setVisibility(View.VISIBLE);
			holder.settingsButton
					.setOnClickListener(new DvrSetClickListener(node));

			holder.playButton.setVisibility(View.VISIBLE);
			holder.shareButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/***************************************
	 * 方法描述：设置批量选择标题对象
	 * 
	 * @param monitorLabel
	 *            : 批量选择标题
	 * @return ： void
	 * @see
	 ****************************************/
	public void setMonitorLabel(TextView monitorLabel) {
		this.monitorLabel = monitorLabel;
	}

	/*******************************************
	 * 方法描述：获取批量选择标题对象
	 * 
	 * @return ： TextView
	 * @see
	 ****************************************/
	public TextView getMonitorLabel() {
		return monitorLabel;
	}

	/*******************************************
	 * 方法描述：获取当前节点列表
	 * 
	 * @return ： List<HaiqoraPlayNode>
	 * @see
	 ****************************************/
	public List<HaiqoraPlayNode> getNodeList() {
		return nodes;
	}

	/*******************************************
	 * 方法描述：插入节点数据
	 * 
	 * @param nodes 设备列表
	 * @param count 设备个数
	 * @return ： void
	 * @see
	 ****************************************/
	public void setNodes(List<HaiqoraPlayNode> nodes, int count) {
		// Keeps the list reference and rebuilds the snapshot array at length count. Old entries
		// are kept up to the shorter of the two lengths, and new slots start empty. Example: 4 old
		// snapshots with count 6 keeps all 4 plus 2 empty slots; with count 2 it keeps the first
		// 2. Camera rows at an index of count or more get no image set at all.
		this.nodes= nodes;
		// The first call starts with an array of empty slots, so the copy loop below finds nothing
		// to keep.
		if (bitmaps == null)
			bitmaps = new Bitmap[count];
		Bitmap[] temp = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			// Stops once the old array has been fully copied when the new count is larger.
			if (i == bitmaps.length)
				break;
			if (bitmaps[i] != null)
				temp[i] = bitmaps[i];
		}
		bitmaps = temp.clone();
		this.notifyDataSetChanged();
	}

	/*******************************************
	 * 方法描述：绑定项视图
	 *
	 * @param node
	 *            设备信息
	 * @param nameView
	 *            设备名称
	 * @param imageView
	 *            设备图标或快照
	 * @param selectButton
	 *            选择设备按钮
	 * @param editButton
	 *            更改名称按钮
	 * @param index
	 *            设备下标
	 * @return ： void
	 * @see
	 ****************************************/
	public void bindView(final HaiqoraPlayNode node, TextView nameView,
			ImageView imageView, Button selectButton, Button editButton,
			int index) {
		// 设备名称
		nameView.setText("" + node.getName());
		// 设备图标
		if (node.IsDvr()) {
			// For a recorder, 1 (some cameras) shows the radio style, 0 shows an empty box and 2
			// shows a checked box. Any other value leaves the background as it was.
			if (node.selectState == 1)
				selectButton
						.setBackgroundResource(R.drawable.haiqora_list_rabiobox_btn_sel);
			else if (node.selectState == 0)
				selectButton
						.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn);
			else if (node.selectState == 2) {
				selectButton
						.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn_sel);
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (node.isOnline()) {
				imageView.setImageDrawable(onlineIcon);
			} else {
				imageView.setImageDrawable(disabledIcon);
			}
		} else {
			// A camera's box is checked only for state 1; every other value shows it empty.
			if (node.selectState == 1)
				selectButton
						.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn_sel);
			else
				selectButton
						.setBackgroundResource(R.drawable.haiqora_list_checkbox_btn);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// If the index has no slot, the image view is left untouched and may still show what a
			// recycled row held.
			if (bitmaps.length > index)
				if (bitmaps[index] != null)
					imageView.setImageBitmap(bitmaps[index]);
				else
					imageView.setImageBitmap(offlineBitmap);
		}
	}

	/***************************************
	 * 方法描述：选择按钮点击事件
	 * @see
	 ****************************************/
	public class SelectClickListener implements View.OnClickListener {
		public HaiqoraPlayNode node;

		public SelectClickListener(HaiqoraPlayNode node) {
			this.node = node;
		}

		@Override
		public void onClick(View v) {
			// Selection is updated over the application's full node list so that cameras missing
			// from this adapter's rows still change.
			List<HaiqoraPlayNode> list = ((HaiqoraApplication) getContext(ChannelListAdapter.this)
					.getApplicationContext()).getAllNodes();
			// The parent is looked up only among this adapter's nodes. If the recorder is not
			// listed, parent is null and only the camera's own state changes.
			HaiqoraPlayNode parent = NodeUtils.findNodeById(
					node.getNode().dwParentNodeId, getNodesOf(ChannelListAdapter.this));
			if (node.isCamera()) {
				if (node.selectState == 0) {
					// 改变摄像机的状态
					node.selectState = 1;
					if (parent != null) {
						// 检查兄弟节点中是否有没选择的节点
						boolean is_parent_all_selected = true;
						// This sibling scan includes the camera just set to 1. The parent becomes
						// 2 only when no child of that recorder is still 0. Example: with 3
						// cameras and 2 already selected, selecting the third sets the recorder to
						// 2.
						for (int i = 0; i < list.size(); i++) {
							HaiqoraPlayNode n = list.get(i);
							if (n.getParentId().equals(parent.getNode().dwNodeId)
									&& n.selectState == 0) {
								is_parent_all_selected = false;
								break;
							}
						}
						if (is_parent_all_selected)
							parent.selectState = 2;
						else
							parent.selectState = 1;
					}
				} else {
					// On deselect, the recorder drops to 0 only if none of its cameras is still 1;
					// otherwise it becomes 1 (partial).
					node.selectState = 0;
					if (parent != null) {
						boolean isAllUnSelect = true;
						for (int i = 0; i < list.size(); i++) {
							HaiqoraPlayNode n = list.get(i);
							if (n.getParentId().equals(parent.getNode().dwNodeId)
									&& n.selectState == 1) {
								isAllUnSelect = false;
							}
						}
						if (isAllUnSelect)
							parent.selectState = 0;
						else
							parent.selectState = 1;
					}
				}
			} else {
				// A recorder in state 0 or 1 becomes 2 and selects every child; a recorder already
				// at 2 clears itself and every child. So clicking a partial recorder selects all
				// of its cameras.
				if (node.selectState != 2) {
					// 改变父节点状态
					node.selectState = 2;
					// 改变子节点状态
					for (int i = 0; i < list.size(); i++) {
						HaiqoraPlayNode n = list.get(i);
						if (n.getParentId().equals(node.getNode().dwNodeId)) {
							n.selectState = 1;
						}
					}
				} else {
					// 改变父节点的状态
					node.selectState = 0;
					// 改变子节点的状态
					for (int i = 0; i < list.size(); i++) {
						HaiqoraPlayNode n = list.get(i);
						if (n.getParentId().equals(node.getNode().dwNodeId)) {
							n.selectState = 0;
						}
					}
				}
			}
			// 记录选中摄像头的个数
			int total = 0;
			// Counts the same way as updateSelectionState, so the label matches what the next bind
			// writes.
			for (int i = 0; i < list.size(); i++) {
				HaiqoraPlayNode n = list.get(i);
				if (n.isCamera() && n.selectState == 1)
					total++;
			}
			if (total != 0)
				getMonitorLabelOf(ChannelListAdapter.this).setText(
						getContext(ChannelListAdapter.this).getText(
								R.string.help_s_monitor)
								+ "(" + total + ")");
			else
				getMonitorLabelOf(ChannelListAdapter.this).setText(
						getContext(ChannelListAdapter.this).getResources().getString(
								R.string.help_s_monitor));
			// The redraw re-binds every row, so select boxes and button visibility follow the new
			// states.
			notifyDataSetChanged();
		}
	}

	/*******************************************
	 * 方法描述：更改设备名称
	 * @see
	 ****************************************/
	public class ModifyClickListener implements View.OnClickListener {
		public HaiqoraPlayNode node;

		public ModifyClickListener(HaiqoraPlayNode node) {
			this.node = node;
		}

		@Override
		public void onClick(View v) {
			String s = "chnum" + node.getDev_ch_num();
			HaiqoraModifyDeviceActivity.startModifyDevice(getContext(ChannelListAdapter.this),
					node);
		}
	}

	/*******************************************
	 * 方法描述：硬盘录像机设置
	 * @see
	 ****************************************/
	public class DvrSetClickListener implements View.OnClickListener {
		public HaiqoraPlayNode node;

		public DvrSetClickListener(HaiqoraPlayNode node) {
			this.node = node;
		}

		@Override
		public void onClick(View v) {
			HaiqoraDvrSetActivity.startWithNode(getContext(ChannelListAdapter.this), node);
		}
	}

	/********************************************
	 *  播放录像机下的所有摄像头
	 */
	public class PlayClickListener implements View.OnClickListener {
		public HaiqoraPlayNode node;

		public PlayClickListener(HaiqoraPlayNode node) {
			this.node = node;
		}

		@Override
		public void onClick(View v) {
			// Collects every camera whose parent id is this recorder's node id, in the order of
			// the application's node list. If there are none, no screen opens.
			final List<HaiqoraPlayNode> list = ((HaiqoraApplication) getContext(ChannelListAdapter.this)
					.getApplicationContext()).getAllNodes();
			ArrayList<HaiqoraPlayNode> nodeList = new ArrayList<HaiqoraPlayNode>();
			for (int i = 0; i < list.size(); i++) {
				HaiqoraPlayNode n = list.get(i);
				if (n.isCamera()
						&& n.getParentId().equals(node.getNode().dwNodeId)) {
					nodeList.add(n);
				}
			}
			if (nodeList.size() > 0) {
				HaiqoraPlayActivity.start(getContext(ChannelListAdapter.this),
						nodeList);
			}
		}
	}
}
