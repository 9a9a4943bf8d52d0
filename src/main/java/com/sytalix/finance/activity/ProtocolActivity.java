/*
 * Shows one protocol document. onCreate sets the title and a JavaScript-enabled WebView, then
 * posts the token and the id from the inherited result to protocolDetail with a loading message.
 * onSuccess stores the reply's content field and signals the handler, whose message 0 loads that
 * HTML into the WebView.
 */
package com.sytalix.finance.activity;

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

public class ProtocolActivity extends BaseActivity implements HttpTool.HttpResult{

	WebView webView;

	String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_protocol);
		
		findView();
		sendHttp();
	}
	private void findView() {
		titleView=(TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_protocol);
		
		webView=(WebView)findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		
	}
	private void sendHttp() {
		FormEncodingBuilder builder=new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// The document id is read from the result field inherited from BaseActivity.
		builder.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "加载中",G.address+G.protocolDetail, builder, this);
		
	}
	@Override
	public void onSuccess(int request, String result) {
		content=GsonTool.getValue(result, "content");
		handler.sendEmptyMessage(0);
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		switch (msg.what) {
		case 0:
			// With a null base URL, relative links and resources in the HTML have no page to
			// resolve against.
			webView.loadDataWithBaseURL(null, content,"text/html", "utf-8", null);
			break;

		default:
			break;
		}
	}
}
