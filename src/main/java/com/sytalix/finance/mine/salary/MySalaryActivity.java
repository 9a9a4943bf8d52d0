/*
 * Lists the user's salary records for a date range and shows the total for that range above the
 * list. Two requests go out for each range: the record list, tagged with type 0, and the sum,
 * tagged with type 10. onSuccess tells them apart by that type and forwards each result to
 * doSomethings as message 0 or 10. The first range comes from the launching bundle, and later
 * ranges come from the title-bar date dialog. Tapping a record opens SalaryDetialActivity for that
 * record.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MySalaryAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的薪资
 * 
 * 
 */
public class MySalaryActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {

	ListView listView;
	TextView money;
	List<Map<String, String>> data;
	MySalaryAdapter adapter;

	/**
	 * Never changed in this class, so every list request asks for the first 100 rows of the range.
	 */
	int begin = 0;

	/**
	 * Written by onSuccess for the type 10 reply and read in doSomethings when message 10 arrives.
	 */
	String sumSalary = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_my_salary);
		findView();
		// start and end are the dates SalaryActivity's dialog put in the bundle. The same range
		// drives both the list and the total.
		sendHttp(begin,result.getString("start"),result.getString("end"));
		sendTotalHttp(result.getString("start"), result.getString("end"));
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		money = (TextView) findViewById(R.id.money);
		data = new ArrayList<Map<String, String>>();
		adapter = new MySalaryAdapter(this, data);
		listView.setAdapter(adapter);
		titleView.setTitle(R.string.activity_my_salary);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Bundle bundle = new Bundle();
				// The maps come from onSuccess. Their "time" entry holds the record's verifyTime,
				// which is passed on under the "verifyTime" key.
				bundle.putString("id", data.get(position).get("id"));
				bundle.putString("month", data.get(position).get("month"));
				bundle.putString("verifyTime", data.get(position).get("time"));
				setIntent(SalaryDetialActivity.class, bundle);
			}
		});

		titleView.setRight(R.string.activity_active_select, this);
		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						DialogTool.SelectDialog(MySalaryActivity.this,
								false, false,null,
								new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String start, String end,int type) {
										if (data != null) {
											// Old rows are dropped before the new range is
											// requested, because message 0 only appends.
											data.clear();
										}
										// begin is still 0 here, so a new range always starts from
										// its first row.
										sendHttp(begin, start, end);
										sendTotalHttp(start, end);

									}

								});

					}
				});
	}

	private void sendHttp(int begin,String startDate, String endDate) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", begin + "");
		builder.add("rows", 100 + "");
		// A null or empty date is left out of the form, so that side of the range is not sent at
		// all.
		if (!TextUtils.isEmpty(startDate)) {
			builder.add("startDate", startDate);
		}

		if (!TextUtils.isEmpty(endDate)) {
			builder.add("endDate", endDate);
		}

		// Type 0 marks this reply as the record list in onSuccess.
		HttpTool.sendHttp(this, 0, G.address
				+ G.queryEmpSalarys, builder, this);

	}

	private void sendTotalHttp(String startDate, String endDate) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());

		if (!TextUtils.isEmpty(startDate)) {
			builder.add("startDate", startDate);
		}

		if (!TextUtils.isEmpty(endDate)) {
			builder.add("endDate", endDate);
		}

		// Type 10 routes the reply to the sum branch in onSuccess, which reads "sumSalary".
		HttpTool.sendHttp(this, 10,
				G.address + G.sumSalary, builder, this);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onSuccess(int type, String result) {
		// Any type other than 0 is treated as the total reply.
		if (type == 0) {
			JSONArray jsonArray;
			try {
				// The list reply is expected to be a bare JSON array. If parsing fails, an empty
				// array is used, so message 0 still goes out, with no rows.
				jsonArray = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
				jsonArray = new JSONArray();
			}

			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();

				item.put("month", GsonTool.getValue(jsonArray, i, "month"));
				// The shown amount is actualSalary, and the "type" entry carries the record's
				// "name" field.
				item.put("money",
						GsonTool.getValue(jsonArray, i, "actualSalary"));
				item.put("time", GsonTool.getValue(jsonArray, i, "verifyTime"));
				item.put("id", GsonTool.getValue(jsonArray, i, "id"));
				item.put("type", GsonTool.getValue(jsonArray, i, "name"));
				rows.add(item);
			}
			// The rows join the adapter's list on the UI thread, with its notify: added here, on the
			// call's thread, a layout before the notify threw.
			handler.obtainMessage(0, rows).sendToTarget();
		} else {
			// Kept in the field, because message 10 carries no payload and doSomethings reads the
			// value from here.
			sumSalary = GsonTool.getValue(result, "sumSalary");
			handler.sendEmptyMessage(10);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		// The what codes match the request types: 0 appends list rows, and 10 shows the total.
		if (msg.what == 0) {
			data.addAll((List<Map<String, String>>) msg.obj);
			adapter.notifyDataSetChanged();
		}
		if (msg.what == 10) {
			money.setText(sumSalary);
		}
	}

	@Override
	public void onFailure() {
	}
}
