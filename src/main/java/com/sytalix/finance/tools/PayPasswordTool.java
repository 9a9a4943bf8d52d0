/*
 * Asks the backend, with the app's token as a form field, whether the user has a pay password and
 * what the account balance is. The flag is parsed into a shared static field. The balance is
 * cached on the user bean and shown in a TextView on the UI thread.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.widget.TextView;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 支付密码工具
 */
public class PayPasswordTool {
	static String json;
	/**
	 * The context is cast to BaseActivity, so a caller must pass one.
	 */
	public static boolean sendHttp(Context cxt){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", ((BaseActivity)cxt).app.getToken());
		HttpTool.sendHttp((BaseActivity)cxt,0,G.address+G.judgePayPwd,fb, new HttpTool.HttpResult() {
			
			@Override
			public void onSuccess(int type, String json1) {
				json=GsonTool.getValue(json1,"flag");
				LogUtil.d("支付密码验证值:"+json);
			}
			
			@Override
			public void onFailure() {
				
			}
		});
		
		// The static field is read as it stands at this moment, so the result reflects whichever
		// success callback last stored a flag; only "1" marks the user bean and returns true.
		if("1".equals(json)){
			((BaseActivity)cxt).app.getUserBean().setIsPayPwd("1");
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 从后台获取余额
	 * @param cxt
	 * @param textView
	 */
	public static void sendBalanceHttp(final Context cxt, final TextView textView){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", ((BaseActivity)cxt).app.getToken());
		HttpTool.sendHttp((BaseActivity)cxt,2,G.address+G.balance,fb, new HttpTool.HttpResult() {
			
			@Override
			public void onSuccess(int type, final String json1) {
				((BaseActivity)cxt).app.getUserBean().setBalance(GsonTool.getValue(json1,"balance"));
				((BaseActivity)cxt).runOnUiThread(new  Runnable() {
					public void run() {
						textView.setText("可用余额："+GsonTool.getValue(json1,"balance")+"元，");
						textView.setTag(GsonTool.getValue(json1,"balance"));
					}
				});
				
			}
			
			@Override
			public void onFailure() {
				
			}
		});
	}
}
