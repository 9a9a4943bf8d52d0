/*
 * Carries a repayment summary: top-level totals plus a list of per-plan entries of the nested
 * DetailVoListBean type. There is no logic; every field is only copied in and out through its
 * getter and setter. Both classes implement Serializable so the whole object, list included, can
 * be serialized. That also requires the List implementation passed to setDetailVoList to be
 * serializable.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class RepayFirstPageBean implements Serializable {

    /**
     * An int, so it holds whole amounts only. repayTotal below is a double, and the per-entry
     * amounts are Strings.
     */
    private int waitRepayMoney;
    private int num;
    private String curRepayDay;

    private double repayTotal;

    /**
     * Null until setDetailVoList is called. The getter returns this same reference, so callers
     * that modify the list change this bean's contents.
     */
    private List<DetailVoListBean> detailVoList;

    public int getWaitRepayMoney() {
        return waitRepayMoney;
    }

    public void setWaitRepayMoney(int waitRepayMoney) {
        this.waitRepayMoney = waitRepayMoney;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCurRepayDay() {
        return curRepayDay;
    }

    public void setCurRepayDay(String curRepayDay) {
        this.curRepayDay = curRepayDay;
    }

    public double getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(double repayTotal) {
        this.repayTotal = repayTotal;
    }

    public List<DetailVoListBean> getDetailVoList() {
        return detailVoList;
    }

    public void setDetailVoList(List<DetailVoListBean> detailVoList) {
        this.detailVoList = detailVoList;
    }

    /**
     * Being static, an entry holds no reference to an enclosing RepayFirstPageBean. It can
     * therefore be created and serialized on its own.
     */
    public static class DetailVoListBean implements Serializable {

        private String repayPlanId;
        /**
         * curPeriod and maxPeriod default to 0 until set. Nothing here checks that curPeriod stays
         * within maxPeriod.
         */
        private int curPeriod;
        private int maxPeriod;
        /**
         * All money and date fields in an entry are Strings returned exactly as stored. Unlike
         * ProductDetailListBean's getters, no parsing or unit conversion happens here.
         */
        private String curRepayTotal;
        private String lendTime;
        private String applyMoney;
        private String overdueFee;
        private String loanProductName;
        /**
         * The three overdue fields are independent values. No getter derives one from the others
         * or sums them into curRepayTotal.
         */
        private String overdueFine;
        private String overdueCapitalFee;
        private String overdueInterestFee;
        private String curRepayCapital;
        private String curRepayInterest;

        public String getRepayPlanId() {
            return repayPlanId;
        }

        public void setRepayPlanId(String repayPlanId) {
            this.repayPlanId = repayPlanId;
        }

        public int getCurPeriod() {
            return curPeriod;
        }

        public void setCurPeriod(int curPeriod) {
            this.curPeriod = curPeriod;
        }

        public int getMaxPeriod() {
            return maxPeriod;
        }

        public void setMaxPeriod(int maxPeriod) {
            this.maxPeriod = maxPeriod;
        }

        public String getCurRepayTotal() {
            return curRepayTotal;
        }

        public void setCurRepayTotal(String curRepayTotal) {
            this.curRepayTotal = curRepayTotal;
        }

        public String getLendTime() {
            return lendTime;
        }

        public void setLendTime(String lendTime) {
            this.lendTime = lendTime;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getCurRepayCapital() {
            return curRepayCapital;
        }

        public void setCurRepayCapital(String curRepayCapital) {
            this.curRepayCapital = curRepayCapital;
        }

        public String getCurRepayInterest() {
            return curRepayInterest;
        }

        public void setCurRepayInterest(String curRepayInterest) {
            this.curRepayInterest = curRepayInterest;
        }

        public String getOverdueFee() {
            return overdueFee;
        }

        public void setOverdueFee(String overdueFee) {
            this.overdueFee = overdueFee;
        }

        public String getLoanProductName() {
            return loanProductName;
        }

        public void setLoanProductName(String loanProductName) {
            this.loanProductName = loanProductName;
        }

        public String getOverdueFine() {
            return overdueFine;
        }

        public void setOverdueFine(String overdueFine) {
            this.overdueFine = overdueFine;
        }

        public String getOverdueCapitalFee() {
            return overdueCapitalFee;
        }

        public void setOverdueCapitalFee(String overdueCapitalFee) {
            this.overdueCapitalFee = overdueCapitalFee;
        }

        public String getOverdueInterestFee() {
            return overdueInterestFee;
        }

        public void setOverdueInterestFee(String overdueInterestFee) {
            this.overdueInterestFee = overdueInterestFee;
        }
    }
}
