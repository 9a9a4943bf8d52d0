/*
 * Shows an employee's monthly attendance calendar and the detail of one day. On creation, and
 * again whenever a year and month are picked in the date dialog, setCanlendarData builds one
 * CanlendarBean per day with default values and a grid adapter, then sendCanlendarHttp requests
 * the month summary (request code 0). onSuccess merges that month's sign records into the beans by
 * date, fills the statistics, then requests detail for the labelled day (request code 1), whose
 * reply fills the detail panel through getStatus and getBackgroud. Tapping a day cell that is not
 * later than today requests that day's detail the same way.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.CanlendarAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.CanlendarBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.http.MyHttp.HttpResult;
import com.example.employee.layout.CanlendarView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyDialog.SelectComplete;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ScheduleAttendActivity extends Activity implements
		OnClickListener, HttpResult {
	/**
	 * Captured when the activity is created and used as today: it seeds the first month shown and
	 * is the upper bound for tappable days.
	 */
	Calendar c = Calendar.getInstance();

	TextView year_txt;
	TextView month_txt;
	TextView cql_text;
	TextView ok_num;
	TextView ex_num;
	TitleLayout self_title;
	TextView data_txt;
	TextView style;
	TextView title_txt;
	TextView time;
	ImageView sign_ok;
	Drawable sign_ok_default;
	CanlendarView cv;
	/**
	 * One bean per day of the shown month, in day order from day 01; the adapter is built on this
	 * same list, so it is cleared and refilled when the month changes.
	 */
	List<CanlendarBean> data;
	RelativeLayout left_ry;
	CanlendarAdapter adapter;
	/**
	 * Grid position of day 01, from dayForWeek of the month's first day; blank cells come before
	 * it unless it is 7.
	 */
	int first = 0;
	/**
	 * Date the detail panel refers to, as yyyy-MM-dd; starts as today and changes only when an
	 * allowed day is tapped.
	 */
	String data_click = "";
	TextView time_out;
	/**
	 * Holds the same value as data_click but is only assigned in the tap handler; a failed detail
	 * reply puts it back on the panel.
	 */
	String currentData;

	/**
	 * Numeric copies of the shown month and year, used to build the date compared against today on
	 * a tap.
	 */
	int select_month;
	int select_year;

	/**
	 * String form of the shown period; month and day are zero-padded to two digits so they join
	 * into yyyy-MM and yyyy-MM-dd request dates.
	 */
	String year;
	String month;
	String day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_attend);
		// These must be set before findView, which writes them to the header and builds the day
		// beans from them.
		year = c.get(Calendar.YEAR) + "";
		month = MyTools.addToZero(c.get(Calendar.MONTH) + 1);
		day = MyTools.addToZero(c.get(Calendar.DATE));
		findView();
		initTitle();
		data_click = year + "-" + month + "-" + day;
		data_txt.setText(year + "-" + month + "-" + day);
		select_month = c.get(Calendar.MONTH) + 1;
		select_year = c.get(Calendar.YEAR);
		// For month 3 this asks for yyyy-03; the reply then triggers the detail request for today.
		sendCanlendarHttp(year + "-" + month);

	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		year_txt = (TextView) findViewById(R.id.year);
		month_txt = (TextView) findViewById(R.id.month);
		cql_text = (TextView) findViewById(R.id.cql_text);
		ok_num = (TextView) findViewById(R.id.ok_num);
		ex_num = (TextView) findViewById(R.id.ex_num);
		data_txt = (TextView) findViewById(R.id.data);
		style = (TextView) findViewById(R.id.style);
		sign_ok = (ImageView) findViewById(R.id.sign_ok);
		// Kept so getStatus can restore the layout's own icon after showing sign_no.
		sign_ok_default = sign_ok.getDrawable();
		title_txt = (TextView) findViewById(R.id.title_txt);
		time = (TextView) findViewById(R.id.time);
		time_out = (TextView) findViewById(R.id.time_out);
		cv = (CanlendarView) findViewById(R.id.cv);
		left_ry = (RelativeLayout) findViewById(R.id.left_ry);
		left_ry.setOnClickListener(this);
		year_txt.setText(year);
		month_txt.setText(month);
		data = new ArrayList<CanlendarBean>();
		// Builds the first month's beans and grid, relying on year and month already set by
		// onCreate.
		setCanlendarData();
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_schedule);
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		self_title.setBackCorlor(R.color.attend_color);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Both checks run independently; a view matching neither does nothing.
		if (id == self_title.getLeftId()) {
			finish();
		}
		if (id == left_ry.getId()) {
			MyDialog.SelectDateDialog(this, new SelectComplete() {

				@Override
				public void sucess(String y, String m) {
					year = y;
					// The dialog returns strings; m is parsed so the month can be zero-padded, so
					// 3 becomes 03.
					select_month = Integer.parseInt(m);
					select_year = Integer.parseInt(year);
					month = MyTools.addToZero(Integer.parseInt(m));
					year_txt.setText(year);
					month_txt.setText(month);
					// setCanlendarData appends, so without clearing the new month's days would
					// follow the old ones.
					data.clear();
					setCanlendarData();
					sendCanlendarHttp(year + "-" + month);
				}
			});
		}
	}

	/**
	 * Month summary request for a yyyy-MM date; its reply arrives in onSuccess with request code
	 * 0.
	 */
	private void sendCanlendarHttp(String date) {
		RequestParams params = new RequestParams();
		params.put("employeeNo", UserBean.employeeNo);
		params.put("workingDate", date);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.signArrange, params, this);
	}

	/**
	 * Day detail request for a yyyy-MM-dd date, answered in onSuccess with request code 1; type is
	 * always sent as -1.
	 */
	private void sendCurrentCanlendarHttp(String time) {
		RequestParams params = new RequestParams();
		params.put("employeeNo", UserBean.employeeNo);
		params.put("selectDate", time);
		params.put("type", "-1");
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.getWorkingTimeDay_new, params, this);
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// The month reply is used only when status is ok; its data object holds signStatistics for
		// the three summary texts.
		if (requestCode == 0) {
			if (JsonUtil.getJsontoString(response, "status").equals("ok")) {
				String data1 = JsonUtil.getJsontoString(response, "data");
				cql_text.setText(JsonUtil.getJsontoJsontoString(data1,
						"signStatistics", "signRate"));
				ok_num.setText("正常签到"
						+ JsonUtil.getJsontoJsontoString(data1,
								"signStatistics", "normal") + "天");
				ex_num.setText("异常签到"
						+ JsonUtil.getJsontoJsontoString(data1,
								"signStatistics", "exception") + "天");
				// Each savl record becomes a map of signDate, nane and status, matched below
				// against the day beans by full date string.
				JSONArray array = JsonUtil.getJsontoJsontoArray(response,
						"data", "savl");
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (int i = 0; i < array.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("date",
							JsonUtil.getJsonArraytoString(array, i, "signDate"));
					map.put("time",
							JsonUtil.getJsonArraytoString(array, i, "nane"));
					map.put("status",
							JsonUtil.getJsonArraytoString(array, i, "status"));
					list.add(map);
				}
				// Every bean is compared with every record; a match replaces the default rest
				// title and -1 style. The bean date is rebuilt from year, month and the two-digit
				// day, so a record matches only if signDate has the same yyyy-MM-dd form. If two
				// records share a date, the later one wins.
				for (int i = 0; i < data.size(); i++) {
					for (int j = 0; j < list.size(); j++) {
						String date = year + "-" + month + "-"
								+ data.get(i).getDay();
						if (date.equals(list.get(j).get("date"))) {
							data.get(i).setTitle(list.get(j).get("time"));
							data.get(i).setStyle(list.get(j).get("status"));
						}
					}
				}
				adapter.notifyDataSetChanged();
				// The day-detail request asks for the day the panel is labelled with (today until
				// a day is tapped).
				sendCurrentCanlendarHttp(data_click);
			} else {
				MyTools.toMSG(this, "请求数据失败");
			}
		}
		if (requestCode == 1) {
			// The day reply signals success with flag rather than status, and its own status field
			// is the code read by getStatus and getBackgroud.
			if (JsonUtil.getJsontoString(response, "flag").equals("success")) {
				data_txt.setText(data_click);
				style.setText(getStatus(JsonUtil.getJsontoString(response,
						"status")));
				getBackgroud(JsonUtil.getJsontoString(response, "status"));
				title_txt.setText(getStatus(JsonUtil.getJsontoString(response,
						"status")));
				// A missing time arrives as the text null and is shown as no data.
				if (JsonUtil.getJsontoString(response, "sign_in_time").equals(
						"null")) {
					time.setText("签到时间：无数据");
				} else {

					time.setText("签到时间："
							+ JsonUtil.getJsontoString(response, "sign_in_time"));
				}
				if (JsonUtil.getJsontoString(response, "sign_out_time").equals(
						"null")) {
					time_out.setText("签退时间：无数据");
				} else {
					time_out.setText("签退时间："
							+ JsonUtil.getJsontoString(response, "sign_out_time"));
				}
			} else {
				// On a failed day reply the server message is shown and the panel falls back to
				// currentData with the normal label; currentData is still unset if no day has been
				// tapped.
				MyTools.toMSG(this,
						JsonUtil.getJsontoString(response, "msg"));
				data_txt.setText(currentData);
				style.setText("正常");
				title_txt.setText("正常");
			}
		}
	}

	@Override
	public void onFailure(int requestCode, String response) {

	}

	/**
	 * Appends beans for day 1 through getDayNum, so the list must be empty on entry. Each bean
	 * starts as a rest day with style -1 and no highlight, and getDay is the two-digit day. A new
	 * adapter and click handler are then installed on the calendar view.
	 */
	private void setCanlendarData() {
		for (int i = 1; i < MyTools.getDayNum(year, month) + 1; i++) {
			if (i == 1) {
				try {
					// Computed once, at day 1; if dayForWeek throws, first keeps the value it had
					// before.
					first = MyTools.dayForWeek(year + "-" + month + "-01");
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			CanlendarBean bean = new CanlendarBean();
			bean.setDay(MyTools.addToZero(i));
			bean.setTitle("休息");
			bean.setStyle("-1");
			bean.setDate(year + "-" + month + "-" + bean.getDay());
			bean.setBk_style("0");
			try {
				// A failure here only leaves this bean's week unset; the bean is still added.
				bean.setWeek(MyTools.dayForWeek(year + "-" + month + "-"
						+ MyTools.addToZero(i))
						+ "");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			data.add(bean);
		}
		adapter = new CanlendarAdapter(this, data, first);
		cv.setGridView(adapter, new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Clears any earlier highlight before the new one is chosen.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setBk_style("0");
				}
				LogUtil.d("年" + select_year + "年" + c.get(Calendar.YEAR));
				// when first is 7 the month starts in the first cell; otherwise
				// the cells before the first day are blank and positions are offset
				if (first==7) {
					// When comPareTime of the tapped day against today at midnight is positive,
					// the tap is refused with a message and nothing is highlighted or requested.
					if (MyTools.comPareTime(select_year + "-"
							+ MyTools.addToZero(select_month) + "-"
							+ data.get(position).getDay() + " 00:00:00", c
							.get(Calendar.YEAR)
							+ "-"
							+ MyTools.addToZero(c.get(Calendar.MONTH) + 1)
							+ "-"
							+ MyTools.addToZero(c.get(Calendar.DATE))
							+ " 00:00:00") > 0) {
						MyTools.toMSG(ScheduleAttendActivity.this, "未到考勤时间");
						return;
					}
					// data_click is set before the request so the reply labels the panel with this
					// day.
					data_click = data.get(position).getDate();
					data.get(position).setBk_style("1");
					sendCurrentCanlendarHttp(data.get(position).getDate());
					currentData = data.get(position).getDate();
				} else {
					// Positions below first are blank cells and are ignored. With first 3,
					// position 3 maps to data index 0, day 01, and position 9 to index 6, day 07.
					if (position > first - 1) {
						if (MyTools.comPareTime(select_year + "-"
								+ MyTools.addToZero(select_month) + "-"
								+ data.get(position - first).getDay() + " 00:00:00", c
								.get(Calendar.YEAR)
								+ "-"
								+ MyTools.addToZero(c.get(Calendar.MONTH) + 1)
								+ "-"
								+ MyTools.addToZero(c.get(Calendar.DATE))
								+ " 00:00:00") > 0) {
							MyTools.toMSG(ScheduleAttendActivity.this, "未到考勤时间");
							return;
						}
						data_click = data.get(position - first).getDate();
						data.get(position - first).setBk_style("1");
						sendCurrentCanlendarHttp(data.get(position - first)
								.getDate());
						currentData = data.get(position - first).getDate();
					}
				}
				// Redraws the cleared and new highlights; refused taps return before reaching
				// this.
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Besides returning the label, this sets the sign_ok icon to sign_no for the abnormal codes 0,
	 * 2, 3, 4 and 8; other codes restore the icon the layout started with. Unknown codes give "无数据".
	 */
	private String getStatus(String code) {
		String status;
		// The default icon goes back first so a sign_no from an earlier abnormal code does not
		// stay on screen.
		sign_ok.setImageDrawable(sign_ok_default);
		if (code.equals("0")) {
			sign_ok.setImageResource(R.drawable.sign_no);
			status = "考勤异常";
		} else if (code.equals("1")) {
			status = "正常";
		} else if (code.equals("2")) {
			sign_ok.setImageResource(R.drawable.sign_no);
			status = "迟到";
		} else if (code.equals("3")) {
			sign_ok.setImageResource(R.drawable.sign_no);
			status = "早退";
		} else if (code.equals("4")) {
			sign_ok.setImageResource(R.drawable.sign_no);
			status = "旷工";
		} else if (code.equals("5")) {
			status = "出差";
		} else if (code.equals("6")) {
			status = "请假";
		} else if (code.equals("7")) {
			status = "调休";
		} else if (code.equals("8")) {
			sign_ok.setImageResource(R.drawable.sign_no);
			status = "又迟到又早退";
		} else if (code.equals("9")) {
			status = "休息";
		} else if (code.equals("10")) {
			status = "未签到";
		} else if (code.equals("11")) {
			status = "未签退";
		} else if (code.equals("12")) {
			status = "已签到下班";
		}else if (code.equals("13")) {
			status = "未签到下班";
		}else if (code.equals("14")) {
			status = "迟到未下班";
		}else if (code.equals("15")) {
			status = "未签到早退";
		}else if (code.equals("16")) {
			status = "未排班";
		}else if (code.equals("17")) {
			status = "迟到未签退";
		}else if (code.equals("18")) {
			status = "未签到未签退";
		}else if (code.equals("101")) {
			status = "公差";
		} else if (code.equals("102")) {
			status = "事假";
		} else if (code.equals("103")) {
			status = "病假";
		} else if (code.equals("104")) {
			status = "调休";
		} else if (code.equals("105")) {
			status = "年休假";
		} else if (code.equals("106")) {
			status = "换班";
		} else if (code.equals("107")) {
			status = "顶班";
		}  else if (code.equals("108")) {
			status = "其它";
		} else {
			status = "无数据";
		}
		return status;
	}

	/**
	 * Sets the detail label's background for a status code; codes 12 to 18 and unknown codes fall
	 * to the last branch, the same background as 1, 10 and 11, while 9 shares the leave background
	 * with 6.
	 */
	private void getBackgroud(String code) {
		if (code.equals("0")) {
			style.setBackgroundResource(R.drawable.canlendar_ex_day_ly);
		} else if (code.equals("1")) {
			style.setBackgroundResource(R.drawable.canlendar_ok_day_ly);
		} else if (code.equals("2")) {
			style.setBackgroundResource(R.drawable.canlendar_ex_day_ly);
		} else if (code.equals("3")) {
			style.setBackgroundResource(R.drawable.canlendar_ex_day_ly);
		} else if (code.equals("4")) {
			style.setBackgroundResource(R.drawable.canlendar_ex_day_ly);
		} else if (code.equals("5")) {
			style.setBackgroundResource(R.drawable.canlendar_cc_day_ly);
		} else if (code.equals("6")) {
			style.setBackgroundResource(R.drawable.canlendar_qj_day_ly);
		} else if (code.equals("7")) {
			style.setBackgroundResource(R.drawable.canlendar_tx_day_ly);
		} else if (code.equals("8")) {
			style.setBackgroundResource(R.drawable.canlendar_ex_day_ly);
		} else if (code.equals("9")) {
			style.setBackgroundResource(R.drawable.canlendar_qj_day_ly);
		} else if (code.equals("10")) {
			style.setBackgroundResource(R.drawable.canlendar_ok_day_ly);
		} else if (code.equals("11")) {
			style.setBackgroundResource(R.drawable.canlendar_ok_day_ly);
		} else if (code.equals("101")) {
			style.setBackgroundResource(R.drawable.canlendar_cc_day_ly);
		} else if (code.equals("102")) {
			style.setBackgroundResource(R.drawable.canlendar_qj_day_ly);
		} else if (code.equals("103")) {
			style.setBackgroundResource(R.drawable.canlendar_qj_day_ly);
		} else if (code.equals("104")) {
			style.setBackgroundResource(R.drawable.canlendar_tx_day_ly);
		} else if (code.equals("105")) {
			style.setBackgroundResource(R.drawable.canlendar_qj_day_ly);
		} else if (code.equals("106")) {
			style.setBackgroundResource(R.drawable.canlendar_hb_day_ly);
		} else if (code.equals("107")) {
			style.setBackgroundResource(R.drawable.canlendar_db_day_ly);
		} else if (code.equals("108")) {
			style.setBackgroundResource(R.drawable.canlendar_qt_day_ly);
		} else {
			style.setBackgroundResource(R.drawable.canlendar_ok_day_ly);
		}
	}
}
