/*
 * Activates a saved bank card through an SMS check. It shows the card from the inherited result
 * values, requests a code for the card's phone, checks the typed code, and only then sends the
 * activation. The three requests are told apart by flag: 1 asks for the code, 3 checks it, and 0
 * activates. onSuccess forwards flags 0 and 3 to the handler as messages with the same number.
 * doSomethings answers 3 by calling sendHttp and 0 with a toast and finish, so activation is only
 * sent after a successful code check. Message 100 goes to VerifyCodeTool.resultCode with code_txt
 * and the handler that initCode also received.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 激活银行卡
 */
public class BankCardActiveActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    RelativeLayout ry_bk;
    TextView bank_num, txt_num, bank_name, code_txt;
    ImageView im_bank;
    EditText ed_code;
    Button bn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_bank_card_active);
        findView();
    }

    /**
     * 实例化控件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_bank_active);
        ry_bk = (RelativeLayout) findViewById(R.id.ry_bk);
        bank_num = (TextView) findViewById(R.id.bank_num);
        bank_name = (TextView) findViewById(R.id.bank_name);
        txt_num = (TextView) findViewById(R.id.txt_num);
        im_bank = (ImageView) findViewById(R.id.im_bank);
        ed_code = (EditText) findViewById(R.id.ed_code);
        code_txt = (TextView) findViewById(R.id.code_txt);
        bn = (Button) findViewById(R.id.bn);
        bank_name.setText(result.getString("name"));
        // Only the last four digits of the number are shown, after three masked groups; a num
        // ending in 6789 shows "**** **** **** 6789".
        bank_num.setText("**** **** **** " + BaseTool.getLastStr(result.getString("num"), 4));
        txt_num.setText(result.getString("phone"));
        // Types "0" and "1" pick two card styles; any other value, or none at all, falls back to
        // the third.
        if ("0".equals(result.getString("type"))) {
            ry_bk.setBackgroundResource(R.drawable.bank_bk_two);
            im_bank.setImageResource(R.mipmap.bank_logo_2_icon);
        } else if ("1".equals(result.getString("type"))) {
            ry_bk.setBackgroundResource(R.drawable.bank_bk_one);
            im_bank.setImageResource(R.mipmap.bank_logo_1_icon);
        } else {
            ry_bk.setBackgroundResource(R.drawable.bank_bk_three);
            im_bank.setImageResource(R.mipmap.bank_logo_3_icon);
        }
        // bn gets no click listener here, so it does nothing until the watcher sees text in the
        // code field.
        isValidate(ed_code);
        code_txt.setOnClickListener(this);
    }

    /**
     * 有验证码时才启用确认按钮
     */
    private void isValidate(EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whether bn responds is set by attaching or removing its listener, not by
                // enabling it; the background swap shows the state.
                if (!TextUtils.isEmpty(ed_code.getText().toString().toString())) {
                    bn.setOnClickListener(BankCardActiveActivity.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == bn.getId()) {
            // Input made only of spaces passes the watcher, which does not trim, but is caught
            // here because this check trims.
            if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
                BaseTool.toMSG(BankCardActiveActivity.this, "请先输入短信验证码");
                return;
            }
            sendVeryCodeHttp();
        }
        if (code_txt.getId() == id) {
            sendCodeHttp();
        }
    }

    /**
     * 发送激活请求
     */
    private void sendHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // Only the token and the card id go with the activation; the code was already checked by
        // the flag 3 request.
        builder.add("id", result.getString("id"));
        HttpTool.sendHttp(this, 0, G.address + G.activate, builder, this);
    }

    /**
     * 发送验证码请求
     */
    private void sendCodeHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("target", result.getString("phone"));
        builder.add("type", "activate_bank_card");
        // VerifyCodeTool.initCode is called on code_txt before the request goes out, whatever the
        // request's outcome.
        VerifyCodeTool.initCode(code_txt, handler);
        // onSuccess does not forward flag 1, so nothing else follows once the code has been sent.
        HttpTool.sendHttp(this, 1, G.address + G.sendVerification, builder, this);
    }

    /**
     * 验证验证码
     */
    private void sendVeryCodeHttp() {
        if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
            BaseTool.toMSG(BankCardActiveActivity.this, "请重新获取短信验证码");
            return;
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("target", result.getString("phone"));
        // target and type are the same as in sendCodeHttp, so this check refers to the code that
        // request asked for.
        builder.add("type", "activate_bank_card");
        builder.add("verifyCode", ed_code.getText().toString().trim());
        HttpTool.sendHttp(this, 3, G.address + G.checkVerification, builder, this);
    }

    @Override
    public void onSuccess(int flag, String result) {
        // Only flags 0 and 3 lead anywhere; a reply for flag 1 is dropped, and the response body
        // is never read.
        if (flag == 0) {
            handler.sendEmptyMessage(0);
        }
        if (flag == 3) {
            handler.sendEmptyMessage(3);
        }

    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 100) {
            VerifyCodeTool.resultCode(code_txt, handler, BankCardActiveActivity.this);
        }
        if (msg.what == 0) {// 激活成功
            BaseTool.toMSG(BankCardActiveActivity.this, "激活成功");
            finish();
        }
        if (msg.what == 3) {// 验证验证码成功
            sendHttp();
        }
    }
}
