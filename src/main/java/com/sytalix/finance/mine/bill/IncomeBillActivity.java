/*
 * Shows a paged income list with totals, filtered by a date range and by one of four income
 * categories picked in a dialog. sendHttp turns the category held in status into loanType/status
 * form fields and requests a page. onSuccess parses the totals and rows and posts them to the
 * handler. doSomethings appends the rows and updates the labels. page, status and the dates are
 * shared by the first load, filter changes, pull-to-refresh and scroll-to-load-more.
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

public class IncomeBillActivity extends BaseActivity implements HttpTool.HttpResult{


	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	SwipeRefreshLayout swipeRefreshLayout;

	TextView money,txt_income;

	LinearLayout add_ly;

	TextView sj_txt,yq_txt;

	/**
	 * Offset sent as "begin". onSuccess adds 10 to it, and filter changes and refreshes reset it
	 * to 0.
	 */
	int page=0;

	int lastItem;

	List<DialogStyleBean> dlg_data;

	/**
	 * null means all categories. "0", "1" and "2" correspond to dialog indices 1 to 3, and
	 * sendHttp translates them into request fields.
	 */
	String status;

	String start_date,end_date;

	String money_str,sj_str,yq_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill_one);
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		// status is still null here, so the first request carries no category fields.
		sendHttp(page, 10, start_date, end_date, status);
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		listView=(ListView) findViewById(R.id.listView);
		add_ly=(LinearLayout) findViewById(R.id.add_ly);
		titleView.setTitle(R.string.activity_income);
		money=(TextView) findViewById(R.id.money);
		sj_txt=(TextView) findViewById(R.id.sj_txt);
		yq_txt=(TextView) findViewById(R.id.yq_txt);
		txt_income=(TextView) findViewById(R.id.txt_income);
		txt_income.setText("总收益(元)");
		swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data=new ArrayList<AccountListBean>();
		adapter=new WithdrawAdapter(this, data,2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle b = new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putString("type", data.get(position).getType());
				b.putString("type_bill", "3");
				setIntent(AccountDetialActivity.class, b);
			}
		});
		titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTool.SelectDialog(IncomeBillActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate() {
					
					@Override
					public void sucess(String start_date, String end_date,int i) {
						IncomeBillActivity.this.start_date = start_date;
						IncomeBillActivity.this.end_date = end_date;
						
						// Index 0 resets everything itself, shows the summary row add_ly again,
						// sends the request and returns. The other indices only set the label and
						// status and then share the reset below.
						if(i==0){
							txt_income.setText("总收益(元)");
							page = 0;
							data.clear();
							adapter.notifyDataSetChanged();
							status = null;
							add_ly.setVisibility(View.VISIBLE);
							sendHttp(page, 10, IncomeBillActivity.this.start_date,IncomeBillActivity.this.end_date, status);
							return;
						}else if(i==1){
							txt_income.setText("活期收益(元)");
							add_ly.setVisibility(View.GONE);
							status = "0";
						}else if(i==2){
							txt_income.setText("定期待收(元)");
							add_ly.setVisibility(View.GONE);
							status = "1";
						}else{
							txt_income.setText("定期已收(元)");
							add_ly.setVisibility(View.GONE);
							status = "2";
						}
						// Old rows are cleared and the offset reset before the new request, so the
						// first page of the new category replaces the list.
						data.clear();
						adapter.notifyDataSetChanged();
						page = 0;
						sendHttp(page, 10, IncomeBillActivity.this.start_date,IncomeBillActivity.this.end_date, status);
					}
				});
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page once scrolling stops with the adapter's last row visible.
				// lastItem is the index of the last visible row, as set in onScroll.
				if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date,end_date, status);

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
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date,end_date, status);
			}
		});
	}
	private void initDlgData() {
		dlg_data=new ArrayList<DialogStyleBean>();
		String[] arr=new String[]{"全部","活期收益","定期待收","定期已收"};
		boolean is_select [] = {true,false,false,false};
		for(int i=0;i<is_select.length;i++){
			DialogStyleBean b=new DialogStyleBean();
			b.setSelect(is_select[i]);
			b.setTitle(arr[i]);
			dlg_data.add(b);
		}
	}

	private void sendHttp(int begin, int rows, String startDate,String endDate, String status) {
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("begin", begin+"");
		fb.add("rows", rows+"");
		// endDate is sent only together with a non-empty startDate, and it is then added even when
		// it is empty.
		if (!TextUtils.isEmpty(startDate)) {
			fb.add("startDate", startDate);
			fb.add("endDate", endDate);
		}
		// Mapping: "0" sends loanType 1. "1" sends loanType 0 with status 0. "2" sends loanType 0
		// with status 1. Any other value adds nothing.
		if (!TextUtils.isEmpty(status)) {
			if("0".equals(status)){
				fb.add("loanType", "1");
			}
			if("1".equals(status)){
				fb.add("loanType", "0");
				fb.add("status", "0");
			}
			if("2".equals(status)){
				fb.add("loanType", "0");
				fb.add("status", "1");
			}
		}
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.queryRepays, fb, this);
	}
	@Override
	public void onSuccess(int type, String response) {
		// Advanced on every success, even for an empty page. After the first page the next request
		// uses begin=10.
		page+=10;
		// The three totals come from the "incidental" object: "total", "complete" and "repaying".
		money_str = GsonTool.getValue(GsonTool.getValue(response, "incidental"), "total");
		sj_str = GsonTool.getValue(GsonTool.getValue(response, "incidental"), "complete");
		yq_str = GsonTool.getValue(GsonTool.getValue(response, "incidental"), "repaying");
		JSONArray a=GsonTool.getArray(response, "rows");
		List<AccountListBean> rows=new ArrayList<AccountListBean>();
		for(int i=0;i<a.length();i++){
			AccountListBean b=new AccountListBean();
			b.setId(GsonTool.getValue(a, i, "id"));
			// The amount is the "sign" text followed directly by the "interest" text.
			b.setRechargeMoney(GsonTool.getValue(a, i, "sign")+GsonTool.getValue(a, i, "interest"));
			// The method text joins "type" and "scfLoan" with a hyphen.
			b.setPayWay(GsonTool.getValue(a, i, "type")+"-"+GsonTool.getValue(a, i, "scfLoan"));
			b.setRechargeTime(GsonTool.getValue(a, i, "repayTime"));
			b.setRemark(GsonTool.getValue(a, i, "remark"));
			b.setOrderNo(GsonTool.getValue(a, i, "serialNum"));
			// type holds the row's "status". The item click passes it to the detail screen
			// together with type_bill "3".
			b.setType(GsonTool.getValue(a, i, "status"));
			rows.add(b);
		}
		handler.sendMessage(handler.obtainMessage(1, rows));
	}
	@Override
	public void onFailure() {
		// Failure posts what 2. This only stops the spinner and leaves rows, page and totals
		// unchanged.
		handler.sendEmptyMessage(2);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			// For what 1, obj is always the list built in onSuccess, which may be empty.
			data.addAll((List<AccountListBean>) msg.obj);
			money.setText(money_str);
			sj_txt.setText("实际收益："+sj_str+"元");
			yq_txt.setText("预期收益："+yq_str+"元");
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}else if(msg.what==2){
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
