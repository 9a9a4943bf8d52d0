/*
 * Checks the user with an SMS code before letting them set or reset the trade PIN. The intent
 * extra flag picks the title and the code_type sent with both requests. Tapping code_txt requests
 * a code (tag 1) and starts VerifyCodeTool on the handler, and the button checks the typed code
 * (tag 3). Only a successful tag 3 check moves on, opening SettingTradePwActivity with the code in
 * its bundle. This activity also takes the app.setBa slot, which SettingTradePwActivity finishes
 * on success.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 	忘记交易密码，验证
 *
 */
public class ForgetTradePwActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{

	Button bn;
	TextView phone_txt,code_txt;
	EditText ed_code;
	String code_type,code_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_forget_trade);

		findView();
		app.setBa(this);
	}

	private void findView() {
		
		titleView=(TitleView) findViewById(R.id.titleView);
		// Any flag other than "set", including a missing extra, selects the reset title and the
		// reset code type.
		if ("set".equals(getIntent().getStringExtra("flag"))){
			titleView.setTitle("设置交易密码");
			code_type="set_cash_password_by_mobile";
		}else {
			titleView.setTitle("重置交易密码");
			code_type="find_cash_password_by_mobile";
		}

		bn=(Button) findViewById(R.id.bn);
		phone_txt=(TextView) findViewById(R.id.phone_txt);
		code_txt=(TextView) findViewById(R.id.code_txt);
		ed_code=(EditText) findViewById(R.id.ed_code);
		isValidate(ed_code);

		// The phone number is shown as the result of getBeforeStr with 3, followed by getLastStr
		// with 4.
		phone_txt.setText(BaseTool.getBeforeStr(app.getUserBean().getPhone(),3)+BaseTool.getLastStr(app.getUserBean().getPhone(),4));

		code_txt.setOnClickListener(ForgetTradePwActivity.this);
	}
	private void isValidate(EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The button is only clickable while the code field is not empty. Clearing the
				// field removes the listener and switches to the inactive background.
				if (
						TextUtils.isEmpty(ed_code.getText().toString().toString())
								||TextUtils.isEmpty(ed_code.getText().toString().toString())
								||TextUtils.isEmpty(ed_code.getText().toString().toString())) {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}else{
					bn.setOnClickListener(ForgetTradePwActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}

			}
		});
	}
	private void sendCodeHttp() {
		FormEncodingBuilder params=new FormEncodingBuilder();
		params.add("token", app.getToken());
		params.add("target",app.getUserBean().getPhone());
		params.add("type",code_type);
		// VerifyCodeTool is started before the request is sent, using the same handler that later
		// receives what=100 for it.
		VerifyCodeTool.initCode(code_txt, handler);
		HttpTool.sendHttp(this,1, G.address + G.sendVerification,params,this);
	}
	private void sendVeryCodeHttp() {

		// This check is still needed although the watcher disables the button on empty text,
		// because an entry of only spaces becomes empty once trimmed.
		if (TextUtils.isEmpty(ed_code.getText().toString().trim())){
			BaseTool.toMSG(this,"请填写短信验证码");
			return;
		}
		FormEncodingBuilder params=new FormEncodingBuilder();
		params.add("token", app.getToken());
		params.add("target",app.getUserBean().getPhone());
		params.add("type",code_type);
		params.add("verifyCode",ed_code.getText().toString().trim());
		HttpTool.sendHttp(this,3, G.address + G.checkVerification,params,this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == bn.getId() ){
			sendVeryCodeHttp();
		}
		if(v.getId() == code_txt.getId() ){
			sendCodeHttp();
		}
	}

	@Override
	public void onSuccess(int tag, String json) {
		// Tag 1, the code request, has no success handling; only the result of the check moves the
		// flow forward.
		if (tag==3){
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onFailure() {

	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 100) {
			// Messages with what=100 are handed back to VerifyCodeTool together with code_txt.
			VerifyCodeTool.resultCode(code_txt, handler, this);
		}
		if (msg.what == 3) {
			// Both branches pass the same bundle. SettingTradePwActivity decides for itself
			// between set and reset from isPayPwd, and reads the code under the key code for the
			// reset request.
			if (app.getUserBean().getIsPayPwd().equals("1")){
				Bundle bundle =new Bundle();
				bundle.putString("code",ed_code.getText().toString().trim());
				setIntent(SettingTradePwActivity.class,bundle);
			}else {
				Bundle bundle =new Bundle();
				bundle.putString("code",ed_code.getText().toString().trim());
				setIntent(SettingTradePwActivity.class,bundle);
			}
		}
	}
}
