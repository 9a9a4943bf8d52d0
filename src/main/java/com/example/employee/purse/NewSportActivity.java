/*
 * Shows a web page in a WebView and keeps its own list of visited URLs in l_url, which the title
 * bar's close control walks back through. onCreate sets up the views, title and web settings,
 * registers the JavaScript bridge and seeds the list. It then passes MyHttp.setWebSesson a URL
 * whose type comes from the launching intent's "flag" extra. Links followed in the page are
 * appended to the list and decide whether the close control shows.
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
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.sytalix.finance.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSportActivity extends Activity implements View.OnClickListener {
	TitleLayout self_title;
	WebView web;
	List<String> l_url;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_rule);
		findView();
		initTitle();
		intiWeb();
		// This must run after intiWeb, which enables JavaScript; without that step the page's
		// window.jsObj calls have nothing to reach.
		web.addJavascriptInterface(new JsObject(), "jsObj");
		// Seeds the bottom entry of the history; the close handler never removes the last
		// remaining entry, so stepping back stops here.
		l_url.add(G.address + G.getWinnersForWap + "?type=0&username="
				+ UserBean.username  + "&phone=0");

		MyHttp.setWebSesson(web, NewSportActivity.this,
				G.address + G.getWinnersForWap+"?type="+getIntent().getStringExtra("flag")+"&username=" + UserBean.username
						+ "&phone=0");

	}

	private void findView() {
		l_url = new ArrayList<String>();
		self_title = (TitleLayout) findViewById(R.id.self_title);
		self_title.setTitleText("新年快乐");
		web = (WebView) findViewById(R.id.web);
	}

	private void initTitle() {
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		self_title.setClose(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pops only while two or more entries remain: with [A, B, C] one press drops C and
				// loads B; with [A] nothing happens.
				if (l_url.size() > 1) {
					l_url.remove(l_url.size() - 1);
					if (l_url.get(l_url.size() - 1).contains(
							"HSSCM/appActivity/detail.do")) {
						self_title.setCloseSee(View.VISIBLE);
					} else {
						self_title.setCloseSee(View.GONE);
					}
					web.loadUrl(l_url.get(l_url.size() - 1));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			
			// The left title button does not step back through l_url; it always returns to
			// PurseActivity and ends this screen.
			startActivity(new Intent(this, PurseActivity.class));
			finish();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void intiWeb() {
		WebSettings webSettings = web.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 如果不需要其他对点击链接的操作，则可以不覆盖该方法，但注意，该方法覆盖之后，按钮点击链接后不会跳转出WebView
				view.loadUrl(url); // 使用当前WebView处理跳转
				// URLs already in the list are skipped, so following the same link again adds no
				// duplicate entry.
				if (!l_url.contains(url)) {
					l_url.add(url);
				}
				LogUtil.d("网络数据" + url + "长度" + l_url.size());
				if (url.contains("HSSCM/appActivity/detail.do")) {
					self_title.setCloseSee(View.VISIBLE);
				} else {
					self_title.setCloseSee(View.GONE);
				}

				return true;// true表示此事件在此处被处理，不需要再广播
			}
		});
	}

		// Js 回调到 native 方法约定， 约定js必须调用 window.jsObj.xxx 进行方法调用 xxx
		private class JsObject {

			/**
			 * Runs when page script calls goBid; WebView invokes bridge methods on its own
			 * background thread, not the UI thread.
			 */
			@JavascriptInterface
			public void goBid() {
				Intent i = new Intent(NewSportActivity.this, ManageMoneyActivity.class);
				startActivity(i);
				finish();
			}
			@JavascriptInterface
			public void goActivity() {
				finish();
			}

		}
	/**
	 * System Back also ignores both l_url and the WebView's own back stack, going straight to
	 * PurseActivity.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, PurseActivity.class));
		finish();
	}
}
