package com.example.employee.webview;

import com.example.employee.app.G;
import com.example.employee.http.MyHttp;

/** The office system (OA): the page of a pushed message ("msgUrl"), else the office home page. */
public class OfficeWebViewActivity extends WebViewWhiteTitleActivity {

	@Override
	protected String getUrl() {
		// A missing or empty msgUrl falls back to G.office_url. Returning null leaves onCreate
		// with nothing to load.
		String url = getIntent().getStringExtra("msgUrl");
		// The office pages stand behind the employee session: setWebSesson hands the page its
		// cookie and loads it, so nothing is left for the base class to load.
		MyHttp.setWebSesson(webView, this, url == null || url.length() == 0 ? G.office_url : url);
		return null;
	}
}
