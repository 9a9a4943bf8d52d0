/*
 * Lists the nodes of one route and returns the chosen one to the caller. onCreate sends the token
 * and the "lineId" extra, and onSuccess parses the reply into ChooseNodeBean and gives its rsObj
 * to NodeAdapter. Clicks arrive through NodeAdapter's callback, which already carries the ids, so
 * this screen keeps no list of its own.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.NodeAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChooseNodeBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * Picks the node (customer) to visit on the chosen route ("lineId"); returns nodeId, nodeName and
 * lineId.
 */
public class ChooseNodeActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * Request flag for the node list.
	 */
	private static final int NODE = 0;
	private TitleLayout self_title;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_list);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		self_title.setTitleText("选择客户");
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		MyApplication app = (MyApplication) getApplication();
		RequestParams params = new RequestParams();
		params.put("token", (String) app.get("token"));
		// The route id as a String, in the form ChooseRouteActivity returns it; a missing extra
		// sends null.
		params.put("lineId", getIntent().getStringExtra("lineId"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, NODE,
				G.head + app.get("visitServerUrl") + G.getVisitLineNode, params, this);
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
		ChooseNodeBean bean = new Gson().fromJson(result, ChooseNodeBean.class);
		NodeAdapter adapter = new NodeAdapter(this, bean.getRsObj());
		adapter.setOnClick(new NodeAdapter.onClick() {
			@Override
			public void setOnclick(int position, String nodeId, String nodeName, String lineId) {
				// position is not used here; the ids and the name come straight from the adapter.
				Intent intent = new Intent();
				intent.putExtra("nodeId", nodeId);
				intent.putExtra("nodeName", nodeName);
				// lineId is passed back as well, so the caller gets both route and node from one
				// result.
				intent.putExtra("lineId", lineId);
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
