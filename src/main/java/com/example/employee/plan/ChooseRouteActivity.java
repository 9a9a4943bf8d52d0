/*
 * Lists the routes of one company and returns the chosen route to the caller. onCreate sends the
 * token and the "corpId" extra, and onSuccess parses the rsObj array into routeData and wraps it
 * in ChooseRouteAdapter. The item click reads routeData by the same position, so the adapter must
 * keep the list's order. The lineId returned here is what ChooseNodeActivity later reads as its
 * "lineId" extra.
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
import com.example.employee.adapter.ChooseRouteAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChooseRouteBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Picks a visit route (line) of the chosen company ("corpId"); returns corpName, lineName, lineId.
 */
public class ChooseRouteActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	private static final int ROUTE = 0;
	private TitleLayout self_title;
	private ListView list;
	/**
	 * Routes in display order; null until the first successful load.
	 */
	private List<ChooseRouteBean> routeData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_list);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		self_title.setTitleText("选择渠道");
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("corpName", routeData.get(position).getCorpName());
				intent.putExtra("lineName", routeData.get(position).getLineName());
				// Appending "" turns the id into a String so the receiver can read it with
				// getStringExtra; an id of 7 becomes "7".
				intent.putExtra("lineId", routeData.get(position).getLineId() + "");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		MyApplication app = (MyApplication) getApplication();
		RequestParams params = new RequestParams();
		params.put("token", (String) app.get("token"));
		params.put("corpId", getIntent().getStringExtra("corpId"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, ROUTE,
				G.head + app.get("visitServerUrl") + G.getVisitLine, params, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
	}

	@Override
	public void onSuccess(int flag, String result) {
		// A non-200 flag shows the server message if there is one and keeps routeData null, so
		// there is no row to click.
		if (!"200".equals(JsonUtil.getJsontoString(result, "flag"))) {
			if (!TextUtils.isEmpty(JsonUtil.getJsontoString(result, "msg"))) {
				MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
			}
			return;
		}
		// Only the rsObj array is parsed; the rest of the reply is dropped.
		routeData = new Gson().fromJson(JsonUtil.getJsonArray(result, "rsObj").toString(),
				new TypeToken<List<ChooseRouteBean>>() {
				}.getType());
		list.setAdapter(new ChooseRouteAdapter(this, routeData));
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
