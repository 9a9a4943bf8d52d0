/*
 * Delivers a list of AgreementBean results to the caller in one call.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.AgreementBean;

import java.util.List;

public interface AgreementBeanCallback {
    void callback(List<AgreementBean> agreementBeans);
}
