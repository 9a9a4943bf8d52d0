/*
 * Shows a messages-and-password screen that displays the company phone from UserBean, opens
 * GetPWActivity and can call that phone number. onCreate binds the views, then sets up the title
 * bar, then registers this activity with MyApplication. A call goes through PermissionActivity:
 * initPermission is given CALL_PHONE and READ_PHONE_STATE, and the overridden doOperation places
 * the call.
 */
package com.example.employee.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.layout.TitleLayout;
import com.example.employee.permission.PermissionActivity;

/**
 * 消息与密码
 */
public class MSGPWActivity extends PermissionActivity implements View.OnClickListener{
    TitleLayout loan_title;
    RelativeLayout msg_ry_one,setting_ry_five;
    TextView setting_phone;

    MyApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        findView();
        intiTitle();
        app=(MyApplication)getApplication();
        app.setListActivity(this);

    }

    private void findView() {
        setting_ry_five=(RelativeLayout)findViewById(R.id.setting_ry_five);
        loan_title=(TitleLayout)findViewById(R.id.loan_title);
        msg_ry_one=(RelativeLayout)findViewById(R.id.msg_ry_one);
        setting_phone=(TextView)findViewById(R.id.setting_phone);

        // The phone text is read from the static UserBean.corpPhone only here, so a later change
        // to that field does not appear until the screen is created again.
        setting_phone.setText(UserBean.corpPhone);

        msg_ry_one.setOnClickListener(this);
        setting_ry_five.setOnClickListener(this);

    }

    //初始化标题栏
    private void intiTitle() {
        loan_title.setTitleText(R.string.msgpw_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==loan_title.getLeftId()) {
            finish();
        }

        //获取验证码
        if (id==msg_ry_one.getId()) {
            setIntent(GetPWActivity.class);
        }
        //联系我们
        if (id==setting_ry_five.getId()) {
            initPermission(Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE);
        }
    }

    private void setIntent(Class<? extends Activity> act) {
        Intent intent = new Intent(this, act);
       // Every screen opened through this helper receives the string extra flag "0".
       intent.putExtra("flag","0");
        startActivity(intent);
    }


    @Override
    public void doOperation() {
        // ACTION_CALL places the call directly instead of opening the dialer, and it needs the
        // CALL_PHONE permission requested before this runs. It dials the same static corpPhone
        // that is shown on screen.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + UserBean.corpPhone)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
