/*
 * Shows one plan, with the header taken from the caller's extras and the schedule list from the
 * server. The detail request runs in onResume, so the screen loads on first show and again after
 * returning from EditPlanActivity. onSuccess keeps the parsed PlanDetailBean in planDetailBean,
 * and both the adapter and the row click read it by the same position. The edit button passes the
 * plan id and the name currently on screen.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.PlanDetailAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.PlanDetailBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * One visit plan ("planId" and its summary in the extras) with its schedules; the title button
 * opens the plan editor.
 */
public class PlanDetailActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	private static final int DETAIL = 0;
	private TitleLayout self_title;
	private ListView list;
	/**
	 * Last loaded detail; null until the first successful reply.
	 */
	private PlanDetailBean planDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		self_title.setTitleText("计划详情");
		self_title.setRightView(0, R.string.plan_edit, this);
		self_title.setLeftView(this);
		// The header fields come straight from the extras: start and end extras A and B show as "A
		// ~ B", a finishRate of 80 is shown followed by %, and a missing start, end or rate extra
		// shows as null in its text.
		Intent in = getIntent();
		((TextView) findViewById(R.id.plan_name)).setText(in.getStringExtra("planName"));
		((TextView) findViewById(R.id.corp_name)).setText(in.getStringExtra("corpName"));
		((TextView) findViewById(R.id.plan_time)).setText(in.getStringExtra("startTime") + " ~ " + in.getStringExtra("endTime"));
		((TextView) findViewById(R.id.finish_rate)).setText("完成率 " + in.getStringExtra("finishRate") + "%");
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PlanDetailActivity.this, ScheduleDetailActivity.class);
				// Rows can be clicked only after a load, once planDetailBean is set; the id is
				// turned into a String for the receiver.
				intent.putExtra("scheduleId", planDetailBean.getRsObj().getScheduleList().get(position).getScheduleId() + "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication app = (MyApplication) getApplication();
		RequestParams params = new RequestParams();
		params.put("token", (String) app.get("token"));
		params.put("planId", getIntent().getStringExtra("planId"));
		// Each resume sends a new request, and its reply replaces the old adapter.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, DETAIL,
				G.head + app.get("visitServerUrl") + G.planDetail, params, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
		if (v.getId() == self_title.getRightId()) {
			Intent intent = new Intent(this, EditPlanActivity.class);
			intent.putExtra("planId", getIntent().getStringExtra("planId"));
			// Taken from the TextView, which after a load holds the server's name rather than the
			// original extra.
			intent.putExtra("planName", ((TextView) findViewById(R.id.plan_name)).getText().toString());
			startActivity(intent);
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
		planDetailBean = new Gson().fromJson(result, PlanDetailBean.class);
		// A null name from the server keeps the name from the extras.
		if (planDetailBean.getRsObj().getPlanName() != null) {
			((TextView) findViewById(R.id.plan_name)).setText(planDetailBean.getRsObj().getPlanName());
		}
		list.setAdapter(new PlanDetailAdapter(this, planDetailBean));
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
