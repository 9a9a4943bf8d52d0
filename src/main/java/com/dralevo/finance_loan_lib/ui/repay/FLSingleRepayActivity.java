/*
 * Shows the amount left on one loan and starts the principal repayment for it. The loan id and
 * amount come in as extras. On the button, the id is wrapped in a one-element list and both are
 * sent to FLRepayAdvancePrincipalActivity for a result. When that screen answers RESULT_OK, this
 * one also answers RESULT_OK and closes, passing success back to its own caller.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlsingleRepayLayoutBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 还款 of one loan ("id"): shows what is left to repay ("inputMaxMoney") and repays its principal
 * through FLRepayAdvancePrincipalActivity.
 */
public class FLSingleRepayActivity extends BaseActivity<ActivityFlsingleRepayLayoutBinding> implements View.OnClickListener {

    @Override
    protected int setViewId() {
        return R.layout.activity_flsingle_repay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款");
        mPageBinding.tvMoney.setText("待还金额" + StringUtils.getCommaNumber(getIntent().getStringExtra("inputMaxMoney")) + "元");
        mPageBinding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.tvCommit) {
            // A list is built, even for one loan, because the repayment screen receives
            // loanRecordIdList as a list of ids.
            List<String> loanRecordIdList = new ArrayList<>();
            loanRecordIdList.add(getIntent().getStringExtra("id"));
            Intent intent = new Intent(this, FLRepayAdvancePrincipalActivity.class);
            intent.putExtra("inputMaxMoney", getIntent().getStringExtra("inputMaxMoney"));
            // The cast picks the Serializable overload of putExtra; ArrayList is Serializable.
            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not request code 1. Any other result, such as a cancel,
        // leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
