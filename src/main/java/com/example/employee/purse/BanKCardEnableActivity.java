/*
 * Shows a bank card activation form for a card passed in through the launching Intent, and checks
 * the typed details against that Intent's extras. The header shows the bank name plus the card's
 * last four digits and holder name. Pressing Next validates each field in turn, stopping at the
 * first problem with a toast. Only when every value matches and the agreement box is ticked does
 * it open BankCardNextActivity, forwarding the details.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.MyApplication;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyTools;

public class BanKCardEnableActivity extends Activity implements View.OnClickListener {
	TitleLayout self_title;
	MyApplication app;
	TextView bank_name, bank_style;//银行名称，尾号
	EditText et_people, et_card, et_id, et_phone;//持卡人 ， 银行卡号 ，身份证号 ，手机号码
	Button bn;//下一步
	CheckBox cb;//阅读协议


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_enable);
		app = (MyApplication) this.getApplication();
		app.setActivity(this);
		// findView must run before initTitle, because initTitle uses self_title, which findView
		// assigns.
		findView();
		initTitle();
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		bank_name = (TextView) findViewById(R.id.bank_name);
		bank_style = (TextView) findViewById(R.id.bank_style);
		et_people = (EditText) findViewById(R.id.et_people);
		et_card = (EditText) findViewById(R.id.et_card);
		et_id = (EditText) findViewById(R.id.et_id);
		et_phone = (EditText) findViewById(R.id.et_phone);
		cb = (CheckBox) findViewById(R.id.cb);
		bn = (Button) findViewById(R.id.bn);
		bank_name.setText(getIntent().getStringExtra("bankcardbank"));
		// The "bankcard" extra must be non-null and at least four characters long or substring
		// throws; for "6222021234567890" the label reads "尾号 7890 " followed by the holder name.
		String card = getIntent().getStringExtra("bankcard");
		bank_style.

				setText(

						"尾号 " +
								card.substring(card.length() - 4, card.length()) + " " +
								getIntent().getStringExtra("bankcardname"));
		bn.setOnClickListener(this);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_bank_enable);
		self_title.setRightView(8);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		// The title's left button and the Next button are told apart by view id; the left one just
		// closes this screen.
		int id = v.getId();
		if (id == self_title.getLeftId()) finish();
		if (id == bn.getId()) {
			// Each field is trimmed, then checked first for empty and then for equality with its
			// Intent extra; checks run name, card, ID, phone, agreement, so with an empty name
			// only the name message appears even if later fields are also wrong.
			if (et_people.getText().toString().trim().equals("")) {
				MyTools.toMSG(this, "持卡人不能为空");
			} else if (!et_people.getText().toString().trim().equals(getIntent().getStringExtra("bankcardname"))) {
				MyTools.toMSG(this, "持卡人姓名错误,请检查");
			} else if (et_card.getText().toString().trim().equals("")) {
				MyTools.toMSG(this, "卡号不能为空");
			} else if (!et_card.getText().toString().trim().equals(getIntent().getStringExtra("bankcard"))) {
				MyTools.toMSG(this, "卡号错误,请检查");
			} else if (et_id.getText().toString().trim().equals("")) {
				MyTools.toMSG(this, "身份证不能为空");
			} else if (!et_id.getText().toString().trim().equals(getIntent().getStringExtra("usercard"))) {
				MyTools.toMSG(this, "身份证错误,请检查");
			} else if (et_phone.getText().toString().trim().equals("")) {
				MyTools.toMSG(this, "手机号不能为空");
			} else if (!et_phone.getText().toString().trim().equals(getIntent().getStringExtra("banktel"))) {
				MyTools.toMSG(this, "手机号错误,请检查");
			} else if (!cb.isChecked()) {
				MyTools.toMSG(this, "请先阅读工资卡激活协议");
			} else {
				Intent intent = new Intent(this, BankCardNextActivity.class);
				// The card number from the incoming Intent is passed as "bankcardall", while
				// "bankcard" carries the trimmed typed value, which equals it by this point.
				intent.putExtra("bankcardall", getIntent().getStringExtra("bankcard"));
				intent.putExtra("bankcard", et_card.getText().toString().trim());
				intent.putExtra("bankcardname", et_people.getText().toString().trim());
				intent.putExtra("bankcardbank", getIntent().getStringExtra("bankcardbank"));
				intent.putExtra("banktel", et_phone.getText().toString().trim());
				intent.putExtra("usercard", et_id.getText().toString().trim());
				// This activity is not finished, so going back returns to the filled-in form.
				startActivity(intent);
			}
		}
	}

}
