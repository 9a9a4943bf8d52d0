/*
 * Collects the cardholder's name, phone number and ID number for a bank card whose number and bank
 * name arrive as the intent extras "bankcard" and "bankname", then forwards all five values to
 * BKGetPWActivity. The screen registers itself in the application's activity list, so a later
 * successful binding can close it along with the other screens in that list. sendHttp posts the
 * same fields plus UserBean.username to G.address + G.binding under request flag 1. onSuccess
 * handles that flag: a "YES" flag shows a confirmation dialog, and any other flag shows the
 * server's message.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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

public class AddBankCardNextActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
    /**
     * Held so onCreate can register this screen and onSuccess can later read the shared activity
     * list to finish every screen in it.
     */
    MyApplication app;
    TitleLayout self_title;
    EditText et_people, et_phone, et_id;
    Button bn;
    CheckBox cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_next);
        app = (MyApplication) getApplication();
        // Registering here puts this screen in the list that the success callback walks, so it is
        // closed together with the earlier steps.
        app.addActivity(this);
        findView();
        initTitle();
    }

    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);
        bn = (Button) findViewById(R.id.bn);
        et_people = (EditText) findViewById(R.id.et_people);
        // Pre-fills the cardholder field with the logged-in user's name; the user can still edit
        // it before submitting.
        et_people.setText(UserBean.name);
        et_id = (EditText) findViewById(R.id.et_id);
        et_phone = (EditText) findViewById(R.id.et_phone);
        cb = (CheckBox) findViewById(R.id.cb);
        bn.setOnClickListener(this);
    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_add_bank);
        self_title.setRightView(View.GONE);
        // Passing this activity makes its onClick receive taps on the title's left button, which
        // onClick matches by getLeftId().
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == self_title.getLeftId()) {
            finish();
        }
        if (id == bn.getId()) {

            // Fields are checked in a fixed order: name, phone, ID number, then the agreement box.
            // Only the first failing check shows its toast, so an empty name hides the other
            // errors until it is filled.
            if (et_people.getText().toString().trim().equals("") || (et_people.getText().toString().trim() == null)) {
                MyTools.toMSG(this, "请输入持卡人姓名");
            } else {
                if (et_phone.getText().toString().trim().equals("") || (et_people.getText().toString().trim() == null)) {
                    MyTools.toMSG(this, "请输入手机号");
                } else {
                    if (et_id.getText().toString().trim().equals("") || (et_people.getText().toString().trim() == null)) {
                        MyTools.toMSG(this, "请输入身份证号");
                    } else {
                        if (!cb.isChecked()) {
                            MyTools.toMSG(this, "请先勾选同意签约");
                        } else {
                            // The card number and bank name come unchanged from the incoming
                            // intent. The incoming "bankname" extra is renamed to "bankcardbank"
                            // for the next screen, and the typed fields are trimmed.
                            Intent intent = new Intent(this, BKGetPWActivity.class);
                            intent.putExtra("bankcard", getIntent().getStringExtra("bankcard"));
                            intent.putExtra("bankcardname", et_people.getText().toString().trim());
                            intent.putExtra("usercard", et_id.getText().toString().trim());
                            intent.putExtra("banktel", et_phone.getText().toString().trim());
                            intent.putExtra("bankcardbank", getIntent().getStringExtra("bankname"));
                            startActivity(intent);
                        }

                    }
                }
            }

        }
    }

    /**
     * Builds the binding request from the logged-in username, the two incoming extras and the
     * three trimmed fields. Flag 1 is the id that onSuccess switches on.
     */
    private void sendHttp() {
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("bankcard", getIntent().getStringExtra("bankcard"));
        params.put("bankcardname", et_people.getText().toString().trim());
        params.put("bankcardbank", getIntent().getStringExtra("bankname"));
        params.put("banktel", et_phone.getText().toString().trim());
        params.put("usercard", et_id.getText().toString().trim());
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.binding, params, this);

    }

    @Override
    public void onSuccess(int flag, String content) {
        switch (flag) {
            case 1:
                LogUtil.d("信息" + content);
                // Only the string "YES" in the response's flag field counts as success; any other
                // value falls through to the server's "msg" text.
                if (JsonUtil.getJsontoString(content, "flag").equals("YES")) {
                    MyDialog.AutoVBidDialog(this, "银行卡绑定成功", new MyDialog.ShareComplete() {
                        @Override
                        public void sucess(int id) {
                            // Finishes this screen, then every activity registered in the
                            // application's list, which closes the whole add-card flow after the
                            // dialog's callback runs.
                            finish();
                            List<Activity> activityList = app.getActivityList();
                            for (int i = 0; i < activityList.size(); i++) {
                                activityList.get(i).finish();
                            }
                        }
                    });

                } else {
                    MyTools.toMSG(this, JsonUtil.getJsontoString(content, "msg"));
                }
                break;

        }
    }


    @Override
    public void onFailure(int flag, String error_msg) {

    }
}
