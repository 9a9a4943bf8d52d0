/*
 * Requests an SMS verification code for the logged-in employee and checks the code the user types
 * against the one the server returns. Tapping the code text sends the request. A successful reply
 * stores the returned key and starts a countdown. The countdown handler reposts a message to
 * itself once a second, and the code text ignores taps until the countdown reaches zero. The title
 * depends on the "flag" extra that the calling screen passes.
 */
package com.example.employee.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

/**
 * 获取短信验证码Activity
 */
public class GetMessageActivity extends Activity implements View.OnClickListener,
		MyHttp.HttpResult {

	TitleLayout loan_title;
	EditText ed_code;
	TextView tv_code;
	Button get_bn;
	/**
	 * Seconds left before the code can be requested again; it counts down to 0 and is then reset
	 * to 120.
	 */
	private int num = 120;
	/**
	 * Set only by a successful reply; until then it is null, so any non-empty input fails the
	 * equals check.
	 */
	String code;//验证码

	// 该动态刷新界面
	private Handler countdownHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Each message with what 1 schedules the next one a second later while num > 0, so one
			// message keeps the countdown running. For example, num 2 shows "2s", then "1s", and
			// the third message takes the else branch, which resets num and re-enables tapping.
			if (msg.what == 1) {
				if (num > 0) {
					tv_code.setOnClickListener(null);
					countdownHandler.sendEmptyMessageDelayed(1, 1000);
					tv_code.setText(num + "s");
					num--;
				} else {
					num = 120;
					tv_code.setOnClickListener(GetMessageActivity.this);
					tv_code.setText("点击获取");
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_message);
		findView();
		intiTitle();
	}

	//初始化控件
	private void findView() {
		ed_code = (EditText) findViewById(R.id.ed_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		get_bn = (Button) findViewById(R.id.get_bn);
		get_bn.setOnClickListener(this);
		tv_code.setOnClickListener(this);
	}

	//初始化标题
	private void intiTitle() {
		// A missing extra defaults to 0, so only an explicit 1 (sent by RemainPhoneWActivity)
		// gives the change-phone title.
		int flag = getIntent().getIntExtra("flag", 0);
		if (flag == 1) {// 修改手机号
			loan_title.setTitleText("修改手机号");
		} else {// 验证手机号
			loan_title.setTitleText("验证手机号");
		}
		loan_title.setLeftView(this);
		loan_title.setRightView(8);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == loan_title.getLeftId()) {
			finish();
		}
		if (id == get_bn.getId()) {
			// Input is trimmed before both the emptiness check and the comparison with code.
			if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
				MyTools.toMSG(this, "请输入验证码");
			} else if (!ed_code.getText().toString().trim().equals(code)) {
				MyTools.toMSG(this, "验证码不正确");
			}
		}
		if (id == tv_code.getId()) {
			sendHttp();
		}
	}

	/*
	 * 跳转页面
	 */
	private void setIntent(Class<? extends Activity> activityClass) {
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
	}



	@Override
	public void onSuccess(int statusCode, String content) {
		// Only a "fail" flag is treated as an error, and its "msg" is shown; any other flag value
		// counts as success.
		if(JsonUtil.getJsontoString(content, "flag").equals("fail")){
			MyTools.toMSG(this, JsonUtil.getJsontoString(content, "msg"));
		}else{
			code=JsonUtil.getJsontoString(content, "key");
			LogUtil.d("验证码"+code);
			// The first countdown tick comes 2 seconds after the reply; the text shown meanwhile
			// is replaced by "120s" at that tick.
			countdownHandler.sendEmptyMessageDelayed(1, 2000);
			tv_code.setText("120后重发");
		}
	}

	@Override
	public void onFailure(int statusCode, String error_msg) {

	}


	//发送验证码
	private String phone_txt;
	private void sendHttp(){
		RequestParams params = new RequestParams();
		// The request identifies the user by the employee number in UserBean, not by a phone
		// number typed on this screen.
		params.put("employeeNo", UserBean.employeeNo);
		params.put("type", "2");
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0,
				G.address+G.CheckBySMS, params, this);
	}
}
