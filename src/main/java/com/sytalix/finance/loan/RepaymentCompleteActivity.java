/*
 * Shows the details of a settled loan. onCreate binds the title bar and row container, then
 * requests the loan detail by token and id. onSuccess passes the response body to the handler as
 * message 0. doSomethings routes that message to initData, which adds one label/value row per
 * field. The title's right action opens the repayment record screen with the same id taken from
 * the inherited result.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DisplayUtil;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/****************************************
 * 功能说明: 已结清贷款详情
 ******************************************/

public class RepaymentCompleteActivity extends BaseActivity implements
		HttpTool.HttpResult {
	/**
	 * Container that initData fills with rows; findView assigns it before any response can be
	 * handled.
	 */
	LinearLayout ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_complete);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		ly = (LinearLayout) findViewById(R.id.ly);
		titleView.setTitle(R.string.activity_repayment_complete);
		titleView.setRight(R.string.activity_repayment_record,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// This is the same id that sendHttp posts, so the record screen shows this
						// loan.
						bundle.putString("userLoanId",
								result.getString("id"));
						setIntent(RepaymentRecordActivity.class, bundle);
					}
				});
	}

	/**
	 * name and content are parallel arrays of 15 entries, paired by index i; the loop runs over
	 * name.length, so a new field must go into both arrays at the same position.
	 */
	private void initData(String data) {
		String[] name = new String[] { "申请时间", "结清时间", "还款本金", "还款利息",
				"本金滞纳金", "本金逾期利息", "利息逾期费", "手续费", "申请本金", "还款方式", "贷款期限",
				"贷款利率", "产品类型", "贷款编号", "资金来源"};
		// The two dates are reparsed from a full timestamp down to yyyy-MM-dd, money fields pass
		// through getSaveTwo with 元 appended, and the rest are shown as returned.
		String[] content = new String[] {
				DateTool.getDate(GsonTool.getValue(data, "creatTime"),
						"yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"),
				DateTool.getDate(GsonTool.getValue(data, "completeTime"),
						"yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"),
				BaseTool.getSaveTwo(GsonTool.getValue(data, "corpus")) + "元",
				BaseTool.getSaveTwo(GsonTool.getValue(data, "interest")) + "元",
				BaseTool.getSaveTwo(GsonTool.getValue(data, "corpusznj")) + "元",
				BaseTool.getSaveTwo(GsonTool.getValue(data, "corpusyqlx")) + "元",
				BaseTool.getSaveTwo(GsonTool.getValue(data, "intetestyq")) + "元",
				BaseTool.getSaveTwo(GsonTool.getValue(data, "serviceCharge"))
						+ "元",
				BaseTool.getSaveTwo(GsonTool.getValue(data, "loanMoney")) + "元",
				GsonTool.getValue(data, "loan_type"),
				GsonTool.getValue(data, "dead_line_record"),
				GsonTool.getValue(data, "invest_rate"),
				GsonTool.getValue(data, "borrow_product"),
				GsonTool.getValue(data, "serialNum"),
				GsonTool.getValue(data, "money_source")};

		for (int i = 0; i < name.length; i++) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.finance_emp_item_record, null);
			TextView nameTV = (TextView) v.findViewById(R.id.name);
			TextView contentTV = (TextView) v.findViewById(R.id.content);
			nameTV.setText(name[i]);
			contentTV.setText(content[i]);
			ly.addView(v);
			// divider line after the fee rows
			if (i == 7) {
				View stick = new View(this);
				stick.setBackgroundColor(Color.rgb(221, 221, 221));
				// The divider is added before its params are read because addView gives it the
				// container's default LinearLayout.LayoutParams; read earlier, the cast would get
				// null.
				ly.addView(stick);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stick
						.getLayoutParams();
				layoutParams.weight = -1;
				// The divider is 0.5dp tall with a 10dp top margin, converted to pixels for this
				// screen.
				layoutParams.height = DisplayUtil.dip2px(RepaymentCompleteActivity.this, 0.5f);
				layoutParams.setMargins(0, DisplayUtil.dip2px(RepaymentCompleteActivity.this, 10f), 0, 0);
				stick.setLayoutParams(layoutParams);
			}
		}
	}
	
	private void sendHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token",app.getToken());
		builder.add("id", 	result.getString("id"));
		HttpTool.sendHttp(this, 0, "获取中",
				G.address + G.loanDetialById, builder, this);
	}
	@Override
	public void onSuccess(int flag, String data) {
		// The body goes to the handler as what 0 rather than being rendered here; doSomethings
		// picks it up.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = data;
		handler.sendMessage(msg);
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		switch (msg.what) {
		case 0:
			// msg.obj holds the raw response string set in onSuccess.
			initData(msg.obj.toString());
			break;

		default:
			break;
		}
	}

}
