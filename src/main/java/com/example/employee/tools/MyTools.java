package com.example.employee.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.example.employee.app.G;
import com.sytalix.finance.tools.BaseTool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The employee screens' helpers. The ones shared with the finance module (toMSG, getSaveTwo,
 * addToZero, isNumtoInt, getVersionName, ...) come from BaseTool.
 */
public class MyTools extends BaseTool {

	public interface IClick {
		void onClickListen();
	}

	/**
	 * Fills the device fields of the app's G, which the login request sends (BaseTool fills the
	 * finance module's G, which is filled on the way).
	 */
	public static void getPhoneSize(Context context) {
		BaseTool.getPhoneSize(context);
		// These copies must come after the BaseTool call, because that call fills the values
		// copied here.
		G.PHONE_W = com.sytalix.finance.base.G.PHONE_W;
		G.PHONE_H = com.sytalix.finance.base.G.PHONE_H;
		G.IMEI = com.sytalix.finance.base.G.IMEI;
		G.PHONE_MAC = com.sytalix.finance.base.G.PHONE_MAC;
		G.PHONE_IP = com.sytalix.finance.base.G.PHONE_IP;
		G.PHONE_SYSTEM_VERSION = com.sytalix.finance.base.G.PHONE_SYSTEM_VERSION;
		G.PHONE_STYPE = android.os.Build.MODEL;
	}

	/** Calls back when the view is tapped the given number of times within the given window. */
	public static void setClickTimes(View v, final int times, final long millis, final IClick click) {
		// Holds the times of the last 'times' taps, oldest first. times must be at least 1.
		final long[] hits = new long[times];
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shifts out the oldest tap so the newest can go at the end. hits[0] then holds
				// the tap 'times - 1' taps back.
				System.arraycopy(hits, 1, hits, 0, hits.length - 1);
				hits[hits.length - 1] = System.currentTimeMillis();
				// hits[0] stays 0 until enough taps have been made, so fewer taps never fire. With
				// times 5 and millis 2000, the fifth tap fires if it comes within 2 s of the
				// first.
				if (hits[0] > 0 && hits[hits.length - 1] - hits[0] <= millis) {
					// Clearing makes the next trigger need a full new series of taps.
					java.util.Arrays.fill(hits, 0);
					click.onClickListen();
				}
			}
		});
	}

	public static int dp2px(int dp, Context context) {
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Days in the given month. */
	public static int getDayNum(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are 0-based, hence month - 1. Year 2024, month 2 gives 29.
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static int getDayNum(String year, String month) {
		// Surrounding spaces are trimmed. Text that is not a number throws NumberFormatException.
		return getDayNum(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()));
	}

	/** Day of the week of a yyyy-MM-dd date, Monday 1 to Sunday 7. */
	public static int dayForWeek(String date) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		int w = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7. This shifts it to Monday 1 through Sunday
		// 7.
		return w == Calendar.SUNDAY ? 7 : w - 1;
	}

	public static String getWeekByDateStr(String date) {
		String[] names = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
		try {
			// A date that does not parse gives an empty text instead of an exception.
			return names[dayForWeek(date) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isVialudeUrl(String url) {
		return url != null && Patterns.WEB_URL.matcher(url).matches();
	}

	/** Sign of first minus second, both yyyy-MM-dd HH:mm:ss; 0 when either does not parse. */
	public static int comPareTime(String first, String second) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return f.parse(first).compareTo(f.parse(second));
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 1 when the yyyy-MM-dd HH:mm:ss time is still to come, -1 when it has passed. */
	public static int comPareTime(String time) {
		// Now is formatted to the same pattern, so sub-seconds are dropped. A time equal to now to
		// the second gives 0.
		return comPareTime(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/**
	 * Days a leave covers, from the start's date to the end's, both counted (texts "yyyy-MM-dd HH:mm"):
	 * 12-28 09:00 to 12-30 09:00 gives 3, a leave within one day 1; 0 when the end comes before the
	 * start or either is not a time.
	 */
	public static long getLeaveDays(String end, String start) {
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm"), day = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// This check includes hour and minute, so an end minutes before the start on the same
			// day gives 0, not 1.
			if (time.parse(end).before(time.parse(start))) return 0;
			// Day counts use the date only. Rounding absorbs a 23- or 25-hour day at a
			// daylight-saving change. 12-28 to 12-30 is 2 days, plus 1 for the first day: 3.
			return Math.round((day.parse(end).getTime() - day.parse(start).getTime()) / 86400000.0) + 1;
		} catch (ParseException e) {
			return 0;
		}
	}

	/** "12345.6" gives "12,345.60"; text that is not a number is returned as it is. */
	public static String numberFormatMoney(String money) {
		try {
			// Grouping commas are removed first, so formatted text can be formatted again.
			// Rounding is half-even: 1.005 gives 1.00, 1.015 gives 1.02. Null comes back as null.
			return new DecimalFormat("#,##0.00").format(new BigDecimal(money.replace(",", "")));
		} catch (Exception e) {
			return money;
		}
	}

	/** Today as yyyy-MM-dd. */
	public static String getDateFormat1() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The yyyy-MM-dd date the given number of days after date. */
	public static String getDateStr(String date, int days) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			// If date does not parse, the calendar stays at now, so the result counts from today.
			c.setTime(f.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.add(Calendar.DATE, days);
		return f.format(c.getTime());
	}

	/** Last day of the week that starts on date. */
	public static String getzhou7(String date) {
		return getDateStr(date, 6);
	}

	/** A y-M-d date written as yyyy-MM-dd. */
	public static String strToDate(String date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Parsing then formatting pads single digits: 2024-3-5 gives 2024-03-05. The default
			// lenient parsing turns 2024-02-30 into 2024-03-01.
			return f.format(f.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	public static int convertToInt(Object value, int defaultValue) {
		// Null, empty and blank values give the default.
		if (value == null || TextUtils.isEmpty(value.toString().trim())) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			try {
				// Decimal text is truncated toward zero: "3.9" gives 3, "-3.9" gives -3. "NaN"
				// gives 0, and out-of-range values clamp to the int limits.
				return Double.valueOf(value.toString().trim()).intValue();
			} catch (NumberFormatException e1) {
				return defaultValue;
			}
		}
	}

	/** A List's "[a, b]" text as "a,b". */
	public static String getStrSplit(String list) {
		// Every space is removed, including any inside the items.
		return list.replace("[", "").replace("]", "").replace(" ", "");
	}

	/** Keeps at most two decimals in a money field. */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// Cuts the text to two decimals: 12.345 becomes 12.34. setText calls this listener
				// again with the shorter text, which then passes.
				if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
					text = text.substring(0, text.indexOf(".") + 3);
					editText.setText(text);
					editText.setSelection(text.length());
				}
				// ".5" becomes "0.5", with the cursor after "0.".
				if (text.startsWith(".")) {
					text = "0" + text;
					editText.setText(text);
					editText.setSelection(2);
				}
				// A leading zero before a digit is dropped: "05" becomes "5".
				if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
					editText.setText(text.substring(1));
					editText.setSelection(1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** The text between start and end (end excluded); "" when a marker is missing. */
	public static String getString(String text, String start, String end) {
		int i = text.indexOf(start);
		// end is searched only after start, so an end that appears before start is skipped.
		int j = i < 0 ? -1 : text.indexOf(end, i + start.length());
		return j < 0 ? "" : text.substring(i + start.length(), j);
	}

	/** The text after start up to and with end; "" when a marker is missing. */
	public static String getString_one(String text, String start, String end) {
		int i = text.indexOf(start);
		int j = i < 0 ? -1 : text.indexOf(end, i + start.length());
		// Same as getString, but the end marker is kept: "a[b]c" with "[" and "]" gives "b]".
		return j < 0 ? "" : text.substring(i + start.length(), j + end.length());
	}

	public static String getString(String text) {
		// The literal text "null" is also treated as empty.
		return text == null || "null".equals(text) ? "" : text;
	}

	/** The month part of a yyyyMM pay month. */
	public static String getLastTwo(String text) {
		// Text shorter than two characters is returned as it is, and null as null. 202403 gives
		// 03.
		return text == null || text.length() < 2 ? text : text.substring(text.length() - 2);
	}
}
