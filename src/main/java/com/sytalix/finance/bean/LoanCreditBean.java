/*
 * Holds a company name and three amounts as text behind plain getters and setters. Nothing here
 * relates the three amount fields to one another; any consistency between them comes from whoever
 * sets them.
 */
package com.sytalix.finance.bean;

public class LoanCreditBean {
    private String companyName;
    /**
     * Kept as text and null until set. For example, "0" and "0.00" stay different strings even
     * though they are equal amounts.
     */
    private String freezonMoney;
    private String remainMoney;
    private String totalMoney;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFreezonMoney() {
        return freezonMoney;
    }

    public void setFreezonMoney(String freezonMoney) {
        this.freezonMoney = freezonMoney;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
