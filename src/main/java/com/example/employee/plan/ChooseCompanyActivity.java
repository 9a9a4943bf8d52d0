/*
 * Requests the plan company list with the stored token and shows it, grouped, through
 * ZoneListAdapter. The adapter's own click callback, not the ListView, ends the screen with
 * RESULT_OK and the chosen company in the extras; the short name it also receives is not returned.
 * A failed or non-200 reply leaves the list empty, so the caller gets no result until the user
 * goes back.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.ZoneListAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChooseCompanyBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * Picks the company of a new plan from the companies grouped by area; returns corpId and corpName.
 */
public class ChooseCompanyActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * Request flag for the company list.
	 */
	private static final int CORP = 0;
	private TitleLayout self_title;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_list);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		self_title.setTitleText("选择公司");
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		MyApplication app = (MyApplication) getApplication();
		RequestParams params = new RequestParams();
		params.put("token", (String) app.get("token"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, CORP,
				G.head + app.get("visitServerUrl") + G.planCorpList, params, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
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
		// Unlike the other pickers, this one parses the whole reply into ChooseCompanyBean rather
		// than only its rsObj array.
		ZoneListAdapter adapter = new ZoneListAdapter(this, new Gson().fromJson(result, ChooseCompanyBean.class));
		adapter.setOncLick(new ZoneListAdapter.OncLick() {
			@Override
			public void onClick(String corpId, String corpName, String corpShortName) {
				Intent intent = new Intent();
				intent.putExtra("corpId", corpId);
				intent.putExtra("corpName", corpName);
				// The corpId returned here is what ChooseRouteActivity reads as its "corpId"
				// extra.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		list.setAdapter(adapter);
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
