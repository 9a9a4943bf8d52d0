/*
 * Fetches the list of investment records once when the screen opens and shows a summary line plus
 * one row per record. onCreate sets up the views and the title bar, then sendHttp posts an empty
 * parameter set. onSuccess fills the summary text, appends each record to data and then tells the
 * adapter to redraw.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.InverstorAdapter;
import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
import com.example.employee.http.MyHttp.HttpResult;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class InvestorListActivity extends Activity implements OnClickListener,
		HttpResult {
	TitleLayout self_title;
	ListView list;
	TextView in_num;
	List<Map<String, String>> data;
	InverstorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inverstor);
		findView();
		initTitle();
		sendHttp();
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		in_num = (TextView) findViewById(R.id.in_num);
		data = new ArrayList<Map<String, String>>();
		adapter = new InverstorAdapter(InvestorListActivity.this, data);
		list.setAdapter(adapter);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_investor);
		// The right button is hidden, so onClick only handles the left one.
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
	}

	private void sendHttp() {
		RequestParams params = new RequestParams();
		// Request code 1 is passed, but onSuccess never checks it because this is the only
		// request.
		MyHttp.sendHttp(MyDialog.NetDialog(InvestorListActivity.this),
				InvestorListActivity.this, 1, G.address + G.investList, params,
				InvestorListActivity.this);
	}

	/**
	 * A failed request changes nothing, so the list stays empty.
	 */
	@Override
	public void onFailure(int what, String response) {

	}

	@Override
	public void onSuccess(int what, String response) {
		LogUtil.d("投资:" + response);
		// Builds the summary from two response fields: peopleCount 12 and count 30 give
		// "共12人30次参与理财".
		in_num.setText("共" + JsonUtil.getJsontoString(response, "peopleCount")
				+ "人" + JsonUtil.getJsontoString(response, "count") + "次参与理财");
		JSONArray array = JsonUtil.getJsonArray(response, "dataList");
		int l = array.length();
		// Rows are only appended and nothing clears data, which holds because sendHttp runs once
		// from onCreate.
		for (int i = 0; i < l; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("createTime",
					JsonUtil.getJsonArraytoString(array, i, "createTime"));
			map.put("unitshortname",
					JsonUtil.getJsonArraytoString(array, i, "unitshortname"));
			map.put("NAME", JsonUtil.getJsonArraytoString(array, i, "NAME"));
			map.put("investNum",
					JsonUtil.getJsonArraytoString(array, i, "investNum"));
			data.add(map);
		}
		// A single notify after the loop redraws all the new rows at once.
		adapter.notifyDataSetChanged();
	}
}
