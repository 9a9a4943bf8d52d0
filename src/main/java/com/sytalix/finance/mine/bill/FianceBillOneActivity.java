/*
 * Shows a paged bill list with summary totals, filtered by a date range and by one of three bill
 * modes chosen in a dialog. Each fetch goes through sendHttp, which posts the offset, page size,
 * dates and mode. The response reaches onSuccess, which parses the totals and rows and posts them
 * to the handler, and doSomethings then appends the rows and updates the labels. page, status,
 * start_date and end_date are shared by the first load, filter changes, pull-to-refresh and
 * scroll-to-load-more. Each of these resets or reuses them before calling sendHttp.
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

public class FianceBillOneActivity extends BaseActivity implements HttpTool.HttpResult{

	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	SwipeRefreshLayout swipeRefreshLayout;

	String tx_str;
	String shz_str;
	String select_str;

	TextView tv_empty;

	TextView tx,shz,txt_one,txt_two,tx_select_title;

	TextView tx_select;
	/**
	 * Offset sent as "begin". It starts at 0 and onSuccess adds 10 to it, matching rows=10, so the
	 * third request asks for begin=20. Filter changes and pull-to-refresh set it back to 0.
	 */
	int page=0;

	/**
	 * Index of the last visible row. onScroll sets it and onScrollStateChanged compares it with
	 * the adapter's last index.
	 */
	int lastItem;

	LinearLayout ly_no_select,ly_select;

	/**
	 * Sent as "billModel". The default "400" matches dialog index 0, which initDlgData marks as
	 * selected.
	 */
	String status="400";

	String start_date,end_date;

	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		findView();
		// The date range is read before the first request. An empty or null value makes sendHttp
		// leave out that date field.
		start_date = result.getString("start");
		end_date = result.getString("end");
		sendHttp(page, 10, start_date, end_date, status);
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		listView=(ListView) findViewById(R.id.listView);
		tv_empty=(TextView) findViewById(R.id.tv_empty);
		titleView.setTitle(R.string.activity_fiance_bill);
		swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		tx_select=(TextView) findViewById(R.id.tx_select);
		tx_select_title=(TextView) findViewById(R.id.tx_select_title);
		ly_select=(LinearLayout) findViewById(R.id.ly_select);
		ly_no_select=(LinearLayout) findViewById(R.id.ly_no_select);
		tx=(TextView) findViewById(R.id.tx);
		shz=(TextView) findViewById(R.id.shz);
		txt_one=(TextView) findViewById(R.id.txt_one);
		txt_two=(TextView) findViewById(R.id.txt_two);
		txt_one.setText("定期持有总额(元)");
		txt_two.setText("活期持有总额(元)");
		initDlgData();
		titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			DialogTool.SelectDialog(FianceBillOneActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate() {

				@Override
				public void sucess(String start_date, String end_date,int i) {
					// Stored on the activity so that later scroll loads and refreshes reuse the
					// chosen range.
					FianceBillOneActivity.this.start_date = start_date;
					FianceBillOneActivity.this.end_date = end_date;

					// Index 0 sets mode 400 and shows the two-total layout. Index 1 sets 401, and
					// any other index sets 402, and both show the single-total layout. Rows are
					// cleared before page is reset so the new first page is not appended to old
					// results.
					if(i==0){
						if(data!=null){
							data.clear();
							adapter.notifyDataSetChanged();
						}
						status="400";
						page=0;
						sendHttp(page, 10, FianceBillOneActivity.this.start_date, FianceBillOneActivity.this.end_date, status);
						ly_no_select.setVisibility(View.VISIBLE);
						ly_select.setVisibility(View.GONE);
					}else if(i==1){
						if(data!=null){
							data.clear();
							adapter.notifyDataSetChanged();
						}
						status="401";
						page=0;
						sendHttp(page, 10, FianceBillOneActivity.this.start_date, FianceBillOneActivity.this.end_date, status);
						ly_no_select.setVisibility(View.GONE);
						ly_select.setVisibility(View.VISIBLE);
						tx_select_title.setText("定期持有总额(元)");
						
					}else{
						if(data!=null){
							data.clear();
							adapter.notifyDataSetChanged();
						}
						status="402";
						page=0;
						sendHttp(page, 10, FianceBillOneActivity.this.start_date, FianceBillOneActivity.this.end_date, status);
						ly_no_select.setVisibility(View.GONE);
						ly_select.setVisibility(View.VISIBLE);
						tx_select_title.setText("活期持有总额(元)");
					}
				
					
				}
			});
			}
		});
		data=new ArrayList<AccountListBean>();
		adapter=new WithdrawAdapter(this, data,3);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle b = new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putString("type", data.get(position).getType());
				b.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, b);
			}
		});
		listView.setEmptyView(tv_empty);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with 10 rows, first visible 5 and visible count 5, onScroll sets
				// lastItem to 9, which equals getCount()-1. When scrolling stops, the next page is
				// requested at begin=page.
				if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date, end_date, status);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;

			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh keeps the current mode and dates and reloads from offset 0.
				page=0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
	}
	
	private void initDlgData() {
		dlg_data=new ArrayList<DialogStyleBean>();
		String[] arr=new String[]{"全部","定期","活期"};
		boolean is_select [] = {true,false,false};
		for(int i=0;i<is_select.length;i++){
			DialogStyleBean b=new DialogStyleBean();
			b.setSelect(is_select[i]);
			b.setTitle(arr[i]);
			dlg_data.add(b);
		}
	}

	/**
	 * Each date is added only when it is non-empty, and each is checked on its own. The activity
	 * is passed as the callback, so the reply arrives in onSuccess or onFailure.
	 */
	private void sendHttp(int begin, int rows, String startDate, String endDate, String status) {
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("begin", begin+"");
		fb.add("rows", rows+"");
		if (!TextUtils.isEmpty(startDate)) {
			fb.add("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			fb.add("endDate", endDate);
		}
		fb.add("billModel", status);
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.queryBills, fb, this);
	}
	@Override
	public void onSuccess(int type, String response) {
		DialogTool.finance_style=null;
		// The offset advances on every successful response, even one with no rows. Repeated scroll
		// loads at the end of the list therefore keep moving begin forward by 10.
		page+=10;
		// Both totals come from the "incidental" object of the response: "regular" and "live".
		tx_str=GsonTool.getValue(GsonTool.getValue(response, "incidental"), "regular");
		shz_str=GsonTool.getValue(GsonTool.getValue(response, "incidental"), "live");
		select_str=GsonTool.getValue(GsonTool.getValue(response, "incidental"), "investPart");
		if(TextUtils.isEmpty(select_str)){
			select_str=GsonTool.getValue(GsonTool.getValue(response, "incidental"), "live");
		}
		JSONArray a=GsonTool.getArray(response, "rows");
		List<AccountListBean> rows=new ArrayList<AccountListBean>();
		for(int i=0;i<a.length();i++){
			AccountListBean b=new AccountListBean();
			b.setId(GsonTool.getValue(a, i, "id"));
			// The displayed amount is the "sign" text followed directly by the "money" text.
			b.setRechargeMoney(GsonTool.getValue(a, i, "sign")+GsonTool.getValue(a, i, "money"));
			b.setPayWay(GsonTool.getValue(a, i, "type"));
			b.setRechargeTime(GsonTool.getValue(a, i, "operateTime"));
			// "type" fills both payWay and type. The item click passes type on to the detail
			// screen.
			b.setType(GsonTool.getValue(a, i, "type"));
			rows.add(b);
		}
		// Parsed rows travel as msg.what 1. doSomethings appends them and refreshes the totals.
		handler.sendMessage(handler.obtainMessage(1, rows));
	}
	@Override
	public void onFailure() {
		// Failure reuses what 1 with no obj. doSomethings then skips appending but still stops the
		// spinner and rewrites the labels with the last known totals.
		handler.sendEmptyMessage(1);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			if(msg.obj!=null){
				data.addAll((List<AccountListBean>) msg.obj);
			}
			tx.setText(tx_str);
			shz.setText(shz_str);
			// Mode 401 shows the regular total in the single-total row and any other mode shows
			// the live total. This matches the titles set in the dialog callback.
			if("401".equals(status)){
				tx_select.setText(tx_str);
			}else{
				tx_select.setText(shz_str);
			}
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
