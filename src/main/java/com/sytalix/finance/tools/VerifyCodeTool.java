/*
 * Drives a resend countdown on a TextView using a shared static counter and delayed message 100 on
 * the caller's Handler.
 */
package com.sytalix.finance.tools;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/***
 * 
 * 验证码倒计时
 *
 */
public class VerifyCodeTool {
	public static int num=120;//倒计时

	public static void initCode(TextView txt_getCode,Handler handler){
		txt_getCode.setText(num+"s后重新发送");
		txt_getCode.setOnClickListener(null);
		txt_getCode.setTextColor(Color.rgb(112, 112, 112));
		handler.sendEmptyMessageDelayed(100, 1000);
	}
	
	/**
	 * Above zero it decrements and reschedules; at zero it resets to 120 and restores the click
	 * listener.
	 */
	public static void resultCode(TextView txt_getCode,Handler handler,View.OnClickListener click){
		if(num==0){
			num=120;
			txt_getCode.setText("发送验证码");
			txt_getCode.setOnClickListener(click);
			txt_getCode.setTextColor(Color.rgb(85, 173, 244));
		}else{
			num--;
			txt_getCode.setText(num+"s后重新发送");
			handler.sendEmptyMessageDelayed(100, 1000);
		}
	}
}
