/*
 * Drives a camera control bar in which each of four radio buttons opens its own popup panel above
 * the play layout. Buttons in a panel send numbered commands to the play layout. All except the
 * center button then send a (0, 0) command one second later. Only one popup is open at a time,
 * because showing a new one first dismisses the old one. Closing any popup clears the radio
 * selection and resets pendingMode.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.belmero.yuzhiconnect.R;

/**
 * ptz控制面板
 */
public class PtzPopupController implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, PopupWindow.OnDismissListener {

	public RadioGroup radioGroup;
	public PopupWindow popupWindow;
	public Context context;
	/**
	 * Set back to 0 each time a popup is dismissed.
	 */
	public int pendingMode = 0;
	public HaiqoraPlayLayout playLayout;

	public RadioButton controlButton;
	public RadioButton apertureButton;
	public RadioButton focalLengthButton;
	public RadioButton focusButton;

	public PtzPopupController(Context context, RadioGroup radioGroup, HaiqoraPlayLayout playLayout) {
		this.context = context;
		this.radioGroup = radioGroup;
		// The registered checked-change callback does nothing. Panels open from the click
		// listeners below, so clicking an already checked button still opens its panel again.
		this.radioGroup.setOnCheckedChangeListener(this);
		this.playLayout = playLayout;
		this.focalLengthButton = (RadioButton) radioGroup.findViewById(R.id.id_ptz_focal_length);
		this.apertureButton = (RadioButton) radioGroup.findViewById(R.id.id_ptz_aperture);
		this.focusButton = (RadioButton) radioGroup.findViewById(R.id.id_ptz_focus);
		this.controlButton = (RadioButton) radioGroup.findViewById(R.id.id_ptz_control);

		focalLengthButton.setOnClickListener(this);
		apertureButton.setOnClickListener(this);
		controlButton.setOnClickListener(this);
		focusButton.setOnClickListener(this);

	}

	public void resetRadioGroup() {
		radioGroup.clearCheck();
	}

	public void dismissPopup() {
		if ((popupWindow != null) && (popupWindow.isShowing())) {
			popupWindow.dismiss();
		}
	}

	public void showPopup(View view) {
		// Closing the previous popup triggers onDismiss, which clears the radio group's checked
		// state.
		dismissPopup();
		int size_120 = (int) context.getResources().getDimension(R.dimen.size_dimen_size_120);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// A non-null background lets touches outside the popup dismiss it on older platform
		// versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] playLayoutLocalPoints = new int[2];
		playLayout.getLocationOnScreen(playLayoutLocalPoints);
		// With TOP gravity, y is measured from the top of the screen. The panel's top edge is
		// placed one dimension unit above the layout's bottom. For example, a top of 200, a height
		// of 600 and a dimension of 240 px give y = 560.
		popupWindow.showAtLocation(playLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, playLayoutLocalPoints[1] + playLayout.getHeight() - size_120);
		popupWindow.setOnDismissListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
	

	/**
	 * An inner (non-static) class, so it reads the controller's current playLayout on every click.
	 */
	public class PtzCommandListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (playLayout == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.id_ptz_pop_focal_length_add: // 焦距加
				playLayout.sendPtzCommand(6, 3);
				break;
			case R.id.id_ptz_pop_focal_length_subtract: // 焦距减
				playLayout.sendPtzCommand(5, 3);
				break;
			case R.id.id_ptz_pop_focus_add: // 焦点加
				playLayout.sendPtzCommand(7, 3);
				break;
			case R.id.id_ptz_pop_focus_subtract: // 焦点减
				playLayout.sendPtzCommand(8, 3);
				break;
			case R.id.id_ptz_pop_aperture_add: // 光圈加
				playLayout.sendPtzCommand(13, 3);
				break;
			case R.id.id_ptz_pop_aperture_subtract: // 光圈减
				playLayout.sendPtzCommand(14, 3);
				break;
			case R.id.id_ptz_up: // 云台控制__向上转
				playLayout.sendPtzCommand(9, 3);
				break;
			case R.id.id_ptz_down: // 云台控制__向下转
				playLayout.sendPtzCommand(10, 3);
				break;
			case R.id.id_ptz_left: // 云台控制__向左转
				playLayout.sendPtzCommand(11, 3);
				break;
			case R.id.id_ptz_right: // 云台控制__向右转
				playLayout.sendPtzCommand(12, 3);
				break;
			// Returns early, so the center button skips the delayed stop command that every other
			// case schedules.
			case R.id.id_ptz_center: // 云台控制__居中，不发送停止命令
				playLayout.sendPtzCommand(102, 3);
				return;
			// An unrecognized id sends no command but still schedules the delayed (0, 0) command.
			default:
				break;
			}

			// The Handler is bound to the calling thread's looper, here the UI thread. Each click
			// schedules its own (0, 0) command, so rapid clicks queue several.
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					playLayout.sendPtzCommand(0, 0);
				}
			};
			handler.postDelayed(runnable, 1000);
		}
	}

	@Override
	public void onDismiss() {
		// Clearing the check means no mode button stays highlighted once its panel closes.
		radioGroup.clearCheck();
		pendingMode = 0;
	}

	@Override
	public void onClick(View v) {
		// Each click creates a fresh listener and inflates a fresh panel, so no panel view is
		// reused between openings.
		PtzCommandListener listener = new PtzCommandListener();
		View view = null;
		switch (v.getId()) {
		case R.id.id_ptz_focal_length:
			view = LayoutInflater.from(context).inflate(R.layout.nordl0429_ptz_pop_focal_length_frame, null);
			view.findViewById(R.id.id_ptz_pop_focal_length_add).setOnClickListener(listener);
			view.findViewById(R.id.id_ptz_pop_focal_length_subtract).setOnClickListener(listener);
			break;
		case R.id.id_ptz_aperture:
			view = LayoutInflater.from(context).inflate(R.layout.nordl0429_ptz_pop_aperture_frame, null);
			view.findViewById(R.id.id_ptz_pop_aperture_add).setOnClickListener(listener);
			view.findViewById(R.id.id_ptz_pop_aperture_subtract).setOnClickListener(listener);
			break;
		case R.id.id_ptz_focus:
			view = LayoutInflater.from(context).inflate(R.layout.nordl0429_ptz_pop_focus_frame, null);
			view.findViewById(R.id.id_ptz_pop_focus_add).setOnClickListener(listener);
			view.findViewById(R.id.id_ptz_pop_focus_subtract).setOnClickListener(listener);
			break;
		case R.id.id_ptz_control:
			view = LayoutInflater.from(context).inflate(R.layout.nordl0429_ptz_control, null);
			view.findViewById(R.id.id_ptz_up).setOnClickListener(listener);
			view.findViewById(R.id.id_ptz_down).setOnClickListener(listener);
			view.findViewById(R.id.id_ptz_left).setOnClickListener(listener);
			view.findViewById(R.id.id_ptz_right).setOnClickListener(listener);
			view.findViewById(R.id.id_ptz_center).setOnClickListener(listener);
			break;
		default:
			break;
		}
		// Unknown ids leave view null, so no popup opens and any current popup stays as it is.
		if (view != null) {
			showPopup(view);
		}
	}

}
