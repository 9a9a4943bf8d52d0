/*
 * Holds the figures for the top of a loan detail: a repay day, the repay and still-owed money, and
 * several overdue fee parts, all as Strings. No field is computed from another, so any relation
 * between them is kept only by whoever fills the bean.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

public class LoanDetailHeadBean implements Serializable {
    private String curRepayDay;
    private String repayMoney;
    private String waitRepayMoney;
    /**
     * Total overdue fee is stored separately from its parts below; the bean neither sums nor
     * checks them against each other.
     */
    private String totalOverdueFee;
    private String waitOverdueFee;
    /**
     * Interest, capital and fine parts of the overdue amount, each set on its own.
     */
    private String overdueInterestFee;
    private String overdueCapitalFee;
    private String overdueFine;

    public String getCurRepayDay() {
        return curRepayDay;
    }

    public void setCurRepayDay(String curRepayDay) {
        this.curRepayDay = curRepayDay;
    }

    public String getRepayMoney() {
        return repayMoney;
    }

    public void setRepayMoney(String repayMoney) {
        this.repayMoney = repayMoney;
    }

    public String getWaitRepayMoney() {
        return waitRepayMoney;
    }

    public void setWaitRepayMoney(String waitRepayMoney) {
        this.waitRepayMoney = waitRepayMoney;
    }

    public String getTotalOverdueFee() {
        return totalOverdueFee;
    }

    public void setTotalOverdueFee(String totalOverdueFee) {
        this.totalOverdueFee = totalOverdueFee;
    }

    public String getWaitOverdueFee() {
        return waitOverdueFee;
    }

    public void setWaitOverdueFee(String waitOverdueFee) {
        this.waitOverdueFee = waitOverdueFee;
    }

    public String getOverdueInterestFee() {
        return overdueInterestFee;
    }

    public void setOverdueInterestFee(String overdueInterestFee) {
        this.overdueInterestFee = overdueInterestFee;
    }

    public String getOverdueCapitalFee() {
        return overdueCapitalFee;
    }

    public void setOverdueCapitalFee(String overdueCapitalFee) {
        this.overdueCapitalFee = overdueCapitalFee;
    }

    public String getOverdueFine() {
        return overdueFine;
    }

    public void setOverdueFine(String overdueFine) {
        this.overdueFine = overdueFine;
    }
}
