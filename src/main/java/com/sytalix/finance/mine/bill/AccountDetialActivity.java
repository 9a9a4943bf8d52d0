/*
 * Loads one bill entry from the ccbShowDetail service and shows its amount, kind, time and status.
 * onCreate posts the token with the entry's id, type and type_bill taken from result. onSuccess
 * passes the reply JSON to handler as message 1, and doSomethings fills the four text views from
 * that JSON.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * One bill entry ("id", of kind "type"; "type_bill" names the list it came from).
 */
public class AccountDetialActivity extends BaseActivity implements HttpTool.HttpResult {

	TextView money, type, time, state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account_detial);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("账单详情");
		money = (TextView) findViewById(R.id.money);
		type = (TextView) findViewById(R.id.type);
		time = (TextView) findViewById(R.id.time);
		state = (TextView) findViewById(R.id.state);
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("id", result.getString("id"));
		// A missing type goes out as an empty field; id and type_bill are added exactly as result
		// holds them.
		builder.add("type", result.getString("type") == null ? "" : result.getString("type"));
		builder.add("typeBill", result.getString("type_bill"));
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.ccbShowDetail, builder, this);
	}

	@Override
	public void onSuccess(int tag, String json) {
		// The reply is only carried here as message 1; no view is touched until doSomethings
		// handles it.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = json;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			String json = (String) msg.obj;
			// The sign field is put in front of the amount, so sign "-" with money "100.00" shows
			// "-100.00".
			money.setText(GsonTool.getValue(json, "sign") + GsonTool.getValue(json, "money"));
			type.setText(GsonTool.getValue(json, "typeName"));
			time.setText(GsonTool.getValue(json, "operateTime"));
			state.setText(GsonTool.getValue(json, "status"));
		}
	}
}
