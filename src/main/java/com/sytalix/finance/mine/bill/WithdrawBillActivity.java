/*
 * Lists withdrawal records page by page from the queryWithdraws endpoint, filtered by a date range
 * and a status chosen in a selection dialog, and shows summary amounts from the reply's
 * "incidental" object. Every load goes through sendHttp. onSuccess parses the reply, advances the
 * page offset and hands the parsed rows to doSomethings as message 1, which appends them to the
 * shared data list and refreshes the labels and the adapter. The dialog and pull-to-refresh both
 * reset page to 0 and clear data before reloading, while scrolling to the bottom reuses the
 * current offset to fetch the next batch. onFailure also posts message 1, so the spinner stops
 * even when a load fails.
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
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WithdrawBillActivity extends BaseActivity implements HttpTool.HttpResult
{
	ListView listView;
	/**
	 * Offset of the next record to request, sent as "begin". It grows by 10 per successful load
	 * (0, 10, 20, ...) and is set back to 0 whenever the list is cleared.
	 */
	int page = 0;
	WithdrawAdapter adapter;
	TextView tx, shz, tx_select, tx_select_title;
	List<AccountListBean> data;
	String tx_str;
	String shz_str;
	/**
	 * Index of the last visible row, kept up to date by onScroll so onScrollStateChanged can tell
	 * when the bottom of the list is on screen.
	 */
	int lastItem;
	SwipeRefreshLayout swipeRefreshLayout;
	String start_date, end_date;
	/**
	 * Status filter sent with each request; null means the status parameter is left out, as for
	 * dialog option 0.
	 */
	String status;
	List<DialogStyleBean> dlg_data;
	/**
	 * Raw totals from the last reply's "incidental" object; they start empty so the labels have
	 * text before any load finishes.
	 */
	String tx_ing_str = "";
	String tx_success_str = "";
	String tx_fail_str = "";
	LinearLayout ly_no_select,ly_select;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		findView();
		// `result` is inherited from BaseActivity; the start and end it carries become the first
		// date filter.
		start_date = result.getString("start");
		end_date = result.getString("end");
		// "1" is the status that dialog option 2 sets, and option 2 is the one initDlgData marks
		// as selected, so the first load and the preselected option agree.
		status  ="1";
		tx_select_title.setText("提现成功(元)");
		ly_no_select.setVisibility(View.GONE);
		ly_select.setVisibility(View.VISIBLE);
		sendHttp(page, 10, start_date, end_date, status);
	}
	
	private void findView()
	{
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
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
				DialogTool.SelectDialog(WithdrawBillActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate()
				{
					
					@Override
					public void sucess(String start, String end,int position)
					{
						ly_no_select.setVisibility(View.GONE);
						ly_select.setVisibility(View.VISIBLE);
						start_date = start;
						end_date = end;
						// Each branch clears the list and resets page before sendHttp, so rows for
						// the new filter are not appended to rows of the old one. Positions map to
						// status as 0→null, 1→"0", 2→"1", 3→"2".
						switch (position)
						{
						case 0:
							tx_select_title.setText("全部(元)");
							page = 0;
							data.clear();
							adapter.notifyDataSetChanged();
							status = null;
							sendHttp(page, 10, start_date, end_date, status);
							break;
						case 1:
							tx_select_title.setText("提现中(元)");
							tx_select.setText(tx_ing_str);
							if(data!=null){
								data.clear();
								adapter.notifyDataSetChanged();
							}
							start_date = start;
							end_date = end;
							status = "0";
							page = 0;
							sendHttp(page, 10, start_date, end_date, status);
							break;
						case 2:
							tx_select_title.setText("提现成功(元)");
							tx_select.setText(tx_success_str);
							if(data!=null){
								data.clear();
								adapter.notifyDataSetChanged();
							}
							status = "1";
							page = 0;
							sendHttp(page, 10, start_date, end_date, status);
							break;
						case 3:
							tx_select_title.setText("提现失败(元)");
							tx_select.setText(tx_fail_str);
							if(data!=null){
								data.clear();
								adapter.notifyDataSetChanged();
							}
							start_date = start;
							end_date = end;
							status = "2";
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
		adapter = new WithdrawAdapter(this, data,1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3)
			{
				Bundle bundle = new  Bundle();
				// The detail screen gets the row id, the row's status as "type" and a fixed
				// type_bill of "2".
				bundle.putString("id", data.get(position).getId()+"");
				bundle.putString("type", data.get(position).getType());
				bundle.putString("type_bill", "2");
				setIntent(AccountDetialActivity.class , bundle);
				
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState)
			{
				// Loads more only when scrolling stops with the adapter's last row on screen. For
				// example, with 10 rows and rows 4–9 visible, lastItem is 9 = 10 - 1, so the next
				// 10 are requested from offset page.
				if (lastItem == (adapter.getCount() - 1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					sendHttp(page, 10, start_date, end_date, status);
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
			{
				// arg1 is the first visible position and arg2 the number of visible rows, so this
				// yields the last visible position.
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
	}
	
	private void initDlgData()
	{
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] title = { "全部", "提现中", "提现成功", "提现失败" };
		// b runs in parallel with title, one flag per option, and only index 2 is preselected.
		boolean[] b = {false, false, true, false };
		for (int i = 0; i < b.length; i++)
		{
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(b[i]);
			bean.setTitle(title[i]);
			dlg_data.add(bean);
		}
	}
	
	private void sendHttp(int page, int rows, String startDate, String endDate, String status)
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// begin is a record offset rather than a page number, because page advances by 10 per
		// load.
		builder.add("begin", page + "");
		builder.add("rows", rows + "");
		// Empty or null dates and status are left out of the form instead of being sent blank.
		if (!TextUtils.isEmpty(startDate))
		{
			builder.add("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate))
		{
			builder.add("endDate", endDate);
		}
		if (!TextUtils.isEmpty(status))
		{
			builder.add("status", status);
		}
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryWithdraws, builder, this);
	}
	@Override
	public void onSuccess(int what, String root)
	{
		// The offset advances only here, so after a failed load the next scroll asks again for the
		// same records.
		page += 10;
		tx_ing_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdrawIng");
		tx_success_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdrawSuccess");
		tx_fail_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdrawFail");
		
		tx_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdrawIng");//提现中
		shz_str = GsonTool.getValue(GsonTool.getValue(root, "incidental"), "withdrawSuccess");//提现成功
		JSONArray jsonArray = GsonTool.getArray(root, "rows");
		List<AccountListBean> rows = new ArrayList<AccountListBean>();
		for (int i = 0; i < jsonArray.length(); i++)
		{
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(jsonArray, i, "id"));
			// The sign and amount strings are joined, e.g. "-" and "100.00" give "-100.00".
			bean.setRechargeMoney(GsonTool.getValue(jsonArray, i, "sign") + GsonTool.getValue(jsonArray, i, "withdrawMoney"));
			bean.setPayWay(GsonTool.getValue(jsonArray, i, "accountName"));
			bean.setRechargeTime(GsonTool.getValue(jsonArray, i, "withdrawTime"));
			bean.setOrderNo(GsonTool.getValue(jsonArray, i, "orderNum"));
			bean.setRemark(GsonTool.getValue(jsonArray, i, "remark"));
			bean.setType(GsonTool.getValue(jsonArray, i, "status"));
			rows.add(bean);
		}
		// View updates wait for message 1 in doSomethings, which adds the new rows to data.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}

	@Override
	public void onFailure()
	{
		// No obj is attached, so doSomethings appends nothing but still updates the labels and
		// stops the refresh spinner.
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
			// With no status filter, the selected total is the sum of the three totals after
			// isNumtoDouble, e.g. 100, 20 and 5 give 125 before getSaveTwo formats it. Otherwise
			// the total for the current status is shown, with "0" falling to the last branch.
			if(TextUtils.isEmpty(status)){
				tx_select.setText(BaseTool.getSaveTwo(BaseTool.isNumtoDouble(tx_success_str)+BaseTool.isNumtoDouble(tx_fail_str)+BaseTool.isNumtoDouble(tx_ing_str)));
			}else if ("1".equals(status)) {
				tx_select.setText(tx_success_str);
			}else if ("2".equals(status)) {
				tx_select.setText(tx_fail_str);
			}else {
				tx_select.setText(tx_ing_str);
			}
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	
	
	
}
