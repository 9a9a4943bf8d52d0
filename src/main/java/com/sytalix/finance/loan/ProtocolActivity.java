/*
 * Shows a protocol page from the server. On creation it sets up a JavaScript-enabled WebView and
 * posts the session token with protocol "75" to the protocol endpoint. On success it stores the
 * reply's content field and posts message 0 through handler. doSomethings answers that message by
 * loading the HTML into the WebView.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class ProtocolActivity extends BaseActivity implements HttpTool.HttpResult {
	WebView webView;
	/**
	 * Holds the HTML from the reply's content field. It stays null until a request succeeds and is
	 * read only in doSomethings.
	 */
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_protocol);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan_protocol);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("protocol", "75");
		HttpTool.sendHttp(this, 0, "加载中",
				G.address + G.getProtocol, fb, this);
	}

	@Override
	public void onSuccess(int teg, String result) {
		content = GsonTool.getValue(result, "content");
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			// With a null base URL the string is loaded as UTF-8 HTML with no page address behind
			// it, so relative links inside it have nothing to resolve against.
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",
					null);
		}
	}
}
