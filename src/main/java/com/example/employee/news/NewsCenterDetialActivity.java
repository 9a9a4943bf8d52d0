/*
 * Shows one news article in a WebView, loading the detail page for the "id" extra sent by
 * NewsCenterActivity. onCreate must run findView, initTitle and intiWeb before loadUrl, because
 * initTitle also looks up the WebView and intiWeb configures it. Back and the title's left button
 * either close the screen or, when the "g_f" extra is 1, reopen the news list carrying that flag.
 */
package com.example.employee.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.layout.TitleLayout;

public class NewsCenterDetialActivity extends Activity implements View.OnClickListener{
	TitleLayout self_title;
	WebView web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_class_detial);
		findView();
		initTitle();
		intiWeb();
		// The URL is the base address, the news path and the detail endpoint, with the id as a
		// query parameter; if the extra is absent, the text null is appended.
		web.loadUrl(G.address + G.address_news + G.newsDetails+"?id=" + getIntent().getStringExtra("id"));
	}
	private void findView(){
		self_title=(TitleLayout)findViewById(R.id.self_title);
	}
	private void initTitle(){
		self_title.setTitleText("新闻详情");
		self_title.setRightView(8);
		self_title.setLeftView(this);
		// The WebView is looked up here, so intiWeb must run after initTitle.
		web=(WebView)findViewById(R.id.web);
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==self_title.getLeftId()) {
			int g_f=this.getIntent().getIntExtra("g_f", 0);
			if (g_f==1) {
				Intent intent=new Intent(NewsCenterDetialActivity.this,NewsCenterActivity.class);
				intent.putExtra("g_f", 1);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
		}
	}
	private void intiWeb() {
		WebSettings webSettings = web.getSettings();
		// 设置webview推荐使用的窗口
		webSettings.setUseWideViewPort(true);
		// 设置webview加载的页面的模式
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);// 启用JS脚本
		webSettings.setSupportZoom(true);// 设置是否支持缩放
		// 设置网页布局类型
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置缩放工具
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置图片加载
		webSettings.setLoadsImagesAutomatically(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			// 重写shouldOverrideUrlLoading方法
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link navigation inside this
				// WebView.
				view.loadUrl(url); // 当加载网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管则返回true,否则返回false由当前webview控制。
				return true;
			}
		});
	}
	private class JsObject {
	}
	@Override
	public void onBackPressed() {
		// With g_f equal to 1, the news list is reopened with the same flag before this screen
		// finishes.
		int g_f=this.getIntent().getIntExtra("g_f", 0);
		if (g_f==1) {
			Intent intent=new Intent(NewsCenterDetialActivity.this,NewsCenterActivity.class);
			intent.putExtra("g_f", 1);
			startActivity(intent);
			finish();
		}else {
			finish();
		}
	}
}
