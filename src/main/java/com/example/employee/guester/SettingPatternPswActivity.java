/*
 * Lets the user draw and save a gesture pattern in a ChaosGestureView, with this activity
 * registered as the view's callback. Setup clears the view's cache, fills in the title bar, and
 * hides or shows the user's avatar and name depending on PreferenceCache's gesture-line setting.
 * When the view reports the SAVED flag, the gesture flag in PreferenceCache is set to true and the
 * screen closes with result code 0; other flags change nothing here. The title bar's back item
 * simply finishes.
 */
package com.example.employee.guester;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.ImageLoaderTool;
import com.example.employee.tools.PreferenceCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 手势密码设置
 */
public class SettingPatternPswActivity extends AppCompatActivity implements ChaosGestureView.GestureCallBack,View.OnClickListener{

    TitleLayout loan_title;
    private ChaosGestureView gestureView;
    private int jumpFlg;
    private int flag;
    private TextView tv_user_name;
    CircleImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pattern_psw);
        jumpFlg=getIntent().getIntExtra("jumpFlg",0);
        flag=getIntent().getIntExtra("flag",0);
        initView();
    }

    private void initView(){
        loan_title = (TitleLayout) findViewById(R.id.loan_title);
        gestureView = (ChaosGestureView) findViewById(R.id.gesture1);
        gestureView.setGestureCallBack(this);
        gestureView.clearCache();
        tv_user_name= (TextView) findViewById(R.id.tv_user_name);
        iv_img = (CircleImageView) findViewById(R.id.iv_user_img);
        intiTitle();
        if(PreferenceCache.getGesLine()) {
            iv_img.setVisibility(View.GONE);
            tv_user_name.setVisibility(View.GONE);
        }else {
            iv_img.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.VISIBLE);
            // The avatar is requested with the user's username as a query parameter, and
            // default_avatar is used as the placeholder in the image options.
            ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + UserBean.username, iv_img, ImageLoaderTool.setImageOptions(R.drawable.default_avatar));
            tv_user_name.setText(UserBean.name);
        }
    }

    private void intiTitle() {
        loan_title.setTitleText(R.string.save_guesty_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == loan_title.getLeftId()) {
            finish();
        }
    }

    // 回调标记为100时保存手势状态并返回
    @Override
    public void gestureVerifySuccessListener(int flag, List<ChaosGestureView.GestureBean> gestureBeens, boolean clear) {
        // Only SAVED is acted on. The gesture list and the clear argument are not used here.
        if(flag == ChaosGestureView.SAVED) {
            PreferenceCache.putGestureFlag(true);
            setResult(0);
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
