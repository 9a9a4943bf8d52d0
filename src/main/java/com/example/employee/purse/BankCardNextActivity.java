/*
 * Runs the bank-card activation step that needs an SMS code. Tapping the code label sends request
 * type 0 and starts a countdown that keeps the label unclickable. A successful reply stores the
 * expected code in verification, while a registered SMS receiver copies incoming message text into
 * the input field. The submit button checks the entered code against verification and, if they
 * match, sends request type 1 with card details from the launching intent. Both replies come back
 * through onSuccess, which branches on the request type.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class BankCardNextActivity extends Activity implements View.OnClickListener,
        MyHttp.HttpResult {

    TitleLayout self_title;
    TextView tv_code;
    EditText ed_code;
    Button bn;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private final static String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Expected code from the type 0 reply. It stays null until a reply with flag YES arrives, so
     * any code submitted before then is reported as wrong.
     */
    String verification;

    MyApplication app;

    /**
     * Seconds left before a new code can be requested. The handler counts it down and resets it to
     * 120.
     */
    private int num = 120;
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick removes the label's click listener, queues the next tick one second later,
            // shows the count and then decrements it. Starting from 120, the label shows 120s down
            // to 1s. The next tick finds 0 and takes the reset branch, so the label is re-enabled
            // after about 120 seconds.
            if (msg.what == 1) {
                if (num > 0) {
                    tv_code.setOnClickListener(null);
                    h.sendEmptyMessageDelayed(1, 1000);
                    tv_code.setText(num + "s");
                    num--;
                } else {
                    // Restores the count, click listener, background and text so the next tap can
                    // start a fresh countdown.
                    num = 120;
                    tv_code.setOnClickListener(BankCardNextActivity.this);
                    tv_code.setBackgroundResource(R.drawable.back_bn_bk);
                    tv_code.setText("点击获取");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_next);

        app = (MyApplication) getApplication();
        findView();
        initTitle();
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Highest priority so this receiver comes ahead of others for the same ordered broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver
                .setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
                    @Override
                    public void onReceived(String message) {
                        // 这里onReceived回调方法是监听广播中回调回来的验证码,需要注意的是：不一定获取到的验证码就是想要的；
                        ed_code.setText(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);

        tv_code = (TextView) findViewById(R.id.tv_code);

        ed_code = (EditText) findViewById(R.id.ed_code);

        bn = (Button) findViewById(R.id.bn);
        bn.setOnClickListener(this);

        tv_code.setOnClickListener(this);
    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_bank_enable);
        self_title.setRightView(View.GONE);
        self_title.setLeftView(BankCardNextActivity.this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The checks are separate ifs rather than else-ifs; only the one matching the clicked
        // view's id acts.
        if (id == self_title.getLeftId()) {
            finish();
        }

        if (id == tv_code.getId()) {
            sendMsgHttp();
            // The countdown starts at once and does not wait for the reply to the code request.
            h.sendEmptyMessage(1);
            tv_code.setBackgroundResource(R.drawable.get_message_code);
        }

        if (id == bn.getId()) {
            if (ed_code.getText().toString().trim().equals("")) {

                MyTools.toMSG(this, "请输入验证码");
            } else {
                // A trimmed entry is compared with the stored code, so surrounding spaces are
                // ignored.
                if (ed_code.getText().toString().trim().equals(verification)) {

                    sendHttp();
                } else {
                    MyTools.toMSG(this, "验证码错误");
                }
            }

        }

    }

    private void sendHttp() {

        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        // All card fields come from extras of the intent that opened this screen; a missing extra
        // gives null.
        params.put("bankcard", getIntent()
                .getStringExtra("bankcard"));
        params.put("bankcardname", getIntent()
                .getStringExtra("bankcardname"));
        params.put("bankcardbank", getIntent()
                .getStringExtra("bankcardbank"));
        params.put("banktel", getIntent().getStringExtra(
                "banktel"));
        params.put("usercard", getIntent().getStringExtra(
                "usercard"));
        // Request type 1 routes the reply to the activation branch of onSuccess.
        MyHttp.sendHttp(MyDialog.NetDialog(this), BankCardNextActivity.this, 1,
                G.address + G.activate, params, this);

    }

    private void sendMsgHttp() {

        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        // Uses the "bankcardall" extra here, while activation sends the "bankcard" extra.
        params.put("bankcard", getIntent()
                .getStringExtra("bankcardall"));//卡号
        MyHttp.sendHttp(MyDialog.NetDialog(this), BankCardNextActivity.this, 0,
                G.address + G.verification, params, this);

    }

    @Override
    public void onSuccess(int requestType, String sucess) {
        // Reply to the code request: flag YES stores the code, any other flag shows the server's
        // msg.
        if (requestType == 0) {
            LogUtil.d("短信吗" + JsonUtil.getJsontoString(sucess, "flag"));
            if (JsonUtil.getJsontoString(sucess, "flag").equals("YES")) {
                verification = JsonUtil.getJsontoString(sucess, "verification");

            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(sucess, "msg"));
            }
        }

        if (requestType == 1) {
            LogUtil.d("信息" + sucess);
            if (JsonUtil.getJsontoString(sucess, "flag").equals("YES")) {// 成功
                MyDialog.AutoVBidDialog(BankCardNextActivity.this, "工资卡激活成功", new MyDialog.ShareComplete() {

                    @Override
                    public void sucess(int mark) {

                        // Closes this screen and also the activity returned by the application's
                        // getActivity.
                        finish();
                        app.getActivity().finish();
                    }
                });
            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(sucess, "msg"));
            }
        }
    }

    /**
     * Failures of either request are ignored, and the countdown keeps running.
     */
    @Override
    public void onFailure(int requestType, String failure) {

    }
}
