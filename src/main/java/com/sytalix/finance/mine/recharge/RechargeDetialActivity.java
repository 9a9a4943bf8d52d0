/*
 * Shows recharge records in a list backed by an adapter over an initially empty data list.
 * findView binds the title and the list. sendTokenHttp builds a request carrying only the user's
 * token to the bank recharge query address, with this activity as the callback target. The
 * response, failure and handler callbacks have empty bodies, so nothing here adds rows to the
 * list.
 */
package com.sytalix.finance.mine.recharge;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RechargeDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.RechargeDetialBean;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetialActivity extends BaseActivity implements HttpTool.HttpResult
{

	RechargeDetialAdapter adapter;
	ListView listView;
	List<RechargeDetialBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_detial);
		findView();
	}

	private void findView()
	{
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_recharge_detial);

		listView = (ListView) findViewById(R.id.listView);

		// The adapter holds this same list instance, so rows must be added to data and then
		// notified rather than replacing the field.
		data = new ArrayList<RechargeDetialBean>();

		adapter = new RechargeDetialAdapter(RechargeDetialActivity.this, data);
		listView.setAdapter(adapter);

	}

	private void sendTokenHttp()
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(RechargeDetialActivity.this, 0, G.address + G.queryBankreCharge, builder, RechargeDetialActivity.this);
	}

	@Override
	public void onSuccess(int what, String result)
	{

	}

	@Override
	public void doSomethings(Message msg)
	{
		super.doSomethings(msg);

	}

	@Override
	public void onFailure()
	{

	}
}
