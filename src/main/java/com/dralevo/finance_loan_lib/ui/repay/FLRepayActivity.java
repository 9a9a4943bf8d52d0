/*
 * Shows the repayment summary screen. On creation it sets up the header, attaches click listeners
 * and then fetches the first-page repayment data, which fills the amount, count, due-day and total
 * views. The parsed RepayFirstPageBean is kept in a field and handed to the detail screen when the
 * item row is tapped. The commit button opens the advance-repayment screen for a result, and any
 * return from it triggers a fresh fetch of the summary.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.RepayFirstPageBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayLayoutBinding;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;

import okhttp3.Call;

/**
 * 还款
 */
public class FLRepayActivity extends BaseActivity<ActivityFlrepayLayoutBinding> implements View.OnClickListener {

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        reflushUI();
        initEvent();
        // The request runs last. Until it succeeds, bean stays null and tapping the item row does
        // nothing.
        repayFirstPage();
    }

    private void initEvent() {
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);
        mPageBinding.rlayItem.setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款");
        mParentPageBinding.commonHeaderContainer.getIv_menu_one()
                .setImageResource(R.drawable.warning_password);
        ScreenUtils.setViewdp(this, mParentPageBinding.commonHeaderContainer.getIv_menu_one(), 20, 20);
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setVisibility(View.VISIBLE);
        TypefaceUtils.setTypeface(this, mPageBinding.tvAmount);
    }

    @Override
    public void onClick(View v) {
        // Each check compares the clicked view by identity against a bound view, so a click
        // matches at most one branch.
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            DialogManager.getInstance().showToast(this, getResources().getString(R.string.hint_repay));
        }
        if (v == mPageBinding.rlayItem) {
            // bean is only set by a successful repayFirstPage response, so taps made before the
            // data arrives are ignored.
            if (bean != null) {
                Intent intent = new Intent(this, FLRepayDetailActivity.class);
                // Passes the whole parsed bean as the extra, so RepayFirstPageBean must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        }
        if (v == mPageBinding.tvCommit) {
            // Request code 1 is not checked on return; onActivityResult refetches for every
            // result.
            startActivityForResult(new Intent(this, FLRepayAdvanceActivity.class), 1);
        }
    }


    /**
     * Holds the last parsed summary response and is replaced on each successful fetch.
     */
    private RepayFirstPageBean bean;

    private final String repayFirstPage = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/repayFirstPage";

    public void repayFirstPage() {
        // The loading dialog shown here is hidden in each of the three callbacks below.
        LoadingDialogManager.getInstance().showDialog(this, "还款查询中");
        HttpManager.getInstance().doRestFulGet(this, repayFirstPage, null, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                bean = JSON.parseObject(response, RepayFirstPageBean.class);
                // waitRepayMoney is parsed as an Integer, while repayTotal is parsed as a Double,
                // so only the total keeps a fractional part before comma formatting.
                mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(Integer.valueOf(bean.getWaitRepayMoney())));
                mPageBinding.tvNum.setText(bean.getNum() + "笔");
                // The label is the current repayment day followed by the suffix, e.g. day 15 gives
                // "15日应还(元)".
                mPageBinding.tvRepayTime.setText(bean.getCurRepayDay() + "日应还(元)");
                mPageBinding.tvRepayMoney.setText(StringUtils.getCommaNumber(Double.valueOf(bean.getRepayTotal())));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A transport failure toasts the exception's text. The string-message error below
                // only hides the dialog and shows nothing.
                ToastUtil.show(FLRepayActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the summary on every return from a started activity, regardless of request or
        // result code.
        repayFirstPage();
    }
}
