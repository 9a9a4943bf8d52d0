/*
 * Lists the current user's pending loan approvals in a pull-to-refresh XListView. Each request
 * sends the username, a page size of 10 and a page number to G.toApproval; the reply is a bare
 * JSON array whose items become LoanComBean entries added to the adapter's list. Tapping a row
 * opens LoanListActivity with that bean's id as taskId and flag 0. Refresh clears the list and
 * requests page 0 again, and both callbacks stop the list's loading indicators first.
 */
package com.example.employee.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.employee.R;
import com.example.employee.adapter.LoanComAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.LoanComBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LoanSelectActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener,
		MyHttp.HttpResult {

	TitleLayout loan_title;
	XListView loan_select_list;
	LoanComAdapter adapter;
	List<LoanComBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_select);
		findView();
		intiTitle();
		setListView();
		// The field initializer sets w_page to 0 before onCreate runs, so the first request asks
		// for page 0.
		sendHttp(w_page);
	}

	private void findView() {
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		loan_select_list = (XListView) findViewById(R.id.loan_select_list);
	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.loan_select_title);
		loan_title.setLeftView(this);
		loan_title.setRightView(0, R.string.loan_right_title, this);

	}

	private void setListView() {
		loan_select_list.setPullLoadEnable(true);
		list = new ArrayList<LoanComBean>();
		adapter = new LoanComAdapter(LoanSelectActivity.this, list);
		loan_select_list.setAdapter(adapter);
		loan_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(LoanSelectActivity.this, LoanListActivity.class);
				// position - 1 maps the list position to the bean index, so position 1 opens the
				// first bean.
				intent.putExtra("taskId", list.get(position - 1).getId());
				intent.putExtra("flag", 0);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == loan_title.getLeftId()) {
			finish();
		}
		if (v.getId() == loan_title.getRightId()) {

		}
	}

	/**
	 * Called from both onSuccess and onFailure, so the refresh and load-more indicators stop
	 * whatever the outcome.
	 */
	private void onLoad() {
		loan_select_list.stopRefresh();
		loan_select_list.stopLoadMore();
		loan_select_list.setRefreshTime("刚刚");
	}

	/**
	 * The page number the next request will send; sendHttp adds one after reading it, so onCreate
	 * sends 0 and leaves 1, and a refresh resets it to 0 and sends 0 again.
	 */
	int w_page = 0;
	boolean one = true;

	/**
	 * Each refresh reloads the first page, and its results replace the list.
	 */
	@Override
	public void onRefresh() {
		list.clear();
		adapter.notifyDataSetChanged();
		w_page = 0;
		sendHttp(w_page);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onFailure(int statusCode, String str) {
		onLoad();
		MyTools.toMSG(this, this.getString(R.string.app_net));
	}

	@Override
	public void onSuccess(int statusCode, String str) {
		onLoad();
		LogUtil.d("审核"+str);
		try {
			// The reply must be a top-level array; anything else throws, is printed, and leaves
			// the list as it was.
			JSONArray ar = new JSONArray(str);
			for (int i = 0; i < ar.length(); i++) {
				LoanComBean bean = new LoanComBean();
				JsonUtil.setLoanComBean(ar.getJSONObject(i), bean);
				list.add(bean);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The parameter shadows the field, so the page sent is the argument, and only this.w_page is
	 * advanced.
	 */
	private void sendHttp(int w_page) {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("pageSize", 10);
		params.put("currentPage", w_page);
		this.w_page += 1;
		MyHttp.sendHttp(MyDialog.NetDialog(LoanSelectActivity.this), LoanSelectActivity.this, 0, G.address
				+ G.toApproval, params, this);
	}
}
