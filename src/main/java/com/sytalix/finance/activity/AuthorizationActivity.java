/*
 * After the user agrees, posts a registration form to the finance server through HttpTool. On
 * success it registers a LogState callback with EmToFinanceTool and then logs in with the same
 * phone and password. The callback switches to the UI thread. There, login_state "0" opens
 * MainActivity with the received extras, and any other value shows a failure message. result and
 * app are fields inherited from BaseActivity.
 */
package com.sytalix.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.EmToFinanceTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Shown when an employee has no finance account yet: agreeing registers the employee's account
 * (extras use, pw, username) with the finance server, logs in and opens the finance home.
 */
public class AuthorizationActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_authorization);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("授权");
		bn = (Button) findViewById(R.id.bn);
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// The "use" extra is sent as phone and "username" as loginName, and the password goes
		// twice, as password and as its repeat.
		builder.add("token", app.getToken());
		builder.add("phone", result.getString("use"));
		builder.add("password", result.getString("pw"));
		builder.add("repeatPassword", result.getString("pw"));
		builder.add("loginName", result.getString("username"));
		builder.add("type", "1");
		// Tag 0 identifies this request; the reply comes back to this activity's onSuccess or
		// onFailure.
		HttpTool.sendHttp(this, 0, "授权中", G.address + G.register, builder, this);
	}

	@Override
	public void onSuccess(int tag, String json) {
		// The callback is set before getLogin is called so the login result finds this screen's
		// handler.
		EmToFinanceTool.setLogin_state(new EmToFinanceTool.LogState() {
			@Override
			public void success() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("0".equals(EmToFinanceTool.login_state)) {
							Intent intent = new Intent(AuthorizationActivity.this, MainActivity.class);
							intent.putExtras(result);
							startActivity(intent);
							finish();
						} else {
							BaseTool.toMSG(AuthorizationActivity.this, "授权失败");
						}
					}
				});
			}
		});
		// Logs in with the phone and password that were just registered.
		EmToFinanceTool.getLogin(this, result.getString("use"), result.getString("pw"), 0);
	}

	@Override
	public void onFailure() {
	}
}
