/*
 * Pairs two limit values kept as text, each behind a getter and setter with no parsing. Both are
 * null until set.
 */
package com.sytalix.finance.bean;

public class BankLimit {
    private String dayLimit;
    private String penLimit;

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getPenLimit() {
        return penLimit;
    }

    public void setPenLimit(String penLimit) {
        this.penLimit = penLimit;
    }
}
