/*
 * Returns a list of ListCompanyContractBean results in one callback call.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;

import java.util.List;

public interface OperatorResultCallback {
    void callback(List<ListCompanyContractBean> list);
}
