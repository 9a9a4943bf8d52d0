/*
 * Shows a web page explaining bank card limits inside a WebView, with a back title button that
 * closes the screen. The page is given a JavaScript bridge named jsObj. Through it, scripts can
 * either open ManageMoneyActivity and close this screen, or just close it. Link clicks are loaded
 * in the same WebView.
 */
package com.example.employee.purse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;

public class BankLimitActivity extends Activity implements View.OnClickListener {

    TitleLayout self_title;
    WebView web;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sport_rule);

        findView();
        initTitle();
        intiWeb();
        // Added before the page is loaded so that scripts on the first page can already see jsObj.
        web.addJavascriptInterface(new JsObject(), "jsObj");// 打开js与安卓交互接口
        MyHttp.setWebSesson(web, BankLimitActivity.this, G.address+G.bankNameDetail);
    }

    private void findView() {

        self_title = (TitleLayout) findViewById(R.id.self_title);
        web = (WebView) findViewById(R.id.web);

    }

    private void initTitle() {
        self_title.setTitleText("银联限额说明");
        self_title.setRightView(View.GONE);
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == self_title.getLeftId()) {

            finish();
        }

    }

    private void intiWeb() {

        WebSettings websetting = web.getSettings();
        // Wide viewport together with overview mode scales the page to fit the screen width.
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setJavaScriptEnabled(true);
        websetting.setSupportZoom(true);
        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websetting.setBuiltInZoomControls(true);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setLoadsImagesAutomatically(true);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

        });
    }

    private class JsObject {

        @JavascriptInterface
        public void goBid() {

            // Called from page script. It opens ManageMoneyActivity and then closes this screen so
            // back does not return to the limits page.
            Intent intent = new Intent(BankLimitActivity.this,ManageMoneyActivity.class);
            startActivity(intent);
            finish();

        }

        @JavascriptInterface
        public void goActivity() {

            // Lets the page close this screen, the same as the title's back button.
            finish();

        }

    }
}
