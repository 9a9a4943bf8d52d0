/*
 * Asks for the new trade PIN a second time, compares it with the one carried in result, and then
 * sends the change request. Before sending, the old and the new PIN each have the login name
 * appended and are passed through MessageUtil.getMessageCode. On success it closes itself and the
 * two screens registered through app.setBa and app.setBa_one, and records that a pay password now
 * exists.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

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
 * 	再次输入密码页面
 *
 */
public class ChangeTradePwNextActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{

	Button bn;
	PasswordView pw_ly;
	String newPw;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_change_tradepw_next);

		findView();
	}



	private void findView() {

		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle("修改交易密码");
		pw_ly=(PasswordView) findViewById(R.id.pw_ly);
		bn=(Button) findViewById(R.id.bn);
		bn.setText("确定");

		pw_ly.setDoing(new PasswordView.CallBack() {
			@Override
			public void doing(String pw) {
					// Keeps the latest entry. The button becomes clickable only after the first
					// entry arrives.
					newPw=pw;
					bn.setBackgroundResource(R.drawable.button_bk);
					bn.setOnClickListener(ChangeTradePwNextActivity.this);
			}
		});
		pw_ly.setListener(bn,this);

	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == bn.getId()){
			// The newPw key in result is the one ChangeTradePwActivity put in its bundle. Only a
			// match goes on to the request.
			if (!newPw.equals(result.getString("newPw"))){
				BaseTool.toMSG(this,"两次输入不一致");
			}else {
				sendHttp();
			}
		}
	}

	private void sendHttp() {
		FormEncodingBuilder params=new FormEncodingBuilder();
		params.add("token",app.getToken());
		// The old PIN comes from the pw key, which was also filled on the previous screen.
		params.add("oldPayPwd",MessageUtil.getMessageCode(result.getString("pw")+app.getUserBean().getLoginName()));
		params.add("newPayPwd",MessageUtil.getMessageCode(newPw+app.getUserBean().getLoginName()));
		// The request is sent with tag 1, but onSuccess ignores the tag and always posts what=1.
		HttpTool.sendHttp(this,1, G.address+G.changePayPwd,params,this);
	}



	@Override
	public void onSuccess(int tag, String json) {
		// Success is posted to the handler, so the finishing and the toast are done in
		// doSomethings.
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
			app.getBa().finish();
			app.getBa_one().finish();
			finish();
			// Setting isPayPwd to "1" makes SettingTradePwActivity take its reset path on later
			// visits.
			app.getUserBean().setIsPayPwd("1");
			BaseTool.toMSG(this, "修改成功");
		}
	}

}
