/*
 * Shows the help center as a web page inside a WebView. onCreate inflates the layout, binds the
 * views, sets up the title bar and then configures the WebView, which loads the help-center
 * address only after MyHttp.setWebSesson has copied the stored session cookie into the WebView's
 * cookie manager. Clicked links stay in the same WebView, and the back key walks back through that
 * page history before closing the screen. Tapping tv_back opens FeedbackActivity, while the title
 * bar's left control closes this screen.
 */
package com.example.employee.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.sytalix.supplierapp.feedback.FeedbackActivity;

public class HelpActivity extends Activity implements OnClickListener {
	TitleLayout help_title;
	WebView web;
	View include_sd_one,include_sd_two,include_sd_three,include_sd_four,include_sd_five;
	TextView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// findview has to run first, because setTitle and initWeb both use the fields it fills.
		findview();
		setTitle();
		initWeb();
	}

	private void findview() {
		help_title = (TitleLayout) this.findViewById(R.id.help_title);
		web = (WebView) this.findViewById(R.id.web);
		tv_back = (TextView) this.findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
	}
	
	
	@Override
	public void onBackPressed() {
		// Walks back one page at a time through the WebView history and finishes the activity only
		// when no earlier page is left.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			finish();
		}
	}

	private void initWeb() {
		// 设置显示
		WebSettings s = web.getSettings();
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setJavaScriptEnabled(true);
		s.setSupportZoom(true);
		s.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		s.setBuiltInZoomControls(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		s.setLoadWithOverviewMode(true);
		s.setLoadsImagesAutomatically(true);

		// Nothing is loaded when G.SESSION_ID is null, so without a saved session the WebView
		// stays empty.
		MyHttp.setWebSesson(web, HelpActivity.this, G.address
				+ G.help_center);
		// 链接在当前WebView中打开
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void setTitle() {
		help_title.setLeftView(R.drawable.back, R.string.title_left,
				HelpActivity.this);
		help_title.setTitleText(R.string.title_activity_help);
		help_title.setRightView(View.GONE, R.string.title_left, null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_ry_left) {
			finish();
		}
		if(id==R.id.tv_back){
			startActivity(new Intent(HelpActivity.this,FeedbackActivity.class));
		}
	}
}
