/*
 * Selects and sums rows the same way as its parent, but every row shows and counts its
 * waitRepayOverdueFee.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;

import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;

/**
 * Loans to choose for repaying their overdue fees.
 */
public class RepayAdvanceOverDueAdapter extends RepayAdvanceAdapter {

    public RepayAdvanceOverDueAdapter(Activity activity) {
        super(activity, false);
    }

    @Override
    protected String getItemAmount(AdvanceRepayInterestBean.DetailVoListBean bean) {
        return bean.getWaitRepayOverdueFee();
    }
}
