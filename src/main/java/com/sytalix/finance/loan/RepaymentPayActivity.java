/*
 * Pays a loan repayment with a bank card. On start it fetches the user's cards; the user then
 * picks one from a dialog, requests an SMS code, and confirms with a password to submit. The steps
 * share `position` (the chosen card, -1 until one is picked) and `order_no`, which the SMS reply
 * sets and the submit request sends as serialNum. Each request passes its own flag to HttpTool (0
 * for cards, 1 for SMS, 2 for submit), and onSuccess branches on that flag. A successful submit
 * posts message 2, which opens RepaymentSuccessActivity.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RepaymentPayActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	RelativeLayout ry_bank;
	Button bn;
	TextView bank_name, bank_content, code_bn, phone, money;
	ImageView bank_im;
	EditText ed_code;
	/**
	 * Filled from the flag 0 reply; both the card dialog and position index into this list.
	 */
	List<BankCardBean> data;
	/**
	 * -1 means no card is chosen yet; sendCodeHttp and sendSubmitHttp show a prompt and stop while
	 * it is -1.
	 */
	int position = -1;
	/**
	 * Single-transaction limit of the chosen card, or empty when the card has no limit entries.
	 */
	String limit_money = "";
	String order_id = "";
	/**
	 * Starts empty and is set by the SMS-code reply; submit sends it as serialNum.
	 */
	String order_no = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_pay);
		findView();
		sendBankHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment_detial);
		ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
		bn = (Button) findViewById(R.id.bn);
		money = (TextView) findViewById(R.id.money);
		bank_name = (TextView) findViewById(R.id.bank_name);
		bank_content = (TextView) findViewById(R.id.bank_contentt);
		code_bn = (TextView) findViewById(R.id.code_bn);
		phone = (TextView) findViewById(R.id.phone);
		bank_im = (ImageView) findViewById(R.id.bank_im);
		ed_code = (EditText) findViewById(R.id.ed_code);
		data = new ArrayList<BankCardBean>();
		// The shown amount is the sum of money and repayMoney from the extras.
		money.setText(BaseTool.isNumtoDouble(result.getString("money")) + BaseTool.isNumtoDouble(result.getString("repayMoney")) + "");
		ry_bank.setOnClickListener(this);
		bn.setOnClickListener(this);
		code_bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ry_bank.getId()) {// 选择银行卡
			DialogTool.PayStyleDialog(this, "选择还款方式", data, new DialogTool.DComplete() {

				@Override
				public void sucess(int index) {
					position = index;
					bank_name.setText(data.get(position).getBankName() + "(" + data.get(position).getBankContent() + ")");
					ImageLoader.getInstance().displayImage(data.get(index).getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
					// Only the first bankLimit entry is shown; a card with no entries clears the
					// limit text and limit_money.
					if (data.get(index).getBankLimit() != null && data.get(index).getBankLimit().size() > 0) {
						bank_content.setText("单笔限额" + data.get(index).getBankLimit().get(0).getPenLimit() + "元,单日限额" + data.get(index).getBankLimit().get(0).getDayLimit() + "元");
						limit_money = data.get(index).getBankLimit().get(0).getPenLimit();
					} else {
						bank_content.setText("");
						limit_money = "";
					}
					phone.setText(data.get(position).getPhoneNum());
				}
			});
		}
		if (id == bn.getId()) {
			// This prompt text shows the amount on screen.
			DialogTool.PasswordDialog(this, true, "还款金额" + money.getText().toString() + "元", new DialogTool.DPComplete() {

				@Override
				public void sucess(String password) {
					sendSubmitHttp(password);
				}
			});
		}
		if (id == code_bn.getId()) {
			sendCodeHttp();
		}
	}

	private void sendBankHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.getBankToRepayment, builder, this);
	}

	private void sendCodeHttp() {
		if (position == -1) {
			BaseTool.toMSG(this, "请选择银行卡");
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("bankCardId", data.get(position).getId());
		// rechargeMoney is the same sum as the shown amount, computed here with isNumtoFloat.
		builder.add("rechargeMoney", BaseTool.isNumtoFloat(result.getString("money")) + BaseTool.isNumtoFloat(result.getString("repayMoney")) + "");
		builder.add("payClass", data.get(position).getPayClass());
		builder.add("phoneNum", data.get(position).getPhoneNum());
		builder.add("account", "0");
		HttpTool.sendHttp(this, 1, "获取中", G.address + G.employAbcSms, builder, this);
	}

	private void sendSubmitHttp(String pwd) {
		if (position == -1) {
			BaseTool.toMSG(this, "请选择银行卡");
			return;
		}
		// Both the SMS code from the field and the password from the dialog are required to
		// submit.
		if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入短信验证码");
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("bankCardId", data.get(position).getId());
		// amount and prepay_money are sent as separate fields, not as the summed figure shown on
		// screen.
		builder.add("amount", result.getString("money"));
		builder.add("prepay_money", result.getString("repayMoney") );
		builder.add("userLoanId", result.getString("userLoanId"));
		builder.add("password", pwd);
		builder.add("serialNum", order_no);
		builder.add("cert_code", ed_code.getText().toString().trim());
		HttpTool.sendHttp(this, 2, "获取中", G.address + G.saveLxRepay, builder, this);
	}

	@Override
	public void onSuccess(int flag, String response) {
		// Flag 0 is the card list; each array element becomes one BankCardBean, appended to data.
		if (flag == 0) {
			JSONArray array;
			try {
				array = new JSONArray(response);
			} catch (JSONException e) {
				e.printStackTrace();
				array = new JSONArray();
			}
			for (int i = 0; i < array.length(); i++) {
				BankCardBean bean = new BankCardBean();
				bean.setBankCode(GsonTool.getValue(array, i, "bankCode"));
				bean.setBankContent(GsonTool.getValue(array, i, "bankContent"));
				bean.setBankId(GsonTool.getValue(array, i, "bankId"));
				bean.setBankName(GsonTool.getValue(array, i, "bankName"));
				bean.setBankNo(GsonTool.getValue(array, i, "bankNo"));
				bean.setId(GsonTool.getValue(array, i, "id"));
				bean.setImgUrl(GsonTool.getValue(array, i, "imgUrl"));
				bean.setPhoneNum(GsonTool.getValue(array, i, "phoneNum"));
				bean.setUserId(GsonTool.getValue(array, i, "userId"));
				bean.setType(GsonTool.getValue(array, i, "type"));
				bean.setPayClass(GsonTool.getValue(array, i, "payClass"));
				bean.setImgName(GsonTool.getValue(array, i, "imgName"));
				JSONArray array1;
				try {
					// Each card's bankLimit value is parsed as a nested JSON array; a value that
					// fails to parse gives an empty limit list.
					array1 = new JSONArray(GsonTool.getValue(array, i, "bankLimit"));
				} catch (JSONException e) {
					e.printStackTrace();
					array1 = new JSONArray();
				}
				List<BankLimit> list = new ArrayList<BankLimit>();
				for (int j = 0; j < array1.length(); j++) {
					BankLimit bean1 = new BankLimit();
					bean1.setDayLimit(GsonTool.getValue(array1, j, "dayLimit"));
					bean1.setPenLimit(GsonTool.getValue(array1, j, "penLimit"));
					list.add(bean1);
				}
				bean.setBankLimit(list);
				data.add(bean);
			}
			handler.sendEmptyMessage(0);
		}
		if (flag == 1) {
			order_id = GsonTool.getValue(response, "id");
			// order_no connects the later submit to this SMS request through the serialNum field.
			order_no = GsonTool.getValue(response, "order_no");
			handler.sendEmptyMessage(1);
		}
		if (flag == 2) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 2) {
			setIntent(RepaymentSuccessActivity.class, null);
		}
	}
}
