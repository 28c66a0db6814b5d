/*
 * Turns a ListView into a pull-to-refresh list with a header that sits hidden above the first row.
 * The header is inflated and measured once, then hidden by setting its top padding to minus its
 * own height. While the first visible position is 0, onTouchEvent moves through the states DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and the header's padding follows one third
 * of the finger's travel. updateHeader redraws the arrow, progress bar and tip text for the
 * current state. A release in RELEASE_TO_REFRESH calls the listener, and the caller must then call
 * onRefreshComplete to return to DONE and hide the header again.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;

import java.util.Date;

/**
 * The view registers itself as its own scroll listener so that onScroll can keep isAtTop up to
 * date for the touch handling.
 */
public class HaiqoraPullListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * The four state constants are the values held in state; updateHeader and onTouchEvent switch
	 * on them.
	 */
	private static final int STATE_RELEASE_TO_REFRESH = 0;

	private static final int STATE_PULL_TO_REFRESH = 1;

	private static final int STATE_REFRESHING = 2;

	private static final int STATE_DONE = 3;

	// 包裹 header 的容器
	private LinearLayout headerView;

	// 上次刷新时间文本
	private TextView lastUpdatedText;

	private TextView tipsText;

	private ImageView arrowImage;// 小箭头

	private ProgressBar progressBar;

	// 下拉头高度
	private int headerHeight;

	// 当前下拉状态
	private int state;

	private boolean isAtTop;// 列表是否已经滑动到顶部了


	/**
	 * Set when the pull crosses into RELEASE_TO_REFRESH, so that going back to PULL_TO_REFRESH
	 * plays the down-flip on the arrow instead of just resetting it.
	 */
	private boolean needsFlip;// 值为true的话，箭头需要翻转回向下

	private LayoutInflater inflater;

	// 箭头向上翻转的动画
	private RotateAnimation flipUpAnimation;

	// 箭头向下翻转的动画
	private RotateAnimation flipDownAnimation;

	/**
	 * The start point of the current drag; all pull distances are measured as y minus this value.
	 */
	private int touchStartY; // 按下屏幕时先记录纵坐标，在移动中需要这个对比的值

	/**
	 * Stays true from the first touch seen at the top until ACTION_UP, which keeps touchStartY
	 * fixed for the whole gesture.
	 */
	private boolean isDragging;// 正在移动的标志，为true的话，就会进入下拉或上滑，将state改变，这个值是在用户按着屏幕并且没有释放前都为true

	private static final int STATE_IDLE = 4;

	private OnRefreshListener2 refreshListener;

	public HaiqoraPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HaiqoraPullListView(Context context) {
		super(context);
		init(context);
	}

	public Context context;

	private void init(Context context) {
		// 设置缓存背景色为透明
		setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
		this.context = context;
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.nordl0429_lv_header, null);

		tipsText = (TextView) headerView.findViewById(R.id.id__lvHeaderTipsTv);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.id__lvHeaderLastUpdatedTv);

		arrowImage = (ImageView) headerView.findViewById(R.id.id__lvHeaderArrowIv);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.id__lvHeaderProgressBar);

		// The header has not been laid out yet, so getHeight would return 0; measuring it by hand
		// gives the height needed to hide it.
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();

		// A negative top padding equal to the header height pushes all of its content above the
		// list's top edge.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);

		headerView.invalidate();

		//设置ListView头部控件
		addHeaderView(headerView, null, false);
		//用来设置监听ListView的滚动状态的变化，所以本类需要实现
		//AbsListView.OnScrollListener接口
		setOnScrollListener(this);

		// fillAfter keeps the arrow at -180 degrees after the up-flip, so it stays pointing up
		// until flipDownAnimation or clearAnimation resets it.
		flipUpAnimation = new RotateAnimation(0, -180,    //旋转角度：0->-180度
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, //X方向轴心为自身宽度的中点
				RotateAnimation.RELATIVE_TO_SELF, 0.5f); //Y方向轴心为自身高度的中点
		flipUpAnimation.setInterpolator(new LinearInterpolator());	//当前线性变化
		flipUpAnimation.setDuration(250);	//动画时长
		flipUpAnimation.setFillAfter(true);	//当动画结束后，View将保留动画最后时的状态

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// isAtTop stays false until onScroll reports position 0 or a refresh listener is set, so a
		// pull does nothing before then.
		state = STATE_DONE;// 下滑回原样
		isAtTop = false;
	}

	/**
	 * 测量头部视图，以便取得其高度
	 */
	private void measureHeader(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// Width is measured against a zero-size UNSPECIFIED parent spec, and only the measured
		// height is used afterwards.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height = params.height;
		int childHeightSpec;
		// A fixed positive height is measured EXACTLY; WRAP_CONTENT or MATCH_PARENT (negative
		// values) are measured UNSPECIFIED, so the header reports its natural height.
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}


	/**
	 * Only changes views for the current state; callers must assign state first. The caller sets
	 * header padding for the pull states, and this method sets it only for REFRESHING and DONE.
	 */
	private void updateHeader() {
		switch (state) {
			case STATE_RELEASE_TO_REFRESH://释放时，箭头方向上翻，提示语变更为松开立即刷新
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipsText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);

				arrowImage.clearAnimation(); //清除ANIMATION动画
				arrowImage.startAnimation(flipUpAnimation);	//向指定方向旋转180度

				this.tipsText.setText(context.getString(R.string.smooth_s_fresh));
				break;
			case STATE_PULL_TO_REFRESH://普通状态
				progressBar.setVisibility(View.GONE);
				tipsText.setVisibility(View.VISIBLE);
				lastUpdatedText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);// 可见
				// 是由RELEASE_To_REFRESH状态转变来
				if (needsFlip) {
					needsFlip = false;
					//状态置否，动画清否，恢复RotateAnimation 180度,即箭头方向向下
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipDownAnimation);
					tipsText.setText(context.getString(R.string.pull_down_s_fresh));
				} else {// 普通下拉状态
					tipsText.setText(context.getString(R.string.pull_down_s_fresh));
				}
				break;
			case STATE_REFRESHING:// 刷新中
				// Zero padding shows the whole header in place while the refresh runs.
				headerView.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				tipsText.setText(context.getString(R.string.freshings_));
				lastUpdatedText.setVisibility(View.VISIBLE);

				break;
			case STATE_DONE://下滑回原样
				// Hides the header again and resets the arrow image that earlier animations
				// rotated.
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.haiqora_arrow);
				tipsText.setText(context.getString(R.string.pull_down_s_fresh));
				lastUpdatedText.setVisibility(View.VISIBLE);
				break;
		}
	}


	/*
	* updateHeader方法会根据state来作不同的UI样式。如果是STATE_RELEASE_TO_REFRESH，就将箭头的方向改变，标题改为“释放刷新”（放手刷新）；
	* 如果是STATE_PULL_TO_REFRESH，则复原小箭头的方向，标题改回来；如果是STATE_REFRESHING，则隐藏箭头，显示进度条，标题改为“正在刷新...”
	* （刷新进行中）；而STATE_DONE是初始状态。
	* */

	/**
	 * 当前刷新成功后，调用这个方法，恢复原样
	 */
	public void onRefreshComplete() {
		state = STATE_DONE;
		// The time shown is the moment of completion, formatted in the device locale.
		lastUpdatedText.setText(context.getString(R.string.last_freshs_) + new Date().toLocaleString());//更新上次刷新时间
		updateHeader();
	}

	/**
	 * 是Adapter 绑定LisView的方法
	 */
	public void setAdapter(BaseAdapter adapter) {
		//当有视图适配器加载时，需要加载上次刷新时间的内容
		lastUpdatedText.setText(context.getString(R.string.last_freshs_) + new Date().toLocaleString()); // 当Adpater被绑定时,显示时间
		// Only calls whose argument has the static type BaseAdapter reach this overload and set
		// the time text.
		super.setAdapter(adapter);
	}

	/**
	 * 记录列表是否滑动到顶部
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Position 0 is the header itself, so this is true whenever the header row, even hidden,
		// is at the top of the list.
		if (firstVisibleItem == 0) {
			isAtTop = true;
		} else {
			isAtTop = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the list is not at the top, touches other than the release go straight to normal
		// ListView scrolling.
		if (isAtTop || event.getAction() == MotionEvent.ACTION_UP) {
			// The Y coordinate is relative to this view, so the distance stays correct while the
			// list content moves.
			int y = (int) event.getY();	//返回触摸点相对于View左上角的Y坐标
			switch (event.getAction()) {
				// Records the start only if no drag is in progress, so a later DOWN cannot move
				// the start point in the middle of a drag.
				case MotionEvent.ACTION_DOWN:
					if (!isDragging) {//目前操作没有移动
						isDragging = true;
						touchStartY = y;//向下为+
					}
					break;
				case MotionEvent.ACTION_UP:
					// A release during REFRESHING leaves the header shown; only the drag flags
					// below are reset.
					if (state != STATE_REFRESHING && state != STATE_IDLE) {
						//下拉距离不足，恢复原样
						if (state == STATE_PULL_TO_REFRESH) {
							state = STATE_DONE;
							updateHeader();
						}
						//若手势滑动距离超过阈值，则认为是刷新操作，故变更状态
						if (state == STATE_RELEASE_TO_REFRESH) {
							state = STATE_REFRESHING;
							updateHeader();
							notifyRefresh();
						}
					}
					isDragging = false;
					needsFlip = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// A MOVE can arrive without a DOWN at the top, for example when the list
					// reaches the top in mid-gesture, so the first such move becomes the start
					// point.
					if (!isDragging) {
						isDragging = true;
						touchStartY = y;
					}
					if (state != STATE_REFRESHING && isDragging && state != STATE_IDLE) {
						//手势展开后，恢复正常模式的条件
						if (state == STATE_RELEASE_TO_REFRESH) {
							// Keeps the list pinned to the header row while the pull is being
							// adjusted.
							setSelection(0);	//滚动到ListView头部

							int step = (y - touchStartY) / 3;	//设置滚动步频
							// Moving back up below the threshold but still below the start returns
							// to PULL_TO_REFRESH; moving above the start point cancels to DONE.
							if (step < headerHeight && y - touchStartY > 0) {
								state = STATE_PULL_TO_REFRESH;
								updateHeader();
							} else if (y - touchStartY <= 0) {//若没有移动
								state = STATE_DONE;
								updateHeader();
							}
						}//手势下拉后，恢复正常模式的条件
						if (state == STATE_PULL_TO_REFRESH) {
							setSelection(0);

							int step = (y - touchStartY) / 3;
							// The threshold is three times the header height: with headerHeight
							// 60, a travel of 180 gives step 60 and switches to
							// RELEASE_TO_REFRESH.
							if (step >= headerHeight) {
								state = STATE_RELEASE_TO_REFRESH;
								needsFlip = true;
								updateHeader();
							} else if (y - touchStartY <= 0) {
								state = STATE_DONE;
								updateHeader();
							}
						}

						// Any downward travel from DONE starts a pull. On the same event, the
						// padding update below then shows the header.
						if (state == STATE_DONE && y - touchStartY > 0) {
							state = STATE_PULL_TO_REFRESH;
							updateHeader();
						}

						if (state == STATE_PULL_TO_REFRESH) {
							// With headerHeight 60 and travel 90, the padding is -60 + 30 = -30,
							// so half of the header is visible.
							headerView.setPadding(0, -1 * headerHeight + (y - touchStartY) / 3, 0, 0);
						}

						if (state == STATE_RELEASE_TO_REFRESH) {
							//头部跟随滑动偏移量
							headerView.setPadding(0, (y - touchStartY) / 3 - headerHeight, 0, 0);
						}
					}
					break;
			}

		}
		// Every event also reaches ListView, so normal scrolling still works during and after a
		// pull.
		return super.onTouchEvent(event);
	}


	/**
	 * 通知监听器进行刷新
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 设置监听器
	 */
	public void setonRefreshListener(OnRefreshListener2 onRefreshListener) {
		this.refreshListener = onRefreshListener;
		// Marks the list as at the top so that a pull works before the first scroll callback
		// arrives.
		isAtTop = true;
	}

	/**
	 * 刷新监听接口
	 */
	public interface OnRefreshListener2 {
		// 当刷新时被调用
		void onRefresh();
	}
}
