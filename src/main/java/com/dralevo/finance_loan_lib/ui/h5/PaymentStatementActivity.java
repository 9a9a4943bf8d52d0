/*
 * Opens a bank's payment page by posting the "postParams" extra to the "url" extra in a WebView
 * with JavaScript on, under the "title" extra.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;
import android.webkit.WebViewClient;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityPaymentStatementLayoutBinding;

/**
 * A bank's payment page: the "postParams" form is posted to "url".
 */
public class PaymentStatementActivity extends BaseActivity<ActivityPaymentStatementLayoutBinding> {

    @Override
    protected int setViewId() {
        return R.layout.activity_payment_statement_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText(StringUtils.getNotNullStr(getIntent().getStringExtra("title")));
        mPageBinding.webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps the bank's redirects and links inside this screen.
        mPageBinding.webview.setWebViewClient(new WebViewClient());
        // The form is sent as the string's bytes in the platform default charset. A missing extra
        // posts an empty body to an empty address.
        mPageBinding.webview.postUrl(StringUtils.getNotNullStr(getIntent().getStringExtra("url")),
                StringUtils.getNotNullStr(getIntent().getStringExtra("postParams")).getBytes());
    }
}
