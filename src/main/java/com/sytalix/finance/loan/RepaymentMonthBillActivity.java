/*
 * Shows one month's repayment bill for a loan. The header label and amount come from the extras
 * bundle `result`, and when that bundle has an id the screen asks the server for the period's
 * detail. onSuccess builds the display strings in `data` from the response and the extras, then
 * posts message 0 through `handler`. doSomethings reacts to that message by calling initData,
 * which pairs each string with a label from a string-array resource and inflates one row per pair
 * into ly_add. The title's right button opens the repayment record for this loan, and the bottom
 * button opens the partial repayment screen.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DisplayUtil;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class RepaymentMonthBillActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	LinearLayout ly_add;
	TextView monthTv, moneyTv;
	Button bn;
	/**
	 * Entry i is shown next to label i of the array chosen in initData, so the order in which
	 * onSuccess adds entries must match the label order. The overdue path adds 14 entries (the 5
	 * shared ones plus 9) and the normal path adds 7 (the 5 shared ones plus 2).
	 */
	List<String> data = new ArrayList<String>();
	String money;
	/**
	 * Set only on the overdue path in onSuccess, and shown by initData in place of the header
	 * amount.
	 */
	String totalPaymentMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_month_bill);
		findView();
		// Without an id no request is sent, so no rows are built and only the header filled from
		// the extras is shown.
		if (!TextUtils.isEmpty(result.getString("id"))) {
			sendHttp();
		}
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		monthTv = (TextView) findViewById(R.id.monthTv);
		moneyTv = (TextView) findViewById(R.id.moneyTv);
		bn = (Button) findViewById(R.id.bn);
		titleView.setTitle(R.string.activity_account_detial);
		titleView.setRight(R.string.activity_repayment_record, this);
		// is_time "1" selects the overdue label; any other value shows the month followed by the
		// amount-due label.
		if ("1".equals(result.getString("is_time"))) {
			monthTv.setText("逾期还款(元)");
		} else {
			monthTv.setText(result.getString("month") + "应还款金额(元)");
		}
		moneyTv.setText(BaseTool.getSaveTwo(result.getString("je")));
		// Both "1" and "-1" show the amount in red; every other value shows it in grey.
		if ("1".equals(result.getString("is_time")) || "-1".equals(result.getString("is_time"))) {
			moneyTv.setTextColor(Color.rgb(241, 78, 79));
		} else {
			moneyTv.setTextColor(Color.rgb(149, 149, 149));
		}
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// flag true makes RepaymentRecordActivity query the debt-repayment endpoint instead of the
		// loan-repayment one.
		if (id == titleView.getRightId()) {// 还款记录
			Bundle bundle = new Bundle();
			bundle.putString("userLoanId", result.getString("id"));
			bundle.putBoolean("flag", true);
			setIntent(RepaymentRecordActivity.class, bundle);
		}
		if (id == bn.getId()) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "MONTH");
			setIntent(RepaymentPartActivity.class, bundle);
		}
	}

	/**
	 * Runs only after onSuccess has filled data. When is_time is "1" it uses the overdue label
	 * array and overwrites the header amount with totalPaymentMoney, which is computed only on
	 * that path.
	 */
	private void initData(List<String> data) {
		String[] array;
		if ("1".equals(result.getString("is_time"))) {
			array = getResources().getStringArray(R.array.repayment_month_bill_yq);
			moneyTv.setText(BaseTool.getSaveTwo(totalPaymentMoney));
		} else {
			array = getResources().getStringArray(R.array.repayment_month_bill);
		}
		// Label i reads data.get(i), so data must hold at least as many entries as the chosen
		// array has labels.
		for (int i = 0; i < array.length; i++) {
			// A divider is inserted before the rows at index 4 and 10 to split the list into
			// groups.
			if (i == 4 || i == 10) {
				View view = new View(this);
				// The view is added before its params are read, because addView without params
				// gives it default LinearLayout.LayoutParams that can then be changed.
				ly_add.addView(view);
				view.setBackgroundColor(Color.rgb(238, 238, 238));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				params.weight = -1;
				// A 0.5 dp height gives a hairline divider, and the margin leaves 10 dp above it.
				params.height = DisplayUtil.dip2px(this, 0.5f);
				params.setMargins(0, DisplayUtil.dip2px(this, 10), 0, 0);
				view.setLayoutParams(params);
			}
			View view = LayoutInflater.from(this).inflate(R.layout.finance_emp_item_record, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView contentTv = (TextView) view.findViewById(R.id.content);
			name.setText(array[i]);
			contentTv.setText(data.get(i));
			ly_add.addView(view);
		}
		TextView textView = new TextView(this);
		textView.setText("(说明:应还利息=本期应还利息+本期之前所欠的利息+本期之前所欠的利息逾期费)");
		textView.setSingleLine(false);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setTextColor(Color.rgb(149, 149, 149));
		textView.setPadding(0, DisplayUtil.dip2px(this, 10), 0, 0);
		ly_add.addView(textView);
	}

	/**
	 * Sends the token and the loan id. The reply comes back to onSuccess with flag 0.
	 */
	private void sendHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.repaymentListDetial, builder, this);
	}

	@Override
	public void onSuccess(int flag, String response) {
		money = BaseTool.isNumtoFloat(GsonTool.getValue(response, "corpus")) + BaseTool.isNumtoFloat(GsonTool.getValue(response, "interest")) + "";
		// getSaveTwo is applied twice to the loan amount before the unit is appended.
		data.add(BaseTool.getSaveTwo(BaseTool.getSaveTwo(result.getString("loanMoney"))) + "元");
		data.add(result.getString("time"));
		data.add(result.getString("type"));
		// Shows the current period over the total number of periods; for example, period 3 with
		// num 12 shows "3/12".
		data.add(GsonTool.getValue(response, "period") + "/" + result.getString("num"));
		data.add(BaseTool.getSaveTwo(GsonTool.getValue(response, "corpus")) + "元");
		if ("1".equals(result.getString("is_time"))) {
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(response, "actualCorpus")) + "元");
			// Unpaid principal is corpus minus actualCorpus; for example, 1000 - 400 shows 600.
			data.add(BaseTool.getSaveTwo(BaseTool.isNumtoDouble(GsonTool.getValue(response, "corpus"))-BaseTool.isNumtoDouble(GsonTool.getValue(response, "actualCorpus")))+"元");
			data.add(GsonTool.getValue(response, "yqDays") + "天");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(response, "bjYq")) + "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(response, "bjZnj")) + "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(response, "interest")) + "元");
			// Paid interest is actualLx plus feeCorpus.
			data.add(BaseTool.getSaveTwo(DoubleTool.add(DoubleTool.isNumtoDouble(GsonTool.getValue(response, "actualLx")), DoubleTool.isNumtoDouble(GsonTool.getValue(response, "feeCorpus")))) + "元");
			// Outstanding interest is interest plus yqLx minus actualLx; for example, 50 + 5 - 20
			// shows 35.
			data.add(BaseTool.getSaveTwo(DoubleTool.sub(DoubleTool.add(BaseTool.isNumtoDouble(GsonTool.getValue(response, "interest")), BaseTool.isNumtoDouble(GsonTool.getValue(response, "yqLx"))), BaseTool.isNumtoDouble(GsonTool.getValue(response, "actualLx"))))
					+ "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(response, "lxYq")) + "元");
			// The overdue header total is outstanding interest plus unpaid principal, formatted to
			// 2 decimals. With the figures above, 35 + 600 gives 635.
			totalPaymentMoney = DoubleTool.formatDouble(DoubleTool.add(DoubleTool.sub(DoubleTool.add(BaseTool.isNumtoDouble(GsonTool.getValue(response, "interest")), BaseTool.isNumtoDouble(GsonTool.getValue(response, "yqLx"))), BaseTool.isNumtoDouble(GsonTool.getValue(response, "actualLx"))), DoubleTool.sub(DoubleTool.isNumtoDouble(GsonTool.getValue(response, "corpus")), DoubleTool.isNumtoDouble(GsonTool.getValue(response, "actualCorpus")))), 2, true);
		} else {
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(response, "interest")) + "元");
			// The normal path shows a single figure that sums lxYq, bjZnj and bjYq.
			data.add(BaseTool.getSaveTwo(BaseTool.isNumtoDouble(GsonTool.getValue(response, "lxYq")) + BaseTool.isNumtoDouble(GsonTool.getValue(response, "bjZnj")) + BaseTool.isNumtoDouble(GsonTool.getValue(response, "bjYq"))) + "元");
		}
		// Rows are built in doSomethings when this message arrives, not here.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			initData(data);
		}
	}

}
