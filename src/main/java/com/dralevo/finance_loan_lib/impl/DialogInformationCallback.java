/*
 * Hands a single DialogInformationBean back to the caller through one method.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.DialogInformationBean;

public interface DialogInformationCallback {
    void callback(DialogInformationBean bean);
}
