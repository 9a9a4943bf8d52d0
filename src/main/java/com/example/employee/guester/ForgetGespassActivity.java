/*
 * Lets the user replace the gesture pattern after confirming the login password. The button is
 * enabled only while the password field has text. Pressing it posts the stored phone number, the
 * typed password and the type "EMPLOYEE" to the check-password endpoint with request code 0. A
 * reply whose "state" field is "200" opens SettingPatternPswActivity and closes this screen.
 */
package com.example.employee.guester;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.loopj.android.http.RequestParams;

public class ForgetGespassActivity extends AppCompatActivity implements View.OnClickListener, MyHttp.HttpResult {
    TitleLayout loan_title;//标题
    Button forgetBtn;
    EditText passwordEdit;
    MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_gespass);
        initView();
        app=(MyApplication) getApplication();
        // Registers this activity in the application's activity list.
        app.setListActivity(this);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the button disabled while the field is empty, so the button never sends an
                // empty password.
                if (s.length()>0){
                    forgetBtn.setEnabled(true);
                }else{
                    forgetBtn.setEnabled(false);
                }
            }
        });
    }

    private void initView(){
        loan_title = (TitleLayout) findViewById(R.id.loan_title);
        loan_title.setTitleText("验证登录密码");
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
        forgetBtn = (Button) findViewById(R.id.btn_forget);
        passwordEdit= (EditText) findViewById(R.id.ed_password);
        forgetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //顶部
        if (id == loan_title.getLeftId()) {
            finish();
        }
        if (id==R.id.btn_forget){
            sendHttp();
        }
    }

    private void sendHttp(){
        try {
            RequestParams params=new RequestParams();
            params.put("USERNAME", UserBean.phone);
            params.put("PASSWORD", passwordEdit.getText().toString());
            params.put("TYPE","EMPLOYEE");
            // Request code 0 is the value onSuccess checks; this activity is passed as both the
            // context and the result listener.
            MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address+ G.checkPwd, params,this);
        } catch (Exception e) {
            MyDialog.ExMsgDialog(this, e.getMessage(), "确定");
        }
    }
    @Override
    public void onFailure(int what, String res) {
        MyTools.toMSG(this,"密码验证失败");
    }

    @Override
    public void onSuccess(int what, String res) {
        if (what ==0){
            String state=JsonUtil.getJsontoString(res, "state");
            // Any other state, or no state at all, does nothing and leaves the user on this
            // screen.
            if("200".equals(state)){
                startActivity(new Intent(this,SettingPatternPswActivity.class));
                finish();
            }
        }
    }
}
