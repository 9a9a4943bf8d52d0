/*
 * Shows the stored corporate phone number and offers two actions. One opens GetMessageActivity in
 * change-phone mode, and the other calls the corporate number directly. It registers itself with
 * the application object when created.
 */
package com.example.employee.center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.layout.TitleLayout;

/**
 * 修改手机号码页面
 */
public class RemainPhoneWActivity extends Activity implements View.OnClickListener {

	TitleLayout loan_title;
	RelativeLayout msg_ry_one, setting_ry_five;
	TextView setting_phone;
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		findView();
		intiTitle();
		app = (MyApplication) getApplication();
		app.setListActivity(this);
	}

	//初始化控件
	private void findView() {
		setting_ry_five = (RelativeLayout) findViewById(R.id.setting_ry_five);
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		msg_ry_one = (RelativeLayout) findViewById(R.id.msg_ry_one);
		setting_phone = (TextView) findViewById(R.id.setting_phone);
		// The number comes from UserBean's static field, so it shows whatever value was stored
		// before this screen opened.
		setting_phone.setText(UserBean.corpPhone);
		msg_ry_one.setOnClickListener(this);
		setting_ry_five.setOnClickListener(this);
	}

	//初始化标题
	private void intiTitle() {
		loan_title.setTitleText("修改手机号码");
		loan_title.setLeftView(this);
		loan_title.setRightView(0, R.string.title_loan_cancel, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == loan_title.getLeftId()) {
			finish();
		}
		if (id == msg_ry_one.getId()) {
			setIntent(GetMessageActivity.class);
		}
		if (id == setting_ry_five.getId()) {
			// ACTION_CALL places the call right away instead of opening the dialer, which on
			// Android requires the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:"+UserBean.corpPhone));// 直接拨号
			startActivity(intent);
		}
	}

	/*
	 * 跳转页面
	 */
	private void setIntent(Class<? extends Activity> activityClass) {
		Intent intent = new Intent(this, activityClass);
		// Flag 1 makes GetMessageActivity show the change-phone title instead of the verify-phone
		// one.
		intent.putExtra("flag", 1);
		startActivity(intent);
	}

}
