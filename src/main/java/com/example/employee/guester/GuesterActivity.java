/*
 * Shows a gesture unlock screen that closes only when the drawn pattern matches the one stored
 * under "pw" in the "setHanhlepw" preferences. The stored pattern is reread in onStart and given
 * to a new ContentView. The ContentView's callback posts message codes to MyHandler, which does
 * the UI work: 0 shakes the error text, 1 clears the drawing, and 2 finishes the screen and sets
 * G.PW_ONE. Back presses are ignored, so a correct pattern is the only way to leave this screen.
 */
package com.example.employee.guester;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;

/*
 *手势解锁页面*/
public class GuesterActivity extends Activity{

    private Handler handler;
    private FrameLayout body_layout;
    private ContentView content;
    private SharedPreferences sp;
    private String pw;
    private TextView set_text,forget_text,other_use;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guester);
        findView();
        sp = getSharedPreferences("setHanhlepw",MODE_PRIVATE);
        handler = new MyHandler();
        // With flag 1, the home screen is brought to the front and this lock screen stays behind
        // it.
        int flag=getIntent().getIntExtra("flag", 0);
        if (flag==1) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }


    }

    public void findView(){
        body_layout = (FrameLayout) findViewById(R.id.body_layout);
        set_text = (TextView)findViewById(R.id.passwordtvtitle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The pattern is read on every onStart, so a pattern changed elsewhere takes effect the
        // next time this screen is shown. If no pattern is set, the value is the empty string.
        pw = sp.getString("pw","");
        content = new ContentView(this,pw,new Drawl.GestureCallBack(){
            @Override
            public void checkedSuccess() {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void checkedFail() {
                handler.sendEmptyMessage(0);
                // The 1500 ms delay keeps the failed drawing and the shaking message on screen
                // before code 1 clears them.
                handler.sendEmptyMessageDelayed(1,1500);
            }
        });
        content.setParentView(body_layout);
    }

    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                setShake();
            }
            if (msg.what == 1){
                content.cleanView();
            }
            if (msg.what == 2){
                finish();
                G. PW_ONE=true;
            }
        }
    }
    //错误信息
    public void setShake(){
        set_text.setTextColor(Color.WHITE);
        set_text.setText("密码错误,请重新输入");
        // The text moves between -10 and 10 pixels sideways, and CycleInterpolator(2) makes that
        // swing twice within the 300 ms duration.
        Animation shake = new TranslateAnimation(-10, 10, 0, 0);//平移动画
        shake.setInterpolator(new CycleInterpolator(2));//按照周期移动
        shake.setDuration(300);//时间
        set_text.startAnimation(shake);//开始动画
    }

    /**
     * The body is left empty so the back key cannot skip the lock.
     */
    @Override
    public void onBackPressed() {

    }
}
