/*
 * Collects a phone number, a verification code and, in the second recovery mode, a user name, then
 * hands them in a Bundle to SetPasswordActivity, which does the reset. rb_bn selects the mode:
 * checked sends type "1" and hides the name row, unchecked sends type "2" and shows it. The
 * send-code link posts a verification request and gives code_txt and the handler to
 * VerifyCodeTool. Text watchers gate the Next button on the phone and code fields. The activity
 * registers itself with app so that the reset screen can close it afterwards.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 找回密码页面
 * 需要跳转到设置密码页面，3个参数（找回方式为2时另有用户名：loginName），
 * 输入的手机号：phone，验证码：code，以及找回方式：type
 *
 */
public class BackPasswordActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	EditText ed_phone,ed_code,ed_name;
	ImageView im_show;
	TextView code_txt;
	Button bn_next;
	RadioButton rb_bn;
	LinearLayout ly_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_back_password);
		findView();
		// SetPasswordActivity calls app.getBa().finish() after a successful reset, so storing this
		// activity here lets that step close the recovery screen too.
		app.setBa(this);
		
		
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_back_pw);
		bn_next = (Button) findViewById(R.id.bn_next);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ly_name = (LinearLayout) findViewById(R.id.ly_name);
		im_show = (ImageView) findViewById(R.id.im_show);
		code_txt = (TextView) findViewById(R.id.code_txt);
		rb_bn = (RadioButton) findViewById(R.id.rb_bn);
		// setChecked runs before the listener below is attached, so the listener does not fire
		// here and ly_name keeps the visibility the layout gives it.
		rb_bn.setChecked(true);
		code_txt.setOnClickListener(this);
		im_show.setOnClickListener(this);
		// Only phone and code are watched. bn_next gets no click listener until one of these
		// fields changes, so it does nothing on a fresh screen.
		isValidate(ed_phone);
		isValidate(ed_code);
		PhoneTools.setEd(ed_phone);
		rb_bn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked) {
					ly_name.setVisibility(View.VISIBLE);
				} else {
					ly_name.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bn_next) {
			Bundle bundle = new Bundle();
			// SetPasswordActivity reads these keys back from result. For type "1" loginName is
			// never put, so reading it there gives null.
			bundle.putString("phone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
			bundle.putString("code", ed_code.getText().toString().trim());
			if(rb_bn.isChecked()) {
				bundle.putString("type", "1");
			} else {
				bundle.putString("type", "2");
				bundle.putString("loginName", ed_name.getText().toString().trim());
			}
			
			setIntent(SetPasswordActivity.class, bundle);
		} else if (id == R.id.code_txt) {
			// In name mode the name is checked first, so an empty name stops the request even when
			// the phone is filled.
			if(!rb_bn.isChecked()) {
				if(TextUtils.isEmpty(ed_name.getText().toString().trim())) {
					BaseTool.toMSG(this, "请输入用户名");
					return;
				}
			}
			sendCodeHttp();
		} else if (id == R.id.im_show) {
			ed_phone.setText("");
		}
	}
	
	private void sendCodeHttp() {
		if(TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入手机号");
			return;
		}
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("token", app.getToken());
		formEncodingBuilder.add("target", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		formEncodingBuilder.add("type", "find_login_password_by_mobile");
		// The unchecked mode also identifies the account by the user name it asks for.
		if(!rb_bn.isChecked()) {
			formEncodingBuilder.add("loginName", ed_name.getText().toString().trim());
		}
		// Request code 1 marks the code request. onSuccess and onFailure have empty bodies here,
		// so the response does not change the screen.
		VerifyCodeTool.initCode(code_txt, handler);
		HttpTool.sendHttp(this, 1, G.address + G.sendVerification, formEncodingBuilder, this);
	}


	@Override
	public void onSuccess(int requestCode, String response) {
		
	}


	@Override
	public void onFailure() {
		
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Message 100 goes back to VerifyCodeTool.resultCode with the same code_txt and handler
		// that initCode received. Other codes are left to the base handling called above.
		if(msg.what == 100) {
			VerifyCodeTool.resultCode(code_txt, handler, this);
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
				// This runs after every edit to either watched field. If both fields hold text,
				// the listener and active background are set; otherwise both are removed. So
				// clearing the phone through im_show disables Next again.
				if (!TextUtils.isEmpty(ed_phone.getText().toString().toString())
						&& !TextUtils.isEmpty(ed_code.getText().toString()
								.toString())) {
					bn_next.setOnClickListener(BackPasswordActivity.this);
					bn_next.setBackgroundResource(R.drawable.button_bk);
				} else {
					bn_next.setOnClickListener(null);
					bn_next.setBackgroundResource(R.drawable.un_button_bk);
				}

			}
		});
	}

}
