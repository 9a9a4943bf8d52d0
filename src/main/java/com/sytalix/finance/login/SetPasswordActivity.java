/*
 * Completes the password reset that BackPasswordActivity starts. It reads phone, code, type and,
 * for type "2", loginName from result, adds the new password typed twice, and posts them to the
 * reset endpoint. Watchers keep bn_ok inactive until both password fields hold text. The two
 * values must also match after trimming before any request is sent. Any successful response
 * becomes handler message 1, which shows a toast and closes both this screen and the activity
 * stored in app.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 设置新密码页面
 * 传入的手机号：phone，验证码：code，找回方式：type（为2时另有用户名：loginName）
 * 
 */
public class SetPasswordActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {
	EditText ed_pw, ed_again_pw;
	ImageView im_delete, im_show;
	Button bn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_set_password);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_set_pw);
		ed_pw = (EditText) findViewById(R.id.ed_pw);
		ed_again_pw = (EditText) findViewById(R.id.ed_again_pw);
		im_delete = (ImageView) findViewById(R.id.im_delete);
		im_show = (ImageView) findViewById(R.id.im_show);
		bn_ok = (Button) findViewById(R.id.bn_ok);
		im_delete.setOnClickListener(this);
		im_show.setOnClickListener(this);
		isValidate(ed_pw);
		isValidate(ed_again_pw);
	}

	@Override
	public void onClick(View v) {
		// im_delete clears the first field and im_show the second. Either clear fires the watcher,
		// which disables bn_ok again.
		if (v.getId() == im_delete.getId()) {
			// 删除
			ed_pw.setText("");
		}
		if (v.getId() == im_show.getId()) {
			// 删除
			ed_again_pw.setText("");
		}
		if (v.getId() == bn_ok.getId()) {
			// 确定
			sendHttp();
		}
	}

	/**
	 * 设置密码
	 */
	private void sendHttp() {
		// The values are compared after trimming, so "abc " and "abc" count as equal. Only the
		// trimmed first value is sent as newPassword.
		if (!ed_pw.getText().toString().trim()
				.equals(ed_again_pw.getText().toString().trim())) {
			BaseTool.toMSG(this, "两次密码输入不一致");
			return;
		}
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("token", app.getToken());
		// These keys match the ones BackPasswordActivity puts into the bundle it passes when it
		// opens this screen.
		formEncodingBuilder.add("phone", result.getString("phone"));
		formEncodingBuilder.add("verifyCode", result.getString("code"));
		formEncodingBuilder.add("type", result.getString("type"));
		// Type "2" also carries the user name entered on BackPasswordActivity.
		if (result.getString("loginName") != null) {
			formEncodingBuilder.add("loginName", result.getString("loginName"));
		}
		formEncodingBuilder.add("newPassword", ed_pw
				.getText().toString().trim());
		HttpTool.sendHttp(
				this,
				1,
				G.address + G.resetPassword,
				formEncodingBuilder, this);
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// Every success, whatever requestCode, goes to the handler as message 1, so the UI work
		// runs in doSomethings.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			BaseTool.toMSG(this, "重置密码成功");
			finish();
			// BackPasswordActivity stored itself on app through setBa, so finishing app.getBa()
			// closes the recovery screen along with this one.
			app.getBa().finish();
		}
	}

	private void isValidate(EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only emptiness is checked here and matching is left to sendHttp. Two different
				// passwords still enable bn_ok, and the mismatch is reported on tap.
				if (!TextUtils.isEmpty(ed_pw.getText().toString().toString())
						&& !TextUtils.isEmpty(ed_again_pw.getText().toString()
								.toString())) {
					bn_ok.setOnClickListener(SetPasswordActivity.this);
					bn_ok.setBackgroundResource(R.drawable.button_bk);
				} else {
					bn_ok.setOnClickListener(null);
					bn_ok.setBackgroundResource(R.drawable.un_button_bk);
				}

			}
		});
	}
}
