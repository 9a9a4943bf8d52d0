/*
 * Shows a server page in a WebView under a title bar whose only button is back. On every resume it
 * loads the page for the current user id through MyHttp.setWebSesson, so the content is reloaded
 * each time the screen returns to the foreground. Links are opened inside the same WebView.
 */
package com.example.employee.purse;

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
import com.sytalix.finance.tools.LogUtil;

public class QuestionActivity extends Activity implements View.OnClickListener {
	Dialog dlg;
	TitleLayout loan_title;
	WebView web;
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruit);
		findView();
		intiTitle();
		intiWeb();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.d("地址" + G.address + G.gorecruitList + "?userId="
				+ UserBean.user_id);
		// Loaded in onResume rather than onCreate, so coming back to this screen reloads the page
		// for UserBean.user_id.
		MyHttp.setWebSesson(web, this, G.address + G.goAppPage
				+ "?userId=" + UserBean.user_id);

	}

	private void findView() {
		loan_title = (TitleLayout) findViewById(R.id.help_title);
		web = (WebView) findViewById(R.id.web);
	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.question_title);
		loan_title.setLeftView(this);
		loan_title.setRightView(View.GONE);
	}

	@SuppressWarnings("deprecation")
	private void intiWeb() {
		WebSettings webSettings = web.getSettings();
		// Together with overview mode, a wide viewport lets the page fit the screen width and
		// still be zoomed.
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应手机屏幕
		webSettings.setBuiltInZoomControls(true);// 显示放大缩小
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web.getSettings().setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		// Loading each clicked link in this view and returning true keeps navigation inside the
		// app instead of opening an external browser.
		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == loan_title.getLeftId()) {
			QuestionActivity.this.finish();
			return;
		}
	}

	private void setIntent(Class<? extends Activity> cls) {
		Intent it = new Intent(this, cls);
		startActivity(it);

	}

}
