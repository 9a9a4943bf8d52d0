/*
 * Shows a paged list of bill records for one fixed billModel value, "500", within the date range
 * read in onCreate. onCreate requests the first ten rows. Scrolling to the end loads the next ten,
 * and pull-to-refresh starts again from offset 0; both go through sendHttp. onSuccess parses rows
 * and posts them to handler as message 1, and doSomethings appends them to data and stops the
 * refresh spinner. There is no filter dialog and no total.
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
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OtherBillActivity extends BaseActivity implements HttpTool.HttpResult {
	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	TextView tvempty;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Index of the last visible row, set by onScroll and checked when scrolling stops.
	 */
	int lastItem;
	/**
	 * Offset sent as begin. It grows by 10 per successful reply and returns to 0 on refresh.
	 */
	int page = 0;
	/**
	 * status never changes here, so every request uses the same billModel.
	 */
	String start_date,end_date,status = "500";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_other_bill);
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		sendHttp(page, 10, start_date,end_date, status);

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		tvempty = (TextView) findViewById(R.id.tv_empty);
		titleView.setTitle(R.string.activity_account_list);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		data = new ArrayList<>();
		adapter = new WithdrawAdapter(this, data, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The row's id and type go to the detail screen along with type_bill "0".
				bundle.putString("id", data.get(position).getId()+"");
				bundle.putString("type", data.get(position).getType());
				bundle.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, bundle);
			
			}
		});
		listView.setEmptyView(tvempty);
		// load the next page once the list is scrolled to its last item
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 5 plus 5 visible minus 1 gives 9.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests the next page only once scrolling stops with the adapter's last row on
                // screen.
                if (lastItem == adapter.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                	sendHttp(page, 10, start_date, end_date, status);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
            	// Clearing data and resetting page first means the refreshed first page replaces
            	// the old rows instead of following them.
            	page = 0;
            	data.clear();
            	adapter.notifyDataSetChanged();
            	sendHttp(page, 10, start_date, end_date,status);
            }
        });
	}

	private void sendHttp(int begin, int rows, String start, String end, String type) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", "" + begin);
		builder.add("rows", "" + rows);
		// Null or empty dates are omitted from the form.
		if (!TextUtils.isEmpty(start)) {
			builder.add("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			builder.add("endDate", end);
		}
		builder.add("billModel", type);
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills, builder, this);

	}

	@Override
	public void onSuccess(int tag, String json) {
		// Advanced even when fewer than 10 rows arrive.
		page +=10;
		JSONArray array = GsonTool.getArray(json, "rows");
		AccountListBean bean;
		List<AccountListBean> rows = new ArrayList<AccountListBean>();
		for (int i = 0; i < array.length(); i++) {
			bean = new AccountListBean();
			bean.setId(GsonTool.getValue(array, i, "id"));
			// Sign and amount are concatenated into one display string, and the type field fills
			// both payWay and type.
			bean.setRechargeMoney(GsonTool.getValue(array, i, "sign")+GsonTool.getValue(array, i, "money"));
			bean.setPayWay(GsonTool.getValue(array, i, "type"));
			bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			rows.add(bean);
		}
		// Parsed rows go to handler as message 1; data is changed only in doSomethings.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}

	@Override
	public void onFailure() {
		// An empty message 1 leaves data unchanged but still stops the refresh spinner.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what == 1){
			if (msg.obj != null) {
				// Pages are appended, so data grows until a refresh clears it.
				data.addAll((List<AccountListBean>) msg.obj);
			}
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

}
