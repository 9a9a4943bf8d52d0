/*
 * Shows the user's investments as two paged pull-to-refresh lists on one screen: current ones
 * (request id 1) and history (request id 2). Touching the two tab layouts swaps which list is
 * visible and, through F_FLAG, which list refresh and load-more act on. currentPage and
 * c_currentPage hold the next page to request. They are raised when a request is sent and lowered
 * again on failure. onSuccess clears a list only when its counter reads 1, meaning page 0 was the
 * page just answered. History is first fetched when its tab is first shown, and F_ONE records that
 * this has happened.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.MyManageMoneyAdapter;
import com.example.employee.adapter.MyManageMoneyHistoryAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.xlistview.XListView;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的理财详情
 */
public class MyManageMoneyDetialActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult, XListView.IXListViewListener {

	TitleLayout self_title;
	List<Map<String, String>> data;
	MyManageMoneyAdapter adapter;
	XListView loan_list;

	XListView loan_list_complete;
	List<Map<String, String>> c_data;
	MyManageMoneyHistoryAdapter c_adapter;
	/**
	 * Both counters start at 0. After a page-n request is sent each holds n+1, until onFailure
	 * rolls it back.
	 */
	int currentPage = 0;
	int c_currentPage = 0;

	LinearLayout loan_ly_one;
	LinearLayout loan_ly_two;
	TextView loan_text_one;
	TextView loan_text_two;
	View loan_view_one;
	View loan_view_two;

	/**
	 * True until the first history request is sent; setColor uses it to fetch history only on the
	 * first switch to that tab.
	 */
	boolean F_ONE = true;
	/**
	 * True while the current-investment tab is active; onRefresh and onLoadMore read it to pick
	 * the list and counter.
	 */
	boolean F_FLAG = true;
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_manage_detial);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		findView();
		initTitle();
		setListener();
		// Requests page 0, which raises currentPage to 1, so the reply clears data before filling
		// it.
		sendHttp(currentPage, 10);
	}

	/**
	 * 实例化控件
	 */
	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);

		data = new ArrayList<Map<String, String>>();
		adapter = new MyManageMoneyAdapter(this, data);
		loan_list = (XListView) findViewById(R.id.loan_list);
		loan_list.setAdapter(adapter);

		c_data = new ArrayList<Map<String, String>>();
		c_adapter = new MyManageMoneyHistoryAdapter(this, c_data);
		loan_list_complete = (XListView) findViewById(R.id.loan_list_complete);
		loan_list_complete.setAdapter(c_adapter);

		// Load-more is enabled on both lists, and one listener serves both; F_FLAG tells the
		// callbacks which list is active.
		loan_list.setPullLoadEnable(true);
		loan_list_complete.setPullLoadEnable(true);
		loan_list.setXListViewListener(this);
		loan_list_complete.setXListViewListener(this);

		loan_ly_one = (LinearLayout) findViewById(R.id.loan_ly_one);
		loan_ly_two = (LinearLayout) findViewById(R.id.loan_ly_two);
		loan_text_one = (TextView) findViewById(R.id.loan_text_one);
		loan_text_two = (TextView) findViewById(R.id.loan_text_two);
		loan_view_one = findViewById(R.id.loan_view_one);
		loan_view_two = findViewById(R.id.loan_view_two);

		// 列表头部占第一个位置，所以下标减一
		loan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Intent intent = new Intent(MyManageMoneyDetialActivity.this,
						MyManageMoneyDetialToActivity.class);
				intent.putExtra("id", data.get(position - 1).get("id"));
				intent.putExtra("title", data.get(position - 1).get("title"));
				intent.putExtra("endDate", data.get(position - 1).get("endDate"));
				intent.putExtra("h", 0);
				startActivity(intent);

			}
		});

		loan_list_complete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Intent intent = new Intent(MyManageMoneyDetialActivity.this,
						MyManageMoneyDetialToActivity.class);
				intent.putExtra("id", c_data.get(position - 1).get("id"));
				intent.putExtra("title", c_data.get(position - 1).get("title"));
				// History rows carry no endDate key, so "-1" is sent instead, along with the row's
				// state and h = 1 to mark the history list.
				intent.putExtra("endDate", "-1");
				intent.putExtra("state", c_data.get(position - 1).get("state"));
				intent.putExtra("h", 1);
				startActivity(intent);

			}
		});

	}

	private void setListener() {
		loan_ly_one.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch event on the tab, so setColor runs on down,
				// move and up alike; for the history tab, F_ONE keeps these repeats from sending
				// more requests.
				setColor(0);
				F_FLAG = true;
				return true;
			}
		});

		loan_ly_two.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setColor(1);
				F_FLAG = false;
				return true;
			}
		});

	}

	private void setColor(int i) {

		// 0 selects the current tab (red text, highlighted underline, current list visible); any
		// other value selects the history tab.
		if (i == 0) {
			loan_text_one.setTextColor(Color.rgb(225, 62, 63));
			loan_text_two.setTextColor(Color.rgb(153, 153, 153));
			loan_view_one.setBackgroundResource(R.color.app_login_bk);
			loan_view_two.setBackgroundResource(R.color.app_center_bk);
			loan_list.setVisibility(View.VISIBLE);
			loan_list_complete.setVisibility(View.GONE);
		} else {
			loan_text_two.setTextColor(Color.rgb(225, 62, 63));
			loan_text_one.setTextColor(Color.rgb(153, 153, 153));
			loan_view_two.setBackgroundResource(R.color.app_login_bk);
			loan_view_one.setBackgroundResource(R.color.app_center_bk);
			loan_list_complete.setVisibility(View.VISIBLE);
			loan_list.setVisibility(View.GONE);
			if (F_ONE) {
				sendHistoryHttp(c_currentPage, 10);
			}

		}

	}

	/**
	 * 设置标题
	 */
	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_wdlc);
		self_title.setRightView(8);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}

	}

	/**
	 * 当前理财
	 * 
	 * @param current
	 * @param pageSize
	 */
	private void sendHttp(int current, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("currentPage", current);
		params.put("pageSize", pageSize);
		// The counter is raised before the reply arrives. Example: refresh sets 0, page 0 is sent,
		// the counter becomes 1, and onSuccess sees 1 and clears the rows; the next load-more then
		// sends page 1 and the counter becomes 2, so that reply is appended.
		currentPage++;
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.currentInvest, params, this);
	}

	/**
	 * 历史理财
	 */
	private void sendHistoryHttp(int current, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("currentPage", current);
		params.put("pageSize", pageSize);
		c_currentPage++;
		// F_ONE is cleared when the request is sent, not when it succeeds, so after a failed first
		// history load switching tabs does not ask again; refresh and load-more still do.
		F_ONE = false;
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address
				+ G.historyInvest, params, this);
	}

	@Override
	public void onFailure(int id, String url) {
		// Both lists stop their spinners whichever request ended, because onLoad does not look at
		// the id.
		onLoad();
		// The page was not received, so the next request asks for it again.
		if (id == 1) {
			currentPage--;
		} else if (id == 2) {
			c_currentPage--;
		}
	}

	@Override
	public void onSuccess(int id, String url) {
		onLoad();
		if (id == 1) {
			LogUtil.d("当前理财" + url);
			JSONArray array = JsonUtil.getJsonArray(url);
			int length = array.length();
			// A counter of 1 means page 0 was the page just answered, so rows from before a
			// refresh are replaced rather than added to.
			if (currentPage == 1) {
				data.clear();
			}
			// An empty page only changes the footer text; the counter stays raised, so a later
			// load-more asks for the page after it.
			if (length == 0) {
				loan_list.setFootViewText("已全部加载完成");
			}
			for (int i = 0; i < length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", JsonUtil.getJsonArraytoString(array, i, "id"));
				map.put("profit",
						JsonUtil.getJsonArraytoString(array, i, "profit"));
				map.put("title",
						JsonUtil.getJsonArraytoString(array, i, "title"));
				map.put("investNum",
						JsonUtil.getJsonArraytoString(array, i, "investNum"));
				map.put("endDate",
						JsonUtil.getJsonArraytoString(array, i, "endDate"));
				map.put("type", JsonUtil.getJsonArraytoString(array, i, "type"));
				map.put("state",
						JsonUtil.getJsonArraytoString(array, i, "state"));
				data.add(map);
			}
			adapter.notifyDataSetChanged();
		}
		if (id == 2) {
			LogUtil.d("历史理财:" + url);
			JSONArray array = JsonUtil.getJsonArray(url);
			int length = array.length();
			if (c_currentPage == 1) {
				c_data.clear();
			}
			if (length == 0) {
				loan_list_complete.setFootViewText("已全部加载完成");
			}
			for (int i = 0; i < length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", JsonUtil.getJsonArraytoString(array, i, "id"));
				map.put("profit",
						JsonUtil.getJsonArraytoString(array, i, "actualProfit"));
				map.put("title",
						JsonUtil.getJsonArraytoString(array, i, "title"));
				map.put("investNum",
						JsonUtil.getJsonArraytoString(array, i, "investNum"));
				map.put("state",
						JsonUtil.getJsonArraytoString(array, i, "state"));
				map.put("type", JsonUtil.getJsonArraytoString(array, i, "type"));
				c_data.add(map);
			}
			c_adapter.notifyDataSetChanged();

		}

	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		loan_list.stopRefresh();
		loan_list.stopLoadMore();
		loan_list.setRefreshTime("刚刚");
		loan_list_complete.stopRefresh();
		loan_list_complete.stopLoadMore();
		loan_list_complete.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Refresh reloads the visible tab from page 0; its rows are replaced when page 0 returns.
		// Load-more fetches the next page and appends to it.
		if (F_FLAG) {
			currentPage = 0;
			sendHttp(currentPage, 10);
		} else {

			c_currentPage = 0;
			sendHistoryHttp(c_currentPage, 10);
		}

	}

	@Override
	public void onLoadMore() {
		if (F_FLAG) {
			// Unlike onRefresh, the counter is not reset, so the next page after the last one
			// requested is fetched and its rows are appended.
			sendHttp(currentPage, 10);
		} else {
			sendHistoryHttp(c_currentPage, 10);
		}

	}
}
