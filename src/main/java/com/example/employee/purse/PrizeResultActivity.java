/*
 * Fetches a list of prize winners and shows each one as a row in a ListView. onCreate builds the
 * adapter over the data list before sendHttp issues request code 1. onSuccess turns each element
 * of the returned JSON array into a map with time, name and corpName keys, appends it and
 * refreshes the list. The right title button opens SportRuleActivity in place of this screen.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.PrizeRuleAdapter;
import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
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

public class PrizeResultActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult {
	TitleLayout self_title;
	ListView listview;
	PrizeRuleAdapter adapter;
	List<Map<String, String>> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_result);
		findView();
		initTitle();
		sendHttp();
	}

	private void findView() {
		self_title=(TitleLayout)findViewById(R.id.self_title);
		listview=(ListView)findViewById(R.id.listview);
		// data is created before the adapter and passed to it; onSuccess later fills this same
		// list.
		data=new ArrayList<>();
		adapter=new PrizeRuleAdapter(this, data);
		listview.setAdapter(adapter);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_prize_result);
		self_title.setRightView(View.GONE);
		self_title.setRightView(View.VISIBLE,R.string.title_activity_gz,this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id==self_title.getLeftId()) {
			finish();
		}
		if (id==self_title.getRightId()) {
			startActivity(new Intent(this,SportRuleActivity.class));
			finish();
		}
	}
	private void sendHttp() {

		RequestParams params=new RequestParams();
		// No parameters are added, so the request carries only the URL; the 1 comes back as i in
		// onSuccess, which does not check it.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address+G.getWinners, params , this);
	}

	@Override
	public void onSuccess(int i, String string) {
		LogUtil.d("结果"+string);
		JSONArray jsonArray=JsonUtil.getJsonArray(string);
		// Rows are appended, not replaced; an empty array adds nothing but still triggers the
		// refresh.
		for (int j = 0,size=jsonArray.length(); j < size; j++) {
			Map<String,String> map=new HashMap<>();
			map.put("time", JsonUtil.getJsonArraytoString(jsonArray, j, "time"));
			map.put("name", JsonUtil.getJsonArraytoString(jsonArray, j, "name"));
			map.put("corpName", JsonUtil.getJsonArraytoString(jsonArray, j, "corpName"));
			data.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int i, String string) {
		
	}
}
