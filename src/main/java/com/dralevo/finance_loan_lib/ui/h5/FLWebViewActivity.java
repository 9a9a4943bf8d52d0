/*
 * Shows a web page in a WebView with JavaScript on, titled and addressed by the "title" and "url"
 * extras. A missing extra becomes an empty string.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;
import android.webkit.WebViewClient;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlwebviewLayoutBinding;

/**
 * A web page given by its "url", under the "title" extra.
 */
public class FLWebViewActivity extends BaseActivity<ActivityFlwebviewLayoutBinding> {

    @Override
    protected int setViewId() {
        return R.layout.activity_flwebview_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText(StringUtils.getNotNullStr(getIntent().getStringExtra("title")));
        mPageBinding.webview.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links the page follows open inside this WebView instead
        // of being handed to another app.
        mPageBinding.webview.setWebViewClient(new WebViewClient());
        mPageBinding.webview.loadUrl(StringUtils.getNotNullStr(getIntent().getStringExtra("url")));
    }
}
