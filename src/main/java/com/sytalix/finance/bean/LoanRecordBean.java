/*
 * Holds three Strings, but only id has a setter. loanMoney and createTime can only be read from
 * outside, so they stay null unless something writes the private fields directly, as
 * reflection-based mappers do.
 */
package com.sytalix.finance.bean;

public class LoanRecordBean {
    private String loanMoney;
    private String createTime;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoanMoney() {
        return loanMoney;
    }

    public String getCreateTime() {
        return createTime;
    }
}
