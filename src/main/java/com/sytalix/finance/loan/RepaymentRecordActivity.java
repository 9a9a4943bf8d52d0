/*
 * Lists the repayment records for a loan, either all of them or those in a date range picked from
 * the title's filter dialog. Every query goes through sendHttp, which asks for up to 100 rows from
 * offset 0 and picks the endpoint from the flag extra. onSuccess passes the raw reply to the
 * handler as message 0. doSomethings then parses the reply's rows array into data, which the
 * adapter displays.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentRecordAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.bean.RepaymentRecordBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RepaymentRecordActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	ListView listView;
	RepaymentRecordAdapter adapter;
	List<RepaymentRecordBean> data;
	/**
	 * The list passed to the filter dialog; it starts empty.
	 */
	List<DialogStyleBean> data_list = new ArrayList<DialogStyleBean>();
	/**
	 * When this is empty, no objectId is added to the query.
	 */
	String userLoanId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_record);
		userLoanId = result.getString("userLoanId");
		findView();
		// The first load sends no date range.
		sendHttp(null, null, 0);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment_record);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setRight(R.string.activity_active_select, this);
		data = new ArrayList<RepaymentRecordBean>();
		adapter = new RepaymentRecordAdapter(this, data);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == titleView.getRightId()) {// 筛选
			DialogTool.SelectMoreDialog(this, false, true, data_list, new DialogTool.DialogCompleteWithDate() {

				@Override
				public void sucess(String starTime, String endTime, int type) {
					// The list is cleared before the new query because doSomethings only appends,
					// so filtered results would otherwise follow the old ones.
					data.clear();
					adapter.notifyDataSetChanged();
					sendHttp(starTime, endTime, 0);
				}
			});
		}
	}

	/**
	 * type is sent as the begin offset, and every caller passes 0. Dates that are null or empty
	 * are left out of the form.
	 */
	private void sendHttp(String starTime, String endTime, int type) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("model", "1");
		if (!TextUtils.isEmpty(starTime)) {
			builder.add("startDate", starTime);
		}
		if (!TextUtils.isEmpty(endTime)) {
			builder.add("endDate", endTime);
		}
		if (!TextUtils.isEmpty(userLoanId)) {
			builder.add("objectId", userLoanId);
		}
		builder.add("begin", type + "");
		builder.add("rows", "100");
		// A false or missing flag uses the loan-repayment endpoint; RepaymentMonthBillActivity
		// passes true to use the debt-repayment one.
		if (!result.getBoolean("flag", false)) {
			HttpTool.sendHttp(this, 0, "获取中", G.address + G.queryEmpLoanRepayment, builder, this);
		} else {
			HttpTool.sendHttp(this, 0, "获取中", G.address + G.queryEmpDebtRepayment, builder, this);
		}
	}

	@Override
	public void onSuccess(int flag, String response) {
		if (flag == 0) {
			// The raw body travels in msg.obj, so parsing and the adapter refresh happen in
			// doSomethings.
			Message msg = new Message();
			msg.obj = response;
			msg.what = 0;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			// Rows come from the reply's rows array, and each money value is formatted with
			// getSaveTwo before it is shown.
			JSONArray array = GsonTool.getArray(msg.obj + "", "rows");
			for (int i = 0; i < array.length(); i++) {
				RepaymentRecordBean bean = new RepaymentRecordBean();
				bean.setMoney(BaseTool.getSaveTwo(GsonTool.getValue(array, i, "money")));
				bean.setSm(GsonTool.getValue(array, i, "remark"));
				bean.setTime(GsonTool.getValue(array, i, "operateTime"));
				bean.setType(GsonTool.getValue(array, i, "type"));
				data.add(bean);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
