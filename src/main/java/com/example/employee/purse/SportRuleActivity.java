/*
 * Loads the rules page at G.address plus G.seeRules with type=0 into a JavaScript-enabled WebView
 * and passes the same URL to MyHttp.setWebSesson. Before loading, it registers a bridge named
 * jsObj so the page's script can call goBid or goActivity. The title's left view and both bridge
 * calls end the activity.
 */
package com.example.employee.purse;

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

/**
 * 运动金豆规则
 */
public class SportRuleActivity extends Activity implements View.OnClickListener {
	TitleLayout self_title;
	WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_rule);
		findView();
		initTitle();
		intiWeb();
		// The bridge is added before loadUrl, so it is available to the page's script under the
		// name jsObj.
		web.addJavascriptInterface(new JsObject(), "jsObj");
		web.loadUrl(G.address + G.seeRules + "?type=0");
		MyHttp.setWebSesson(web, SportRuleActivity.this,
				G.address + G.seeRules + "?type=0");
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		web = (WebView) findViewById(R.id.web);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_sport_rule);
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
		WebSettings settings = web.getSettings();
		settings.setUseWideViewPort(true);// 设定支持viewport
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true); // 支持js
		settings.setSupportZoom(true); // 设定支持缩放
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 页面适应手机屏幕
		settings.setBuiltInZoomControls(true); // 设定显示缩放按钮
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadWithOverviewMode(true);// 页面自适应
		settings.setLoadsImagesAutomatically(true);// 自动加载图片

		// Every link is loaded inside this same WebView and true is returned, so no outside
		// browser handles it.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private class JsObject {
		/**
		 * Called from page script. It opens ManageMoneyActivity and finishes this screen, so back
		 * skips the rules page.
		 */
		@JavascriptInterface
		public void goBid() {
			Intent intent = new Intent(SportRuleActivity.this,
					ManageMoneyActivity.class);
			startActivity(intent);
			finish();
		}

		/**
		 * Called from page script to close the rules screen.
		 */
		@JavascriptInterface
		public void goActivity() {
			finish();
		}
	}
}
