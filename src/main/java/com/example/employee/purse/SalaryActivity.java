/*
 * Shows the user's latest salary summary and auto-investment setting, and previews up to three
 * recent investment records. The "F_S" flag in the "guid" preferences makes an intro dialog appear
 * only on the first launch. Every onStart re-sends the wage index request. onSuccess then fills
 * the summary views, keeps the auto-invest amount, type and deadline for the button handler, and
 * rebuilds the list that feeds the three preview rows. The title's right button opens the yearly
 * salary search, the main button opens auto-invest setup and the "more" text opens the investor
 * list.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的工资
 */
public class SalaryActivity extends Activity implements View.OnClickListener,
		MyHttp.HttpResult {
	TitleLayout self_title;
	private SharedPreferences sp_guid;
	private SharedPreferences.Editor ed;
	/**
	 * Copy of the "F_S" preference; 0 means the intro dialog has not been shown yet.
	 */
	int f_p;
	RelativeLayout ry_title;
	Button bn;
	TextView salary_more, people;
	TextView text_month, tb_rule, salary_txt, salary_time;
	Calendar c;
	LinearLayout ly_one, ly_two, ly_three;
	TextView tv_one, tv_one_name, tv_one_num, tv_one_time, tv_two,
			tv_two_name, tv_two_num, tv_two_time, tv_three, tv_three_name,
			tv_three_num, tv_three_time;
	/**
	 * Parsed investList rows. Each is a map with createTime, unitshortname, masked NAME and
	 * investNum, and the list is cleared on each response.
	 */
	List<Map<String, String>> data;
	/**
	 * Passed to AutoBidActivity. amount stays null until the first response arrives, while type
	 * and deline start empty.
	 */
	String amount;
	String type = "";
	String deline = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary);
		sp_guid = getSharedPreferences("guid", MODE_PRIVATE);
		ed = sp_guid.edit();
		f_p = sp_guid.getInt("F_S", 0);
		c = Calendar.getInstance();
		findView();
		initTitle();
		if (f_p == 0) {
			MyDialog.FloatSalaryDialog(this);
			// The flag is written right away with commit, so later creations skip the dialog.
			ed.putInt("F_S", 1).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sending the request in onStart refreshes the data each time the screen becomes visible
		// again, for example after returning from AutoBidActivity.
		sendHttp();
	}

	private void findView() {
		data = new ArrayList<Map<String, String>>();
		ry_title = (RelativeLayout) findViewById(R.id.ry_title);
		ly_one = (LinearLayout) findViewById(R.id.ly_one);
		ly_two = (LinearLayout) findViewById(R.id.ly_two);
		ly_three = (LinearLayout) findViewById(R.id.ly_three);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		bn = (Button) findViewById(R.id.bn);
		salary_more = (TextView) findViewById(R.id.salary_more);
		people = (TextView) findViewById(R.id.people);
		text_month = (TextView) findViewById(R.id.text_month);
		tb_rule = (TextView) findViewById(R.id.tb_rule);
		salary_txt = (TextView) findViewById(R.id.salary_txt);
		salary_time = (TextView) findViewById(R.id.salary_time);

		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_one_name = (TextView) findViewById(R.id.tv_one_name);
		tv_one_num = (TextView) findViewById(R.id.tv_one_num);
		tv_one_time = (TextView) findViewById(R.id.tv_one_time);

		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_two_name = (TextView) findViewById(R.id.tv_two_name);
		tv_two_num = (TextView) findViewById(R.id.tv_two_num);
		tv_two_time = (TextView) findViewById(R.id.tv_two_time);

		tv_three = (TextView) findViewById(R.id.tv_three);
		tv_three_name = (TextView) findViewById(R.id.tv_three_name);
		tv_three_num = (TextView) findViewById(R.id.tv_three_num);
		tv_three_time = (TextView) findViewById(R.id.tv_three_time);
		salary_more.setOnClickListener(this);
		bn.setOnClickListener(this);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_salary);
		self_title.setRightView(0, R.string.salary_cearch, this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
		if (v.getId() == self_title.getRightId()) {
			Intent i = new Intent(SalaryActivity.this,
					SearchSalaryActivity.class);
			// An empty "date" makes SearchSalaryActivity use the current year. The extra must be
			// present, because that screen calls equals on it.
			i.putExtra("date", "");
			startActivity(i);
		}
		if (v.getId() == bn.getId()) {
			Intent in = new Intent(SalaryActivity.this, AutoBidActivity.class);
			in.putExtra("amount", amount);
			in.putExtra("type", type);
			in.putExtra("deline", deline);
			startActivity(in);
		}
		if (v.getId() == salary_more.getId()) {
			startActivity(new Intent(SalaryActivity.this,
					InvestorListActivity.class));
		}
	}

	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("employeeNo", UserBean.employeeNo);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.WageIndex, params, this);
	}

	@Override
	public void onSuccess(int i, String content) {
		// i is not checked, because this screen only ever sends tag 1.
		LogUtil.d("信息" + content);
		salary_txt.setText(MyTools.getSaveTwo(JsonUtil
				.getJsontoString(content, "money")));
		salary_time.setText("到账时间："
				+ JsonUtil.getJsontoString(content, "time"));
		people.setText("共" + JsonUtil.getJsontoString(content, "totle")
				+ "人次参与理财");
		text_month.setText(JsonUtil.getJsontoString(content, "month") + "月");
		// The text "null" means there is no auto-invest config. The button then offers first-time
		// setup and amount becomes "0", while type and deline keep their earlier values.
		if (JsonUtil.getJsontoString(content, "autoInvestConfig").equals("null")) {
			bn.setText("一键设置");
			amount = "0";
		}else{
			bn.setText("更改设置");
			// Reads nested fields of the autoInvestConfig object and shows the banner row, which
			// the autoMounth check below may hide again.
			amount = JsonUtil.getJsontoJsontoString(content,
					"autoInvestConfig", "amount");
			type = JsonUtil.getJsontoJsontoString(content,
					"autoInvestConfig", "type");
			deline= JsonUtil.getJsontoJsontoString(
					content, "autoInvestConfig", "deadline");
			ry_title.setVisibility(View.VISIBLE);
		}
		String aDate = JsonUtil.getJsontoString(content, "autoMounth");
		// An autoMounth longer than 7 characters is read as yyyy-MM-..., so characters 5 and 6
		// give the month. Otherwise the banner says last month was not set when there is no
		// config, and it is hidden when there is one.
		if (aDate.length() > 7) {
			tb_rule.setText(aDate.substring(5, 7) + "月"
					+ JsonUtil.getJsontoString(content, "autoNum") + "元工资已自动理财");
		} else if (JsonUtil.getJsontoString(content, "autoInvestConfig").equals(
				"null")) {
			tb_rule.setText("上个月未设置自动理财");
		} else {
			ry_title.setVisibility(View.GONE);
		}
		JSONArray array = JsonUtil.getJsonArray(content, "investList");
		int len = array.length();
		data.clear();
		for (int j = 0; j < len; j++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("createTime",
					JsonUtil.getJsonArraytoString(array, j, "createTime"));
			item.put("unitshortname",
					JsonUtil.getJsonArraytoString(array, j, "unitshortname"));
			String name = JsonUtil.getJsonArraytoString(array, j, "NAME");
			// Masks the investor name to "**" plus its last character, so a three-character name
			// shows two asterisks and its final character; an empty name stays empty.
			if (name.length() > 0) {
				name = "**"
						+ name.substring(name.length() - 1, name.length());
			}
			item.put("NAME", name);
			item.put("investNum",
					JsonUtil.getJsonArraytoString(array, j, "investNum"));
			data.add(item);
		}
		// Fills as many preview rows as there are records, up to three. With len 0 no row is
		// changed, and records after the third are not shown on this screen.
		if (len == 1) {
			tv_one.setText(data.get(0).get("unitshortname"));
			tv_one_name.setText(data.get(0).get("NAME"));
			// getSaveTwo formats the invested amount before the yuan sign, the same way as the
			// salary figure.
			tv_one_num.setText(MyTools.getSaveTwo(data.get(0).get("investNum")) + "元");
			tv_one_time.setText(data.get(0).get("createTime"));
		}
		if (len == 2) {
			tv_one.setText(data.get(0).get("unitshortname"));
			tv_one_name.setText(data.get(0).get("NAME"));
			tv_one_num.setText(MyTools.getSaveTwo(data.get(0).get("investNum")) + "元");
			tv_one_time.setText(data.get(0).get("createTime"));

			tv_two.setText(data.get(1).get("unitshortname"));
			tv_two_name.setText(data.get(1).get("NAME"));
			tv_two_num.setText(MyTools.getSaveTwo(data.get(1).get("investNum")) + "元");
			tv_two_time.setText(data.get(1).get("createTime"));
		}
		if (len > 2) {
			tv_one.setText(data.get(0).get("unitshortname"));
			tv_one_name.setText(data.get(0).get("NAME"));
			tv_one_num.setText(MyTools.getSaveTwo(data.get(0).get("investNum")) + "元");
			tv_one_time.setText(data.get(0).get("createTime"));

			tv_two.setText(data.get(1).get("unitshortname"));
			tv_two_name.setText(data.get(1).get("NAME"));
			tv_two_num.setText(MyTools.getSaveTwo(data.get(1).get("investNum")) + "元");
			tv_two_time.setText(data.get(1).get("createTime"));

			tv_three.setText(data.get(2).get("unitshortname"));
			tv_three_name.setText(data.get(2).get("NAME"));
			tv_three_num.setText(MyTools.getSaveTwo(data.get(2).get("investNum")) + "元");
			tv_three_time.setText(data.get(2).get("createTime"));
		}
	}

	/**
	 * Empty: after a failed request the views keep whatever they showed before.
	 */
	@Override
	public void onFailure(int i, String content) {
	}
}
