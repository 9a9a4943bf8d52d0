/*
 * Loads and shows the return schedule of one investment. onCreate wires four summary text views
 * and a list adapter, then posts token, loanId and investId to the repay-plan service. onSuccess
 * forwards the raw JSON through the inherited handler, and doSomethings fills the summary from the
 * corpus, backedCorpus, interest and backedInterest keys. It then parses the "node" array into
 * PaymentScheduleBean rows.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.PaymentScheduleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PaymentScheduleBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Return schedule of one of the user's own investments ("investId") in a product ("id").
 */
public class BackScheduleActivity extends BaseActivity implements HttpTool.HttpResult {
	/**
	 * In order: principal still due, principal returned, interest still due, interest returned.
	 */
	TextView yhbj, yihbj, yhlx, yihlx;
	/**
	 * Shared with the adapter by reference; rows are added to this list and then
	 * notifyDataSetChanged redraws the view.
	 */
	List<PaymentScheduleBean> data = new ArrayList<PaymentScheduleBean>();
	PaymentScheduleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repament_schedule);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("回款计划");
		yhbj = (TextView) findViewById(R.id.yhbj);
		yihbj = (TextView) findViewById(R.id.yihbj);
		yhlx = (TextView) findViewById(R.id.yhlx);
		yihlx = (TextView) findViewById(R.id.yihlx);
		adapter = new PaymentScheduleAdapter(this, data);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// The "id" extra is sent under the name loanId, and "investId" under its own name.
		builder.add("loanId", result.getString("id"));
		builder.add("investId", result.getString("investId"));
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.repayPlan, builder, this);
	}

	@Override
	public void onSuccess(int type, String json) {
		// The request type is ignored; this screen sends only one request, so message 1 always
		// carries the repay-plan JSON.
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
			yhbj.setText("待回本金：" + GsonTool.getValue(json, "corpus") + "元");
			yihbj.setText("已回本金：" + GsonTool.getValue(json, "backedCorpus") + "元");
			yhlx.setText("待回利息：" + GsonTool.getValue(json, "interest") + "元");
			yihlx.setText("已回利息：" + GsonTool.getValue(json, "backedInterest") + "元");
			// Gson returns null when given a null or empty string, so a reply without "node"
			// yields null here instead of an empty list.
			List<PaymentScheduleBean> list = new Gson().fromJson(GsonTool.getValue(json, "node"),
					new TypeToken<List<PaymentScheduleBean>>() {}.getType());
			if (list != null) {
				// Appends rather than replaces; this class never clears data, so each load adds to
				// the rows already shown.
				data.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
