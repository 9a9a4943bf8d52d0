/*
 * Lets a user request an SMS verification code for a phone number and check it before moving to
 * the password-confirm screen. Tapping tv_code sends the number, plus UserBean.employeeNo unless
 * the launching intent's "flag" extra is nonzero. onSuccess stores the returned "key" in code and
 * starts a countdown in Handler h that blocks further requests until it ends. A receiver
 * registered in onCreate and unregistered in onDestroy copies incoming SMS text into ed_code.
 * Tapping get_bn compares the entered code with code and, on a match, opens SurePWActivity with
 * the number captured when the code was requested.
 */
package com.example.employee.setting;

import android.app.Activity;
import android.app.Dialog;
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

/**
 * 获取验证码
 *
 */
public class GetPWActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult {
    TitleLayout loan_title;
    LinearLayout ly;
    EditText ed_code,ed_phone;
    TextView tv_code;
    Button get_bn;
    View self_im0;
    /**
     * Seconds left before another code can be requested. Each handler tick lowers it by one, and
     * it goes back to 120 when the countdown ends.
     */
    private int num=120;

    MyApplication app;
    /**
     * Stays null until a successful response arrives, so until then no entered code passes the
     * equals check in onClick.
     */
    String code;
    /**
     * Set only when a code is requested, so editing ed_phone afterwards does not change the number
     * passed to SurePWActivity.
     */
    private String phone_txt;

    //广播
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpw);
        findView();
        intiTitle();
        app=(MyApplication)getApplication();
        app.setListActivity(this);

        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener()
        {
            @Override
            public void onReceived(String message)
            {
                // The received text goes straight into the code field; the user must still tap
                // get_bn to have it checked.
                ed_code.setText(message);
            }
        });
        IntentFilter intentFilter =new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority MAX_VALUE puts this receiver ahead of lower-priority receivers for the ordered
        // SMS_RECEIVED broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //注册广播
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    private void findView() {
        ed_phone=(EditText)findViewById(R.id.ed_phone);
        ed_code=(EditText)findViewById(R.id.ed_code);
        tv_code=(TextView)findViewById(R.id.tv_code);
        loan_title=(TitleLayout)findViewById(R.id.loan_title);
        get_bn=(Button)findViewById(R.id.get_bn);
        ly=(LinearLayout)findViewById(R.id.ly);

        ed_phone.setVisibility(View.VISIBLE);

        self_im0=findViewById(R.id.self_im0);
        self_im0.setVisibility(View.VISIBLE);

        get_bn.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    //初始化标题栏
    private void intiTitle() {
        loan_title.setTitleText(R.string.getpw_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    private Handler h=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // While num>0, each tick detaches tv_code's listener, schedules the next tick one
            // second later, shows the seconds left and lowers num. For example, num 120 shows
            // "120s" and leaves 119, and the tick after "1s" finds num 0, restores the listener
            // and label and resets num to 120.
            if (msg.what==1) {
                if (num>0) {
                    tv_code.setOnClickListener(null);
                    h.sendEmptyMessageDelayed(1, 1000);
                    tv_code.setText(num+"s");
                    num--;
                }else {
                    num=120;
                    tv_code.setOnClickListener(GetPWActivity.this);
                    tv_code.setText("点击获取");
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==loan_title.getLeftId()) {
            finish();
        }

        //确认
        if (id==get_bn.getId()) {
            // The input is trimmed before both the empty check and the comparison, so surrounding
            // spaces never cause a mismatch.
            if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
                MyTools.toMSG(this, "请输入验证码");
            }else {
                if (!ed_code.getText().toString().trim().equals(code)) {
                    MyTools.toMSG(this, "验证码不正确");
                }else {
                    Intent intent=new Intent(GetPWActivity.this,SurePWActivity.class);
                    // This sends phone_txt, the number saved when the code was requested, not
                    // whatever ed_phone holds now.
                    intent.putExtra("phone", phone_txt);
                    startActivity(intent);
                }
            }
        }

        // 获取验证码
        if (id==tv_code.getId()) {
            if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                MyTools.toMSG(this, "请输入手机号");
            }else {
                phone_txt=ed_phone.getText().toString().trim();
                // When the "flag" extra is absent it reads as 0, which picks the request that
                // includes the employee number.
                int flag=getIntent().getIntExtra("flag", 0);
                if (flag==0) {
                    sendHttp();
                }else {
                    sendNoHttp();
                }
            }
        }
    }
    private void setIntent(Class<? extends Activity> act) {
        Intent intent = new Intent(this, act);
        startActivity(intent);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse) {

    }
    @Override
    public void onSuccess(int statusCode, String responseString) {
        // Only a "flag" value of "fail" counts as an error, and the server's "msg" is shown. Any
        // other value is treated as success and the "key" is read.
        if (JsonUtil.getJsontoString(responseString, "flag").equals("fail")) {
            MyTools.toMSG(GetPWActivity.this, JsonUtil.getJsontoString(responseString, "msg"));
        }else {
            code=JsonUtil.getJsontoString(responseString, "key");
            LogUtil.d("验证码已获取");
            // The first countdown tick runs two seconds later; until then the label shows the
            // resend notice set on the next line.
            h.sendEmptyMessageDelayed(1, 2000);
            tv_code.setText("120后重发");
        }
    }

    /**
     * 带工号请求验证码
     */
    private void sendHttp() {
        RequestParams params=new RequestParams();
        params.put("employeeNo", UserBean.employeeNo);
        params.put("phone", ed_phone.getText().toString().trim());
        // Both request builders send the same "phone" and "type" values and post to the same URL;
        // they differ only in employeeNo.
        params.put("type", "2");
        Dialog dlgNet = MyDialog.NetDialog(this);
        // Passing this as the HttpResult sends the response back to this activity's onSuccess or
        // onFailure; the dialog is handed to MyHttp along with the request.
        MyHttp.sendHttp(dlgNet, GetPWActivity.this, 0, G.address
                + G.CheckBySMS, params, this);
    }

    /**
     * 不带工号请求验证码
     */
    private void sendNoHttp() {
        RequestParams params=new RequestParams();
        params.put("phone", ed_phone.getText().toString().trim());
        params.put("type", "2");
        Dialog dlgNet = MyDialog.NetDialog(this);
        MyHttp.sendHttp(dlgNet, GetPWActivity.this, 0, G.address
                + G.CheckBySMS, params, this);
    }
}
