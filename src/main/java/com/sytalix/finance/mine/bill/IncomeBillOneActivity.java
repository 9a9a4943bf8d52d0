/*
 * Shows a paged list of income bill records from the bills query, with a summed total above it.
 * onCreate builds the views and requests the first ten rows. Scroll-to-end, pull-to-refresh and
 * the filter dialog all call sendHttp with the shared page offset, date range and status.
 * onSuccess parses the reply into AccountListBean rows and posts them as message 1 to handler.
 * doSomethings then appends them to data, shows money_str and stops the refresh spinner.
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

public class IncomeBillOneActivity extends BaseActivity implements HttpTool.HttpResult {
	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Index of the last visible row, recorded by onScroll and compared with the adapter's last
	 * position when scrolling stops.
	 */
	int lastItem;
	/**
	 * Row offset sent as begin. Each successful reply adds 10, matching the fixed page size, so
	 * after two loads the next request asks for begin=20. It is reset to 0 whenever data is
	 * cleared.
	 */
	int page = 0;
	TextView money, tv_empty, txt_income;
	/**
	 * status is the billModel value, and its initial "300" matches the dialog entry preselected at
	 * index 0 in initDlgData. money_str keeps the last total parsed; it is null before any success
	 * and is shown again on failure.
	 */
	String money_str, start_date, end_date, status = "300";
	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		// Either value may be empty, in which case sendHttp leaves startDate or endDate out of the
		// form.
		start_date = result.getString("start");
		end_date = result.getString("end");
		sendHttp(page, 10, start_date, end_date, status);

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		titleView.setTitle(R.string.activity_income);

		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);
		txt_income.setText("到账总收益(元)");
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data = new ArrayList<>();
		adapter = new WithdrawAdapter(this, data, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Passes the clicked row's id and type to the detail screen with type_bill "0".
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				bundle.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, bundle);

			}
		});
		listView.setEmptyView(tv_empty);
		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogTool.SelectDialog(
								IncomeBillOneActivity.this,
								true,
								true,
								dlg_data,
								new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String start_date,
											String end_date, int select) {
										// The callback's parameters shadow the fields, so the
										// fields are set through the outer instance. The chosen
										// range is then also used by later paging and refreshes.
										IncomeBillOneActivity.this.start_date = start_date;
										IncomeBillOneActivity.this.end_date = end_date;
										// Index 0 sends "300", 1 sends "302" and 2 sends "301".
										// Any other index keeps the previous status but still
										// clears the list and reloads from offset 0.
										if (select == 0) {
											txt_income.setText("到账总收益(元)");
											page = 0;
											data.clear();
											adapter.notifyDataSetChanged();
											status="300";
											sendHttp(page, 10, IncomeBillOneActivity.this.start_date,
													IncomeBillOneActivity.this.end_date, status);
											return;
										} else if (select == 1) {
											txt_income.setText("活期收益(元)");
											status="302";
										}
										if (select == 2) {
											txt_income.setText("定期收益(元)");
											status="301";
										}
										// Clearing data and resetting page before the request
										// keeps rows from the old filter from mixing with the new
										// first page.
										data.clear();
										adapter.notifyDataSetChanged();
										page = 0;
										sendHttp(page, 10, IncomeBillOneActivity.this.start_date,
												IncomeBillOneActivity.this.end_date, status);

									}
								});

					}
				});

		// load the next page once the list is scrolled to its last item
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With rows 3 to 9 on screen, firstVisibleItem 3 plus 7 visible minus 1 gives 9.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped with the last adapter row
                // visible. For an empty adapter getCount()-1 is -1, which matches only if lastItem
                // is also -1.
                if (lastItem == adapter.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                	sendHttp(page, 10, start_date, end_date, status);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
            	// A refresh restarts from offset 0 with the current filter and dates.
            	page = 0;
            	data.clear();
            	adapter.notifyDataSetChanged();
            	sendHttp(page, 10, start_date, end_date, status);
            }
        });
	}

	private void initDlgData() {
		dlg_data = new ArrayList<>();
		String[] title = { "全部", "活期收益", "定期收益" };
		boolean[] selcts = { true, false, false };
		DialogStyleBean bean;
		// Builds one DialogStyleBean per entry, pairing each title with its initial selection
		// flag; only index 0 starts selected.
		for (int i = 0; i < selcts.length; i++) {
			bean = new DialogStyleBean();
			bean.setSelect(selcts[i]);
			bean.setTitle(title[i]);
			dlg_data.add(bean);

		}

	}

	private void sendHttp(int begin, int rows, String start, String end,
			String type) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", "" + begin);
		builder.add("rows", "" + rows);
		// Null or empty dates are left out of the form rather than sent blank. billModel is always
		// added, since status is never set to null in this screen.
		if (!TextUtils.isEmpty(start)) {
			builder.add("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			builder.add("endDate", end);
		}
		builder.add("billModel", type);
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills,
				builder, this);

	}

	@Override
	public void onSuccess(int tag, String json) {
		// page advances before parsing, so a reply with fewer than 10 rows still moves the offset
		// by 10.
		page += 10;
		// The total is the income field inside the incidental object. money_str is set here but
		// shown only when doSomethings handles the message.
		String incide = GsonTool.getValue(json, "incidental");

		money_str = GsonTool.getValue(incide, "income");
		JSONArray array = GsonTool.getArray(json, "rows");
		AccountListBean bean;
		List<AccountListBean> rows = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			bean = new AccountListBean();
			bean.setId(GsonTool.getValue(array, i, "id"));
			// sign and money are joined as strings, so if sign is "+" and money is "1.00" the row
			// holds "+1.00".
			bean.setRechargeMoney(GsonTool.getValue(array, i, "sign")
					+ GsonTool.getValue(array, i, "money"));
			// The record's type fills both payWay and type; type is what the item click forwards.
			bean.setPayWay(GsonTool.getValue(array, i, "type"));
			bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			rows.add(bean);
		}
		// Rows are handed to handler as message 1 and not added to data here; doSomethings applies
		// them.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}

	@Override
	public void onFailure() {
		// Same what as success but with no obj: nothing is appended, the last money_str is shown
		// again and the spinner stops.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			if (msg.obj != null) {
				// Appends rather than replaces, so pages accumulate until a refresh or filter
				// change clears data.
				data.addAll((List<AccountListBean>) msg.obj);
			}
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

}
