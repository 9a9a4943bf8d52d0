/*
 * Shows a paged list of schedules from the visit server, with filtering by date, node and enabled
 * state, pull-to-refresh, scroll-to-load-more and per-row deletion. Every request goes through
 * MyHttp with a request id (NOT_VISIT, NODE_LIST or DEL), and each reply comes back into onSuccess
 * or onFailure, which branch on that id. The fields pageNo and status carry paging state between
 * the scroll listener, onStart, onRefresh and onSuccess: LOADMORE makes onSuccess append the new
 * page, while any other status replaces the list. The node list is fetched once from onCreate and
 * fills data_node, which the filter dialog shows next to the fixed state options in data.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.example.employee.R;
import com.example.employee.adapter.AllScheduleAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.NodeBean;
import com.example.employee.bean.ScheduleListBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.swpielistview.SwipeListView;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllScheduleActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		MyHttp.HttpResult {
	private TitleLayout self_title;
	private SwipeListView list;
	private AllScheduleAdapter adapter;
	private String token,  visitServerUrl;
	private static final int NODE_LIST = 1;
	private ScheduleListBean scheduleListBean;
	private NodeBean nodeBean;



	private static final int NOT_VISIT = 0;
	List<Map<String, String>> data_node = new ArrayList<Map<String,String>>();
	List<Map<String,String>> data;
	private SimpleAdapter company_adapter;
	private View top_line;
	private ImageView plan_list_new;
	private String visitDate;
	private String nodeId;
	private String enable = "";
	private int pageNo = 1;
	private static final int REFRESH = 2;
	private static final int LOADMORE = 1;
	private int status = 0;
	private int count;
	private String time_d = "";
	private static final int DEL = 2;
	private int deletePosition;
	private List<ScheduleListBean.RsObjBean.ListBean> listData;
	private int po;
	private SwipeRefreshLayout swipe_layout;
	/**
	 * One listener handles both load-more and whether the pull-to-refresh gesture is allowed.
	 */
	private AbsListView.OnScrollListener mOnScrollerListen = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts only when scrolling stops with the last row on screen, e.g. getCount() 10 and
			// last visible position 9.
			if (scrollState == SwipeListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view
					.getCount() - 1) {
				// count is the server's total from the last reply, so once the adapter holds that
				// many rows (e.g. 25 of 25) no further page is requested.
				if(adapter.getList().size() >= count){
					return;
				}
				// status is set before the request so that onSuccess appends the page instead of
				// replacing the list; onFailure rolls back the pageNo increment.
				status = LOADMORE;
				pageNo++;
				sendHttp();
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			boolean enable = false;
			// Refresh is enabled only when the first row is at position 0 and its top edge is at
			// 0, so a downward swipe in mid-list scrolls instead of refreshing; with no child
			// views it stays disabled.
			if(list != null && list.getChildCount() > 0){
				boolean firstItemVisible = list.getFirstVisiblePosition() == 0;
				boolean topOfFirstItemVisible = list.getChildAt(0).getTop() == 0;
				enable = firstItemVisible && topOfFirstItemVisible;
			}
			swipe_layout.setEnabled(enable);
		}
	};


	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, so the list reloads from the first page after a
		// detail or new-visit screen closes.
		pageNo = 1;
		status = REFRESH;
		sendHttp();
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notvisit_schedule);
		findView();
		initTitle();
		initListener();
		sendNodeHttp();
	}


	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (SwipeListView) findViewById(R.id.list);
		top_line = findViewById(R.id.top_line);
		plan_list_new = (ImageView) findViewById(R.id.activity_plan_list_new);
		swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		swipe_layout.setOnRefreshListener(this);
		swipe_layout.setColorSchemeColors(Color.RED, Color.BLACK, Color.YELLOW);
		swipe_layout.setProgressBackgroundColorSchemeColor(Color.WHITE);
		list.setOnScrollListener(mOnScrollerListen);
		// scheduleListBean is still null here, so the adapter starts empty and is filled later
		// through setData in onSuccess.
		adapter = new AllScheduleAdapter(AllScheduleActivity.this,scheduleListBean);
		list.setAdapter(adapter);
		plan_list_new.setOnClickListener(this);
		initDialogData();
	}

	private void initListener() {

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the id from the last parsed bean; after load-more its list holds every
				// appended page, so its positions match the adapter rows.
				String nodeId = scheduleListBean.getRsObj().getList().get(position).getScheduleId()+"";
				Intent in = new Intent(AllScheduleActivity.this,ScheduleDetailActivity.class);
				in.putExtra("scheduleId",nodeId);
				startActivity(in);
			}
		});

		adapter.setOnDelClickListener(new AllScheduleAdapter.onDelClickListener() {
			@Override
			public void onDelClick(int position,String scheduleId) {
				// The list and position are kept so that the DEL reply removes the row only after
				// the server confirms.
				listData = adapter.getList();
				deletePosition = position;
				sendDelHttp(scheduleId);
			}
		});
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_all_schedule_list);
		self_title.setRightTextColor(Color.rgb(51, 51, 51));
		self_title.setLeftViewDrawerable(R.drawable.visit_back_arrow);
		self_title.setLeftTextColor(Color.rgb(51, 51, 51));
		self_title.setTitleColor(Color.rgb(51, 51, 51));
		self_title.setBackCorlor(R.color.schedule_color_white);
		self_title.setRightView(0, R.string.title_activity_filter,this);
		self_title.setLeftView(this);
	}
	private void sendHttp() {

		// Token and server URL are read from the application on each call, and sendDelHttp reuses
		// the fields set here.
		MyApplication app = (MyApplication) getApplication();
		token = (String) app.get("token");
		visitServerUrl = (String) app.get("visitServerUrl");

		RequestParams params = new RequestParams();
		params.put("token",token);
		params.put("pagenumber",pageNo);
		// Pages are fixed at 10 rows, and pagenumber starts at 1.
		params.put("pageSize",10);
		// visitDate and state default to empty; a non-empty chosen visitDate overwrites the first,
		// while nodeId and enable are added only when set.
		params.put("visitDate","");
		params.put("state","");
		if(!TextUtils.isEmpty(visitDate)){
			params.put("visitDate",visitDate);
		}
		if(!TextUtils.isEmpty(nodeId)){
			params.put("nodeId",nodeId);
		}
		if(!TextUtils.isEmpty(enable)){
			params.put("enable",enable);
		}
		MyHttp.sendHttp(MyDialog.NetDialog(this), AllScheduleActivity.this, NOT_VISIT, G.head + visitServerUrl + G.notStart,params, AllScheduleActivity.this);

	}
	/**
	 * Builds the three fixed state options for the filter dialog; their ids "", "1" and "0" come
	 * back as the enable value, and the first option starts selected.
	 */
	private void initDialogData(){
		data = new ArrayList<Map<String,String>>();
		String[] name = {"\u5168\u90e8","\u6709\u6548","\u65e0\u6548"};
		String[] id = {"","1","0"};
		String[] isSelect = {"1","0","0"};
		for(int i = 0; i < name.length; i++){
			Map<String,String > map = new HashMap<String,String>();
			map.put("name", name[i]);
			map.put("id", id[i]);
			map.put("isSelect", isSelect[i]);
			data.add(map);
		}
		company_adapter = new SimpleAdapter(this, data,
				R.layout.loan_company_item, new String[] { "name" },
				new int[] { R.id.tv });
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == self_title.getLeftId()){
			finish();
		}
		// The dialog's choices are stored in fields, so every later sendHttp from paging or
		// refresh keeps applying the same filter.
		if(id == self_title.getRightId()){
			MyDialog.mChooseDialog(this, time_d, company_adapter, data, data_node,
					new MyDialog.DiaComplete() {
						@Override
						public void sucess() {

						}

						@Override
						public void sucess(String visitDate,String jobId, String enable) {
							AllScheduleActivity.this.enable = enable;
							AllScheduleActivity.this.visitDate = visitDate;
							AllScheduleActivity.this.nodeId = jobId;
							sendHttp();
							// onRefresh clears the adapter and resets to page 1 with REFRESH, so
							// the filtered result replaces the current rows.
							onRefresh();
							// time_d is passed back to the dialog on its next opening as the last
							// chosen date.
							time_d = visitDate;
						}
					});
		}
		if(id == R.id.activity_plan_list_new){
			Intent intent = new Intent(this,NewTempVisitActivity.class);
			intent.putExtra("all","all");
			startActivity(intent);
		}
	}
	private void sendNodeHttp() {
		// runs from onCreate, before onStart's sendHttp has loaded these values
		MyApplication app = (MyApplication) getApplication();
		token = (String) app.get("token");
		visitServerUrl = (String) app.get("visitServerUrl");
		RequestParams params = new RequestParams();
		params.put("token",token);
		MyHttp.sendHttp(this, NODE_LIST, G.head + visitServerUrl + G.nodeList,params, this);
	}
	@Override
	public void onSuccess(int id, String obj) {

		// A reply whose flag is not "200" shows the server's msg, if there is one, and leaves the
		// list unchanged.
		if(id == NOT_VISIT){
			if (!"200".equals(JsonUtil.getJsontoString(obj,"flag"))) {
				if(!TextUtils.isEmpty(JsonUtil.getJsontoString(obj,"msg"))) {
					MyTools.toMSG(this, JsonUtil.getJsontoString(obj, "msg"));
				}
				return;
			}
			scheduleListBean = new Gson().fromJson(obj,ScheduleListBean.class);
			count = scheduleListBean.getRsObj().getCount();
			// On load-more the new page is appended to the adapter's current list, and that
			// combined list is set on the fresh bean, e.g. 10 shown rows plus page 2's 10 gives
			// setData 20 rows.
			if(status == LOADMORE && adapter != null){
				List<ScheduleListBean.RsObjBean.ListBean> list = adapter.getList();
				list.addAll(scheduleListBean.getRsObj().getList());
				scheduleListBean.getRsObj().setList(list);
			}
			adapter.setData(scheduleListBean);

		}
		if (id == NODE_LIST) {
			if (!"200".equals(JsonUtil.getJsontoString(obj, "flag"))) {
				if (!TextUtils.isEmpty(JsonUtil.getJsontoString(obj, "msg"))) {
					MyTools.toMSG(this, JsonUtil.getJsontoString(obj, "msg"));
				}
				return;
			}
			nodeBean = new Gson().fromJson(obj, NodeBean.class);
			int n = nodeBean.getRsObj().getNodelist().size();
			List<NodeBean.RsObjBean.NodelistBean> listr = nodeBean.getRsObj().getNodelist();

			// A first entry with an empty id, selected by default, heads the node options; an
			// empty id makes sendHttp leave out nodeId.
			Map<String, String> map = new HashMap<>();
			map.put("name", "\u5168\u90e8");
			map.put("id", "");
			map.put("isSelect", "1");
			data_node.add(map);

			for (int i = 0; i < n; i++) {
				Map<String, String> mapx = new HashMap<>();
				mapx.put("name", listr.get(i).getNodeNam());
				mapx.put("id", "" + listr.get(i).getNodeId());
				mapx.put("isSelect", "0");
				data_node.add(mapx);

			}
		}
		if (id == DEL) {
			if (!"200".equals(JsonUtil.getJsontoString(obj, "flag"))) {
				if (!TextUtils.isEmpty(JsonUtil.getJsontoString(obj, "msg"))) {
					MyTools.toMSG(this, JsonUtil.getJsontoString(obj, "msg"));
				}
				// On a refused delete, the rows are redrawn with listData untouched.
				adapter.notifyDataSetChanged();
				return;
			}
			// Removes the row at the position recorded in onDelClick, then puts the shortened list
			// back on the bean that the item-click handler reads.
			listData.remove(deletePosition);
			scheduleListBean.getRsObj().setList(listData);
			MyTools.toMSG(this,"\u5220\u9664\u6210\u529f");
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onFailure(int id, String obj) {
		// A failed load-more undoes the pageNo increment so the next scroll asks for the same page
		// again; the pageNo > 1 check keeps the page at 1 or more.
		if (id == NOT_VISIT && status == LOADMORE && pageNo > 1) {
			pageNo--;
		}

	}

	@Override
	public void onRefresh() {
		if(adapter.getCount() > 0)
			adapter.clear();
		adapter.clear();
		pageNo = 1;
		status = REFRESH;
		sendHttp();

		// The spinner is hidden as soon as the request is sent, not when the reply arrives.
		swipe_layout.setRefreshing(false);
	}
	private void sendDelHttp(String scheduleId) {
		RequestParams params = new RequestParams();
		params.put("token",token);
		params.put("scheduleId",scheduleId);
		MyHttp.sendHttp(MyDialog.NetDialog(AllScheduleActivity.this), AllScheduleActivity.this, DEL, G.head + visitServerUrl + G.delete,params, AllScheduleActivity.this);
	}

}
