package com.dralevo.finance_loan_lib.impl;

import java.util.List;

/**
 * Reports a success flag plus a list of picture strings in one call.
 */
public interface UploadPicturesCallback {
    void callback(boolean isSuccess, List<String> pictures);
}
