/*
 * Lists the user's change applications from the selectReplacelist endpoint page by page in an
 * XListView, and opens a detail screen when one is tapped. Each fetch goes through sendHttp with
 * currentPage. onSuccess appends that page's ChangeBean items to data and moves currentPage
 * forward. onStart and onRefresh both reset to page 1 with an empty list, so the list reloads each
 * time the screen becomes visible again, for example after returning from
 * ChangeApplyEditorActivity. onLoad ends the pull indicators after every response.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.employee.R;
import com.example.employee.adapter.ChangeApplyAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChangeBean;
import com.example.employee.bean.ChangeInnerBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChangeApplyActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult,XListView.IXListViewListener {
	TitleLayout self_title;
	XListView listview;
	List<ChangeBean> data;
	ChangeApplyAdapter adapter;
	int currentPage=1;
	MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_apply);
		findView();
		initTitle();
		// app is read only inside the item listener, and that listener can only fire after
		// onCreate has finished.
		app=(MyApplication) getApplication();
	}
	@Override
	protected void onStart() {
		super.onStart();
		currentPage=1;
		data.clear();
		adapter.notifyDataSetChanged();
		sendHttp(currentPage);
	}
	private void findView() {
		self_title=(TitleLayout) findViewById(R.id.self_title);
		listview=(XListView) findViewById(R.id.listview);
		data=new ArrayList<ChangeBean>();
		adapter=new ChangeApplyAdapter(this, data);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is ignored and the other positions shift by one, so list position 3
				// maps to data index 2.
				if(arg2<1){
					return;
				}
				Intent intent=new Intent(ChangeApplyActivity.this, ChangeApplyActivityDetial.class);
				intent.putExtra("type", data.get(arg2-1).getType_no());
				intent.putExtra("time", data.get(arg2-1).getApply_time_date());
				intent.putExtra("bc", data.get(arg2-1).getOpposite_time_date());
				intent.putExtra("reason", data.get(arg2-1).getReason());
				intent.putExtra("id", data.get(arg2-1).getId());
				intent.putExtra("status", data.get(arg2-1).getStatus());
				intent.putExtra("username", data.get(arg2-1).getOpposite_username());
				intent.putExtra("name", data.get(arg2-1).getOppositeName());
				// The approval list is passed through MyApplication rather than as an intent
				// extra.
				app.setChan_l(data.get(arg2-1).getList());
				startActivity(intent);
			}
		});
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_change);
		// The right title button opens ChangeApplyEditorActivity. When the user comes back,
		// onStart reloads from page 1.
		self_title.setRightView(0, R.string.title_activity_leave_rapply, this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==self_title.getLeftId()){
			finish();
		}
		if(v.getId()==self_title.getRightId()){
			Intent intent=new Intent(this, ChangeApplyEditorActivity.class);
			startActivity(intent);
		}
	}
	private void sendHttp(int currentPage) {
		RequestParams param=new RequestParams();
		// currentPage is 1-based.
		param.put("currentPage", currentPage);
		param.put("username", UserBean.username);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address + G.selectReplacelist, param, this);
	}

	/**
	 * Called on both success and failure, so neither the refresh indicator nor the load-more
	 * indicator keeps running.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	/**
	 * Refresh restarts from page 1; load more requests currentPage, which already points at the
	 * next unfetched page after each success.
	 */
	@Override
	public void onRefresh() {
		currentPage=1;
		data.clear();
		adapter.notifyDataSetChanged();
		sendHttp(currentPage);
	}

	@Override
	public void onLoadMore() {
		sendHttp(currentPage);
	}

	@Override
	public void onFailure(int flag, String msg) {
		onLoad();
	}

	@Override
	public void onSuccess(int flag, String msg) {
		onLoad();
		// totalPage must parse as an integer, or parseInt throws. For example, with totalPage 2:
		// page 1 loads and currentPage becomes 2, page 2 loads and it becomes 3, and the next
		// response only shows the no-data toast because 3 > 2.
		if(currentPage>Integer.parseInt(JsonUtil.getJsontoString(msg,"totalPage" ))){
			MyTools.toMSG(this, "没有最新数据");
		}else{
			// Incremented before the items are parsed, so currentPage already names the next page
			// to request.
			currentPage++;
			ChangeBean cb;
			ChangeInnerBean ib;
			JSONArray list=JsonUtil.getJsonArray(msg, "replaceList");
			for(int i=0;i<list.length();i++){
				cb=new ChangeBean();
				cb.setApply_time(JsonUtil.getJsonArraytoString(list, i, "apply_time"));
				cb.setApply_username(JsonUtil.getJsonArraytoString(list, i, "apply_username"));
				cb.setApplyName(JsonUtil.getJsonArraytoString(list, i, "applyName"));
				cb.setId(JsonUtil.getJsonArraytoString(list, i, "id"));
				cb.setName(JsonUtil.getJsonArraytoString(list, i, "name"));
				cb.setOpposite_username(JsonUtil.getJsonArraytoString(list, i, "opposite_username"));
				cb.setOppositeName(JsonUtil.getJsonArraytoString(list, i, "oppositeName"));
				cb.setOpposite_time_date(JsonUtil.getJsonArraytoString(list, i, "opposite_time_date"));
				cb.setPost_time_date(JsonUtil.getJsonArraytoString(list, i, "post_time_date"));
				cb.setReason(JsonUtil.getJsonArraytoString(list, i, "reason"));
				cb.setSeat(JsonUtil.getJsonArraytoString(list, i, "seat"));
				cb.setStatus(JsonUtil.getJsonArraytoString(list, i, "status"));
				cb.setTotal_seat(JsonUtil.getJsonArraytoString(list, i, "total_seat"));
				cb.setType(JsonUtil.getJsonArraytoString(list, i, "type"));
				cb.setUsername(JsonUtil.getJsonArraytoString(list, i, "username"));
				cb.setApply_time_date(JsonUtil.getJsonArraytoString(list, i, "apply_time_date"));
				cb.setType_no(JsonUtil.getJsonArraytoString(list, i, "type_no"));
				List<ChangeInnerBean> cl=new ArrayList<ChangeInnerBean>();
				JSONArray ulist;
				// A row without an auditedList array gets an empty inner list instead of stopping
				// the parse.
				try {
					ulist=list.getJSONObject(i).getJSONArray("auditedList");
				} catch (JSONException e) {
					ulist=new JSONArray();
					e.printStackTrace();
				}
				for(int k=0;k<ulist.length();k++){
					ib=new ChangeInnerBean();
					ib.setName(JsonUtil.getJsonArraytoString(ulist, k, "name"));
					ib.setSeat(JsonUtil.getJsonArraytoString(ulist, k, "seat"));
					ib.setStatus(JsonUtil.getJsonArraytoString(ulist, k, "status"));
					// The inner username is taken from the "employeeNo" key.
					ib.setUsername(JsonUtil.getJsonArraytoString(ulist, k, "employeeNo"));
					cl.add(ib);
				}
				cb.setList(cl);
				data.add(cb);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
