/*
 * Main visit screen: it first fetches a token and the visit server URL, then loads today's
 * schedules and the plan list from that server. The token reply stores both values in fields and
 * in MyApplication, where the other visit screens read "token" and "visitServerUrl". load sends
 * the two list requests; it runs after the token arrives, on a restart once a token is known, and
 * after any delete. Until a token is known, the entry buttons do nothing. onSuccess tells each
 * reply apart by its flag.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.PlanListAdapter;
import com.example.employee.adapter.ScheduleAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.PlanListBean;
import com.example.employee.bean.ScheduleArrangeBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.plan.utils.GaoMapUtils;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * Customer visits (home tile ZXNS): fetches the visit server token, then shows today's schedules
 * and the visit plans, with entries to new plans, all schedules, temporary visits and the
 * footprint map.
 */
public class VisitActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * Request flags; each one selects one branch of onSuccess.
	 */
	private static final int TOKEN = 0, TODAY = 1, PLANS = 2, PLAN_DEL = 3, DEL = 4;
	private TitleLayout self_title;
	private ListView schedule_list, plan_list;
	/**
	 * Kept so a row click can find the schedule at the clicked position.
	 */
	private ScheduleArrangeBean scheduleBean;
	private PlanListAdapter planAdapter;
	/**
	 * Both stay null until the TOKEN reply arrives; token == null is the "not ready" check.
	 */
	private String token, visitServerUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		schedule_list = (ListView) findViewById(R.id.schedule_list);
		plan_list = (ListView) findViewById(R.id.plan_list);
		self_title.setTitleText("客户拜访");
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		findViewById(R.id.visit_new_plan).setOnClickListener(this);
		findViewById(R.id.visit_all_schedule).setOnClickListener(this);
		findViewById(R.id.visit_temp).setOnClickListener(this);
		findViewById(R.id.visit_foot).setOnClickListener(this);
		schedule_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(VisitActivity.this, ScheduleDetailActivity.class);
				// Reads scheduleBean by position, so it must match the rows ScheduleAdapter shows.
				intent.putExtra("scheduleId", scheduleBean.getRsObj().getList().get(position).getScheduleId() + "");
				startActivity(intent);
			}
		});
		plan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the adapter's own list, so the position matches the row that was
				// shown.
				PlanListBean.RsObjBean.ListBean plan = planAdapter.getList().get(position);
				Intent intent = new Intent(VisitActivity.this, PlanDetailActivity.class);
				intent.putExtra("planId", plan.getPlanId() + "");
				intent.putExtra("planName", plan.getPlanName());
				intent.putExtra("corpName", plan.getCorpName());
				intent.putExtra("type", plan.getType());
				intent.putExtra("startTime", plan.getStartTime());
				intent.putExtra("endTime", plan.getEndTime());
				intent.putExtra("state", plan.getState() + "");
				intent.putExtra("finishRate", plan.getFinishRate() + "");
				intent.putExtra("finishNum", plan.getFinishNum() + "");
				intent.putExtra("totalNum", plan.getTotalNum() + "");
				startActivity(intent);
			}
		});
		// Sent with empty params to a different base address from the one the visit requests use.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, TOKEN, G.address + G.getEworkToken, new RequestParams(), this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A restart before the token arrives sends nothing; the pending TOKEN reply still calls
		// load.
		if (token != null) {
			load();
		}
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// Today's date from MyTools.getDateFormat1 limits the list to today's schedules.
		params.put("visitDate", MyTools.getDateFormat1());
		// Unlike the other requests here, the list loads pass no dialog.
		MyHttp.sendHttp(this, TODAY, G.head + visitServerUrl + G.scheduleList, params, this);
		RequestParams planParams = new RequestParams();
		planParams.put("token", token);
		MyHttp.sendHttp(this, PLANS, G.head + visitServerUrl + G.planList, planParams, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		} else if (token == null) {
			// Blocks every entry except back until the token is known.
			return;
		} else if (v.getId() == R.id.visit_new_plan) {
			startActivity(new Intent(this, NewPlanActivity.class));
		} else if (v.getId() == R.id.visit_all_schedule) {
			startActivity(new Intent(this, AllScheduleActivity.class));
		} else if (v.getId() == R.id.visit_temp) {
			startActivity(new Intent(this, NewTempVisitActivity.class));
		} else if (v.getId() == R.id.visit_foot) {
			startActivity(new Intent(this, GaoMapUtils.class));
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
		// The checks below are separate ifs, but each flag matches only one of them.
		if (flag == TOKEN) {
			token = JsonUtil.getJsontoString(result, "token");
			// Also stored in MyApplication, because the other screens build their URLs from it.
			visitServerUrl = JsonUtil.getJsontoString(result, "visitServerUrl");
			((MyApplication) getApplication()).put("token", token);
			((MyApplication) getApplication()).put("visitServerUrl", visitServerUrl);
			load();
		}
		if (flag == TODAY) {
			scheduleBean = new Gson().fromJson(result, ScheduleArrangeBean.class);
			ScheduleAdapter scheduleAdapter = new ScheduleAdapter(this, scheduleBean, true);
			scheduleAdapter.setOnDelClick(new ScheduleAdapter.onDelClick() {
				@Override
				public void onDelClick(int position, String scheduleId) {
					RequestParams params = new RequestParams();
					params.put("token", token);
					params.put("scheduleId", scheduleId);
					MyHttp.sendHttp(MyDialog.NetDialog(VisitActivity.this), VisitActivity.this, DEL,
							G.head + visitServerUrl + G.delete, params, VisitActivity.this);
				}
			});
			schedule_list.setAdapter(scheduleAdapter);
			// Called after the adapter is set, so it works on the new rows.
			MyTools.setListViewHeightBasedOnChildren(schedule_list);
		}
		if (flag == PLANS) {
			planAdapter = new PlanListAdapter(this, new Gson().fromJson(result, PlanListBean.class));
			planAdapter.setOnItemDel(new PlanListAdapter.onItemDel() {
				@Override
				public void OnDel(int position, String planId) {
					RequestParams params = new RequestParams();
					params.put("token", token);
					params.put("planId", planId);
					MyHttp.sendHttp(MyDialog.NetDialog(VisitActivity.this), VisitActivity.this, PLAN_DEL,
							G.head + visitServerUrl + G.planDelete, params, VisitActivity.this);
				}
			});
			plan_list.setAdapter(planAdapter);
		}
		// After either kind of delete, both lists reload.
		if (flag == PLAN_DEL || flag == DEL) {
			load();
		}
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
