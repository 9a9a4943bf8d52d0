/*
 * Checks that phone and password are filled in, registers a LogState callback with EmToFinanceTool
 * and asks it for a token. The callback moves to the UI thread, where logged reads the shared
 * login_state. State "0" opens the screen whose class name is in the "package" extra, passing all
 * extras, and closes this one. "1" reports a wrong user name or password, and any other value a
 * general failure.
 */
package com.sytalix.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.EmToFinanceTool;
import com.sytalix.finance.view.TitleView;

/**
 * Finance login: phone and password go through EmToFinanceTool; on success the screen named in
 * the "package" extra (set by setLoginIntent) is opened with the same extras.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText ed_phone, ed_pw;
	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_login);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("登录");
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_pw = (EditText) findViewById(R.id.ed_pw);
		bn = (Button) findViewById(R.id.bn);
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so input of only spaces counts as empty.
		final String phone = ed_phone.getText().toString().trim();
		String pw = ed_pw.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pw)) {
			BaseTool.toMSG(this, "请输入手机号和密码");
			return;
		}
		// Registered before getToken is called, so the result reaches this screen's callback.
		EmToFinanceTool.setLogin_state(new EmToFinanceTool.LogState() {
			@Override
			public void success() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						logged();
					}
				});
			}
		});
		EmToFinanceTool.getToken(this, phone, pw, 0);
	}

	private void logged() {
		if (!"0".equals(EmToFinanceTool.login_state)) {
			BaseTool.toMSG(this, "1".equals(EmToFinanceTool.login_state) ? "用户名或密码错误" : "登录失败");
			return;
		}
		// Without a "package" extra, a successful login just closes this screen and returns to the
		// one below it.
		if (result != null && result.getString("package") != null) {
			Intent in = new Intent();
			// setClassName needs the full class name of an activity in this app.
			in.setClassName(this, result.getString("package"));
			in.putExtras(result);
			startActivity(in);
		}
		finish();
	}
}
