package com.dralevo.finance_loan_lib.utils;

/** The shared toast helper under the name the loan module imports. */
public class ToastUtil extends app.share.com.utils.ToastUtil {
}
