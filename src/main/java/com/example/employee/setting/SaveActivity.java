/*
 * Acts as a security settings menu with four rows. They open the login password,
 * messages-and-password, gesture and fingerprint screens. onCreate binds the views, sets the title
 * and registers this activity with MyApplication. A FingerprintIdentify instance is made while the
 * views are bound. It is queried only when the fingerprint row is tapped, so hardware support and
 * enrollment are checked at click time.
 */
package com.example.employee.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.share.com.utils.ToastUtil;

import com.example.employee.R;
import com.example.employee.app.MyApplication;
import com.example.employee.guester.GestureActivity;
import com.example.employee.guester.SetFingerActivity;
import com.example.employee.layout.TitleLayout;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * 密码、手势与指纹设置
 *
 */
public class SaveActivity extends Activity implements View.OnClickListener{
    TitleLayout loan_title;
    RelativeLayout save_ry_one,save_ry_two,save_ry_three,save_ry_four;

    MyApplication app;
    private FingerprintIdentify mFingerprintIdentify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        findView();
        intiTitle();
        app=(MyApplication)getApplication();
        app.setListActivity(this);
    }

    private void findView() {
        loan_title=(TitleLayout)findViewById(R.id.loan_title);
        save_ry_one=(RelativeLayout)findViewById(R.id.save_ry_one);
        save_ry_two=(RelativeLayout)findViewById(R.id.save_ry_two);
        save_ry_three=(RelativeLayout)findViewById(R.id.save_ry_three);
        save_ry_four=(RelativeLayout)findViewById(R.id.save_ry_four);

        save_ry_one.setOnClickListener(this);
        save_ry_two.setOnClickListener(this);
        save_ry_three.setOnClickListener(this);
        save_ry_four.setOnClickListener(this);

        // Created once for each activity instance with this activity as context, then reused for
        // every tap on the fingerprint row.
        mFingerprintIdentify = new FingerprintIdentify(this);
    }

    //初始化标题栏
    private void intiTitle() {
        loan_title.setTitleText(R.string.save_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==loan_title.getLeftId()) {
            finish();
        }

        if (id==save_ry_two.getId()) {
            setIntent(MSGPWActivity.class);
        }

        if (id==save_ry_one.getId()) {
            setIntent(SetPasswordActivity.class);

        }

        if (id==save_ry_three.getId()) {
            setIntent(GestureActivity.class);
        }

        //指纹
        if (id==save_ry_four.getId()) {
            // The two checks run in order. Without usable hardware the user is told fingerprints
            // are not supported. With hardware but no enrolled fingerprint the user is told none
            // is recorded. Only when both checks pass does SetFingerActivity open.
            if (mFingerprintIdentify.isHardwareEnable()) {
                if(mFingerprintIdentify.isFingerprintEnable()) {
                    setIntent(SetFingerActivity.class);
                }else {
                    ToastUtil.show(this, "您还未录入指纹");
                }

            }else {
                ToastUtil.show(this, "您的手机暂不支持指纹识别");
            }

        }
    }

    /**
     * Opens the target screen with no extras, while MSGPWActivity's helper of the same name adds a
     * flag.
     */
    private void setIntent(Class<? extends Activity> act) {
        Intent intent = new Intent(this, act);
        startActivity(intent);
    }
}
