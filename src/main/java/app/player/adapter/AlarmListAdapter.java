/*
 * Shows alarm messages as list rows, each with a device-name prefix, an alarm-type prefix, a time,
 * an optional thumbnail and a "new" badge shown only for unread messages. The thumbnail, the badge
 * and the play icon all get an AlarmClickListener, and a click follows one path. It marks the
 * message at that position in the application's message list as read and saves that list to an XML
 * file. It then makes that list the adapter's list and opens the play screen for the camera node
 * whose device id equals the message id. The application object, the current list and the most
 * recent view holder are kept in fields that the inner listener reads back through static
 * accessors.
 */
package app.player.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayActivity;

import app.player.base.core.AlarmStorage;
import app.player.base.core.AppPaths;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

	/*******************************************
	 * 变量定义
	 *******************************************/
	private List<HaiqoraMessageInfo>	alarmList;
	private LayoutInflater				inflater;
	private HaiqoraApplication					app;
	public Activity								activity;
	private String								title;
	/**
	 * Holds only the holder of the row most recently bound by getView, not one per row; each row
	 * keeps its own holder in its view tag.
	 */
	public AlarmViewHolder						viewHolder;
	/**
	 * Read once in the constructor and put in front of the device name and the message text in
	 * every row.
	 */
	public String								nameLabel, typeLabel;

	/*******************************************
	 * 定义结构体
	 *******************************************/
	public class AlarmViewHolder {
		public FrameLayout	layout;
		public TextView		nameView;
		public ImageView		playIcon;
		public TextView		timeView;
		public ImageView		newIcon;
		public TextView		messageView;
		public ImageButton	picButton;
	}

	/*******************************************
	 * 方法描述：构造函数
	 * 
	 * @param context : 父窗口对象
	 ****************************************/
	public AlarmListAdapter(Activity context) {
		this.inflater = LayoutInflater.from(context);
		alarmList = new ArrayList<HaiqoraMessageInfo>();
		this.activity = context;
		// The cast requires the application object to be a HaiqoraApplication; any other type
		// throws ClassCastException when the adapter is built.
		app = (HaiqoraApplication) context.getApplicationContext();
		nameLabel = context.getString(R.string.modify_s_device_name);
		typeLabel = context.getString(R.string.alarm_s_type);
	}

	/*******************************************
	 * 方法描述：获取当前告警对象
	 * 
	 * @return : List<HaiqoraMessageInfo>
	 * @see
	 ****************************************/
	public List<HaiqoraMessageInfo> getAlarms() {
		return alarmList;
	}

	/**
	 * Stores the given list itself, so later edits to it show up on the next redraw; passing null
	 * makes getCount throw.
	 */
	public void setAlarms(List<HaiqoraMessageInfo> list) {
		this.alarmList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alarmList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the message; code that needs the message must use
		// getAlarms().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new AlarmViewHolder();
			convertView = inflater
					.inflate(R.layout.nordl0429_layout_alarm_event_item, null);
			viewHolder.layout = (FrameLayout) convertView
					.findViewById(R.id.id__layout_view);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.id__show_name);
			viewHolder.playIcon = (ImageView) convertView
					.findViewById(R.id.id__item_play);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.id__show_time);
			viewHolder.newIcon = (ImageView) convertView
					.findViewById(R.id.id__item_new);
			viewHolder.messageView = (TextView) convertView
					.findViewById(R.id.id__tv_message);
			viewHolder.picButton = (ImageButton) convertView
					.findViewById(R.id.id__btn_showpic);
			// 连接ID
			convertView.setTag(viewHolder);
		} else {
			// A recycled row brings its holder back from the tag set when it was first inflated.
			viewHolder = (AlarmViewHolder) convertView.getTag();
		}

		// 获取item
		final HaiqoraMessageInfo msg = alarmList.get(position);

		// Every branch sets visibility, so a recycled row never keeps the previous row's thumbnail
		// button. Glide shows the placeholder while the image loads and the error drawable if it
		// fails.
		if (!TextUtils.isEmpty(msg.getAlarm_small_image())) {
			viewHolder.picButton.setVisibility(View.VISIBLE);
			// onClick reads neither isPlay nor isPicture, so the thumbnail, badge and play
			// listeners all behave the same way.
			viewHolder.picButton.setOnClickListener(new AlarmClickListener(
					position, msg.getId(), false, true));

			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.device_list_no_pic)
					.error(R.drawable.haiqora_show_image);
			Glide.with(activity)
					.load(msg.getAlarm_small_image())
					.apply(options)
					.into(viewHolder.picButton);

		} else {
			viewHolder.picButton.setVisibility(View.GONE);
		}

		// The badge and its listener exist only for unread messages; once a click marks the
		// message read, the redraw hides the badge.
		if (msg.isNew()) {
			viewHolder.newIcon.setVisibility(View.VISIBLE);
			viewHolder.newIcon.setOnClickListener(
					new AlarmClickListener(position, msg.getId(), false, false) );
		} else {
			viewHolder.newIcon.setVisibility(View.GONE);
		}
		viewHolder.playIcon.setOnClickListener(
			new AlarmClickListener(position, msg.getId(), true, false)
		);
		viewHolder.nameView.setText(nameLabel + msg.getName());
		viewHolder.messageView.setText(typeLabel + msg.getMessage());

		viewHolder.timeView.setText(msg.getTime());
		return convertView;
	}

	/*******************************************
	 * 方法描述：告警项点击事件，标记已读并跳转到对应设备的播放界面
	 ****************************************/
	public class AlarmClickListener implements View.OnClickListener {
		public boolean		isPlay;
		public int			position;
		public String		messageId;
		public boolean 	isPicture;

		public AlarmClickListener(int position, String id, boolean isPlay, boolean is_picture) {
			this.isPlay = isPlay;
			this.isPicture = is_picture;
			this.position = position;
			this.messageId = id;
		}

		@Override
		public void onClick(View v) {
			HaiqoraApplication app = getApplication(AlarmListAdapter.this);
			// The position indexes the application's message list, not the adapter's list. The two
			// must line up in order for the clicked row's message to be the one marked read.
			HaiqoraMessageInfo msg = app.getMessages().get(position);
			msg.setNew(false);
			// The assignment inside the argument also sets the shared AppPaths.alarmListPath to a
			// file under the package's data folder before the list is written there.
			AlarmStorage.save(AppPaths.alarmListPath = "//data//data//"+activity.getPackageName()+ "//AlarmList.xml", app.getMessages());
			// After this call the adapter's list is the application's list, and the rows redraw
			// without the badge.
			setAlarms(app.getMessages());
			List<HaiqoraPlayNode> cameraNodes = getApplication(AlarmListAdapter.this).getCameraNodes();

			// Because setAlarms has just swapped in the application's list, this reads the same
			// message as above. Its id is then matched against each camera's sDevId.
			String deviceId = ((HaiqoraMessageInfo) getAlarmsOf(AlarmListAdapter.this).get(position))
					.getId();
			//跳转到播放界面
			for (int i = 0; i < cameraNodes.size(); i++) {
				HaiqoraPlayNode node = cameraNodes.get(i);
				if (deviceId.equals(node.node.sDevId)) {
					ArrayList<HaiqoraPlayNode> mNodes = new ArrayList<HaiqoraPlayNode>();
					mNodes.add(node);
					HaiqoraPlayActivity.startForResult(activity, mNodes);
					break;
				}
			}
		}
	}

	public static HaiqoraApplication getApplication(AlarmListAdapter adapter) {
		return adapter.app;
	}

	/**
	 * Returns a raw List, which is why the caller has to cast the element.
	 */
	public static List getAlarmsOf(AlarmListAdapter adapter) {
		return adapter.alarmList;
	}
}
