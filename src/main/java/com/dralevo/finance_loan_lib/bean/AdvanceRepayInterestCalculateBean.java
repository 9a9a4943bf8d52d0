/*
 * Holds the amounts of an early interest repayment as text: interest, overdue fee, curRepayTotal
 * and repayTotal. The two totals are separate fields, and nothing here derives one from the
 * others.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class AdvanceRepayInterestCalculateBean implements Serializable {
    private String curRepayTotal;
    private String interest;
    private String overdueFee;
    private String repayTotal;

    public String getCurRepayTotal() {
        return curRepayTotal;
    }

    public void setCurRepayTotal(String curRepayTotal) {
        this.curRepayTotal = curRepayTotal;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }
}
