/*
 * Picks a bank for the calling screen. onCreate sets up the list and requests queryBankList with
 * the token. onSuccess turns the "rows" array into SelectBeans off the handler path and hands the
 * finished list to the handler. doSomethings appends it to the adapter's data. A tap returns that
 * row's bankName and bankId as extras and closes the screen.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Bank picker for AddBankActivity: returns result code 0 with the bank's "name" and "bankId".
 */
public class SelectBankActivity extends BaseActivity implements HttpTool.HttpResult {

	/**
	 * Shared with SelectAdapter; rows are only appended, after the handler message arrives.
	 */
	List<SelectBean> data = new ArrayList<SelectBean>();
	SelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_select_bank);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("选择银行");
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new SelectAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("name", data.get(position).getName());
				// The bank id was stored in the bean's state field by onSuccess.
				intent.putExtra("bankId", data.get(position).getState());
				// 0 equals Activity.RESULT_CANCELED, which is also what back gives, but back
				// returns no extras, so the caller must tell a pick by its "name" and "bankId".
				setResult(0, intent);
				finish();
			}
		});
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBankList, builder, this);
	}

	@Override
	public void onSuccess(int tag, String json) {
		// Each row supplies bankName as the shown name and bankId as the state.
		JSONArray array = GsonTool.getArray(json, "rows");
		List<SelectBean> list = new ArrayList<SelectBean>();
		for (int i = 0; i < array.length(); i++) {
			SelectBean bean = new SelectBean();
			bean.setName(GsonTool.getValue(array, i, "bankName"));
			bean.setState(GsonTool.getValue(array, i, "bankId"));
			list.add(bean);
		}
		Message msg = new Message();
		msg.what = 1;
		msg.obj = list;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// Unchecked cast; it holds only because onSuccess is the only sender of message 1 and
			// always puts a List of SelectBean in obj.
			data.addAll((List<SelectBean>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}
}
