package com.zenraren.uilibrary.impl;

/**
 * The loan module's select(int) callback under the name the shared dialogs take; one type, so a
 * callback written for either name is both.
 */
public interface SingleSelectCallback extends com.dralevo.finance_loan_lib.impl.SingleSelectCallback {
}
