/*
 * Hosts a web page in a WebView fixed to the path in the url field and tracks visited URLs in
 * l_url. onCreate seeds l_url with a type=0 URL and hands MyHttp.setWebSesson a URL with no type
 * parameter. Links followed in the page are appended to l_url, and the close control shows only
 * for detail.do URLs; pressing it pops back through the list. Leaving by the title button, Back or
 * the goActivity bridge call just finishes the screen, returning to the activity beneath it in the
 * task.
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

public class NewSportDetialActivity extends Activity implements View.OnClickListener {
	TitleLayout self_title;
	WebView web;
	List<String> l_url;

	/**
	 * Holds only the path; G.address is prefixed to it for both the seeded history entry and the
	 * first load.
	 */
	String url = "/HSSCM/appActivity/findNewYearEGDetail.do";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_rule);
		findView();
		initTitle();
		intiWeb();
		web.addJavascriptInterface(new JsObject(), "jsObj");
		l_url.add(G.address + url + "?type=0&username="
				+ UserBean.username + "&phone=0");
		MyHttp.setWebSesson(web, NewSportDetialActivity.this, G.address
				+ url + "?username=" + UserBean.username + "&phone=0");

	}

	private void findView() {
		l_url = new ArrayList<String>();
		self_title = (TitleLayout) findViewById(R.id.self_title);
		self_title.setTitleText("理财券详情");
		web = (WebView) findViewById(R.id.web);
	}

	private void initTitle() {
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		self_title.setClose(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last entry is never popped, so the seeded URL is the floor: with two
				// entries, one press removes the top and reloads the first.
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
				// Here url is the method's parameter, which shadows the field, so the field's path
				// is left unchanged.
				if (!l_url.contains(url)) {
					l_url.add(url);
				}
				LogUtil.d("网络数据" + url + "长度" + l_url.size());
				// The close control is visible only while the current page is a detail.do page; on
				// any other page it is hidden.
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
		 * Opens ManageMoneyActivity and finishes, so Back from there does not return to this page.
		 */
		@JavascriptInterface
		public void goBid() {
			Intent i = new Intent(NewSportDetialActivity.this,
					ManageMoneyActivity.class);
			startActivity(i);
			finish();
		}

		@JavascriptInterface
		public void goActivity() {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
