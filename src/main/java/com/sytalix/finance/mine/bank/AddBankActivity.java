/*
 * Collects a bank card's bank, opening area, branch and card number, checks them, and posts them
 * as a form to the add-card endpoint. The bank and the area come back from two picker screens
 * through onActivityResult, which stores bankId and area for sendHttp to send. Users whose type is
 * "2" also type the holder name and reserved phone, and both are checked and sent. For other types
 * the name is prefilled from the user bean and locked, and the phone row is hidden. A successful
 * response becomes message 1 on the handler, which doSomethings turns into a toast before closing
 * the screen.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 添加银行卡
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    Button bn;
    RelativeLayout ry_bank, ry_city;
    TextView bank_name, area_txt;
    EditText ed_name, ed_bank, ed_card, ed_phone;
    RelativeLayout ry_phone;

    /**
     * area starts empty and bankId unset; onActivityResult sets each together with the text of the
     * matching label.
     */
    String bankId, area = "";// 银行id，地区id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_add_bank);
        findView();
    }

    /**
     * 实例化控件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_add_bank_card);
        bn = (Button) findViewById(R.id.bn);
        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        ry_city = (RelativeLayout) findViewById(R.id.ry_city);
        bank_name = (TextView) findViewById(R.id.bank_name);
        area_txt = (TextView) findViewById(R.id.area_txt);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_bank = (EditText) findViewById(R.id.ed_bank);
        ed_card = (EditText) findViewById(R.id.ed_card);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ry_phone = (RelativeLayout) findViewById(R.id.ry_phone);
        bn = (Button) findViewById(R.id.bn);
        //监听事件
        ry_bank.setOnClickListener(this);
        ry_city.setOnClickListener(this);
        bn.setOnClickListener(this);
        //类型不为"2"的用户使用已有姓名，并隐藏预留手机号
        if (!app.getUserBean().getType().equals("2")) {
            ed_name.setText(app.getUserBean().getName());
            // Disabling the field and removing its focus stop the prefilled name from being edited
            // or taking the keyboard.
            ed_name.setEnabled(false);
            ed_name.setFocusableInTouchMode(false);
            ed_name.setFocusable(false);
            ry_phone.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ry_bank.getId()) {
            // Request codes 2 (bank) and 1 (area) are passed here, but onActivityResult tells the
            // two replies apart by resultCode.
            startActivityForResult(new Intent(AddBankActivity.this, SelectBankActivity.class), 2);
        }
        if (id == ry_city.getId()) {
            startActivityForResult(new Intent(AddBankActivity.this, SelectAreoClassActivity.class), 1);
        }
        if (id == bn.getId()) {
            sendHttp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent leaves the earlier choices unchanged.
        if (data != null) {
            // resultCode 0 marks the bank picker's reply: its name is shown and its bankId is kept
            // for the request.
            if (resultCode == 0) {
                bank_name.setText(data.getStringExtra("name"));
                bankId = data.getStringExtra("bankId");
            }
            // resultCode 100 marks the area picker's reply; the shown name and the county code
            // kept in area are separate values.
            if (resultCode == 100) {
                area_txt.setText(data.getStringExtra("name"));
                area = data.getStringExtra("county");
            }
        }

    }

    /**
     * 发送添加银行卡请求
     */
    private void sendHttp() {
        // Checks run in form order and stop at the first gap, so one tap shows at most one toast.
        // Bank and area are checked through their shown text, which is set in the same step as
        // bankId and area.
        if (TextUtils.isEmpty(bank_name.getText().toString().trim())) {
            BaseTool.toMSG(AddBankActivity.this, "请选择开户银行");
            return;
        }
        if (TextUtils.isEmpty(area_txt.getText().toString().trim())) {
            BaseTool.toMSG(AddBankActivity.this, "请选择开户地区");
            return;
        }
        if (TextUtils.isEmpty(ed_bank.getText().toString().trim())) {
            BaseTool.toMSG(AddBankActivity.this, "请填写支行");
            return;
        }
        if (TextUtils.isEmpty(ed_card.getText().toString().trim())) {
            BaseTool.toMSG(AddBankActivity.this, "请填写银行卡号");
            return;
        }
        // The name is required for type "2", the only users who can edit that field.
        if (app.getUserBean().getType().equals("2") && TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            BaseTool.toMSG(AddBankActivity.this, "请填写持卡人姓名");
            return;
        }
        if (app.getUserBean().getType().equals("2") && TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            BaseTool.toMSG(AddBankActivity.this, "请填写预留手机号");
            return;
        }
        // Each typed value is trimmed before sending, in the same way the emptiness checks above
        // trim it.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("openAreacode", area);
        builder.add("openName", ed_bank.getText().toString().trim());
        builder.add("bankNo", ed_card.getText().toString().trim());
        builder.add("bankId", bankId);
        // name and phoneNum are added only for type "2", matching the checks above; other users
        // send neither field.
        if (app.getUserBean().getType().equals("2")) {
            builder.add("name", ed_name.getText().toString().trim());
            builder.add("phoneNum", ed_phone.getText().toString().trim());
        }
        // Flag 0 tags this request, but onSuccess reads neither the flag nor the response body.
        HttpTool.sendHttp(this, 0, G.address + G.addBankCard, builder, this);
    }

    @Override
    public void onSuccess(int flag, String result) {
        // Success is handed to the handler as message 1 rather than acted on here; doSomethings
        // shows the toast and calls finish.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {// 添加成功
            BaseTool.toMSG(AddBankActivity.this, "添加成功");
            finish();
        }
    }
}
