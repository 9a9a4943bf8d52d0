/*
 * Shows one month's trade records in a pull-to-refresh list, with a total at the top. The intent's
 * flag extra picks the server endpoint: 0 pages through the account order list for a costTypeId,
 * and any other value pages through the trade list for a bidId. Opening the screen, refresh,
 * load-more and picking a month all build a year-month date and call one of the two senders, which
 * share the currentPage counter. onSuccess turns each JSON reply into row maps appended to data
 * and fills the total. Tapping a row opens the detail screen with that row's id.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.TradeRecordAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 类描述：筛选交易记录
 */
public class SelectTradeRecordActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult,
		com.example.employee.xlistview.XListView.IXListViewListener {

	TitleLayout self_title;
	XListView list;
	TextView pay_detial_year, pay_detial_month, pay_detial_job_zonge;
	LinearLayout ly_select;
	TradeRecordAdapter adapter;

	/**
	 * Rows backing the adapter. The same list instance is handed to TradeRecordAdapter, so it is
	 * cleared and appended in place rather than replaced.
	 */
	List<Map<String, String>> data;
	Calendar calendar;
	/**
	 * Selected year and month as plain numbers, e.g. month "3". Refresh and load-more rebuild the
	 * request date from these.
	 */
	String year, month;
	/**
	 * currentPage is the next page to request; every send increments it and a failed request
	 * steps it back. c_currentPage is never read here.
	 */
	int currentPage = 0, c_currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_record_select);
		calendar = Calendar.getInstance();
		findView();
		initTitle();
		year = String.valueOf(calendar.get(Calendar.YEAR));
		month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		// The flag extra picks the endpoint for the whole screen. currentPage is still 0 here, so
		// the first page is requested and the counter becomes 1.
		if (getIntent().getIntExtra("flag", 0) == 0) {
			sendHttp(
					String.valueOf(calendar.get(Calendar.YEAR)) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1),
					currentPage, 10);
		} else {
			sendRecordHttp(
					getIntent().getStringExtra("bidId"),
					String.valueOf(calendar.get(Calendar.YEAR)) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1),
					currentPage, 10);
		}
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (XListView) findViewById(R.id.list);
		// Enabling pull-to-load and registering this activity routes onRefresh and onLoadMore
		// here.
		list.setPullLoadEnable(true);
		list.setXListViewListener(this);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		pay_detial_year = (TextView) findViewById(R.id.pay_detial_year);
		pay_detial_month = (TextView) findViewById(R.id.pay_detial_month);
		pay_detial_job_zonge = (TextView) findViewById(R.id.pay_detial_job_zonge);
		// The header starts on the current month; the picker later replaces both labels.
		pay_detial_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		pay_detial_month
				.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		data = new ArrayList<Map<String, String>>();
		adapter = new TradeRecordAdapter(this, data);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SelectTradeRecordActivity.this,
						TradeRecordDetialActivity.class);
				// Positions are offset by one from data, so the row at position 1 reads
				// data.get(0).
				intent.putExtra("operateType",
						data.get(position - 1).get("operateType"));
				// Both branches pass the same id. The flag extra is forwarded alongside it.
				if (getIntent().getIntExtra("flag", 0) == 0) {
					intent.putExtra("id", data.get(position - 1).get("id"));
				} else {
					intent.putExtra("id", data.get(position - 1).get("id"));
				}
				intent.putExtra("flag", getIntent().getIntExtra("flag", 0));
				startActivity(intent);
			}
		});
		ly_select.setOnClickListener(this);
	}

	/**
	 * 初始化title
	 */
	private void initTitle() {
		// Title text comes from the cost_type_name extra. The left view is wired to this
		// activity's onClick, which finishes on tap.
		self_title.setTitleText(getIntent().getStringExtra("cost_type_name"));
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
		// A picked month restarts the list: rows are cleared, the counter is reset and page 0 is
		// requested, which leaves currentPage at 1. The returned month must parse as an integer,
		// or Integer.parseInt throws.
		if (v.getId() == ly_select.getId()) {
			MyDialog.SelectDateDialog(SelectTradeRecordActivity.this,
					new MyDialog.SelectComplete() {
						// 确认，取消
						@Override
						public void sucess(String year, String month) {
							pay_detial_month.setText(month);
							pay_detial_year.setText(year + "年");
							SelectTradeRecordActivity.this.year = year;
							SelectTradeRecordActivity.this.month = month;
							data.clear();
							adapter.notifyDataSetChanged();
							currentPage = 0;
							if (getIntent().getIntExtra("flag", 0) == 0) {
								sendHttp(year
										+ "-"
										+ MyTools.addToZero(Integer
												.parseInt(month)), 0, 10);
							} else {
								sendRecordHttp(
										getIntent().getStringExtra("bidId"),
										year
												+ "-"
												+ MyTools
														.addToZero(Integer
																.parseInt(month)),
										0, 10);
							}
						}
					});
		}
	}

	private void initTitle(int type) {

		switch (type) {
		case 6:
			// 全部记录
			self_title.setTitleText(R.string.title_activity_trade_qb);
			self_title.setRightView(View.GONE);
			break;
		case 7:
			self_title.setTitleText(R.string.title_activity_select_salary);
			self_title.setRightView(View.GONE);

			break;
		case 8:
			// 奖励发放
			self_title.setTitleText(R.string.title_activity_select_produce);
			self_title.setRightView(View.GONE);

			break;

		case 9:
			// 返现记录
			self_title.setTitleText(R.string.title_activity_select_back);
			self_title.setRightView(View.GONE);
			break;
		case 10:
			// 账单记录
			self_title.setTitleText(R.string.title_activity_select_bill);
			self_title.setRightView(View.GONE);
			break;
		case 11:
			// 投资收益
			self_title.setTitleText(R.string.title_activity_select_profit);
			self_title.setRightView(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * http查询
	 */
	private void sendHttp(String datetime, int currentPage, int pageSize) {
		// Request for the account order list, sent with request code 0 so onSuccess parses the
		// reply as accountOrderList.
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("date", datetime);
		params.put("costTypeId", getIntent().getStringExtra("costTypeId"));
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);
		// Advanced before the reply arrives; onFailure steps it back so the page is requested
		// again on the next load.
		this.currentPage++;
		// A dialog from MyDialog.NetDialog is passed to MyHttp with the request. The reply comes
		// back to this activity's onSuccess or onFailure with code 0.
		MyHttp.sendHttp(MyDialog.NetDialog(SelectTradeRecordActivity.this),
				this, 0, G.address + G.accountOrderList, params,
				this);
	}

	/**
	 * http查询，type 为 bidId
	 */
	private void sendRecordHttp(String type, String datetime, int currentPage,
			int pageSize) {

		// Same paging as sendHttp, but costTypeId is sent as type and the bidId argument is added.
		// Request code 1 routes the reply to the tradeList parser.
		RequestParams params = new RequestParams();
		params.put("type", getIntent().getStringExtra("costTypeId"));
		params.put("username", UserBean.username);
		params.put("date", datetime);
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);
		params.put("bidId", type);
		this.currentPage++;
		MyHttp.sendHttp(MyDialog.NetDialog(SelectTradeRecordActivity.this),
				this, 1, G.address + G.tradeList, params, this);
	}

	@Override
	public void onFailure(int requestCode, String error) {
		// Example: sending pages 0 and 1 leaves currentPage at 2. If page 1 fails, it drops to 1
		// and the next load-more asks for page 1 again.
		currentPage--;
		onLoad();
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// Indicators stop before parsing. A reply whose msg is not success still ends the spinner
		// but adds no rows.
		onLoad();
		LogUtil.d("筛选数据" + response);

		if (requestCode == 0) {
			if ("success".equals(JsonUtil.getJsontoString(response, "msg"))) {
				// The costTypeId extra must be present, since equals is called on it. Types 1 and
				// 2 show accountSum.outcome, and 3 to 5 show accountSum.income, each passed
				// through MyTools.getSaveTwo. Any other value leaves the total unchanged.
				if (getIntent().getStringExtra("costTypeId").equals("1")) {
					pay_detial_job_zonge
							.setText(MyTools.getSaveTwo(JsonUtil
									.getJsontoJsontoString(response,
											"accountSum", "outcome")));

				}
				if (getIntent().getStringExtra("costTypeId").equals("2")) {
					pay_detial_job_zonge
							.setText(MyTools.getSaveTwo(JsonUtil
									.getJsontoJsontoString(response,
											"accountSum", "outcome")));

				}
				if (getIntent().getStringExtra("costTypeId").equals("3")) {
					pay_detial_job_zonge
							.setText(MyTools.getSaveTwo(JsonUtil
									.getJsontoJsontoString(response,
											"accountSum", "income")));

				}
				if (getIntent().getStringExtra("costTypeId").equals("4")) {
					pay_detial_job_zonge
							.setText(MyTools.getSaveTwo(JsonUtil
									.getJsontoJsontoString(response,
											"accountSum", "income")));
				}
				if (getIntent().getStringExtra("costTypeId").equals("5")) {
					pay_detial_job_zonge
							.setText(MyTools.getSaveTwo(JsonUtil
									.getJsontoJsontoString(response,
											"accountSum", "income")));

				}
				JSONArray array = JsonUtil.getJsonArray(response,
						"accountOrderList");
				int len = array.length();
				// An empty page sets the footer to its all-loaded text. A non-empty page leaves
				// the footer as it was.
				switch (len) {
				case 0:
					list.setFootViewText("已全部加载完成");
					break;
				}
				for (int i = 0; i < len; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("operateType",
							JsonUtil.getJsonArraytoString(array, i,
									"operateType"));
					map.put("title",
							JsonUtil.getJsonArraytoString(array, i,
									"title"));
					map.put("cost_type_name",
							JsonUtil.getJsonArraytoString(array, i,
									"cost_type_name"));
					map.put("fdate",
							JsonUtil.getJsonArraytoString(array, i,
									"fdate"));
					map.put("totle_num",
							JsonUtil.getJsonArraytoString(array, i,
									"totle_num"));
					// The profit field depends on each row's own cost_type_id: 1 reads
					// operate_num, 2 reads outcome, and 3 to 5 read income. Other ids leave no
					// profit key in the map.
					String cost_type_id=JsonUtil.getJsonArraytoString(array, i, "cost_type_id");
					if (cost_type_id.equals("1")) {
						map.put("profit",
								JsonUtil.getJsonArraytoString(array, i,
										"operate_num"));
					}
					if (cost_type_id.equals("2")) {
						map.put("profit",
								JsonUtil.getJsonArraytoString(array, i,
										"outcome"));

					}
					if (cost_type_id.equals("3")) {
						map.put("profit",
								JsonUtil.getJsonArraytoString(array, i,
										"income"));

					}
					if (cost_type_id.equals("4")) {
						map.put("profit",
								JsonUtil.getJsonArraytoString(array, i,
										"income"));
					}
					if (cost_type_id.equals("5")) {
						map.put("profit",
								JsonUtil.getJsonArraytoString(array, i,
										"income"));

					}					
					map.put("type",
							JsonUtil.getJsonArraytoString(array, i,
									"cost_type_id"));
					map.put("id",
							JsonUtil.getJsonArraytoString(array, i,
									"id"));
					map.put("state",
							JsonUtil.getJsonArraytoString(array, i,
									"state"));
					map.put("orderNo",
							JsonUtil.getJsonArraytoString(array, i,
									"orderNo"));
					// Rows are appended after the rows already shown; refresh empties the list
					// first.
					data.add(map);
				}
				adapter.notifyDataSetChanged();
			}
		}

		if (requestCode == 1) {
			if (JsonUtil.getJsontoString(response, "msg").equals("success")) {
				// BUY shows the top-level income field; every other costTypeId shows the top-level
				// total.
				if (getIntent().getStringExtra("costTypeId").equals("BUY")) {
					pay_detial_job_zonge
							.setText(MyTools.getSaveTwo(JsonUtil
									.getJsontoString(response, "income")));
				} else {
					pay_detial_job_zonge.setText(MyTools
							.getSaveTwo(JsonUtil.getJsontoString(response,
									"total")));
				}
				JSONArray array = JsonUtil.getJsonArray(response, "tradeList");
				int len = array.length();
				switch (len) {
				case 0:
					list.setFootViewText("已全部加载完成");
					break;
				}
				for (int i = 0; i < len; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("operateType",
							JsonUtil.getJsonArraytoString(array, i,
									"operateType"));

					// Trade rows reuse the keys of request code 0 rows: createtime becomes fdate,
					// and operateNum fills both totle_num and profit.
					map.put("fdate",
							JsonUtil.getJsonArraytoString(array, i,
									"createtime"));
					map.put("title",
							JsonUtil.getJsonArraytoString(array, i,
									"title"));
					map.put("username",
							JsonUtil.getJsonArraytoString(array, i,
									"username"));

					map.put("id",
							JsonUtil.getJsonArraytoString(array, i, "id"));
					map.put("orderNo",
							JsonUtil.getJsonArraytoString(array, i,
									"orderNo"));
					map.put("totle_num",
							JsonUtil.getJsonArraytoString(array, i,
									"operateNum"));
					map.put("profit",
							JsonUtil.getJsonArraytoString(array, i,
									"operateNum"));
					map.put("state",
							JsonUtil.getJsonArraytoString(array, i, "state"));
					map.put("type",
							JsonUtil.getJsonArraytoString(array, i, "type"));
					map.put("comment",
							JsonUtil.getJsonArraytoString(array, i, "comment"));
					data.add(map);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void onLoad() {
		// Called on both success and failure, so neither pull indicator is left spinning. The
		// refresh time label is set to fixed text.
		list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Refresh discards all rows and restarts from page 0. onLoadMore instead keeps the rows
		// and sends the current counter.
		data.clear();
		adapter.notifyDataSetChanged();
		currentPage = 0;
		if (getIntent().getIntExtra("flag", 0) == 0) {
			sendHttp(
					year + "-" + MyTools.addToZero(Integer.parseInt(month)),
					currentPage, 10);
		} else {
			sendRecordHttp(
					getIntent().getStringExtra("bidId"),
					year + "-" + MyTools.addToZero(Integer.parseInt(month)),
					currentPage, 10);
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the page after the last one sent. Because the counter rises before any reply, a
		// second load-more sent before the first reply asks for the following page.
		if (getIntent().getIntExtra("flag", 0) == 0) {
			sendHttp(
					year + "-" + MyTools.addToZero(Integer.parseInt(month)),
					currentPage, 10);
		} else {
			sendRecordHttp(
					getIntent().getStringExtra("bidId"),
					year + "-" + MyTools.addToZero(Integer.parseInt(month)),
					currentPage, 10);
		}
	}
}
