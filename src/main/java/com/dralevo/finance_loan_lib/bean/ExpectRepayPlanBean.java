/*
 * Holds a repayment plan as text amounts and dates, plus a list of per-period rows in the nested
 * PlanVoListBean. Every amount is a String, so callers that add or compare them must parse them
 * first; the bean itself does no arithmetic or checks. The list is stored and returned as the same
 * object the caller passed in, so changes made through either side show up in the bean.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

public class ExpectRepayPlanBean implements Serializable {
    /**
     * The plan-wide totals below are set independently of planVoList; nothing here recomputes them
     * from the rows or keeps them in step.
     */
    private String repayTotal;
    private String repayCapital;
    private String repayInterest;
    private String waitRepayCapital;
    private String waitRepayInterest;
    private String firstPeriodRepayDate;
    private String firstPeriodRepayTotal;
    /**
     * Null until setPlanVoList is called; callers iterating it must handle that case.
     */
    private List<PlanVoListBean> planVoList;

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }

    public String getRepayCapital() {
        return repayCapital;
    }

    public void setRepayCapital(String repayCapital) {
        this.repayCapital = repayCapital;
    }

    public String getRepayInterest() {
        return repayInterest;
    }

    public void setRepayInterest(String repayInterest) {
        this.repayInterest = repayInterest;
    }

    public String getWaitRepayCapital() {
        return waitRepayCapital;
    }

    public void setWaitRepayCapital(String waitRepayCapital) {
        this.waitRepayCapital = waitRepayCapital;
    }

    public String getWaitRepayInterest() {
        return waitRepayInterest;
    }

    public void setWaitRepayInterest(String waitRepayInterest) {
        this.waitRepayInterest = waitRepayInterest;
    }

    public String getFirstPeriodRepayDate() {
        return firstPeriodRepayDate;
    }

    public void setFirstPeriodRepayDate(String firstPeriodRepayDate) {
        this.firstPeriodRepayDate = firstPeriodRepayDate;
    }

    public String getFirstPeriodRepayTotal() {
        return firstPeriodRepayTotal;
    }

    public void setFirstPeriodRepayTotal(String firstPeriodRepayTotal) {
        this.firstPeriodRepayTotal = firstPeriodRepayTotal;
    }

    public List<PlanVoListBean> getPlanVoList() {
        return planVoList;
    }

    public void setPlanVoList(List<PlanVoListBean> planVoList) {
        this.planVoList = planVoList;
    }

    /**
     * One period of the plan. It implements Serializable because Java serialization of the outer
     * bean also writes each element of planVoList and fails on elements that do not implement it.
     */
    public static class PlanVoListBean implements Serializable {
        private String curRepayDay;
        private String curRepayTotal;
        private String curRepayCapital;
        private String curRepayInterest;

        public String getCurRepayDay() {
            return curRepayDay;
        }

        public void setCurRepayDay(String curRepayDay) {
            this.curRepayDay = curRepayDay;
        }

        public String getCurRepayTotal() {
            return curRepayTotal;
        }

        public void setCurRepayTotal(String curRepayTotal) {
            this.curRepayTotal = curRepayTotal;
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
    }
}
