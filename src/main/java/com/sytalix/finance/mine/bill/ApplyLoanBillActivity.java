/*
 * Shows a paged list of loan bill entries fetched from the queryBills endpoint, with a total from
 * the response shown above the list. onCreate reads the date range and requests the first page,
 * scrolling to the bottom fetches the next page, and pull-to-refresh restarts from offset 0. Each
 * request goes through sendHttp, and onSuccess parses the JSON into AccountListBean rows and posts
 * them as handler message 1. doSomethings then appends those rows to data and redraws. The page
 * field is shared by all three request paths as the offset of the next row.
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
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ApplyLoanBillActivity extends BaseActivity implements HttpTool.HttpResult {

	SwipeRefreshLayout swipeRefreshLayout;
	TextView money;
	TextView txt_income;
	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	/**
	 * Row offset of the next request, not a page number: it starts at 0 and grows by 10 after each
	 * successful response.
	 */
	int page = 0;
	/**
	 * Sent unchanged as billModel on every request.
	 */
	String status = "600";
	String start_date, end_date;
	/**
	 * Index of the last visible row, kept up to date by onScroll so onScrollStateChanged can tell
	 * when the bottom of the list is on screen.
	 */
	int lastItem;
	String money_str;
	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		// Dates come from the inherited result bundle, and an empty or null value makes sendHttp
		// leave that bound out.
		start_date = result.getString("start");
		end_date = result.getString("end");
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_apply_loan_bill);
		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(ApplyLoanBillActivity.this, data, 0);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				Bundle bundle = new Bundle();
				// The clicked position indexes data directly, which works because the adapter was
				// built on this same list.
				bundle.putString("id", data.get(arg2).getId() + "");
				bundle.putString("type", data.get(arg2).getType());
				// 借款的界面
				bundle.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, bundle);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// Loads the next page when scrolling stops with the last adapter row visible; e.g.
				// first visible 5 and 6 visible rows give lastItem 10, which matches a count of
				// 11. This fires again each time scrolling settles at the bottom.
				if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date, end_date, status);
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				lastItem = arg1 + arg2 - 1;
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting the offset and clearing the list first makes the response replace the
				// rows instead of being appended after the old ones.
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
	}

	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] titles = { "充值成功" };
		boolean[] selects = { true };
		for (int i = 0; i < titles.length; i++) {
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(selects[i]);
			bean.setTitle(titles[i]);
			dlg_data.add(bean);
		}
	}

	private void sendHttp(int page, int rows, String start_date, String end_date, String status) {
		FormEncodingBuilder params = new FormEncodingBuilder();
		params.add("token", app.getToken());
		// begin carries the row offset held in page, so a request made after one successful
		// response sends 10.
		params.add("begin", page + "");
		params.add("rows", rows + "");
		if (!TextUtils.isEmpty(start_date))
			params.add("startDate", start_date);
		if (!TextUtils.isEmpty(end_date))
			params.add("endDate", end_date);
		params.add("billModel", status);
		HttpTool.sendHttp(ApplyLoanBillActivity.this, 0, "加载中", G.address
				+ G.queryBills, params, this);
	}

	@Override
	public void onSuccess(int what, String result) {
		// The offset advances before parsing, so it moves by 10 per response however many rows
		// came back.
		page = page + 10;
		// The total is nested under incidental.money and is kept in a field because the view is
		// only set later, in doSomethings.
		money_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "money");
		JSONArray array = GsonTool.getArray(result, "rows");
		List<AccountListBean> rows = new ArrayList<AccountListBean>();
		for (int i = 0; i < array.length(); i++) {
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(array, i, "id"));
			// Concatenates the sign and amount strings, e.g. sign "-" and money "200" give "-200".
			bean.setRechargeMoney(GsonTool.getValue(array, i, "sign")
					+ GsonTool.getValue(array, i, "money"));
			// The same type value fills both payWay and type, and type is what the item click
			// passes on.
			bean.setPayWay(GsonTool.getValue(array, i, "type"));
			bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			rows.add(bean);
		}
		// Rows reach the list only through message 1, so data and the views change in doSomethings
		// and never here.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}

	@Override
	public void onFailure() {
		// Same message with no object: no rows are added, but the spinner still stops and the
		// total is redrawn with the last parsed value.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// obj is null only for the failure message.
			if (msg.obj != null) {
				data.addAll((List<AccountListBean>) msg.obj);
			}
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

}
