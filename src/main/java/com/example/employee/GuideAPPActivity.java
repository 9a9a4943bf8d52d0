/*
 * Runs the launch screen: it asks once for consent to the protocol, requests runtime permissions,
 * then tries to restore the previous login without user input. onCreate reads the saved
 * credentials, cookie and consent flag from the "uesr_msg" preferences, and every later step uses
 * them through fields. After consent and permissions, doOperation writes a device identifier into
 * G.IMEI and starts NetPing, whose background ping posts a message to mHandler on the main thread.
 * The handler either calls refreshLogin, whose HTTP reply returns through onSuccess or onFailure,
 * or opens LoginActivity. A successful reply goes to processLogin, which stores the new session
 * and opens MainActivity.
 */
package com.example.employee;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.SPUtils;
import com.example.employee.tools.UUIDUtils;
import com.example.employee.webview.WebViewWhiteTitleActivity;
import com.sytalix.finance.tools.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//引导页
public class GuideAPPActivity extends PermissionActivity implements View.OnClickListener, MyHttp.HttpResult {
    /**
     * Opened in initSharePreUserMsg, so this and userEditor stay null until onCreate reaches that
     * call; onClick and processLogin both write through the same editor.
     */
    SharedPreferences userSP;
    private SharedPreferences.Editor userEditor;
    String cookieMsg;
    String clientId;
    String userName;
    String password;
    ImageView im;
    TextView close_gg;
    LinearLayout permissLayout;
    TextView tv_no_agree, tv_agree;
    TextView tv_web_txt;
    /**
     * Copied from the "agreeProtocol" preference; it is false on first launch, which makes
     * onCreate show the consent layout.
     */
    boolean isAgreepProtocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is not the root of its task and was started by a launcher MAIN intent,
        // the app is already running underneath, so this extra copy finishes before it inflates
        // any layout.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_welcome);
        findView();
        MyTools.getPhoneSize(this);
        // Loads isAgreepProtocol, which the branch below reads; that branch also needs
        // permissLayout from findView, so both calls must come before it.
        initSharePreUserMsg();
        MyHttp.setCookieStore(this);
        if (isAgreepProtocol) {
            permissLayout.setVisibility(View.GONE);
            // READ_PHONE_STATE is left out on API 29 and above because doOperation then takes
            // G.IMEI from UUIDUtils instead of TelephonyManager.getDeviceId.
            if (Build.VERSION.SDK_INT >= 29) {
                //android 10
                initPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                initPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            permissLayout.setVisibility(View.VISIBLE);
            initWebTextLink();
        }
    }

    private void initSharePreUserMsg() {
        userSP = getSharedPreferences("uesr_msg", Context.MODE_PRIVATE);
        userEditor = userSP.edit();
        userName = userSP.getString("username", "");
        password = userSP.getString("password", "");
        clientId = userSP.getString("clientId", "");
        cookieMsg = userSP.getString("cookieMsg", "");
        isAgreepProtocol = userSP.getBoolean("agreeProtocol", false);
        // Passes the saved "ip" value, or an empty string if none was saved, to
        // ChooseIPActiivty.useAddress before any request is built.
        ChooseIPActiivty.useAddress(userSP.getString("ip", ""));
    }

    private void findView() {
        close_gg = findViewById(R.id.close_gg);
        im = findViewById(R.id.im);
        close_gg.setOnClickListener(this);
        permissLayout = findViewById(R.id.permiss_layout);
        tv_no_agree = findViewById(R.id.tv_no_agree);
        tv_agree = findViewById(R.id.tv_agree);
        tv_web_txt = findViewById(R.id.tv_web_txt);
        tv_agree.setOnClickListener(this);
        tv_no_agree.setOnClickListener(this);
    }

    /**
     * Colours the text from the first "《" through the last "》" inclusive and makes it clickable.
     * For example, with "《" at index 5 and "》" at index 12, both spans cover 5 to 13. The string
     * must contain both brackets, because a missing "《" gives a start of -1, which setSpan
     * rejects.
     */
    public void initWebTextLink() {
        String str = getString(R.string.xy_text);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_FA4142)), str.indexOf("《"), str.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The text keeps the colour from the ForegroundColorSpan but loses the default
                // link underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(GuideAPPActivity.this, WebViewWhiteTitleActivity.class);
                intent.putExtra("url", G.protocol);
                intent.putExtra("title", getString(R.string.center_text_protocol));
                startActivity(intent);
            }
        }, str.indexOf("《"), str.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_web_txt.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpan.
        tv_web_txt.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_gg:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            //同意协议
            case R.id.tv_agree:
                // commit writes synchronously, so the consent is kept even if the process dies
                // during the permission request, and the next onCreate skips the consent layout.
                userEditor.putBoolean("agreeProtocol", true);
                userEditor.commit();
                permissLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 29) {
                    //android 10
                    initPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    initPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            //不同意协议
            case R.id.tv_no_agree:
                // Declining closes the guide without saving anything, so the consent layout
                // appears again on the next launch.
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread. NetPing posts what == 1 after its ping ends, whatever the outcome,
     * and the branch depends only on whether all four saved values are non-empty; for example, a
     * device with no saved username goes to LoginActivity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(cookieMsg)) {
                    refreshLogin();
                } else {
                    goToLoginPage();
                }
            }
        }
    };

    public class NetPing extends AsyncTask<String, String, String> {
        @Override

        protected String doInBackground(String... params) {

            // Only the host part of G.address is pinged, because ping takes a host name, not a
            // URL.
            String ip = android.net.Uri.parse(G.address).getHost();
            String ping = "";

            ping = Ping(ip);

            android.os.Message message = android.os.Message.obtain();
            message.what = 1;
            message.obj = ping;
            mHandler.sendMessage(message);
            LogUtil.e("ping:" + ping);
            return ping;
        }

    }

    /**
     * Consumes the back key so the user cannot leave the guide partway through; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the system ping with one packet (-c 1) and a three-second deadline (-w 3), blocking the
     * calling thread, which is why NetPing calls it on a background thread. Exit status 0 gives
     * "success" and any other status gives "faild"; an IOException or InterruptedException returns
     * the empty string.
     */
    public String Ping(String str) {
        String resault = "";
        Process p;
        try {
            p = Runtime.getRuntime().exec("ping -c 1 -w 3 " + str);
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // The output is read only after waitFor returns, and only so it can be logged.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            LogUtil.e(buffer.toString());
            if (status == 0) {
                resault = "success";
            } else {
                resault = "faild";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resault;
    }

    /**
     * 网络回调
     */
    @Override
    public void onFailure(int funID, String data) {
        // Any network failure of the refresh request sends the user to the manual login screen.
        Log.v("GuideAPPActivity", "========== onFailure 网络出错 =======" + data);
        goToLoginPage();
    }

    @Override
    public void onSuccess(int funID, String data) {
        // funID 0 is the id that refreshLogin passes to sendHttpWithHeader; a reply whose "msg" is
        // anything other than "success" falls back to manual login.
        if (funID == 0) {
            String msg = JsonUtil.getJsontoString(data, "msg");
            if ("success".equals(msg)) {
                processLogin(data);
            } else {
                goToLoginPage();
            }
        }
    }

    /**
     * 跳转到登录界面
     */
    public void goToLoginPage() {
        // finish removes the guide from the back stack, so pressing back in LoginActivity does not
        // return here.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 重新登录
     */
    private void refreshLogin() {
        try {
            Map<String, String> theaderMap = new HashMap<>();
            theaderMap.put("Cookie", cookieMsg);
            com.loopj.android.http.RequestParams p = new com.loopj.android.http.RequestParams();
            // The saved cookie goes in a Cookie header, and the username and client id are
            // appended as text directly to G.address + G.refreshLogin, for example
            // "TYPE=EMPLOYEE&APP_TYPE=Android&USERNAME=u1&CLIENT_ID=c9". The reply arrives in
            // onSuccess or onFailure with funID 0; if building or sending throws here, the user
            // goes to manual login.
            String params = "TYPE=EMPLOYEE&APP_TYPE=Android&USERNAME=" + userName + "&CLIENT_ID=" + clientId;
            MyHttp.sendHttpWithHeader(theaderMap, MyDialog.NetDialog(this), this, 0, G.address + G.refreshLogin + params, p, this);
        } catch (Exception e) {
            e.printStackTrace();
            goToLoginPage();
        }
    }

    /**
     * 登录成功回调，保存用户信息与session，跳转主界面
     */
    private void processLogin(String data) {
        try {
            //成功
            MyHttp.saveSession(this);//保存cookieMsg
            LogUtil.verbose("==== G.SESSION_ID： ".concat(G.SESSION_ID != null ? "set" : "null"));
            UserBean.pwFlag = JsonUtil.getJsontoString(data, "pwFlag");
            UserBean.EGFlag = JsonUtil.getJsontoString(data, "EGFlag");
            UserBean.EG = JsonUtil.getJsontoString(data, "EG");
            UserBean.EGGold = JsonUtil.getJsontoString(data, "EGGold");
            UserBean.pw = password;
            UserBean.activityState = JsonUtil.getJsontoString(data, "activityState");
            UserBean.http = JsonUtil.getJsontoString(data, "http");
            UserBean.username = userName;
            // If "user" is not a parseable object, or it lacks employeeNo or client_id, a
            // JSONException sends the user to manual login, even though the UserBean fields above
            // are already set.
            JSONObject js = new JSONObject(JsonUtil.getJsontoString(data, "user"));
            //存用户信息
            JsonUtil.setUserBean(js);
            UserBean.employeeNo = js.getString("employeeNo");
            SPUtils.putStr("employeeNo", js.getString("employeeNo"));
            // employeeNo is written to both SPUtils and the "uesr_msg" preferences; client_id from
            // the reply replaces the clientId that was sent in the refresh.
            userEditor.putString("employeeNo", js.getString("employeeNo"));
            userEditor.putString("clientId", js.getString("client_id"));
            if (G.SESSION_ID != null) {
                String session = G.SESSION_ID.getName() + "=" + G.SESSION_ID.getValue();
                userEditor.putString("cookieMsg", session);
            }

            userEditor.commit();

            // Clears the "setHanhlepw" preferences when the saved username differs from the
            // userName used for this login.
            if (!userSP.getString("username", "").equals(userName)) {
                getSharedPreferences("setHanhlepw", MODE_PRIVATE).edit().clear().commit();// 换用户 清空高光设置的工作密码
            }
            ((MyApplication) getApplication()).IS_LOGIN = true;
            Intent mainIntent = new Intent(GuideAPPActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            goToLoginPage();
        }
    }

    @Override
    public void doOperation() {//extends permissActy
        // Overrides PermissionActivity's hook. If getSystemService returns null, G.IMEI becomes
        // empty; a SecurityException from getDeviceId leaves G.IMEI unchanged. The ping starts in
        // every case.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                //android 10
                if (Build.VERSION.SDK_INT >= 29) {
                    G.IMEI = UUIDUtils.getUUID();
                } else {
                    G.IMEI = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            G.IMEI = "";
        }

        // execute runs doInBackground off the main thread; the result then returns to the main
        // thread only through mHandler.
        new NetPing().execute();
    }

    @Override
    public void permissDialogCancel() {
        // Cancelling the permission dialog closes the guide, so the login steps never run.
        finish();
    }
}
