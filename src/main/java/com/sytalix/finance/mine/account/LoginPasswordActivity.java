/*
 * Changes the login password using three text fields: the current password, the new one and its
 * repeat. Each field gets the same watcher, which makes the button clickable only when all three
 * are non-empty. A click then checks that the two new entries match before the request is sent.
 * Unlike the trade-PIN screens, the trimmed passwords are sent as typed, without MessageUtil. On
 * success the user is sent to the login screen and the screen in the setBa slot is closed.
 */
package com.sytalix.finance.mine.account;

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

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 	修改登录密码
 *
 */
public class LoginPasswordActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{

	Button bn;
	EditText old_pw,new_pw,again_new_pw;
	CheckBox new_cb,again_cb;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_login_password);

		findView();
	}


	private void findView() {

		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_login_password);

		old_pw=(EditText) findViewById(R.id.old_pw);
		new_pw=(EditText) findViewById(R.id.new_pw);
		again_new_pw=(EditText) findViewById(R.id.again_new_pw);

		new_cb=(CheckBox) findViewById(R.id.new_cb);
		again_cb=(CheckBox) findViewById(R.id.again_cb);
		bn=(Button) findViewById(R.id.bn);

		new_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// When the box is checked the new password shows as plain text; unchecking it
				// masks the password again.
				if (isChecked) {
					new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		again_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					again_new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					again_new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		// Each field has its own watcher, but every watcher tests all three fields, so typing in
		// any field re-evaluates the button.
		isValidate(old_pw);
		isValidate(new_pw);
		isValidate(again_new_pw);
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

				// Removing the listener, and not just changing the background, is what stops a
				// click from doing anything while a field is empty.
				if (
						TextUtils.isEmpty(old_pw.getText().toString().toString())
								||TextUtils.isEmpty(new_pw.getText().toString().toString())
								||TextUtils.isEmpty(again_new_pw.getText().toString().toString())) {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}else{
					bn.setOnClickListener(LoginPasswordActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}

			}
		});
	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == bn.getId()){
			// Both sides are trimmed, matching what sendHttp sends, so trailing spaces do not
			// cause a false mismatch.
			if (!new_pw.getText().toString().trim().equals(again_new_pw.getText().toString().trim())){
				BaseTool.toMSG(this,"两次密码输入不一致");
			}else {
				sendHttp();
			}
		}
	}

	private void sendHttp() {
		FormEncodingBuilder params=new FormEncodingBuilder();
		params.add("token",app.getToken());
		params.add("oldPassword",old_pw.getText().toString().trim());
		params.add("newPassword",new_pw.getText().toString().trim());
		// This overload also passes the text 提交中 along with the request. Tag 0 is not checked in
		// onSuccess.
		HttpTool.sendHttp(this,0,"提交中", G.address+G.changePassword,params,this);
	}


	@Override
	public void onSuccess(int tag, String json) {
		Message msg=new Message();
		msg.what=1;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==1){
			// app.getBa() is the screen last registered through setBa. That is AccountActivity,
			// unless ForgetTradePwActivity registered itself later.
			BaseTool.toMSG(this,"修改成功");
			finish();
			app.getBa().finish();
			setIntent(LoginActivity.class,null);
		}
	}
}
