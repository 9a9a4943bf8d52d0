/*
 * Loads the page from getUrl in a WebView with JavaScript and DOM storage on, under a title bar
 * whose back button acts like the system back key. A "title" extra, when given, stays as the
 * title; without it, the page's own title replaces the empty text once received. Subclasses
 * override getUrl to choose the page, or load it themselves and return null or an empty string,
 * which skips loading here.
 */
package com.example.employee.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.employee.R;

/** A web page under a white title bar: extras "url" and "title". Back goes back in the page first. */
public class WebViewWhiteTitleActivity extends Activity {
	protected WebView webView;
	protected TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_white_title);
		titleView = (TextView) findViewById(R.id.web_title);
		webView = (WebView) findViewById(R.id.web_view);
		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The extra is checked on each title event, so a title passed in is never
				// replaced.
				if (getIntent().getStringExtra("title") == null) {
					titleView.setText(title);
				}
			}
		});
		String title = getIntent().getStringExtra("title");
		titleView.setText(title == null ? "" : title);
		String url = getUrl();
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	/** The page to open. */
	protected String getUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
