/*
 * Loads the companies with their departments and shows them as an expandable list, where picking a
 * department moves on to its member list. onCreate sends the request with the token kept in
 * MyApplication. onSuccess stores the parsed list in corpData and hands it to CorpListAdapter. The
 * child click handler reads that same corpData by group and child position, so positions must
 * follow its order.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.employee.R;
import com.example.employee.adapter.CorpListAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.CorpListBean;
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
 * First step of picking plan followers: companies and their departments; a department opens
 * AttentionDetailActivity with its "deptId" and the caller's "flag" (new_plan / edit_plan).
 */
public class AddAttentionActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * Request flag for the department list, the only request this screen sends.
	 */
	private static final int DEPT = 0;
	private TitleLayout self_title;
	private ExpandableListView list;
	private List<CorpListBean> corpData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_attention);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ExpandableListView) findViewById(R.id.list);
		self_title.setTitleText(R.string.title_add_attention);
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(AddAttentionActivity.this, AttentionDetailActivity.class);
				// corpData is read only after onSuccess has set it; until then the list has no
				// adapter and no child to click.
				intent.putExtra("deptId", corpData.get(groupPosition).getListBeen().get(childPosition).getDeptId());
				intent.putExtra("flag", getIntent().getStringExtra("flag"));
				startActivity(intent);
				// This screen is finished, so going back from the detail screen skips it.
				finish();
				return true;
			}
		});
		MyApplication app = (MyApplication) getApplication();
		RequestParams params = new RequestParams();
		params.put("token", (String) app.get("token"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, DEPT,
				G.head + app.get("visitServerUrl") + G.deptGroupList, params, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
	}

	@Override
	public void onSuccess(int flag, String result) {
		// A non-200 flag shows the server message if there is one and leaves the list empty.
		if (!"200".equals(JsonUtil.getJsontoString(result, "flag"))) {
			if (!TextUtils.isEmpty(JsonUtil.getJsontoString(result, "msg"))) {
				MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
			}
			return;
		}
		// Only the rsObj array is parsed, as a list of CorpListBean with one entry per group.
		corpData = new Gson().fromJson(JsonUtil.getJsonArray(result, "rsObj").toString(),
				new TypeToken<List<CorpListBean>>() {
				}.getType());
		list.setAdapter(new CorpListAdapter(this, corpData));
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
