/*
 * Loads one agreement by the "id" extra and renders the answer in a WebView, adding "loanRecordId"
 * only when that extra is non-empty. It handles the raw RequestCallback itself rather than using
 * ResultsRequestCallback, so each branch must hide the loading dialog shown before the request,
 * and errors are only toasted. On success the header title is replaced by the agreement's name.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AgreementBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlagreementLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * One agreement ("id"); with a "loanRecordId" it is filled in for that loan.
 */
public class FLAgreementActivity extends BaseActivity<ActivityFlagreementLayoutBinding> {

    private final String getProtocol = "http://203.0.113.10:4455/api/content/mobile/protocol/getProtocol";

    @Override
    protected int setViewId() {
        return R.layout.activity_flagreement_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("协议");
        getProtocol();
    }

    private void getProtocol() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        // An empty loan record id is left out of the map rather than sent as an empty value.
        if (StringUtils.isNotEmptyString(getIntent().getStringExtra("loanRecordId"))) {
            map.put("loanRecordId", getIntent().getStringExtra("loanRecordId"));
        }
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        // The LinkedHashMap keeps id ahead of loanRecordId in iteration order.
        HttpManager.getInstance().doRestFulGet(this, getProtocol, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                // The body is parsed as an AgreementBean. A null name or content falls back to an
                // empty title or a blank page.
                AgreementBean bean = JSON.parseObject(response, AgreementBean.class);
                mParentPageBinding.commonHeaderContainer.getTv_title().setText(StringUtils.getNotNullStr(bean.getName()));
                // The content is HTML text, not an address, so it is loaded as data with no base
                // URL and UTF-8 encoding.
                mPageBinding.webview.loadDataWithBaseURL(null, StringUtils.getNotNullStr(bean.getContent()), "text/html", "utf-8", null);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, msg);
            }
        });
    }
}
