/*
 * Lets the user move money from the wallet to a bank card. onCreate shows the balance passed in
 * "usefulNum" and requests the card list. A successful CARDS reply stores the first card's number,
 * holder name and bank in fields, and onClick later sends those fields with the amount. onClick
 * checks its inputs and then posts the withdrawal. A "YES" reply opens WithdrawDetialActivity and
 * closes this screen. Both requests report through the same onSuccess and onFailure, which tell
 * them apart by the flag.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MessageUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

/**
 * Withdraws wallet money ("usefulNum" is the available balance) to the salary card: the card
 * comes from the card list, the amount and trade password from the fields.
 */
public class WithdrawActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/**
	 * These request flags go to MyHttp.sendHttp and come back in onSuccess, where they separate
	 * the card-list reply from the withdrawal reply.
	 */
	private static final int CARDS = 1, APPLY = 2;
	TextView tv_useful, tv_card;
	EditText ed_money, ed_password;
	Button bn;
	/**
	 * bankcard stays null until a card-list reply with at least one card arrives, so a tap before
	 * then only reports that no card is bound.
	 */
	String usefulNum, bankcard, bankcardname, bankcardbank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		usefulNum = getIntent().getStringExtra("usefulNum");
		tv_useful = (TextView) findViewById(R.id.withdraw_useful);
		tv_card = (TextView) findViewById(R.id.withdraw_card);
		ed_money = (EditText) findViewById(R.id.withdraw_ed_money);
		ed_password = (EditText) findViewById(R.id.withdraw_ed_password);
		bn = (Button) findViewById(R.id.withdraw_bn);
		tv_useful.setText("可提现金额" + MyTools.getSaveTwo(usefulNum) + "元");
		// Limits the amount field to two decimals before any input arrives.
		MyTools.setPricePoint(ed_money);
		bn.setOnClickListener(this);
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("mark", "2");
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, CARDS, G.address + G.cardlist, params, this);
	}

	@Override
	public void onClick(View v) {
		String money = ed_money.getText().toString().trim();
		double amount = MyTools.isNumtoDouble(money);
		// Checks run in this order and only the first failure is shown: no card, an amount of 0 or
		// less, an amount above the balance, then an empty password. With a balance of "100" and
		// an input of 150, the third message appears.
		if (TextUtils.isEmpty(bankcard)) {
			MyTools.toMSG(this, "未绑定工资卡，请联系财务人员");
		} else if (amount <= 0) {
			MyTools.toMSG(this, "请输入提现金额");
		} else if (amount > MyTools.isNumtoDouble(usefulNum)) {
			MyTools.toMSG(this, "提现金额不能大于可提现金额");
		} else if (TextUtils.isEmpty(ed_password.getText().toString().trim())) {
			MyTools.toMSG(this, "请输入交易密码");
		} else {
			RequestParams params = new RequestParams();
			params.put("username", UserBean.username);
			params.put("amt", money);
			// The trade password is not sent as typed; it is the value MessageUtil.getMessageCode
			// returns for the trimmed password followed by the username.
			params.put("password", MessageUtil.getMessageCode(ed_password.getText().toString().trim() + UserBean.username));
			params.put("source", "");
			params.put("sourcename", "钱包");
			params.put("bankcard", bankcard);
			params.put("bankcardname", bankcardname);
			params.put("bankcardbank", bankcardbank);
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, APPLY, G.address + G.apply, params, this);
		}
	}

	@Override
	public void onSuccess(int flag, String result) {
		if (flag == CARDS) {
			JSONArray cards = JsonUtil.getJsonArray(result, "cardList");
			// Only the first card of the list is used. If the flag is not "YES" or the list is
			// empty, bankcard stays unset.
			if ("YES".equals(JsonUtil.getJsontoString(result, "flag")) && cards.length() > 0) {
				bankcard = JsonUtil.getJsonArraytoString(cards, 0, "bankcard");
				bankcardname = JsonUtil.getJsonArraytoString(cards, 0, "bankcardname");
				bankcardbank = JsonUtil.getJsonArraytoString(cards, 0, "bankcardbank");
				// The detail screen later shows this label as the destination.
				tv_card.setText(bankcardbank + "(尾号为" + MyTools.getLastFour(bankcard) + ")");
			} else {
				tv_card.setText("未绑定工资卡");
			}
		} else if (flag == APPLY) {
			if ("YES".equals(JsonUtil.getJsontoString(result, "flag"))) {
				Intent intent = new Intent(this, WithdrawDetialActivity.class);
				// The amount is read again from the field. "flag" 1 makes the detail screen show
				// the card label from tv_card instead of the wallet.
				intent.putExtra("money", ed_money.getText().toString().trim());
				intent.putExtra("flag", 1);
				intent.putExtra("bank", tv_card.getText().toString());
				intent.putExtra("f", 1);
				startActivity(intent);
				finish();
			} else {
				// A refused withdrawal shows the server's "msg" and leaves the inputs in place for
				// another try.
				MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
			}
		}
	}

	@Override
	public void onFailure(int flag, String result) {
		// A failure of either request only shows a toast, so card fields keep whatever they held.
		MyTools.toMSG(this, "网络异常");
	}
}
