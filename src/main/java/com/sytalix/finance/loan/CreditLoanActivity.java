/*
 * Loads and displays the user's credit loan line. On creation it builds a list header holding a
 * progress view, an amount label and an explanation link, then posts the user's token to the loan
 * money list endpoint. A successful response is posted through the base class handler to
 * doSomethings. That method parses the totals and the per-company rows into the list the adapter
 * reads, then animates the share of credit used.
 */
package com.sytalix.finance.loan;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.LoanCreditAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.LoanCreditBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CreditLoanActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult
{
	ListView listView;
	TextView tv_sm;
	ProgressView progressView;
	TextView monStr;

	/**
	 * This is the same list instance the adapter reads, so rows appended here appear only after
	 * notifyDataSetChanged.
	 */
	List<LoanCreditBean> data;
	LoanCreditAdapter adapter;
	
	String totalMoney;
	String remainMoney;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_credit_loan);

		// findView must run before sendHttp so that the header views and adapter exist when the
		// response is handled.
		findView();
		
		sendHttp();
	}

	private void findView()
	{
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_credit_loan);
		listView = (ListView) findViewById(R.id.listView);
		View view = LayoutInflater.from(this).inflate(R.layout.finance_credit_head, null);
		tv_sm = (TextView) view.findViewById(R.id.tv_sm);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(view);
		progressView = (ProgressView) view.findViewById(R.id.progressView);
		monStr = (TextView) view.findViewById(R.id.monStr);
		
		data = new ArrayList<>();
		adapter = new LoanCreditAdapter(this, data);
		listView.setAdapter(adapter);
		

		tv_sm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == tv_sm.getId())
		{
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_credit_introduce, null);
			TextView phone = (TextView) view.findViewById(R.id.phone);
			phone.setText("有任何问题，请拨打：" + app.getServicePhone());
			DialogTool.KnowDialog(this, view);
		}
	}

	private void sendHttp()
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// Tag 0 identifies this request, and both onSuccess and doSomethings check for it.
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.loanMoneyList, builder, this);
	}

	@Override
	public void onSuccess(int tag, String result)
	{
		if (tag == 0)
		{
			// The response is not parsed in the callback; it is wrapped as message 0 and handed to
			// the handler, which delivers it to doSomethings.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure()
	{
	}

	@Override
	public void doSomethings(Message msg)
	{
		super.doSomethings(msg);
		if (msg.what == 0)
		{
			String result = msg.obj + "";
			Log.i("dev", "消息===" + result);
			totalMoney = GsonTool.getValue(result, "total");
			remainMoney = GsonTool.getValue(result, "remainMoney");
			JSONArray array = GsonTool.getArray(result, "resultList");
			// Each resultList element becomes one bean appended to data; existing rows are not
			// cleared first.
			for(int i = 0; i < array.length(); i++){
				LoanCreditBean  bean = new LoanCreditBean();
				bean.setCompanyName(GsonTool.getValue(array, i, "name"));
				bean.setFreezonMoney(GsonTool.getValue(array, i, "freezonMoney"));
				bean.setRemainMoney(GsonTool.getValue(array, i, "remainMoney"));
				bean.setTotalMoney(GsonTool.getValue(array, i, "totalMoney"));
				data.add(bean);
			}
            
			monStr.setText(BaseTool.getSaveTwo(remainMoney));
			// percentage of the credit line already used
			final float angle = (1 - BaseTool.isNumtoFloat(remainMoney) / BaseTool.isNumtoFloat(totalMoney)) * 100;
			// ObjectAnimator drives the view's "l" property through its setter from 0 to the used
			// percentage over one second; for example, a remaining amount of 250 out of 1000 gives
			// (1 - 0.25) * 100 = 75.
			ObjectAnimator.ofFloat(progressView, "l", 0f, angle).setDuration(1000).start();
			adapter.notifyDataSetChanged();
		}
	}
}
