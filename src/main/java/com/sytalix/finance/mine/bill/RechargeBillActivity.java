/*
 * Shows a paged list of recharge records with a total above it, filtered by date range and an
 * optional status. onCreate builds the views, sets the label for the initial status "1" and
 * requests the first ten rows. Scroll-to-end, pull-to-refresh and the filter dialog all call
 * sendHttp with the shared page offset, dates and status. onSuccess parses the rows and the
 * incidental total and posts the rows as message 1. doSomethings appends them, shows the total and
 * stops the spinner.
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

public class RechargeBillActivity extends BaseActivity implements HttpTool.HttpResult {
	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Index of the last visible row, compared with adapter.getCount()-1 when scrolling stops.
	 */
	int lastItem;
	/**
	 * Row offset sent as begin. It grows by 10 per successful reply and is reset to 0 before every
	 * refresh or filter change.
	 */
	int page = 0;
	TextView money, txt_income;
	/**
	 * status "1" matches the dialog entry preselected at index 1 in initDlgData; null means no
	 * status filter is sent.
	 */
	String money_str, start_date, end_date, status = "1";
	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		// The label starts on the text used for status "1", matching the initial status.
		txt_income.setText("充值成功(元)");
		sendHttp(page, 10, start_date, end_date, status);

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_recharge);

		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data = new ArrayList<>();
		adapter = new WithdrawAdapter(this, data, 0);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				// type_bill "1" is sent here, where the income and other bill screens send "0".
				bundle.putString("type_bill", "1");
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		// load the next page once the list is scrolled to its last item
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, rows 4 to 9 on screen give 4 plus 6 minus 1, which is 9.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Next page only when scrolling is idle and the adapter's last row is visible.
				if (lastItem == adapter.getCount() - 1
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date, end_date, status);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at offset 0 with the current dates and status.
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
						DialogTool.SelectDialog(
								RechargeBillActivity.this,
								true,
								true,
								dlg_data,
								new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String start_date,
											String end_date, int select) {
										// The parameters shadow the fields, so the outer instance
										// is named to store the chosen range.
										RechargeBillActivity.this.start_date = start_date;
										RechargeBillActivity.this.end_date = end_date;
										// -1 and 0 both clear the status filter. -1 returns early
										// after the same reset and reload the common path
										// performs.
										if (select == -1) {
											txt_income.setText("全部(元)");
											page = 0;
											data.clear();
											adapter.notifyDataSetChanged();
											status = null;
											sendHttp(page, 10, RechargeBillActivity.this.start_date,
													RechargeBillActivity.this.end_date, status);
											return;
										}
										// 1 sends status "1"; any other value, such as 2, sends
										// "0".
										if (select == 0) {
											txt_income.setText("全部(元)");
											status = null;
										} else if (select == 1) {
											txt_income.setText("充值成功(元)");
											status = "1";
										} else {
											txt_income.setText("充值失败(元)");
											status = "0";
										}
										// Old rows are cleared and page reset so the reload starts
										// from offset 0 under the new filter.
										data.clear();
										adapter.notifyDataSetChanged();
										page = 0;
										sendHttp(page, 10, RechargeBillActivity.this.start_date,
												RechargeBillActivity.this.end_date, status);

									}
								});

					}
				});
	}

	private void initDlgData() {
		dlg_data = new ArrayList<>();
		String[] title = { "全部", "充值成功", "充值失败" };
		// Index 1 starts selected, in line with the initial status "1".
		boolean[] selcts = { false, true, false };
		DialogStyleBean bean;
		for (int i = 0; i < selcts.length; i++) {
			bean = new DialogStyleBean();
			bean.setSelect(selcts[i]);
			bean.setTitle(title[i]);
			dlg_data.add(bean);

		}

	}

	private void sendHttp(int begin, int rows, String start, String end,
			String status) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", "" + begin);
		builder.add("rows", "" + rows);
		if (!TextUtils.isEmpty(start)) {
			builder.add("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			builder.add("endDate", end);
		}
		// A null status, set for select -1 or 0, is left out, so the request carries no status
		// filter; null or empty dates are skipped the same way.
		if (!TextUtils.isEmpty(status)) {
			builder.add("status", status);
		}
		// Unlike the other bill screens, this posts to the recharge query and sends status instead
		// of billModel.
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryRechanges,
				builder, this);

	}

	@Override
	public void onSuccess(int tag, String json) {
		page += 10;
		// incidental itself is taken as the total here, where the income screen reads its income
		// field.
		money_str = GsonTool.getValue(json, "incidental");
		JSONArray array = GsonTool.getArray(json, "rows");
		AccountListBean bean;
		List<AccountListBean> rows = new ArrayList<AccountListBean>();
		for (int i = 0; i < array.length(); i++) {
			bean = new AccountListBean();
			bean.setId(GsonTool.getValue(array, i, "id"));
			// The amount is sign followed by rechargeMoney as one string.
			bean.setRechargeMoney(GsonTool.getValue(array, i, "sign")
					+ GsonTool.getValue(array, i, "rechargeMoney"));
			bean.setPayWay(GsonTool.getValue(array, i, "payWay"));
			bean.setRechargeTime(GsonTool.getValue(array, i, "rechargeTime"));
			bean.setRemark(GsonTool.getValue(array, i, "remark"));
			// serialNum becomes the order number, and status becomes the type that the item click
			// forwards.
			bean.setOrderNo(GsonTool.getValue(array, i, "serialNum"));
			bean.setType(GsonTool.getValue(array, i, "status"));
			rows.add(bean);
		}
		// Rows go to handler as message 1; data is touched only in doSomethings.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}

	@Override
	public void onFailure() {
		// No rows arrive, so data stays as it is, money_str keeps its last value (null before any
		// success) and the spinner stops.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			if (msg.obj != null) {
				// Appends each page, so data accumulates until a refresh or filter change clears
				// it.
				data.addAll((List<AccountListBean>) msg.obj);
			}
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

}
