/*
 * Shows a month's paged list of trade entries: either the user's account bill (flag 0) or the
 * trade records of one bid (any other flag, with bidId taken from the intent). Each request is
 * tagged with an id that onSuccess uses to pick the parsing branch. Ids 0 and 2 are list pages,
 * and ids 1 and 3 are the category list that fills the filter dialog. Each successful list page
 * triggers the category request, so S_data is refilled after every page. The month filter,
 * pull-to-refresh and load-more all reuse year_month and the shared currentPage counter.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.TradeRecordAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyDialog.SelectComplete;
import com.example.employee.tools.MyDialog.ShareComplete;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.example.employee.xlistview.XListView.IXListViewListener;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 交易记录
 */
public class TradeRecordActivity extends Activity implements OnClickListener,
		MyHttp.HttpResult,IXListViewListener {
	TitleLayout self_title;
	XListView list;
	TextView pay_detial_job_rate;
	TextView pay_detial_job_sr;
	TextView pay_detial_year,pay_detial_month;
	/**
	 * Rows shown by TradeRecordAdapter; each page is appended here, and only refresh or a new
	 * month clears it.
	 */
	List<Map<String, String>> data;
	SimpleAdapter S_adapter;
	/**
	 * Category rows for the filter dialog, keyed cost_type_name and cost_type_id in both modes, so
	 * S_adapter and the selection handler work for either.
	 */
	List<Map<String, String>> S_data;
	TradeRecordAdapter adapter;
	/**
	 * Page number the next load-more will ask for; it is advanced when a page is requested and
	 * stepped back on failure.
	 */
	int currentPage = 0;
	LinearLayout ly_select;
	/**
	 * 0 selects the account bill mode and any other value selects bid trade records; initTitle
	 * sets it from the intent.
	 */
	int flag;
	Calendar calendar;
	/**
	 * Month filter sent as the date parameter: the year and MyTools.addToZero of the month, joined
	 * by a dash.
	 */
	String year_month;
	/**
	 * Type of the last row parsed from the latest page, passed on to the filtered list screen.
	 */
	String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_record);
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added; in March it returns 2 and the month part
		// is built from 3.
		year_month=calendar.get(Calendar.YEAR) + "-"
				+ MyTools.addToZero((calendar.get(Calendar.MONTH)+1));
		// findView must run before initTitle, which uses self_title; initTitle sets flag, so the
		// branch below reads the intent's value.
		findView();
		initTitle();
		if(flag==0){
			// The first load sends page 0 with 10 rows and leaves currentPage at 1.
			sendHttp(year_month, currentPage, 10);
		}else {
			sendRecordHttp(getIntent().getStringExtra("bidId"), year_month, currentPage, 10);
		}
		
	}

	private void findView() {
		pay_detial_year = (TextView) findViewById(R.id.pay_detial_year);
		pay_detial_month = (TextView) findViewById(R.id.pay_detial_month);
		pay_detial_job_rate = (TextView) findViewById(R.id.pay_detial_job_rate);
		pay_detial_job_sr = (TextView) findViewById(R.id.pay_detial_job_sr);
		pay_detial_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		pay_detial_month.setText(String.valueOf(calendar.get(Calendar.MONTH)+1));
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (XListView) findViewById(R.id.list);
		list.setPullLoadEnable(true);
		list.setXListViewListener(this);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		S_data = new ArrayList<Map<String, String>>();
		// The filter dialog's adapter binds only cost_type_name, into R.id.name of each item.
		S_adapter = new SimpleAdapter(this, S_data,
				R.layout.select_trade_item, new String[] { "cost_type_name" },
				new int[] { R.id.name });
		data = new ArrayList<Map<String, String>>();
		adapter = new TradeRecordAdapter(this, data);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TradeRecordActivity.this,
						TradeRecordDetialActivity.class);
				// Positions from the list run one ahead of data indexes, so position 1 opens
				// data.get(0).
				intent.putExtra("id", data.get(position - 1).get("id"));
				intent.putExtra("operateType", data.get(position - 1).get("operateType"));
				// The detail screen uses flag to choose between the bill and bid-record detail
				// requests.
				intent.putExtra("flag", flag);
				startActivity(intent);
			}
		});
		ly_select.setOnClickListener(this);
	}

	private void initTitle() {
		flag = getIntent().getIntExtra("flag", 0);
		if(flag==1){
			self_title.setTitleText(R.string.title_activity_trade_record);
		}else {
			self_title.setTitleText(R.string.title_activity_trade_bill);
		}
		
		self_title.setRightView(0,R.string.loan_right_title,this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			this.finish();
		}
		if(id==self_title.getRightId()){
			// The picker shows S_data, which stays empty until the category reply for the current
			// page has arrived.
			MyDialog.SelectTradeDialog(this, S_adapter,flag,new ShareComplete() {
				@Override
				public void sucess(int position) {
					Intent intent = new Intent(
							TradeRecordActivity.this,
							SelectTradeRecordActivity.class);
					intent.putExtra("cost_type_name",
							S_data.get(position).get("cost_type_name"));
					intent.putExtra("costTypeId",
							S_data.get(position).get("cost_type_id"));
					// Holds the last parsed row's type, or null if no page has loaded yet.
					intent.putExtra("type", type);
					// Only the bid-record mode forwards bidId, so the filtered screen can query
					// that bid.
					if(flag==1){
						intent.putExtra("bidId", getIntent().getStringExtra("bidId"));
						intent.putExtra("flag", 1);
					}
					startActivity(intent);
				}
			});
		}
		if (id == ly_select.getId()) {// 按月份筛选
			MyDialog.SelectDateDialog(this, new SelectComplete() {
				
				@Override
				public void sucess(String year, String month) {
					// Integer.parseInt throws if the picked month is not numeric; a pick of 2024
					// and 3 joins "2024-" with addToZero(3).
					year_month = year + "-"
							+ MyTools.addToZero(Integer.parseInt(month));
					
					pay_detial_month.setText(month);
					pay_detial_year.setText(year + "年");
					// Old rows and categories are dropped, and the adapter is told at once, so the
					// list empties instead of still showing the previous month.
					data.clear();
					S_data.clear();
					adapter.notifyDataSetChanged();
					// Resetting the counter and then sending page 0 leaves currentPage at 1 after
					// the call.
					currentPage=0;
					if(flag==0){
						sendHttp(year_month, 0, 10);
					}else {
						sendRecordHttp(getIntent().getStringExtra("bidId"), year_month, 0, 10);
					}
				}
			});
			
		}
	}

	/** 获取账单列表 **/
	private void sendHttp(String date, int currentPage, int pageSize) {
		RequestParams params = new RequestParams();
		// The user name is read from the static UserBean field at call time.
		params.put("username", UserBean.username);
		params.put("date", date);
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);
		// The field is advanced as soon as a page is requested and stepped back in onFailure, so
		// the next load-more asks for the following page. For example, the first call
		// sends 0 and leaves currentPage at 1.
		this.currentPage++;
		// currentPage here is the parameter, which shadows the field, so the log shows the page
		// requested rather than the advanced counter.
		LogUtil.d("请求页:"+currentPage);
		// Request id 0 routes the reply to the bill branch of onSuccess; a dialog from
		// MyDialog.NetDialog is passed along with the call.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.accountOrderList, params, this);
	}

	/** 获取交易上的消费类型 **/
	private void sendSelectHttp() {
		RequestParams params = new RequestParams();
		// Bill mode asks for expense categories (id 1) and bid mode for a type list (id 3); both
		// replies are mapped into S_data under the same keys.
		if(flag==0){
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.costTypeList,
					params, this);
		}else {
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address + G.typeList,
					params, this);
		}
	}

	/** 获取标的交易记录 **/
	private void sendRecordHttp(String bidId, String date, int currentPage,
			int pageSize) {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("date", date);
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);
		// Same paging parameters as sendHttp plus the bid, sent under request id 2.
		params.put("bidId", bidId);
		// Advanced as in sendHttp, so load-more asks for the next page.
		this.currentPage++;
		LogUtil.d("请求页"+currentPage);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address + G.tradeList,
				params, this);
	}

	@Override
	public void onFailure(int id, String content) {
		// Stops both the refresh and load-more indicators, since either may have started this
		// request.
		onLoad();
		// The page request failed, so the page is asked for again next time.
		if ((id == 0 || id == 2) && currentPage > 0) {
			// Category requests (1 and 3) never move the counter, and the check above keeps it
			// from going below zero.
			currentPage--;
		}
	}

	@Override
	public void onSuccess(int id, String content) {
		onLoad();
		LogUtil.d("数据" + content);
		// A bill page is only handled when msg is success; any other reply adds no rows.
		if (id == 0 && "success".equals(JsonUtil.getJsontoString(content, "msg"))) {
			// Totals come from the nested accountSum object and are formatted with
			// MyTools.getSaveTwo: outcome goes to the job_rate view and income to the job_sr view.
			pay_detial_job_rate.setText(MyTools.getSaveTwo(JsonUtil
					.getJsontoJsontoString(content, "accountSum", "outcome")));
			pay_detial_job_sr.setText(MyTools.getSaveTwo(JsonUtil
					.getJsontoJsontoString(content, "accountSum", "income")));
			JSONArray jsonArray = JsonUtil.getJsonArray(content,
					"accountOrderList");
			int lenght = jsonArray.length();
			// An empty page changes the footer text to mark the end of the list.
			if(lenght==0){
				list.setFootViewText("已全部加载完成");
			}
			for (int i = 0; i < lenght; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("cost_type_name",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"cost_type_name"));
				map.put("fdate",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"date"));
				map.put("title",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"title"));
				map.put("totle_num",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"totle_num"));
				map.put("state",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"state"));
				map.put("id", JsonUtil.getJsonArraytoString(jsonArray, i,
						"id"));
				
				map.put("type",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"type"));
				// Overwritten on each row, so after the loop it holds the last row's type.
				type = JsonUtil.getJsonArraytoString(jsonArray, i,
						"type");

				JsonUtil.getJsonArraytoString(jsonArray, i,
						"cost_type_id");
				map.put("profit",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"operate_num"));
				// This second put to "type" replaces the earlier one, so the row's type key ends
				// up holding cost_type_id.
				map.put("type",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"cost_type_id"));
				map.put("useful_num",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"useful_num"));
				map.put("username",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"username"));
				map.put("operate_num",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"operate_num"));
				map.put("accountType",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"accountType"));
				map.put("businessId",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"businessId"));
				map.put("financial_num",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"financial_num"));
				map.put("operate_num",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"operate_num"));
				map.put("comment",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"comment"));
				map.put("outcome",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"outcome"));
				map.put("date",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"date"));
				map.put("operateType",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"operateType"));
				data.add(map);
			}
			// The adapter is notified once, after all rows are appended.
			adapter.notifyDataSetChanged();
			// Callers clear S_data before requesting a page, so this fetch refills the categories
			// rather than duplicating them.
			sendSelectHttp();
		}
		// The category reply has no msg check; each row keeps the cost_type_name and cost_type_id
		// that the filter uses.
		if(id==1){
			JSONArray jsonArray = JsonUtil.getJsonArray(content,
					"costTypeList");
			int lenght = jsonArray.length();
			for (int i = 0; i < lenght; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("cost_type_name",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"cost_type_name"));
				map.put("id",
						JsonUtil.getJsonArraytoString(jsonArray, i, "id"));
				map.put("cost_type_id",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"cost_type_id"));
				map.put("order",
						JsonUtil.getJsonArraytoString(jsonArray, i, "order"));
				S_data.add(map);
			}
		}
		if(id==2&&"success".equals(JsonUtil.getJsontoString(content, "msg"))){//请求标的的交易记录
			// In bid mode the totals sit at the top level of the reply, not under accountSum.
			pay_detial_job_rate.setText(MyTools.getSaveTwo(JsonUtil
					.getJsontoString(content, "outcome")));
			pay_detial_job_sr.setText(MyTools.getSaveTwo(JsonUtil
					.getJsontoString(content, "income")));
			JSONArray jsonArray = JsonUtil.getJsonArray(content,
					"tradeList");
			int lenght = jsonArray.length();
			if(lenght==0){
				list.setFootViewText("已全部加载完成");
			}
			for (int i = 0; i < lenght; i++) {
				Map<String, String> map = new HashMap<String, String>();
				// createtime is stored as fdate, the same key the bill branch uses for its date.
				map.put("fdate",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"createtime"));
				map.put("title",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"title"));
				map.put("username",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"username"));
				map.put("id", JsonUtil.getJsonArraytoString(jsonArray, i,
						"id"));
				
				map.put("orderNo",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"orderNo"));
				// operateNum is stored as profit, as operate_num is in the bill branch.
				map.put("profit",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"operateNum"));
				type = JsonUtil.getJsonArraytoString(jsonArray, i,
						"type");
				map.put("income",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"income"));
				map.put("state",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"state"));
				map.put("type",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"type"));
				map.put("comment",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"comment"));
				map.put("operateType",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"operateType"));

				data.add(map);
			}
			adapter.notifyDataSetChanged();
			sendSelectHttp();
		}
		// Bid-mode types store displayName and value under the same keys as bill categories, so
		// the filter dialog handles both modes alike.
		if(id==3){
			JSONArray jsonArray = JsonUtil.getJsonArray(content,
					"typeList");
			int lenght = jsonArray.length();
			for (int i = 0; i < lenght; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("cost_type_name",
						JsonUtil.getJsonArraytoString(jsonArray, i,
								"displayName"));
				map.put("cost_type_id",
						JsonUtil.getJsonArraytoString(jsonArray, i, "value"));
				S_data.add(map);
			}
		}

	}
	/**
	 * Called on both success and failure, so the pull indicators stop whatever the outcome.
	 */
	private void onLoad() {
		list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		S_data.clear();// 先清空数据
		data.clear();
		adapter.notifyDataSetChanged();
		// The counter is reset before the request, and the send method then advances it to 1.
		currentPage = 0;
		if(flag==0){
			// Refresh resets paging and reloads from the first page.
			sendHttp(year_month, 0, 10);
		}else {
			sendRecordHttp(getIntent().getStringExtra("bidId"), year_month, 0, 10);
		}
	}

	@Override
	public void onLoadMore() {
		// Only categories are cleared; existing rows stay and the next page is appended to them.
		S_data.clear();// 先清空数据
		if(flag==0){
			// Uses the counter as left by the last request: 1 after the first page, 2 after the
			// second.
			sendHttp(year_month, currentPage, 10);
		}else {
			sendRecordHttp(getIntent().getStringExtra("bidId"), year_month, currentPage, 10);
		}
		
	}

}
