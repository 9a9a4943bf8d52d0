/*
 * Lists one year's salary payments; the year comes from the "date" extra, or is the current year
 * when that extra is empty, and the user can pick another year through a dialog. Each wage list
 * response fills the yearly total and appends one adapter row per payment, and picking a new year
 * clears the list before requesting again.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.TradeRecordAdapter;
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
 * 查找工资
 */
public class SearchSalaryActivity extends Activity implements View.OnClickListener,
		MyHttp.HttpResult {
	TitleLayout self_title;
	Calendar c;
	ListView list;
	List<Map<String, String>> data;
	TradeRecordAdapter adapter;
	LinearLayout ly_select;
	String y;
	TextView pay_detial_month, pay_detial_job_zonge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_salary);
		c = Calendar.getInstance();
		// The "date" extra must be present, since a missing extra makes equals throw.
		if (getIntent().getStringExtra("date").equals("")) {
			y = String.valueOf(c.get(Calendar.YEAR));
		} else {
			y = getIntent().getStringExtra("date");
		}
		// y is set before findView because findView writes it into pay_detial_month.
		findView();
		initTitle();
		sendHttp(String.valueOf(y));
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		ly_select=(LinearLayout) findViewById(R.id.ly_select);
		pay_detial_month=(TextView)findViewById(R.id.pay_detial_month);
		pay_detial_job_zonge=(TextView)findViewById(R.id.pay_detial_job_zonge);
		pay_detial_month.setText(y);
		data = new ArrayList<Map<String, String>>();
		adapter = new TradeRecordAdapter(this, data);
		list.setAdapter(adapter);
		ly_select.setOnClickListener(this);
	}

	private void initTitle() {
		self_title.setTitleText("我的工资");
		self_title.setRightView(8);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
		if (v.getId() == ly_select.getId()) {
			MyDialog.SelectDateDialogNOMonth(this, new MyDialog.SelectComplete() {
				@Override
				public void sucess(String date, String money) {
					pay_detial_month.setText(date);
					y=date;
					// Clears and refreshes the list before the new request, because onSuccess only
					// appends and would otherwise mix two years' rows.
					data.clear();
					adapter.notifyDataSetChanged();
					sendHttp(date);
				}
			});
		}
	}

	/**
	 * 查询指定年份的工资记录
	 */
	private void sendHttp(String time) {
		RequestParams params = new RequestParams();
		params.put("time", time);
		params.put("employeeNo", UserBean.employeeNo);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.wageList, params, this);
	}

	@Override
	public void onSuccess(int i, String content) {
		LogUtil.d("工资数据"+content);
		if (i == 0) {
			pay_detial_job_zonge.setText(MyTools.getSaveTwo(JsonUtil.getJsontoString(content, "sum")));
			JSONArray array = JsonUtil.getJsonArray(content, "wageList");
			int len = array.length();
			for (int j = 0; j < len; j++) {
				Map<String, String> item = new HashMap<String, String>();
				// time is read as yyyyMM..., so characters 0 to 3 give the year and 4 to 5 the
				// month, with wageType placed before 发放. A time of 5 characters or fewer leaves
				// the row without a title.
				if (JsonUtil.getJsonArraytoString(array, j, "time").length()>5) {
					item.put("title",
							JsonUtil.getJsonArraytoString(array, j, "time")
									.substring(0, 4)
									+ "年"
									+ JsonUtil.getJsonArraytoString(array, j,
											"time").substring(4, 6) + "月"+JsonUtil.getJsonArraytoString(array, j, "wageType")+"发放");
				}
				item.put("fdate", JsonUtil.getJsonArraytoString(array, j, "updateTime"));
				item.put("profit", JsonUtil.getJsonArraytoString(array, j, "money"));
				// Every salary row carries type "3" and operateType "+" for TradeRecordAdapter.
				item.put("type", "3");
				item.put("operateType", "+");
				data.add(item);
			}
			// The adapter is refreshed once, after all rows are added.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Empty: a failed request leaves the list and the total unchanged.
	 */
	@Override
	public void onFailure(int i, String content) {
		
	}
}
