/*
 * Shows a web page inside the activity under a title bar, loading an address built from G.address
 * parts and UserBean.user_id. onCreate wires the views, the title and the WebView settings, and
 * onResume hands the WebView and that address to MyHttp.setWebSesson. Links tapped in the page
 * load in the same WebView and switch the title to the detail text. The title's left button and
 * the system back key both step back through WebView history, restoring the list title, and close
 * the activity once there is no history left.
 */
package com.example.employee.recruit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyDialog;

public class RecruitActivity extends Activity implements View.OnClickListener {
    TitleLayout loan_title;
    WebView web;
    boolean flag = false;
    Dialog dlg;
    String share_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        // Uses the same base and user id query as the page loaded in onResume, but without the
        // G.address_news segment.
        share_url = G.address + G.gorecruitList + "?userId="
                + UserBean.user_id;
        // findView must run first, because the title and WebView setup below use the fields it
        // assigns.
        findView();
        intiTitle();
        intiWeb();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the page address is handed over
        // again whenever the activity returns to the foreground.
        MyHttp.setWebSesson(
                web,
                this,
                G.address + G.address_news + G.gorecruitList
                        + "?userId=" + UserBean.user_id);
    }

    private void findView() {
        loan_title = (TitleLayout) findViewById(R.id.help_title);
        web = (WebView) findViewById(R.id.web);
    }

    private void intiTitle() {
        loan_title.setTitleText(R.string.recruit_title);
        loan_title.setLeftView(RecruitActivity.this);
        loan_title.setRightView(View.GONE);
    }

    private void intiWeb() {
        WebSettings s = web.getSettings();   //获取设置

        s.setUseWideViewPort(true);   //把图片调整到适合webview的大小
        s.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        s.setJavaScriptEnabled(true); //支持JS
        s.setSupportZoom(true);  //设置出现缩放工具
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        s.setBuiltInZoomControls(true);//支持缩放
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setLoadWithOverviewMode(true);
        s.setLoadsImagesAutomatically(true);
        // With this client, every tapped link loads in place instead of leaving the app, and the
        // title switches to the detail text.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                flag = true;
                if (flag) {
                    loan_title.setTitleText(R.string.recruit_detial_title);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Takes the same steps as onBackPressed, so the on-screen back arrow and the hardware back
        // key behave alike.
        if (id == loan_title.getLeftId()) {
            if (web.canGoBack()) { // 设置返回键可以后市WebView可以后退
                web.goBack();    //返回上一页面
                loan_title.setTitleText(R.string.recruit_title);
                loan_title.setRightView(View.GONE);
            } else {
                finish();
            }
        }
        if (id == loan_title.getRightId()) {
            // The completion callback does nothing, so whatever the dialog reports back has no
            // effect on this screen.
            dlg = MyDialog.ShareDialog(this, new MyDialog.ShareComplete() {
                @Override
                public void sucess(int num) {

                }
            });
        }
    }


    private void setIntent(Class<? extends Activity> activity) {
        Intent it = new Intent(this, activity);
        startActivity(it);
    }

    // 重写Back方法
    @Override
    public void onBackPressed() {
        if (web.canGoBack()) { // 设置返回键可以后市WebView可以后退
            web.goBack();    //返回上一页面
            loan_title.setTitleText(R.string.recruit_title);
            loan_title.setRightView(View.GONE);
        } else {
            finish();
        }
    }

}
