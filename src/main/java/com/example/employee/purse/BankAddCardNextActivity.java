/*
 * Second step of binding a bank card. Tapping the code label asks the server to send an SMS code
 * (request type 0) and starts a 60-second countdown driven by the handler. The server returns the
 * expected code, which is kept in verification. Pressing the button compares the typed code with
 * that stored value on the device, and only on a match posts the card details from the launching
 * Intent (request type 1). Both responses arrive in onSuccess and are told apart by that integer
 * type; a successful bind closes this screen and every activity in the application's list.
 */
package com.example.employee.purse;

import android.app.Activity;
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
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * @Description:添加银行卡的验证信息界面
 */
public class BankAddCardNextActivity extends Activity implements
        View.OnClickListener, MyHttp.HttpResult {

    TitleLayout self_title;
    TextView tv_code;
    EditText ed_code;
    Button bn;
    String verification;

    MyApplication app;

    /**
     * Seconds left in the countdown. It is reset to 60 once it reaches zero, so the next tap
     * starts a full cycle.
     */
    private int num = 60;
    /**
     * Each message with what == 1 shows num and re-posts itself one second later. A tap shows
     * "60s", then "59s", and so on down to "1s"; the next tick sees num == 0 and restores the
     * label text and its listener. The click listener stays null while counting, so extra taps
     * cannot send more code requests or start a second loop.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (num > 0) {
                    tv_code.setOnClickListener(null);
                    h.sendEmptyMessageDelayed(1, 1000);
                    tv_code.setText(num + "s");
                    num--;
                } else {
                    num = 60;
                    tv_code.setOnClickListener(BankAddCardNextActivity.this);
                    tv_code.setText("点击获取");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_add_next);

        app = (MyApplication) getApplication();
        findView();
        initTitle();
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
        self_title.setTitleText(R.string.title_activity_bank_add_enable);
        self_title.setRightView(View.GONE);
        self_title.setLeftView(BankAddCardNextActivity.this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == self_title.getLeftId()) {
            finish();
        }

        // The countdown starts as soon as the request is sent, without waiting for its response.
        if (id == tv_code.getId()) {
            sendMsgHttp();
            h.sendEmptyMessage(1);
        }

        if (id == bn.getId()) {
            sendHttp();
        }

    }


    /**
     * verification stays null until a type 0 response with flag YES arrives. Until then, or when
     * the trimmed input is empty or different, the toast is shown and nothing is sent.
     */
    private void sendHttp() {

        String code = ed_code.getText().toString().trim();
        if (code.length() == 0 || verification == null || !verification.equals(code)) {
            MyTools.toMSG(this, "验证码错误");
            return;
        }

        // The Intent extra keys differ from the parameter names: "people" is sent as bankcardname,
        // "bankphone" as banktel and "bankid" as usercard.
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("bankcard", getIntent()
                .getStringExtra("bankcard"));//卡号
        params.put("bankcardname", getIntent()
                .getStringExtra("people"));//开户名
        params.put("bankcardbank", getIntent()
                .getStringExtra("bankcardbank"));
        params.put("banktel", getIntent().getStringExtra(
                "bankphone"));
        params.put("usercard", getIntent().getStringExtra(
                "bankid"));
        MyHttp.sendHttp(MyDialog.NetDialog(this), BankAddCardNextActivity.this, 1,
                G.address + G.binding, params, this);

    }

    /**
     * The code request reads the "bankcardall" extra, while the bind request reads "bankcard".
     */
    private void sendMsgHttp() {

        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("bankcard", getIntent()
                .getStringExtra("bankcardall"));//卡号
        MyHttp.sendHttp(MyDialog.NetDialog(this), BankAddCardNextActivity.this,
                0,
                G.address + G.verification, params, this);

    }

    /**
     * Type 0 is the SMS-code response and type 1 is the bind response; any other type is ignored.
     */
    @Override
    public void onSuccess(int requestType, String sucess) {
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
                // When the dialog's callback runs, this screen and every activity registered in
                // the application's list are finished, so the user leaves the whole sequence at
                // once.
                MyDialog.AutoVBidDialog(BankAddCardNextActivity.this, "银行卡绑定成功", new MyDialog.ShareComplete() {

                    @Override
                    public void sucess(int mark) {

                        finish();
                        List<Activity> activityList = app.getActivityList();
                        for (int i = 0; i < activityList.size(); i++) {
                            activityList.get(i).finish();
                        }

                    }
                });
            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(sucess, "msg"));
            }
        }
    }

    @Override
    public void onFailure(int requestType, String failure) {

    }
}
