/*
 * Shows a fixed pending-approval status for a submitted loan application, with the amount from the
 * "loanMoney" extra and the banner hidden.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanResultLayoutBinding;

/**
 * 借款申请已提交: the "loanMoney" applied for, waiting for approval.
 */
public class FLLoanResultActivity extends BaseActivity<ActivityFlloanResultLayoutBinding> {

    @Override
    protected int setViewId() {
        return R.layout.activity_flloan_result_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借款结果");
        mPageBinding.ivStatus.setImageResource(R.drawable.loanstatus_approval);
        mPageBinding.tvStatus.setText("借款申请已提交，等待审核");
        // The raw extra goes through StringUtils.getCommaNumber first, and the currency unit is
        // appended afterwards.
        mPageBinding.tvMoney.setText(StringUtils.getCommaNumber(getIntent().getStringExtra("loanMoney")) + "元");
        mPageBinding.layBanner.setVisibility(View.GONE);
    }
}
