/*
 * Shows the bill for one repayment of a loan before it is paid. It reads loanMoney, time,
 * repayType, num, type and userLoanId from the activity's result bundle and requests repayment
 * info for userLoanId. Type "YQ" (overdue, per the code's comments) switches the title text,
 * colour, label array and extra rows. onSuccess fills data, money and totalPaymentMoney, then
 * sends message 0 so that doSomethings runs initData. The title's right button opens the repayment
 * record with money, and bn opens partial repayment.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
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
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class RepaymentBillPayBeforeActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult {
	LinearLayout ly_add;
	/**
	 * Values must line up index by index with the chosen label array. initData calls data.get(i)
	 * for every label, so a label array longer than data throws.
	 */
	List<String> data = new ArrayList<String>();;
	TextView moneyTv,monthTv;//moneyTv還款金額,monthTv還款金額標題
	Button bn;
	/**
	 * The unformatted sum of dhbj, dhlx, yqbjznj, yqlxznj, yqbjlx and lxYq, formatted only when
	 * shown.
	 */
	String totalPaymentMoney;//總還款金額(未處理)
	/**
	 * corpus plus interest, passed to the record screen. It is null if the button is tapped before
	 * onSuccess has run.
	 */
	String money;//還款本金加利息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_month_bill);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		monthTv = (TextView) findViewById(R.id.monthTv);
		moneyTv = (TextView) findViewById(R.id.moneyTv);
		bn = (Button) findViewById(R.id.bn);
		titleView.setTitle(R.string.activity_account_detial);
		titleView.setRight(R.string.activity_repayment_record,this);
		if ("YQ".equals(result.getString("type"))) {//逾期
			monthTv.setText("逾期还款(元)");
			moneyTv.setTextColor(Color.rgb(241, 78, 79));
		} else{
			monthTv.setText("应还款金额(元)");
			moneyTv.setTextColor(Color.rgb(149, 149, 149));
		}
		bn.setVisibility(View.VISIBLE);
		bn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// These two independent checks are each compared against the clicked view's id.
		if(id == titleView.getRightId()){
			Bundle bundle = new Bundle();
			bundle.putString("userLoanId", result.getString("userLoanId"));
			bundle.putString("money", money);
			setIntent(RepaymentRecordActivity.class,bundle);
		}
		
		if(id == bn.getId()){
			Bundle bundle = new Bundle();
			bundle.putString("type", result.getString("type"));
			bundle.putString("userLoanId", result.getString("userLoanId"));
			setIntent(RepaymentPartActivity.class,bundle);
		}
	}

	private void initData(List<String> data) {
		moneyTv.setText(BaseTool.getSaveTwo(totalPaymentMoney));
		String[] name = null;
		if ("YQ".equals(result.getString("type"))) {// 逾期
			name = getResources().getStringArray(R.array.repayment_month_bill_yq);
		} else {
			name = getResources().getStringArray(R.array.repayment_month_bill);
		}
		for (int i = 0; i < name.length; i++) {
			// A divider is inserted before the fifth and eleventh rows (indexes 4 and 10) to split
			// the rows into groups.
			if (i == 4 || i == 10) {
				View view = new View(this);
				// The view is added before getLayoutParams because a new View has no params until
				// LinearLayout assigns its defaults. Reading them earlier would give null.
				ly_add.addView(view);
				view.setBackgroundColor(Color.rgb(238, 238, 238));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				params.weight = LinearLayout.LayoutParams.MATCH_PARENT;
				// The divider is 0.5dp tall with a 10dp top margin.
				params.height = DisplayUtil.dip2px(this, (float) 0.5);
				params.setMargins(0, DisplayUtil.dip2px(this, 10), 0, 0);
				view.setLayoutParams(params);
			}
			View v = LayoutInflater.from(this).inflate(R.layout.finance_emp_item_record, null);
			((TextView) v.findViewById(R.id.name)).setText(name[i]);
			TextView content = ((TextView) v.findViewById(R.id.content));
			content.setText(data.get(i));
			ly_add.addView(v);
		}
	}

	private void sendHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("userLoanId", result.getString("userLoanId"));
		HttpTool.sendHttp(this, 0, "获取中",
				G.address + G.getLxRepayInfo, builder, this);
	}

	@Override
	public void onSuccess(int what, String result) {
		// The float sum is converted to a string, so corpus 100 and interest 5.5 give "105.5".
		money = (BaseTool.isNumtoFloat(GsonTool.getValue(result, "corpus")) + 
				BaseTool.isNumtoFloat(GsonTool.getValue(result, "interest"))) + "";
		// The first five rows are shared by both types: loan amount, time, repay type, num and
		// dhbj.
		data.add(BaseTool.getSaveTwo(this.result.getString("loanMoney")) + "元");
		data.add(this.result.getString("time"));
		data.add(this.result.getString("repayType"));
		data.add(this.result.getString("num"));
		data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "dhbj")) + "元");
		// Overdue adds nine more rows, fourteen in all. The third of them is dhbj minus
		// actualCorpus, so 1000 − 400 gives 600.
		if ("YQ".equals(this.result.getString("type"))) {// 逾期
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "actualCorpus")) + "元");
			data.add(BaseTool.getSaveTwo(
					BaseTool.isNumtoDouble(GsonTool.getValue(result, "dhbj")) - BaseTool.isNumtoDouble(GsonTool.getValue(result, "actualCorpus")))
					+ "元");
			data.add(GsonTool.getValue(result, "yqDays") + "天");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "yqbjlx")) + "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "yqbjznj")) + "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "dhlx")) + "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "actualInterest")) + "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "dhlx")) + "元");
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "yqlxznj")) + "元");
		} else {
			data.add(BaseTool.getSaveTwo(GsonTool.getValue(result, "dhlx")) + "元");
			// Non-overdue adds two rows, seven in all. The three overdue charges are summed into
			// one row, so 1 + 2 + 0.5 gives 3.5.
			double yqbj = BaseTool.isNumtoDouble(GsonTool.getValue(result, "yqbjznj"))+
					BaseTool.isNumtoDouble(GsonTool.getValue(result, "yqbjlx"))+
					BaseTool.isNumtoDouble(GsonTool.getValue(result, "yqlxznj"));
			data.add(BaseTool.getSaveTwo(yqbj) + "元");
		}
			
		// The total includes lxYq, which has no row of its own.
		totalPaymentMoney = (BaseTool.isNumtoDouble(GsonTool.getValue(result, "dhbj"))+
				BaseTool.isNumtoDouble(GsonTool.getValue(result, "dhlx"))+
				BaseTool.isNumtoDouble(GsonTool.getValue(result, "yqbjznj"))+
				BaseTool.isNumtoDouble(GsonTool.getValue(result, "yqlxznj"))+
				BaseTool.isNumtoDouble(GsonTool.getValue(result, "yqbjlx"))+
				BaseTool.isNumtoDouble(GsonTool.getValue(result, "lxYq")))
				+ "";
		// The view work is deferred to message 0, which doSomethings below turns into initData.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		switch (msg.what) {
		case 0:
			// initData appends views on each call, so a single response fills the layout once.
			initData(data);
			break;
		}
	}

	@Override
	public void onFailure() {

	}
}
