/*
 * Holds six String fields for one item behind getters and setters that store and return values
 * unchanged. Number-like values such as the rate and the amounts are kept as text. Callers must
 * parse them before any arithmetic and allow for null on fields never set.
 */
package com.sytalix.finance.bean;

public class ActiviteDetialBean {
    private String dealId;
    /**
     * Stored as text; nothing here turns it into a number or rejects a malformed one.
     */
    private String increaselMoney;
    private String introductions;
    private String investRate;
    private String loanId;
    private String totalInvestMan;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getIncreaselMoney() {
        return increaselMoney;
    }

    public void setIncreaselMoney(String increaselMoney) {
        this.increaselMoney = increaselMoney;
    }

    public String getIntroductions() {
        return introductions;
    }

    public void setIntroductions(String introductions) {
        this.introductions = introductions;
    }

    public String getInvestRate() {
        return investRate;
    }

    public void setInvestRate(String investRate) {
        this.investRate = investRate;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getTotalInvestMan() {
        return totalInvestMan;
    }

    public void setTotalInvestMan(String totalInvestMan) {
        this.totalInvestMan = totalInvestMan;
    }
}
