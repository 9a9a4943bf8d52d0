package com.dralevo.finance_loan_lib.impl;

/**
 * Reports the chosen position of a single selection as an int.
 */
public interface SingleSelectCallback {
    void select(int position);
}
