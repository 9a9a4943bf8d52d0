package com.example.employee.datapicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.employee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker dialog of the request editors: opens at the last picked value (or now),
 * writes the picked "yyyy-MM-dd HH:mm" into the given text view and hands it to the Result.
 */
public class DateTimePickDialogUtil {

	public interface Result {
		/** date: the text written to the view; save: the value to open the next dialog at. */
		void doing(String date, String save);
	}

	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private Activity activity;
	private String initDateTime;

	/**
	 * initDateTime may be null or empty; the dialog then opens at the current time.
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate, final Result result) {
		Calendar calendar = Calendar.getInstance();
		// An empty or unparsable initDateTime leaves the calendar at now.
		if (!TextUtils.isEmpty(initDateTime)) {
			try {
				// Parsing and formatting use the same FORMAT, so a saved value reopens at the same
				// minute.
				calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
			} catch (ParseException e) {
				// keeps now
			}
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Inflated against layout without attaching, so layout params come from it; both pickers
		// are added below.
		final DatePicker datePicker = (DatePicker) LayoutInflater.from(activity).inflate(R.layout.date_spinner, layout, false);
		final TimePicker timePicker = (TimePicker) LayoutInflater.from(activity).inflate(R.layout.time_spinner, layout, false);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		// 24-hour view matches the HH of FORMAT, so no AM/PM step is needed.
		timePicker.setIs24HourView(true);
		// setHour and setMinute need API 23 or later.
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A value typed into a spinner is taken when its field loses focus.
						datePicker.clearFocus();
						timePicker.clearFocus();
						// getInstance keeps the current seconds; FORMAT stops at minutes, so they
						// never reach the text.
						Calendar c = Calendar.getInstance();
						// DatePicker and Calendar both count months from 0, so the month passes
						// unchanged.
						c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute());
						String dateTime = new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime());
						inputDate.setText(dateTime);
						// The next dialog from this same instance opens at the value just picked.
						initDateTime = dateTime;
						result.doing(dateTime, dateTime);
					}
				}).setNegativeButton("取消", null).create();
		// The dialog is already shown; callers should not show it again.
		dialog.show();
		return dialog;
	}
}
