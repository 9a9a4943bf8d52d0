/*
 * Sets or resets the trade PIN with a two-pass entry in one PasswordView. again_flag marks the
 * first pass, and the second entry must equal first_pw before sendHttp runs. The user bean's
 * isPayPwd decides both the title and which endpoint is called. A value of "1" means a reset using
 * the SMS code from the bundle, and anything else means first-time setup.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.PasswordView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 	设置交易密码页面
 *
 */
public class SettingTradePwActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{

	PasswordView pw_ly;
	TextView title_txt;
	boolean again_flag=true;
	String first_pw="";




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_tradepw);

		findView();
	}


	private void findView() {

		titleView=(TitleView) findViewById(R.id.titleView);
		title_txt=(TextView) findViewById(R.id.title_txt);
		if (app.getUserBean().getIsPayPwd().equals("1")){
			titleView.setTitle("重置交易密码");
		}else {
			titleView.setTitle("设置交易密码");
		}

		pw_ly=(PasswordView) findViewById(R.id.pw_ly);
		pw_ly.setDoing(new PasswordView.CallBack() {
			@Override
			public void doing(String pw) {
				// First pass: store the PIN, switch to confirm mode and clear the view for the
				// second entry.
				if (again_flag){
					first_pw=pw;
					again_flag=false;
					pw_ly.cleanData();
					title_txt.setText("请再次输入交易密码");
				}else {
					// On a mismatch again_flag stays false and first_pw is kept, so the next entry
					// is compared with the same first PIN.
					if (!first_pw.equals(pw)){
						BaseTool.toMSG(SettingTradePwActivity.this,"两次输入不一致");
					}else {
						sendHttp(pw);
					}
				}

			}
		});
		
	}

	@Override
	public void onClick(View arg0) {
		arg0.getId();
	}

	private void sendHttp(String pw) {
		FormEncodingBuilder params=new FormEncodingBuilder();
		params.add("token",app.getToken());
		// This is the same test used for the title. The reset call adds the code that
		// ForgetTradePwActivity put under the key code.
		if (app.getUserBean().getIsPayPwd().equals("1")){
			params.add("verifyCode",result.getString("code"));
			// As in the other trade-PIN requests, the PIN has the login name appended and is
			// passed through MessageUtil.getMessageCode.
			params.add("newPayPwd", MessageUtil.getMessageCode(pw+app.getUserBean().getLoginName()));
			HttpTool.sendHttp(this,1,"加载中", G.address+G.resetPayPwd,params,this);
		}else {
			params.add("payPwd", MessageUtil.getMessageCode(pw+app.getUserBean().getLoginName()));
			HttpTool.sendHttp(this,1,"加载中", G.address+G.setPayPwd,params,this);
		}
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
			BaseTool.toMSG(this,"设置成功");
			// Closes the screen in the setBa slot, which is ForgetTradePwActivity when reached
			// from it. It then marks the pay password as present, so later visits take the reset
			// path.
			app.getBa().finish();
			app.getUserBean().setIsPayPwd("1");
			finish();
		}
	}
}
