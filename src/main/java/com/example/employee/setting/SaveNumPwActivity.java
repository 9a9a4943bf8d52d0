/*
 * Sets a payment password through three chained requests made with HttpTool, using the token and
 * user from HSSNApplication. The user first requests an SMS code. Submitting the form then
 * verifies that code, and only on success sends the encoded new password. Before any request, the
 * form needs a non-empty code, a password, a confirmation and matching entries, and each failed
 * check shows a message and stops. Handler h runs a resend countdown on tv_code, sharing the
 * counter num and switching tv_code's click listener off and back on.
 */
package com.example.employee.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 设置支付密码
 */
public class SaveNumPwActivity extends Activity implements View.OnClickListener {
    TitleLayout loan_title;
    EditText old_ed, num_ed, ed_code, again_num_ed;
    TextView tv_code;
    Button num_bn;
    RelativeLayout save_ry_set;

    /**
     * Seconds left in the resend countdown. It starts at 120, drops by one on each tick and goes
     * back to 120 when it reaches zero.
     */
    private int num = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_pw);
        findView();
        intiTitle();
    }

    private void findView() {
        loan_title = (TitleLayout) findViewById(R.id.loan_title);
        save_ry_set = (RelativeLayout) findViewById(R.id.save_ry_set);

        old_ed = (EditText) findViewById(R.id.old_ed);
        num_ed = (EditText) findViewById(R.id.num_ed);
        again_num_ed = (EditText) findViewById(R.id.again_num_ed);
        num_bn = (Button) findViewById(R.id.num_bn);
        ed_code = (EditText) findViewById(R.id.ed_code);
        tv_code = (TextView) findViewById(R.id.tv_code);

        num_bn.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    //初始化标题栏
    private void intiTitle() {
        loan_title.setTitleText("设置支付密码");
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == loan_title.getLeftId()) {
            finish();
        }

        // The checks are nested, so only the first failure is reported. For example, an empty code
        // together with mismatched passwords shows only the prompt to get the code.
        if (id == num_bn.getId()) {
            if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
                MyTools.toMSG(this, "请先获取短信验证码");
            } else {
                if (num_ed.getText().toString().trim() == null ||
                        num_ed.getText().toString().trim().equals("")) {
                    MyTools.toMSG(this, "请输入密码");
                } else {
                    if (again_num_ed.getText().toString().trim() == null ||
                            again_num_ed.getText().toString().trim().equals("")) {
                        MyTools.toMSG(this, "请再次输入密码");
                    } else {
                        if (!again_num_ed.getText().toString().trim()
                                .equals(num_ed.getText().toString().trim())) {
                            MyTools.toMSG(this, "输入密码不一致");
                        } else {
                            sendSMS();
                        }
                    }
                }
            }

        }

        if (id == tv_code.getId()) {
            sendVeryCodeHttp();
        }
    }

    /**
     * While num is above zero, each message 1 removes tv_code's listener, schedules the next tick
     * one second later, shows the seconds left and decrements num. For example, 120 shows "120s"
     * and becomes 119. At zero the counter resets, the listener is attached again and the label
     * returns to the request prompt.
     */
    private Handler h = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (num > 0) {
                    tv_code.setOnClickListener(null);
                    h.sendEmptyMessageDelayed(1, 1000);
                    tv_code.setText(num + "s");
                    num--;
                } else {
                    num = 120;
                    tv_code.setOnClickListener(SaveNumPwActivity.this);
                    tv_code.setText("点击获取");
                }
            }
        }
    };


    //发送验证码
    private void sendVeryCodeHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", HSSNApplication.getInstance(this).getToken());
        builder.add("target", HSSNApplication.getInstance(this).getUserBean().getPhone());
        builder.add("type", "set_cash_password_by_mobile");
        // On success the first countdown tick is posted from the UI thread two seconds later, and
        // that tick removes tv_code's listener. On failure nothing changes.
        HttpTool.sendHttp(this, G.address + G.sendVerification, builder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int flag, String json) {
                SaveNumPwActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        h.sendEmptyMessageDelayed(1, 2000);
                        tv_code.setText("120后重发");
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    //检验短信验证码
    private void sendSMS() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", HSSNApplication.getInstance(this).getToken());
        builder.add("target", HSSNApplication.getInstance(this).getUserBean().getPhone());
        builder.add("type", "set_cash_password_by_mobile");
        // Sends the same target and type as the code request, plus the code read from the field at
        // send time.
        builder.add("verifyCode", ed_code.getText().toString().trim());
        HttpTool.sendHttp(this, G.address + G.checkVerification, builder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int flag, String json) {
                // The password request is sent only after the code check succeeds, and a failed
                // check ends the flow with no message.
                sendSetFinancePwdHttp();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //最后修改支付密码
    private void sendSetFinancePwdHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", HSSNApplication.getInstance(this).getToken());
        // The password is not sent as typed. The confirmation text is joined with the login name
        // and passed through MessageUtil.getMessageCode, so "123456" with login name "abc" is
        // encoded from "123456abc". The confirmation text can be used because validation already
        // required it to equal num_ed.
        builder.add("payPwd", MessageUtil.
                getMessageCode(again_num_ed.getText().
                        toString().trim() + HSSNApplication.getInstance(this).
                        getUserBean().getLoginName()));
        HttpTool.sendHttp(this, G.address + G.changeJrPayPwd, builder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int flag, String json) {
                // The toast and finish are posted to the UI thread, so the screen closes only
                // after the server reports success.
                SaveNumPwActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SaveNumPwActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
