/*
 * Turns fingerprint login on or off through a single switch image, with the state kept in
 * PreferenceCache's finger flag. Each tap first checks that the device has fingerprint hardware
 * and at least one enrolled fingerprint, and shows a toast if either is missing. Turning the
 * switch on sets the flag at once and opens VerifyFingerActivity with flag 2. Turning it off asks
 * for confirmation in a dialog. The switch image is redrawn from the stored flag in onResume and
 * after VerifyFingerActivity returns, so it always shows the state stored at that moment.
 */
package com.example.employee.guester;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.share.com.utils.ToastUtil;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.PreferenceCache;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * 指纹解锁
 */
public class SetFingerActivity extends AppCompatActivity implements View.OnClickListener{

    TitleLayout loan_title;

    RelativeLayout save_ry_one;
    ImageView im_one;
    private FingerprintIdentify mFingerprintIdentify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_finger);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckGes();
    }

    private void initView() {
        loan_title = (TitleLayout) findViewById(R.id.loan_title);
        save_ry_one = (RelativeLayout) findViewById(R.id.save_ry_one);
        im_one = (ImageView) findViewById(R.id.im_one);
        im_one.setOnClickListener(this);
        // Created once here and reused for the hardware and enrollment checks on each tap.
        mFingerprintIdentify = new FingerprintIdentify(this);
    }

    private void initData() {
        loan_title.setTitleText("指纹密码");
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == loan_title.getLeftId()) {
            finish();
        }
        if(id==im_one.getId()){
            if (mFingerprintIdentify.isHardwareEnable()) {
                if(mFingerprintIdentify.isFingerprintEnable()){
                    // The stored flag decides the direction: false means fingerprint login is
                    // being turned on, true means it is being turned off.
                    setPV(PreferenceCache.getFingerFlg());
                }else{
                    ToastUtil.show(this,"您还未录入指纹");
                }
            }else{
                ToastUtil.show(this,"您的手机暂不支持指纹识别");
            }

        }
    }

    private void setPV(boolean fingerGes) {
        if(!fingerGes){
            // The flag is stored as on before verification runs. The CheckGes call in
            // onActivityResult later redraws the switch from whatever value is stored when that
            // activity returns.
            PreferenceCache.putFingerFlg(true);
            im_one.setImageResource(R.drawable.switch_on);
            Intent intent=new Intent(SetFingerActivity.this, VerifyFingerActivity.class);
            intent.putExtra("flag",2);
            startActivityForResult(intent,0);
        }else{
            MyDialog.LoginDialog(this, "确定关闭指纹密码登录？", "确认", new MyDialog.ShareComplete() {
                @Override
                public void sucess(int i) {
                    // Only a dialog result of 1 clears the flag. Any other value leaves login
                    // enabled and the switch showing on.
                    if (i == 1) {
                        PreferenceCache.putFingerFlg(false);
                        im_one.setImageResource(R.drawable.switch_off);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every request and result code, because the switch depends only on the
        // stored flag.
        CheckGes();
    }

    /**
     * Picks switch_on or switch_off from the stored flag and then writes the same value back.
     */
    private void CheckGes(){
        if (PreferenceCache.getFingerFlg()) {
            im_one.setImageResource(R.drawable.switch_on);
            PreferenceCache.putFingerFlg(true);
        } else {
            im_one.setImageResource(R.drawable.switch_off);
            PreferenceCache.putFingerFlg(false);
        }
    }

}
