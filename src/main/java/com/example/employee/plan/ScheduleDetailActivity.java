/*
 * Loads one schedule and lets the user sign in or out of it. onCreate keeps the "scheduleId" extra
 * and calls load; params and url build every request from that id and from the token and server
 * URL kept in MyApplication. sign reads the last known position and posts it with the shown
 * address, but only when a position exists. onSuccess branches on the request flag: a sign reply
 * shows a toast and reloads, while the detail reply fills the views and lets SignTools.checkTime
 * set up the buttons.
 */
package com.example.employee.plan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ScheduleSignNewBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.plan.utils.SignTools;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * One visit schedule ("scheduleId"): the customer, the planned time and the sign records, with
 * sign in and sign out at the phone's last known position on the visit day.
 */
public class ScheduleDetailActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * Request flags. onSuccess tells the replies apart by them, and sign also uses SIGN_IN and
	 * SIGN_OUT to pick the endpoint.
	 */
	private static final int DETAIL = 0, SIGN_IN = 1, SIGN_OUT = 2;
	private TitleLayout self_title;
	private Button sign_in, sign_out;
	private ImageView sign_img;
	private TextView sign_t, node_name, address, visit_time, sign_in_time, sign_out_time;
	private LinearLayout click_layout;
	/**
	 * Read once in onCreate; every request carries it.
	 */
	private String scheduleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_detail);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		sign_in = (Button) findViewById(R.id.sign_in);
		sign_out = (Button) findViewById(R.id.sign_out);
		sign_img = (ImageView) findViewById(R.id.sign_img);
		sign_t = (TextView) findViewById(R.id.sign_t);
		node_name = (TextView) findViewById(R.id.node_name);
		address = (TextView) findViewById(R.id.address);
		visit_time = (TextView) findViewById(R.id.visit_time);
		sign_in_time = (TextView) findViewById(R.id.sign_in_time);
		sign_out_time = (TextView) findViewById(R.id.sign_out_time);
		click_layout = (LinearLayout) findViewById(R.id.click_layout);
		self_title.setTitleText("日程详情");
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		sign_in.setOnClickListener(this);
		sign_out.setOnClickListener(this);
		scheduleId = getIntent().getStringExtra("scheduleId");
		load();
	}

	/**
	 * Builds fresh params on each call, so the address and position added for a sign do not reach
	 * later detail loads.
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.put("token", (String) ((MyApplication) getApplication()).get("token"));
		params.put("scheduleId", scheduleId);
		return params;
	}

	private String url(String path) {
		return G.head + ((MyApplication) getApplication()).get("visitServerUrl") + path;
	}

	private void load() {
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, DETAIL, url(G.scheduleDetail), params(), this);
	}

	@SuppressLint("MissingPermission")
	private void sign(int flag, String type) {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			// Tries GPS first, then the network provider when GPS has no fix.
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// A missing location permission lands here and leaves location null.
			e.printStackTrace();
		}
		// With no location both values are 0.0, and that is what judgeParasIsError receives.
		double longitude = location == null ? 0.0 : location.getLongitude();
		double latitude = location == null ? 0.0 : location.getLatitude();
		// The address sent is the one on screen, which the last detail load set.
		String addr = address.getText().toString();
		// Called before the null check, so it also sees the 0.0 case; type "0" or "1" tells sign
		// in from sign out.
		SignTools.judgeParasIsError(this, scheduleId, addr, longitude, latitude, 0, type);
		// Without a position, no sign request is sent.
		if (location == null) {
			return;
		}
		RequestParams params = params();
		params.put("address", addr);
		params.put("longitude", "" + longitude);
		params.put("latitude", "" + latitude);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, flag,
				url(flag == SIGN_IN ? G.clientVisitSign : G.clientVisitSignOut), params, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		} else if (v.getId() == R.id.sign_in) {
			sign(SIGN_IN, "0");
		} else if (v.getId() == R.id.sign_out) {
			sign(SIGN_OUT, "1");
		}
	}

	@Override
	public void onSuccess(int flag, String result) {
		if (!"200".equals(JsonUtil.getJsontoString(result, "flag"))) {
			if (!TextUtils.isEmpty(JsonUtil.getJsontoString(result, "msg"))) {
				MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
			}
			return;
		}
		if (flag != DETAIL) {
			MyTools.toMSG(this, flag == SIGN_IN ? "签到成功" : "签退成功");
			// Reloading after a sign refreshes the sign times and the button state.
			load();
			return;
		}
		ScheduleSignNewBean bean = new Gson().fromJson(JsonUtil.getJsontoString(result, "rsObj"),
				ScheduleSignNewBean.class);
		node_name.setText(bean.getNodeName());
		address.setText(bean.getAddress());
		visit_time.setText(bean.getVisitDate() + " " + (bean.getVisitTime() == null ? "" : bean.getVisitTime()));
		// A null time leaves the line blank instead of showing "null".
		sign_in_time.setText(bean.getSigninTime() == null ? "" : "签到 " + bean.getSigninTime());
		sign_out_time.setText(bean.getSigninOutTime() == null ? "" : "签退 " + bean.getSigninOutTime());
		// Keeps the first 10 characters of the visit date; a null or shorter value is passed on
		// unchanged.
		String day = bean.getVisitDate() == null || bean.getVisitDate().length() < 10 ? bean.getVisitDate()
				: bean.getVisitDate().substring(0, 10);
		// The sign-in state passed here is true when signinTime is neither null nor empty.
		SignTools.checkTime(day, bean.getState(), !TextUtils.isEmpty(bean.getSigninTime()), sign_in, sign_out,
				sign_img, sign_t, click_layout, bean.getDisablecontent());
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
