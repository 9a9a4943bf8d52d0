/*
 * Lets the user set an email address. The field starts from the cached user bean. A click checks
 * the text and posts token and email to person_save. On success the cached bean gets the new email
 * with isEmail "1", a toast is shown and the screen closes.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Sets the user's mailbox through the personal information service.
 */
public class SettingMailActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	EditText ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_text);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("设置邮箱");
		ed = (EditText) findViewById(R.id.ed);
		ed.setText(app.getUserBean().getEmail());
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String mail = ed.getText().toString().trim();
		// The only check is non-empty and containing "@", so "a@" passes and the server decides
		// the rest.
		if (TextUtils.isEmpty(mail) || !mail.contains("@")) {
			BaseTool.toMSG(this, "请输入正确的邮箱");
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("email", mail);
		HttpTool.sendHttp(this, 0, "提交中", G.address + G.person_save, builder, this);
	}

	@Override
	public void onSuccess(int tag, String json) {
		// The tag is ignored; only the one request exists, always mapped to message 1.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// Reads the field again instead of the value that was sent; the two match unless the
			// text changed while the request was running.
			app.getUserBean().setEmail(ed.getText().toString().trim());
			// Marks the mailbox as set in the cached user, so later screens reading the bean see
			// it without reloading.
			app.getUserBean().setIsEmail("1");
			BaseTool.toMSG(this, "设置成功");
			finish();
		}
	}
}
