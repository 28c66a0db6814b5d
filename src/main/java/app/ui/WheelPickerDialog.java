/*
 * Shows a dialog with one numbered wheel running from 1 to valueCount, plus confirm and cancel
 * buttons. The wheel's change listener records the displayed number. Confirm passes that number to
 * the callback, and both buttons close the dialog. The content view is inflated and wired in the
 * constructor but attached to the window only in onCreate, where the window is anchored to the
 * bottom of the screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.wheel.HaiqoraWheelView;

import app.wheel.NumberWheelAdapter;
import app.wheel.OnWheelChangedListener;

public class WheelPickerDialog extends Dialog implements View.OnClickListener {

	private final OnValueSelectedListener callback;
	public Context context;
	private HaiqoraWheelView wheelView;
	public View contentView = null;
	public int selectedValue;
	public int initValue;
	public LayoutInflater layoutInflater;

	/**
	 * type is passed to Dialog as the theme. defaultValue is one-based and becomes wheel index
	 * defaultValue - 1.
	 */
	public WheelPickerDialog(Context context, int type, String title, int defaultValue, OnValueSelectedListener callback, int valueCount) {
		super(context, type);
		this.context = context;
		this.callback = callback;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.nordl0429_ptz_choose_layout, null);
		wheelView = (HaiqoraWheelView) contentView.findViewById(R.id.id__ptz);
		wheelView.setAdapter(new NumberWheelAdapter(1, valueCount));
		wheelView.setCyclic(true);
		//滚轮字体
		int textSize = (int) context.getResources().getDimension(R.dimen.size_dimen_txt_size_14);

		setTitle(title);
		Button btn_sure = (Button) contentView.findViewById(R.id.id__btn_sure);
		Button btn_cancel = (Button) contentView.findViewById(R.id.id__btn_cancel);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		wheelView.addChangedListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(HaiqoraWheelView wheel, int oldValue, int newValue) {
				// This stores the displayed number (wheel index + 1). It stays 0 until a change
				// event arrives.
				selectedValue = newValue + 1;
			}
		});
		wheelView.textSize = textSize;
		wheelView.setCurrentItem(defaultValue -1);

	}

	public void confirm() {
		if (callback != null) {
			callback.onValueSelected(selectedValue);
		}
	}

	/**
	 * Takes a one-based value, so 5 selects index 4.
	 */
	public void setValue(int ptzvalue) {
		wheelView.setCurrentItem(ptzvalue - 1);
	}
	
	/**
	 * This overload writes into the layout's own title view rather than the window title. It only
	 * works once contentView has been inflated.
	 */
	public void setTitle(String title) {
		TextView titlText = (TextView) contentView.findViewById(R.id.id__title);
		titlText.setText(title);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Only the confirm button reports a value. Cancel, like any other button, falls through to
		// dismiss.
		case R.id.id__btn_sure:
			confirm();
			break;

		}
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// contentView is inflated in the constructor, but it is a public field, so onCreate checks
		// it again before attaching it.
		if (contentView != null) {
			setContentView(contentView);

			WindowManager.LayoutParams lp = getWindow().getAttributes();

			lp.x = 0;

			lp.y = -1000;
			// BOTTOM gravity anchors the window to the screen's bottom edge. Under that gravity, y
			// is an offset measured from that edge.
			lp.gravity = Gravity.BOTTOM;
			onWindowAttributesChanged(lp);
			// Touching outside closes the dialog without calling the value callback.
			setCanceledOnTouchOutside(true);

		}

	}

	public interface OnValueSelectedListener {
		void onValueSelected(int ptzValue);
	}
}
