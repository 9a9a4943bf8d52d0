package com.example.employee.webview;

/** The travel booking site, opened at the signed-in address the server returned ("msgUrl"). */
public class TaTangWebActivity extends WebViewWhiteTitleActivity {

	@Override
	protected String getUrl() {
		// There is no fallback: without msgUrl, nothing is loaded.
		return getIntent().getStringExtra("msgUrl");
	}
}
