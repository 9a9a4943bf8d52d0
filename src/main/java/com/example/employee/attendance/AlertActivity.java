/*
 * Lets the user turn daily reminders before the start and end of work on or off and pick a lead
 * time of 5, 10 or 30 minutes. onCreate requests today's working times from the server and
 * restores saved choices from "uesr_msg" preferences. Each checkbox listener subtracts the lead
 * time from the loaded work time and registers a daily repeating AlarmManager broadcast to
 * AlertReceiver (flag 0 for start, 1 for end), or cancels it. When the times arrive, onSuccess
 * parses them into hour/minute fields and re-toggles checked boxes so the listeners schedule with
 * real values.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.broadcast.AlertReceiver;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

//考勤提醒
public class AlertActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult {
	RelativeLayout sign_in_set, sign_out_set;
	CheckBox sign_in_cb, sign_out_cb;
	TextView sign_in_txt, sign_out_txt, start_txt, end_txt;
	/**
	 * Null until onSuccess; the listeners skip scheduling while these are null.
	 */
	String startTime,endTime;
	/**
	 * Filled by getTime and 0 until then.
	 */
	int hour,minute,end_hour,end_minute;
	TitleLayout self_title;
	/**
	 * One map per option under key "name"; the dialog's index i selects from it.
	 */
	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	Calendar calendar=Calendar.getInstance();
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
    int position,end_position;
    String c_data;
    /**
     * Lead minutes kept as strings and parsed with Integer.parseInt when a listener computes the
     * alarm.
     */
    private String start_timer = "5";
    private String end_timer = "5";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);
		findView();
		initTitle();
		// Calendar.MONTH is zero-based, hence the +1.
		c_data=calendar.get(Calendar.YEAR) +"-"+ MyTools.addToZero((calendar.get(Calendar.MONTH) + 1))
				+"-"+ MyTools.addToZero((calendar.get(Calendar.DAY_OF_MONTH)));
		sendDayHttp(c_data);
		// editor and the lead minutes must be set before the setChecked calls below, because a
		// change of state runs a listener that uses them.
		preferences = getSharedPreferences("uesr_msg", Activity.MODE_PRIVATE);
		editor=preferences.edit();
		start_timer = preferences.getString("start_timer","5");
		end_timer = preferences.getString("end_timer","5");
		// The checkbox listeners are already attached in findView, so checking a box here
		// only records the choice until the times have loaded; onSuccess then schedules the
		// alarm. Unchecking cancels any existing alarm.
		if (preferences.getString("alert_start","").equals("1")){
			sign_in_cb.setChecked(true);
		}else {
			// setChecked(false) runs the listener only if the box was checked, so the alarm is
			// cancelled here directly in either case.
			sign_in_cb.setChecked(false);
			cancelBroadcast(0);
		}
		if (preferences.getString("alert_end","").equals("1")){
			sign_out_cb.setChecked(true);
		}else {
			sign_out_cb.setChecked(false);
			cancelBroadcast(1);
		}
		sign_in_txt.setText("上班前"+start_timer+"分钟提醒我");
		sign_out_txt.setText("下班前"+end_timer+"分钟提醒我");
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		sign_in_set = (RelativeLayout) findViewById(R.id.sign_in_set);
		sign_out_set = (RelativeLayout) findViewById(R.id.sign_out_set);
		sign_in_cb = (CheckBox) findViewById(R.id.sign_in_cb);
		sign_out_cb = (CheckBox) findViewById(R.id.sign_out_cb);
		sign_in_txt = (TextView) findViewById(R.id.sign_in_txt);
		sign_out_txt = (TextView) findViewById(R.id.sign_out_txt);
		start_txt = (TextView) findViewById(R.id.start_txt);
		end_txt = (TextView) findViewById(R.id.end_txt);
		sign_in_set.setOnClickListener(this);
		sign_out_set.setOnClickListener(this);
		// Lead-time choices offered in the dialog, in minutes.
		String[] ss = {"5","10","30"};
		for(int i=0;i<ss.length;i++){
			Map<String, String> map = new HashMap<>();
			map.put("name", ss[i]);
			data.add(map);
		}
		sign_in_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// 提醒时间 = 上班时间 - 提前分钟数
					int alertHour = hour;
					// Borrows an hour when the minutes go negative. For example, a 9:05 start with
					// a 10-minute lead gives −5, which becomes 8:55.
					int alertMinute = minute - Integer.parseInt(start_timer);
					if (alertMinute<0){
						alertHour = alertHour -1;
						alertMinute = alertMinute + 60;
					}
					// Until the times have loaded only the preference is saved, and onSuccess
					// later re-runs this listener to schedule the alarm.
					if (startTime != null) {
						setBroadcast(0, alertHour, alertMinute, 0);
					}
					editor.putString("alert_start", "1").commit();
				}else {
					cancelBroadcast(0);
					editor.putString("alert_start", "0").commit();
				}
			}
		});
		sign_out_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// 提醒时间 = 下班时间 - 提前分钟数
					int alertHour = end_hour;
					// For example, an 18:00 end with a 30-minute lead gives −30, which becomes
					// 17:30.
					int alertMinute = end_minute - Integer.parseInt(end_timer);
					if (alertMinute < 0){
						alertHour = alertHour - 1;
						alertMinute = alertMinute + 60;
					}
					if (endTime != null) {
						setBroadcast(1, alertHour, alertMinute, 0);
					}
					editor.putString("alert_end", "1").commit();
				}else {
					cancelBroadcast(1);
					editor.putString("alert_end", "0").commit();
				}
			}
		});

	}
	//标题
		private void initTitle() {
			self_title.setTitleText(R.string.title_activity_alert);
			self_title.setRightView(View.GONE);
			self_title.setBackCorlor(R.color.attend_color);
			self_title.setLeftView(this);
		}
		/**
		 * The result comes back through this activity's HttpResult callbacks, onSuccess and
		 * onFailure.
		 */
		private void sendDayHttp(String date) {
			RequestParams params = new RequestParams();
			params.put("employeeNo", UserBean.employeeNo);
			params.put("type", "1");
			params.put("selectDate", date);
			MyHttp.sendHttp(MyDialog.NetDialog(this), AlertActivity.this,
					3, G.address
							+ G.getWorkingTimeDay_new, params, this);
		}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		if (id == sign_in_set.getId()) {
			// Saves the choice to preferences and updates the label only. start_timer, which the
			// listener reads, is reloaded from preferences in onCreate.
			MyDialog.AlertDialog(this, data, new MyDialog.ShareComplete() {
				
				@Override
				public void sucess(int i) {
					position = i;
					sign_in_txt.setText("上班前"+data.get(position).get("name")+"分钟提醒我");
					editor.putString("start_timer",data.get(position).get("name")).commit();
				}
			});
		}
		if (id == sign_out_set.getId()) {
			MyDialog.AlertDialog(this, data, new MyDialog.ShareComplete() {
				
				@Override
				public void sucess(int i) {
					end_position = i;
					sign_out_txt.setText("下班前"+data.get(end_position).get("name")+"分钟提醒我");
					editor.putString("end_timer",data.get(end_position).get("name")).commit();
				}
			});
		}
	}
	/**
	 * 设置闹钟
	 * @param flag 区分上班/下班提醒
	 * @param hour 整点时间：时
	 * @param minute 整点时间：分
	 * @param second 整点时间：秒
	 */
	private void setBroadcast(int flag,int hour,int minute,int second){
		Intent intent = new Intent(this, AlertReceiver.class);
		intent.putExtra("flag", flag);
		// 区分不同的pendingIntent。目前通过flag来区分，可以通过requestCode实现
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				flag, intent, 0);
		// The flag is also the requestCode, so each reminder has its own PendingIntent; setting
		// one again replaces the earlier alarm for that flag.
		AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		// elapsedRealtime()：开机时间，包含系统深度睡眠时间，开机就开始计时
		// setRepeating：循环闹钟，根据开机时间，取相对时间
		long startTime = SystemClock.elapsedRealtime();
		long now = System.currentTimeMillis();// 返回的是UTC时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// setTimeZone keeps the current instant, so the hour and minute set below are read as
		// GMT+8 time whatever the device's zone is.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);// 设定时分秒
		calendar.set(Calendar.MILLISECOND, 0);
		long nowClock = calendar.getTimeInMillis();
		// A time already passed today moves to tomorrow. For example, at 20:00 a target of 8:50
		// becomes 8:50 the next day, 12 h 50 min ahead.
		if (now > nowClock) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);// 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
			nowClock = calendar.getTimeInMillis();
		}
		nowClock = nowClock - now;// 时间差
		// The wall-clock gap is added to elapsedRealtime because the alarm type counts time since
		// boot.
		startTime = startTime + nowClock;
// 全局定时器（可唤醒休眠的CPU）：即使系统在休眠状态下也会运行
		alarmManager.setRepeating(
				AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime,
				AlarmManager.INTERVAL_DAY, pendingIntent);// 循环闹钟，系统开机时间
	}
	
	/**
	 * 取消指定的广播接收器
	 * 
	 * @param flag 区分上班/下班提醒
	 */
	private void cancelBroadcast(int flag) {
		// Builds a PendingIntent with the same target and requestCode as setBroadcast, so cancel
		// matches the alarm set for that flag.
		Intent intent = new Intent(this, AlertReceiver.class);
		intent.putExtra("flag", flag);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				flag, intent, 0);
		AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		String result = JsonUtil.getJsontoString(content, "status");
		if (result.equals("ok")) {
			startTime = JsonUtil.getJsontoJsontoString(content,"data","startTime");
			endTime = JsonUtil.getJsontoJsontoString(content,"data","endTime");
			getTime(c_data+" "+startTime,c_data+" "+endTime);
			// Unchecking runs the listener to cancel and write "0", and re-checking recomputes
			// with the loaded times and writes "1", which reschedules the alarm.
			if (sign_in_cb.isChecked()) {
				sign_in_cb.setChecked(false);
				sign_in_cb.setChecked(true);
			}
			if (sign_out_cb.isChecked()) {
				sign_out_cb.setChecked(false);
				sign_out_cb.setChecked(true);
			}
			start_txt.setText("上班时间："+startTime);
			end_txt.setText("下班时间："+endTime);
		}else {
			MyTools.toMSG(this, "未获取到上下班时间");
		}
	}

	@Override
	public void onFailure(int statusCode, String content) {
		
	}

	/**
	 * hour and minute come from the parsed Date in the device's default zone, the same zone the
	 * parser used. If the first parse fails nothing changes; if only the second fails, the start
	 * fields are updated but the end fields are not.
	 */
	private void getTime(String s1, String s2){
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
		Date parse;
		try {
			parse = sd.parse(s1);
			Date parse_end = sd.parse(s2);
			hour = parse.getHours();
			minute = parse.getMinutes();

			end_hour = parse_end.getHours();
			end_minute = parse_end.getMinutes();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
