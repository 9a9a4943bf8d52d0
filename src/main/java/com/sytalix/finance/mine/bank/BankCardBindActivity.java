/*
 * Binds one card, picked on the card list screen, as a withdrawal card after a chain of server
 * checks. The card's id, name, number tail and type are read from result under the keys that
 * BankCardActivity.setIntent2BindCard writes. The bind button checks locally that a type, phone
 * and password are filled. It then verifies the SMS code (request 3), then the pay password
 * (request 0), then binds (request 1), finishing after the bind. onSuccess maps each request code
 * to a message what, and doSomethings starts the next step once the previous one has succeeded.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankStyleBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class BankCardBindActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	RelativeLayout ry_style,ry_bk;
	TextView style,bank_num,bank_name;
	EditText ed_num,ed_pw,ed_code;
	Button bn;
	List<BankStyleBean> data;
	/**
	 * Set by the type dialog; while it is empty the bind button only shows a toast, and it is sent
	 * as the bind type.
	 */
	String style_str;
	ImageView im_bank;
	TextView code_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_card_bind);
		findView();
	}
	
	private void findView(){
		titleView=(TitleView) findViewById(R.id.titleView);
		ry_style=(RelativeLayout) findViewById(R.id.ry_style);
		ry_bk=(RelativeLayout) findViewById(R.id.ry_bk);
		bank_num=(TextView) findViewById(R.id.bank_num);
		bank_name=(TextView) findViewById(R.id.bank_name);
		style=(TextView) findViewById(R.id.style);
		ed_num=(EditText) findViewById(R.id.ed_num);
		ed_pw=(EditText) findViewById(R.id.ed_pw);
		im_bank=(ImageView) findViewById(R.id.im_bank);
		bn=(Button) findViewById(R.id.bn);
		code_txt=(TextView) findViewById(R.id.code_txt);
		ed_code=(EditText) findViewById(R.id.ed_code);
		titleView.setTitle(R.string.activity_bank_bind);
		titleView.setRight(R.string.activity_bank_explan, this);
		data=new ArrayList<>();
		String[] titles=new String[]{"绑定为理财提现卡","绑定为贷款提现卡"};
		String[] styles=new String[]{"0","1"};
		boolean[] show=new boolean[]{true,false};
		// The loop runs once, so the type dialog offers only the first entry, style "0", with its
		// show flag true.
		for (int i = 0; i < 1; i++) {
			BankStyleBean bean=new BankStyleBean();
			bean.setShow(show[i]);
			bean.setTitle(titles[i]);
			bean.setStyle(styles[i]);
			data.add(bean);
		}
		bank_name.setText(result.getString("name"));
		bank_num.setText("**** **** **** " + BaseTool.getLastStr(result.getString("num"), 4));
		// The field shows a masked copy of the account phone, so the later phone check only tests
		// that this text is not empty; requests send the phone from the user bean.
		ed_num.setText(BaseTool.getBeforeStr(app.getUserBean().getPhone(), 3)+"****"+
				BaseTool.getLastStr(app.getUserBean().getPhone(), 4));
		// Type "0", type "1" and any other value each select a different card background and logo.
		if("0".equals(result.getString("type"))){
			ry_bk.setBackgroundResource(R.drawable.bank_bk_two);
			im_bank.setImageResource(R.mipmap.bank_logo_2_icon);
		}else if("1".equals(result.getString("type"))){
			ry_bk.setBackgroundResource(R.drawable.bank_bk_one);
			im_bank.setImageResource(R.mipmap.bank_logo_1_icon);
		}else{
			 ry_bk.setBackgroundResource(R.drawable.bank_bk_three); 
			 im_bank.setImageResource(R.mipmap.bank_logo_3_icon);
		}
		ry_style.setOnClickListener(this);
		bn.setOnClickListener(this);
		code_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int tem = v.getId();
		if(code_txt.getId() == tem){
			sendCodeHttp();
		}
		if(tem ==ry_style.getId()){
			DialogTool.BankStyleDialog(BankCardBindActivity.this, data, new DialogTool.DComplete() {
				@Override
				public void sucess(int text) {
					style_str=data.get(text).getStyle();
					style.setText(data.get(text).getTitle());
				}
			});
		}
		if(tem ==bn.getId()){
			if(TextUtils.isEmpty(style_str)){
				BaseTool.toMSG(BankCardBindActivity.this, "请先选择绑卡类型");
			}else{
				if(TextUtils.isEmpty(ed_num.getText().toString().trim())){
					BaseTool.toMSG(BankCardBindActivity.this, "请先填写手机号");
				}else{
					if(TextUtils.isEmpty(ed_pw.getText().toString().trim())){
						BaseTool.toMSG(BankCardBindActivity.this, "请先输入支付密码");
					}else{
					    sendVeryCodeHttp();
					}
				}
			}
		}
	}
	
	
	/**
	 * 获取短信验证码
	 */
    private void sendCodeHttp() {
        if (TextUtils.isEmpty(ed_num.getText().toString().trim())) {
            BaseTool.toMSG(this, "未找到关联账户的手机号");
            return;
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // The phone is passed through BaseTool.filterStr here, and VerifyCodeTool.initCode
        // receives the handler before the request is sent.
        builder.add("target", BaseTool.filterStr(app.getUserBean().getPhone()));
        builder.add("type", "binding_bank");
        builder.add("loginName", app.getUserBean().getLoginName());
        VerifyCodeTool.initCode(code_txt, handler);
        HttpTool.sendHttp(this, 11, G.address + G.sendVerification,
                builder, this);
    }
	
	/**
	 * 验证短信验证码
	 */
	private void sendVeryCodeHttp(){
	    if(TextUtils.isEmpty(ed_code.getText().toString().trim())){
	        BaseTool.toMSG(this, "请重新获取短信验证码");
	        return;
	    }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // This check sends the unfiltered phone, unlike the send-code request.
        builder.add("target", app.getUserBean().getPhone());
        builder.add("type", "binding_bank");
        builder.add("verifyCode", ed_code.getText().toString().trim());
        HttpTool.sendHttp(this, 3, G.address + G.checkVerification,
                builder, this);
	}
	
	
	/**
	 * 验证支付密码
	 */
	private void sendPwHttp() {
		data.clear();
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// The password is not sent as typed; it goes through MessageUtil.getMessageCode joined
		// with the login name.
		builder.add("payPwd", MessageUtil.getMessageCode(ed_pw.getText().toString().trim() + app.getUserBean().getLoginName()));
		HttpTool.sendHttp(this, 0, G.address + G.checkPayPwd, builder, this);
	}
	
	/**
	 * 绑卡请求
	 */
	private void sendHttp(){
		data.clear();
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("phone", app.getUserBean().getPhone());
		builder.add("type", style_str);
		// The card id comes from the id entry the list screen put in the bundle.
		builder.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 1, G.address + G.bindBankCard, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Any request code other than 0, 3 and 11 maps to what 1, the bind-success branch.
		Message msg =new Message();
		if(requestCode == 0){
			msg.what = 0;
		}else if(requestCode == 3){ // 验证短信验证码
		    msg.what = 3;
        }else if(requestCode == 11){
            msg.what = 11;
        }else{
			msg.what = 1;
		}
		handler.sendMessage(msg);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
        if(msg.what == 100){
            // Message what 100 goes to VerifyCodeTool.resultCode with the same code_txt and
            // handler that were given to initCode.
            VerifyCodeTool.resultCode(code_txt,handler,BankCardBindActivity.this);
        }else if(msg.what == 3){
            // 验证短信验证码通过后，对输入支付密码并校验
            sendPwHttp();
        }else if(msg.what == 11){
            // 验证码已发送，无需处理
        }else if(msg.what == 0) {
			// Reached when the pay password check succeeds, and only then is the bind itself
			// requested.
			sendHttp();
		}else{
			// Every other what, including 1 from the bind reply, shows success and closes the
			// screen.
			BaseTool.toMSG(this, "绑卡成功");
			finish();
		}
	}

	@Override
	public void onFailure() {
	}
}
