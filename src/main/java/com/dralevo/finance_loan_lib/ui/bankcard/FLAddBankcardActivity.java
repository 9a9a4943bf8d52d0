/*
 * Collects a cardholder name and card number, enables the commit button only when both are
 * non-empty, and opens FLAddBankcardDetailActivity with them. A RESULT_OK from that screen is
 * passed back up, so the whole add flow closes together. On start it builds the UI, wires the
 * listeners and fetches a notice whose content fills a tappable notice bar; tapping it opens
 * FLWebViewActivity when the notice's isLink is 0. canCommit, showBankcardNotice and bean are the
 * state that initUI reads on each redraw, so every change to them is followed by an initUI call.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.BankcardNotificationBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class FLAddBankcardActivity extends BaseActivity<ActivityFladdBankcardLayoutBinding> implements View.OnClickListener {
    private final String getBankName = "http://203.0.113.14:4455/api/finance/mobile/cardBin/getBankName";
    private final String getNoticeByTypeInfo = "http://203.0.113.14:4455/api/content/mobile/notice/getNoticeByTypeInfo";

    /**
     * Starts true and is set false only by the close icon; nothing turns it back on while the
     * activity lives.
     */
    private boolean showBankcardNotice = true;
    /**
     * Tracks whether both the name and card number fields are non-empty; userInputchange keeps it
     * in sync and redraws only when the value flips.
     */
    private boolean canCommit = false;
    /**
     * Stays null until the notice request succeeds; initUI and the notice click both check for
     * null before reading it.
     */
    private BankcardNotificationBean bean;


    @Override
    protected int setViewId() {
        return R.layout.activity_fladd_bankcard_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // initUI runs first with bean null and canCommit false, which gives a grey button; the
        // notice request's success callback calls initUI again once bean is filled.
        initUI();
        initEvent();
        getNoticeByTypeInfo();
    }

    private void initEvent() {
        mPageBinding.ivClose.setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);
        // Both fields call the same check after every edit, so clearing either one turns the
        // button grey again.
        mPageBinding.commoninputName.getEt_content().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                userInputchange();
            }
        });

        mPageBinding.commoninputBankcardNumber.getEt_content().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                userInputchange();
            }
        });
        // Only the card number gets a numeric keyboard; the name field keeps its default input
        // type.
        mPageBinding.commoninputBankcardNumber.getEt_content().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPageBinding.tvNotice.setOnClickListener(this);

    }

    /**
     * Example: name "A" and card "" take the else branch, and if canCommit was true it becomes
     * false and the button turns grey. Typing "6" into the card field then flips it to true and
     * redraws. Calling initUI only on a flip means filters and header are not rebuilt on every
     * keystroke.
     */
    private void userInputchange() {
        String name = mPageBinding.commoninputName.getEt_content().getText().toString();
        String bankcardNumber = mPageBinding.commoninputBankcardNumber.getEt_content().getText().toString();
        if (StringUtils.isNotEmptyString(name) && StringUtils.isNotEmptyString(bankcardNumber)) {
            if (!canCommit) {
                canCommit = true;
                initUI();
            }
        } else {
            if (canCommit) {
                canCommit = false;
                initUI();
            }
        }
    }

    /**
     * A full redraw that can be called any number of times: it sets the header and back action,
     * picks the button background from canCommit, and replaces the length filters, with a
     * 20-character limit for the name and 40 for the card number.
     */
    private void initUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("添加银行卡");
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(20);
        mPageBinding.commoninputName.getEt_content().setFilters(filters);

        InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = new InputFilter.LengthFilter(40);
        mPageBinding.commoninputBankcardNumber.getEt_content().setFilters(filters2);

        // The notice text comes from the fetched bean's content.
        if (bean != null) {
            mPageBinding.tvNotice.setText(StringUtils.getNotNullStr(bean.getContent()));
            mPageBinding.layNotice.setVisibility(StringUtils.isEmptyString(bean.getContent()) ? View.GONE : View.VISIBLE);
        } else {
            mPageBinding.layNotice.setVisibility(View.GONE);
        }
        mPageBinding.layNotice.setVisibility(showBankcardNotice ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Each check is independent, and a given view matches at most one of them.
        if (v == mPageBinding.ivClose) {
            showBankcardNotice = false;
            initUI();
        }

        if (v == mPageBinding.tvCommit) {
            // This guard is needed because the click listener stays attached while the button is
            // grey.
            if (canCommit) {
                // Request code 1 is used here, but onActivityResult reacts only to resultCode.
                Intent intent = new Intent(this, FLAddBankcardDetailActivity.class);
                intent.putExtra("name", mPageBinding.commoninputName.getInputText());
                intent.putExtra("cardNum", mPageBinding.commoninputBankcardNumber.getInputText());
                startActivityForResult(intent, 1);
            }
        }

        if (v == mPageBinding.tvNotice) {
            // Only an isLink of 0 opens the web page with the notice's name and address; any other
            // value, or no notice loaded yet, makes the tap do nothing.
            if (bean != null && bean.getIsLink() == 0) {
                Intent intent = new Intent(this, FLWebViewActivity.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("url", bean.getToAddress());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the detail screen closes this one with RESULT_OK too; other results
        // leave the user here to edit the fields.
        if (resultCode == RESULT_OK) {

            setResult(RESULT_OK,new Intent());

            finish();
        }
    }


    private void getBankName() {
        LoadingDialogManager.getInstance().showDialog(this, "发卡行查询中");
        Map<String, Object> params = new HashMap<>();
        params.put("cardNum", mPageBinding.commoninputBankcardNumber.getInputText());
        HttpManager.getInstance().doGet(this, getBankName, params, new RequestCallback() {
            @Override
            public void success(String obj) {
                super.success(obj);
                LoadingDialogManager.getInstance().hideDialog();


                Intent intent = new Intent(FLAddBankcardActivity.this, FLAddBankcardDetailActivity.class);
                intent.putExtra("name", mPageBinding.commoninputName.getInputText());
                intent.putExtra("cardNum", mPageBinding.commoninputBankcardNumber.getInputText());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardActivity.this, e.toString());
            }

            @Override
            public void onError(String tip) {
                super.onError(tip);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Requests the notice for the "add_bankcard_notice" type. The loading dialog shown first is
     * hidden in each of the three callbacks, so every outcome dismisses it.
     */
    private void getNoticeByTypeInfo() {

        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("typeInfo", "add_bankcard_notice");
        HttpManager.getInstance().doRestFulGet(this, getNoticeByTypeInfo, params, new RequestCallback() {
            @Override
            public void success(String obj) {
                super.success(obj);
                LoadingDialogManager.getInstance().hideDialog();
                // The response body is parsed straight into the bean, then initUI redraws the
                // notice text.
                bean = JSON.parseObject(obj, BankcardNotificationBean.class);
                initUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A network failure shows the exception text; the other error path only hides the
                // dialog, so bean stays null and the notice text is not set.
                ToastUtil.show(FLAddBankcardActivity.this, e.toString());
            }

            @Override
            public void onError(String tip) {
                super.onError(tip);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });


    }
}
