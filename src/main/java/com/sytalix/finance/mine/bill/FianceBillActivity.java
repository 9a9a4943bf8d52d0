/*
 * Shows a paged list of investment bill entries from the queryFinance endpoint, with holding
 * totals from the response above it. The first request carries only the date range. The title
 * bar's select button opens a dialog whose choice sets the date range, a type in financeStyle and
 * a status, then restarts the list from offset 0. sendHttp turns financeStyle and status into form
 * parameters, onSuccess parses the reply and posts the rows as handler message 1, and doSomethings
 * appends them and fills the totals. Scroll-to-bottom and pull-to-refresh reuse the current
 * filters through the shared page, status, date and financeStyle fields.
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

public class FianceBillActivity extends BaseActivity implements HttpTool.HttpResult {

	SwipeRefreshLayout swipeRefreshLayout;
	TextView tx, shz, tx_select, tx_select_title;
	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	/**
	 * Row offset of the next request; it grows by 10 per successful response and is reset to 0
	 * whenever a dialog choice or a refresh restarts the list.
	 */
	int page = 0;
	/**
	 * Dialog position as a string, set only by type selections and null until then.
	 */
	String status;
	/**
	 * Type chosen at the last dialog selection, reused for refreshes and later pages.
	 */
	String financeStyle;
	String start_date, end_date;
	int lastItem;
	LinearLayout ly_select, ly_no_select;
	List<DialogStyleBean> dlg_data;
	/**
	 * Totals parsed in onSuccess and kept here until doSomethings puts them on tx, shz and
	 * tx_select.
	 */
	String tx_str, shz_str, select_str;
	TextView txt_one, txt_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		// status and financeStyle are still null here, so the first request has no status or type
		// parameter.
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_fiance_bill);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

		tx_select = (TextView) findViewById(R.id.tx_select);
		tx_select_title = (TextView) findViewById(R.id.tx_select_title);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
		tx = (TextView) findViewById(R.id.tx);
		shz = (TextView) findViewById(R.id.shz);
		txt_one = (TextView) findViewById(R.id.txt_one);
		txt_two = (TextView) findViewById(R.id.txt_two);
		txt_one.setText("定期持有总额(元)");
		txt_two.setText("活期持有总额(元)");
		initDlgData();

		titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DialogTool.SelectMoreDialog(FianceBillActivity.this, true, true, dlg_data,
						new DialogTool.DialogCompleteWithDate() {

							@Override
							public void sucess(String start_date, String end_date, int position) {
								// Reads the type the dialog left in its static field; onSuccess
								// clears that field, so the copy in financeStyle is what later
								// pages and refreshes use.
								financeStyle = DialogTool.finance_style;
								FianceBillActivity.this.start_date = start_date;
								FianceBillActivity.this.end_date = end_date;
								//如果选择的是时间
								if (TextUtils.isEmpty(DialogTool.finance_style)) {
									ly_no_select.setVisibility(View.VISIBLE);
									ly_select.setVisibility(View.GONE);
									// Date-only choice: status keeps its previous value, but with
									// financeStyle empty sendHttp sends neither status nor type.
									page = 0;
									data.clear();
									adapter.notifyDataSetChanged();
									sendHttp(page, 10, FianceBillActivity.this.start_date,
											FianceBillActivity.this.end_date, status);
									ly_select.setVisibility(View.GONE);
									ly_no_select.setVisibility(View.VISIBLE);
								}
								//如果选类了定存类型
								else if ("0".equals(DialogTool.finance_style)) {
									if (data != null) {
										data.clear();
										adapter.notifyDataSetChanged();
									}
									// The dialog position becomes status; sendHttp maps 1, 2 and 3
									// to bid_success, repaying and complete and sends no status
									// for 0.
									status = position + "";
									page = 0;
									sendHttp(page, 10, FianceBillActivity.this.start_date,
											FianceBillActivity.this.end_date, status);
									ly_no_select.setVisibility(View.GONE);
									ly_select.setVisibility(View.VISIBLE);
									// The heading follows the same position, and any position
									// above 2 falls through to the last text.
									if (position == 0) {
										tx_select_title.setText("定期持有总额(元)");
									} else if (position == 1) {
										tx_select_title.setText("投标成功(元)");
									} else if (position == 2) {
										tx_select_title.setText("还款中(元)");
									} else {
										tx_select_title.setText("已完成(元)");
									}

								}
								//活期投资
								else {
									if (data != null) {
										data.clear();
										adapter.notifyDataSetChanged();
									}
									// For any type other than "0", status is still stored, but
									// sendHttp adds it only when financeStyle is "0", so only the
									// type reaches the server.
									status = position + "";
									page = 0;
									sendHttp(page, 10, FianceBillActivity.this.start_date,
											FianceBillActivity.this.end_date, status);
									ly_no_select.setVisibility(View.GONE);
									ly_select.setVisibility(View.VISIBLE);
									tx_select_title.setText("活期持有总额(元)");
								}
							}
						});
			}
		});

		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(FianceBillActivity.this, data, 3);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				Bundle bundle = new Bundle();
				// The clicked position indexes data directly because the adapter wraps this same
				// list.
				bundle.putString("id", data.get(arg2).getId() + "");
				bundle.putString("type", data.get(arg2).getType());
				// 理财的界面
				bundle.putString("type_bill", "5");
				setIntent(AccountDetialActivity.class, bundle);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// Same next-page trigger as the loan list; the same status, dates and type are
				// reused.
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
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
	}

	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] titles = { "全部", "投标成功", "还款中", "已完成" };
		boolean[] selects = { true, false, false, false };
		// Loops over selects, so titles needs at least as many entries; only the first row starts
		// selected.
		for (int i = 0; i < selects.length; i++) {
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(selects[i]);
			bean.setTitle(titles[i]);
			dlg_data.add(bean);
		}
	}

	private void sendHttp(int page, int rows, String start_date, String end_date, String status) {
		FormEncodingBuilder params = new FormEncodingBuilder();
		params.add("token", app.getToken());
		params.add("begin", page + "");
		params.add("rows", rows + "");
		if (!TextUtils.isEmpty(start_date))
			params.add("startDate", start_date);
		if (!TextUtils.isEmpty(end_date))
			params.add("endDate", end_date);
		// Status values are translated only for type "0"; e.g. financeStyle "0" with status "2"
		// sends status=repaying, while status "0" or null sends no status at all.
		if ("0".equals(financeStyle)) {
			if (!TextUtils.isEmpty(status)) {
				if ("1".equals(status)) {
					params.add("status", "bid_success");
				}
				if ("2".equals(status)) {
					params.add("status", "repaying");
				}
				if ("3".equals(status)) {
					params.add("status", "complete");
				}
			}
		}
		// The type is sent exactly as the dialog stored it at the last selection, when one was set.
		if (!TextUtils.isEmpty(financeStyle)) {
			params.add("type", financeStyle);
		}
		HttpTool.sendHttp(FianceBillActivity.this, 0, "加载中", G.address + G.queryFinance,
				params, this);
	}

	@Override
	public void onSuccess(int what, String result) {
		// Cleared on every response; the selected type is kept in financeStyle for later requests.
		DialogTool.finance_style = null;
		// The offset advances before parsing, by 10 per response however many rows arrive.
		page = page + 10;
		tx_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "invest");
		shz_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "live");
		// select_str prefers incidental.investPart and falls back to incidental.live when that
		// value is missing or empty.
		select_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "investPart");
		if(TextUtils.isEmpty(select_str)){
			select_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "live");
		}
		JSONArray array = GsonTool.getArray(result, "rows");
		final List<AccountListBean> rows = new ArrayList<AccountListBean>();
		for (int i = 0; i < array.length(); i++) {
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(array, i, "id"));
			// The amount text is the sign followed by investMoney, e.g. "+" and "1000" give
			// "+1000".
			bean.setRechargeMoney(GsonTool.getValue(array, i, "sign")
					+ GsonTool.getValue(array, i, "investMoney"));
			bean.setPayWay(GsonTool.getValue(array, i, "scfLoan"));
			bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
			bean.setOrderNo(GsonTool.getValue(array, i, "orderNum"));
			bean.setRemark(GsonTool.getValue(array, i, "remark"));
			// The row's status value becomes type, which the item click passes to the detail
			// screen.
			bean.setType(GsonTool.getValue(array, i, "status"));
			rows.add(bean);
		}
		// Rows are applied only in doSomethings, through message 1.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}

	@Override
	public void onFailure() {
		// No rows are added, but the spinner stops and the totals are redrawn with the last parsed
		// values, which are null before any success.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			@SuppressWarnings("unchecked")
			List<AccountListBean> rows = (List<AccountListBean>) msg.obj;
			// rows is null only for the failure message.
			if (rows != null) {
				data.addAll(rows);
			}
			tx.setText(tx_str);
			shz.setText(shz_str);
			tx_select.setText(select_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

}
