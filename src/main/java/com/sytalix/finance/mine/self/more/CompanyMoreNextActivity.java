/*
 * Collects the legal person's name, ID card and phone. It posts them with the company fields
 * carried in bean from the first step to company_save_add. onClick validates and sends; onSuccess
 * raises message 1, which doSomethings answers with a toast and finish.
 */
package com.sytalix.finance.mine.self.more;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Second step of the company information: the legal person of the company ("bean") is entered
 * and the whole company record is saved.
 */
public class CompanyMoreNextActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	CompanyBean bean;
	EditText ed_person, ed_card, ed_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_company_more_next);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("法人信息");
		// With no "bean" extra an empty CompanyBean is used, so bean is never null in onCreate or
		// onClick.
		bean = result.getParcelable("bean");
		if (bean == null) {
			bean = new CompanyBean();
		}
		ed_person = (EditText) findViewById(R.id.ed_person);
		ed_card = (EditText) findViewById(R.id.ed_card);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_person.setText(bean.getLealPerson());
		ed_card.setText(bean.getLealIdCard());
		ed_phone.setText(bean.getLealPhone());
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All three legal-person fields must be non-blank after trimming; a single empty field
		// stops the submit.
		if (TextUtils.isEmpty(ed_person.getText().toString().trim())
				|| TextUtils.isEmpty(ed_card.getText().toString().trim())
				|| TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请填写法人信息");
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// compType is always sent as "1", whatever the bean holds.
		builder.add("compType", "1");
		// The first-step company fields pass through str, so a null becomes an empty form field.
		// The three legal-person values come from the edit fields, not from the bean.
		builder.add("compName", str(bean.getCompName()));
		builder.add("creditCode", str(bean.getCreditCode()));
		builder.add("address", str(bean.getAddress()));
		builder.add("businessScope", str(bean.getBusinessScope()));
		builder.add("lealPerson", ed_person.getText().toString().trim());
		builder.add("lealIdCard", ed_card.getText().toString().trim());
		builder.add("lealPhone", ed_phone.getText().toString().trim());
		HttpTool.sendHttp(this, 0, "提交中", G.address + G.company_save_add, builder, this);
	}

	/**
	 * Maps null to "" and returns any other string unchanged, including one that is blank.
	 */
	private String str(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onSuccess(int tag, String json) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			BaseTool.toMSG(this, "提交成功");
			finish();
		}
	}
}
