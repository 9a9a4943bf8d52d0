/*
 * Builds an AlertDialog around a platform DatePicker spinner limited to an optional range, and
 * hands the confirmed date to a listener as zero-padded strings. Setters must be called before
 * show, because makeContentView reads the range, selection and padding when it builds the view.
 * The selected Calendar is the shared state: the spinner's change listener updates it as the user
 * scrolls and reports the changed field to an optional wheel listener. The confirm button reads
 * the spinner again before onSubmit, which subclasses override to report more fields.
 */
package com.example.employee.tools.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;

import java.util.Calendar;

/**
 * Year-month-day picker dialog. Picked values are handed on as zero-padded strings
 * ("2024", "03", "05").
 */
public class DatePicker {

	public interface OnYearMonthDayPickListener {
		void onDatePicked(String year, String month, String day);
	}

	public interface OnWheelListener {
		void onYearWheeled(int index, String year);

		void onMonthWheeled(int index, String month);

		void onDayWheeled(int index, String day);
	}

	protected Activity activity;
	/**
	 * selected starts at the current date and time. rangeStart and rangeEnd stay null until set,
	 * which leaves the picker unbounded on that side.
	 */
	protected Calendar rangeStart, rangeEnd, selected = Calendar.getInstance();
	protected int topPadding;
	private TextView titleView;
	private String titleText = "";
	private OnYearMonthDayPickListener onDatePickListener;
	private OnWheelListener onWheelListener;
	protected android.widget.DatePicker datePicker;

	public DatePicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The month is 1-based here and Calendar's is 0-based, so month 3 becomes index 2. clear()
	 * zeroes the time fields, so the result is midnight in the default time zone and before()
	 * compares whole days.
	 */
	static Calendar day(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c;
	}

	/**
	 * Pads to two digits: 5 gives "05" and 12 gives "12".
	 */
	static String pad(int n) {
		return n < 10 ? "0" + n : "" + n;
	}

	/**
	 * Pulls the selection forward to the start when it lies before it. setRangeEnd makes no such
	 * adjustment for a selection after the end.
	 */
	public void setRangeStart(int year, int month, int day) {
		rangeStart = day(year, month, day);
		if (selected.before(rangeStart)) {
			selected = day(year, month, day);
		}
	}

	public void setRangeEnd(int year, int month, int day) {
		rangeEnd = day(year, month, day);
	}

	public void setWeightEnable(boolean weightEnable) {
	}

	public void setCanLoop(boolean canLoop) {
	}

	public void setWheelModeEnable(boolean wheelModeEnable) {
	}

	public void setTopPadding(int topPadding) {
		this.topPadding = topPadding;
	}

	public void setTitleText(String text) {
		titleText = text;
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
		onDatePickListener = listener;
	}

	public void setOnWheelListener(OnWheelListener listener) {
		onWheelListener = listener;
	}

	public String getSelectedYear() {
		return "" + selected.get(Calendar.YEAR);
	}

	/**
	 * Calendar months run 0 to 11, hence the +1: index 2 gives "03".
	 */
	public String getSelectedMonth() {
		return pad(selected.get(Calendar.MONTH) + 1);
	}

	public String getSelectedDay() {
		return pad(selected.get(Calendar.DAY_OF_MONTH));
	}

	/** The dialog body: the title line and a date picker limited to the range. */
	protected LinearLayout makeContentView() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, topPadding, 0, 0);
		titleView = new TextView(activity);
		titleView.setText(titleText);
		layout.addView(titleView);
		// Inflated with the layout as parent but not attached, so the XML layout params apply; it
		// is added only after the setup below.
		datePicker = (android.widget.DatePicker) LayoutInflater.from(activity).inflate(R.layout.date_spinner, layout, false);
		if (rangeStart != null) {
			datePicker.setMinDate(rangeStart.getTimeInMillis());
		}
		if (rangeEnd != null) {
			datePicker.setMaxDate(rangeEnd.getTimeInMillis());
		}
		// init takes the 0-based month straight from selected, so no conversion is needed in this
		// direction.
		datePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
				selected.get(Calendar.DAY_OF_MONTH), new android.widget.DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The old year and month are read before selected is replaced, so the
						// checks below can tell which spinner moved.
						int oldYear = selected.get(Calendar.YEAR);
						int oldMonth = selected.get(Calendar.MONTH);
						selected = day(year, monthOfYear + 1, dayOfMonth);
						if (onWheelListener == null) {
							return;
						}
						// Reports only the largest field that changed, so a year change wins over
						// a month change that comes with it. The index is 0 for a year, the
						// 0-based month for a month, or the day minus one for a day.
						if (year != oldYear) {
							onWheelListener.onYearWheeled(0, "" + year);
						} else if (monthOfYear != oldMonth) {
							onWheelListener.onMonthWheeled(monthOfYear, pad(monthOfYear + 1));
						} else {
							onWheelListener.onDayWheeled(dayOfMonth - 1, pad(dayOfMonth));
						}
					}
				});
		layout.addView(datePicker);
		return layout;
	}

	/** Called on confirm, after selected holds the picked date. */
	protected void onSubmit() {
		if (onDatePickListener != null) {
			onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
		}
	}

	public void show() {
		new AlertDialog.Builder(activity).setView(makeContentView())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A value typed into a spinner is taken when its field loses focus.
						datePicker.clearFocus();
						// selected must hold the confirmed date before onSubmit, because the
						// getters that onSubmit uses read it.
						selected = day(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
						onSubmit();
					}
				}).setNegativeButton("取消", null).show();
	}
}
