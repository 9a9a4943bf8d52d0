/*
 * Lets an employee add one temporary visit by picking a company, then a route under it, then a
 * node under that route, then a date and time, and then typing the visit content. Each pick opens
 * a chooser activity for a result, and onActivityResult stores the returned id and name in fields
 * shared with onClick. Choosing a company clears the route and node, and choosing a route clears
 * the node, so the chain of ids always stays in step. The complete button posts the route, node,
 * date, time and content with the session token, and onSuccess closes the screen when the server
 * answers flag "200".
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.pickers.picker.DateTimePicker;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

/**
 * Adds a temporary visit schedule outside any plan: company, route and node are picked with the
 * same pickers as a new plan, then a time and the visit content.
 */
public class NewTempVisitActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * The first three codes tell onActivityResult which chooser answered; SAVE only tags the HTTP
	 * call so its callbacks can recognise it.
	 */
	private static final int RESULT_CORP = 1, RESULT_ROUTE = 2, RESULT_NODE = 3, SAVE = 4;
	private TitleLayout self_title;
	private TextView company, route, node, time;
	private EditText content;
	/**
	 * Each id stays null until its chooser returns one. visitDate and startTime are always set
	 * together by the picker, so a non-null visitDate means startTime is set as well.
	 */
	private String corpId, lineId, nodeId, visitDate, startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_temp_visit);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		company = (TextView) findViewById(R.id.company);
		route = (TextView) findViewById(R.id.route);
		node = (TextView) findViewById(R.id.node);
		time = (TextView) findViewById(R.id.time);
		content = (EditText) findViewById(R.id.visit_content);
		self_title.setTitleText("临时拜访");
		// The right view is the complete button; onClick tells it apart from the back button by
		// comparing against getRightId().
		self_title.setRightView(0, R.string.complete, this);
		self_title.setLeftView(this);
		company.setOnClickListener(this);
		route.setOnClickListener(this);
		node.setOnClickListener(this);
		time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		} else if (id == R.id.company) {
			startActivityForResult(new Intent(this, ChooseCompanyActivity.class), RESULT_CORP);
		} else if (id == R.id.route) {
			// The route chooser is given the company id, so without a company it shows a toast and
			// never opens.
			if (corpId == null) {
				MyTools.toMSG(this, "请选择公司");
				return;
			}
			startActivityForResult(new Intent(this, ChooseRouteActivity.class).putExtra("corpId", corpId), RESULT_ROUTE);
		} else if (id == R.id.node) {
			// The same rule holds one level down: nodes are listed by route id.
			if (lineId == null) {
				MyTools.toMSG(this, "请选择渠道");
				return;
			}
			startActivityForResult(new Intent(this, ChooseNodeActivity.class).putExtra("lineId", lineId), RESULT_NODE);
		} else if (id == R.id.time) {
			DateTimePicker picker = new DateTimePicker(this, 3);
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH counts from 0, so 1 is added to give the picker a 1-based month; the
			// range and the preselected value both start at the current day.
			picker.setDateRangeStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
			picker.setDateRangeEnd(2200, 12, 12);
			picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
				@Override
				public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
					// The picker's strings are joined as given, for example year, month and day
					// into "Y-M-D" and hour and minute into "H:M", and both strings are sent
					// unchanged.
					visitDate = year + "-" + month + "-" + day;
					startTime = hour + ":" + minute;
					time.setText(visitDate + " " + startTime);
				}
			});
			picker.show();
		} else if (id == self_title.getRightId()) {
			// Only the node, the date and non-blank content are checked, because holding a node id
			// implies a route and a company were chosen before it: clearing on re-pick ensures
			// this.
			if (nodeId == null || visitDate == null || TextUtils.isEmpty(content.getText().toString().trim())) {
				MyTools.toMSG(this, "请填写完整");
				return;
			}
			MyApplication app = (MyApplication) getApplication();
			RequestParams params = new RequestParams();
			params.put("token", (String) app.get("token"));
			// The company id is not part of the request; only the route and node ids are sent with
			// the date, the time and the trimmed content.
			params.put("lineId", lineId);
			params.put("nodeId", nodeId);
			params.put("visitDate", visitDate);
			params.put("startTime", startTime);
			params.put("visitContent", content.getText().toString().trim());
			// The URL is built from G.head, the visit server base stored in the application and
			// the G.addTempSchedule path; the answer comes back to onSuccess or onFailure tagged
			// with SAVE.
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, SAVE,
					G.head + app.get("visitServerUrl") + G.addTempSchedule, params, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chooser closed without picking gives null data, which leaves every earlier choice as
		// it was.
		if (data == null) {
			return;
		}
		if (requestCode == RESULT_CORP) {
			corpId = data.getStringExtra("corpId");
			company.setText(data.getStringExtra("corpName"));
			// A new company makes the old route and node meaningless, so both ids and labels are
			// cleared and must be picked again.
			lineId = null;
			nodeId = null;
			route.setText("");
			node.setText("");
		}
		if (requestCode == RESULT_ROUTE) {
			lineId = data.getStringExtra("lineId");
			route.setText(data.getStringExtra("lineName"));
			nodeId = null;
			node.setText("");
		}
		if (requestCode == RESULT_NODE) {
			nodeId = data.getStringExtra("nodeId");
			node.setText(data.getStringExtra("nodeName"));
		}
	}

	@Override
	public void onSuccess(int flag, String result) {
		// The flag is compared as a string; on "200" the visit is saved and the screen closes.
		if ("200".equals(JsonUtil.getJsontoString(result, "flag"))) {
			MyTools.toMSG(this, "添加成功");
			finish();
		} else if (!TextUtils.isEmpty(JsonUtil.getJsontoString(result, "msg"))) {
			MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
		}
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
