/*
 * Holds one list item as six String fields behind plain getters and setters. Amounts and rates are
 * kept as unparsed text, and every field is null until set.
 */
package com.sytalix.finance.bean;

public class FinaceBean {
    private String id;
    private String investRate;
    /**
     * A string status, not an enum or number, so comparisons are text comparisons and an
     * unexpected value is not caught here.
     */
    private String loanStatus;
    private String realMoney;
    private String showName;
    private String startMoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvestRate() {
        return investRate;
    }

    public void setInvestRate(String investRate) {
        this.investRate = investRate;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(String startMoney) {
        this.startMoney = startMoney;
    }
}
