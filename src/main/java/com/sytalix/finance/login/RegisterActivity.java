/*
 * Registers an account from a user name, phone number, password and verification code, with rb_bn
 * choosing whether type "1" or "2" is sent. The send-code link requires both phone and name, then
 * posts a register_by_mobile_number verification request and hands code_txt to VerifyCodeTool.
 * Text watchers on all four fields enable the register button only when none of them is empty. A
 * successful register response (request code 0) becomes handler message 0. doSomethings then shows
 * a toast, closes this screen and opens LoginActivity.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 手机号 参数名：phone
 * 用户名 参数名：loginName
 * 密码 参数名：password
 * 重复密码 参数名：repeatPassword
 * 验证码  参数名：verifyCode
 * 
 * 注册:注册的时候需要输入用户名、手机号、密码、验证码。
 *
 */
public class RegisterActivity extends BaseActivity implements HttpTool.HttpResult,View.OnClickListener{
	EditText ed_phone,ed_name,ed_code,ed_pw;
	CheckBox pw_show;
	TextView code_txt;
	Button bn;
	RadioButton rb_bn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_register);
		findView();
	
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_register);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_pw = (EditText) findViewById(R.id.ed_pw);
		ed_name = (EditText) findViewById(R.id.ed_name);
		code_txt = (TextView) findViewById(R.id.code_txt);
		bn = (Button) findViewById(R.id.bn);
		rb_bn = (RadioButton) findViewById(R.id.rb_bn);
		// Checked by default, which sends type "1". No listener is set on it, so toggling it
		// changes nothing on screen and only affects the type field of the register request.
		rb_bn.setChecked(true);
		pw_show = (CheckBox) findViewById(R.id.pw_show);
		// Changing the transformation method keeps the typed text and only switches between
		// showing it plainly and masking it.
		pw_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					ed_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 设置密码显示
                } else {
                	ed_pw.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置密码隐藏   
                } 
			}
		});
		code_txt.setOnClickListener(this);
		PhoneTools.setEd(ed_phone);
		isValidate(ed_name);
		isValidate(ed_phone);
		isValidate(ed_code);
		// All four fields are watched because the button condition reads all four. Until the first
		// edit, bn has no click listener and does nothing.
		isValidate(ed_pw);
		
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
				// Example: name, phone and code are filled but the password is empty, so this is
				// false and bn loses its listener and shows un_button_bk. Typing one password
				// character makes it true again.
				if (!TextUtils.isEmpty(ed_phone.getText().toString().toString())
						&& !TextUtils.isEmpty(ed_name.getText().toString().toString())
						&& !TextUtils.isEmpty(ed_code.getText().toString()
								.toString())
						&& !TextUtils.isEmpty(ed_pw.getText().toString().toString())) {
					bn.setOnClickListener(RegisterActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				} else {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}

			}
		});
	}
	
	
	/**
	 * 注册
	 */
	private void sendHttp() {
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("token", app.getToken());
		formEncodingBuilder.add("phone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		// The single password field fills both password and repeatPassword with the same trimmed
		// value.
		formEncodingBuilder.add("password", ed_pw.getText().toString().trim());
		formEncodingBuilder.add("repeatPassword", ed_pw.getText().toString().trim());
		formEncodingBuilder.add("verifyCode", ed_code.getText().toString().trim());
		formEncodingBuilder.add("loginName", ed_name.getText().toString().trim());
		if(rb_bn.isChecked()) {
			formEncodingBuilder.add("type", "1");
		} else {
			formEncodingBuilder.add("type", "2");
		}
		// Request code 0 is the only code onSuccess reacts to, so only this request leads to the
		// success message.
		HttpTool.sendHttp(this, 0, "注册中", G.address + G.register, formEncodingBuilder, this);
	}
	
	private void sendCodeHttp() {
		if(TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入手机号");
			return;
		}
		// Phone is checked before name, so when both are empty only the phone prompt appears.
		if(TextUtils.isEmpty(ed_name.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入用户名");
			return;
		}
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("token", app.getToken());
		formEncodingBuilder.add("target", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		formEncodingBuilder.add("type", "register_by_mobile_number");
		formEncodingBuilder.add("loginName", ed_name.getText().toString().trim());
		VerifyCodeTool.initCode(code_txt, handler);
		// Request code 1 for the code request. onSuccess acts only on code 0, so this response
		// posts no message.
		HttpTool.sendHttp(this, 1, G.address + G.sendVerification, formEncodingBuilder, this);
	}


	@Override
	public void onSuccess(int requestCode, String response) {
		if(requestCode==0) {
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}
		
		
	}


	@Override
	public void onFailure() {
		
	}


	@Override
	public void onClick(View v) {
		// bn only reaches this listener after the watcher has attached it. code_txt has it from
		// findView.
		if(bn.getId()==v.getId()) {
			//注册
			sendHttp();
		}
		if(code_txt.getId()==v.getId()) {
			//验证码
			sendCodeHttp();
		}
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Message 100 goes back to VerifyCodeTool.resultCode with the code_txt and handler that
		// initCode received.
		if(msg.what==100) {
			VerifyCodeTool.resultCode(code_txt, handler, this);
		}
		if(msg.what == 0) {
			BaseTool.toMSG(this, "注册成功");
			// finish() is called before LoginActivity is started, so the register screen does not
			// stay behind the login screen.
			finish();
			setIntent(LoginActivity.class, null);
		}
	}
	
	

}
