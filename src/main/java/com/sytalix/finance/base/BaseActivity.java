/*
 * Serves as a common parent for portrait-locked screens: onCreate keeps the launching intent's
 * extras in result, fetches the application object and registers with the default EventBus, and
 * onDestroy unregisters it again. onResume reads three flags from the "csyh" preferences and, from
 * the second resume on, may open fingerprint or gesture verification screens looked up by class
 * name. setLoginIntent sends the user to LoginActivity when not logged in. The handler passes
 * every message to doSomethings, which subclasses can override.
 */
package com.sytalix.finance.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.broadcast.RefreshMoneyEvent;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends FragmentActivity {
    public Bundle result;
    public TitleView titleView;
    public HSSNApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // result is null when the launching intent carried no extras, so readers must check it
        // first.
        result = getIntent().getExtras();
        app = HSSNApplication.getInstance(this);
        // The isRegistered check keeps a repeated register call from throwing, and the empty
        // Refresh method gives EventBus the @Subscribe method it needs in order to register this
        // class.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void setIntent(Class<? extends Activity> c, Bundle b) {
        Intent in = new Intent(BaseActivity.this, c);
        if (b != null)
            in.putExtras(b);
        startActivity(in);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //防止第一次时启动 只能是启动一次
        SharedPreferences sharedPreference = getSharedPreferences("csyh", MODE_PRIVATE);
        boolean FLAGGESTURE = sharedPreference.getBoolean("gesture_flg", false);
        boolean GESTUREFALGTURE = sharedPreference.getBoolean("home_flg", false);
        boolean FINGERFALGTURE = sharedPreference.getBoolean("finger_flg", false);


        // first_flag is 0 on the first resume after creation and becomes 1 at the end of this
        // method, so these checks only run when the user returns to a screen already shown. Both
        // blocks test the values read above, so clearing home_flg in the first block does not stop
        // the second block from starting its screen too.
        if (FINGERFALGTURE&&first_flag == 1 && GESTUREFALGTURE) {
            try {
                final SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("home_flg", false);
                editor.commit();
                // The target is found by name at run time; if that class is absent, the exception
                // is printed and nothing is started.
                Class cls = Class.forName("com.example.employee.guester.VerifyFingerActivity");
                Intent intent = new Intent(BaseActivity.this, cls);
                intent.putExtra("flag", 2);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (FLAGGESTURE && first_flag == 1 && GESTUREFALGTURE) {
            try {
                final SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean("home_flg", false);
                editor.commit();
                Class cls2 = Class.forName("com.example.employee.guester.ClosePatternPswActivity");
                Intent intent2 = new Intent(BaseActivity.this, cls2);
                intent2.putExtra("gestureFlg", 4);
                startActivity(intent2);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        first_flag = 1;
    }

    int first_flag = 0;

    /**
     * When not logged in, b must be non-null, because the target's class name is stored under
     * "package" in it before LoginActivity is opened.
     */
    public void setLoginIntent(Class<? extends Activity> c, Bundle b) {
        if (BaseTool.getApp(BaseActivity.this).IS_LOGIN()) {
            setIntent(c, b);
        } else {
            b.putString("package", c.getName());
            setIntent(LoginActivity.class, b);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(RefreshMoneyEvent event) {
    }

    /**
     * Created with no looper argument, so messages run on the thread that built the activity,
     * normally the main thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doSomethings(msg);
        }

    };

    public void doSomethings(Message msg) {
        // Only what == -1 is handled here, with a failure toast; override this method to handle
        // other codes.
        if (msg.what == -1) {
            BaseTool.toMSG(this,"操作失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


}
