/*
 * Confirms a bank-card binding with an SMS code. On creation it asks the server to send a code to
 * the phone number passed in the intent, and it listens for incoming SMS to fill in the code
 * field. A countdown controls when a new code can be requested. Both server calls go through
 * MyHttp with this activity as the callback, and are told apart by request type 0 (code) and 1
 * (binding). The code returned by request 0 is stored, and the entered code must match it before
 * request 1 is sent.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.broadcast.SMSBroadcastReceiver;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class BKGetPWActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	MyApplication app;
	LinearLayout ly;
	EditText ed_phone, ed_code;
	TextView tv_code;
	TitleLayout loan_title;
	private String phone_txt;
	/**
	 * Seconds left in the resend countdown; set back to 120 once it reaches zero.
	 */
	private int num = 120;
	/**
	 * Code from the latest successful type 0 response; it stays null until one arrives, so the
	 * next-step check cannot pass before then.
	 */
	String code;
	Button get_bn;
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private SMSBroadcastReceiver
			mSMSBroadcastReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpw);
		findView();
		intiTitle();
		app = (MyApplication) this.getApplication();
		app.setListActivity(this);

		mSMSBroadcastReceiver = new SMSBroadcastReceiver();
		// 实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter = new IntentFilter(ACTION);

		// Gives this receiver the highest priority, so it gets an ordered SMS broadcast before
		// lower-priority receivers.
		intentFilter.setPriority(Integer.MAX_VALUE);

		this.registerReceiver(mSMSBroadcastReceiver, intentFilter);
		// The receiver's message text goes straight into the code field, with no further parsing
		// here.
		mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {

			@Override
			public void onReceived(String message) {
				ed_code.setText(message);

			}
		});
		// Asks for the first code right away instead of waiting for a tap.
		sendMsgHttp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(mSMSBroadcastReceiver);
	}

	private void findView() {
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		get_bn = (Button) findViewById(R.id.get_bn);
		get_bn.setOnClickListener(this);
		tv_code.setOnClickListener(this);
	}

	//标题
	private void intiTitle() {
		loan_title.setTitleText(R.string.getpw_title);
		loan_title.setLeftView(this);
		loan_title.setRightView(8);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// There is no return here, so the later checks still run, but an id can match only one
		// view.
		if (id == loan_title.getLeftId()) finish();
		//下一步
		if (id == get_bn.getId()) {
			if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
				MyTools.toMSG(this, "请输入验证码");
			} else if (!ed_code.getText().toString().trim().equals(code)) {
				MyTools.toMSG(this, "验证码不正确");
			} else {
				sendHttp();
			}

		}
		//发短信
		if (id == tv_code.getId()) {
			sendMsgHttp();
			// The first countdown tick comes after 2 s and each later tick comes 1 s after the one
			// before.
			countdownHandler.sendEmptyMessageDelayed(1, 2000);
			tv_code.setText("120后重发");
		}
	}

	//跳转界面
	private void setIntent(Class<? extends Activity> activity) {
		Intent intent = new Intent(BKGetPWActivity.this, activity);
		startActivity(intent);
	}

	//绑定银行卡
	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// The binding fields come from the extras of the intent that opened this screen; a missing
		// extra is sent as null.
		params.put("bankcard", getIntent().getStringExtra("bankcard"));
		params.put("bankcardname", getIntent().getStringExtra("bankcardname"));
		params.put("bankcardbank", getIntent().getStringExtra("bankcardbank"));
		params.put("banktel", getIntent().getStringExtra("banktel"));
		params.put("usercard", getIntent().getStringExtra("usercard"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.binding, params, this);
	}

	@Override
	public void onSuccess(int requestType, String result) {
		if (requestType == 0) {
			LogUtil.d("短信吗" + result);
			if (JsonUtil.getJsontoString(result, "flag").equals("YES")) {
				code = JsonUtil.getJsontoString(result, "verification");
				// Drops any pending tick before starting a new one, so a resend tap plus this
				// response cannot run two chains that lower num twice per second.
				countdownHandler.removeMessages(1);
				countdownHandler.sendEmptyMessageDelayed(1, 2000);
				tv_code.setText("120后重发");
			} else {
				MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
			}
		}
		if (requestType == 1) {
			if (JsonUtil.getJsontoString(result, "flag").equals("YES")) {
				MyDialog.AutoVBidDialog(this, "银行卡绑定成功", new MyDialog.ShareComplete() {
					@Override
					public void sucess(int flag) {
						finish();
						// Finishes every activity in the list the application returns, not just
						// this one.
						List<Activity> list = app.getActivityList();
						for (int i = 0; i < list.size(); i++) {
							list.get(i).finish();
						}

					}
				});
			} else {
				MyTools.toMSG(BKGetPWActivity.this, JsonUtil.getJsontoString(result, "msg"));
			}
		}
	}

	@Override
	public void onFailure(int requestType, String result) {

	}

	//发送短信验证码
	private void sendMsgHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("mark", "BK");
		params.put("tel", getIntent().getStringExtra("banktel"));
		LogUtil.d("电话" + getIntent().getStringExtra("banktel"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address + G.new_verification, params, this);
	}

	/**
	 * Each message with what 1 disables clicks on the resend text, shows the remaining seconds,
	 * lowers num and posts the next tick 1 s later. For example, num 120 shows "120s" and then
	 * becomes 119. The tick after the one that showed "1s" finds num 0, so it sets num back to
	 * 120, restores the click listener and shows the prompt text.
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 1) {
				if (num > 0) {
					tv_code.setOnClickListener(null);
					countdownHandler.sendEmptyMessageDelayed(1, 1000);
					tv_code.setText(num + "s");
					num--;
				} else {
					num = 120;
					tv_code.setOnClickListener(BKGetPWActivity.this);
					tv_code.setText("点击获取");
				}
			}
		}
	};

}
