/*
 * Reports a payment outcome: success carries a URL and post parameters, and failed carries
 * nothing.
 */
package com.dralevo.finance_loan_lib.impl;

public interface PayCallback {
    void success(String url, String postParams);

    void failed();
}
