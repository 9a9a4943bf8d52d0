package com.dralevo.finance_loan_lib.impl;

/**
 * Returns a success flag and a result string in one call.
 */
public interface ResultsCallback {
    void callback(boolean isSuccess, String result);
}
