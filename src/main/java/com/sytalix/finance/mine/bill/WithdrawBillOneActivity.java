/*
 * Lists account bill records page by page from the queryBills endpoint, filtered by a date range
 * and a billModel code picked in a selection dialog, and shows summary amounts from the reply's
 * "incidental" object. sendHttp starts each load. onSuccess parses the rows, advances the offset
 * and posts message 1, and doSomethings appends the rows to the shared data list, fills the
 * labels, stops the spinner and redraws. Choosing a filter or pulling to refresh resets the offset
 * to 0 and clears the list first, while reaching the bottom fetches the next 10 from the current
 * offset. A failed load also posts message 1, so the spinner still stops.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

public class WithdrawBillOneActivity extends BaseActivity implements HttpTool.HttpResult
{
	ListView listView;
	TextView tvempty;
	/**
	 * Record offset sent as "begin"; it grows by 10 per successful load and returns to 0 on each
	 * reset.
	 */
	int page = 0;
	WithdrawAdapter adapter;
	TextView tx, shz, tx_select, tx_select_title;
	List<AccountListBean> data;
	String tx_str;
	String shz_str;
	int lastItem;
	SwipeRefreshLayout swipeRefreshLayout;
	String start_date, end_date;
	/**
	 * Sent as billModel on every request, starting at "201"; the dialog sets it to "200", "201" or
	 * "202" by option position.
	 */
	String status = "201";
	List<DialogStyleBean> dlg_data;
	String tx_ing_str = "";
	String tx_success_str = "";
	String tx_fail_str = "";
	LinearLayout ly_no_select, ly_select;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		tx_select_title.setText("提现成功(元)");
		// The first request uses the dates carried in the inherited `result` and the default
		// status.
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView()
	{
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		tvempty = (TextView) findViewById(R.id.tv_empty);
		titleView.setTitle(R.string.activity_withdraw);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		tx = (TextView) findViewById(R.id.tx);
		shz = (TextView) findViewById(R.id.shz);
		tx_select = (TextView) findViewById(R.id.tx_select);
		tx_select_title = (TextView) findViewById(R.id.tx_select_title);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
		initDlgData();
		titleView.setRight(R.string.activity_active_select, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				DialogTool.SelectDialog(WithdrawBillOneActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate()
				{

					@Override
					public void sucess(String start, String end, int position)
					{
						ly_no_select.setVisibility(View.GONE);
						ly_select.setVisibility(View.VISIBLE);
						start_date = start;
						end_date = end;
						// Positions map to billModel as 0→"200", 1→"201", 2→"202". Every branch
						// clears data and resets page, so rows from different filters never mix in
						// the list.
						switch (position)
						{
						case 0:
							tx_select_title.setText("全部(元)");
							page = 0;
							data.clear();
							adapter.notifyDataSetChanged();
							status = "200";
							sendHttp(page, 10, start_date, end_date, status);
							break;
						case 1:
							tx_select_title.setText("提现成功(元)");
							if (data != null)
							{
								data.clear();
								adapter.notifyDataSetChanged();
							}
							status = "201";
							page = 0;
							sendHttp(page, 10, start_date, end_date, status);
							break;
						case 2:
							tx_select_title.setText("提现失败(元)");
							if (data != null)
							{
								data.clear();
								adapter.notifyDataSetChanged();
							}
							start_date = start;
							end_date = end;
							status = "202";
							page = 0;
							sendHttp(page, 10, start_date, end_date, status);
							break;
						default:
							break;
						}
					}
				});
			}
		});
		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(this, data, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3)
			{
				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				// The detail screen gets the row id, the row's type and a fixed type_bill of "0".
				bundle.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, bundle);

			}
		});
		// tvempty is shown in place of the list while the adapter has no rows, e.g. before the
		// first load returns or when a filter matches nothing.
		listView.setEmptyView(tvempty);
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState)
			{
				// Loads more only when scrolling stops with the adapter's last row visible, e.g.
				// 20 rows and lastItem 19, asking for 10 more from offset page.
				if (lastItem == (adapter.getCount() - 1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					sendHttp(page, 10, start_date, end_date, status);
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
			{
				// First visible position plus the visible count, minus one, gives the last visible
				// position.
				lastItem = arg1 + arg2 - 1;
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
		// The summary layout is shown and the other hidden from the start, before any filter is
		// chosen.
		ly_no_select.setVisibility(View.GONE);
		ly_select.setVisibility(View.VISIBLE);
	}

	private void initDlgData()
	{
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] title = { "全部", "提现成功", "提现失败" };
		// One flag per title; only index 0 is preselected.
		boolean[] b = { true, false, false };
		for (int i = 0; i < b.length; i++)
		{
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(b[i]);
			bean.setTitle(title[i]);
			dlg_data.add(bean);
		}
	}

	private void sendHttp(int page, int rows, String startDate, String endDate, String billModel)
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", page + "");
		builder.add("rows", rows + "");
		if (!TextUtils.isEmpty(startDate))
		{
			builder.add("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate))
		{
			builder.add("endDate", endDate);
		}
		// billModel is added unconditionally, unlike the dates, which are dropped when empty.
		// Every path shown sets status to a non-empty code.
		builder.add("billModel", billModel);
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills, builder, this);
	}

	@Override
	public void onSuccess(int what, String root)
	{
		// Only successful loads move the offset, so a failed one is retried from the same offset
		// on the next scroll.
		page += 10;
		// All three totals read the "withdraw" value of "incidental"; tx_success_str is the one
		// doSomethings puts under the selected title.
		tx_ing_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdraw");
		tx_success_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdraw");
		tx_fail_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdraw");

		tx_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "recharge");// 充值
		shz_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "recharge");// 充值
		JSONArray jsonArray = GsonTool.getArray(root, "rows");
		List<AccountListBean> rows = new ArrayList<AccountListBean>();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(jsonArray, i, "id"));
			// The sign and money strings are joined, e.g. "+" and "50" give "+50".
			bean.setRechargeMoney(GsonTool.getValue(jsonArray, i, "sign") + GsonTool.getValue(jsonArray, i, "money"));
			// The row's "type" value fills both payWay and type.
			bean.setPayWay(GsonTool.getValue(jsonArray, i, "type"));
			bean.setRechargeTime(GsonTool.getValue(jsonArray, i, "operateTime"));
			bean.setType(GsonTool.getValue(jsonArray, i, "type"));
			rows.add(bean);
		}
		// Message 1 makes doSomethings add the rows, refresh the totals, stop the spinner and
		// redraw the list.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}

	@Override
	public void onFailure()
	{
		// An empty message 1 appends nothing, but the labels, spinner and list still update.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg)
	{
		super.doSomethings(msg);
		switch (msg.what)
		{
		case 1:
			if (msg.obj != null) {
				data.addAll((List<AccountListBean>) msg.obj);
			}
			shz.setText(tx_str);
			tx.setText(shz_str);
			// tx_select shows the same total whichever filter is active.
			tx_select.setText(tx_success_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
