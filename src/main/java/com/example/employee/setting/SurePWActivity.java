/*
 * Takes a new password entered twice and checks it before sending it to the server. Once the
 * entries are confirmed equal, the password is AES-encrypted and posted with the phone number from
 * the launching Intent and type "2". The activity itself receives the reply as MyHttp's
 * HttpResult. A reply whose "flag" is "success" finishes every activity in the application's list
 * and returns to LoginActivity. Any other reply shows its "msg" text.
 */
package com.example.employee.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.employee.LoginActivity;
import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.AESUtil;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 修改密码
 */
public class SurePWActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	TitleLayout loan_title;
	MyApplication app;
	EditText new_pw;
	EditText new_pw_again;
	Button sure_bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surepw);
		findView();
		intiTitle();
		app = (MyApplication) getApplication();
	}

	private void findView() {
		loan_title = findViewById(R.id.loan_title);
		new_pw = findViewById(R.id.new_pw);
		new_pw_again = findViewById(R.id.new_pw_again);
		sure_bn = findViewById(R.id.sure_bn);
		sure_bn.setOnClickListener(this);
	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.surepw_title);
		// When pwFlag equals "y", the left view is given 8 instead of this listener. In that case
		// no back control is wired to finish().
		if (UserBean.pwFlag.equals("y")) {//pwFlag="y" 不可返回
			loan_title.setLeftView(8);
		} else {
			loan_title.setLeftView(this);
		}
		loan_title.setRightView(8);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == loan_title.getLeftId()) {
			finish();
		}
		if (id == sure_bn.getId()) {// 确认修改
			// The checks run in order: first input empty, second input empty, then mismatch. Both
			// values are trimmed, so "  " counts as empty and "abc " matches "abc".
			if (TextUtils.isEmpty(new_pw.getText().toString().trim())) {
				MyTools.toMSG(this, "请输入新密码");
			} else if (TextUtils.isEmpty(new_pw_again.getText().toString().trim())) {
				MyTools.toMSG(this, "请再次输入新密码");
			} else if (!new_pw.getText().toString().trim().equals(new_pw_again.getText().toString().trim())) {
				MyTools.toMSG(this, "输入密码不一致");
			} else {
				// An exception from sendHttp, which includes the encryption step, is caught here.
				// The user gets a toast and no request is sent.
				try {
					sendHttp();
				} catch (Exception e) {
					e.printStackTrace();
					MyTools.toMSG(this, "密码加密错误");
				}
			}

		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		LogUtil.d("信息"+result);
		// Only an exact "success" string in the "flag" field is treated as success.
		if (JsonUtil.getJsontoString(result, "flag").equals("success")) {
			//修改成功，将app中的activity清除，返回登录页面
			List<Activity> listActivity = app.getListActivity();
			// Clearing the activity stack forces the user to log in again with the new password
			// before the app can be used.
			for (int i = 0; i < listActivity.size(); i++) {
				listActivity.get(i).finish();
			}
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
		}
	}

	@Override
	public void onFailure(int requestCode, String error) {
	}

	private void sendHttp() throws Exception {
		RequestParams rp = new RequestParams();
		// The phone number is not entered on this screen; it comes from the "phone" extra of the
		// Intent that opened it.
		rp.put("phone", getIntent().getStringExtra("phone"));
		rp.put("type", "2");
		rp.put("PASSWORD", AESUtil.getInstance().encrypt(new_pw.getText().toString().trim()));
		// The URL is built from G.address plus G.updatePassword, and this activity is passed as
		// both the context and the result listener.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address + G.updatePassword, rp, this);
	}
}
