/*
 * Confirms a finished repayment, showing the repaid amount when one was passed and a plain success
 * line otherwise. The result is set to RESULT_OK while the screen is built, so the caller receives
 * success however the screen is closed.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepaySuccessLayoutBinding;

/**
 * 还款成功: the "money" repaid on order "orderId"; leaving answers RESULT_OK.
 */
public class FLRepaySuccessActivity extends BaseActivity<ActivityFlrepaySuccessLayoutBinding> implements View.OnClickListener {

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_success_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before any view work, so every exit from this screen reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款成功");
        String money = getIntent().getStringExtra("money");
        // An empty or missing money extra falls back to 还款成功 instead of formatting an absent
        // amount.
        mPageBinding.tvMoney.setText(StringUtils.isNotEmptyString(money) ? "已还款" + StringUtils.getCommaNumber(money) + "元" : "还款成功");
        mPageBinding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.tvCommit) {
            finish();
        }
    }
}
