/*
 * Holds loans with money still to repay: a count, three total amounts and one DetailVoListBean per
 * loan. RepayAdvanceAdapter takes detailVoList and sums the chosen rows itself, so the stored
 * totals play no part in its sums. num is an int kept apart from the list, and nothing here makes
 * it equal the list size.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class AdvanceRepayInterestBean implements Serializable {
    private int num;
    private String waitRepayMoneyTotal;
    private String waitRepayInterestTotal;
    private String waitRepayOverdueFeeTotal;
    /**
     * May be null; RepayAdvanceAdapter.setList turns a null list into an empty one.
     */
    private List<DetailVoListBean> detailVoList;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getWaitRepayMoneyTotal() {
        return waitRepayMoneyTotal;
    }

    public void setWaitRepayMoneyTotal(String waitRepayMoneyTotal) {
        this.waitRepayMoneyTotal = waitRepayMoneyTotal;
    }

    public String getWaitRepayInterestTotal() {
        return waitRepayInterestTotal;
    }

    public void setWaitRepayInterestTotal(String waitRepayInterestTotal) {
        this.waitRepayInterestTotal = waitRepayInterestTotal;
    }

    public String getWaitRepayOverdueFeeTotal() {
        return waitRepayOverdueFeeTotal;
    }

    public void setWaitRepayOverdueFeeTotal(String waitRepayOverdueFeeTotal) {
        this.waitRepayOverdueFeeTotal = waitRepayOverdueFeeTotal;
    }

    public List<DetailVoListBean> getDetailVoList() {
        return detailVoList;
    }

    public void setDetailVoList(List<DetailVoListBean> detailVoList) {
        this.detailVoList = detailVoList;
    }

    /**
     * Each row feeds RepayAdvanceAdapter. loanRecordId goes into getLoanRecordIdList, and
     * loanProductName, applyMoney and lendTime build the row text. One of the three waitRepay
     * amounts is the row's value.
     */
    public static class DetailVoListBean implements Serializable {
        private String loanRecordId;
        private String loanProductName;
        private String lendTime;
        private String applyMoney;
        /**
         * RepayAdvanceAdapter uses this when repayPrinciple is true and waitRepayInterest
         * otherwise. RepayAdvanceOverDueAdapter uses waitRepayOverdueFee.
         */
        private String waitRepayMoney;
        private String waitRepayInterest;
        private String waitRepayOverdueFee;

        public String getLoanRecordId() {
            return loanRecordId;
        }

        public void setLoanRecordId(String loanRecordId) {
            this.loanRecordId = loanRecordId;
        }

        public String getLoanProductName() {
            return loanProductName;
        }

        public void setLoanProductName(String loanProductName) {
            this.loanProductName = loanProductName;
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

        public String getWaitRepayMoney() {
            return waitRepayMoney;
        }

        public void setWaitRepayMoney(String waitRepayMoney) {
            this.waitRepayMoney = waitRepayMoney;
        }

        public String getWaitRepayInterest() {
            return waitRepayInterest;
        }

        public void setWaitRepayInterest(String waitRepayInterest) {
            this.waitRepayInterest = waitRepayInterest;
        }

        public String getWaitRepayOverdueFee() {
            return waitRepayOverdueFee;
        }

        public void setWaitRepayOverdueFee(String waitRepayOverdueFee) {
            this.waitRepayOverdueFee = waitRepayOverdueFee;
        }
    }
}
