/*
 * Adds a 24-hour TimePicker under the date spinner and reports year, month, day, hour and minute,
 * each zero-padded, to its own listener. Because onSubmit is overridden without calling super, the
 * date-only listener is not told. The hour and minute from setSelectedItem seed the time spinner
 * when show builds the view, and the spinner's values replace them on confirm.
 */
package com.example.employee.tools.pickers.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.example.employee.R;


/**
 * Date and time (hour:minute) picker dialog; values are handed on zero-padded.
 */
public class DateTimePicker extends DatePicker {

	public interface OnYearMonthDayTimePickListener {
		void onDateTimePicked(String year, String month, String day, String hour, String minute);
	}

	/**
	 * Both start at 0, so without setSelectedItem the time spinner opens at 00:00.
	 */
	private int hour, minute;
	private TimePicker timePicker;
	private OnYearMonthDayTimePickListener onDateTimePickListener;

	/** mode: the picker's date/time layout; the hour is always shown 24-hour. */
	public DateTimePicker(Activity activity, int mode) {
		super(activity);
	}

	/**
	 * Unlike setRangeStart, this leaves selected as it is even when it lies before the start.
	 */
	public void setDateRangeStart(int year, int month, int day) {
		rangeStart = day(year, month, day);
	}

	public void setDateRangeEnd(int year, int month, int day) {
		rangeEnd = day(year, month, day);
	}

	/**
	 * The month is 1-based as in day(), and the hour is read as 0 to 23.
	 */
	public void setSelectedItem(int year, int month, int day, int hour, int minute) {
		selected = day(year, month, day);
		this.hour = hour;
		this.minute = minute;
	}

	public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
		onDateTimePickListener = listener;
	}

	@Override
	protected LinearLayout makeContentView() {
		LinearLayout layout = super.makeContentView();
		timePicker = (TimePicker) LayoutInflater.from(activity).inflate(R.layout.time_spinner, layout, false);
		timePicker.setIs24HourView(true);
		// setHour and setMinute exist only from API 23.
		timePicker.setHour(hour);
		timePicker.setMinute(minute);
		layout.addView(timePicker);
		return layout;
	}

	@Override
	protected void onSubmit() {
		// As with the date spinner, clearFocus lets a typed hour or minute count before it is
		// read.
		timePicker.clearFocus();
		hour = timePicker.getHour();
		minute = timePicker.getMinute();
		if (onDateTimePickListener != null) {
			onDateTimePickListener.onDateTimePicked(getSelectedYear(), getSelectedMonth(),
					getSelectedDay(), pad(hour), pad(minute));
		}
	}
}
