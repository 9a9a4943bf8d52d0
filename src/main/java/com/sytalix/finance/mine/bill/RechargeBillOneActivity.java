/*
 * Shows a paged list of recharge bills from the queryBills endpoint, with a total taken from the
 * reply. Every load path calls sendHttp: onCreate, pull-to-refresh, scrolling to the bottom and
 * the filter dialog. sendHttp sends the offset held in page, a row count of 10, optional date
 * bounds and the status code. onSuccess parses the reply into beans and posts message 1, and
 * doSomethings then appends them and refreshes the views. page, status, start_date and end_date
 * are shared by these paths, so each reset path sets page to 0 and clears data before requesting.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//充值账单
public class RechargeBillOneActivity extends BaseActivity implements
		HttpTool.HttpResult {

	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	TextView money, txt_income;
	SwipeRefreshLayout swipeRefreshLayout;
	TextView tv_empty;
	/**
	 * Value sent as billModel; "100" is the default, and the filter dialog swaps it for "101" or
	 * "102".
	 */
	String status = "100";
	String start_date, end_date;
	String money_str;
	/**
	 * Row offset of the next request, not a page number: it starts at 0 and grows by 10 per
	 * successful reply, so the second request sends begin=10.
	 */
	int page = 0;
	/**
	 * Index of the last visible row, updated on every scroll and compared with the adapter's last
	 * index to detect the bottom.
	 */
	int lastItem;
	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		// The date range comes from the inherited result object, so the first request may already
		// be filtered; empty values are not sent.
		start_date = result.getString("start");
		end_date = result.getString("end");
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		titleView.setTitle(R.string.activity_recharge);
		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);
		txt_income.setText("充值(元)");
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		// 设置下拉刷新的按钮的颜色
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		// 设置加载框背景颜色
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data = new ArrayList<AccountListBean>();
		// Adapter and activity share the same data list, so later clear and addAll calls only need
		// notifyDataSetChanged.
		adapter = new WithdrawAdapter(RechargeBillOneActivity.this, data, 0);
		listView.setAdapter(adapter);
		listView.setEmptyView(tv_empty);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Bundle bundle = new Bundle();
				// Passes the tapped row's id and type, plus type_bill "0", to the detail screen.
				bundle.putString("id", data.get(i).getId() + "");
				bundle.putString("type", data.get(i).getType());
				bundle.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// 滚动到底部并停止时加载下一页
				if (lastItem == adapter.getCount() - 1
						&& arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Fires when the list comes to rest with the last row visible. For example,
					// first visible 5 with 5 rows shown gives lastItem 9; with 10 items loaded
					// that equals getCount() - 1, so the request for offset page is sent.
					sendHttp(page, 10, start_date, end_date, status);
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// arg1 is the first visible position and arg2 the visible count, so their sum
				// minus one is the last visible position.
				lastItem = arg1 + arg2 - 1;
			}
		});
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Resetting the offset and emptying the list makes the reply replace the
						// shown rows rather than extend them.
						page = 0;
						data.clear();
						adapter.notifyDataSetChanged();
						sendHttp(page, 10, start_date, end_date, status);
					}
				});

		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogTool.SelectDialog(RechargeBillOneActivity.this,
								true, true, dlg_data,
								new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String s, String e,
											int type) {
										start_date = s;
										end_date = e;
										// type -1 restores the default label and status "100" and
										// returns early.
										if (type == -1) {
											txt_income.setText("充值(元)");
											page = 0;
											data.clear();
											adapter.notifyDataSetChanged();
											status = "100";
											sendHttp(page, 10, start_date,
													end_date, status);
											return;
										}
										// type 1 selects status "101"; any other value except -1
										// selects "102".
										if (type == 1) {
											txt_income.setText("充值中(元)");
											status = "101";
										} else {
											txt_income.setText("充值成功(元)");
											status = "102";
										}
										// Clearing before the request keeps rows of the previous
										// status from mixing with the new ones.
										data.clear();
										adapter.notifyDataSetChanged();
										page = 0;
										sendHttp(page, 10, start_date, end_date,
												status);
									}
								});
					}
				});
	}

	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		// A single preselected option is handed to the filter dialog.
		String[] title = { "充值成功" };

		boolean select[] = { true };
		for (int i = 0; i < title.length; i++) {
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(select[i]);
			bean.setTitle(title[i]);
			dlg_data.add(bean);
		}
	}

	/**
	 * start and end are the row offset and row count, not dates; empty date strings are left out
	 * of the form.
	 */
	private void sendHttp(int start, int end, String start_date,
			String end_date, String type) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", start + "");
		builder.add("rows", end + "");
		if (!TextUtils.isEmpty(start_date)) {
			builder.add("startDate", start_date);
		}
		if (!TextUtils.isEmpty(end_date)) {
			builder.add("endDate", end_date);
		}
		// billModel carries the status filter and is sent on every request, unlike the optional
		// dates.
		builder.add("billModel", type);
		// Request id 0 with this activity as listener, so the reply arrives in onSuccess or
		// onFailure.
		HttpTool.sendHttp(this, 0, "加载中", G.address
				+ G.queryBills, builder, this);
	}

	@Override
	public void onSuccess(int id, String result) {

		// The offset moves forward before parsing, so even a reply with zero rows advances it by
		// 10.
		page += 10;
		String incidental = GsonTool.getValue(result, "incidental");
		// The total is read from the recharge field of the incidental object and kept in money_str
		// for doSomethings to show.
		money_str = GsonTool.getValue(incidental, "recharge");
		JSONArray rows = GsonTool.getArray(result, "rows");
		List<AccountListBean> beans = new ArrayList<AccountListBean>();
		for (int i = 0; i < rows.length(); i++) {
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(rows, i, "id"));
			// Sign and money strings are concatenated, so "-" and "50" give "-50".
			bean.setRechargeMoney(GsonTool.getValue(rows, i, "sign")
					+ GsonTool.getValue(rows, i, "money"));
			// The same type field fills both payWay and type.
			bean.setPayWay(GsonTool.getValue(rows, i, "type"));
			bean.setRechargeTime(GsonTool.getValue(rows, i, "operateTime"));
			bean.setType(GsonTool.getValue(rows, i, "type"));
			beans.add(bean);
		}
		// Parsed rows go to the UI side as message 1 instead of touching data here.
		handler.sendMessage(handler.obtainMessage(1, beans));
	}

	@Override
	public void onFailure() {
		// Same what code without a list, so doSomethings adds nothing but still stops the refresh
		// spinner and redraws.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// obj is null after a failure; otherwise it is the bean list built in onSuccess.
			if (msg.obj != null) {
				data.addAll((List<AccountListBean>) msg.obj);
			}
			// Shows the total last stored by onSuccess; after a failure the earlier value is shown
			// again.
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

}
