/*
 * Holds four repaid amounts, capital, interest, overdue fee and an early repay fee, as Strings. No
 * total is computed here; a caller that sums them must parse each and handle null for any field
 * not set.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class RepayedInfoBean implements Serializable {
    private String actualRepayCapital;
    private String actualRepayInterest;
    private String actualOverdueFee;
    private String preRepayFee;

    public String getActualRepayCapital() {
        return actualRepayCapital;
    }

    public void setActualRepayCapital(String actualRepayCapital) {
        this.actualRepayCapital = actualRepayCapital;
    }

    public String getActualRepayInterest() {
        return actualRepayInterest;
    }

    public void setActualRepayInterest(String actualRepayInterest) {
        this.actualRepayInterest = actualRepayInterest;
    }

    public String getActualOverdueFee() {
        return actualOverdueFee;
    }

    public void setActualOverdueFee(String actualOverdueFee) {
        this.actualOverdueFee = actualOverdueFee;
    }

    public String getPreRepayFee() {
        return preRepayFee;
    }

    public void setPreRepayFee(String preRepayFee) {
        this.preRepayFee = preRepayFee;
    }
}
