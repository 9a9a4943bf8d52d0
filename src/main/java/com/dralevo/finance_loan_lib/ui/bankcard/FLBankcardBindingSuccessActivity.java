/*
 * Confirmation screen shown after a bank card is bound.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.os.Bundle;

import app.share.com.base.BaseActivity;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardBindingSuccessBinding;

/**
 * Bank card bound; leaving reports RESULT_OK so the adding screens close too.
 */
public class FLBankcardBindingSuccessActivity extends BaseActivity<ActivityFlbankcardBindingSuccessBinding> {

    @Override
    protected int setViewId() {
        return R.layout.activity_flbankcard_binding_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The result is set as the screen opens, not on leaving, so back, the header's back button
        // or any other exit all hand RESULT_OK to the screen that started it.
        setResult(RESULT_OK);
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("绑定成功");
    }
}
