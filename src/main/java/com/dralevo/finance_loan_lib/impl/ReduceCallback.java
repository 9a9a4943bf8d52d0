/*
 * Signals one event through reduce, which takes no arguments and returns nothing.
 */
package com.dralevo.finance_loan_lib.impl;

public interface ReduceCallback {
    void reduce();
}
