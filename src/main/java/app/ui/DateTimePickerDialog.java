/*
 * Shows a five-wheel year/month/day/hour/minute picker in an AlertDialog, starting at the current
 * date and time. Changing the year or month wheel rebuilds the day wheel's adapter to 28, 29, 30
 * or 31 entries. Pressing confirm turns the wheel positions back into values and passes them to
 * the callback. minYear and maxYear are static, so every construction overwrites them for all
 * instances. That is why each dialog keeps its own minimum year for the conversion.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.wheel.HaiqoraWheelView;

import app.wheel.NumberWheelAdapter;
import app.wheel.OnWheelChangedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The dialog is its own click listener, but it is registered only on the confirm button. The
 * cancel button gets a null listener.
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final Calendar calendar;
	private final OnDateTimeSetListener listener;

	public final HaiqoraWheelView yearWheel;
	public final HaiqoraWheelView monthWheel;
	public final HaiqoraWheelView dayWheel;
	public final HaiqoraWheelView hourWheel;
	public final HaiqoraWheelView minuteWheel;

	// 大月（31天）
	public String[] longMouths = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	// 小月（30天）
	public String[] shortMouths = new String[] { "4", "6", "9", "11" };

	/**
	 * Month numbers are stored as strings and looked up with String.valueOf(month + 1).
	 * Arrays.asList returns a view backed by the arrays above.
	 */
	public final List<String> longMouthList = Arrays.asList(longMouths);
	public final List<String> shortMouthList = Arrays.asList(shortMouths);

	/**
	 * Shared by all instances. The range constructor overwrites both, and the short constructor
	 * reads whatever the last dialog stored there. The defaults apply only before any dialog is
	 * built.
	 */
	public static int minYear = 2000;
	public static int maxYear = 2100;

	public DateTimePickerDialog(final Context context, OnDateTimeSetListener listener) {
		this(context,minYear,maxYear, listener);
	}

	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	private int selectedHour;
	private int selectedMinute;
	/**
	 * Kept per instance because another dialog may overwrite the static minYear before this
	 * dialog's confirm is pressed.
	 */
	private final int dialogMinYear;

	public DateTimePickerDialog(final Context context,int mMinYear, int mMaxYear, OnDateTimeSetListener listener) {
		super(context);

		minYear = mMinYear;
		dialogMinYear = mMinYear;

		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January = 0), so it can be used directly as the month
		// wheel index.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		maxYear = mMaxYear;
		this.listener = listener;

		setButton(context.getText(R.string.confirms_), this);
		// With a null listener, the cancel button only closes the dialog. AlertDialog buttons
		// dismiss after any listener has run.
		setButton2(context.getText(R.string.strings__cancel), (OnClickListener) null);
		setTitle("日期时间选择");

		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.nordl0429_time_layout, null);

		//日期字体
		int textSize = (int) context.getResources().getDimension(R.dimen.size_dimen_txt_size_14);

		yearWheel = (HaiqoraWheelView) view.findViewById(R.id.id__year);
		yearWheel.setAdapter(new NumberWheelAdapter(minYear,maxYear));
		yearWheel.setCyclic(true);
		yearWheel.setLabel("年");
		// The wheel index is the offset from the minimum year. For example, 2024 with a minimum of
		// 2000 gives index 24.
		yearWheel.setCurrentItem(year - minYear);
		
		monthWheel = (HaiqoraWheelView) view.findViewById(R.id.id__month);
		monthWheel.setAdapter(new NumberWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		monthWheel.setCurrentItem(month);

		dayWheel = (HaiqoraWheelView) view.findViewById(R.id.id__day);
		dayWheel.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (longMouthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
		} else if (shortMouthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
		} else {
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
				dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
		}
		dayWheel.setLabel("日");
		// The day wheel is zero-based, so day 15 sits at index 14.
		dayWheel.setCurrentItem(day - 1);
		
		hourWheel = (HaiqoraWheelView) view.findViewById(R.id.id__hour);
		hourWheel.setAdapter(new NumberWheelAdapter(0, 23));
		hourWheel.setCyclic(true);
		hourWheel.setLabel("时");
		hourWheel.setCurrentItem(hour);

		minuteWheel = (HaiqoraWheelView) view.findViewById(R.id.id__mins);
		minuteWheel.setAdapter(new NumberWheelAdapter(0, 59, "%02d"));
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel("分");
		minuteWheel.setCurrentItem(minute);

		// The year affects the day count only in February. The new index is converted back to a
		// year with this dialog's minimum, e.g. index 24 with minimum 2000 is 2024.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(HaiqoraWheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + mMinYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (longMouthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
				} else if (shortMouthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
				} else {
					if (((year_num % 4 == 0) && (year_num % 100 != 0))
							|| (year_num % 400 == 0))
						dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
					else
						dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
				}
			}
		};

		// The month listener takes the year from the year wheel's current index, so the leap rule
		// uses whichever year is showing.
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(HaiqoraWheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (longMouthList.contains(String.valueOf(month_num))) {
					dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
				} else if (shortMouthList.contains(String.valueOf(month_num))) {
					dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
				} else {
					if ((((yearWheel.getCurrentItem() + mMinYear) % 4 == 0) && ((yearWheel
							.getCurrentItem() + mMinYear) % 100 != 0))
							|| ((yearWheel.getCurrentItem() + mMinYear) % 400 == 0))
						dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
					else
						dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
				}
			}
		};

		yearWheel.addChangedListener(wheelListener_year);
		monthWheel.addChangedListener(wheelListener_month);
		// Text size is written straight into each wheel's field after the adapters are set.
		dayWheel.textSize = textSize;
		hourWheel.textSize = textSize;
		minuteWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		yearWheel.textSize = textSize;
		setView(view);
	}

	/**
	 * Runs only for the confirm button, because that is the only button registered with this
	 * listener.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// This turns wheel indexes back into values: year is index + this dialog's minimum year, month and day are
		// index + 1, and hour and minute equal their index.
		selectedYear = yearWheel.getCurrentItem() + dialogMinYear;
		selectedMonth = monthWheel.getCurrentItem() + 1;
		selectedDay = dayWheel.getCurrentItem() + 1;
		selectedHour = hourWheel.getCurrentItem();
		selectedMinute = minuteWheel.getCurrentItem();

		// Without a listener the values are still stored in the selected fields, but nothing is
		// notified.
		if (listener != null)
			listener.onDateTimeSet(selectedYear, selectedMonth, selectedDay,
					selectedHour, selectedMinute);
	}

	public interface OnDateTimeSetListener {
		public void onDateTimeSet(int year, int month, int day, int hour,
				int mimute);
	}
	
	/**
	 * Maps the default display's width in pixels to a text size through fixed thresholds. For
	 * example, a width of 720 falls in the ≤800 band and gives 28. Anything wider than 800 gives
	 * 30.
	 */
	public static int getTextSizeForScreen(WindowManager manger) {
		int screenWidth = manger.getDefaultDisplay().getWidth();
		int txtSize =0  ;
		if (screenWidth <= 240) {
			txtSize = 10;
		} else if (screenWidth <= 320) {
			txtSize = 12;
		} else if (screenWidth <= 480) {
			txtSize = 22;
		} 
		else if (screenWidth <= 540) {
			txtSize =24;
		}
		else if (screenWidth <= 800) {
			txtSize =28;
		}
		else {
			txtSize = 30;
		}
		return txtSize;
	}
}
