/*
 * Checks an existing gesture pattern through a ChaosGestureView, then acts on the integer
 * "gestureFlg" extra sent by the caller. The view reports back through
 * gestureVerifySuccessListener. After a successful check, flag 1 clears the stored pattern and
 * turns the gesture flag off, and flag 2 sends the user to SettingPatternPswActivity to draw a new
 * pattern. Flag 3 opens the finance MainActivity with the address, username and session id, and
 * flag 4 just closes. The same flag also picks the title text and decides how the back arrow and
 * the Back key leave the screen.
 */
package com.example.employee.guester;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.ImageLoaderTool;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.PreferenceCache;
import com.sytalix.finance.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description 清空手势密码界面
 */
public class ClosePatternPswActivity extends AppCompatActivity implements ChaosGestureView.GestureCallBack, View.OnClickListener {

    CircleImageView iv_img;
    TitleLayout loan_title;
    private ChaosGestureView gestureView;
    private TextView tv_user_name;
    private TextView tv_change;
    /**
     * Stays -1 when the extra is absent. That value matches none of the handled cases, so a
     * verified gesture then does nothing and the change link is hidden.
     */
    private int gestureFlg=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_pattern_psw);
        gestureFlg = getIntent().getIntExtra("gestureFlg", -1);
        loan_title = (TitleLayout) findViewById(R.id.loan_title);
        gestureView = (ChaosGestureView) findViewById(R.id.gesture1);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_change = (TextView) findViewById(R.id.tv_change);
        iv_img = (CircleImageView) findViewById(R.id.iv_user_img);
        intiTitle();
        gestureView.setGestureCallBack(this);
        gestureView.clearCacheLogin();
        tv_change.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_change.setOnClickListener(this);
        //是否显示轨迹小线
        if (PreferenceCache.getGesLine()){
            iv_img.setVisibility(View.GONE);
            tv_user_name.setVisibility(View.GONE);
        }else{
            iv_img.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.VISIBLE);
            //显示头像
            ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + UserBean.username,
                    iv_img, ImageLoaderTool.setImageOptions(R.drawable.default_avatar));
            tv_user_name.setText(UserBean.name);
        }

        // intiTitle has already set the change title. Flags 1, 3 and 4 replace it, while any other
        // flag, including 2, keeps it and hides the tv_change link.
        if (gestureFlg==1){
            loan_title.setTitleText(R.string.close_guesty_title);
        }else if (gestureFlg==3){
            loan_title.setTitleText(R.string.verify_guesty_title);
        }else if (gestureFlg==4){
            loan_title.setTitleText(R.string.verify_guesty_title);
        }else{
            tv_change.setVisibility(View.GONE);
        }
    }

    private void intiTitle() {
        loan_title.setTitleText(R.string.change_guesty_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    @Override
    public void gestureVerifySuccessListener(int what, List<ChaosGestureView.GestureBean> list, boolean result) {
        // A false result is ignored, so after a wrong gesture the user stays on this screen to try
        // again.
        if (result) {
            if (gestureFlg==1) {
                PreferenceCache.putGestureFlag(false);
                gestureView.clearCache();
                MyTools.toMSG(this, "清空手势密码成功");
                finish();
            }else if (gestureFlg==2){
                MyTools.toMSG(this, "验证手势密码成功,请重新设置");
                startActivity(new Intent(this,SettingPatternPswActivity.class));
                finish();
            }else if(gestureFlg==3){
                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", G.address);
                bundle.putString("username", UserBean.username);
                // The session id is added only when a session cookie exists; otherwise the
                // receiving activity gets the address and username without it.
                if(G.SESSION_ID!=null){
                    bundle.putString("jsessionid", G.SESSION_ID.getValue());
                }
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }else if (gestureFlg == 4){
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //顶部
        if (id == loan_title.getLeftId()) {
            // Flag 4 is the one case that opens the employee MainActivity before closing, instead
            // of simply finishing.
            if(gestureFlg!=4){
                finish();
            }else{
                startActivity(new Intent(this, com.example.employee.MainActivity.class));
                finish();
            }
        }
        if (id==R.id.tv_change){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same exit rule as the back arrow; the event is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(gestureFlg!=4){
                finish();
            }else{
                startActivity(new Intent(this, com.example.employee.MainActivity.class));
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
