/*
 * Settings screen with two switches backed by PreferenceCache: im_one turns gesture login on or
 * off, and im_two toggles the gesture line preference. The rows for changing the pattern and for
 * resetting it with the login password are shown only while the gesture flag is on. Turning the
 * feature on or off, or changing the pattern, is handed to SettingPatternPswActivity or
 * ClosePatternPswActivity. CheckGes rereads the stored flag in onResume and onActivityResult, so
 * the switch shows what those screens saved.
 */
package com.example.employee.guester;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.employee.R;
import com.example.employee.app.MyApplication;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.PreferenceCache;

/**
 * @Title:手势设置
 */
public class GestureActivity extends Activity implements View.OnClickListener {

    TitleLayout loan_title;//标题
    ImageView im_one, im_two;
    RelativeLayout save_ry_one, save_ry_two, save_ry_three, save_ry_four;
    MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        findView();
        intiTitle();
        app = (MyApplication) getApplication();
        app.setListActivity(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        CheckGes();
    }
    private void findView() {
        loan_title = (TitleLayout) findViewById(R.id.loan_title);
        save_ry_one = (RelativeLayout) findViewById(R.id.save_ry_one);
        save_ry_two = (RelativeLayout) findViewById(R.id.save_ry_two);
        save_ry_three = (RelativeLayout) findViewById(R.id.save_ry_three);
        save_ry_four = (RelativeLayout) findViewById(R.id.save_ry_four);
        im_one = (ImageView) findViewById(R.id.im_one);
        im_two = (ImageView) findViewById(R.id.im_two);
        im_one.setOnClickListener(this);
        im_two.setOnClickListener(this);
        save_ry_three.setOnClickListener(this);
        save_ry_four.setOnClickListener(this);
        // Sets the initial state from the stored flags; onResume repeats the gesture part through
        // CheckGes.
        if (PreferenceCache.getGestureFlag()) {
            save_ry_three.setVisibility(View.VISIBLE);
            save_ry_four.setVisibility(View.VISIBLE);
            im_one.setImageResource(R.drawable.switch_on);
        }else {
            save_ry_three.setVisibility(View.GONE);
            save_ry_four.setVisibility(View.GONE);
            im_one.setImageResource(R.drawable.switch_off);
        }
        if (PreferenceCache.getGesLine()){
            im_two.setImageResource(R.drawable.switch_on);
        }else{
            im_two.setImageResource(R.drawable.switch_off);
        }
    }

    private void intiTitle() {
        loan_title.setTitleText(R.string.save_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //顶部
        if (id == loan_title.getLeftId()) {
            finish();
        }
        if (id == im_one.getId()) {
            setPV(PreferenceCache.getGestureFlag());
        }
        if (id == im_two.getId()) {
            ChangeGesLine(PreferenceCache.getGesLine());
        }
        // Flag 2 makes ClosePatternPswActivity check the current pattern and then open
        // SettingPatternPswActivity.
        if (id == save_ry_three.getId()) {
            Intent intent=new Intent(this,ClosePatternPswActivity.class);
            intent.putExtra("gestureFlg", 2);
            startActivityForResult(intent,1);
        }
        if (id == save_ry_four.getId()) {
            setIntent(ForgetGespassActivity.class);
        }
    }

    private void ChangeGesLine(boolean check){
        if (check){
            im_two.setImageResource(R.drawable.switch_off);

        }else{
            im_two.setImageResource(R.drawable.switch_on);
        }
        // The image is switched from the value read at click time and the stored value is then
        // inverted, so image and preference stay in step.
        PreferenceCache.putGesLine(!PreferenceCache.getGesLine());

    }
    /**
     * 切换手势密码开关
     */
    private void setPV(boolean check) {
        // The rows and the switch are shown before setup finishes. If setup does not store the
        // flag as true, CheckGes hides them again on return.
        if (!check) {//开启
            save_ry_three.setVisibility(View.VISIBLE);
            save_ry_four.setVisibility(View.VISIBLE);
            im_one.setImageResource(R.drawable.switch_on);
            startActivityForResult(new Intent(this, SettingPatternPswActivity.class),0);
        } else {//关闭
            // The user must confirm first. State 1 from the dialog hides the rows and starts
            // verification with flag 1, the only flag that clears the stored pattern and the
            // gesture flag.
            MyDialog.LoginDialog(this, "关闭手势登录功能，将不能使用手势登录蓝鲸应用，是否确认关闭？", "确认", new MyDialog.ShareComplete() {

                @Override
                public void sucess(int state) {
                    if (state == 1) {
                        save_ry_three.setVisibility(View.GONE);
                        save_ry_four.setVisibility(View.GONE);
                        im_one.setImageResource(R.drawable.switch_off);
                        Intent intent=new Intent(GestureActivity.this,ClosePatternPswActivity.class);
                        intent.putExtra("gestureFlg", 1);
                        startActivityForResult(intent,1);
                    }
                }
            });
        }
    }

    private void setIntent(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for both request codes 0 and 1, whatever the result code.
        CheckGes();
    }
    private void CheckGes(){
        if(PreferenceCache.getGestureFlag()){
            save_ry_three.setVisibility(View.VISIBLE);
            save_ry_four.setVisibility(View.VISIBLE);
            im_one.setImageResource(R.drawable.switch_on);
            // Writes back the value just read, so the stored flag does not change.
            PreferenceCache.putGestureFlag(true);
        }else{
            save_ry_three.setVisibility(View.GONE);
            save_ry_four.setVisibility(View.GONE);
            im_one.setImageResource(R.drawable.switch_off);
            PreferenceCache.putGestureFlag(false);
        }
    }

}
