/*
 * Static helpers used across the app: device probing that fills the shared G fields, a reused
 * toast, a progress dialog, checks and formatting for money text, date arithmetic on "yyyy-MM-dd"
 * strings, and string trimming and masking. The only state kept here is one Toast. getPhoneSize
 * writes device facts into G, where request builders such as EmToFinanceTool.getToken read them,
 * so it has to run before those requests if they are to carry real values. The money helpers build
 * on isNum: text is checked against that pattern first, then padded or cut to two decimals,
 * truncating rather than rounding.
 */
package com.sytalix.finance.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import okio.Buffer;

public class BaseTool {
	/**
	 * One Toast is shared by every message and created with the context of the first call, so a
	 * new message replaces the text of the current one instead of queueing behind it.
	 */
	private static Toast toast;

	public static HSSNApplication getApp(Context context) {
		return HSSNApplication.getInstance(context);
	}

	/**
	 * The context must be an Activity, because it is cast to one for the permission check. The
	 * device ID is read only when READ_PHONE_STATE is granted; otherwise it is set to an empty
	 * string.
	 */
	public static void getPhoneSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// Display.getSize needs API 13, so on older systems PHONE_W and PHONE_H keep their earlier
		// values.
		if (Build.VERSION.SDK_INT >= 13) {
			Point outSize = new Point();
			d.getSize(outSize);
			G.PHONE_W = outSize.x;
			G.PHONE_H = outSize.y;
		}

		if (ContextCompat.checkSelfPermission((Activity) context,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			G.IMEI = tm.getDeviceId();
		} else {
			G.IMEI = "";
		}
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager
				.getConnectionInfo();
		// With no Wi-Fi info, MAC and IP keep whatever G held before, and the null checks below
		// turn any null into an empty string so request fields never get null.
		if (wifiInfo != null) {
			G.PHONE_MAC = wifiInfo.getMacAddress();
			G.PHONE_IP = intToIp(wifiInfo.getIpAddress());
		}
		G.PHONE_SYSTEM_VERSION = Build.VERSION.RELEASE;
		if (G.PHONE_MAC == null) {
			G.PHONE_MAC = "";
		}
		if (G.PHONE_IP == null) {
			G.PHONE_IP = "";
		}
		if (G.PHONE_SYSTEM_VERSION == null) {
			G.PHONE_SYSTEM_VERSION = "";
		}
	}

	/**
	 * WifiInfo stores the first IPv4 number in the lowest byte, so bytes are read from low to
	 * high: an int whose bytes from low to high are 10, 0, 0, 7 prints those numbers in that
	 * order. Each mask drops the sign bits that >> copies in for negative ints.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	// 版本号
	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		int code = -1;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	// 版本名
	public static String getVersionName(Context context) {
		String version = "";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * When called from a thread without a Looper, show() throws; the catch shows the toast from
	 * the main thread's Looper instead, so that thread returns.
	 */
	public static void toMSG(final Context context, final String text) {
		try {
			showToast(context, text);
		} catch (Exception e) {
			e.printStackTrace();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToast(context, text);
				}
			});
		}
	}

	private static void showToast(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 请求网络框
	public static ProgressDialog getProgressDialog(Context context,
			String mMessage) {
		// The caller must still call show() and dismiss() itself. The Back key cancels the dialog,
		// but a tap outside it does not.
		ProgressDialog mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setTitle(null);
		mProgressDialog.setMessage(mMessage);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		return mProgressDialog;
	}

	public static String getCurrentDate() {
		String str = "";
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		return str;
	}

	/**
	 * 按子项高度设置ListView高度，解决在ScrollView中出现Item高度异常
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null) {
			return;
		}
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built fresh through getView with no recycled view and measured with
		// measure(0, 0), which leaves both directions unspecified. For example, three rows of 40
		// px with a 2 px divider give 120 + 2 * 2 = 124.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// The list needs layout params from its parent already; setting them again requests a
		// layout at the fixed height.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 获取银行卡后四位
	 * 
	 * @param str
	 * @return
	 */
	public static String getLastFour(String str) {
		// Only strings longer than four characters yield their last four characters; shorter ones
		// give an empty string.
		if (str.length() <= 4) {
			return "";
		} else {
			return str.substring(str.length() - 4, str.length());
		}
	}

	// 截取小数点两位数字
	public static String getSaveTwo(String text) {
		// The literal text "null" counts as empty input. Digits are cut, not rounded: "3.14159"
		// gives "3.14", "5" gives "5.00", "2.5" gives "2.50", and ".5" gives ".50".
		if (TextUtils.isEmpty(text) || text.equals("null")) {
			return "0.00";
		}
		if (!isNum(text)) {
			return "0.00";
		} else {
			int index = text.indexOf(".");
			if (index == -1) {
				return text + ".00";
			} else if (text.length() - index - 1 == 1) {
				return text + "0";
			} else if (text.length() - index - 1 == 2) {
				return text;
			} else if (text.length() - index - 1 > 2) {
				return text.substring(0, index + 3);
			} else {
				return "0.00";
			}
		}
	}

	public static String getSaveTwo(double dobv) {
		// Written out in plain digits, since Double's own text form uses exponent notation from ten
		// million up (1.0E7), which fails isNum. NaN and the infinities keep their text, which gives
		// "0.00".
		String text = Double.isNaN(dobv) || Double.isInfinite(dobv) ? dobv + "" : BigDecimal.valueOf(dobv).toPlainString();
		if (TextUtils.isEmpty(text) || text.equals("null")) {
			return "0.00";
		}
		if (!isNum(text)) {
			return "0.00";
		} else {
			// The truncation is the same as in the String version: 12.345 is written as "12.345"
			// and cut to "12.34", and 3.0 becomes "3.00".
			int index = text.indexOf(".");
			if (index == -1) {
				return text + ".00";
			} else if (text.length() - index - 1 == 1) {
				return text + "0";
			} else if (text.length() - index - 1 == 2) {
				return text;
			} else if (text.length() - index - 1 > 2) {
				return text.substring(0, index + 3);
			} else {
				return "0.00";
			}
		}
	}

	// 判断是否是数字金额
	public static boolean isNum(String text) {
		// 判断正负、整数、小数
		String reg = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$";

		// The pattern accepts an optional sign with digits and an optional fraction, or a bare
		// fraction such as ".75". Commas, exponents and a trailing dot ("1.") fail.
		return text.matches(reg);
	}

	// 判断是否全部由数字字符组成
	public static boolean isNumeric(String text) {

		// An empty string passes because the loop never runs. Character.isDigit also accepts
		// digits from non-Latin scripts.
		for (int i = 0; i < text.length(); i++) {
			// 判断是否是数字， 用到了ceharAt的方法。 根据脚标得到某一个字符。
			System.out.println(text.charAt(i));
			// 判断是否是数字， 根据Character的isDigit方法判断是否是数字。
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;

	}

	// 判断是否是数字，返回int值
	public static int isNumtoInt(String text) {
		// isNum lets decimals and lone signs through ("1.5", "-"), which are no whole number either.
		if (TextUtils.isEmpty(text)) {
			return -1;
		}
		if (!isNum(text)) {
			return -1;
		} else {
			try {
				// Whole numbers outside the int range, such as "3000000000", also fail here and
				// give -1.
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return -1;
			}
		}
	}

	// 判断是否是数字，返回double值
	public static double isNumtoDouble(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		// Grouping commas are removed before the check, so "1,234.5" gives 1234.5 instead of being
		// rejected by isNum and returning 0.
		String plain = text.replace(",","" );
		if (!isNum(plain)) {
			return 0;
		} else {
			return Double.parseDouble(plain);
		}
	}

	public static float isNumtoFloat(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		// Commas are not stripped here, so "1,234" gives 0.
		if (!isNum(text)) {
			return 0;
		} else {
			return Float.parseFloat(text);
		}
	}

	/**
	 * 截取double小数点后两位
	 * 
	 * @param d
	 * @return
	 */
	public static String saveTwo(double d) {
		// The device locale decides the grouping and the decimal mark. DOWN cuts toward zero, and
		// trailing zeros are dropped: in an English locale 1234.567 gives "1,234.56" and 2.5 gives
		// "2.5".
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		nf.setRoundingMode(RoundingMode.DOWN);
		return nf.format(d);
	}

	public static String addToZero(int text) {
		if (text < 10) {
			return "0" + text;
		} else {
			return text + "";
		}
	}

	/**
	 * 验证是否是日期格式
	 * 
	 * @param date
	 *            被格式化的日期String字符串
	 * @param dateFormat
	 *            SimpleDateFormat修饰格式
	 **/
	public static boolean isValidDate(String date, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		try {
			// A date is valid only if parsing it and formatting it again gives back the same text.
			// The lenient parser rolls day 30 of February into March, and a single-digit month
			// formats back as "05", so both give false. Null input throws inside the try and also
			// gives false.
			return date.equals(sdf.format(sdf.parse(date)));
		} catch (Exception e) {
			return false;
		}
	}

	// 得到时间差(yyyy-MM-dd HH:mm:ss算，返回负数也会返回分钟数)
	public static long getNumHuors(String time) {
		long Xm = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The gap is divided into whole minutes, truncating toward zero, so a time 90 seconds
		// ahead gives 1 and one 90 seconds ago gives -1. A parse failure returns 0.
		long t1 = Calendar.getInstance().getTime().getTime();
		try {
			long t2 = simpleDateFormat.parse(time).getTime();
			Xm = ((t2 - t1) / 60000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return Xm;
	}

	// 得到两个时间的差值(yyyy-MM-dd HH:mm:ss算，返回毫秒数)
	public static long getNumHuors(String time, String st) {
		long Xm = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long t1;
		long t2;
		try {
			t1 = simpleDateFormat.parse(time).getTime();
			t2 = simpleDateFormat.parse(st).getTime();
			// The result is positive when time is later than st. It stays 0 if either string fails
			// to parse.
			Xm = t1 - t2;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return Xm;
	}

	// 得到时间差(yyyy-MM-dd 算)
	public static long getDateSpace(String time) {
		long Xm = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// Today is rebuilt as a "yyyy-MM-dd" string so both sides parse to midnight and differ by
		// whole days: a time three days ahead gives 3, and yesterday gives -1.
		String addTime = calendar.get(Calendar.YEAR)
				+ "-"
				+ BaseTool.addToZero(calendar.get(Calendar.MONTH) + 1)
				+ "-"
				+ BaseTool.addToZero(calendar.get(Calendar.DAY_OF_MONTH));

		try {
			long t1 = simpleDateFormat.parse(time).getTime();
			long t2 = simpleDateFormat.parse(addTime).getTime();
			Xm = ((t1 - t2) / (1000 * 60 * 60 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return Xm;
	}

	public static int[] getTime(String accountTime) {
		int hour = 0;

		int minute = 0;

		int second = 0;
		int[] reTime = { hour, minute, second };
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
		try {
			Date date = formatter.parse(accountTime);
			reTime[0] = date.getHours();
			reTime[1] = date.getMinutes();
			reTime[2] = date.getSeconds();

		} catch (ParseException e) {
			e.printStackTrace();

		}

		return reTime;

	}

	// 获取现在时间
	public static String getTimeDetial() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0. The layout matches what getNumHuors parses.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		return year + "-" + getTwoNum(month) + "-" + getTwoNum(day) + " "
				+ getTwoNum(hour) + ":" + getTwoNum(minute) + ":"
				+ getTwoNum(second);
	}

	public static String getTwoNum(int time) {
		if (time < 10) {
			return "0" + time;
		} else {
			return time + "";
		}
	}

	public static int getDay(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Month is 1-based here; the day is set to the 1st first, so that a day from the 29th to
		// the 31st does not roll a shorter month into the next.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month - 1);
		// getActualMaximum gives the real month length, for example 29 for February in a leap
		// year.
		return calendar.getActualMaximum(Calendar.DATE);
	}

	public static String filterStr(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		str = str.replaceAll(" ", "");
		return str;
	}

	public static String filterStr(String str, String replaceStr) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		// replaceStr is a regular expression, so characters such as "." or "|" are not taken
		// literally; getStringOUtWord replaces literal text instead.
		str = str.replaceAll(replaceStr, "");
		return str;
	}

	public static String getLastStr(String str, int length) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		// A length at least as long as the string keeps the whole string. "****" is always
		// prefixed: "abcdef1234" with 4 gives "****1234".
		if (str.length() > length) {
			str = str.substring(str.length() - length, str.length());
		}
		return "****" + str;
	}

	public static String getWithOutDotLastStr(String str, int length) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		if (str.length() > length) {
			str = str.substring(str.length() - length, str.length());
		}
		return str;
	}

	public static String getBeforeStr(String str, int length) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		if (str.length() > length) {
			str = str.substring(0, length);
		}
		return str;
	}

	// 判断基础资料是否完善0----未完善
	public static int getProcess(BaseActivity context) {
		// The flags are checked in a fixed order, stopping at the first one equal to "0": info
		// (1), ID card (2), trade password (3), bank card (4), each with its own toast. 0 means
		// none is missing. The app must already hold a user bean.
		if (context.app.getUserBean().getIsInfo().equals("0")) {
			BaseTool.toMSG(context, "请去完善基础信息");
			return 1;
		}
		if (context.app.getUserBean().getIdCard().equals("0")) {
			BaseTool.toMSG(context, "请去实名认证");
			return 2;
		}
		if (context.app.getUserBean().getIsPayPwd().equals("0")) {
			BaseTool.toMSG(context, "请设置交易密码");
			return 3;
		}

		if (context.app.getUserBean().getIsLCCard().equals("0")) {
			BaseTool.toMSG(context, "请绑定银行卡");
			return 4;
		}
		return 0;
	}

	/**
	 * 获取前i天或后i天的日期
	 * 
	 * @param : i
	 *            获取前i天或后i天的日期
	 * @return
	 */
	public static String getDate(int i) {
		// Calendar.add carries across month and year ends, so a negative i moves back in time.
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, i);
		date = calendar.getTime();
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		return dft.format(date);
	}

	/**
	 * 通过反射获取参数
	 * 
	 * @param o
	 * @param varName
	 */
	public static void printParmas(Object o, String varName) {

		// 获取对象类型
		Class<? extends Object> cls = o.getClass();
		// 获取对象属性
		Field[] fs = cls.getDeclaredFields();

		// getDeclaredFields lists only fields of the object's own class, not inherited ones. Each
		// field with a matching name is made accessible and its value logged.
		for (int i = 0; i < fs.length; i++) {
			if (fs[i].getName().equals(varName)) {

				Field f = fs[i];
				// 设置些属性可以访问
				f.setAccessible(true);
				try {
					// 得到此属性的值
					Object val = f.get(o);

					LogUtil.d("网络数据" + val.toString());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String getStringOUtWord(String code, String outWord,
			String replaceSt) {
		if (TextUtils.isEmpty(code)) {
			return "";
		}
		code = code.replace(outWord, replaceSt);
		return code;
	}

	protected static String getParam(RequestBody request) {
		// The body is written into an in-memory okio Buffer, read as UTF-8 and URL-decoded, so
		// "name=a%2Cb" reads as "name=a,b". An IOException gives an empty string.
		Buffer buffer = new Buffer();
		try {
			request.writeTo(buffer);
			String str = buffer.readUtf8();
			return URLDecoder.decode(str, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 2016-02-19 16:15:04---返回2016-02-19
	 * 
	 * @param str
	 * @return
	 */
	public static String getDayOfYear(String str) {
		if (null == str || TextUtils.isEmpty(str)) {
			return "";
		}
		// The input must contain a space; the part before the first space is kept.
		int positon = str.indexOf(" ");
		str = str.substring(0, positon);
		return str;
	}

	public static String getBankLast4No(String str) {
		String cardNo;
		try {
			// Takes the characters at indexes 2 to 5. A null or a string shorter than six
			// characters throws and gives an empty string.
			cardNo = str.substring(2, 6);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return cardNo;
	}

}
