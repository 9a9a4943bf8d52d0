/*
 * Reports a success flag plus a list of PicturesBean results in one call.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.PicturesBean;

import java.util.List;

public interface PicturesCallback {
    void callback(boolean isSuccess, List<PicturesBean> picturesBeans);
}
