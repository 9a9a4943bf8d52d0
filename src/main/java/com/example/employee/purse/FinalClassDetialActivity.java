/*
 * Shows one article's detail page in a WebView, built from the id extra and the user name and
 * loaded through MyHttp.setWebSesson. Script on the page can call window.jsObj.show() to open
 * ManageMoneyActivity and close this screen. Back returns to FinalClassActivity when the launch
 * carried g_f 2.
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
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;

public class FinalClassDetialActivity extends Activity implements
		View.OnClickListener {
	TitleLayout titleLayout;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_class_detial);
		findView();
		initTitle();
		// Must run after initTitle, which looks up webView; the script interface is then
		// registered before the page is requested.
		intiWeb();
		webView.addJavascriptInterface(new JsObject(), "jsObj");
		// The query carries the article id, the user name and type fixed at 0.
		MyHttp.setWebSesson(webView, this, G.address
				+ G.goDetail + "?id="
				+ getIntent().getStringExtra("id") + "&userName="
				+ UserBean.username + "&type=" + "0");
	}

	private void findView() {
		titleLayout = (TitleLayout) findViewById(R.id.self_title);
	}

	private void initTitle() {
		titleLayout.setTitleText(R.string.purse_text_four_detial);
		titleLayout.setRightView(View.GONE);
		titleLayout.setLeftView(this);
		webView = (WebView) findViewById(R.id.web);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==titleLayout.getLeftId()){
			// With g_f 2, this reopens the list screen and keeps the flag, so that screen's own
			// back path can return to MainActivity.
			if (getIntent().getIntExtra("g_f", 0) == 2) {
				Intent i_main = new Intent(this, FinalClassActivity.class);
				i_main.putExtra("g_f", 2);
				startActivity(i_main);
				finish();
			} else {
				finish();
			}
		}
	}

	private class JsObject {
		/**
		 * The annotation exposes this method to page script on current platform versions; WebView
		 * calls it on its own thread, not the main thread.
		 */
		@JavascriptInterface
		public void show() {// 在js代码中调用这个方法，js code: window.jsObj.show();
			Intent intent = new Intent(FinalClassDetialActivity.this,
					ManageMoneyActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void intiWeb() {
		WebSettings setting = webView.getSettings();
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setting.setBuiltInZoomControls(true);// 设置显示缩放按钮
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setLoadWithOverviewMode(true);
		setting.setLoadsImagesAutomatically(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getIntExtra("g_f", 0) == 2) {
			Intent i_main = new Intent(this, FinalClassActivity.class);
			i_main.putExtra("g_f", 2);
			startActivity(i_main);
			finish();
		} else {
			finish();
		}
	}
}
