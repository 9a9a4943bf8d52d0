package com.example.employee.webview;

import com.example.employee.app.G;

/** The office system (OA): the page of a pushed message ("msgUrl"), else the office home page. */
public class OfficeWebViewActivity extends WebViewWhiteTitleActivity {

	@Override
	protected String getUrl() {
		String url = getIntent().getStringExtra("msgUrl");
		return url == null || url.length() == 0 ? G.office_url : url;
	}
}
