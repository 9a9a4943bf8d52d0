/*
 * Buys a fixed-term product from the extras name, rato, day, unit, start_money, remain and id. A
 * click checks the amount and sends buy_invest as request 1. onSuccess turns each request tag into
 * a handler message. Message 1 opens the password dialog, and its answer sends fix_pay as request
 * 0. Message 0 opens BuySuccessActivity and finishes this screen. The amount is read again from
 * ed_money at each step, so the field is the one source of truth between the steps.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Buys a fixed-term product: the amount is checked against the start amount, the order is placed
 * (buy_invest), then paid with the trade password (fix_pay), as the demand product screen does.
 */
public class FianceBuyActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	/**
	 * Read again by onClick, sendPayHttp, the password dialog text and the success bundle, not
	 * copied once.
	 */
	EditText ed_money;
	TextView sy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_fiance_buy);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(result.getString("name"));
		((TextView) findViewById(R.id.rato)).setText(result.getString("rato") + "%");
		((TextView) findViewById(R.id.info)).setText("期限" + result.getString("day") + result.getString("unit")
				+ "，起投" + result.getString("start_money") + "元，剩余可投" + result.getString("remain") + "元");
		ed_money = (EditText) findViewById(R.id.ed_money);
		sy = (TextView) findViewById(R.id.sy);
		findViewById(R.id.bn).setOnClickListener(this);
	}

	/**
	 * Expected earnings: annual rate over the term, by month when the unit is a month, else by day.
	 */
	private String getSy() {
		// Rate is a percent, so the divisors are 100 times the periods per year: 1200 for 12
		// months, 36500 for 365 days.
		double money = BaseTool.isNumtoDouble(ed_money.getText().toString().trim());
		double rate = BaseTool.isNumtoDouble(result.getString("rato"));
		double day = BaseTool.isNumtoDouble(result.getString("day"));
		String unit = result.getString("unit");
		// Both the English and the Chinese month unit select the monthly formula; any other unit,
		// including null, is counted in days.
		boolean month = "month".equals(unit) || "月".equals(unit);
		// Example: 10000 at rato 6 for 3 months gives 10000*6*3/1200 = 150. For 30 days it gives
		// 1800000/36500 = 49.315…, which saveTwo then formats.
		return BaseTool.saveTwo(money * rate * day / (month ? 1200 : 36500));
	}

	@Override
	public void onClick(View v) {
		String money = ed_money.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			BaseTool.toMSG(this, "请输入购买金额");
			return;
		}
		// Compared as numbers through isNumtoDouble, so "100" is below "1000" by value, not by
		// text order.
		if (BaseTool.isNumtoDouble(money) < BaseTool.isNumtoDouble(result.getString("start_money"))) {
			BaseTool.toMSG(this, "购买金额不能低于起投金额");
			return;
		}
		// Shows the expected earnings for the amount that passed the checks before the order
		// request is sent.
		sy.setText(getSy());
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("loanId", result.getString("id"));
		// Tag 1 marks the order step; onSuccess passes it on as message 1, which opens the
		// password dialog.
		HttpTool.sendHttp(this, 1, "购买中", G.address + G.buy_invest, builder, this);
	}

	/**
	 * Second step, run only from the password dialog; tag 0 makes its success message open the
	 * result screen.
	 */
	private void sendPayHttp(String password) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("loanId", result.getString("id"));
		builder.add("payPwd", password);
		// Reads the field again, so the amount paid is whatever the field holds when the password
		// is confirmed.
		builder.add("investMoney", ed_money.getText().toString().trim());
		HttpTool.sendHttp(this, 0, "支付密码验证中", G.address + G.fix_pay, builder, this);
	}

	@Override
	public void onSuccess(int tag, String json) {
		// The tag becomes msg.what unchanged, so tags 0 and 1 must keep matching the branches in
		// doSomethings.
		handler.sendEmptyMessage(tag);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			DialogTool.PasswordDialog(this, true, "购买金额" + ed_money.getText().toString().trim() + "元",
					new DialogTool.DPComplete() {
						@Override
						public void sucess(String txt) {
							sendPayHttp(txt);
						}
					});
		}
		if (msg.what == 0) {
			Bundle bundle = new Bundle();
			// money and sy are computed from the field again here; type false makes
			// BuySuccessActivity label the earnings as total, not daily.
			bundle.putString("money", ed_money.getText().toString().trim());
			bundle.putString("sy", getSy());
			bundle.putBoolean("type", false);
			setIntent(BuySuccessActivity.class, bundle);
			// Whatever getBa() returns is finished as well, when it is not null, before this
			// screen closes.
			if (app.getBa() != null) {
				app.getBa().finish();
			}
			finish();
		}
	}
}
