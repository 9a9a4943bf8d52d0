/*
 * Holds the breakdown of an early principal repayment as text amounts: capital, interest, overdue
 * fee, early-repay fee, overMoney and repayTotal. Nothing here adds up the parts or checks them
 * against repayTotal.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class AdvanceRepayCapitalCalculateBean implements Serializable {
    private String capital;
    private String interest;
    /**
     * The only amount held as a double. It defaults to 0.0 and, unlike the text amounts, cannot
     * represent every decimal value exactly.
     */
    private double minLoaningMoney;
    private String overMoney;
    private String overdueFee;
    private String preRepayFee;
    private String repayTotal;

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public double getMinLoaningMoney() {
        return minLoaningMoney;
    }

    public void setMinLoaningMoney(double minLoaningMoney) {
        this.minLoaningMoney = minLoaningMoney;
    }

    public String getOverMoney() {
        return overMoney;
    }

    public void setOverMoney(String overMoney) {
        this.overMoney = overMoney;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getPreRepayFee() {
        return preRepayFee;
    }

    public void setPreRepayFee(String preRepayFee) {
        this.preRepayFee = preRepayFee;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }
}
