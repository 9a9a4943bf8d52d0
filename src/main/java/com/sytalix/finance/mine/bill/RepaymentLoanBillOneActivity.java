/*
 * Shows a paged list of repayment bills from the same queryBills endpoint, with billModel fixed at
 * "700" and a total read from the reply. onCreate, pull-to-refresh, bottom-of-list scrolling and
 * the date dialog all call sendHttp with the offset in page and a row count of 10. onSuccess
 * parses rows into beans and posts message 1, which doSomethings appends to data. The dialog only
 * changes start_date and end_date, so status never changes after construction. Each reset path
 * zeroes page and clears data before requesting, so replies replace old rows.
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

//还款账单
public class RepaymentLoanBillOneActivity extends BaseActivity implements
		HttpTool.HttpResult {

	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	TextView money, txt_income;
	SwipeRefreshLayout swipeRefreshLayout;
	TextView tv_empty;
	/**
	 * billModel value for every request from this screen; no code here changes it.
	 */
	String status = "700";
	String start_date, end_date;
	String money_str;
	/**
	 * Row offset sent as begin: 0 at first, then plus 10 per successful reply.
	 */
	int page = 0;
	/**
	 * Last visible row index from onScroll, used to spot the list bottom.
	 */
	int lastItem;
	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		// Dates from the inherited result object; null or empty ones are dropped in sendHttp.
		start_date = result.getString("start");
		end_date = result.getString("end");
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		titleView.setTitle(R.string.activity_repayment_loan);
		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);
		txt_income.setText("还款总额(元)");
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		// 设置下拉刷新的按钮的颜色
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		// 设置加载框背景颜色
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data = new ArrayList<AccountListBean>();
		// Mode 4 for the shared adapter class, against 0 on the recharge screen; the list is
		// shared, so updates need only notifyDataSetChanged.
		adapter = new WithdrawAdapter(RepaymentLoanBillOneActivity.this, data,
				4);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Bundle bundle = new Bundle();
				// Id and type of the tapped row, with type_bill "0", go to the detail screen.
				bundle.putString("id", data.get(i).getId() + "");
				bundle.putString("type", data.get(i).getType());
				bundle.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		listView.setEmptyView(tv_empty);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// 滚动到底部并停止时加载下一页
				if (lastItem == adapter.getCount() - 1
						&& arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Loads the next 10 rows once scrolling stops with the last loaded row
					// visible, for example with 20 items and lastItem 19.
					sendHttp(page, 10, start_date, end_date, status);
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// First visible position plus visible count minus one.
				lastItem = arg1 + arg2 - 1;
			}
		});
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Zero offset and an empty list, so the reply refills from the first row.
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
								RepaymentLoanBillOneActivity.this, false, true,
								dlg_data, new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String s, String e,
											int type) {
										// The dialog's type argument is ignored here; only the
										// dates change.
										start_date = s;
										end_date = e;
										// Clearing before the request stops rows from the earlier
										// date range from staying above the new ones.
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
		// Single preselected option for the dialog.
		String[] title = { "还款成功" };
		boolean select[] = { true };
		for (int i = 0; i < title.length; i++) {
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(select[i]);
			bean.setTitle(title[i]);
			dlg_data.add(bean);
		}
	}

	/**
	 * start and end are offset and row count; empty date strings are omitted from the form.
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
		builder.add("billModel", type);
		HttpTool.sendHttp(this, 0, "加载中", G.address
				+ G.queryBills, builder, this);
	}

	@Override
	public void onSuccess(int id, String result) {

		// Advanced before parsing, so a reply with no rows still moves the offset by 10.
		page += 10;
		String incidental = GsonTool.getValue(result, "incidental");
		// Total taken from the money field of incidental, unlike the recharge field used for
		// recharge bills.
		money_str = GsonTool.getValue(incidental, "money");
		JSONArray rows = GsonTool.getArray(result, "rows");
		List<AccountListBean> beans = new ArrayList<AccountListBean>();
		for (int i = 0; i < rows.length(); i++) {
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(rows, i, "id"));
			// Sign and amount are joined as text.
			bean.setRechargeMoney(GsonTool.getValue(rows, i, "sign")
					+ GsonTool.getValue(rows, i, "money"));
			bean.setPayWay(GsonTool.getValue(rows, i, "type"));
			bean.setRechargeTime(GsonTool.getValue(rows, i, "operateTime"));
			bean.setType(GsonTool.getValue(rows, i, "type"));
			// typeInfo is also copied onto each bean here, which the recharge screen does not do.
			bean.setTypeInfo(GsonTool.getValue(rows, i, "typeInfo"));
			beans.add(bean);
		}
		// Handed to the UI side as message 1.
		handler.sendMessage(handler.obtainMessage(1, beans));
	}

	@Override
	public void onFailure() {
		// Empty message: doSomethings adds no rows but still stops refreshing and redraws.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			if (msg.obj != null) {
				// obj is null after a failure.
				data.addAll((List<AccountListBean>) msg.obj);
			}
			// Shows the total from the latest successful reply.
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

}
